// Stand-in for VideoEffect's compose settings: source, output, filter and size
package com.marvhong.videoeffect;

public class a {
    public String a;
    public String b_3;
    public VideoFilter d;
    public e_2 i;
}
