package com.alvara.mewtwo.activity.home;

import com.alvara.mewtwo.bean.BaseResponseBean;

import java.util.List;

/**
 * Adverts of one position (1 home banner, 2 chart-detail page): an image and the page it opens.
 */
public class AdvertisementListBean extends BaseResponseBean {

    private List<Advertisement> data;

    public List<Advertisement> getData() {
        return data;
    }

    public static class Advertisement {

        private String photo;
        private String url;

        public String getPhoto() {
            return photo;
        }

        public String getUrl() {
            return url;
        }
    }
}
