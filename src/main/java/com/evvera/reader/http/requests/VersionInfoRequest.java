/*
 * Carries one channel string, fixed at construction.
 */
package com.evvera.reader.http.requests;

public class VersionInfoRequest {

    private String channel;

    public VersionInfoRequest(String channel) {
        this.channel = channel;
    }
}
