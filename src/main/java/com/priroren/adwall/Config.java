/*
 * Process-wide settings and session state kept as mutable static fields. They cover retry, cache
 * and timeout values, service endpoints built from one base address, user credentials, feature
 * flags and the current points balance.
 */
package com.priroren.adwall;

class Config {

    static int maxRetries    = 4;
    static int cacheSeconds  = 10 * 60;
    static int maxItems      = 100;
    static String baseUrl = "http://api2.offerwall.example";
    /**
     * The endpoints are joined once when the class loads, so a later change to baseUrl does not
     * change them.
     */
    static String jadUrl = baseUrl + "/getJad.json";
    static String jadClickUrl = baseUrl + "/jadClick.json";
    static String jadConfigUrl = baseUrl + "/jadConfig.json";
    static String jadDownInstallUrl = baseUrl + "/jadDownInstall.json";
    static String jadHeartBeatUrl = baseUrl + "/jadHeartBeat.json";
    static String showJadUrl = baseUrl + "/showJad.json";
    static String clearJadUrl = baseUrl + "/Jadclear.json";
    static String showPrintsUrl = baseUrl + "/jadShowPrints.json";
    static String clearPrintsUrl = baseUrl + "/jadClearPrints.json";
    static String addPrintsUrl = baseUrl + "/jadAddPrints.json";
    static int notifyTimeout = 30 * 1000;

    static boolean notifyEnabled = true;

    static int requestTimeout = 30 * 1000;
    /**
     * 3 minutes in milliseconds; ForegroundTimeReporter divides it by 1000 to get its one-second
     * sample count.
     */
    static int reportInterval = 3 * 60 * 1000;
    private static boolean pendingFlag = false;
    static boolean heartBeatEnabled = true;
    static int downloadTimeout = 30 * 1000;

    static String userId = "";
    static String userKey = "";
    static boolean adsLoaded = false;
    static boolean clickEnabled = false;
    static boolean showEnabled = true;

    /**
     * DownloadTask compares this value with its initial value and with the empty string to decide
     * whether to send a Range header.
     */
    static String sdkVersion = "1.0";
    /**
     * ResponseParser.parseAdRecords overwrites this when a response carries a numeric points
     * field.
     */
    static int points = 0;
}
