package com.alvara.mewtwo.activity.settings.bean;

import com.alvara.mewtwo.bean.BaseResponseBean;

import java.util.List;

/**
 * The released versions, newest first; an empty list means the app is up to date.
 */
public class VersionResponseBean extends BaseResponseBean {

    private List<Version> data;

    public List<Version> getData() {
        return data;
    }

    public static class Version {

        /**
         * build is the version code as a number string; path is the APK's URL.
         */
        private String build;
        private String version;
        private String body;
        private String path;

        public String getBuild() {
            return build;
        }

        public String getVersion() {
            return version;
        }

        public String getBody() {
            return body;
        }

        public String getPath() {
            return path;
        }
    }
}
