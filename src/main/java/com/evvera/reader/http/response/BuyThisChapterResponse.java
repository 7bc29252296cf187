/*
 * Holds a list of Integer ccids, null until setCcids stores one.
 */
package com.evvera.reader.http.response;

import java.util.List;

public class BuyThisChapterResponse {


    private List<Integer> ccids;

    public List<Integer> getCcids() {
        return ccids;
    }

    public void setCcids(List<Integer> ccids) {
        this.ccids = ccids;
    }
}
