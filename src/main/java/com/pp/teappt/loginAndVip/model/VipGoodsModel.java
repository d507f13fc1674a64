package com.pp.teappt.loginAndVip.model;

/**
 * Plain mutable holder for one purchasable item; every field starts null, and the setters store
 * values exactly as given, with no validation or conversion.
 */
public class VipGoodsModel {
    /**
     * Constant key strings offered for callers to compare against; nothing in this class ties them
     * to productKey or checks that a key matches one of them.
     */
    public static final String MONTH_VIP = "month";
    public static final String YEAR_VIP = "year";
    public static final String FOREVER_VIP = "forever";

    private String productKey;
    private String productName;
    /**
     * Both prices are kept as text, so callers must parse them before doing arithmetic or
     * comparisons; a null or unparsable value is not caught here.
     */
    private String productOriginalPrice;
    private String productPrice;
    /**
     * Free-form text, with no set of allowed values enforced.
     */
    private String productState;

    public String getProductKey() {
        return productKey;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductOriginalPrice() {
        return productOriginalPrice;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductState() {
        return productState;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductOriginalPrice(String productOriginalPrice) {
        this.productOriginalPrice = productOriginalPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductState(String productState) {
        this.productState = productState;
    }
}
