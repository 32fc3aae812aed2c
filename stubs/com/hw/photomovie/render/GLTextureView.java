// Stand-in for PhotoMovie's GLTextureView: a plain view with the pause/resume calls
package com.hw.photomovie.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GLTextureView extends View {
    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
