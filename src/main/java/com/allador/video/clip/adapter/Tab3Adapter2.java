/*
 * List adapter for DataModel entries using the tab3_item2 layout, binding each row in the same way
 * as Tab3Adapter1.
 */
package com.allador.video.clip.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.allador.video.clip.entity.DataModel;

public class Tab3Adapter2 extends BaseQuickAdapter<DataModel, BaseViewHolder> {

	public Tab3Adapter2() {
		super(R.layout.tab3_item2);
	}

	@Override
	protected void convert(@NonNull BaseViewHolder holder, DataModel item) {
		// The image loads asynchronously, and the launcher icon shows until it completes.
		Glide.with(getContext()).load(item.img).placeholder(R.mipmap.ic_launcher).into((ImageView) holder.findView(R.id.img));
		holder.setText(R.id.title, item.title);
	}
}
