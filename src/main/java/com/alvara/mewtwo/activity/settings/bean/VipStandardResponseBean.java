/*
 * Gson maps data to VipStandard, which holds the vip_30 and vip_365 prices, the description text
 * and a User block. User repeats the membership fields of UserInfoResponseBean.UserInfo and adds
 * the promotion settings in vip_discount. The getters return the parsed values unchanged.
 */
package com.alvara.mewtwo.activity.settings.bean;

import com.alvara.mewtwo.bean.BaseResponseBean;

/**
 * Membership prices (strings, as TextView shows them), their description and the user's status.
 */
public class VipStandardResponseBean extends BaseResponseBean {

    private VipStandard data;

    public VipStandard getData() {
        return data;
    }

    public static class VipStandard {

        /**
         * Prices are strings, so a missing price is null rather than 0.
         */
        private String vip_30;
        private String vip_365;
        private String vip_body;
        private User user;

        public String getVip_30() {
            return vip_30;
        }

        public String getVip_365() {
            return vip_365;
        }

        public String getVip_body() {
            return vip_body;
        }

        public User getUser() {
            return user;
        }
    }

    public static class User {

        /**
         * vip_type uses the codes from UserInfoResponseBean.UserInfo: 0 ordinary, 1 member, 2
         * trial member. is_trail is 1 once the trial was used.
         */
        private int vip_type;
        private String vip_expired_at;
        private int is_vip;
        private int is_trail;
        /**
         * This is null when the response has no vip_discount object, so a caller that reads the
         * promotion must check it first.
         */
        private VipDiscountBean vip_discount;

        public int getVip_type() {
            return vip_type;
        }

        public String getVip_expired_at() {
            return vip_expired_at;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public int getIs_trail() {
            return is_trail;
        }

        public VipDiscountBean getVip_discount() {
            return vip_discount;
        }
    }
}
