/*
 * List adapter for DataModel entries using the tab3_item1 layout. It loads each entry's image with
 * Glide behind a launcher-icon placeholder and shows its title.
 */
package com.allador.video.clip.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.allador.video.clip.entity.DataModel;

public class Tab3Adapter1 extends BaseQuickAdapter<DataModel, BaseViewHolder> {

	public Tab3Adapter1() {
		super(R.layout.tab3_item1);
	}

	@Override
	protected void convert(@NonNull BaseViewHolder holder, DataModel item) {
		// Reads DataModel's img and title fields directly instead of through getters.
		Glide.with(getContext()).load(item.img).placeholder(R.mipmap.ic_launcher).into((ImageView) holder.findView(R.id.img));
		holder.setText(R.id.title, item.title);
	}
}
