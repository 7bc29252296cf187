/*
 * Hosts the app's main tabbed screen: a radio group switches between lazily created tab fragments
 * inside one frame, and changeFragment hides the current fragment and adds or shows the next in a
 * single transaction. On start it launches MonitorService and broadcasts a start event, opens any
 * screen carried by a push-message extra, and shows an update dialog when Setting.versionInfoBean
 * is set. That dialog can download an APK, check its MD5 digest and hand it to the installer. Each
 * time the window gains focus, a one-time guide overlay and then a new-user gift popup may appear,
 * gated by maskHidden, isToLogin, shared preferences and the login result. The back key returns to
 * the shelf tab and then needs a second press within two seconds to quit.
 */
package com.evvera.reader.ui.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvera.reader.R;
import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.book.UserInfoBean;
import com.evvera.reader.beans.book.VersionInfoBean;
import com.evvera.reader.beans.push.PushCustomMessage;
import com.evvera.reader.beans.push.PushExtra;
import com.evvera.reader.common.Setting;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.http.download.DownloadApk;
import com.evvera.reader.services.MonitorService;
import com.evvera.reader.ui.base.BaseActivity;
import com.evvera.reader.ui.base.BaseFragment;
import com.evvera.reader.ui.fragments.BookShelfFragment;
import com.evvera.reader.ui.fragments.BookStacksFragment;
import com.evvera.reader.ui.fragments.FindFragment;
import com.evvera.reader.ui.fragments.MyFragment;
import com.evvera.reader.ui.uitls.StringUtils;
import com.evvera.reader.ui.widget.LaunchPopupWindow;
import com.evvera.reader.ui.widget.NovicePacksPopupWindow;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AntToast;
import com.evvera.reader.utils.AppUtil;
import com.evvera.reader.utils.DimensUtil;
import com.evvera.reader.utils.MD5Util;
import com.evvera.reader.utils.MySharedPreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the click listener for the tab buttons and the user-home entry, dispatching on the
 * clicked view's id.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code checked in onActivityResult; any result returned under it marks the activity as
     * having come back from login.
     */
    public static final int REQUEST_LOGIN = 1110   ;

    /**
     * Tab constants equal the radio-button view ids, so a clicked view's id can go straight to
     * changeCurrentFragment; the Find tab has no constant and is handled only in onClick.
     */
    public static final int FRAGMENT_STORE = R.id.ac_main_radio_a;
    public static final int FRAGMENT_STACK = R.id.ac_main_radio_c;
    public static final int FRAGMENT_MY = R.id.ac_main_radio_e;

    private Resources resources;
    @BindView(R.id.ac_main_radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.ac_main_frameLayout)
    FrameLayout mFrameLayout;
    /**
     * The fragment currently visible in the frame; changeFragment hides it before switching, and
     * onKeyDown compares it with the shelf fragment.
     */
    private BaseFragment mFragment;

    private FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;
    private BookShelfFragment mBookShelfFragment;
    private BookStacksFragment mBookStatckFragment;
    private MyFragment mMyFragment;
    private FindFragment mFindFragment;

    // 版本更新弹框
    private ImageView btnExitApp;
    private TextView tvDialogTitle;
    private TextView tvUpdateDesc;
    private TextView btnUpdate;
    private ProgressBar progressBar;
    private LaunchPopupWindow launchWin;
    private NovicePacksPopupWindow novicePacksPopupwindow;
    /**
     * True unless the guide overlay is on screen; showNewUserMonthlyPacks does nothing while it is
     * false.
     */
    private boolean maskHidden = true;
    private PushCustomMessage pushCustomMessage;
    /**
     * Set once a login result arrives; stops focus changes from showing the gift popup and is
     * passed to the popup to control automatic data loading.
     */
    private boolean isToLogin=false;
    private UserInfoBean userInfo;
    private UserInfoBean lastUser;

    @Override
    public int getLayoutId() {
        // initData and changeFragment read these two fields, so they stay null until this method
        // has run.
        resources = getResources();
        mFragmentManager = getSupportFragmentManager();
        return R.layout.ac_main_new;
    }

    @Override
    public void initView() {
        // Binds mRadioGroup and mFrameLayout, which checkedRadioButton, showMask and the popups
        // use.
        ButterKnife.bind(this);

        Intent monitorIntent = new Intent(this, MonitorService.class);
        startService(monitorIntent);

        // Event key 1 is broadcast at start; onKeyDown broadcasts key 2 just before the process
        // exits, so the pair marks the start and end of a session.
        Intent recordOnlineTimeIntent = new Intent();
        recordOnlineTimeIntent.setAction("MONITOR_ACTION");
        recordOnlineTimeIntent.putExtra("MONITOR_EVENT_KEY", 1);
        sendBroadcast(recordOnlineTimeIntent);
        // When a version record is already stored, the update dialog opens as soon as the views
        // exist.
        if (Setting.versionInfoBean!=null){
            showDownLoadDialog(Setting.versionInfoBean);
        }
    }

    @Override
    public void initData() {
        mBookShelfFragment = new BookShelfFragment();
        mBookShelfFragment.setTitle(resources.getString(R.string.ac_main_navigation_a));
        // The shelf tab is added first; later selections of it reuse this instance through show
        // instead of add.
        changeFragment(mBookShelfFragment, true);
        handlerPushMessage();
    }

    /**
     * For action type "native" the page value is loaded as a class name and its extras are copied,
     * with BOOK_ID parsed to a long (for example "123" becomes 123L); for "h5" the page value
     * becomes the URL of MyH5Activity. Any other type leaves gotoIntent null, so nothing starts.
     */
    private void handlerPushMessage() {
        pushCustomMessage = (PushCustomMessage) getIntent().getSerializableExtra("PUSH_MESSAGE_EXTRA");
        if (pushCustomMessage != null) {
            Intent gotoIntent = null;
            try {
                if (pushCustomMessage.getActionType().equals("native")) {
                    gotoIntent = new Intent(this, Class.forName(pushCustomMessage.getPage()));
                    if (pushCustomMessage.getExtras() != null) {
                        for (PushExtra extra : pushCustomMessage.getExtras()) {
                            if (extra.getKey().equals("BOOK_ID"))
                                gotoIntent.putExtra("BOOK_ID", Long.valueOf(extra.getValue()));
                            else
                                gotoIntent.putExtra(extra.getKey(), extra.getValue());
                        }
                    }
                } else if (pushCustomMessage.getActionType().equals("h5")) {
                    gotoIntent = new Intent(this, MyH5Activity.class);
                    MyH5Activity.Property property = new MyH5Activity.Property();
                    property.setLoadUrl(pushCustomMessage.getPage());
                    gotoIntent.putExtra("MY_H5_INFO", property);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (gotoIntent != null) {
                startActivity(gotoIntent);
            }
        }
    }

    /**
     * Each tab fragment is created and added on its first selection and only shown after that. The
     * matching radio button is then checked so the tab bar stays in step when this is called from
     * code, such as from onKeyDown. Ids other than the three constants do nothing.
     */
    public void changeCurrentFragment(int resId) {
        switch (resId) {
            case FRAGMENT_STORE:
                if (mBookShelfFragment == null) {
                    mBookShelfFragment = new BookShelfFragment();
                    mBookShelfFragment.setTitle(resources.getString(R.string.ac_main_navigation_a));
                    changeFragment(mBookShelfFragment, true);
                } else {
                    changeFragment(mBookShelfFragment, false);
                }
                checkedRadioButton(R.id.ac_main_radio_a);
                break;
            case FRAGMENT_STACK:
                if (mBookStatckFragment == null) {
                    mBookStatckFragment = new BookStacksFragment();//书库
                    mBookStatckFragment.setTitle(resources.getString(R.string.ac_main_navigation_c));
                    changeFragment(mBookStatckFragment, true);
                } else {
                    changeFragment(mBookStatckFragment, false);
                }
                checkedRadioButton(R.id.ac_main_radio_c);
                break;
            case FRAGMENT_MY:
                if (mMyFragment == null) {
                    mMyFragment = new MyFragment();
                    mMyFragment.setTitle(resources.getString(R.string.ac_main_navigation_e));
                    changeFragment(mMyFragment, true);
                } else {
                    changeFragment(mMyFragment, false);
                }
                checkedRadioButton(R.id.ac_main_radio_e);
                break;
        }
    }

    /**
     * The id must belong to a RadioButton inside mRadioGroup, or the cast or the null result
     * throws.
     */
    private void checkedRadioButton(int idRes) {
        ((RadioButton) mRadioGroup.findViewById(idRes)).setChecked(true);
    }

    @Override
    public void initListener() {

    }

    /**
     * Callers pass true only right after creating the fragment, so each fragment is added once and
     * only shown later. A null fragment leaves both the transaction and mFragment unchanged.
     */
    private void changeFragment(BaseFragment paramFragment, Boolean isFist) {
        if (paramFragment != null) {
            mTransaction = mFragmentManager.beginTransaction();
            if (mFragment != null) {
                // Hiding rather than removing keeps each tab's view and state alive between
                // switches.
                mTransaction.hide(mFragment);
            }
            // mFragment is updated before commit, and commit only schedules the transaction, so
            // mFragment already names the new tab while the switch is still pending.
            mFragment = paramFragment;
            if (isFist) {
                mTransaction.add(R.id.ac_main_frameLayout, mFragment);
            } else {
                mTransaction.show(mFragment);
            }
            mTransaction.commit();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.ac_main_context_menu, menu);
    }

    public void toSearchActiity() {
        startActivity(new Intent(this, BookSearchActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_main_radio_a:
                changeCurrentFragment(R.id.ac_main_radio_a);
                break;
            case R.id.ac_main_radio_c:
                changeCurrentFragment(R.id.ac_main_radio_c);
                break;
            case R.id.ac_main_radio_d:

                // The Find tab bypasses changeCurrentFragment, so no radio button is checked from
                // code here; the user's tap has already checked it.
                if (mFindFragment == null) {
                    mFindFragment = new FindFragment();
                    mFindFragment.setTitle(resources.getString(R.string.ac_main_navigation_d));
                    changeFragment(mFindFragment, true);
                } else {
                    changeFragment(mFindFragment, false);
                }
                break;
            case R.id.ac_main_radio_e:
                changeCurrentFragment(R.id.ac_main_radio_e);
                break;
            case R.id.ac_main_draw_user_home:
                // goTo comes from BaseActivity; the user-home entry always opens the login screen.
                goTo(LoginActivity.class);
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void permision() {
        int i = this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (i == PackageManager.PERMISSION_GRANTED) {
            AntLog.i(TAG, "授予了读写sdcard的权限");
        } else {
            AntLog.i(TAG, "拒绝了读写sdcard的权限");
            myAppPermision();
        }
    }

    public void myAppPermision() {
        // The permission is requested with code 200 only when no rationale is expected; if the
        // system says a rationale should be shown, nothing is requested.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // 应用程序需要写文件权限
            // 判断需不需要解释
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //不需要解释,直接请求权限
                ActivityCompat
                        .requestPermissions(
                                this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                200);
            }
        }
    }

    /**
     * Permission results are ignored; the update button checks the permission again on its next
     * tap.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mFragment != mBookShelfFragment) {
                changeCurrentFragment(R.id.ac_main_radio_a);
            } else if (!isQuit) {
                isQuit = true;
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                mHandler.sendEmptyMessageDelayed(0, 2000);
            } else {
                Intent recordOnlineTimeIntent = new Intent();
                recordOnlineTimeIntent.setAction("MONITOR_ACTION");
                recordOnlineTimeIntent.putExtra("MONITOR_EVENT_KEY", 2);
                sendBroadcast(recordOnlineTimeIntent);
                finish();
                System.exit(0);
            }
        }
        return false;
    }

    /**
     * Any message clears isQuit; the only one sent is the delayed empty message from onKeyDown.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isQuit = false;
        }

    };

    /**
     * Static, so the pending-quit state is shared by every instance in the process.
     */
    private static Boolean isQuit = false;

    /**
     * The dialog cannot be cancelled by back or an outside touch, so it closes only through the
     * close button, which dismisses it when in debug mode or when the update is optional and
     * otherwise exits the process. The update button checks storage permission, then either
     * installs a cached APK whose digest matches or downloads it first.
     */
    private void showDownLoadDialog(final VersionInfoBean versionInfoBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View view = View.inflate(MyApplication.getContext(), R.layout.dialog_download, null);
        btnExitApp = (ImageView) view.findViewById(R.id.btn_exit_app);
        tvDialogTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        tvUpdateDesc = (TextView) view.findViewById(R.id.tv_update_desc);
        btnUpdate = (TextView) view.findViewById(R.id.btn_update);
        final AlertDialog dialog = builder.create();
        dialog.setView(view, 0, 0, 0, 0);
        // Width is applied to the window attributes after show, set to 280 dp converted to pixels.
        dialog.show();

        // The shared download flag is cleared each time the dialog opens, before any download is
        // started from it.
        AppUtil.isDownloading = false;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DimensUtil.dp2px(280);
        window.setAttributes(lp);
        //更新内容
        tvDialogTitle.setText("春暖阅读" + versionInfoBean.getOuterVersion() + "版本更新");
        // Line breaks sent as "<br>" in the description become newlines for the TextView.
        tvUpdateDesc.setText(versionInfoBean.getDesc().replaceAll("<br>", "\n"));

        btnExitApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.DEBUG || !versionInfoBean.isRequiredUpdate()) {
                    dialog.dismiss();
                } else {
                    System.exit(0);//强制关闭应用
                }
            }
        });

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AntLog.e("下载地址","*****"+versionInfoBean.getApkUrl());

                // LOLLIPOP = 21  M=23  N = 24
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(MainActivity.this, "春暖阅读需要获得您手机写SD卡的权限," +
                                "请点击允许。", Toast.LENGTH_LONG).show();
                        ActivityCompat.requestPermissions(MainActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002);
                        return;
                    }
                }
                // The target directory is created when absent so the download has somewhere to
                // write.
                String path = AppUtil.getSDPath();
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // A fixed file name lets a later tap find and reuse an earlier download.
                final String apkPath = path + "bcReader.apk";
                AntLog.e(TAG,"点击了我");
                final File apkFile = new File(apkPath);
                // Downloads when the file is absent, when no expected digest was supplied, or when
                // the stored file's MD5 differs; only a matching cached file skips straight to the
                // installer.
                if (!apkFile.exists() || versionInfoBean.getFileMd5() == null || !versionInfoBean.getFileMd5().equals(MD5Util.getFileMD5(apkFile))) {
                    // btnUpdate is passed to the download helper, which receives the button while
                    // the download runs.
                    AppUtil.DownloadAndInstallApk(apkPath, versionInfoBean.getApkUrl(), btnUpdate, new DownloadApk.DownloadApkListener() {
                        @Override
                        public void onSuccessful(String url) {
                            File apkFile = new File(url);
                            String md5 = MD5Util.getFileMD5(apkFile);
                            AntLog.e(TAG, "new file md5:" + md5 + "  request md5:" + versionInfoBean.getFileMd5());
                            // The installer opens only when the downloaded file's digest equals
                            // the expected one; otherwise a toast asks for a new download.
                            if (md5 != null && md5.equals(versionInfoBean.getFileMd5())) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                                startActivity(intent);
                            } else {
                                AntToast.show("文件错误,请重新下载更新");
                            }
                        }
                    });
                } else {
                    // The cached file already matched the expected digest, so it goes straight to
                    // the installer through an ACTION_VIEW intent with the APK MIME type.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            showMask();
        }
    }

    /**
     * The first call, when the preference key is empty, stores "showed" and shows a one-image
     * guide overlay. Its dismissal then clears maskHidden and tries the gift popup. Later calls
     * skip the overlay and try the gift popup directly unless a login result has arrived.
     */
    public void showMask() {
        //遮罩蒙层
        String key = "myReaderShadowPopupWindowMainActivity";

        if (StringUtils.isEmpty(MySharedPreferencesUtils.getValue(this, key))) {
            maskHidden = false;
            MySharedPreferencesUtils.setValue(this, key, "showed");
            // The overlay instance is kept and reused if this branch runs again.
            if (launchWin == null)
                launchWin = new LaunchPopupWindow(this);
            launchWin.getPopupWindow().setOutsideTouchable(true);
            List<Integer> list = new ArrayList<>();
            list.add(R.mipmap.img_launch_book_shelf);
            launchWin.setData(list);
            launchWin.show(mFrameLayout, true);
            maskHidden = false;
            launchWin.setDismissListener(new LaunchPopupWindow.DismissListener() {
                @Override
                public void onDismissed() {
                    maskHidden = true;
                    showNewUserMonthlyPacks();
                }
            });

        }else if (!isToLogin){
            AntLog.i("login---"+" onWidow change");
            showNewUserMonthlyPacks();
        }
    }

    /**
     * 新用户会员礼包
     */
    public void showNewUserMonthlyPacks() {
        AntLog.i(TAG, "maskHidden==" + maskHidden);
        if (maskHidden ) {
            userInfo = UserCommon.getUserInfo(this);
            lastUser = UserCommon.getLastUser(this);
            if ((userInfo == null && lastUser == null)||userInfo!=null&&TextUtils.isEmpty(MySharedPreferencesUtils.getValue(this, userInfo.getId() + ""))) {
                // The application instance is passed to the popup before it is shown.
                MyApplication application = (MyApplication) getApplication();
                if (MyApplication.novioceTag) {
                    AntLog.i(TAG, "显示新手vip礼包 popupwindow");
                    if (novicePacksPopupwindow == null)
                        novicePacksPopupwindow = new NovicePacksPopupWindow(this);
                    novicePacksPopupwindow.setApplication(application);
                    // The dark background is used only when the popup is not coming from a login
                    // result.
                    if (!isToLogin)
                        novicePacksPopupwindow.setBlackBackground();
                    novicePacksPopupwindow.setAutoGetData(isToLogin);
                    novicePacksPopupwindow.show(mFrameLayout, true, Gravity.CENTER);
                }
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A login result always sets isToLogin. Result code 564 shows the gift popup immediately,
        // 565 clears isToLogin so focus-driven display resumes, and any other code leaves it set.
        // Other request codes are ignored.
        switch (requestCode) {
            case REQUEST_LOGIN:
                isToLogin=true;
                if (resultCode == 564) {
                    AntLog.i("login---"+" successful");
                    showNewUserMonthlyPacks();
                } else if (resultCode == 565) {
                    isToLogin=false;
                }
                break;

        }
    }
}
