/*
 * Action plus a primitive expireDate that reads 0 until setExpireDate is called.
 */
package com.ad.view.builder.model.ad.bean;

public class ActionExt extends Action {
    private int expireDate;

    public void setExpireDate(int expireDate) {
        this.expireDate = expireDate;
    }

    public int getExpireDate() {
        return expireDate;
    }

}
