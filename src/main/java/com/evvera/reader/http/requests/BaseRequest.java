/*
 * Serializable holder of a Long id that stays null until setId assigns it.
 */
package com.evvera.reader.http.requests;

import java.io.Serializable;

public class BaseRequest implements Serializable {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
