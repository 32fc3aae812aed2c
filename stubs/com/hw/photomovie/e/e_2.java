// Stand-in for PhotoMovie's SimplePhotoData: a picture at a path
package com.hw.photomovie.e;

import android.content.Context;

public class e_2 extends b {
    public e_2(Context context, String path, int state) {
        super(path);
    }
}
