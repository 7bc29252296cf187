/*
 * Paged filter for the book list: category, subcategory, gender, status, sort and charge type,
 * each an Integer set separately.
 */
package com.evvera.reader.http.requests;

public class SearchBookListRequest extends PagerRequest {

    /**
     * A filter left unset stays null rather than zero, so a missing filter differs from a zero
     * one.
     */
    private Integer category;
    private Integer subcategory;
    private Integer gender;
    private Integer status;
    private Integer sort;
    private Integer chargeType;

    public void setCategory(Integer category) {
        this.category = category;
    }

    public void setSubcategory(Integer subcategory) {
        this.subcategory = subcategory;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setChargeType(Integer chargeType) {
        this.chargeType = chargeType;
    }
}
