/*
 * Holds VIP configuration as a list of PaymentItemBean entries, an Integer monthGift and a list of
 * MonthlyItemBean entries; Java serialization of a filled instance succeeds only if the stored
 * lists and their elements are serializable too.
 */
package com.evvera.reader.http.response;

import com.evvera.reader.beans.vip.MonthlyItemBean;
import com.evvera.reader.beans.vip.PaymentItemBean;

import java.io.Serializable;
import java.util.List;

public class UserVipConfigResponse implements Serializable {


    private List<PaymentItemBean> comboList;
    /**
     * Boxed Integer, so it reads null rather than 0 when unset.
     */
    private Integer monthGift;
    private List<MonthlyItemBean> list;

    public List<PaymentItemBean> getComboList() {
        return comboList;
    }

    public void setComboList(List<PaymentItemBean> comboList) {
        this.comboList = comboList;
    }

    public Integer getMonthGift() {
        return monthGift;
    }

    public void setMonthGift(Integer monthGift) {
        this.monthGift = monthGift;
    }

    public List<MonthlyItemBean> getList() {
        return list;
    }

    public void setList(List<MonthlyItemBean> list) {
        this.list = list;
    }
}
