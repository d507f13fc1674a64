package com.pp.teappt.ad;

/**
 * Ad switches and ids. LauncherActivity fills them from the server's config at every start.
 */
public class AdConfig {

    /** Key of this app's ad config on the server (api/queryConfigByKey). */
    private static final String STATUS = "teappt_ad";
    /** Ad slot id of the splash, banner and reward ads. */
    private static final String CODE_ID = "887300001";

    public static boolean skipAd;
    public static boolean showAd = true;
    public static boolean adsDisabled;
    public static int adType;
    public static int meizuId;
    public static int baiduId;
    public static int vacation;
    public static int initCount;
    public static int resumeCount;

    private static String appName;
    private static String huaweiKey;
    private static String vivoKey;
    private static String xiaomiKey;
    private static String oppoKey;

    public static String getStatus() {
        return STATUS;
    }

    public static String getCodeId() {
        return CODE_ID;
    }

    public static void setAppName(String name) {
        appName = name;
    }

    public static void setHuaweiKey(String key) {
        huaweiKey = key;
    }

    public static void setVivoKey(String key) {
        vivoKey = key;
    }

    public static void setXiaomiKey(String key) {
        xiaomiKey = key;
    }

    public static void setOppoKey(String key) {
        oppoKey = key;
    }
}
