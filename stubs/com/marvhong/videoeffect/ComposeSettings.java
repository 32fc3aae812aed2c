// Stand-in for VideoEffect's compose settings: source, output, filter and size
package com.marvhong.videoeffect;

public class ComposeSettings {
    public String srcPath;
    public String destPath;
    public VideoFilter filter;
    public Resolution resolution;
}
