// Stand-in for PhotoMovie's movie filters: one ffmpeg -vf expression
package com.hw.photomovie.moviefilter;

public class VfMovieFilter implements IMovieFilter {
    private final String vf;

    public VfMovieFilter(String vf) {
        this.vf = vf;
    }

    public String vf() {
        return vf;
    }
}
