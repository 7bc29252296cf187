/*
 * Read-only order reply; Gson fills the fields by their JSON names and the getters expose them
 * unchanged.
 */
package com.evvera.reader.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * An order created by the server; the other fields are the WeChat pay parameters.
 */
public class RechargeResponse {

    private String orderNumber;
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The JSON key is package, a Java keyword, so the field is named ppackage and this annotation
     * maps it back.
     */
    @SerializedName("package")
    private String ppackage;
    private String noncestr;
    /**
     * timestamp is kept as a string, exactly as received.
     */
    private String timestamp;
    private String sign;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPpackage() {
        return ppackage;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
