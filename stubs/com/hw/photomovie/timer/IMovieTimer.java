// Stand-in for PhotoMovie's IMovieTimer: its movie listener
package com.hw.photomovie.timer;

public interface IMovieTimer {

    interface MovieListener {
        void onMovieUpdate(int elapsedTime);

        void onMovieStarted();

        void onMoviedPaused();

        void onMovieResumed();

        void onMovieEnd();
    }
}
