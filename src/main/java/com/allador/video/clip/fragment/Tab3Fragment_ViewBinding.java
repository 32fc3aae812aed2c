/*
 * Looks up the five views of Tab3Fragment by id in the inflated layout and assigns them straight
 * to the fragment's fields, which is why those fields are not private.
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

public class Tab3Fragment_ViewBinding implements Unbinder {
    /**
     * findRequiredViewAsType throws if an id is absent from source or the view has another class,
     * so the layout must hold all five ids with matching types.
     */
    @UiThread
    public Tab3Fragment_ViewBinding(Tab3Fragment target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
        target.list2 = Utils.findRequiredViewAsType(source, R.id.list2, "field 'list2'", RecyclerView.class);
        target.list3 = Utils.findRequiredViewAsType(source, R.id.list3, "field 'list3'", RecyclerView.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
