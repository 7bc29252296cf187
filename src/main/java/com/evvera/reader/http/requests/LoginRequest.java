/*
 * Collects a user's sign-in profile and device details through setters; only uid can be read back.
 */
package com.evvera.reader.http.requests;

public class LoginRequest {

    private String uid;
    private String name;
    private String iconurl;
    private String gender;
    /**
     * platform is numeric while gender is a string; every field stays null until its setter runs.
     */
    private Integer platform;
    private String channel;
    private String deviceToken;
    private String deviceId;

    /**
     * The only getter, so code outside the class can check uid before the request is sent.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
