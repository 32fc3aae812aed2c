// Stand-in for EpMedia's EpEditor.execCmd (d.c): runs raw ffmpeg arguments
package d;

import VideoHandle.Ffmpeg;
import VideoHandle.OnEditorListener;

import java.util.Arrays;

public class c {
    /** Runs `ffmpeg cmd` (one argument each, the output last). */
    public static void c(String[] cmd, long durationUs, OnEditorListener l) {
        Ffmpeg.run(() -> Arrays.asList(cmd), durationUs, l);
    }
}
