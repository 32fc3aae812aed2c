/*
 * Shows one three-column grid of default clip models. Tapping an item stores it and calls
 * showFullVideoIfDue, and onAdClosed later opens the audio player with that item. Compared with
 * Tab3Fragment it has a single list, and it adds the extras type = 0 and isLocal = true to the
 * player intent.
 */
package com.allador.video.clip.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allador.video.clip.activity.PlayerAudioActivity;
import com.allador.video.clip.ad.AdFragment;
import com.allador.video.clip.adapter.Tab3Adapter2;
import com.allador.video.clip.content.ClipDataProvider;
import com.allador.video.clip.decoration.GridSpaceItemDecoration;
import com.allador.video.clip.entity.DataModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab4Fragment extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.fl)
    FrameLayout fl;

    /**
     * Set by onListItemClick and read by the runnable posted from onAdClosed; the latest tap wins.
     */
    private DataModel selectedItem;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void initViews() {
        super.initViews();
        showNativeAdIfDue(fl);
        topbar.setTitle("影视语音");
        setupList();
    }

    private void setupList() {
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        // Three columns; the decoration repeats the span count, and its spacings are 20 dp and 8
        // dp converted to pixels.
        list.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(activity, 20), QMUIDisplayHelper.dp2px(activity, 8)));
        Tab3Adapter2 adapter = new Tab3Adapter2();
        list.setAdapter(adapter);
        // The handler reads from the captured adapter, not from the BaseQuickAdapter parameter.
        adapter.setOnItemClickListener((quickAdapter, v, i) -> onListItemClick(adapter, quickAdapter, v, i));
        adapter.setList(ClipDataProvider.getDefaultModels());
    }

    private void onListItemClick(Tab3Adapter2 adapter, BaseQuickAdapter quickAdapter, View v, int i) {
        selectedItem = adapter.getItem(i);
        super.showFullVideoIfDue();
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();

        // Queued with post so the activity starts on the main thread after onAdClosed returns.
        fl.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, PlayerAudioActivity.class);
                intent.putExtra("title", selectedItem.title);
                intent.putExtra("img", selectedItem.img);
                intent.putExtra("path", selectedItem.content);
                // Besides the three extras Tab3Fragment sends, this launch passes type 0 and
                // isLocal true.
                intent.putExtra("type", 0);
                intent.putExtra("isLocal", true);
                startActivity(intent);
            }
        });
    }

}
