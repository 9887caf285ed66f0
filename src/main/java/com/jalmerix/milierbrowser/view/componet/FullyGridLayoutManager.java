/*
 * Grid layout manager that sizes the RecyclerView from its items unless the measure spec is exact.
 * onMeasure calls measureItem for every item. measureItem measures the view at position 0 and
 * writes its size plus margins into the shared cellSize array. onMeasure then adds one cell size
 * per started row, or per started column when horizontal, and takes the cross size from the first
 * cell. Exact specs replace the computed size, and the result goes to the measured fields and
 * setMeasuredDimension.
 */
package com.jalmerix.milierbrowser.view.componet;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FullyGridLayoutManager extends GridLayoutManager {

    private int measuredWidth = 0;
    private int measuredHeight = 0;
    /**
     * Reused output buffer: [0] is one cell's width and [1] its height, margins included. It keeps
     * its old values when a measurement fails or is skipped.
     */
    private int[] cellSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    private void measureItem(RecyclerView.Recycler recycler, int itemIndex, int widthSpec, int heightSpec, int[] measureDimension) {
        // Indexes at or past the item count leave measureDimension unchanged.
        if (itemIndex < getItemCount()) {
            try {
                // every cell is measured from the first item's view
                View child = recycler.getViewForPosition(0);
                if (child != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();

                    // The layout manager's padding is taken from the parent spec, and the child's
                    // own layout width or height decides the resulting child spec.
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    child.measure(childWidthSpec, childHeightSpec);

                    measureDimension[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measureDimension[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void setMeasuredWidth(int measuredWidth) {
        this.measuredWidth = measuredWidth;
    }

    public void setMeasuredHeight(int measuredHeight) {
        this.measuredHeight = measuredHeight;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span = getSpanCount();
        for (int i = 0; i < count; i++) {
            // Both specs are UNSPECIFIED, so the item may take its preferred size.
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), cellSize);

            if (getOrientation() == HORIZONTAL) {
                // Horizontal: a new column starts every span items, and each start adds one cell
                // width.
                if (i % span == 0) {
                    width = width + cellSize[0];
                }
                // The cross-axis size is taken from the first item only.
                if (i == 0) {
                    height = cellSize[1];
                }
            } else {
                // Vertical: with span 5 and 12 items, i = 0, 5 and 10 each start a row, so the
                // height is three cell heights.
                if (i % span == 0) {
                    height = height + cellSize[1];
                }
                if (i == 0) {
                    width = cellSize[0];
                }
            }
        }
        // Only EXACTLY replaces the computed width; AT_MOST and UNSPECIFIED keep it as computed,
        // and the empty cases make the fall-through harmless.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        // The computed size is also kept in measuredWidth and measuredHeight before it is applied.
        setMeasuredHeight(height);
        setMeasuredWidth(width);
        setMeasuredDimension(width, height);
    }
}
