// Stand-in for PhotoMovie's PhotoMovieFactory: a movie of the pictures with a transition
package com.hw.photomovie;

import com.hw.photomovie.model.PhotoSource;

public class PhotoMovieFactory {

    /** Transitions, each with the ffmpeg xfade transition that plays it. */
    public enum PhotoMovieType {
        HORIZONTAL_TRANS("slideleft"), VERTICAL_TRANS("slideup"), SCALE_TRANS("zoomin"), GRADIENT_TRANS("fade");

        public final String xfade;

        PhotoMovieType(String xfade) {
            this.xfade = xfade;
        }
    }

    public static PhotoMovie<Object> generatePhotoMovie(PhotoSource source, PhotoMovieType transition) {
        return new PhotoMovie<>(source, transition);
    }
}
