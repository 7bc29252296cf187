/*
 * Dialog shown after a successful sign-in: the constructor centers the window, clears its
 * background and inflates the success layout, then looks up its views, fills data and wires the
 * close button, in that order. Only the close view gets a click listener, and clicking it
 * dismisses the dialog.
 */
package com.evvera.reader.ui.wealcenter.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.evvera.reader.R;

/**
 * 签到成功对话框
 */

public class SignedSuccessDialog extends BaseDialog implements View.OnClickListener {

    private TextView title;

    private TextView juan;

    private TextView mess;

    private TextView shuTitle;

    private GridView gridView;

    private TextView close;

    public SignedSuccessDialog(@NonNull Context context) {
        this(context, 0);
    }

    public SignedSuccessDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        // A fully transparent window background lets the layout's own background and shape show
        // without the default dialog frame around it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(00, 00, 00, 00)));
        // The content view must be set before initView, since findViewById searches the inflated
        // layout and would otherwise find none of these views.
        setContentView(R.layout.dialog_weal_center_signed_success_layout);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.dialog_weal_success_title);
        juan = (TextView) findViewById(R.id.dialog_weal_success_juan);
        mess = (TextView) findViewById(R.id.dialog_weal_success_mess);
        shuTitle = (TextView) findViewById(R.id.dialog_weal_success_shu_title);
        close = (TextView) findViewById(R.id.dialog_weal_success_exit);
        gridView = (GridView) findViewById(R.id.dialog_weal_success_shu_grid);
    }

    private void initData() {
    }

    public void initListener() {
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_weal_success_exit:
                // Dismisses only while showing, so a repeated click does nothing.
                if (isShowing()) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
}
