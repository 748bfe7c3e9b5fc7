/*
 * Holds the settings that ResponseParser.parseConfig reads. The integer timings start at -1, which
 * marks a value that was never set, and showPoints starts as true.
 */
package com.priroren.adwall;

class ConfigResponse {
    private String name = null;
    private String summary = null;
    private String iconUrl = null;
    private int cycleTime = -1;
    private int maxDownloads = -1;
    private int downloadTime = -1;
    private int timeoutTime = -1;
    private int heartBeatTime = -1;
    private String key = null;
    /**
     * parseConfig sets this through Boolean.parseBoolean, so any text other than "true" in any
     * letter case gives false.
     */
    private boolean showPoints = true;

    void setCycleTime(final int cycleTime) {
        this.cycleTime = cycleTime;
    }

    void setKey(final String key) {
        this.key = key;
    }

    public void setShowPoints(final boolean showPoints){
        this.showPoints = showPoints;
    }

    public boolean isShowPoints(){
        return showPoints;
    }
    String getKey() {
        return key;
    }

    void setDownloadTime(final int downloadTime) {
        this.downloadTime = downloadTime;
    }


    /**
     * No setter for the icon URL is shown here, so this getter returns null on every instance that
     * parseConfig builds.
     */
    String getIconUrl() {
        return iconUrl;
    }

    void setHeartBeatTime(final int heartBeatTime) {
        this.heartBeatTime = heartBeatTime;
    }

    int getCycleTime() {
        return cycleTime;
    }

    int getDownloadTime() {
        return downloadTime;
    }

    int getHeartBeatTime() {
        return heartBeatTime;
    }

}
