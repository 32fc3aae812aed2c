// Stand-in for EpMedia's VideoUitls (Jni.b): a video's duration through ffprobe
package Jni;

import VideoHandle.Ffmpeg;

public class b {
    /** The duration in microseconds, 0 when unknown. */
    public static long a(String path) {
        return Ffmpeg.durationUs(path);
    }
}
