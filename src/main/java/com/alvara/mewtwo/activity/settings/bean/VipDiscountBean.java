package com.alvara.mewtwo.activity.settings.bean;

/**
 * The yearly-membership promotion. All values are strings; frozen and running are whole hours of
 * the repeating off/on cycle, price replaces the yearly price while it runs.
 */
public class VipDiscountBean {

    private String state;
    private String vip_discount_control;
    private String vip_discount_frozen;
    private String vip_discount_running;
    private String vip_discount_price;
    private String vip_discount_photo;

    public String getState() {
        return state;
    }

    public String getVip_discount_control() {
        return vip_discount_control;
    }

    public String getVip_discount_frozen() {
        return vip_discount_frozen;
    }

    public String getVip_discount_running() {
        return vip_discount_running;
    }

    public String getVip_discount_price() {
        return vip_discount_price;
    }

    public String getVip_discount_photo() {
        return vip_discount_photo;
    }
}
