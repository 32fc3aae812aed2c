/*
 * Editor screen that adds a draggable bordered box over the preview and, on save, turns the box's
 * position into an ffmpeg delogo filter graph. The box is measured as fractions of the video view,
 * so the filter does not depend on the video's real resolution.
 */
package com.allador.video.clip.activity.function;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.marvhong.videoeffect.view.TouchView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.Locale;

/**
 * Removes the logo under the box the user drags over the video (ffmpeg delogo).
 */
public class RelogoActivity extends BaseFunActivity {

    public static final Companion companion = new Companion();

    public static final class Companion {
        public void start(Context context, String videoPath) {
            context.startActivity(new Intent(context, RelogoActivity.class).putExtra("videoPath", videoPath));
        }
    }

    private TouchView box;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fun_preview;
    }

    @Override
    protected void initView() {
        setupTopBar(findViewById(R.id.topBar), "视频去水印");
        if (checkVideoPath()) {
            playVideoLoop(findViewById(R.id.video_view), videoPath);
            showAdBanners(findViewById(R.id.bannerView), findViewById(R.id.bannerView2));
            FrameLayout frame = findViewById(R.id.fl_video);
            GradientDrawable border = new GradientDrawable();
            border.setColor(0x33FFFFFF);
            border.setStroke(QMUIDisplayHelper.dp2px(this, 2), 0xFFFF4081);
            box = new TouchView(this);
            box.setBackground(border);
            frame.addView(box, new FrameLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 100), QMUIDisplayHelper.dp2px(this, 50)));
            // Posted so the limits use the frame's laid-out size rather than 0.
            frame.post(() -> {
                box.setLimitsX(0, frame.getWidth());
                box.setLimitsY(0, frame.getHeight());
            });
        }
    }

    @Override
    protected void onStoragePermitted() {
        // The box as fractions of the shown video, applied by delogo on a 1000x1000 working copy
        // whose cleaned area is scaled back and laid over the original.
        VideoView video = findViewById(R.id.video_view);
        // With a 1000 px wide video at x 40 and a 250 px wide box at x 240, fx is 0.2 and fw is
        // 0.25; fw is capped at 1 - fx so the box stays within the frame.
        float fx = clamp((box.getX() - video.getX()) / video.getWidth());
        float fy = clamp((box.getY() - video.getY()) / video.getHeight());
        float fw = Math.min(box.getWidth() / (float) video.getWidth(), 1 - fx);
        float fh = Math.min(box.getHeight() / (float) video.getHeight(), 1 - fy);
        // On the 1000x1000 copy, x and y stay at least 1, and w and h are capped so that x+w and
        // y+h stay at 998 or less whenever x and y are at most 997, which keeps the delogo area
        // inside the frame. The example above gives x 200 and w 250.
        int x = Math.max(1, Math.round(fx * 1000)), y = Math.max(1, Math.round(fy * 1000));
        int w = Math.max(1, Math.min(Math.round(fw * 1000), 998 - x)), h = Math.max(1, Math.min(Math.round(fh * 1000), 998 - y));
        runEdit(String.format(Locale.US, "-filter_complex [0:v]split[a][b];[b]scale=1000:1000,delogo=x=%d:y=%d:w=%d:h=%d[c];"
                + "[c][a]scale2ref[d][e];[d]crop=iw*%.4f:ih*%.4f:iw*%.4f:ih*%.4f[f];[e][f]overlay=W*%.4f:H*%.4f",
                x, y, w, h, fw, fh, fx, fy, fx, fy));
    }

    private static float clamp(float f) {
        return Math.max(0, Math.min(1, f));
    }
}
