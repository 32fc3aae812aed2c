/*
 * Media picker grid that keeps a selection capped at maxSelectCount and acts as its own item-click
 * listener. convert draws audio items (flag 1) as a fixed icon and all others as Glide thumbnails.
 * It ticks the checkbox when the item is in selectedItems and shows duration text for any flag
 * other than 0. onItemClick toggles membership and rebinds the affected rows so convert redraws
 * them.
 */
package com.allador.video.clip.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.allador.video.clip.entity.MediaModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.List;

public class PickerMediaAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements OnItemClickListener {

    /**
     * Selection in tap order, with membership decided by MediaModel equality. getSelectedItems
     * returns this list itself.
     */
    private final ArrayList<MediaModel> selectedItems = new ArrayList<>();
    private final int maxSelectCount;
    private OnSelectLimitListener selectLimitListener;

    public interface OnSelectLimitListener {
        void onLimitReached();
    }

    public PickerMediaAdapter(List<MediaModel> data, int maxSelectCount) {
        super(R.layout.item_picker_media, data);
        this.setOnItemClickListener(this);
        this.maxSelectCount = maxSelectCount;
    }

    /**
     * Copies the given items into the adapter's own list, so the caller's list is not modified
     * later. It must be non-null.
     */
    public PickerMediaAdapter(List<MediaModel> data, int maxSelectCount, ArrayList<MediaModel> selectedItems) {
        super(R.layout.item_picker_media, data);
        this.setOnItemClickListener(this);
        this.maxSelectCount = maxSelectCount;
        this.selectedItems.clear();
        this.selectedItems.addAll(selectedItems);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {

        QMUIRadiusImageView2 qiv2 = (QMUIRadiusImageView2) holder.getView(R.id.qiv2_item);
        // Flag 1 items get a fixed audio icon shown centered and uncropped instead of a loaded
        // thumbnail.
        if (item.getFlag() == 1) {
            qiv2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            qiv2.setImageResource(R.drawable.icon_audio);
        } else {
            qiv2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(item.getPath()).into(qiv2);
        }

        CheckBox checkBox = holder.getView(R.id.cb_item);
        checkBox.clearFocus();
        // The checkbox state is recomputed on every bind, so recycled rows never keep a stale
        // tick.
        checkBox.setChecked(selectedItems.contains(item));

        TextView textView = (TextView) holder.getView(R.id.tv_item);
        // Flag 0 items hide the duration line, while every other flag shows it.
        if (item.getFlag() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(item.getDuration());
        }

    }

    public ArrayList<MediaModel> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectLimitListener(OnSelectLimitListener listener) {
        this.selectLimitListener = listener;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        MediaModel item = getItem(position);
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            // Single-select mode replaces the selection instead of refusing it. For example, with
            // A selected, tapping B clears A, rebinds A's row, and then adds B.
            if (maxSelectCount == 1 && selectedItems.size() == maxSelectCount) {
                int preIndex = getItemPosition(selectedItems.get(0));
                selectedItems.clear();
                notifyItemChanged(preIndex);
            } else if (selectedItems.size() == maxSelectCount) {
                if (selectLimitListener != null) selectLimitListener.onLimitReached();
                return;
            }
            selectedItems.add(item);
        }
        // Rebinds the tapped row so its checkbox reflects the new state.
        notifyItemChanged(position);
    }

}
