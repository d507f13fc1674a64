package com.pp.teappt.manager;

import com.pp.teappt.loginAndVip.model.VipGoodsModel;

/**
 * The VIP tier sent to the server for a product name of the VIP centre.
 */
public class VipTypes {

    public static String getVipType(String productType) {
        switch (productType) {
            case "年度会员":
                return VipGoodsModel.YEAR_VIP;
            case "月度会员":
                return VipGoodsModel.MONTH_VIP;
            default:
                return VipGoodsModel.FOREVER_VIP;
        }
    }
}
