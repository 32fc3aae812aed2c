// Stand-in for EpMedia's EpVideo: a source video and the part of it to keep
package VideoHandle;

import java.util.Collections;
import java.util.List;

public class EpVideo {
    final String path;
    float start, length;

    public EpVideo(String path) {
        this.path = path;
    }

    /** Keeps length seconds from start; a length of 0 or less keeps the rest. */
    public EpVideo clip(float start, float length) {
        this.start = start;
        this.length = length;
        return this;
    }

    void addInput(List<String> args) {
        if (start > 0) Collections.addAll(args, "-ss", String.valueOf(start));
        if (length > 0) Collections.addAll(args, "-t", String.valueOf(length));
        Collections.addAll(args, "-i", path);
    }
}
