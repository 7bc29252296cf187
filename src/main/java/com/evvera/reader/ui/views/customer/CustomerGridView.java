/*
 * A GridView whose height is measured against a very large AT_MOST bound instead of the height its
 * parent offers. This lets it size itself to all of its rows, so it does not scroll inside its own
 * bounds. The width spec passes through unchanged.
 */
package com.evvera.reader.ui.views.customer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomerGridView extends GridView {
    public CustomerGridView(Context context) {
        super(context);
        initThisView(context,null,0);
    }

    public CustomerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initThisView(context,attrs,0);
    }

    public CustomerGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initThisView(context,attrs,defStyleAttr);
    }
    private void initThisView(Context context, AttributeSet attrs, int defStyleAttr)
    {

    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = 0;

        // Integer.MAX_VALUE >> 1 is 1073741823, the largest size that fits in the 30 low bits a
        // MeasureSpec keeps for size. The two high bits hold the mode.
        expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only delegates to GridView.
        super.onLayout(changed, l, t, r, b);
    }
}
