/*
 * Popup that steps through a list of image resources. setData shows the first image, and each tap
 * on the image advances by one. A tap past the last image dismisses the window and calls the
 * optional DismissListener.
 */
package com.evvera.reader.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evvera.reader.R;

import java.util.List;

public class LaunchPopupWindow extends BasePopupWindow {

    private ImageView imgShow;
    private DismissListener dismissListener;
    private List<Integer> images;
    private int index = 0;

    public LaunchPopupWindow(Context context) {
        super(context);
    }

    /**
     * Resets the sequence to the first image. A null list leaves the current image in place and
     * makes taps do nothing.
     */
    public void setData(List<Integer> data){
        images = data;
        if (images != null && images.get(0) != null){
            index = 0;
            imgShow.setImageResource(images.get(index));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.popup_launch_window_layout;
    }

    @Override
    public void initView() {
        imgShow = (ImageView) root.findViewById(R.id.pop_launch_image);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        imgShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (images != null){
                    // With three images, the first two taps show images 1 and 2, and the third tap
                    // dismisses the window and notifies the listener.
                    index ++;
                    if (index < images.size()){
                        imgShow.setImageResource(images.get(index));
                    }else{
                        mWindow.dismiss();
                        if (dismissListener != null){
                            dismissListener.onDismissed();
                        }
                    }
                }
            }
        });
    }

    /**
     * Called at the end of the image sequence, but not when the window is closed in other ways.
     */
    public interface DismissListener {
        void onDismissed();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
