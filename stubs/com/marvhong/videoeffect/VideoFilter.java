// Stand-in for VideoEffect's GlFilter: a filter's name and its ffmpeg -vf expression
package com.marvhong.videoeffect;

public class VideoFilter {
    public final String name, vf;

    public VideoFilter(String name, String vf) {
        this.name = name;
        this.vf = vf;
    }
}
