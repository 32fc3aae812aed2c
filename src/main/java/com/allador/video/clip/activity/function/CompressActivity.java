/*
 * Editor screen that previews the input in a loop and, once the save permission is granted,
 * re-encodes it through runEdit.
 */
package com.allador.video.clip.activity.function;

import android.content.Context;
import android.content.Intent;

import com.aiivdc.wteqhuz.rjmlwh.R;

/**
 * Saves the video re-encoded at a lower bit rate.
 */
public class CompressActivity extends BaseFunActivity {

    /**
     * Static holder, so callers start the screen as CompressActivity.companion.start(context,
     * path), which sets only the videoPath extra.
     */
    public static final Companion companion = new Companion();

    public static final class Companion {
        public void start(Context context, String videoPath) {
            context.startActivity(new Intent(context, CompressActivity.class).putExtra("videoPath", videoPath));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fun_preview;
    }

    @Override
    protected void initView() {
        setupTopBar(findViewById(R.id.topBar), "视频压缩");
        if (checkVideoPath()) {
            playVideoLoop(findViewById(R.id.video_view), videoPath);
            showAdBanners(findViewById(R.id.bannerView), findViewById(R.id.bannerView2));
        }
    }

    @Override
    protected void onStoragePermitted() {
        // Only the video bit rate is set, to 500 kbit/s; audio options are left to ffmpeg's
        // defaults.
        runEdit("-b:v 500k");
    }
}
