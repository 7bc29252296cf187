/*
 * Builds a signed Huawei payment request and submits it through a connected HuaweiApiClient. pay
 * first checks the connection, then getPayInfo collects eight fields into a map, combining the
 * static IDs with values from HwPayRequest. createPayReq copies that map into a PayReq and signs
 * it through getSign, which sorts the keys, joins them as key=value pairs and passes the string to
 * rsaSign for SHA256withRSA signing with the static PKCS#8 key. The SDK's asynchronous result goes
 * to the supplied PayResultCallback.
 */
package com.evvera.reader.ui.recharge.pay.hwpay;

import android.util.Base64;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.HuaweiPay;
import com.huawei.hms.support.api.pay.PayResult;
import com.evvera.reader.utils.AntLog;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HwPayService {

    public static final String TAG = "HwPayService";

    // CP_ID
    private static String cpId = "YOUR_MERCHANT_ID";
    // APP_ID
    private static String appId = "YOUR_APP_ID";
    // 应用的RSA私钥
    private static String privateKey = "YOUR_RSA_PRIVATE_KEY";

    /**
     * Only the keys put here are signed; the fields createPayReq adds later from the request
     * travel without being covered by the signature.
     */
    private Map<String, Object> getPayInfo(HwPayRequest request) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("merchantId", cpId);
        params.put("applicationID", appId);
        params.put("amount", request.getAmount());
        params.put("productName", request.getProductName());
        params.put("productDesc", request.getProductDesc());
        params.put("requestId", request.getRequestId());
        params.put("sdkChannel", request.getSdkChannel());
        // Fixed at "2"; it is both signed and copied into payReq.urlVer, so the two must stay in
        // step.
        params.put("urlver", "2");

        return params;
    }

    /**
     * 获取支付签名
     */
    private String getSign(Map<String, Object> params) {
        StringBuffer content = new StringBuffer();
        // 按照key做排序
        List<String> keys = new ArrayList<String>(params.keySet());
        // Natural String order compares UTF-16 code units, so the keys sort as amount,
        // applicationID, merchantId, productDesc, productName, requestId, sdkChannel, urlver ('D'
        // sorts before 'N', and 'm' before 'p').
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.get(i);
            Object object = params.get(key);
            String value = null;
            if (object instanceof String) {
                value = (String) object;
            } else {
                // Non-String values such as the Integer sdkChannel are signed as their decimal
                // text.
                value = String.valueOf(object);
            }
            if (value == null) {
                continue;
            }
            // Only the first sorted key has no leading '&', giving
            // "amount=…&applicationID=…&…&urlver=2".
            content.append((i == 0 ? "" : "&") + key + "=" + value);
        }
        String signOri = content.toString();
        String sign = HwPayService.rsaSign(signOri);
        return sign;
    }

    /**
     * Returns the Base64 signature of src, or null when src is null or any of the caught
     * exceptions occurs; those exceptions are only logged. Android's Base64.DEFAULT output
     * includes line breaks.
     */
    public static String rsaSign(String src) {
        String ret = null;
        String SIGN_ALGORITHMS = "SHA256WithRSA";
        String charset = "UTF-8";
        if (src != null) {
            try {
                // The key is decoded and parsed again on every call, from Base64 text holding a
                // PKCS#8 RSA private key.
                PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
                KeyFactory keyf = KeyFactory.getInstance("RSA");
                PrivateKey priKey = keyf.generatePrivate(priPKCS8);
                java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHMS);
                signature.initSign(priKey);
                // Encoded as UTF-8, so non-ASCII product names are signed as their UTF-8 bytes.
                signature.update(src.getBytes(charset));
                byte[] signed = signature.sign();
                ret = Base64.encodeToString(signed, Base64.DEFAULT);
            } catch (NoSuchAlgorithmException e) {
                AntLog.e(TAG, "sign NoSuchAlgorithmException");
            } catch (InvalidKeySpecException e) {
                AntLog.e(TAG, "sign InvalidKeySpecException");
            } catch (InvalidKeyException e) {
                AntLog.e(TAG, "sign InvalidKeyException");
            } catch (SignatureException e) {
                AntLog.e(TAG, "sign SignatureException");
            } catch (UnsupportedEncodingException e) {
                AntLog.e(TAG, "sign UnsupportedEncodingException");
            }
        }
        return ret;
    }

    /**
     * Values come from the same map that is signed, so what is sent matches what was signed;
     * amount is passed through String.valueOf.
     */
    private PayReq createPayReq(Map<String, Object> params, HwPayRequest request) {
        PayReq payReq = new PayReq();
        payReq.productName = (String) params.get("productName");
        payReq.productDesc = (String) params.get("productDesc");
        payReq.merchantId = (String) params.get("merchantId");
        payReq.applicationID = (String) params.get("applicationID");
        payReq.amount = String.valueOf(params.get("amount"));
        payReq.requestId = (String) params.get("requestId");
        payReq.sdkChannel = (Integer) params.get("sdkChannel");
        payReq.urlVer = (String) params.get("urlver");
        // Signing runs here, after the map is complete; a null from rsaSign leaves the request
        // without a signature.
        payReq.sign = getSign(params);
        payReq.merchantName = request.getMerchantName();
        payReq.serviceCatalog = request.getServiceCatalog();
        payReq.extReserved = request.getExtReserved();
        return payReq;
    }

    /**
     * When the client is not connected, this only starts a connection and returns, so callBack is
     * never invoked and the caller must call pay again once connected.
     */
    public void pay(HuaweiApiClient huaweiApiClient, HwPayRequest request, PayResultCallback callBack) {
        if (!huaweiApiClient.isConnected()) {
            AntLog.i(TAG, "支付失败，原因：HuaweiApiClient未连接");
            huaweiApiClient.connect();
            return;
        }
        // 组装支付参数
        Map<String, Object> payInfo = getPayInfo(request);
        // 创建支付请求参数对象，将获取到的参数填入PayReq所需字段中
        PayReq payReq = createPayReq(payInfo,request);
        // 调用支付接口，获取支付结果
        PendingResult<PayResult> payResult = HuaweiPay.HuaweiPayApi.pay(huaweiApiClient, payReq);
        // The SDK delivers the result to callBack asynchronously, and PayResultCallback then
        // starts the payment screen.
        payResult.setResultCallback(callBack);
    }

}
