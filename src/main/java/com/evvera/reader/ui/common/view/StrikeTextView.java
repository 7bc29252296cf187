package com.evvera.reader.ui.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view that always draws its text with a strike-through line.
 */
public class StrikeTextView extends AppCompatTextView {

    public StrikeTextView(Context context) {
        super(context);
        strikeFlag();
    }

    public StrikeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        strikeFlag();
    }

    public StrikeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strikeFlag();
    }
    /**
     * The strike-through flag is added to the current flag set, so any paint flags present
     * before this call are kept.
     */
    private void strikeFlag(){
        //给textView设置删除线
        getPaint().setFlags(getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
