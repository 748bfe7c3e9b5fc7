package com.ad.view.builder.model.ad.bean;

import com.c.a.a.a_2;
import com.c.a.a.b;
import com.c.a.a.c;

/**
 * All fields are boxed, so any getter may return null. Callers that unbox, as
 * GlobalInfo.addRequestCache does with action and adId, then throw NullPointerException.
 */
public class Action {
    @a_2
    @b(a = "adId")
    @c(a = 1.0)
    private Integer adId;

    @a_2
    @b(a = "date")
    @c(a = 1.0)
    private String date;

    @a_2
    @b(a = "action")
    @c(a = 1.0)
    private Integer action;

    @a_2
    @b(a = "packageName")
    @c(a = 1.0)
    private String packageName;

    @a_2
    @b(a = "count")
    @c(a = 1.0)
    private Integer count;

    @a_2
    @b(a = "appName")
    @c(a = 1.0)
    private String appName;

    public Integer getAdId() {
        return adId;
    }

    public void setAdId(Integer adId) {
        this.adId = adId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getAction() {
        return action;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

}
