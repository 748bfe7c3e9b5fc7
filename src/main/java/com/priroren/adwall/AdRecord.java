/*
 * Holds one ad entry built by ResponseParser.parseAdRecords: a content id, an activity id, an
 * integer pay amount and a unit string. All fields start as null or zero until the setters fill
 * them from one JSON object of the ad array.
 */
package com.priroren.adwall;

class AdRecord {
    private String cmsId = null;
    private String activityId = null;
    private int pay = 0;
    private String util = null;

    public String getCmsId() {

        return cmsId;
    }

    public void setPay(final int pay) {
        this.pay = pay;
    }

    public void setCmsId(final String cmsId) {
        this.cmsId = cmsId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(final String activityId) {
        this.activityId = activityId;
    }

    public int getPay() {
        return pay;
    }

    public void setUtil(final String util) {
        this.util = util;
    }

    public String getUtil() {
        return util;
    }
}
