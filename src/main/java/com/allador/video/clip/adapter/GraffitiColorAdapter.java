/*
 * Graffiti color picker over ClipDataProvider's palette. Each entry tints a rounded image with its
 * color, and a selection marker is shown on the checked index, which starts at 1.
 */
package com.allador.video.clip.adapter;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.allador.video.clip.content.ClipDataProvider;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class GraffitiColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {

    public GraffitiColorAdapter() {
        super(R.layout.item_graffiti_color, ClipDataProvider.getColorPalette());
        checkedPosition = 1;
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        // The position is found by Integer equality, so a repeated color value would resolve to
        // its first index.
        holder.setVisible(R.id.riv_item1, getItemPosition(item) == checkedPosition);
        QMUIRadiusImageView qiv = holder.getView(R.id.riv_item2);
        // setColorFilter with a plain color int tints the image in SRC_ATOP mode.
        qiv.setColorFilter(item);
    }
}
