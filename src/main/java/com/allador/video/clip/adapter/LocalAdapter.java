/*
 * Lists local media entries. Each row shows a rounded thumbnail that Glide loads from the item's
 * path, the item's name, and its duration text.
 */
package com.allador.video.clip.adapter;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.allador.video.clip.entity.MediaModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.List;

public class LocalAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public LocalAdapter(List<MediaModel> data) {
        // The given list becomes the adapter's data, and rows follow its order.
        super(R.layout.item_local, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        QMUIRadiusImageView2 qiv2 = (QMUIRadiusImageView2) holder.getView(R.id.qiv2_item);
        // Glide is bound to the adapter's context, so the load is tied to that context's
        // lifecycle.
        Glide.with(getContext()).load(item.getPath()).into(qiv2);
        holder.setText(R.id.tv_item1, item.getName());
        holder.setText(R.id.tv_item2, item.getDuration());
    }

}
