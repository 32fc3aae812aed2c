package com.allador.video.clip.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.video.clip.app.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds HomeFragment's three views and routes clicks on the qib_local view to onClick.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    private View qibLocalView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        View view;
        target.list = c.c(source, R.id.list, "field 'list'", RecyclerView.class);
        target.fl = c.c(source, R.id.fl, "field 'fl'", FrameLayout.class);
        target.topbar = c.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        // Only qib_local gets a listener, so onClick in HomeFragment always sees that view.
        view = c.b(source, R.id.qib_local, "method 'onClick'");
        qibLocalView = view;
        view.setOnClickListener(new butterknife.b.b() {
            @Override
            public void a(View v) {
                target.onClick(v);
            }
        });
    }
}
