/*
 * Accumulates page-position and offset samples and reports whether the summed offset is still
 * exactly zero at a given position. setData keeps only the latest position, adds each offset into
 * a running total and counts calls. The total is never reset here, so callers reset it through
 * setOffset and setTimes.
 */
package com.evvera.reader.ui.uitls;

public class ViewPagerScrolledHelper {

//     position: 当前页面，及你点击滑动的页面
//    positionOffset:当前页面偏移的百分比

    private int position;
    private int times = 0;
    private float offset;
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public void setData(int position, float positionOffset) {
        this.position=position;
        // Added, not replaced: one nonzero sample makes isToLeft and isToRight false until
        // setOffset(0) runs.
        offset += positionOffset;
        times++;
    }

    /**
     * 左滑
     */
    public boolean isToLeft(){
        return position == 0 && offset==0.0f;
    }

    /**
     * 右滑
     */
    public boolean isToRight(int view){
        return offset == 0.0f && view == position;
    }
}
