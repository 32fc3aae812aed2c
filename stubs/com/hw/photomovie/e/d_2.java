// Stand-in for PhotoMovie's PhotoSource: the pictures in order
package com.hw.photomovie.e;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    public final List<b> photos;

    public d_2(List<? extends b> photos) {
        this.photos = new ArrayList<>(photos);
    }
}
