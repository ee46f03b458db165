/*
 * Public static string keys plus a nested class holding an app id string, which other classes read
 * directly without creating an instance.
 */
package com.alvara.mewtwo.common;

public class Constants {

    public static final String SHARE_HIDE_VERSION = "hide_version";
    public static final String SHARE_REMOTE_VERSION = "remote_version";
    // 六爻卜卦默认方式
    public static final String DEFAULT_MAIN_LIUYAO_METHOD = "main_liuyao_method";
    public static final String DEFAULT_VIP_ACTIVITY = "vip_activity";
    public static final String DEFAULT_PERMISSION_REJECT = "permission_reject";

    public static class WeChatPay {
        public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    }
}
