/*
 * Editor screen that lays a drawing view over the looping preview, with a horizontal colour strip
 * and an eraser toggle that share the view's state. On save, the drawing is cropped to the video's
 * rectangle, written as a PNG to the temp folder and passed to runEdit as a second input.
 */
package com.allador.video.clip.activity.function;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.allador.video.clip.App;
import com.allador.video.clip.adapter.GraffitiColorAdapter;
import com.allador.video.clip.content.BitmapUtils;
import com.allador.video.clip.view.GraffitiView;

/**
 * Draws over the video with a chosen colour (or the eraser) and saves the drawing as an overlay.
 */
public class GraffitiActivity extends BaseFunActivity {

    public static final Companion companion = new Companion();

    public static final class Companion {
        public void start(Context context, String videoPath) {
            context.startActivity(new Intent(context, GraffitiActivity.class).putExtra("videoPath", videoPath));
        }
    }

    /**
     * Set in initView, and only when the path check passes.
     */
    private GraffitiView graffitiView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fun_graffiti;
    }

    @Override
    protected void initView() {
        setupTopBar(findViewById(R.id.topBar), "视频涂鸦");
        if (checkVideoPath()) {
            playVideoLoop(findViewById(R.id.video_view), videoPath);
            showAdBanners(findViewById(R.id.bannerView), findViewById(R.id.bannerView2));
            // The Math.max(1, …) below keeps the bitmap at least 1x1 even if the view lays out
            // with zero size.
            graffitiView = findViewById(R.id.graffiti_view);
            // The drawing bitmap takes the view's size once it is laid out.
            graffitiView.post(() -> graffitiView.setGraffitiSize(Math.max(1, graffitiView.getWidth()), Math.max(1, graffitiView.getHeight())));
            TextView eraser = findViewById(R.id.tv_eraser);
            eraser.setOnClickListener(v -> {
                // Toggles the eraser and colours its label pink while it is on and white while it
                // is off.
                graffitiView.setEraser(!graffitiView.isEraser());
                eraser.setTextColor(graffitiView.isEraser() ? 0xFFFF4081 : Color.WHITE);
            });
            GraffitiColorAdapter adapter = new GraffitiColorAdapter();
            adapter.setOnItemClickListener((a, view, position) -> {
                // Picking a colour also leaves eraser mode and resets the label, so the label
                // keeps matching the view.
                adapter.setCheckedPosition(position);
                graffitiView.setColor(adapter.getItem(position));
                graffitiView.setEraser(false);
                eraser.setTextColor(Color.WHITE);
            });
            RecyclerView recycler = findViewById(R.id.recycler_graffiti_color);
            recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recycler.setAdapter(adapter);
        }
    }

    @Override
    protected void onStoragePermitted() {
        // With nothing drawn, no file is written and no ffmpeg run starts.
        if (!graffitiView.isPaint()) {
            showTip(findViewById(R.id.topBar), "未涂鸦，无需保存");
            return;
        }
        // Only the part of the drawing over the video is kept; scale2ref stretches it to the video size.
        VideoView videoView = findViewById(R.id.video_view);
        Bitmap bit = graffitiView.getPaintBit();
        // The video's left and top give the crop origin in the drawing bitmap, and the width and
        // height are cut short where the bitmap ends. A 1080x1500 bitmap with a 1080x608 video at
        // (0, 200) yields a 1080x608 overlay taken from y 200.
        int x = videoView.getLeft(), y = videoView.getTop();
        Bitmap overlay = Bitmap.createBitmap(bit, x, y,
                Math.min(videoView.getWidth(), bit.getWidth() - x), Math.min(videoView.getHeight(), bit.getHeight() - y));
        String png = BitmapUtils.saveBitmapAsPng(this, overlay, App.getInstance().getTempDirPath());
        // The PNG is input 1, after the video. scale2ref sizes [1:v] to match [0:v], then overlay
        // places it at the top-left of the video.
        runEdit("-i " + png + " -filter_complex [1:v][0:v]scale2ref[o][v];[v][o]overlay");
    }
}
