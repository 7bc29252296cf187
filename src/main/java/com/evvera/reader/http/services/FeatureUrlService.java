/*
 * Declares handling of a clicked URL, with a FieldEnum set separately.
 */
package com.evvera.reader.http.services;

import com.evvera.reader.constant.FieldEnum;

/**
 * 外链处理类
 */
public interface FeatureUrlService {

    void onUrlClick(String url);

    void setFieldEnum(FieldEnum fieldEnum);
}
