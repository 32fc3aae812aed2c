/*
 * Describes filter choices and builds the list the picker shows. The same six entries serve videos
 * and albums, with "none" at index 0. initFilter turns a FilterType into a photo movie filter for
 * albums through the type's vf field.
 */
package com.allador.video.clip.entity;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.hw.photomovie.moviefilter.IMovieFilter;
import com.hw.photomovie.moviefilter.VfMovieFilter;
import com.marvhong.videoeffect.FilterType;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter choice: icon, title and filter type; videos and albums share the types, the first is none.
 */
public class FilterModel {
    private final int icon;
    private final String title;
    private final FilterType type;

    public FilterModel(int icon, String title, FilterType type) {
        this.icon = icon;
        this.title = title;
        this.type = type;
    }

    public static List<FilterModel> getVideoModel() {
        List<FilterModel> list = new ArrayList<>();
        list.add(new FilterModel(R.mipmap.filter_none, "无", FilterType.NONE));
        list.add(new FilterModel(R.mipmap.filter_gray, "黑白", FilterType.GRAY));
        list.add(new FilterModel(R.mipmap.filter_sepia, "怀旧", FilterType.SEPIA));
        list.add(new FilterModel(R.mipmap.filter_invert, "反色", FilterType.INVERT));
        list.add(new FilterModel(R.mipmap.filter_sketch, "素描", FilterType.SKETCH));
        list.add(new FilterModel(R.mipmap.filter_vignette, "暗角", FilterType.VIGNETTE));
        return list;
    }

    public static List<FilterModel> getAlbumModel() {
        // Returns a fresh list from getVideoModel on each call, so both screens share the same
        // types and order but not the same list object.
        return getVideoModel();
    }

    /** The album filter of a type, null for none. */
    public static IMovieFilter initFilter(FilterType type) {
        // A null vf means no album filter; any other value is wrapped in a new VfMovieFilter. A
        // null type throws here.
        return type.vf == null ? null : new VfMovieFilter(type.vf);
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public FilterType getType() {
        return type;
    }
}
