/*
 * A FlexboxLayout that acts as one single-choice radio group across wrapped rows. Every child
 * added gets a MyTag holding its index. Each RadioButton added gets a listener that, when it
 * becomes checked, reports that index to the item listener and unchecks all other children. After
 * each layout, handSecondItemLeft indents at most one child from index 4 onward to the second
 * child's left edge, and marks it so it is not padded again.
 */
package com.evvera.reader.ui.views.customer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.google.android.flexbox.FlexboxLayout;

public class CustomerRadioGroup extends FlexboxLayout {
    private RadioButton mRadio = null;
    /**
     * Scratch reference, overwritten by both onViewAdded and clearOtherRadioChecked.
     */
    private RadioButton mTemple;
    private OnItemCheckedChangeListener itemCheckedChangeListener;
    private boolean addPadding = false;

    public void setItemCheckedChangeListener(OnItemCheckedChangeListener itemCheckedChangeListener) {
        this.itemCheckedChangeListener = itemCheckedChangeListener;
    }

    public interface OnItemCheckedChangeListener {
        /**
         * Called only for check events, so isChecked is true; pos is the child index held in
         * MyTag.
         */
        void onChekedChanged(CompoundButton btn, boolean isChecked, int pos);
    }

    public CustomerRadioGroup(Context context) {
        this(context, null);
    }

    public CustomerRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerRadioGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Each add updates every child's tag with its current index, replacing any tag set
        // elsewhere, so positions follow child order.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
                View mItemView = getChildAt(i);
                Object oldTag = mItemView.getTag();
                // Reusing an existing MyTag keeps its padding marker, so a child that is already
                // indented stays unpadded afterwards.
                if (oldTag instanceof MyTag) {
                    ((MyTag) oldTag).setIndex(i);
                } else {
                    MyTag mTag = new MyTag(i);
                    mItemView.setTag(mTag);
                }
        }
        if (child instanceof RadioButton) {
            mTemple = (RadioButton) child;
            // Replaces any checked-change listener the button already had.
            mTemple.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (itemCheckedChangeListener != null) {
                            MyTag mTag = (MyTag) buttonView.getTag();
                            int pos = mTag.getIndex();
                            itemCheckedChangeListener.onChekedChanged(buttonView, buttonView.isChecked(), pos);
                        }
                        // Unchecking the others fires their listeners with isChecked false, which
                        // do nothing, so this does not recurse.
                        clearOtherRadioChecked(buttonView);
                    }
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // setPadding requests another layout, so repeated passes can indent further children one
        // per pass.
        handSecondItemLeft();
    }

    public void handSecondItemLeft()
    {
        int childCount = getChildCount();
        if(childCount>4)
        {
            // Marker stored in MyTag.tag; a new MyTag has tag 0 and so counts as unpadded.
            final int ADDPADDING = 223;
            View twoView = getChildAt(1);
            int twoLeft= twoView.getLeft();
            for(int i =4;i<childCount;i++)
            {
                View iView = getChildAt(i);
                int iLeft = iView.getLeft();
                // Assumes onViewAdded has already given this child a MyTag.
                MyTag myTag = (MyTag) iView.getTag();
                if(iLeft<twoLeft&&myTag.getTag()!=ADDPADDING)
                {
                    // Example: the second child's left edge is 200, this child's is 40 and its
                    // left padding is 10, so the new padding is 200 - 40 + 10 = 170. That moves
                    // its content 160 to the right.
                    int padding = twoLeft - iLeft+iView.getPaddingLeft();
                    //增加padding
                    iView.setPadding(padding,iView.getPaddingTop(),iView.getPaddingRight(),iView.getPaddingBottom());
                    myTag.setTag(ADDPADDING);
                    // Stops after the first child it pads, so each call changes at most one view.
                    return;
                }
            }
        }
    }

    private void clearOtherRadioChecked(CompoundButton buttonView) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Every child must be a RadioButton here, or the cast throws.
            mTemple = (RadioButton) getChildAt(i);
            if (buttonView != mTemple) {
                mTemple.setChecked(false);
            }
        }
    }
    /**
     * index is the child's position, rewritten on each add; tag is the padding marker, 0 until
     * handSecondItemLeft sets it.
     */
    public static class MyTag {
        private int index;
        private int tag;

        public MyTag() {
        }

        public MyTag(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }
    }
}
