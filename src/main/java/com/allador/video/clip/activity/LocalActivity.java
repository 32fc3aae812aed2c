/*
 * Shows the device's local media in a two-column grid and opens a tapped item in SimplePlayer.
 * initView sets up the top bar and ads, then asks for the storage permission. Only once it is
 * granted does loadLocalMedia run, and it builds the adapter, grid and empty-state views inside
 * the MediaUtils callback. refresh repeats the load only when the permission is already held. All
 * view lookups go through getView, which keeps each findViewById result by id.
 */
package com.allador.video.clip.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.allador.video.clip.ad.AdActivity;
import com.allador.video.clip.adapter.LocalAdapter;
import com.allador.video.clip.content.MediaUtils;
import com.allador.video.clip.content.PermissionUtils;
import com.allador.video.clip.entity.MediaModel;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.HashMap;

public final class LocalActivity extends AdActivity {
    /**
     * Maps a view id to the View found for it. getView creates it lazily on first use.
     */
    private HashMap viewCache;
    /**
     * Each call builds a new LocalAdapter from the loaded list and sets it on the RecyclerView,
     * replacing whatever list was shown before.
     */
    private void loadLocalMedia() {
        MediaUtils.loadMedia(this, new MediaUtils.MediaLoadCallback() {
            @Override
            public final void onMediaLoaded(ArrayList<MediaModel> list) {
                LocalAdapter localAdapter = new LocalAdapter(list);
                localAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public final void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View itemView, int position) {
                        // The position comes from a click on this same adapter, so getItem returns
                        // the tapped MediaModel, whose name and path are passed on to the player.
                        MediaModel item = localAdapter.getItem(position);
                        SimplePlayer.Companion companion = SimplePlayer.Companion;
                        LocalActivity activity = LocalActivity.this;
                        companion.launch(activity, item.getName(), item.getPath());
                    }
                });
                RecyclerView recyclerView = (RecyclerView) LocalActivity.this.getView(com.allador.video.clip.R.id.recycler_local);
                // Two columns, so items fill the grid left to right, two per row.
                recyclerView.setLayoutManager(new GridLayoutManager(LocalActivity.this, 2));
                RecyclerView recyclerView2 = (RecyclerView) LocalActivity.this.getView(com.allador.video.clip.R.id.recycler_local);
                recyclerView2.setAdapter(localAdapter);
                ((QMUIEmptyView) LocalActivity.this.getView(com.allador.video.clip.R.id.empty_view)).hide();
                // The empty view is hidden whether or not anything loaded. With a zero item count,
                // the iv_empty image is made visible instead.
                if (localAdapter.getItemCount() == 0) {
                    ImageView imageView = (ImageView) LocalActivity.this.getView(com.allador.video.clip.R.id.iv_empty);
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Static bridge that lets the permission callback in initView reach the private loader.
     */
    public static final void loadMediaFor(LocalActivity localActivity) {
        localActivity.loadLocalMedia();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) getView(com.allador.video.clip.R.id.topBar)).setTitle("本地视频");
        ((QMUITopBarLayout) getView(com.allador.video.clip.R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        // Both ad containers are handed to the inherited showAdsIfDue.
        showAdsIfDue((FrameLayout) getView(com.allador.video.clip.R.id.ad_container1), (FrameLayout) getView(com.allador.video.clip.R.id.ad_container2));
        // Loading starts only from onGranted, so if the permission is never granted the grid is
        // never filled.
        PermissionUtils.requestPermission(mActivity, "是否授权存储权限，用于文件保存", new PermissionUtils.PermissionCallback() {
            @Override
            public final void onGranted() {
                loadMediaFor(LocalActivity.this);
            }
        }, "android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    @Override
    protected void refresh() {
        super.refresh();
        // Checks the permission without requesting it, so a refresh never raises a permission
        // dialog and silently skips the load when it is missing.
        if (XXPermissions.isGranted(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
            loadLocalMedia();
        }
    }

    /**
     * Returns the cached view for the id if there is one; otherwise it calls findViewById and
     * caches the result. A null result is stored too, but since only non-null hits return early, a
     * missing view is looked up again on every call.
     */
    public View getView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(i, findViewById);
        return findViewById;
    }
}
