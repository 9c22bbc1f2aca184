/*
 * Adds a fixed gap after every item except the last in a linear list, by setting only the trailing
 * edge of each item's offsets.
 */
package com.obreno.android.common.recycleview;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 条目之间留空白（最后一项之后不留）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int orientation;

    /**
     * @param orientation LinearLayoutManager.HORIZONTAL / VERTICAL
     */
    public SpaceItemDecoration(int space, int orientation) {
        this.space = space;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Example: space 10 with 3 items in a vertical list gives bottom offsets 10, 10 and 0; any
        // orientation other than HORIZONTAL is treated as vertical.
        boolean last = parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
        int gap = last ? 0 : space;
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, gap, 0);
        } else {
            outRect.set(0, 0, 0, gap);
        }
    }
}
