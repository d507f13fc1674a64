package com.pp.teappt.config;

/**
 * The app's server and object storage addresses, and the support QQ number.
 */
public class AppConstants {

    /** The app's server: this machine for runs (README), or the teappt.server property. */
    public static String BASE_URL = System.getProperty("teappt.server", "http://127.0.0.1:8090/");
    /** Object storage of the course videos, on the same server. */
    public static String OSS_URL;

    public static final String qqNumber = "800012345";

    static {
        init();
    }

    /** Derives the addresses that follow from BASE_URL. */
    public static void init() {
        if (!BASE_URL.endsWith("/")) {
            BASE_URL += "/";
        }
        OSS_URL = BASE_URL + "oss/";
    }
}
