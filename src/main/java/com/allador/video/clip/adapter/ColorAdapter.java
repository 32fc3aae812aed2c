/*
 * Color picker over ClipDataProvider's palette that paints each swatch in its color and shows a
 * marker on the checked swatch, starting at index 1.
 */
package com.allador.video.clip.adapter;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.allador.video.clip.content.ClipDataProvider;

public class ColorAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {

    public ColorAdapter() {
        super(R.layout.item_color, ClipDataProvider.getColorPalette());
        checkedPosition = 1;
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setBackgroundColor(R.id.qiv2_item2, item);
        // getItemPosition matches by equality, so if the palette repeats a color value, every copy
        // resolves to the first copy's index.
        holder.setVisible(R.id.qiv2_item1, getItemPosition(item) == checkedPosition);
    }
}
