/*
 * Shows a two-column grid of video entries parsed from a bundled JSON asset, and holds back
 * navigation until a full-screen ad has been handled. Parsing runs on a background thread, and the
 * list is handed back to the UI thread. A tap on a grid item or on the local button only records
 * the choice and requests the ad. onAdClosed then opens the player or the local screen and clears
 * the record.
 */
package com.allador.video.clip.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.video.clip.app.R;
import com.allador.video.clip.content.AppInfo;
import com.allador.video.clip.activity.LocalActivity;
import com.allador.video.clip.activity.SimplePlayer;
import com.allador.video.clip.ad.AdFragment;
import com.allador.video.clip.adapter.HomeAdapter;
import com.allador.video.clip.decoration.GridSpaceItemDecoration;
import com.allador.video.clip.entity.HomeModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HomeFragment extends AdFragment {
    @BindView(R.id.fl)
    FrameLayout fl;

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    private HomeAdapter adapter;

    /**
     * Grid item waiting for onAdClosed; null when none is pending.
     */
    private HomeModel selectedItem;

    private View clickedView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        super.initViews();
        showNativeAdIfDue(fl);
        topbar.setTitle("首页");
        initList();
    }

    private void initList() {
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        list.addItemDecoration(
            new GridSpaceItemDecoration(
                2,
                QMUIDisplayHelper.dp2px(getContext(), 18),
                QMUIDisplayHelper.dp2px(
                    getContext(),
                    15)));
        adapter = new HomeAdapter();
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // this.adapter is needed because the lambda parameter shadows the field.
            selectedItem = this.adapter.getItem(position);
            showFullVideoIfDue();
        });
        startLoading();
    }

    private void showList(List<HomeModel> data) {
        adapter.setList(data);
    }

    private void loadVideos() {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // The TypeToken keeps the element type, so Gson builds HomeModel objects rather than
        // generic maps.
        List<HomeModel> data =
            gson.fromJson(AppInfo.readAssetText("video.json"), new TypeToken<List<HomeModel>>() {
            }.getType());
        // If the fragment has detached before parsing finishes, there is no list to show.
        Activity activity = getActivity();
        if (activity != null) {
            // The adapter must be updated on the main thread, not on the worker thread started by
            // startLoading.
            activity.runOnUiThread(() -> showList(data));
        }
    }

    private void startLoading() {
        new Thread(() -> loadVideos()).start();
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Posting runs the navigation later on the view's message queue rather than inside the
        // ad-close callback.
        fl.post(new Runnable() {
            @Override
            public void run() {
                // A grid item takes priority over the local button if both were recorded.
                if (selectedItem != null) {
                    // 列表项
                    SimplePlayer.Companion.launch(
                        getContext(),
                        selectedItem.getTitle(),
                        selectedItem.getUrl()
                    );
                } else if (clickedView != null) {
                    // 点击了本地按钮
                    startActivity(new Intent(getContext(), LocalActivity.class));
                }
                // Clearing both means a later ad close with no new tap opens nothing.
                selectedItem = null;
                clickedView = null;
            }
        });
    }

    @OnClick({R.id.qib_local})
    public void onClick(View v) {
        clickedView = v;
        showFullVideoIfDue();
    }
}
