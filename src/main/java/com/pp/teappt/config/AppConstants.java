package com.pp.teappt.config;

/**
 * The app's server and object storage addresses, and the support QQ number.
 */
public class AppConstants {

    /** The app's server: this machine for runs (README), or the teappt.server property. */
    public static String BASE_URL = "http://127.0.0.1:8090/";
    /** Object storage of the course videos, on the same server. */
    public static String OSS_URL = BASE_URL + "oss/";

    public static final String qqNumber = "800012345";

    public static void init() {
        String server = System.getProperty("teappt.server");
        if (server != null) {
            BASE_URL = server.endsWith("/") ? server : server + "/";
            OSS_URL = BASE_URL + "oss/";
        }
    }
}
