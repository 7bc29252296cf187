/*
 * Holds an id, a cbid, a name and a cvid, all settable; the no-arg constructor leaves every field
 * null, and the full constructor sets all four in order.
 */
package com.evvera.reader.beans.dbmodel;

public class BookCatalogModel {

    /**
     * Every field here is boxed or a reference, so any of them may be null and must be checked
     * before use.
     */
    private Long id;
    private Long cbid;
    private String name;
    private Long cvid;

    public BookCatalogModel(Long id, Long cbid, String name, Long cvid) {
        this.id = id;
        this.cbid = cbid;
        this.name = name;
        this.cvid = cvid;
    }

    public BookCatalogModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCbid() {
        return cbid;
    }

    public void setCbid(Long cbid) {
        this.cbid = cbid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getCvid() {
        return cvid;
    }

    public void setCvid(Long cvid) {
        this.cvid = cvid;
    }
}
