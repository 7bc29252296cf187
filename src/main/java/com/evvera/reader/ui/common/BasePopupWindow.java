/*
 * Base for popup windows. A subclass supplies the layout and its own setup; the base inflates the
 * layout into a full-width, content-height PopupWindow, shows or hides it at a gravity on an
 * anchor view, and dims the host activity. The constructor runs all setup at once: window
 * defaults, then initView, initData and the listener setup. Because of this, subclass field
 * initializers have not yet run when those hooks execute. Dimming changes the alpha of the
 * activity window, and the dismiss listener undoes it.
 */
package com.evvera.reader.ui.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.evvera.reader.core.interfaces.BaseInterface;
import com.evvera.reader.ui.common.activity.BaseActivity;
import com.evvera.reader.utils.AntLog;

public abstract class BasePopupWindow implements BaseInterface{

    protected PopupWindow mWindow;
    protected View root;
    protected Context context;
    protected LayoutInflater inflater;

    public BasePopupWindow(Context context) {
        onCreate(context);
    }

    public void onCreate(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's layout params are dropped and the sizes set in
        // initThisWindow decide the window size.
        root = inflater.inflate(getLayout(), null);
        mWindow = new PopupWindow(root);

        initThisWindow();
        initView();
        initData();
        thisListener();
    }


    public void thisListener() {
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal, whether through dismiss, show with false, or the system,
                // restores full opacity and undoes setBlackBackground.
                backgroundAlpha(1f);
            }
        });

        initListener();
    }

    public abstract int getLayout();

    /**
     * 在窗口显示后调用
     */
    public void showed() {

    }

    /**
     * Defaults that subclasses may override. The background is a fully transparent color, so only
     * the inflated layout is visible.
     */
    protected void initThisWindow() {
        mWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setOutsideTouchable(false);
        mWindow.setFocusable(false);
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
    }


    public PopupWindow getPopupWindow() {
        return mWindow;
    }

    public void show(View attachView, boolean toShow) {
        show(attachView, toShow, Gravity.BOTTOM);
    }

    public void show(View attachView, boolean toShow, int gravity) {
        if (toShow) {
            // A window that is already showing is left alone, so showed runs once per opening.
            if (!mWindow.isShowing()) {

                mWindow.showAtLocation(attachView, gravity, 0, 0);

                showed();
            }
        } else {
            if (mWindow.isShowing())
                mWindow.dismiss();
        }
    }

    /**
     * 设置黑色背景
     */
    public void setBlackBackground() {
        // Sets the host activity window to 40% opacity; it goes back to 1 when the popup is
        // dismissed.
        backgroundAlpha(0.4f);
    }

    /**
     * 设置背景透明度
     */
    private void backgroundAlpha(float bgAlpha) {

        // Only a BaseActivity context is dimmed; with null or any other context the call does
        // nothing.
        if (context != null && context instanceof BaseActivity) {

            AntLog.i(this.getClass().getName(), this.getClass().getName() + ",     设置透明背景");
            BaseActivity activity = (BaseActivity) context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            activity.getWindow().setAttributes(lp);
        }

    }


    /**
     * Returns true only when a window that was showing has been closed.
     */
    public boolean dismiss() {
        if ((mWindow != null) && mWindow.isShowing()) {
            mWindow.dismiss();
            return true;
        }
        return false;
    }
}
