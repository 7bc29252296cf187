/*
 * ListView that always measures with a huge AT_MOST height, so it sizes to all of its items
 * instead of clipping and scrolling within the parent's bounds.
 */
package com.evvera.reader.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 自定义ListView
 * 可嵌套在ScrollView中使用
 **/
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

    private void initThisView(Context context, AttributeSet attrs, int defStyleAttr) {

    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, well inside the 30-bit size field of a MeasureSpec,
        // so the AT_MOST mode bits stay intact.
        int  height= MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, height);
    }
}
