/*
 * Plain holder for a nullable id and a name, filled either through the two-argument constructor or
 * through the empty constructor followed by the setters.
 */
package com.evvera.reader.beans.dbmodel;

public class UserTestBean {

    private Long id;
    private String name;

    public UserTestBean(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public UserTestBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
