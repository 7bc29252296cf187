/*
 * Shows a popup that steps through a list of image resources, one per tap on the image, and closes
 * itself after the last one. setData loads the list and shows the first image. The click listener
 * advances the shared index, and once the index passes the end the window is dismissed and the
 * optional DismissListener is told.
 */
package com.evvera.reader.ui.launch.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evvera.reader.R;
import com.evvera.reader.ui.common.BasePopupWindow;

import java.util.List;

public class LaunchPopupWindow extends BasePopupWindow {
    private ImageView imgShow;
    private int index = 0;
    private List<Integer> images;
    private DismissListener dismissListener;
    public LaunchPopupWindow(Context context) {
        super(context);
    }
    public void setData(List<Integer> images){
        this.images = images;
        // The list must hold at least one entry, since get(0) is read before any size check, and
        // initView must already have found imgShow.
        if(images != null && images.get(0)!= null){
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
        imgShow = root.findViewById(R.id.pop_launch_image);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        imgShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(images == null){
                    //判断图片条目组是否创建成功
                    return;
                }else {
                    // With three images, the first two taps show images 1 and 2, and the third tap
                    // makes index 3, which dismisses the window.
                    index++;
                    if(index < images.size()){
                        //当前角标小于条目总数，获取下一帧图片
                        imgShow.setImageResource(images.get(index));
                    }else {
                        // 超过条目总数
                        mWindow.dismiss();
                        if(dismissListener!=null){
                            dismissListener.onDismissed();
                        }
                    }
                }
            }
        });
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismissed();
    }

}
