/*
 * Looks up HomeFragment's views by id and assigns them to its fields. Clicks on the local button
 * are routed to HomeFragment.onClick through a debouncing listener.
 */
package com.allador.video.clip.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.clip.app.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    private View qibLocalView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        View view;
        // The required-view lookups fail when the id is missing from the layout, and the
        // description string names the field in that error.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        view = Utils.findRequiredView(source, R.id.qib_local, "method 'onClick'");
        qibLocalView = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so rapid taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
