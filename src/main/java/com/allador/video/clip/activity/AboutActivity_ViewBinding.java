/*
 * Connects AboutActivity's two annotated fields to views in the inflated layout, so the root
 * passed in must already contain both IDs.
 */
package com.allador.video.clip.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity_ViewBinding implements Unbinder {

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        // findRequiredViewAsType fails with an error naming the quoted field when the ID is absent
        // or the view has another type.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
