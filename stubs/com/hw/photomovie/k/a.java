// Stand-in for PhotoMovie's IMovieTimer: its movie listener
package com.hw.photomovie.k;

public interface a {

    interface a_2 {
        void e(int elapsed);

        void i();

        void b();

        void g();

        void a();
    }
}
