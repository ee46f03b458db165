/*
 * Holds the 六爻 chart display settings: two view-type integers and eleven boolean toggles, each
 * with its default set on the field. parser fills an instance from a JSON string, and toJsonObject
 * writes the same thirteen keys back. isDirty compares two instances field by field. A new setting
 * has to be added to all three methods, or it will be lost in a round trip and never count as a
 * change.
 */
package com.alvara.mewtwo.bean;

import org.json.JSONObject;

/**
 * 六爻排盘设计
 */
public class YaoPanConfigJson {

    /**
     * Both label arrays are public and non-final, so any code can replace them or edit their
     * entries; view_type and view_type_meihua are stored exactly as set, with no range check
     * against these lengths.
     */
    public static String[] VIEW_TYPE = {"详细双伏藏", "详细单伏藏", "简易双伏藏", "简易单伏藏", "小成图"};
    public static String[] VIEW_TYPE_MEIHUA = {"梅花简易", "梅花详细"};

    private int view_type = 2;//排盘显示方式
    private int view_type_meihua = 1;//梅花排盘显示方式
    private boolean show_yin_yang_yao = true;//是否显示阴阳爻
    private boolean show_shen_sha = true;//是否显示神煞
    private boolean show_bg_color = true;//是否显示背景色
    private boolean show_all = true;//是否全部显示神砂
    private boolean show_xing_zi_xing = true;
    private boolean show_zi_xing = false;//是否显示自刑
    private boolean show_chong = true;//是否显示冲
    private boolean show_he = true;//是否显示合
    private boolean show_hai = true;//是否显示害
    private boolean show_middle_bottom = true;//中下部是否显示信息
    private boolean show_nayin = true;//飞神六情纳音是否显示

    /**
     * Starts from the field defaults, and an empty string returns them untouched.
     */
    public static YaoPanConfigJson parser(String data) {
        YaoPanConfigJson result = new YaoPanConfigJson();
        if (data.isEmpty()) {
            return result;
        }
        try {
            // Keys are read in the order below, and the first missing key or wrongly typed value
            // throws and stops the rest. For example, JSON without show_bg_color still applies
            // view_type, view_type_meihua, show_yin_yang_yao and show_shen_sha, while the other
            // nine fields keep their defaults.
            JSONObject json = new JSONObject(data);
            result.setView_type(json.getInt("view_type"));
            result.setView_type_meihua(json.getInt("view_type_meihua"));
            result.setShow_yin_yang_yao(json.getBoolean("show_yin_yang_yao"));
            result.setShow_shen_sha(json.getBoolean("show_shen_sha"));
            result.setShow_bg_color(json.getBoolean("show_bg_color"));
            result.setShow_all(json.getBoolean("show_all"));
            result.setShow_xing_zi_xing(json.getBoolean("show_xing_zi_xing"));
            result.setShow_zi_xing(json.getBoolean("show_zi_xing"));
            result.setShow_chong(json.getBoolean("show_chong"));
            result.setShow_he(json.getBoolean("show_he"));
            result.setShow_hai(json.getBoolean("show_hai"));
            result.setShow_middle_bottom(json.getBoolean("show_middle_bottom"));
            result.setShow_nayin(json.getBoolean("show_nayin"));
        } catch (Exception ex) {
        }
        // The object is returned even after a parse failure, so callers get defaults in place of
        // unread fields rather than an error.
        return result;
    }

    /**
     * Writes every field under the key parser reads, so parsing this output's text rebuilds an
     * equal configuration; put can throw JSONException, which is why Exception is declared.
     */
    public JSONObject toJsonObject() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("view_type", view_type);
        jsonObject.put("view_type_meihua", view_type_meihua);
        jsonObject.put("show_yin_yang_yao", show_yin_yang_yao);
        jsonObject.put("show_shen_sha", show_shen_sha);
        jsonObject.put("show_bg_color", show_bg_color);
        jsonObject.put("show_all", show_all);
        jsonObject.put("show_xing_zi_xing", show_xing_zi_xing);
        jsonObject.put("show_zi_xing", show_zi_xing);
        jsonObject.put("show_chong", show_chong);
        jsonObject.put("show_he", show_he);
        jsonObject.put("show_hai", show_hai);
        jsonObject.put("show_middle_bottom", show_middle_bottom);
        jsonObject.put("show_nayin", show_nayin);
        return jsonObject;
    }

    /**
     * Each call returns a new instance in the same state parser gives for an empty string, so
     * callers can change it without affecting anyone else's copy.
     */
    public static YaoPanConfigJson standard() {
        return new YaoPanConfigJson();
    }

    public boolean isShow_nayin() {
        return show_nayin;
    }

    public void setShow_nayin(boolean show_nayin) {
        this.show_nayin = show_nayin;
    }

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    public int getView_type_meihua() {
        return view_type_meihua;
    }

    public void setView_type_meihua(int view_type_meihua) {
        this.view_type_meihua = view_type_meihua;
    }

    public boolean isShow_yin_yang_yao() {
        return show_yin_yang_yao;
    }

    public void setShow_yin_yang_yao(boolean show_yin_yang_yao) {
        this.show_yin_yang_yao = show_yin_yang_yao;
    }

    public boolean isShow_shen_sha() {
        return show_shen_sha;
    }

    public void setShow_shen_sha(boolean show_shen_sha) {
        this.show_shen_sha = show_shen_sha;
    }

    public boolean isShow_bg_color() {
        return show_bg_color;
    }

    public void setShow_bg_color(boolean show_bg_color) {
        this.show_bg_color = show_bg_color;
    }

    public boolean isShow_all() {
        return show_all;
    }

    public void setShow_all(boolean show_all) {
        this.show_all = show_all;
    }

    public boolean isShow_xing_zi_xing() {
        return show_xing_zi_xing;
    }

    public void setShow_xing_zi_xing(boolean show_xing_zi_xing) {
        this.show_xing_zi_xing = show_xing_zi_xing;
    }

    public boolean isShow_zi_xing() {
        return show_zi_xing;
    }

    public void setShow_zi_xing(boolean show_zi_xing) {
        this.show_zi_xing = show_zi_xing;
    }

    public boolean isShow_chong() {
        return show_chong;
    }

    public void setShow_chong(boolean show_chong) {
        this.show_chong = show_chong;
    }

    public boolean isShow_he() {
        return show_he;
    }

    public void setShow_he(boolean show_he) {
        this.show_he = show_he;
    }

    public boolean isShow_hai() {
        return show_hai;
    }

    public void setShow_hai(boolean show_hai) {
        this.show_hai = show_hai;
    }

    public boolean isShow_middle_bottom() {
        return show_middle_bottom;
    }

    public void setShow_middle_bottom(boolean show_middle_bottom) {
        this.show_middle_bottom = show_middle_bottom;
    }

    /**
     * Returns true at the first of the thirteen fields that differs, and false only when all of
     * them match. For example, a view_type of 2 here against 3 in the argument returns true at the
     * first test. The argument must not be null, since its getters are called directly.
     */
    public boolean isDirty(YaoPanConfigJson yaoPanConfigJsonNew) {
        if (this.getView_type() != yaoPanConfigJsonNew.getView_type()) {
            return true;
        }
        if (this.getView_type_meihua() != yaoPanConfigJsonNew.getView_type_meihua()) {
            return true;
        }
        if (this.isShow_yin_yang_yao() != yaoPanConfigJsonNew.isShow_yin_yang_yao()) {
            return true;
        }
        if (this.isShow_shen_sha() != yaoPanConfigJsonNew.isShow_shen_sha()) {
            return true;
        }
        if (this.isShow_bg_color() != yaoPanConfigJsonNew.isShow_bg_color()) {
            return true;
        }
        if (this.isShow_all() != yaoPanConfigJsonNew.isShow_all()) {
            return true;
        }
        if (this.isShow_xing_zi_xing() != yaoPanConfigJsonNew.isShow_xing_zi_xing()) {
            return true;
        }
        if (this.isShow_zi_xing() != yaoPanConfigJsonNew.isShow_zi_xing()) {
            return true;
        }
        if (this.isShow_chong() != yaoPanConfigJsonNew.isShow_chong()) {
            return true;
        }
        if (this.isShow_he() != yaoPanConfigJsonNew.isShow_he()) {
            return true;
        }
        if (this.isShow_hai() != yaoPanConfigJsonNew.isShow_hai()) {
            return true;
        }
        if (this.isShow_middle_bottom() != yaoPanConfigJsonNew.isShow_middle_bottom()) {
            return true;
        }
        if (this.isShow_nayin() != yaoPanConfigJsonNew.isShow_nayin()) {
            return true;
        }
        return false;
    }
}
