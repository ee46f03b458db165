package com.alvara.mewtwo.activity.article;

import com.alvara.mewtwo.bean.BaseResponseBean;

import java.util.List;

/**
 * A list of subjects, or of one subject's categories: both are id and title.
 */
public class ArticleSubjectBean extends BaseResponseBean {

    private List<SubjectBean> data;

    public List<SubjectBean> getData() {
        return data;
    }

    public static class SubjectBean {

        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
