/*
 * Carries a channel string and a gender code, both fixed at construction.
 */
package com.evvera.reader.http.requests;

public class BookshelfByChannelRequest {

    private String channel;
    private Integer gender;

    public BookshelfByChannelRequest(String channel, Integer gender) {
        this.channel = channel;
        this.gender = gender;
    }
}
