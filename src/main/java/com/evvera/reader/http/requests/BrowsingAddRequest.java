/*
 * Wraps the given list of browsing entries; each entry is filled through setters with cbid, ccid,
 * position, sequence number and a progress string.
 */
package com.evvera.reader.http.requests;

import java.util.List;

public class BrowsingAddRequest {

    private List<BrowsingAddRequestEntity> list;

    public BrowsingAddRequest(List<BrowsingAddRequestEntity> list) {
        this.list = list;
    }

    /**
     * Entry fields stay null until set; progress is kept as text, so any number formatting is up
     * to the caller.
     */
    public static class BrowsingAddRequestEntity {
        private String cbid;
        private String ccid;
        private Integer position;
        private Integer sequenceNumber;
        private String progress;

        public void setCbid(String cbid) {
            this.cbid = cbid;
        }

        public void setCcid(String ccid) {
            this.ccid = ccid;
        }

        public void setPosition(Integer position) {
            this.position = position;
        }

        public void setSequenceNumber(Integer sequenceNumber) {
            this.sequenceNumber = sequenceNumber;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }
    }
}
