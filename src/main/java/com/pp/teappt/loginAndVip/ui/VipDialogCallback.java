/*
 * Callbacks for VipDialog: users who are already VIP, and the watch-ad choice.
 */
package com.pp.teappt.loginAndVip.ui;

public interface VipDialogCallback {

    void onVip();

    void onShowAd();

}
