/*
 * Holds an id, a name and a value; the full constructor sets all three, and the empty one leaves
 * them null.
 */
package com.evvera.reader.beans.book;

public class SearchItemBean {

    private Long id;
    private String name;
    private String value;

    public SearchItemBean(Long id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public SearchItemBean() {
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
