/*
 * Runs the app's main screen, which swaps tab fragments inside one frame and keeps the bottom
 * radio group in step with them. getLayoutId caches resources and mFragmentManager, so it must run
 * before initData uses them. initData picks the first tab from a saved navigation config, then
 * forwards any push message to another screen. Tab clicks go from onClick to changeCurrentFragment
 * to changeFragment, and mFragment tracks which fragment is showing. One Handler serves two jobs:
 * it shows the delayed novice-pack popup, and it resets the double-back exit flag.
 */
package com.evvera.reader.ui.launch.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evvera.reader.R;
import com.evvera.reader.app.MyApplication;
import com.evvera.reader.beans.book.UserInfoBean;
import com.evvera.reader.beans.config.NavigationConfig;
import com.evvera.reader.beans.push.PushCustomMessage;
import com.evvera.reader.beans.push.PushExtra;
import com.evvera.reader.common.Setting;
import com.evvera.reader.common.UserCommon;
import com.evvera.reader.core.interfaces.OnScrollToTop;
import com.evvera.reader.services.MonitorService;
import com.evvera.reader.ui.bookshelf.fragment.BookShelfFragment;
import com.evvera.reader.ui.bookstack.main.fragment.BookStacksFragment;
import com.evvera.reader.ui.common.activity.BaseActivity;
import com.evvera.reader.ui.common.activity.WebViewActivity;
import com.evvera.reader.ui.common.fragment.BaseFragment;
import com.evvera.reader.ui.discovery.fragment.DiscoveryFragment;
import com.evvera.reader.ui.launch.util.LaunchUtil;
import com.evvera.reader.ui.launch.view.NovicePacksPopupWindow;
import com.evvera.reader.ui.my.fragment.MyFragment;
import com.evvera.reader.ui.search.activity.BookSearchActivity;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AntToast;
import com.evvera.reader.utils.MySharedPreferencesUtils;

/***
 * 主页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The tab constants are radio-button view ids. The same int therefore serves as a fragment key
     * in changeCurrentFragment and as a view id in checkedRadioButton. Note that FRAGMENT_STORE is
     * the bookshelf button.
     */
    public final static int FRAGMENT_STORE        = R.id.ac_main_radio_bookshelf;//书架
    public final static int FRAGMENT_STACK        = R.id.ac_main_radio_book_store; //书城
    public final static int FRAGMENT_MY           = R.id.ac_main_radio_my; //我的
    /**
     * Message code that onResume posts 700 ms after each resume to trigger
     * showNewUserMonthlyPacks.
     */
    public final static int HAND_SHOW_MASK        = 10010; //显示新手礼包
    public final static int REQUEST_LOGIN         = 1110;
    /**
     * Static exit flag set by the first back press on the bookshelf. Any message handled by
     * mHandler sets it back to false, so only a second press before that message arrives exits.
     */
    private static   Boolean isQuit               = false;
    @BindView(R.id.ac_main_radioGroup)
     RadioGroup        mRadioGroup;
    @BindView(R.id.ac_main_frameLayout)
     FrameLayout       mFrameLayout;
    private          FragmentManager   mFragmentManager;
    private          FragmentTransaction mTransaction;
    /**
     * The fragment currently shown. changeFragment hides it when switching, and onKeyDown compares
     * it with mBookShelfFragment.
     */
    private          BaseFragment      mFragment;
    /**
     * Each tab fragment is created on its first visit and kept. Later visits only show it again
     * instead of adding a second copy.
     */
    private          BookShelfFragment mBookShelfFragment;
    private          BookStacksFragment mBookStacksFragment;
    private          MyFragment        mMyFragment;
    private          DiscoveryFragment mDiscoveryFragment;
    private          Resources         resources;
    private          PushCustomMessage pushCustomMessage;
    private NavigationConfig navigationConfig;
    private UserInfoBean userInfo;
    private          NovicePacksPopupWindow novicePacksPopupwindow;
    private          UserInfoBean           lastUser;

    @Override
    public int getLayoutId() {
        resources = getResources();
        mFragmentManager = getSupportFragmentManager();
        return R.layout.ac_main_new;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Starts MonitorService and broadcasts "MONITOR_ACTION" with status 1. onKeyDown sends
        // status 2 on exit.
        Intent intent = new Intent(this, MonitorService.class);
        startService(intent);
        Intent it = new Intent();
        it.setAction("MONITOR_ACTION");
        int status = 1;
        it.putExtra("MONITOR_EVENT_KEY", status);//设置状态，通过整型
        sendBroadcast(it); //(2)用广播去发送通知和数
        // Shows the download dialog only when version info has already been stored in Setting.
        if(Setting.versionInfoBean != null){
            LaunchUtil.showDownLoadDialog(Setting.versionInfoBean, this);
        }
    }

    @Override
    public void initData() {
        // A missing saved config falls to the else branch, which opens the bookshelf.
        String json =  MySharedPreferencesUtils.getValue("com.evvera.reader.system.config.appNavigation");
        if(json != null){
            navigationConfig = new Gson().fromJson(json, NavigationConfig.class);
            // Value 1 opens the bookshelf, 2 the book stacks and 3 discovery; any other value
            // opens the bookshelf. Each branch only adds its fragment, since nothing is shown yet
            // to hide. For example, 2 adds BookStacksFragment and checks the book_store radio
            // button.
            switch (navigationConfig.getDefaultDisplay()){
                case 1:
                    mBookShelfFragment = new BookShelfFragment();
                    mBookShelfFragment.setTitle(resources.getString(R.string.ac_main_navigation_a));
                    mFragment = mBookShelfFragment;
                    mTransaction = mFragmentManager.beginTransaction();
                    mTransaction.add(R.id.ac_main_frameLayout, mBookShelfFragment);
                    mTransaction.commit();
                    mRadioGroup.check(R.id.ac_main_radio_bookshelf);
                    break;
                case 2:
                    mBookStacksFragment = new BookStacksFragment();
                    mBookStacksFragment.setTitle(resources.getString(R.string.ac_main_navigation_c));
                    mFragment = mBookStacksFragment;
                    mTransaction = mFragmentManager.beginTransaction();
                    mTransaction.add(R.id.ac_main_frameLayout, mBookStacksFragment);
                    mTransaction.commit();
                    mRadioGroup.check(R.id.ac_main_radio_book_store);
                    break;
                case 3:
                    mDiscoveryFragment = new DiscoveryFragment();
                    mDiscoveryFragment.setTitle("发现");
                    mFragment = mDiscoveryFragment;
                    mTransaction = mFragmentManager.beginTransaction();
                    mTransaction.add(R.id.ac_main_frameLayout, mDiscoveryFragment);
                    mTransaction.commit();
                    mRadioGroup.check(R.id.ac_main_radio_discovery);
                    break;
                default:
                    mBookShelfFragment = new BookShelfFragment();
                    mBookShelfFragment.setTitle(resources.getString(R.string.ac_main_navigation_a));
                    mFragment = mBookShelfFragment;
                    mTransaction = mFragmentManager.beginTransaction();
                    mTransaction.add(R.id.ac_main_frameLayout, mBookShelfFragment);
                    mTransaction.commit();
                    mRadioGroup.check(R.id.ac_main_radio_bookshelf);
                    break;
            }
            // hide is a comma-separated list, and only the entry "3" has an effect. For example,
            // "1,3" hides the discovery button and ignores "1".
            if(navigationConfig.getHide() != null){
                String[] hideNavi = navigationConfig.getHide().split(",");
                for(String s : hideNavi){
                    if(s.equals("3")){
                        findViewById(R.id.ac_main_radio_discovery).setVisibility(View.GONE);
                    }
                }
            }
        }else{
            mBookShelfFragment = new BookShelfFragment();
            mBookShelfFragment.setTitle(resources.getString(R.string.ac_main_navigation_a));
            mFragment = mBookShelfFragment;
            mTransaction = mFragmentManager.beginTransaction();
            mTransaction.add(R.id.ac_main_frameLayout, mBookShelfFragment);
            mTransaction.commit();
            mRadioGroup.check(R.id.ac_main_radio_bookshelf);
        }

        // Runs after the first tab is committed, so the main screen sits below any screen opened
        // from the push.
        handlerPushMessage();

    }


  /**
   * Set in onActivityResult after a login request. It decides whether the popup gets a black
   * background and what setAutoGetData receives.
   */
  private boolean isToLogin = false;
  /**
   * Every message clears isQuit, but only HAND_SHOW_MASK shows the popup. The what-0 message
   * posted by onKeyDown therefore just ends the exit window.
   */
  Handler mHandler = new Handler()
  {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      isQuit = false;
      switch (msg.what) {
        case HAND_SHOW_MASK:
          showNewUserMonthlyPacks();
          break;

        default:
          break;
      }
    }
  };

    private void handlerPushMessage() {
        // The push payload comes from the launching intent's serializable extra.
        pushCustomMessage = (PushCustomMessage) getIntent().getSerializableExtra("PUSH_MESSAGE_EXTRA");
        if(pushCustomMessage != null){
            Intent pushIntent = null;
            try {
                // For "native", page is a class name loaded by reflection, and each extra is
                // copied as a string. BOOK_ID is parsed to a long, so "42" becomes 42L. If the
                // class is not found, pushIntent stays null and nothing starts. If a later extra
                // throws, the intent still starts with the extras copied so far.
                if(pushCustomMessage.getActionType().equals("native")){
                    pushIntent = new Intent(this, Class.forName(pushCustomMessage.getPage()));
                    if(pushCustomMessage.getExtras() != null){
                        for(PushExtra p : pushCustomMessage.getExtras()){
                            if(p.getKey().equals("BOOK_ID")){
                                pushIntent.putExtra("BOOK_ID", Long.valueOf(p.getValue()));
                            }else{
                                pushIntent.putExtra(p.getKey(), p.getValue());
                            }
                        }
                    }
                }else if(pushCustomMessage.getActionType().equals("h5")){
                    pushIntent = new Intent(this, WebViewActivity.class);
                    WebViewActivity.Property pro = new WebViewActivity.Property();
                    pro.setLoadUrl(pushCustomMessage.getPage());
                    pushIntent.putExtra("MY_H5_INFO", pro);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(pushIntent != null) startActivity(pushIntent);
        }
    }

    /***
     * 改变当前Fragment
     * @param fragmentFlag
     */
    public void changeCurrentFragment(int fragmentFlag) {
        // The first visit to a tab creates its fragment, sets its title and adds it; later visits
        // show the cached one. An unknown flag changes no fragment.
        switch (fragmentFlag) {
            case FRAGMENT_STORE://书架
                if (mBookShelfFragment == null) {
                    mBookShelfFragment = new BookShelfFragment();
                    mBookShelfFragment.setTitle(resources.getString(R.string.ac_main_navigation_a));
                    changeFragment(mBookShelfFragment, true);
                }else
                    changeFragment(mBookShelfFragment, false);
                break;

            case FRAGMENT_STACK://书城
                if (mBookStacksFragment == null) {
                    mBookStacksFragment = new BookStacksFragment();
                    mBookStacksFragment.setTitle(resources.getString(R.string.ac_main_navigation_c));

                    changeFragment(mBookStacksFragment, true);
                }else
                    changeFragment(mBookStacksFragment, false);
                break;
            // Discovery has no constant, so its radio id is used directly.
            case R.id.ac_main_radio_discovery:
                if(mDiscoveryFragment == null){
                    mDiscoveryFragment = new DiscoveryFragment();
                    mDiscoveryFragment.setTitle("发现");
                    changeFragment(mDiscoveryFragment, true);
                }else
                    changeFragment(mDiscoveryFragment, false);
                break;
            case FRAGMENT_MY://我的
                if (mMyFragment == null) {
                    mMyFragment = new MyFragment();
                    mMyFragment.setTitle(resources.getString(R.string.ac_main_navigation_e));

                    changeFragment(mMyFragment, true);
                }
                else
                    changeFragment(mMyFragment, false);
                break;

            default:
                break;
        }

        // Checks the radio button so that switches made in code, such as from the back key, also
        // update the tab bar.
        checkedRadioButton(fragmentFlag);
    }

    private void checkedRadioButton(int idRes) {
        RadioButton radioButton = (RadioButton) mRadioGroup.findViewById(idRes);
        radioButton.setChecked(true);
    }


    @Override
    public void initListener() {
    }


    /**
     * When the target differs from mFragment, one transaction hides the current fragment and
     * either adds the target (isFist true) or shows it. mFragment is updated before the commit.
     * Tapping the tab already showing instead asks it to scroll to top, if it implements
     * OnScrollToTop.
     */
    private void changeFragment(BaseFragment toFragment, Boolean isFist) {
        if (null == toFragment) return;
        if (mFragment != null && mFragment != toFragment) {
            mTransaction = mFragmentManager.beginTransaction();
            mTransaction.hide(mFragment);
            mFragment = toFragment;
            if (isFist) mTransaction.add(R.id.ac_main_frameLayout, toFragment);
            else mTransaction.show(toFragment);
            mTransaction.commit();
        } else if (toFragment instanceof OnScrollToTop) {
            OnScrollToTop fragment = (OnScrollToTop) toFragment;
            fragment.scrollToTop(true);
        }
    }





    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.ac_main_context_menu, menu);
    }

    /**
     * Opens the book search screen.
     */
    public void toSearchActiity() {
        Intent intent = new Intent(this, BookSearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Only the four tab buttons are handled, and their ids double as the fragment flags.
        switch (view.getId()) {
            case R.id.ac_main_radio_bookshelf://书架
            case R.id.ac_main_radio_book_store://书城
            case R.id.ac_main_radio_discovery: //发现
            case R.id.ac_main_radio_my://我的
                changeCurrentFragment(view.getId());
                break;

            default:
                break;
        }
    }

    //检测SDCard操作权限（6.0及以上版本）
    public void SDCardPermision() {
        // Runtime permission checks exist only from API 23 (Android 6.0).
        if (Build.VERSION.SDK_INT>=23) { //6.0
            int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                AntLog.i(TAG, "授予了读写sdcard的权限");
            } else {
                AntLog.i(TAG, "拒绝了读写sdcard的权限");
                myAppPermision() ;
            }
        }
    }


    public void myAppPermision(){
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // shouldShowRequestPermissionRationale is false on the first request and after a
            // permanent denial, so only then does this request with code 200. The result callback
            // below does nothing.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},200);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On any tab other than the bookshelf, back returns to the bookshelf. On the bookshelf,
        // the first press shows a toast and arms isQuit for 2000 ms. A second press within that
        // time broadcasts status 2, finishes the activity and ends the process.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mFragment != mBookShelfFragment){
                changeCurrentFragment(R.id.ac_main_radio_bookshelf);
            }else{
                if (!isQuit) {
                    isQuit = true;
                    AntToast.show("再按一次退出程序");
                    mHandler.sendEmptyMessageDelayed(0, 2000);
                } else {
                    Intent it = new Intent();
                    it.setAction("MONITOR_ACTION");
                    int status = 2;
                    it.putExtra("MONITOR_EVENT_KEY", status);//设置状态，通过整型
                    sendBroadcast(it); //(2)用广播去发送通知和数
                    finish();
                    System.exit(0);
                }
            }

        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume schedules a popup check, so returning to this screen can show it again
        // while its conditions still hold.
        mHandler.sendEmptyMessageDelayed(HAND_SHOW_MASK, 700);
    }

    //未登录的新用户，或当前用户尚无记录时，弹出新手礼包弹框
    public void showNewUserMonthlyPacks() {
        userInfo = UserCommon.getUserInfo(this);
        lastUser = UserCommon.getLastUser(this);
        if (userInfo == null && lastUser == null || userInfo!=null && TextUtils.isEmpty(MySharedPreferencesUtils.getValue(this, userInfo.getId()+""))) {
            MyApplication application = (MyApplication) getApplication();
            if(application.novioceTag) {
                if (novicePacksPopupwindow == null) {
                    novicePacksPopupwindow = new NovicePacksPopupWindow(this);
                }
                if(!isToLogin){
                    novicePacksPopupwindow.setBlackBackground();
                }
                novicePacksPopupwindow.setAutoGetData(isToLogin);
                novicePacksPopupwindow.show(mFrameLayout, true, Gravity.CENTER);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Drops a pending popup message so it cannot fire on a destroyed activity.
        mHandler.removeMessages(HAND_SHOW_MASK);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Result 564 shows the popup at once with isToLogin true, and 565 clears isToLogin.
            // Any other result code leaves isToLogin true for later popups.
            case REQUEST_LOGIN:
               isToLogin = true;
                if(resultCode == 564){
                    showNewUserMonthlyPacks();
                }else if(resultCode == 565){
                    isToLogin = false;
                }
                break;
            default:
                break;
        }
    }
}
