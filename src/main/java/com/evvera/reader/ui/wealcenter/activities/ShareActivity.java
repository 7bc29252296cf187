/*
 * A window-style activity that shares a fixed web link to a social platform through the share
 * library. Each of the three platform buttons maps to one SHARE_MEDIA value. url builds a web
 * share with a title, thumbnail and description and hands it to ShareAction. The share's progress
 * comes back through shareListener as log lines and toasts. The cancel button finishes the
 * activity. onActivityResult passes results on to UMShareAPI so shares that return through another
 * app can complete.
 */
package com.evvera.reader.ui.wealcenter.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.WindowManager;

import com.evvera.reader.R;
import com.evvera.reader.databinding.AcShareLayoutBinding;
import com.evvera.reader.ui.common.activity.BaseBindingWindowActivity;
import com.evvera.reader.utils.AntLog;
import com.evvera.reader.utils.AntToast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareActivity extends BaseBindingWindowActivity implements View.OnClickListener {
    private AcShareLayoutBinding binding;
    private String url;
    private String titledesc;

    public static final String DATA_DESC = "data_desc";
    public static final String DATA_TITLE = "data_title";
    public static final String DATA_URL = "data_url";

    @Override
    public void initLayout() {
        // Sets only the window width to match its parent, so the panel spans the screen while the
        // height keeps its existing value. It is done in initLayout, before the content view is
        // set.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(p);
        binding = DataBindingUtil.setContentView(this, R.layout.ac_share_layout);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Ids with no case fall to default and are ignored.
        switch (v.getId()) {
            case R.id.ac_share_wx: {
               url(SHARE_MEDIA.WEIXIN);
                break;
            }
            case R.id.ac_share_wxc: {
                url(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            }
            case R.id.ac_share_qq: {
               url(SHARE_MEDIA.QQ);
                break;
            }
            case R.id.ac_share_cancel:
                finish();
                break;
            default:
                break;
        }
    }
    private String tempURL = "http://android.myapp.com/myapp/detail.htm?apkName=com.evvera.reader";
    /**
     * UMWeb wraps the link, and the title, launcher-icon thumbnail and description are what the
     * target app displays. share() hands the request off, so the log line that follows runs before
     * any outcome is known.
     */
    public void url(SHARE_MEDIA medias){
        UMWeb web = new UMWeb(tempURL);
        web.setTitle("春暖阅读，看你想看");//标题
        web.setThumb(new UMImage(this, R.mipmap.ic_launcher));  //缩略图
        web.setDescription("新版修改了bug 提高了用户体验 还杀了一个程序员祭了天");//描述
        new ShareAction(this)
                .setPlatform(medias)
                .withMedia(web)
                .setCallback(shareListener).share();
        AntLog.i(TAG,"shared wx ");
    }

    /**
     * Shares plain text with the launcher icon as its image, instead of a web link. It reports to
     * the same listener as url.
     */
    public void toShare(SHARE_MEDIA medias) {
        new ShareAction(this).setPlatform(medias)
                .withText("春暖阅读分享连接")
                .withMedia(new UMImage(this, R.mipmap.ic_launcher))
                .setCallback(shareListener)
                .share();
    }

    /**
     * One listener serves every share from this activity. Each callback logs its stage, and all
     * except onStart also show a toast from string resources.
     */
    public UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param share_media 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            AntLog.i(TAG, "onStart");
        }

        /**
         * @descrption 分享成功的回调
         * @param share_media 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            AntLog.i(TAG, "onResult");
            AntToast.show(resources.getString(R.string.ac_weal_center_share_ok));

        }

        /**
         * @descrption 分享失败的回调
         * @param share_media 平台类型
         * @param throwable 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            AntLog.i(TAG, "onError");
            AntToast.show(resources.getString(R.string.ac_weal_center_share_error));
        }

        /**
         * @descrption 分享取消的回调
         * @param share_media 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            AntLog.i(TAG, "onCancel");
            AntToast.show(resources.getString(R.string.ac_weal_center_share_cancel));

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the share library so it can finish a share that came back here from
        // another app and then call shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
