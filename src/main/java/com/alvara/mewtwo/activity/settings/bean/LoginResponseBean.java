package com.alvara.mewtwo.activity.settings.bean;

import com.alvara.mewtwo.bean.BaseResponseBean;

/**
 * Login answer: the token for the Authorization header and the user's details.
 */
public class LoginResponseBean extends BaseResponseBean {

    private Login data;

    public Login getData() {
        return data;
    }

    public static class Login {

        private String token;
        private UserInfoResponseBean.UserInfo detail;

        public String getToken() {
            return token;
        }

        public UserInfoResponseBean.UserInfo getDetail() {
            return detail;
        }
    }
}
