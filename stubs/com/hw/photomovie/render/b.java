// Stand-in for PhotoMovie's GLSurfaceMovieRenderer: keeps the movie and the filter
package com.hw.photomovie.render;

import com.hw.photomovie.a;
import com.hw.photomovie.moviefilter.IMovieFilter;

public class b {
    public a<?> movie;
    public IMovieFilter filter;

    protected b() {
    }

    public b(b other) {
        movie = other.movie;
        filter = other.filter;
    }

    public void k(a<?> movie) {
        this.movie = movie;
    }

    public void s(IMovieFilter filter) {
        this.filter = filter;
    }
}
