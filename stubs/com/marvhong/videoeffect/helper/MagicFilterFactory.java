// Stand-in for VideoEffect's filter factory: the filter of a type
package com.marvhong.videoeffect.helper;

import com.marvhong.videoeffect.FilterType;
import com.marvhong.videoeffect.VideoFilter;

public class MagicFilterFactory {
    public static VideoFilter initFilters(FilterType type) {
        return new VideoFilter(type.name(), type.vf);
    }
}
