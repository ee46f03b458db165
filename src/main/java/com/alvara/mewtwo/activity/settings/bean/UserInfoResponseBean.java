package com.alvara.mewtwo.activity.settings.bean;

import com.alvara.mewtwo.bean.BaseResponseBean;

/**
 * The signed-in user's phone and membership, as user info, phone change and trial return them.
 */
public class UserInfoResponseBean extends BaseResponseBean {

    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    public static class UserInfo {

        private String phone;
        /**
         * vip_type: 0 ordinary, 1 member, 2 trial member. is_trail is 1 once the trial was used.
         */
        private int is_vip;
        private int vip_type;
        private String vip_expired_at;
        private int is_trail;

        public String getPhone() {
            return phone;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public int getVip_type() {
            return vip_type;
        }

        public String getVip_expired_at() {
            return vip_expired_at;
        }

        public int getIs_trail() {
            return is_trail;
        }
    }
}
