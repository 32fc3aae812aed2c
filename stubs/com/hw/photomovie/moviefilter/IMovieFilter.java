// Stand-in for PhotoMovie's IMovieFilter: a filter given as an ffmpeg -vf expression
package com.hw.photomovie.moviefilter;

public interface IMovieFilter {
    String vf();
}
