/*
 * Home screen list adapter. Each row loads the entry's image with Glide, showing the launcher icon
 * as a placeholder, and sets the title text.
 */
package com.allador.video.clip.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.allador.video.clip.entity.HomeModel;

public class HomeAdapter extends BaseQuickAdapter<HomeModel, BaseViewHolder> {

    public HomeAdapter() {
        // No initial data is passed, so the rows appear once the caller supplies a list.
        super(R.layout.item_home);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, HomeModel item) {
        // The placeholder is shown until the load completes.
        Glide.with(getContext()).load(item.getImg()).placeholder(R.mipmap.ic_launcher).into((ImageView) holder.findView(R.id.img));
        holder.setText(R.id.title, item.getTitle());
    }

}
