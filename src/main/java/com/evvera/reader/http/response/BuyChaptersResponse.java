/*
 * Wraps a single ccid as a primitive long, so it reads 0 when unset.
 */
package com.evvera.reader.http.response;

public class BuyChaptersResponse {

    long ccid;

    public long getCcid() {
        return ccid;
    }

    public void setCcid(long ccid) {
        this.ccid = ccid;
    }
}
