package com.evvera.reader.http.requests;

import java.util.List;

/**
 * Each shelf book with the chapter count known locally, so the server can report new chapters.
 */
public class BookshelfUpdateRequest {

    private List<Data> list;

    public BookshelfUpdateRequest(List<Data> list) {
        this.list = list;
    }

    public static class Data {
        private String id;
        private Integer count;

        public Data(String id, Integer count) {
            this.id = id;
            this.count = count;
        }
    }
}
