/*
 * Read-only version descriptor: an int innerVersion, an outerVersion string, a description, a
 * download URL, a file MD5 string and a requiredUpdate flag that defaults to false.
 */
package com.evvera.reader.beans.book;

public class VersionInfoBean {

    private int innerVersion;
    private String outerVersion;
    private String desc;
    private String apkUrl;
    private String fileMd5;
    private boolean requiredUpdate;

    public int getInnerVersion() {
        return innerVersion;
    }

    public String getOuterVersion() {
        return outerVersion;
    }

    public String getDesc() {
        return desc;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public boolean isRequiredUpdate() {
        return requiredUpdate;
    }
}
