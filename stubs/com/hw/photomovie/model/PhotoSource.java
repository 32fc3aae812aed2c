// Stand-in for PhotoMovie's PhotoSource: the pictures in order
package com.hw.photomovie.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoSource {
    public final List<PhotoData> photos;

    public PhotoSource(List<? extends PhotoData> photos) {
        this.photos = new ArrayList<>(photos);
    }
}
