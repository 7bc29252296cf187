/*
 * Builds WeChat Pay PayReq objects and hands them to the WeChat OpenSDK to start a payment. wxPay
 * copies every field from a server-built RechargeResponse and also stores that response in the
 * static mResponse, which setResponse and getResponse share across all instances. wxPayold fills
 * the request locally instead: getNonceStr and getTimeStamp supply a nonce and a timestamp, and
 * getSingle computes the signature from the fields already set. payCancel hands cancellation to
 * PayCancelService, using the activity given at construction as its context.
 */
package com.evvera.reader.ui.recharge.pay.wxpay;

import android.app.Activity;
import android.content.Context;

import com.evvera.reader.common.UmengCommon;
import com.evvera.reader.http.response.RechargeResponse;
import com.evvera.reader.utils.MD5Util;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class WXPayService{
    /**
     * Static field, so one value is shared by every instance; each wxPay call and each setResponse
     * call overwrites it.
     */
    private static RechargeResponse mResponse;

    public static void setResponse(RechargeResponse response) {
        mResponse = response;
    }

    public static RechargeResponse getResponse() {
        return mResponse;
    }

    private Activity activity;
    public WXPayService(Activity activity) {
        this.activity=activity;
    }

    public void wxPay(RechargeResponse response){
        // Writes the static field through this, so the response passed here is what getResponse
        // later returns.
        this.mResponse=response;
        IWXAPI mWxapi = WXAPIFactory.createWXAPI(activity,null);//微信支付
        // The app is registered with the SDK before sendReq is called on the same IWXAPI instance.
        mWxapi.registerApp("YOUR_WX_APP_ID");
        PayReq req=new PayReq();
        req.appId=mResponse.getAppid();
        req.nonceStr=mResponse.getNoncestr();
        req.packageValue=mResponse.getPpackage();
        req.partnerId=mResponse.getPartnerid();
        req.prepayId=mResponse.getPrepayid();
        req.timeStamp=mResponse.getTimestamp();
        req.sign=mResponse.getSign();
        mWxapi.sendReq(req);
    }

    /**
     * 根据预支付ID在本地签名后发起微信支付
     */
    public void wxPayold(Context context,String perpayId){
        IWXAPI mWxapi = WXAPIFactory.createWXAPI(context,null);//微信支付
        mWxapi.registerApp("YOUR_WX_APP_ID");
        PayReq req=new PayReq();
        req.appId="YOUR_WX_APP_ID";
        req.nonceStr=getNonceStr();
        req.packageValue="Sign=WXPay";
        req.partnerId=UmengCommon.WX_PARTNER_ID;
        req.prepayId=perpayId;
        req.timeStamp=getTimeStamp();
        // The signature is set last because getSingle reads the other fields of req, which must
        // already be filled.
        req.sign=getSingle(req);
        mWxapi.sendReq(req);
    }

    public String getTimeStamp() {
        // Divides epoch milliseconds by 100, giving tenths of a second: 1,234,567 ms becomes
        // "12345".
        String timestamp = String.valueOf(new Date().getTime() / 100);
        return timestamp;
    }

    public String getNonceStr() {
        Random random = new Random();
        StringBuilder builder=new StringBuilder();
        // Concatenates the decimal text of 32 random ints, which may be negative, then hashes the
        // result with MD5 and uppercases it to form the nonce.
        for (int i = 0; i < 32; i++) {
            builder.append( random.nextInt());
        }
        String str=MD5Util.getStringMD5(builder.toString()).toUpperCase();
        return str;
    }

    public String getSingle(PayReq request){
        // The reversed comparator makes keys iterate in descending order: timeStamp, partnerId,
        // packageValue, nonceStr, appId.
        Map<String,String> parameter=new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o2.compareTo(o1);
            }
        });
        parameter.put("appId",request.appId);
        parameter.put("nonceStr",request.nonceStr);
        parameter.put("packageValue",request.packageValue);
        parameter.put("partnerId",request.partnerId);
        parameter.put("timeStamp",request.timeStamp);
        Iterator<String> iterator = parameter.keySet().iterator();
        StringBuilder builder=new StringBuilder();
        String key=null;
        while (iterator.hasNext()){
            key=iterator.next();
            // Each pair is written as key=value&, so the string ends "...appId=X&" before the
            // merchant key is appended.
            builder.append(key+"="+parameter.get(key)+"&");
        }
        // The secret key goes last, outside the sorted map: "...appId=X&key=K".
        builder.append("key="+UmengCommon.WX_KEY);
        return MD5Util.getStringMD5(builder.toString()).toUpperCase();
    }

    public void payCancel(String number,int status){
        PayCancelService payCancleService=new PayCancelService();
        payCancleService.payCancel(activity,number,status);
    }
}
