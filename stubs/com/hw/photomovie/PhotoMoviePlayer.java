// Stand-in for PhotoMovie's PhotoMoviePlayer: keeps what it is given, plays nothing, reports prepared
package com.hw.photomovie;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hw.photomovie.render.GLSurfaceMovieRenderer;
import com.hw.photomovie.timer.IMovieTimer;

public class PhotoMoviePlayer {

    public interface OnPreparedListener {
        void onPrepared(PhotoMoviePlayer player, int prepared, int total);

        void onError(PhotoMoviePlayer player);

        void onPreparing(PhotoMoviePlayer player, float progress);
    }

    private GLSurfaceMovieRenderer renderer;
    private IMovieTimer.MovieListener movieListener;
    private boolean loop, playing;
    private OnPreparedListener preparedListener;
    private PhotoMovie<?> movie;
    private String music;

    public PhotoMoviePlayer(Context context) {
    }

    public void setMovieRenderer(GLSurfaceMovieRenderer renderer) {
        this.renderer = renderer;
    }

    public void setMovieListener(IMovieTimer.MovieListener listener) {
        movieListener = listener;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setDataSource(PhotoMovie<?> movie) {
        this.movie = movie;
        if (renderer != null) renderer.setPhotoMovie(movie);
    }

    public void setMusic(String music) {
        this.music = music;
    }

    /**
     * Posts onPrepared(this, 1, 1) and never onPreparing or onError, where the library loads each
     * picture and reports its progress.
     */
    public void prepare() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (preparedListener != null) preparedListener.onPrepared(this, 1, 1);
        });
    }

    /**
     * Only sets a flag: nothing is drawn and the movie listener is never called, unlike the
     * library's player.
     */
    public void start() {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
