// Stand-in for PhotoMovie's PhotoMovie: the pictures and the transition between them
package com.hw.photomovie;

import com.hw.photomovie.model.PhotoSource;

public class PhotoMovie<T> {
    public final PhotoSource source;
    public final PhotoMovieFactory.PhotoMovieType transition;

    public PhotoMovie(PhotoSource source, PhotoMovieFactory.PhotoMovieType transition) {
        this.source = source;
        this.transition = transition;
    }

    public PhotoSource getPhotoSource() {
        return source;
    }
}
