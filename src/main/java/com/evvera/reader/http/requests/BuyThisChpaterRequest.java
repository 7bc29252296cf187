/*
 * Request body for buying chapters of one book: cbid is held alongside a set of ccids, so a
 * repeated chapter id is kept only once.
 */
package com.evvera.reader.http.requests;

import java.util.HashSet;
import java.util.Set;

public class BuyThisChpaterRequest extends BaseRequest {
    private Long cbid;
    private Set<Long> ccids;


    public Long getCbid() {
        return cbid;
    }

    public void setCbid(Long cbid) {
        this.cbid = cbid;
    }

    public Set<Long> getCcids() {
        return ccids;
    }

    public void setCcids(Set<Long> ccids) {
        this.ccids = ccids;
    }

    /**
     * Convenience for a single chapter that replaces any existing set with a new one-element set
     * rather than adding to it.
     */
    public void setSimpleCcids(Long ccid) {
        Set<Long> set = new HashSet<>();
        set.add(ccid);
        this.setCcids(set);
    }
}
