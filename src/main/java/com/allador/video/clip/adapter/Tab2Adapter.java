/*
 * Binds ElectronicAlbumModel entries into rows that show a rounded image loaded by Glide from the
 * entry's path, with the entry's name as the row text.
 */
package com.allador.video.clip.adapter;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.allador.video.clip.entity.ElectronicAlbumModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public class Tab2Adapter extends BaseQuickAdapter<ElectronicAlbumModel, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder holder, ElectronicAlbumModel item) {
        QMUIRadiusImageView2 qiv2 = (QMUIRadiusImageView2) holder.getView(R.id.qiv2_item);
        Glide.with(getContext()).load(item.getPath()).into(qiv2);
        holder.setText(R.id.tv_item, item.getName());
    }

    /**
     * The constructor is protected, so instances come from subclasses or from this package.
     */
    protected Tab2Adapter() {
        super(0);
    }
}
