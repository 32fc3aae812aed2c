// Stand-in for PhotoMovie's PhotoMoviePlayer: keeps what it is given, plays nothing, reports prepared
package com.hw.photomovie;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hw.photomovie.render.b;

public class c {

    /** a: prepared; b: error; c: preparing. */
    public interface f_2 {
        void a(c player, int prepared, int total);

        void b(c player);

        void c(c player, float progress);
    }

    private b renderer;
    private com.hw.photomovie.k.a.a_2 movieListener;
    private boolean loop, playing;
    private f_2 preparedListener;
    private a<?> movie;
    private String music;

    public c(Context context) {
    }

    public void y(b renderer) {
        this.renderer = renderer;
    }

    public void x(com.hw.photomovie.k.a.a_2 listener) {
        movieListener = listener;
    }

    public void w(boolean loop) {
        this.loop = loop;
    }

    public void A(f_2 listener) {
        preparedListener = listener;
    }

    public void v(a<?> movie) {
        this.movie = movie;
        if (renderer != null) renderer.k(movie);
    }

    public void z(String music) {
        this.music = music;
    }

    public void p() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (preparedListener != null) preparedListener.a(this, 1, 1);
        });
    }

    public void C() {
        playing = true;
    }

    public void D() {
        playing = false;
    }

    public boolean l() {
        return playing;
    }
}
