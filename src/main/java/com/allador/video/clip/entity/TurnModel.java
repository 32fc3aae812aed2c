/*
 * Describes transition choices for the photo album; each has an icon, a title and a
 * PhotoMovieType. getTurnModel builds a new list of four on each call in a fixed order:
 * horizontal, vertical, scale, gradient. A position chosen in the list therefore always maps to
 * the same transition.
 */
package com.allador.video.clip.entity;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.hw.photomovie.PhotoMovieFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A transition choice for the photo album: icon, title and the movie's transition type.
 */
public class TurnModel {
    private final int icon;
    private final String title;
    private final PhotoMovieFactory.PhotoMovieType type;

    public TurnModel(int icon, String title, PhotoMovieFactory.PhotoMovieType type) {
        this.icon = icon;
        this.title = title;
        this.type = type;
    }

    public static List<TurnModel> getTurnModel() {
        List<TurnModel> list = new ArrayList<>();
        list.add(new TurnModel(R.mipmap.turn_horizontal, "左右", PhotoMovieFactory.PhotoMovieType.HORIZONTAL_TRANS));
        list.add(new TurnModel(R.mipmap.turn_vertical, "上下", PhotoMovieFactory.PhotoMovieType.VERTICAL_TRANS));
        list.add(new TurnModel(R.mipmap.turn_scale, "缩放", PhotoMovieFactory.PhotoMovieType.SCALE_TRANS));
        list.add(new TurnModel(R.mipmap.turn_gradient, "渐变", PhotoMovieFactory.PhotoMovieType.GRADIENT_TRANS));
        return list;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public PhotoMovieFactory.PhotoMovieType getType() {
        return type;
    }
}
