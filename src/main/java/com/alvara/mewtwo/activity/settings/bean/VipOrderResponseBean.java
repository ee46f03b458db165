/*
 * Gson fills data.wechat with the fields of a WeChat app payment request. Each getter returns its
 * field exactly as parsed, and every field is a string, ready to be copied into the SDK's pay
 * request.
 */
package com.alvara.mewtwo.activity.settings.bean;

import com.alvara.mewtwo.bean.BaseResponseBean;
import com.google.gson.annotations.SerializedName;

/**
 * A membership order: the WeChat pay request that the app hands to the WeChat SDK.
 */
public class VipOrderResponseBean extends BaseResponseBean {

    private Order data;

    public Order getData() {
        return data;
    }

    public static class Order {

        /**
         * This is null when the response has no wechat object, so callers must check it before
         * reading any field.
         */
        private WechatPayBean wechat;

        public WechatPayBean getWechat() {
            return wechat;
        }
    }

    public static class WechatPayBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword and cannot name a field, so the field is called packageX and
         * this annotation maps it to the JSON key package.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
