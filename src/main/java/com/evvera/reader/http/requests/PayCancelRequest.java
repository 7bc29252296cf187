/*
 * Carries an order number and a status code, both set through setters.
 */
package com.evvera.reader.http.requests;

public class PayCancelRequest {

    private String orderNumber;
    private Integer status;

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
