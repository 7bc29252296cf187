/*
 * Read-only reply carrying the user's balance as an int, zero until filled.
 */
package com.evvera.reader.http.response;

public class UserBalanceResponse {

    private int balance;

    public int getBalance() {
        return balance;
    }
}
