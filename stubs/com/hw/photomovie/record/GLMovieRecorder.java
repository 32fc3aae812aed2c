// Stand-in for PhotoMovie's GLMovieRecorder: writes the slideshow of the pictures with ffmpeg
package com.hw.photomovie.record;

import android.content.Context;

import com.hw.photomovie.model.PhotoData;
import com.hw.photomovie.render.GLSurfaceMovieRenderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import VideoHandle.Ffmpeg;
import VideoHandle.OnEditorListener;

public class GLMovieRecorder {

    public interface OnRecordListener {
        void onRecordProgress(int done, int total);

        void onRecordFinish(boolean success);
    }

    private static final float SLIDE = 2.5f, FADE = 0.5f; // seconds per picture, of which the transition
    private int width, height, bitRate, fps, iFrameInterval;
    private String out, music;
    private GLSurfaceMovieRenderer source;
    private Exception error;

    public GLMovieRecorder(Context context) {
    }

    public void configOutput(int width, int height, int bitRate, int fps, int iFrameInterval, String out) {
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.fps = fps;
        this.iFrameInterval = iFrameInterval;
        this.out = out;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public void setDataSource(GLSurfaceMovieRenderer renderer) {
        source = renderer;
    }

    /** Writes the pictures in order, SLIDE s each with the movie's transition, the filter and the music. */
    public void startRecord(OnRecordListener listener) {
        List<PhotoData> photos = source.movie.getPhotoSource().photos;
        int n = photos.size();
        Ffmpeg.run(() -> {
            List<String> args = new ArrayList<>();
            StringBuilder graph = new StringBuilder();
            for (int i = 0; i < n; i++) {
                Collections.addAll(args, "-loop", "1", "-framerate", "" + fps, "-t", "" + SLIDE, "-i", photos.get(i).path);
                graph.append('[').append(i).append(":v]").append(Ffmpeg.fit(width, height)).append("[v").append(i).append("];");
            }
            if (music != null) Collections.addAll(args, "-stream_loop", "-1", "-i", music);
            String last = "[v0]";
            for (int i = 1; i < n; i++) {
                graph.append(last).append("[v").append(i).append("]xfade=transition=").append(source.movie.transition.xfade)
                        .append(":duration=").append(FADE).append(":offset=").append(i * (SLIDE - FADE)).append("[x").append(i).append("];");
                last = "[x" + i + "]";
            }
            graph.append(last).append(source.filter == null ? "" : source.filter.vf() + ",").append("format=yuv420p[out]");
            Collections.addAll(args, "-filter_complex", graph.toString(), "-map", "[out]");
            if (music != null) Collections.addAll(args, "-map", n + ":a", "-shortest");
            Collections.addAll(args, "-r", "" + fps, "-b:v", "" + bitRate, "-g", "" + fps * iFrameInterval, "-y", out);
            return args;
        }, (long) ((n * (SLIDE - FADE) + FADE) * 1e6), new OnEditorListener() {
            public void onSuccess() {
                listener.onRecordFinish(true);
            }

            public void onFailure() {
                error = new Exception("ffmpeg failed: " + out);
                listener.onRecordFinish(false);
            }

            public void onProgress(float progress) {
                listener.onRecordProgress(Math.round(progress * 100), 100);
            }
        });
    }

    /**
     * Set here on any ffmpeg failure, not only on a failure to record audio as in the library.
     */
    public Exception getAudioRecordException() {
        return error;
    }
}
