/*
 * Holds the reply for one article's detail: a status envelope of code, status and msg, with the
 * article itself in data. ArticleDetailActivity reads data only when code is 200 and shows msg
 * otherwise. Detail carries the article's id, title, subject, body and source, plus a set of pan_
 * string fields that the detail screen does not read. getSexQianKun is the only member with logic;
 * it maps pan_sex to one of two characters.
 */
package com.alvara.mewtwo.activity.article;

public class ArticleDetailBean {

    /**
     * 200 is the success value the article screens compare against.
     */
    private int code;
    private String status;
    /**
     * Shown to the user as-is when code is not 200.
     */
    private String msg;
    /**
     * The detail screen reads this only after code is 200.
     */
    private Detail data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Detail getData() {
        return data;
    }

    public void setData(Detail data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an ArticleDetailBean instance.
     */
    public static class Detail {

        private int id;
        private String title;
        /**
         * Id and title of the subject the article belongs to.
         */
        private int article_subject_id;
        private String article_subject_title;
        /**
         * Set directly into a TextView, so it is shown as plain text.
         */
        private String body;
        /**
         * Optional; the detail screen hides its source line when this is null or empty.
         */
        private String source;
        /**
         * Every pan_ value is kept as a raw string, with no parsing or checking here.
         */
        private String pan_column_year;
        private String pan_column_month;
        private String pan_column_day;
        private String pan_column_hour;
        private String pan_sex;
        private String pan_dun_ju;
        private String pan_dun_pan;
        private String pan_dun_jia;
        private String pan_ren_yue;
        private String pan_yao_1;
        private String pan_yao_2;
        private String pan_di_fen;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getArticle_subject_id() {
            return article_subject_id;
        }

        public void setArticle_subject_id(int article_subject_id) {
            this.article_subject_id = article_subject_id;
        }

        public String getArticle_subject_title() {
            return article_subject_title;
        }

        public void setArticle_subject_title(String article_subject_title) {
            this.article_subject_title = article_subject_title;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getPan_column_year() {
            return pan_column_year;
        }

        public void setPan_column_year(String pan_column_year) {
            this.pan_column_year = pan_column_year;
        }

        public String getPan_column_month() {
            return pan_column_month;
        }

        public void setPan_column_month(String pan_column_month) {
            this.pan_column_month = pan_column_month;
        }

        public String getPan_column_day() {
            return pan_column_day;
        }

        public void setPan_column_day(String pan_column_day) {
            this.pan_column_day = pan_column_day;
        }

        public String getPan_column_hour() {
            return pan_column_hour;
        }

        public void setPan_column_hour(String pan_column_hour) {
            this.pan_column_hour = pan_column_hour;
        }

        public String getPan_sex() {
            return pan_sex;
        }

        public void setPan_sex(String pan_sex) {
            this.pan_sex = pan_sex;
        }

        public String getPan_dun_ju() {
            return pan_dun_ju;
        }

        public void setPan_dun_ju(String pan_dun_ju) {
            this.pan_dun_ju = pan_dun_ju;
        }

        public String getPan_dun_pan() {
            return pan_dun_pan;
        }

        public void setPan_dun_pan(String pan_dun_pan) {
            this.pan_dun_pan = pan_dun_pan;
        }

        public String getPan_dun_jia() {
            return pan_dun_jia;
        }

        public void setPan_dun_jia(String pan_dun_jia) {
            this.pan_dun_jia = pan_dun_jia;
        }

        public String getPan_ren_yue() {
            return pan_ren_yue;
        }

        public void setPan_ren_yue(String pan_ren_yue) {
            this.pan_ren_yue = pan_ren_yue;
        }

        public String getPan_yao_1() {
            return pan_yao_1;
        }

        public void setPan_yao_1(String pan_yao_1) {
            this.pan_yao_1 = pan_yao_1;
        }

        public String getPan_yao_2() {
            return pan_yao_2;
        }

        public void setPan_yao_2(String pan_yao_2) {
            this.pan_yao_2 = pan_yao_2;
        }

        public String getPan_di_fen() {
            return pan_di_fen;
        }

        public void setPan_di_fen(String pan_di_fen) {
            this.pan_di_fen = pan_di_fen;
        }

        /**
         * Returns "乾" only when pan_sex equals "男" exactly; any other value, such as "女" or an
         * empty string, returns "坤". pan_sex must be non-null, because equals is called on it.
         */
        public String getSexQianKun(){
            if (getPan_sex().equals("男")){
                return "乾";
            } else {
                return "坤";
            }
        }
    }
}
