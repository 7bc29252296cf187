/*
 * GridView that measures its height against a very large AT_MOST limit instead of the parent's
 * spec. It therefore sizes to the height of all its rows rather than scrolling within a bounded
 * height, which lets it sit inside another scrolling container.
 */
package com.evvera.reader.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义GridView
 * 使其实现和ListView类似，可嵌套在ScrollView中使用
 **/
public class CustomerGridView extends GridView {
    public CustomerGridView(Context context) {
        super(context);
        initThisView(context, null, 0);
    }

    public CustomerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initThisView(context, attrs, 0);
    }

    public CustomerGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initThisView(context, attrs, defStyleAttr);
    }

    private void initThisView(Context context, AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 1 is 1073741823 (0x3FFFFFFF), the largest size a MeasureSpec's
        // 30-bit size field holds; the top two bits carry the mode. Under AT_MOST with this bound,
        // the grid measures all rows and reports their total height.
        int heightMeasured = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasured);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
