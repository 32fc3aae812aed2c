// Stand-in for VideoEffect's filter factory: the filter of a type
package com.marvhong.videoeffect.i;

import com.marvhong.videoeffect.FilterType;
import com.marvhong.videoeffect.VideoFilter;

public class a {
    public static VideoFilter c(FilterType type) {
        return new VideoFilter(type.name(), type.vf);
    }
}
