/*
 * Base for list adapters that highlight exactly one row. It keeps a single checked index, and when
 * that index changes it rebinds only the old and new rows, so each subclass's convert can compare
 * an item's position against checkedPosition.
 */
package com.allador.video.clip.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /**
     * 当前选中项
     */
    protected int checkedPosition;

    public BaseCheckPositionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * Returns false and changes nothing if the index is already checked or past the last item. For
     * example, with 5 items, 5 is rejected.
     */
    public boolean setCheckedPosition(int checkedPosition) {
        if (this.checkedPosition == checkedPosition) return false;
        if (checkedPosition > getItemCount() - 1) return false;
        // The old index is saved first so both the previously checked row and the new one get
        // rebound.
        int preChecked = this.checkedPosition;
        this.checkedPosition = checkedPosition;
        notifyItemChanged(preChecked);
        notifyItemChanged(this.checkedPosition);
        return true;
    }
}
