// Stand-in for PhotoMovie's PhotoData: one picture
package com.hw.photomovie.model;

public abstract class PhotoData {
    public final String path;

    protected PhotoData(String path) {
        this.path = path;
    }
}
