/*
 * Option picker over the list from TurnModel.getTurnModel(). Each entry shows an icon and a title.
 * The checked entry's icon and text are tinted one accent color and all others white, and
 * selection starts at index 0.
 */
package com.allador.video.clip.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.allador.video.clip.entity.TurnModel;

public class TurnAdapter extends BaseCheckPositionAdapter<TurnModel, BaseViewHolder> {

    public TurnAdapter() {
        super(R.layout.item_turn, TurnModel.getTurnModel());
        checkedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, TurnModel item) {

        ImageView imageView = (ImageView) holder.getView(R.id.iv_item1);
        TextView textView = (TextView) holder.getView(R.id.tv_item);

        imageView.setImageResource(item.getIcon());
        textView.setText(item.getTitle());

        // For example, with checkedPosition 2, only the item at position 2 gets #7333E3 and the
        // rest get white.
        int color = getItemPosition(item) == checkedPosition ? Color.parseColor("#7333E3") : Color.WHITE;
        // The same color tints the icon (SRC_ATOP) and the title, so both switch together when the
        // selection moves.
        imageView.setColorFilter(color);
        textView.setTextColor(color);

    }
}
