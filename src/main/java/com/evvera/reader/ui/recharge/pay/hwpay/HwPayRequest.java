/*
 * Mutable holder for the order fields of a Huawei pay request, filled by the caller through
 * setters and handed to HwPayService.pay. The constructor presets the application and merchant
 * IDs, and every other field stays null until set. HwPayService reads amount, productName,
 * productDesc, requestId, sdkChannel, merchantName, serviceCatalog and extReserved from it, but
 * takes the merchant and application IDs from its own static fields instead.
 */
package com.evvera.reader.ui.recharge.pay.hwpay;

public class HwPayRequest {

    /**
     * HwPayService does not read this value; it puts its own static appId into the signed
     * parameters.
     */
    private String applicationID;
    /**
     * Kept as text and copied unchanged into the signed parameters, so its exact formatting is
     * part of the signed string.
     */
    private String amount;
    /**
     * Sent and signed as requestId, identifying this order in the payment request.
     */
    private String requestId;
    private String productName;
    private String productDesc;
    /**
     * Like applicationID, this is replaced by HwPayService's static cpId when the request is
     * built.
     */
    private String merchantId;
    private String serviceCatalog;
    private String merchantName;
    /**
     * Boxed Integer, cast back to Integer when HwPayService copies it into PayReq; it is signed as
     * its decimal text, so 1 becomes "1".
     */
    private Integer sdkChannel;
    /**
     * url, currencyl and country are not read by HwPayService.
     */
    private String url;
    private String currencyl;
    private String country;
    /**
     * Copied into PayReq together with merchantName and serviceCatalog, but none of the three is
     * in the signed parameter map.
     */
    private String extReserved;

    /**
     * applicationID and merchantId start with these preset values and can be overwritten through
     * their setters.
     */
    public HwPayRequest() {
        // APP_ID
        applicationID = "YOUR_APP_ID";
        // CP_ID
        merchantId = "YOUR_MERCHANT_ID";
    }

    /**
     * 获取商品名字
     */
    public String getProductName() {
        return productName;
    }

    /**
     * 设置商品名字
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * 商品描述
     */
    public String getProductDesc() {
        return productDesc;
    }

    /**
     * 设置商品描述
     */
    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    /**
     * 获取应用ID
     * @return 应用ID
     */
    public String getApplicationID() {
        return applicationID;
    }

    /**
     * Changing this does not affect the request HwPayService sends.
     */
    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    /**
     * 获取请求ID
     */
    public String getRequestId() {
        return requestId;
    }

    /**
     * 请求ID
     * @param requestId 请求ID
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * 获取商品金额
     * @return 商品金额
     */
    public String getAmount() {
        return amount;
    }

    /**
     * 设置订单金额
     * @param amount 订单金额
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * 获取CP ID
     * 
     * @return CP ID
     */
    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getServiceCatalog() {
        return serviceCatalog;
    }

    public void setServiceCatalog(String serviceCatalog) {
        this.serviceCatalog = serviceCatalog;
    }

    /**
     * 获取商户名字
     */
    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * 获取sdk渠道
     */
    public Integer getSdkChannel() {
        return sdkChannel;
    }

    public void setSdkChannel(Integer sdkChannel) {
        this.sdkChannel = sdkChannel;
    }

    /**
     * 获取URL
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 获取金额类型
     */
    public String getCurrencyl() {
        return currencyl;
    }

    public void setCurrencyl(String currencyl) {
        this.currencyl = currencyl;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getExtReserved() {
        return extReserved;
    }

    public void setExtReserved(String extReserved) {
        this.extReserved = extReserved;
    }

}
