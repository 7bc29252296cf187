/*
 * Carries the config key to look up, fixed at construction.
 */
package com.evvera.reader.http.requests;

public class ServiceConfigRequest {

    private String key;

    public ServiceConfigRequest(String key) {
        this.key = key;
    }
}
