package com.alvara.mewtwo.activity.table;

import com.alvara.mewtwo.bean.BaseResponseBean;

import java.util.List;

/**
 * The interpretation entries for a chart. Each entry's body is a list of pages whose sort runs
 * 1..n in order; _index is set by the app, not sent by the server.
 */
public class TableAnalysisBean extends BaseResponseBean {

    private List<Analysis> data;

    public List<Analysis> getData() {
        return data;
    }

    public static class Analysis {

        private int id;
        private int _index;
        private String title;
        private List<Content> body;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int get_index() {
            return _index;
        }

        public void set_index(int _index) {
            this._index = _index;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Content> getBody() {
            return body;
        }

        public void setBody(List<Content> body) {
            this.body = body;
        }
    }

    public static class Content {

        private int sort;
        private String body;

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }
    }
}
