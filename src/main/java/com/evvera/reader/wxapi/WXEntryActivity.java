package com.evvera.reader.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信SDK回调页面，全部处理由WXCallbackActivity完成
 */
public class WXEntryActivity extends WXCallbackActivity{

}
