// Stand-in for PhotoMovie's PhotoMovie: the pictures and the transition between them
package com.hw.photomovie;

import com.hw.photomovie.e.d_2;

public class a<T> {
    public final d_2 source;
    public final b.b_2 transition;

    public a(d_2 source, b.b_2 transition) {
        this.source = source;
        this.transition = transition;
    }

    public d_2 f() {
        return source;
    }
}
