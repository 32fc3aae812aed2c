// Stand-in for VideoEffect's Resolution: an output size
package com.marvhong.videoeffect;

public class e_2 {
    public final int width, height;

    public e_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
