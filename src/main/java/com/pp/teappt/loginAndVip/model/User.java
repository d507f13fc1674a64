/*
 * Holds the logged-in user's account and VIP fields. The login screen sets the password from what
 * was typed, since the server's login answer is read without it, and then hands the whole object
 * to ConfigManager for saving; UserActivity later reads the name and VIP tier back.
 */
package com.pp.teappt.loginAndVip.model;

/** The logged-in user, as the server sends it. */
public class User {

    private String username;
    private String password;
    private String nickName;
    private String loginType;
    private int isVip;
    private String vipType;
    private String orderNo;
    private boolean openVipFaild;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Called right after a successful login with the typed text, so the saved user still carries
     * the password that later requests send, as the updateVip body in the tests shows.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLoginType() {
        return loginType;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getVipType() {
        return vipType;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOpenVipFaild(boolean openVipFaild) {
        this.openVipFaild = openVipFaild;
    }
}
