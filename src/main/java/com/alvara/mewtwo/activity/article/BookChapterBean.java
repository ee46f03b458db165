package com.alvara.mewtwo.activity.article;

import com.alvara.mewtwo.bean.BaseResponseBean;

import java.util.List;

/**
 * One page of books, or of one book's chapters: both are id and title.
 */
public class BookChapterBean extends BaseResponseBean {

    private List<BookChapter> data;
    private ArticleListBean.Meta meta;

    public List<BookChapter> getData() {
        return data;
    }

    public ArticleListBean.Meta getMeta() {
        return meta;
    }

    /**
     * A book or a chapter: id and title, as a subject.
     */
    public static class BookChapter extends ArticleSubjectBean.SubjectBean {
    }
}
