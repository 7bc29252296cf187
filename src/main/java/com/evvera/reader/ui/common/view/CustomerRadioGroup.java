/*
 * Single-choice group of RadioButtons laid out by FlexboxLayout, so the buttons can wrap onto
 * several lines. Each child carries a MyTag holding its index, which onViewAdded refreshes on
 * every add. When a button becomes checked, the listener receives its index and all other children
 * are unchecked. After each layout pass, handSecondItemLeft pads the first child of a wrapped line
 * so its left edge lines up with the second child's.
 */
package com.evvera.reader.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.google.android.flexbox.FlexboxLayout;

public class CustomerRadioGroup extends FlexboxLayout
{
    private    RadioButton   mRadio =null;
    private OnItemCheckedChangeListener itemCheckedChangeListener;
    /**
     * Scratch reference reused by onViewAdded and clearOtherRadioChecked; it carries no state
     * between calls.
     */
    private    RadioButton mTemple;

    public CustomerRadioGroup(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    public void setItemCheckedChangeListener(OnItemCheckedChangeListener itemCheckedChangeListener)
    {
        this.itemCheckedChangeListener = itemCheckedChangeListener;
    }

    private boolean addPadding=false;
    public CustomerRadioGroup(Context context) {
        this(context, null);
    }
    public CustomerRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Every child's index follows the current child order; a child already tagged keeps its
        // padded mark.
        int n=getChildCount();
        for(int i=0;i<n;i++){
            View view=  getChildAt(i);
            if (view.getTag() instanceof MyTag) ((MyTag) view.getTag()).setIndex(i);
            else view.setTag(new MyTag(i));
        }
        // Each added RadioButton gets its own listener. Only a change to checked acts; unchecking
        // is ignored.
        if (child instanceof RadioButton) {

            mTemple=     (RadioButton)child;
            mTemple.setOnCheckedChangeListener(new CompoundButton. OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
                    if(isChecked){
                        if (itemCheckedChangeListener != null) {

                            // The loop above gives every child a MyTag, so this cast holds unless
                            // the tag is replaced later.
                            MyTag mytag=(MyTag) buttonView.getTag();

                            int bindex = mytag.getIndex();
                            itemCheckedChangeListener.onChekedChanged(buttonView, buttonView.isChecked(), bindex);
                        }
                        // The setChecked(false) calls this makes reach the other buttons'
                        // listeners with isChecked false, which do nothing, so there is no
                        // recursion.
                        clearOtherRadioChecked(buttonView);
                    }
                }
            });

        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        // Runs after super so that getLeft reflects the positions Flexbox just assigned.
        handSecondItemLeft();
    }

    /**
     * Example: child 1 has left 120, and child 5 wrapped to left 0 with padding-left 10. Child 5
     * gets padding-left 130 and marker 223. Only the first match per call is padded, and children
     * before index 4 are never checked. setPadding requests a new layout, so a later pass can pad
     * the next wrapped line.
     */
    public void handSecondItemLeft()
    {
        int n=getChildCount();
        if(n>4) {

            int left=getChildAt(1).getLeft();
            for(int i=4;i<n;i++){
                View view=  getChildAt(i);
                int mLeft = view.getLeft();


                MyTag mtag=(MyTag) view.getTag();
                // The 223 marker keeps an already padded child from being padded again.
                if(mLeft<left && mtag.getTag()!=223) {//说明是断行的第一个元素,所以不对齐
                    int padding = left - mLeft + view.getPaddingLeft();
                    view.setPadding(padding, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                    mtag.setTag(223);
                    break;
                }
            }

        }
    }

    /**
     * 在选中其中一个RadioButton后,把其他RadioButton全部置false
     * @param buttonView
     */
    private void clearOtherRadioChecked(CompoundButton buttonView){
        int n=getChildCount();
        for(int i=0;i<n;i++) {
            // Every child must be a RadioButton, or this cast throws.
            mTemple=(RadioButton) getChildAt(i);
            if(buttonView!=mTemple) mTemple.setChecked(false);
        }

    }

    /**
     * index is the child's current position; tag is 0 until handSecondItemLeft pads the child and
     * sets it to 223.
     */
    public static class  MyTag{
        private int index;
        private int tag=0;
        public MyTag(){

        }
        public MyTag(int i){
            index=i;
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
    /**
     * Called only when a button becomes checked, so ischecked is always true, with index from its
     * MyTag.
     */
    public interface  OnItemCheckedChangeListener{
        public void onChekedChanged(CompoundButton buttonView,boolean ischecked,int index);
    }
}
