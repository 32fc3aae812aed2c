// Stand-in for PhotoMovie's GLTextureMovieRender: the renderer of a GLTextureView
package com.hw.photomovie.render;

public class c extends b {
    public c(GLTextureView view) {
    }
}
