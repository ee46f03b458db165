package com.alvara.mewtwo.activity.article;

import com.alvara.mewtwo.bean.BaseResponseBean;

import java.util.List;

/**
 * One page of articles; meta.last_page tells whether more pages follow. is_pan 1 marks an article
 * that carries a chart.
 */
public class ArticleListBean extends BaseResponseBean {

    private List<Article> data;
    private Meta meta;

    public List<Article> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public static class Article {

        private int id;
        private String title;
        private int is_pan;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getIs_pan() {
            return is_pan;
        }
    }

    public static class Meta {

        private int last_page;

        public int getLast_page() {
            return last_page;
        }
    }
}
