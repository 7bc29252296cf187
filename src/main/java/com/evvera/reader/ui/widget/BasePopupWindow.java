/*
 * Base for app popups. The constructor inflates the subclass layout into root, wraps it in a
 * PopupWindow and applies window defaults, then calls the hooks initView, initData and
 * initListener in that order. show toggles the window at a gravity and calls showed() only when
 * the window actually appears. setBlackBackground dims the host activity, and any dismissal
 * restores full opacity.
 */
package com.evvera.reader.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.evvera.reader.ui.base.BaseActivity;
import com.evvera.reader.ui.base.BaseInterface;
import com.evvera.reader.utils.AntLog;

public abstract class BasePopupWindow implements BaseInterface {

    protected Context context;

    protected View root;

    protected LayoutInflater inflater;

    protected PopupWindow mWindow;

    public abstract int getLayout();

    public BasePopupWindow(Context context) {
        onCreate(context);
    }

    /**
     * This runs from the superclass constructor, so subclass field initializers and constructor
     * bodies have not run yet when the hooks are called. A subclass field assigned in its
     * constructor is still null inside initView or initListener.
     */
    public void onCreate(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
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
                backgroundAlpha(1f);
            }
        });
        initListener();

    }

    public void showed() {

    }

    /**
     * Full width and content height, not focusable, not closed by outside touches, and given a
     * transparent background.
     */
    protected void initThisWindow() {
        mWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setOutsideTouchable(false);
        mWindow.setFocusable(false);
        mWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public PopupWindow getPopupWindow() {
        return mWindow;
    }


    public void show(View attachView, boolean toShow) {
        show(attachView, toShow, Gravity.BOTTOM);
    }

    /**
     *
     * @param attachView 父布局
     * @param toShow 显示/隐藏
     * @param gravity 显示位置
     */
    public void show(View attachView, boolean toShow, int gravity) {
        if (toShow) {
            // A window that is already showing or already hidden is left as it is, so showed()
            // fires once per appearance.
            if (!mWindow.isShowing()) {
                mWindow.showAtLocation(attachView, gravity, 0, 0);
                showed();
            }
        } else {
            if (mWindow.isShowing()) {
                mWindow.dismiss();
            }
        }
    }

    /**
     * 设置全局黑背景
     */
    public void setBlackBackground() {
        backgroundAlpha(0.40f);


    }

    private void backgroundAlpha(float bgAlpha) {
        // Only a BaseActivity context is affected; any other context leaves the window alone.
        // Alpha 0.4 dims the whole activity window, and 1 restores it.
        if (context != null && context instanceof BaseActivity) {
            AntLog.i(getClass().getName(), getClass().getName() + ",     设置透明背景");
            BaseActivity activity = (BaseActivity) context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha; //0.0-1.0
            activity.getWindow().setAttributes(lp);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

}
