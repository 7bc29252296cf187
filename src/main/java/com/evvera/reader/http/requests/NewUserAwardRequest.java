/*
 * Request with the base id plus a type code set after construction.
 */
package com.evvera.reader.http.requests;

public class NewUserAwardRequest extends BaseRequest {

    private Integer type;

    public void setType(Integer type) {
        this.type = type;
    }
}
