/*
 * Dialog shown for a repeated sign-in: the constructor centers the window, inflates the signed
 * layout and looks up the title and message views, which setStr later fills. Construction must
 * finish before setStr, since setStr writes to those looked-up views.
 */
package com.evvera.reader.ui.wealcenter.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.evvera.reader.R;

/**
 * 重复签到
 */

public class ReSignedDialog extends BaseDialog {

    private TextView title;

    private TextView mess;

    public ReSignedDialog(@NonNull Context context) {
        this(context, 0);
    }

    public ReSignedDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        setContentView(R.layout.dialog_weal_center_signed_layout);
        title = (TextView) findViewById(R.id.dialog_weal_signed_title);
        mess = (TextView) findViewById(R.id.dialog_weal_signed_mess);
    }

    /**
     * Null or empty arguments are skipped, so the text defined in the layout stays in place for
     * that view.
     */
    public void setStr(String titleStr, String messStr) {
        if (!TextUtils.isEmpty(titleStr)) {
            title.setText(titleStr);
        }
        if (!TextUtils.isEmpty(messStr)) {
            mess.setText(messStr);
        }
    }
}
