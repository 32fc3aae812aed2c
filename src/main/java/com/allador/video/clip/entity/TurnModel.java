package com.allador.video.clip.entity;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.hw.photomovie.b;

import java.util.ArrayList;
import java.util.List;

/**
 * A transition choice for the photo album: icon, title and the movie's transition type.
 */
public class TurnModel {
    private final int icon;
    private final String title;
    private final b.b_2 type;

    public TurnModel(int icon, String title, b.b_2 type) {
        this.icon = icon;
        this.title = title;
        this.type = type;
    }

    public static List<TurnModel> getTurnModel() {
        List<TurnModel> list = new ArrayList<>();
        list.add(new TurnModel(R.mipmap.turn_horizontal, "左右", b.b_2.HORIZONTAL_TRANS));
        list.add(new TurnModel(R.mipmap.turn_vertical, "上下", b.b_2.VERTICAL_TRANS));
        list.add(new TurnModel(R.mipmap.turn_scale, "缩放", b.b_2.SCALE_TRANS));
        list.add(new TurnModel(R.mipmap.turn_gradient, "渐变", b.b_2.GRADIENT_TRANS));
        return list;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public b.b_2 getType() {
        return type;
    }
}
