/*
 * Editor screen that previews the input and saves a horizontally flipped copy; callers can pass
 * their own top-bar title.
 */
package com.allador.video.clip.activity.function;

import android.content.Context;
import android.content.Intent;

import com.aiivdc.wteqhuz.rjmlwh.R;

/**
 * Saves the video flipped left-right.
 */
public class MirrorActivity extends BaseFunActivity {

    public static final Companion companion = new Companion();

    public static final class Companion {
        /**
         * title may be null, in which case initView falls back to 视频镜像.
         */
        public void start(Context context, String videoPath, String title) {
            context.startActivity(new Intent(context, MirrorActivity.class)
                    .putExtra("videoPath", videoPath).putExtra("title", title));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fun_preview;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        setupTopBar(findViewById(R.id.topBar), title == null ? "视频镜像" : title);
        if (checkVideoPath()) {
            playVideoLoop(findViewById(R.id.video_view), videoPath);
            showAdBanners(findViewById(R.id.bannerView), findViewById(R.id.bannerView2));
        }
    }

    @Override
    protected void onStoragePermitted() {
        // hflip mirrors each frame around its vertical axis; only a video filter is set.
        runEdit("-vf hflip");
    }
}
