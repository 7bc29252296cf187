/*
 * Carries one gender code, set after construction.
 */
package com.evvera.reader.http.requests;

public class RankIngRequest {

    private Integer gender;

    public void setGender(Integer gender) {
        this.gender = gender;
    }
}
