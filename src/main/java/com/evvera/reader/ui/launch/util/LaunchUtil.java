/*
 * Shows the app-update dialog and runs the upgrade flow from it. showDownLoadDialog fills a
 * fixed-width, non-cancelable dialog from a VersionInfoBean, then wires two buttons. One closes
 * the dialog or ends the process, depending on whether the update is required. The other gets
 * storage permission, reuses a saved APK when its MD5 matches the expected value, and otherwise
 * downloads it through AppUtil, checks the MD5 again and opens the system installer.
 * AppUtil.isDownloading is reset to false each time the dialog is shown.
 */
package com.evvera.reader.ui.launch.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evvera.reader.R;
import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.book.VersionInfoBean;
import com.evvera.reader.http.download.DownloadApk;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AntToast;
import com.evvera.reader.utils.AppUtil;
import com.evvera.reader.utils.DimensUtil;
import com.evvera.reader.utils.MD5Util;

import java.io.File;

public class LaunchUtil {
    public static void showDownLoadDialog(final VersionInfoBean versionInfoBean, final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);//设置是否可取消, true:可以   false: 不可以
        View downView = View.inflate(MyApplication.getContext(), R.layout.dialog_download, null);
        final ImageView btnExitApp = (ImageView) downView.findViewById(R.id.btn_exit_app);
        TextView tvDownloadTitle = (TextView) downView.findViewById(R.id.tv_dialog_title);
        TextView tvDownloadDesc = (TextView) downView.findViewById(R.id.tv_update_desc);
        final TextView btnDownload = (TextView) downView.findViewById(R.id.btn_update);
        //创建一个和布局一样的dialog
        final AlertDialog dialog = builder.create();
        //保证设置到Dialog中的view没有内边距, 上下左右的内内边距为 0
        dialog.setView(downView, 0, 0, 0, 0);
        dialog.show();
        AppUtil.isDownloading = false;
        // The width is set after show() and fixed at 280dp, converted to pixels.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = DimensUtil.dp2px(280);
        window.setAttributes(attributes);
        tvDownloadTitle.setText("春暖阅读" + versionInfoBean.getOuterVersion() + "版本更新");
        // Each <br> in the description becomes a line break, so "fix A<br>fix B" shows on two
        // lines.
        tvDownloadDesc.setText(versionInfoBean.getDesc().replaceAll("<br>", "\n"));
        //设置点击事件
        btnExitApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog can close when the update is optional or in debug builds; for a
                // required update this button ends the process instead, so the user cannot go on
                // without updating.
                if (MyApplication.DEBUG || !versionInfoBean.isRequiredUpdate()) {//DEBUG强制可用
                    dialog.dismiss();
                } else {
                    System.exit(0);//退出应用
                }
            }
        });
        //点击升级
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AntLog.e("下载地址", "*****" + versionInfoBean.getApkUrl());
                //Android 6.0申请动态权限
                if (Build.VERSION.SDK_INT>=23) {//Android 6.0申请权限
                    // On API 23 and later the write-storage permission is checked at tap time. If
                    // it is missing, a request goes out with code 1002 and the tap ends here, so
                    // the user has to tap the button again after granting.
                    if (ContextCompat.checkSelfPermission(MyApplication.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            !=PackageManager.PERMISSION_GRANTED) {//没有授权
                        Toast.makeText(activity,"春暖阅读需要获得您手机写SD卡的权限,请点击允许。",Toast.LENGTH_LONG).show();
                        ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1002);
                        return;
                    }
                }
                //生成SD卡路径
                String path = AppUtil.getSDPath();
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The file name is appended directly to the returned path, so every download and
                // reuse check targets the same file.
                path = path + "bcReader.apk";
                File apkFile = new File(path);
                //判断文件是否存在, 获取文件的MD5值进行校验
                if (apkFile.exists() && versionInfoBean.getFileMd5() != null && versionInfoBean.getFileMd5().equals(MD5Util.getFileMD5(apkFile))) {
                    //跳转到apk系统安装页面
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    activity.startActivity(installIntent);
                } else {
                    AppUtil.DownloadAndInstallApk(path, versionInfoBean.getApkUrl(), btnDownload, new DownloadApk.DownloadApkListener() {
                        @Override
                        public void onSuccessful(String path) {
                            //下载成功, 获取文件的MD5值进行校验
                            File apk = new File(path);
                            String fileMD5 = MD5Util.getFileMD5(apk);
                            // The downloaded file is checked against the expected MD5 before
                            // installing. Because the comparison starts from the computed hash, a
                            // null hash or a null expected value both end in the error toast.
                            if (fileMD5 != null && fileMD5.equals(versionInfoBean.getFileMd5())) {
                                //跳转到apk系统安装页面
                                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                                installIntent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                                activity.startActivity(installIntent);
                            } else {
                                AntToast.show("文件错误,请重新下载更新");
                            }
                        }
                    });
                }
            }
        });
    }

}
