// Stand-in for PhotoMovie's PhotoMovieFactory: a movie of the pictures with a transition
package com.hw.photomovie;

import com.hw.photomovie.e.d_2;

public class b {

    /** Transitions, each with the ffmpeg xfade transition that plays it. */
    public enum b_2 {
        HORIZONTAL_TRANS("slideleft"), VERTICAL_TRANS("slideup"), SCALE_TRANS("zoomin"), GRADIENT_TRANS("fade");

        public final String xfade;

        b_2(String xfade) {
            this.xfade = xfade;
        }
    }

    public static a<Object> c(d_2 source, b_2 transition) {
        return new a<>(source, transition);
    }
}
