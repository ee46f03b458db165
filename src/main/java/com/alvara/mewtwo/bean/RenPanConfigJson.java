/*
 * Stores the display settings for a chart view (two ints, sixteen booleans and a
 * semicolon-separated string) and moves them to and from JSON. parser builds an instance from a
 * JSON string: view_type and is_double_string are optional, and every other key is required.
 * toJsonObject writes all nineteen keys back. isDirty compares the int and boolean settings. The
 * two static format methods convert the show_shen_sha string to and from a list of entries.
 */
package com.alvara.mewtwo.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RenPanConfigJson {

    public static String[] VIEW_TYPE = new String[]{"样式1", "样式2"};

    public static String[] GUIREN_TYPE = new String[]{"按壬癸兔蛇", "按壬癸蛇兔"};

    /**
     * The view_type default here is 2. When parsing JSON that lacks the key, the value becomes 1
     * instead.
     */
    private int view_type = 2;

    private int guiren_type = 2;

    private boolean show_all = true;

    private boolean show_xing_zi_xing = true;

    private boolean show_zi_xing = false;

    private boolean show_chong = true;

    private boolean show_he = true;

    private boolean show_hai = true;

    private boolean show_xing_nian = true;

    private boolean show_yue_jiang = true;

    private boolean show_sky = true;

    private boolean show_bg_color = true;

    private boolean show_golden = true;

    private boolean show_na_yin_all = true;

    private boolean show_na_yin_heaven = true;

    private boolean show_na_yin_earth = true;

    /**
     * Holds entries joined by ";", the format that formatShowShenShaToList and
     * formatShowShenShaToString convert.
     */
    private String show_shen_sha = "";

    private boolean is_show_shen_sha = true;

    private boolean is_double_string = false;

    /**
     * Never returns null. An empty string gives the defaults, and a null string throws
     * NullPointerException at isEmpty, outside the try block.
     */
    public static RenPanConfigJson parser(String jsonString ) {
        RenPanConfigJson configJson = new RenPanConfigJson();

        if(jsonString.isEmpty()) {
            return configJson;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // An absent "view_type" sets 1, not the field default 2. So "{}" leaves view_type at 1
            // before guiren_type throws and stops parsing.
            if(jsonObject.has("view_type")) {
                configJson.setView_type(jsonObject.getInt("view_type"));
            } else {
                configJson.setView_type(1);
            }
            // From here on each key is required. A missing one throws, the empty catch swallows
            // it, and later setters are skipped. For example, if "show_golden" is missing,
            // view_type, guiren_type, show_sky and show_bg_color are parsed and everything after
            // keeps its default. getString throws if "show_shen_sha" is JSON null.
            configJson.setGuiren_type(jsonObject.getInt("guiren_type"));
            configJson.setShow_sky(jsonObject.getBoolean("show_sky"));
            configJson.setShow_bg_color(jsonObject.getBoolean("show_bg_color"));
            configJson.setShow_golden(jsonObject.getBoolean("show_golden"));
            configJson.setShow_na_yin_all(jsonObject.getBoolean("show_na_yin_all"));
            configJson.setShow_na_yin_heaven(jsonObject.getBoolean("show_na_yin_heaven"));
            configJson.setShow_na_yin_earth(jsonObject.getBoolean("show_na_yin_earth"));

            configJson.setShow_all(jsonObject.getBoolean("show_all"));
            configJson.setShow_xing_zi_xing(jsonObject.getBoolean("show_xing_zi_xing"));
            configJson.setShow_zi_xing(jsonObject.getBoolean("show_zi_xing"));
            configJson.setShow_chong(jsonObject.getBoolean("show_chong"));
            configJson.setShow_he(jsonObject.getBoolean("show_he"));
            configJson.setShow_hai(jsonObject.getBoolean("show_hai"));
            configJson.setShow_xing_nian(jsonObject.getBoolean("show_xing_nian"));
            configJson.setShow_yue_jiang(jsonObject.getBoolean("show_yue_jiang"));
            configJson.setShow_shen_sha(jsonObject.getString("show_shen_sha"));
            configJson.setIs_show_shen_sha(jsonObject.getBoolean("is_show_shen_sha"));
            // Optional like view_type. When absent it is set to false, which equals the field
            // default.
            if(jsonObject.has("is_double_string")) {
                configJson.setIs_double_string(jsonObject.getBoolean("is_double_string"));
            } else {
                configJson.setIs_double_string(false);
            }
        } catch (Exception e) {

        }
        return configJson;
    }

    /**
     * Writes every key parser reads, so a round trip through this method and parser keeps every
     * field. A key added here also needs a matching read in parser.
     */
    public JSONObject toJsonObject() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("view_type", view_type);
        jsonObject.put("guiren_type", guiren_type);
        jsonObject.put("show_all", show_all);
        jsonObject.put("show_xing_zi_xing", show_xing_zi_xing);
        jsonObject.put("show_zi_xing", show_zi_xing);
        jsonObject.put("show_chong", show_chong);
        jsonObject.put("show_he", show_he);
        jsonObject.put("show_hai", show_hai);
        jsonObject.put("show_xing_nian", show_xing_nian);
        jsonObject.put("show_yue_jiang", show_yue_jiang);

        jsonObject.put("show_sky", show_sky);
        jsonObject.put("show_bg_color", show_bg_color);
        jsonObject.put("show_golden", show_golden);
        jsonObject.put("show_na_yin_all", show_na_yin_all);
        jsonObject.put("show_na_yin_heaven", show_na_yin_heaven);
        jsonObject.put("show_na_yin_earth", show_na_yin_earth);
        jsonObject.put("show_shen_sha", show_shen_sha);
        jsonObject.put("is_show_shen_sha", is_show_shen_sha);
        jsonObject.put("is_double_string", is_double_string);
        return jsonObject;
    }

    /**
     * Gives a fresh instance with the field defaults, the same values as parser("").
     */
    public static RenPanConfigJson standard() {
        RenPanConfigJson configJson = new RenPanConfigJson();
        return configJson;
    }

    public boolean isIs_show_shen_sha() {
        return is_show_shen_sha;
    }

    public void setIs_show_shen_sha(boolean is_show_shen_sha) {
        this.is_show_shen_sha = is_show_shen_sha;
    }

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    public int getGuiren_type() {
        return guiren_type;
    }

    public void setGuiren_type(int guiren_type) {
        this.guiren_type = guiren_type;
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

    public boolean isShow_xing_nian() {
        return show_xing_nian;
    }

    public void setShow_xing_nian(boolean show_xing_nian) {
        this.show_xing_nian = show_xing_nian;
    }

    public boolean isShow_yue_jiang() {
        return show_yue_jiang;
    }

    public void setShow_yue_jiang(boolean show_yue_jiang) {
        this.show_yue_jiang = show_yue_jiang;
    }

    public boolean isShow_sky() {
        return show_sky;
    }

    public void setShow_sky(boolean show_sky) {
        this.show_sky = show_sky;
    }

    public boolean isShow_bg_color() {
        return show_bg_color;
    }

    public void setShow_bg_color(boolean show_bg_color) {
        this.show_bg_color = show_bg_color;
    }

    public boolean isShow_golden() {
        return show_golden;
    }

    public void setShow_golden(boolean show_golden) {
        this.show_golden = show_golden;
    }

    public boolean isShow_na_yin_all() {
        return show_na_yin_all;
    }

    public void setShow_na_yin_all(boolean show_na_yin_all) {
        this.show_na_yin_all = show_na_yin_all;
    }

    public boolean isShow_na_yin_heaven() {
        return show_na_yin_heaven;
    }

    public void setShow_na_yin_heaven(boolean show_na_yin_heaven) {
        this.show_na_yin_heaven = show_na_yin_heaven;
    }

    public boolean isShow_na_yin_earth() {
        return show_na_yin_earth;
    }

    public void setShow_na_yin_earth(boolean show_na_yin_earth) {
        this.show_na_yin_earth = show_na_yin_earth;
    }

    public String getShow_shen_sha() {
        return show_shen_sha;
    }

    public void setShow_shen_sha(String show_shen_sha) {
        this.show_shen_sha = show_shen_sha;
    }

    public boolean isIs_double_string() {
        return is_double_string;
    }

    public void setIs_double_string(boolean is_double_string) {
        this.is_double_string = is_double_string;
    }

    /**
     * Checks the 18 int and boolean fields in turn and returns true at the first difference. A
     * null target throws NullPointerException at the first comparison.
     */
    public boolean isDirty(RenPanConfigJson target) {
        if (getGuiren_type() != target.getGuiren_type()) {
            return true;
        }

        if (getView_type() != target.getView_type()) {
            return true;
        }

        if (show_all != target.isShow_all()) {
            return true;
        }

        if (show_xing_zi_xing != target.isShow_xing_zi_xing()) {
            return true;
        }

        if (show_zi_xing != target.isShow_zi_xing()) {
            return true;
        }

        if (show_chong != target.isShow_chong()) {
            return true;
        }

        if (show_he != target.isShow_he()) {
            return true;
        }

        if (show_hai != target.isShow_hai()) {
            return true;
        }

        if (show_xing_nian != target.isShow_xing_nian()) {
            return true;
        }

        if (show_yue_jiang != target.isShow_yue_jiang()) {
            return true;
        }

        if (show_sky != target.isShow_sky()) {
            return true;
        }

        if (show_bg_color != target.isShow_bg_color()) {
            return true;
        }

        if (show_golden != target.isShow_golden()) {
            return true;
        }

        if (show_na_yin_all != target.isShow_na_yin_all()) {
            return true;
        }

        if (show_na_yin_heaven != target.isShow_na_yin_heaven()) {
            return true;
        }

        if (show_na_yin_earth != target.isShow_na_yin_earth()) {
            return true;
        }

        if(isIs_show_shen_sha() != target.isIs_show_shen_sha()) {
            return true;
        }

        if(is_double_string != target.isIs_double_string()) {
            return true;
        }

        return false;
    }

    /**
     * Splits on ";" with String.split, which drops trailing empty strings but keeps leading and
     * inner ones. For example, "a;b;" gives [a, b], ";a" gives ["", a], and "" gives a list
     * holding one empty string. A null argument throws NullPointerException.
     */
    public static List<String> formatShowShenShaToList(String show_shen_sha) {
        List<String> dis_shas = new ArrayList<>();
        String[] shens_sharr = show_shen_sha.split(";");
        for (String sha : shens_sharr) {
            dis_shas.add(sha);
        }
        return dis_shas;
    }

    /**
     * Joins the entries with ";". A separator is added only once the builder is non-empty, so
     * empty leading entries vanish: ["", "a"] gives "a", while ["a", "b"] gives "a;b". An empty
     * list gives "".
     */
    public static String formatShowShenShaToString(List<String> dis_shas) {
        StringBuilder sb = new StringBuilder();
        for (String sha_dis : dis_shas) {
            if (sb.length() != 0) {
                sb.append(";");
            }
            sb.append(sha_dis);
        }
        String str_dis = sb.toString();
        return str_dis;
    }
}
