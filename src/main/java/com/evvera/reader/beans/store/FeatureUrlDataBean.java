/*
 * Getter-only pair of a nullable Long id and a page string.
 */
package com.evvera.reader.beans.store;

public class FeatureUrlDataBean {

    private Long id;
    private String page;

    public Long getId() {
        return id;
    }

    public String getPage() {
        return page;
    }
}
