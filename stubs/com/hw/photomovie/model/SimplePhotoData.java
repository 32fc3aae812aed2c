// Stand-in for PhotoMovie's SimplePhotoData: a picture at a path
package com.hw.photomovie.model;

import android.content.Context;

public class SimplePhotoData extends PhotoData {
    public SimplePhotoData(Context context, String path, int state) {
        super(path);
    }
}
