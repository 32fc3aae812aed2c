// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder: finds and sets the item's views by id.
package com.chad.library.adapter.base.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View view) {
        super(view);
    }

    public <T extends View> T findView(int viewId) {
        return itemView.findViewById(viewId);
    }

    public <T extends View> T getView(int viewId) {
        return findView(viewId);
    }

    public void setText(int viewId, CharSequence text) {
        this.<TextView>getView(viewId).setText(text);
    }

    public void setImageResource(int viewId, int resId) {
        this.<ImageView>getView(viewId).setImageResource(resId);
    }

    public void setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
    }
}
