/*
 * Carries one order's values unchanged to WechatPayTools, which puts each into the signed unified
 * order: trade number, fee, body, package name (sent as attach) and notify URL.
 */
package com.pp.teappt.loginAndVip.wechatpay;

/** One order for WeChat Pay; fee in fen. */
public class WechatModel {

    final String outTradeNo;
    final String fee;
    final String body;
    final String packageName;
    final String notifyUrl;

    public WechatModel(String outTradeNo, String fee, String body, String packageName, String notifyUrl) {
        this.outTradeNo = outTradeNo;
        this.fee = fee;
        this.body = body;
        this.packageName = packageName;
        this.notifyUrl = notifyUrl;
    }
}
