/*
 * Ad dislike dialog that shows the feedback options of a DislikeInfo as one flat list and reports
 * which one was tapped. The constructor flattens nested filter words into leaf entries. onCreate
 * binds that list to the TTDislikeListView through the inner adapter, which renders each entry as
 * a plain centered text view. A tap dismisses the dialog and then passes the chosen FilterWord to
 * the listener given to setSelectListener.
 */
package com.allador.video.clip.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.aiivdc.wteqhuz.rjmlwh.R;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

import java.util.ArrayList;
import java.util.List;

public class CustomDislikeDialog extends TTDislikeDialogAbstract {

    @Override
    public int getLayoutId() {
        // The layout must contain the list view whose id is returned below and looked up in
        // onCreate.
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // Tells the base class which views in the layout act as dislike lists.
        return new int[]{R.id.lv_dislike_custom};
    }

    /**
     * dislikeInfo must be non-null. If its filter words are null, the flattened list is empty and
     * the dialog shows no rows.
     */
    public CustomDislikeDialog(@NonNull Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
        filterWords = flattenFilterWords(dislikeInfo.getFilterWords());
        personalizationPrompt = dislikeInfo.getPersonalizationPrompt();
    }

    /**
     * Depth-first flattening in which an option with second-level options is replaced by its
     * leaves and the parent itself is dropped. For example, [A, B{B1, B2}, C] becomes [A, B1, B2,
     * C].
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> filterWords) {
        List<FilterWord> result = new ArrayList<>();
        if (filterWords != null) {
            for (FilterWord filterWord : filterWords) {
                if (filterWord.hasSecondOptions())
                    result.addAll(flattenFilterWords(filterWord.getOptions()));
                else
                    result.add(filterWord);
            }
        }
        return result;
    }

    final DislikeInfo dislikeInfo;
    final PersonalizationPrompt personalizationPrompt;
    /**
     * Flattened leaf options in display order; never null after construction.
     */
    final List<FilterWord> filterWords;

    /**
     * May be null, in which case a tap only dismisses the dialog.
     */
    private OnFilterSelectedListener selectListener;

    public interface OnFilterSelectedListener {
        void onFilterSelected(FilterWord filterWord);
    }

    public interface OnDislikeListener {
    }

    public void setSelectListener(OnFilterSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setOnDislikeListener(OnDislikeListener listener) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView ttDislikeListView = findViewById(R.id.lv_dislike_custom);
        ttDislikeListView.setAdapter(new FilterWordAdapter());
        ttDislikeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissal comes first, so the dialog closes whether or not a listener is set.
                dismiss();
                if (selectListener != null) {
                    FilterWord filterWord = null;
                    // Any failure while fetching or casting the item is swallowed. The listener
                    // then receives null, so it must accept null.
                    try {
                        filterWord = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable ignored) {
                    }
                    selectListener.onFilterSelected(filterWord);
                }
            }
        });
    }

    class FilterWordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord filterWord = (FilterWord) getItem(position);
            // A fresh TextView is built on every call and convertView is not reused. The padding
            // of 40 is in pixels.
            TextView tv = new TextView(getContext());
            tv.setPadding(40, 40, 40, 40);
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.CENTER);
            tv.setText(filterWord.getName());
            return tv;
        }
    }
}
