package com.pp.teappt.loginAndVip.model;

/** Answer of the login and api/updateVip: the user. */
public class ApiModel {

    private int code;
    private User obj;

    public int getCode() {
        return code;
    }

    public User getObj() {
        return obj;
    }
}
