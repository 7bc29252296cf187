/*
 * Carries the filter options for a book search: flat lists of SearchItemBean for charge type,
 * gender, sort, status and subcategory, plus a category split into two lists by the nested
 * BookSearchGender. Each list is stored and returned by reference, so every caller that reads it
 * shares the same instance.
 */
package com.evvera.reader.http.response;

import com.evvera.reader.beans.book.SearchItemBean;

import java.util.List;

public class BookSearchResponse {

    /**
     * Category options are not one list but a BookSearchGender object holding two separate lists.
     */
    private BookSearchGender category;

    private List<SearchItemBean> chargeType;

    private List<SearchItemBean> gender;

    private List<SearchItemBean> sort;

    private List<SearchItemBean> status;

    /**
     * Stays null when the setter never runs, so callers must check before iterating any of these
     * lists.
     */
    private List<SearchItemBean> subcategory;

    public List<SearchItemBean > getStatus() {
        return status;
    }

    public void setStatus(List<SearchItemBean  > status) {
        this.status = status;
    }

    public List<SearchItemBean> getSort() {
        return sort;
    }

    public void setSort(List<SearchItemBean> sort) {
        this.sort = sort;
    }

    public List<SearchItemBean> getGender() {
        return gender;
    }

    public void setGender(List<SearchItemBean> gender) {
        this.gender = gender;
    }

    public BookSearchGender getCategory() {
        return category;
    }

    public void setCategory(BookSearchGender category) {
        this.category = category;
    }

    public List<SearchItemBean> getChargeType() {
        return chargeType;
    }

    public void setChargeType(List<SearchItemBean> chargeType) {
        this.chargeType = chargeType;
    }

    public List<SearchItemBean> getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(List<SearchItemBean> subcategory) {
        this.subcategory = subcategory;
    }


    /**
     * Static nested, so it can be created without an enclosing BookSearchResponse; it splits
     * category entries into genderBoy and genderGril lists.
     */
    public static class BookSearchGender {

        private List<SearchItemBean> genderBoy;
        private List<SearchItemBean> genderGril;

        public List<SearchItemBean> getGenderBoy() {
            return genderBoy;
        }

        public void setGenderBoy(List<SearchItemBean> genderBoy) {
            this.genderBoy = genderBoy;
        }

        public List<SearchItemBean> getGenderGril() {
            return genderGril;
        }

        public void setGenderGril(List<SearchItemBean> genderGril) {
            this.genderGril = genderGril;
        }
    }

}
