/*
 * Spaces grid items evenly. Each item's share of horizontalSpacing is split between its left and
 * right sides by column, so every column loses the same width. Each row after the first gets
 * verticalSpacing on top. Columns come from position % spanCount, so every item is taken to span
 * one column.
 */
package com.allador.video.clip.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the columns and rows of a grid (no spacing on the outer edges).
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public GridSpaceItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed report NO_POSITION (-1); their offsets stay at zero.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // With spanCount 3 and spacing 30, the columns get left/right 0/20, 10/10 and 20/0.
        // Adjacent gaps add up to 30, and each column gives up 20.
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        if (position >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }
}
