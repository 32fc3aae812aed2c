// Stand-in for PhotoMovie's PhotoData: one picture
package com.hw.photomovie.e;

public abstract class b {
    public final String path;

    protected b(String path) {
        this.path = path;
    }
}
