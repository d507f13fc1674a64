package com.pp.teappt.loginAndVip.wechatpay;

import android.app.Activity;

import wxpay.WxPayStandIn;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Builds and signs the unified order of a purchase and hands it to WeChat Pay.
 */
public class WechatPayTools {

    /** code 0: paid; any other code: not paid, with a message for the user. */
    public interface PayResultListener {
        void onResult(int code, String message);
    }

    public static void wechatPayUnifyOrder(Activity activity, String appId, String mchId, String apiKey,
                                           WechatModel model, PayResultListener listener) {
        Map<String, String> order = new TreeMap<>();
        order.put("appid", appId);
        order.put("mch_id", mchId);
        order.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        order.put("body", model.body);
        order.put("out_trade_no", model.outTradeNo);
        order.put("total_fee", model.fee);
        order.put("notify_url", model.notifyUrl);
        order.put("attach", model.packageName);
        order.put("trade_type", "APP");
        order.put("sign", sign(order, apiKey));
        WxPayStandIn.pay(activity, order, listener::onResult);
    }

    /** MD5 of the sorted key=value pairs and the key, upper case. */
    static String sign(Map<String, String> sortedParams, String apiKey) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append("key=").append(apiKey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
