/*
 * Editor screen that previews the input and keeps the current range-bar thumbs in left and right.
 * onStoragePermitted turns those values into a start time and a length for ffmpeg.
 */
package com.allador.video.clip.activity.function;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.allador.video.clip.content.MediaUtils;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import java.util.Locale;

import Jni.VideoUitls;

/**
 * Saves the part of the video between the two thumbs of the range bar (milliseconds).
 */
public class CropActivity extends BaseFunActivity {

    public static final Companion companion = new Companion();

    public static final class Companion {
        public void start(Context context, String videoPath) {
            context.startActivity(new Intent(context, CropActivity.class).putExtra("videoPath", videoPath));
        }
    }

    /**
     * Thumb positions in range-bar units; right starts at the end of the range, so saving without
     * moving the bar keeps the whole clip.
     */
    private float left, right;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fun_crop;
    }

    @Override
    protected void initView() {
        setupTopBar(findViewById(R.id.topBar), "视频裁剪");
        if (checkVideoPath()) {
            playVideoLoop(findViewById(R.id.video_view), videoPath);
            showAdBanners(findViewById(R.id.bannerView), findViewById(R.id.bannerView2));
            TextView label = findViewById(R.id.tv_crop_time);
            RangeSeekBar bar = findViewById(R.id.sb_crop);
            bar.setOnRangeChangedListener(new OnRangeChangedListener() {
                @Override
                public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                    // Each change reported here updates both fields and the label.
                    left = leftValue;
                    right = rightValue;
                    label.setText(MediaUtils.formatDurationLabel("裁剪时长：", (long) right, (long) left));
                }

                @Override
                public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                }

                @Override
                public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                }
            });
            // The range runs from 0 to the scaled duration and both thumbs start at its ends; the
            // label starts with the full length and a left of 0.
            right = VideoUitls.getDuration(videoPath) / 1000f;
            bar.setRange(0f, right, 1000f);
            bar.setProgress(0f, right);
            label.setText(MediaUtils.formatDurationLabel("裁剪时长：", (long) right, 0));
        }
    }

    @Override
    protected void onStoragePermitted() {
        // Dividing range units by 1000 gives seconds, so left 2500 and right 8000 yield "-ss 2.500
        // -t 5.500". Locale.US keeps the decimal point a dot whatever the device locale. Because
        // -ss follows -i, the cut starts at that output time.
        runEdit(String.format(Locale.US, "-ss %.3f -t %.3f", left / 1000, (right - left) / 1000));
    }
}
