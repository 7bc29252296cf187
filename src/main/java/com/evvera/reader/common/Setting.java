package com.evvera.reader.common;

import com.evvera.reader.beans.book.VersionInfoBean;

/**
 * 运行期全局设置
 */
public class Setting {

    /** The newer version found at launch, offered again on the main screen. */
    public static VersionInfoBean versionInfoBean;
}
