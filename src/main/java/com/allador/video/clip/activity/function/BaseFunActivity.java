/*
 * Shared base for the single-video edit screens. A subclass checks its input in initView and then
 * previews it. Its save button leads through the storage permission request to onStoragePermitted,
 * where the subclass passes its ffmpeg arguments to runEdit. runEdit shows a loading dialog, and
 * the callback from createSaveCallback registers the output with the gallery and closes the screen
 * on success.
 */
package com.allador.video.clip.activity.function;

import android.Manifest;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.allador.video.clip.App;
import com.allador.video.clip.ad.AdActivity;
import com.allador.video.clip.content.FileUtils;
import com.allador.video.clip.content.MediaUtils;
import com.allador.video.clip.content.PermissionUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import Jni.VideoUitls;
import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

/**
 * Base of the video editors: input path(s) from the extras, top bar with a save action that asks
 * for storage permission and then calls onStoragePermitted, preview and save helpers.
 */
public abstract class BaseFunActivity extends AdActivity {

    protected String videoPath;
    protected List<String> videoPaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate because BaseActivity.onCreate calls initView,
        // where subclasses already use them.
        videoPath = getIntent().getStringExtra("videoPath");
        videoPaths = getIntent().getStringArrayListExtra("videoPaths");
        super.onCreate(savedInstanceState);
    }

    public boolean checkVideoPath() {
        // On failure the screen is finished, but the caller must still skip its own setup, which
        // is why every subclass tests the result.
        if (videoPath == null || !new File(videoPath).exists()) {
            return onBadPath();
        }
        return true;
    }

    public boolean checkVideoPaths() {
        // Fewer than two paths, or any missing file, counts as a bad path.
        if (videoPaths == null || videoPaths.size() < 2) {
            return onBadPath();
        }
        for (String path : videoPaths) {
            if (path == null || !new File(path).exists()) {
                return onBadPath();
            }
        }
        return true;
    }

    private boolean onBadPath() {
        showToast("视频路径错误");
        finish();
        return false;
    }

    public void setupTopBar(QMUITopBarLayout topBar, String title) {
        topBar.setTitle(title);
        topBar.addLeftBackImageButton().setOnClickListener(v -> doOnBackPressed());
        // Save reaches onStoragePermitted only through the permission request; the subclass hook
        // does the work.
        topBar.addRightTextButton("保存", R.id.top_bar_right_text).setOnClickListener(v ->
                PermissionUtils.requestPermission(this, "需要存储权限，用于保存视频",
                        this::onStoragePermitted, Manifest.permission.MANAGE_EXTERNAL_STORAGE));
    }

    /** Called once storage permission is granted after the save action. */
    protected void onStoragePermitted() {
    }

    public void showAdBanners(FrameLayout first, FrameLayout second) {
        showAdsIfDue(first, second);
    }

    public void onPlayVideo(VideoView videoView, String path) {
        videoView.setVideoPath(path);
        videoView.start();
    }

    public void playVideoLoop(VideoView videoView, String path) {
        // On completion the view rewinds and restarts, which gives an endless preview.
        videoView.setOnCompletionListener(mp -> {
            videoView.seekTo(0);
            videoView.start();
        });
        onPlayVideo(videoView, path);
    }

    /**
     * Runs "ffmpeg -y -i videoPath args out" into the movies folder and saves the result; args
     * split on spaces, each path one argument.
     */
    protected void runEdit(String args) {
        // The output gets a timestamped name in the app's movies folder, and -y lets ffmpeg
        // overwrite a file of the same name. For "-vf hflip" the command becomes -y -i videoPath
        // -vf hflip outPath.
        String outPath = App.getInstance().getMoviesDirPath() + "/video_" + FileUtils.getTimestampName() + ".mp4";
        showLoading("正在保存...");
        List<String> command = new ArrayList<>(Arrays.asList("-y", "-i", videoPath));
        command.addAll(Arrays.asList(args.split(" ")));
        command.add(outPath);
        EpEditor.execCmd(command.toArray(new String[0]), VideoUitls.getDuration(videoPath), createSaveCallback(outPath));
    }

    public OnEditorListener createSaveCallback(String outPath) {
        return new OnEditorListener() {
            @Override
            public void onSuccess() {
                // On success the new file is registered with the gallery and the editor closes; on
                // failure only the dialog is hidden and a toast shown, so the screen stays open
                // for another try.
                hideLoading();
                MediaUtils.addToGallery(BaseFunActivity.this, outPath);
                showToast("保存成功");
                finish();
            }

            @Override
            public void onFailure() {
                hideLoading();
                showToast("保存失败");
            }

            @Override
            public void onProgress(float progress) {
            }
        };
    }
}
