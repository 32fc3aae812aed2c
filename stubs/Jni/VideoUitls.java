// Stand-in for EpMedia's VideoUitls: a video's duration through ffprobe
package Jni;

import VideoHandle.Ffmpeg;

public class VideoUitls {
    /** The duration in microseconds, 0 when unknown. */
    public static long getDuration(String path) {
        return Ffmpeg.durationUs(path);
    }
}
