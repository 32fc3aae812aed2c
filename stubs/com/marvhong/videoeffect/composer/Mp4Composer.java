// Stand-in for VideoEffect's composer: writes the filtered video with ffmpeg
package com.marvhong.videoeffect.composer;

import com.marvhong.videoeffect.ComposeSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import VideoHandle.Ffmpeg;
import VideoHandle.OnEditorListener;

public class Mp4Composer {

    public interface Listener {
        void onProgress(double progress);

        void onFailed(Exception e);

        void onCompleted();
    }

    private final ComposeSettings settings;
    private Listener listener;
    private Ffmpeg run;

    public Mp4Composer(ComposeSettings settings) {
        this.settings = settings;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts writing the source, filtered (and scaled to the resolution when set), to the output. */
    public void start() {
        run = Ffmpeg.run(() -> {
            List<String> args = new ArrayList<>();
            Collections.addAll(args, "-i", settings.srcPath);
            String vf = settings.filter == null ? null : settings.filter.vf;
            if (settings.resolution != null && settings.resolution.width > 1 && settings.resolution.height > 1) {
                vf = (vf == null ? "" : vf + ",") + "scale=" + (settings.resolution.width & ~1) + ":" + (settings.resolution.height & ~1);
            }
            if (vf != null) Collections.addAll(args, "-vf", vf + ",format=yuv420p");
            Collections.addAll(args, "-y", settings.destPath);
            return args;
        }, 0, new OnEditorListener() {
            public void onSuccess() {
                listener.onCompleted();
            }

            public void onFailure() {
                listener.onFailed(new Exception("ffmpeg failed: " + settings.destPath));
            }

            public void onProgress(float progress) {
                listener.onProgress(progress);
            }
        });
    }

    /** Cancels: stops ffmpeg, removes the partial output, reports nothing more. */
    public void cancel() {
        if (run != null) run.cancel();
    }
}
