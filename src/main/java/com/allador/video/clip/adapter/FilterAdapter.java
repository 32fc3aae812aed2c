/*
 * Filter picker showing each FilterModel as an icon and a title. A marker is shown on the checked
 * entry, which starts at the first item.
 */
package com.allador.video.clip.adapter;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.allador.video.clip.entity.FilterModel;

import java.util.List;

public class FilterAdapter extends BaseCheckPositionAdapter<FilterModel, BaseViewHolder> {


    public FilterAdapter(List<FilterModel> data) {
        super(R.layout.item_filter, data);
        checkedPosition=0;
    }

    @Override
    protected void convert(BaseViewHolder holder, FilterModel item) {

        holder.setImageResource(R.id.iv_item1, item.getIcon());
        holder.setText(R.id.tv_item, item.getTitle());

        // The position is found by item equality, so only the row whose model sits at
        // checkedPosition shows the marker.
        holder.setVisible(R.id.iv_item2, checkedPosition == getItemPosition(item));
    }
}
