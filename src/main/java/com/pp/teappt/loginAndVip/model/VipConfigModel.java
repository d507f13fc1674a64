/*
 * Pairs the server's status code with the list of VIP goods parsed from the price query answer.
 */
package com.pp.teappt.loginAndVip.model;

import java.util.List;

/** Answer of api/queryVipPriceByKey: the VIP tiers. */
public class VipConfigModel {

    private int code;
    private List<VipGoodsModel> obj;

    public int getCode() {
        return code;
    }

    public List<VipGoodsModel> getObj() {
        return obj;
    }
}
