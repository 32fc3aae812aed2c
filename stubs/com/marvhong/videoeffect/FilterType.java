// Stand-in for VideoEffect's filter types (also used for PhotoMovie's album filters): each with its ffmpeg -vf expression
package com.marvhong.videoeffect;

public enum FilterType {
    NONE(null),
    GRAY("hue=s=0"),
    SEPIA("colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131"),
    INVERT("negate"),
    SKETCH("edgedetect=low=0.1:high=0.3,negate"),
    VIGNETTE("vignette");

    /** The ffmpeg filter expression, null for none. */
    public final String vf;

    FilterType(String vf) {
        this.vf = vf;
    }
}
