// Stand-in for VideoEffect's composer: writes the filtered video with ffmpeg
package com.marvhong.videoeffect.g;

import com.marvhong.videoeffect.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import VideoHandle.Ffmpeg;
import VideoHandle.OnEditorListener;

public class g_2 {

    public interface b {
        void a(double progress);

        void b(Exception e);

        void c();
    }

    private final a settings;
    private b listener;
    private Ffmpeg run;

    public g_2(a settings) {
        this.settings = settings;
    }

    public g_2 h(b listener) {
        this.listener = listener;
        return this;
    }

    /** Starts writing settings.a, filtered (and scaled to settings.i when set), to settings.b_3. */
    public void i() {
        run = Ffmpeg.run(() -> {
            List<String> args = new ArrayList<>();
            Collections.addAll(args, "-i", settings.a);
            String vf = settings.d == null ? null : settings.d.vf;
            if (settings.i != null && settings.i.width > 1 && settings.i.height > 1) {
                vf = (vf == null ? "" : vf + ",") + "scale=" + (settings.i.width & ~1) + ":" + (settings.i.height & ~1);
            }
            if (vf != null) Collections.addAll(args, "-vf", vf + ",format=yuv420p");
            Collections.addAll(args, "-y", settings.b_3);
            return args;
        }, 0, new OnEditorListener() {
            public void onSuccess() {
                listener.c();
            }

            public void onFailure() {
                listener.b(new Exception("ffmpeg failed: " + settings.b_3));
            }

            public void onProgress(float progress) {
                listener.a(progress);
            }
        });
    }

    /** Cancels: stops ffmpeg, removes the partial output, reports nothing more. */
    public void f() {
        if (run != null) run.cancel();
    }
}
