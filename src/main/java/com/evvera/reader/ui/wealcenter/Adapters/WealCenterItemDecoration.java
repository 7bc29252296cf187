/*
 * Reserves space under every list row and paints it in one colour. getItemOffsets sizes the space,
 * and onDraw fills the same rectangle below each visible child. Both pick the height by whether
 * the row is at adapter position 0.
 */
package com.evvera.reader.ui.wealcenter.Adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvera.reader.R;

/**
 * 福利中心 分割线: a wide gap under the head row, a thin line under each task row.
 */
public class WealCenterItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int headGap;
    private final int line;

    public WealCenterItemDecoration(Context context) {
        // The colour and sizes are resolved once here, so a theme or dimension change needs a new
        // decoration.
        paint.setColor(ContextCompat.getColor(context, R.color.bac_line));
        headGap = context.getResources().getDimensionPixelSize(R.dimen.weal_center_head_gap);
        line = context.getResources().getDimensionPixelSize(R.dimen.weal_center_line);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets headGap and every other position gets line; a removed child reports
        // NO_POSITION (-1) and so also gets line.
        outRect.bottom = parent.getChildAdapterPosition(view) == 0 ? headGap : line;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int gap = parent.getChildAdapterPosition(child) == 0 ? headGap : line;
            // Spans the padded width from the child's bottom down by the same gap that
            // getItemOffsets reserved. ItemDecoration.onDraw paints beneath the children, so only
            // the gap shows.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + gap, paint);
        }
    }
}
