/*
 * Builds a screen of three lists of clip items taken from ClipDataProvider: a single-column list,
 * a four-column grid and a second single-column list. A tap on any list stores the tapped item in
 * selectedItem and calls showFullVideoIfDue, but does not open anything itself. The audio player
 * is opened later from onAdClosed, which reads that stored item. selectedItem is the only state
 * the click handlers and onAdClosed share, so the latest tap decides what the player receives.
 */
package com.allador.video.clip.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allador.video.clip.activity.PlayerAudioActivity;
import com.allador.video.clip.ad.AdFragment;
import com.allador.video.clip.adapter.Tab3Adapter1;
import com.allador.video.clip.adapter.Tab3Adapter2;
import com.allador.video.clip.content.ClipDataProvider;
import com.allador.video.clip.decoration.GridSpaceItemDecoration;
import com.allador.video.clip.entity.DataModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab3Fragment extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.list2)
    RecyclerView list2;
    @BindView(R.id.list3)
    RecyclerView list3;
    @BindView(R.id.fl)
    FrameLayout fl;

    /**
     * Written by each click handler before showFullVideoIfDue and read by the runnable posted from
     * onAdClosed; a second tap before that runnable runs replaces it.
     */
    private DataModel selectedItem;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initViews() {
        super.initViews();
        showNativeAdIfDue(fl);
        topbar.setTitle("影视音乐");
        setupList1();
        setupList2();
        setupList3();
    }

    private void setupList1() {
        list1.setLayoutManager(new LinearLayoutManager(activity));
        Tab3Adapter1 adapter = new Tab3Adapter1();
        list1.setAdapter(adapter);
        // The lambda forwards to a named handler with this list's adapter captured, so getItem
        // reads from that adapter rather than from the quickAdapter parameter.
        adapter.setOnItemClickListener((quickAdapter, v, i) -> onList1ItemClick(adapter, quickAdapter, v, i));
        adapter.setList(ClipDataProvider.getModels(0, 1));
    }

    private void setupList2() {
        list2.setLayoutManager(new GridLayoutManager(activity, 4));
        // The decoration's first argument repeats the grid's span count of 4, and dp2px turns 0 dp
        // and 5 dp into pixels for the screen density.
        list2.addItemDecoration(new GridSpaceItemDecoration(4, QMUIDisplayHelper.dp2px(activity, 0), QMUIDisplayHelper.dp2px(activity, 5)));
        Tab3Adapter2 adapter = new Tab3Adapter2();
        list2.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, v, i) -> onList2ItemClick(adapter, quickAdapter, v, i));
        adapter.setList(ClipDataProvider.getModels(4, 8));
    }

    private void setupList3() {
        list3.setLayoutManager(new LinearLayoutManager(activity));
        // list3 uses the same adapter class as list1, but with its own instance and its own item
        // set.
        Tab3Adapter1 adapter = new Tab3Adapter1();
        list3.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, v, i) -> onList3ItemClick(adapter, quickAdapter, v, i));
        adapter.setList(ClipDataProvider.getModels(8, 48));
    }

    private void onList1ItemClick(Tab3Adapter1 adapter, BaseQuickAdapter quickAdapter, View v, int i) {
        // getItem(i) uses the clicked position, so the stored model is exactly the tapped row; the
        // player is started only later, from onAdClosed.
        selectedItem = adapter.getItem(i);
        super.showFullVideoIfDue();
    }

    private void onList2ItemClick(Tab3Adapter2 adapter, BaseQuickAdapter quickAdapter, View v, int i) {
        selectedItem = adapter.getItem(i);
        super.showFullVideoIfDue();
    }

    private void onList3ItemClick(Tab3Adapter1 adapter, BaseQuickAdapter quickAdapter, View v, int i) {
        selectedItem = adapter.getItem(i);
        super.showFullVideoIfDue();
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();

        // post queues the launch on the main thread to run after the current callback returns,
        // instead of starting the activity inside onAdClosed.
        fl.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, PlayerAudioActivity.class);
                // The item's content field travels under the key "path", while title and img keep
                // their own names.
                intent.putExtra("title", selectedItem.title);
                intent.putExtra("img", selectedItem.img);
                intent.putExtra("path", selectedItem.content);
                startActivity(intent);
            }
        });
    }

}
