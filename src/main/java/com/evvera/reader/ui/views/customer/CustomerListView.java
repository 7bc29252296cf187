/*
 * A ListView measured against a large AT_MOST height so it lays out all of its rows rather than
 * scrolling within a bounded height. The width spec passes through unchanged.
 */
package com.evvera.reader.ui.views.customer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomerListView extends ListView {
    public CustomerListView(Context context) {
        super(context);
        initThisView(context,null,0);
    }

    public CustomerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initThisView(context,attrs,0);
    }

    public CustomerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initThisView(context,attrs,defStyleAttr);
    }
    private void initThisView(Context context, AttributeSet attrs, int defStyleAttr)
    {

    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = 0;
        // Integer.MAX_VALUE >> 2 is 536870911, which fits the 30-bit size field of a MeasureSpec.
        expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
