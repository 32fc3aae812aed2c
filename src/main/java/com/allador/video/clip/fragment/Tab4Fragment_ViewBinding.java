/*
 * Assigns Tab4Fragment's three bound views from the inflated layout by id.
 */
package com.allador.video.clip.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab4Fragment_ViewBinding implements Unbinder {
    /**
     * Each lookup throws if the id is missing or the view is not of the requested class, so the
     * layout must hold topbar, list and fl with those types.
     */
    @UiThread
    public Tab4Fragment_ViewBinding(Tab4Fragment target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
