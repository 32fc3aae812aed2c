// Stand-in for PhotoMovie's GLSurfaceMovieRenderer: keeps the movie and the filter
package com.hw.photomovie.render;

import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.moviefilter.IMovieFilter;

public class GLSurfaceMovieRenderer {
    public PhotoMovie<?> movie;
    public IMovieFilter filter;

    protected GLSurfaceMovieRenderer() {
    }

    public GLSurfaceMovieRenderer(GLSurfaceMovieRenderer other) {
        movie = other.movie;
        filter = other.filter;
    }

    /**
     * Only stores the movie; the library's renderer also draws it on a GL surface.
     */
    public void setPhotoMovie(PhotoMovie<?> movie) {
        this.movie = movie;
    }

    public void setMovieFilter(IMovieFilter filter) {
        this.filter = filter;
    }
}
