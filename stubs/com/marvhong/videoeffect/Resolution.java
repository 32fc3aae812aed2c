// Stand-in for VideoEffect's Resolution: an output size
package com.marvhong.videoeffect;

public class Resolution {
    public final int width, height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
