/*
 * Dialog base with a chosen theme whose toShow calls show or dismiss only when the showing state
 * would actually change.
 */
package com.evvera.reader.ui.wealcenter.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Window;

/**
 * 福利中心 对话框基类: no title bar; toShow shows or hides it.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // requestWindowFeature must run before content is set, which is why it is called in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void toShow(boolean show) {
        if (show) {
            if (!isShowing()) {
                show();
            }
        } else if (isShowing()) {
            dismiss();
        }
    }
}
