// Stand-in for the Sina Weibo SDK's progress dialog: a plain platform progress dialog.
package com.sina.weibo.sdk.component.view;

import android.app.ProgressDialog;
import android.content.Context;

public class AppProgressDialog extends ProgressDialog {
    public AppProgressDialog(Context context) {
        super(context);
    }
}
