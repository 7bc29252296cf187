/*
 * Request whose only value is the id passed to the base class.
 */
package com.evvera.reader.http.requests;

public class GetUserAwardRequest extends BaseRequest {

    public GetUserAwardRequest(Long id) {
        setId(id);
    }
}
