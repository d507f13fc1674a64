/*
 * Holds a response made of a numeric status code, a message and a nested object carrying
 * privContent text.
 */
package com.pp.teappt.loginAndVip.model;

public class PolicyModel {

    /**
     * These constants are possible values for code, and nothing in this class checks code against
     * them.
     */
    public static final int SUCCESSCODE = 200;
    public static final int ERRORCODE = 0;
    public static final int USEREXISTCODE = 1;

    public Obj obj;

    public int code;
    public String msg;

    public static class Obj {
        public String privContent;
    }
}
