/*
 * Holds chart display settings and moves them to and from JSON under twelve keys that match the
 * field names. parser and toJsonObject use the same keys, so text written by one can be read back
 * by the other; standard() gives the field defaults, and isDirty compares one instance with
 * another field by field. The show_shen_sha setting keeps a list of selected items as one
 * semicolon-joined string, converted by the two format helpers.
 */
package com.alvara.mewtwo.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BaZhiPanConfigJson {


    /**
     * Option labels; the four int settings below are plain numbers, and nothing in this class
     * converts between them and these arrays.
     */
    public static String[] VIEW_TYPE = {"详细", "流年"};
    public static String[] COLOR_FOUR_COLUMN = {"按阴阳属性", "按五行属性", "突出日主", "单色"};
    public static String[] REN_YUAN_METHOD = {"按《渊海子平》确定", "按《三命通会》确定"};
    public static String[] XIAO_YUN_METHOD = {"按时柱排出", "按《渊海子平》固定排法"};


    /**
     * These initializers are the defaults: standard(), a parse of an empty string, and any key a
     * failed parse never reached all keep them.
     */
    private boolean is_zhi_zao = false;//是否制造方排法
    private boolean is_show_cang_gan = true;//是否显示藏干
    private int view_type = 2;//查看运势类型
    private int color_four_column = 1;// 四柱颜色类型
    private boolean is_show_current_yun = false;//是否显示当前十年大运
    private boolean is_show_ren_yuan = true;//是否显示人元度数
    private int ren_yuan_method = 1;//人元排法
    private boolean is_show_shen_sha = true;//是否显示神煞
    private boolean is_show_ten_god = true;//是否显示十神

    private boolean is_show_big_yun = true;//是否显示大运
    private int xiao_yun_method = 1;//小运排法
    private String show_shen_sha = "";//显示的神煞

    /**
     * Reads keys in a fixed order and stops at the first missing or mistyped one, because the
     * JSONException jumps to the catch and the half-filled object is returned. For example, JSON
     * holding only is_zhi_zao false and is_show_cang_gan false fails at view_type, so those two
     * come from the text and the other ten fields stay at their defaults. Malformed text fails in
     * the JSONObject constructor and yields all defaults; a null argument throws on isEmpty.
     */
    public static BaZhiPanConfigJson parser(String json) {
        BaZhiPanConfigJson jsonParser = new BaZhiPanConfigJson();

        if (json.isEmpty()) {
            return jsonParser;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonParser.setIs_zhi_zao(jsonObject.getBoolean("is_zhi_zao"));
            jsonParser.setIs_show_cang_gan(jsonObject.getBoolean("is_show_cang_gan"));
            jsonParser.setView_type(jsonObject.getInt("view_type"));
            jsonParser.setColor_four_column(jsonObject.getInt("color_four_column"));
            jsonParser.setIs_show_current_yun(jsonObject.getBoolean("is_show_current_yun"));
            jsonParser.setIs_show_ren_yuan(jsonObject.getBoolean("is_show_ren_yuan"));
            jsonParser.setRen_yuan_method(jsonObject.getInt("ren_yuan_method"));
            jsonParser.setIs_show_shen_sha(jsonObject.getBoolean("is_show_shen_sha"));
            jsonParser.setIs_show_big_yun(jsonObject.getBoolean("is_show_big_yun"));
            jsonParser.setXiao_yun_method(jsonObject.getInt("xiao_yun_method"));
            jsonParser.setShow_shen_sha(jsonObject.getString("show_shen_sha"));
            // is_show_ten_god is read last, so any earlier failure leaves it at its default even
            // when the text holds it.
            jsonParser.setIs_show_ten_god(jsonObject.getBoolean("is_show_ten_god"));
            return jsonParser;
        } catch (Exception e) {

        }
        return jsonParser;
    }


    public static BaZhiPanConfigJson standard() {
        return new BaZhiPanConfigJson();
    }


    /**
     * Writes every field under the keys parser reads; the declared Exception covers the checked
     * JSONException of JSONObject.put.
     */
    public JSONObject toJsonObject() throws Exception {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("is_zhi_zao", is_zhi_zao);
        jsonObject.put("is_show_cang_gan", is_show_cang_gan);
        jsonObject.put("view_type", view_type);
        jsonObject.put("color_four_column", color_four_column);
        jsonObject.put("is_show_current_yun", is_show_current_yun);
        jsonObject.put("is_show_ren_yuan", is_show_ren_yuan);
        jsonObject.put("ren_yuan_method", ren_yuan_method);
        jsonObject.put("is_show_shen_sha", is_show_shen_sha);
        jsonObject.put("is_show_big_yun", is_show_big_yun);
        jsonObject.put("xiao_yun_method", xiao_yun_method);
        jsonObject.put("show_shen_sha", show_shen_sha);
        jsonObject.put("is_show_ten_god", is_show_ten_god);


        return jsonObject;
    }


    public boolean isIs_show_ten_god() {
        return is_show_ten_god;
    }

    public void setIs_show_ten_god(boolean is_show_ten_god) {
        this.is_show_ten_god = is_show_ten_god;
    }

    public boolean isIs_zhi_zao() {
        return is_zhi_zao;
    }

    public void setIs_zhi_zao(boolean is_zhi_zao) {
        this.is_zhi_zao = is_zhi_zao;
    }

    public boolean isIs_show_cang_gan() {
        return is_show_cang_gan;
    }

    public void setIs_show_cang_gan(boolean is_show_cang_gan) {
        this.is_show_cang_gan = is_show_cang_gan;
    }

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    public int getColor_four_column() {
        return color_four_column;
    }

    public void setColor_four_column(int color_four_column) {
        this.color_four_column = color_four_column;
    }

    public boolean isIs_show_current_yun() {
        return is_show_current_yun;
    }

    public void setIs_show_current_yun(boolean is_show_current_yun) {
        this.is_show_current_yun = is_show_current_yun;
    }

    public boolean isIs_show_ren_yuan() {
        return is_show_ren_yuan;
    }

    public void setIs_show_ren_yuan(boolean is_show_ren_yuan) {
        this.is_show_ren_yuan = is_show_ren_yuan;
    }

    public int getRen_yuan_method() {
        return ren_yuan_method;
    }

    public void setRen_yuan_method(int ren_yuan_method) {
        this.ren_yuan_method = ren_yuan_method;
    }

    public boolean isIs_show_shen_sha() {
        return is_show_shen_sha;
    }

    public void setIs_show_shen_sha(boolean is_show_shen_sha) {
        this.is_show_shen_sha = is_show_shen_sha;
    }

    public boolean isIs_show_big_yun() {
        return is_show_big_yun;
    }

    public void setIs_show_big_yun(boolean is_show_big_yun) {
        this.is_show_big_yun = is_show_big_yun;
    }

    public int getXiao_yun_method() {
        return xiao_yun_method;
    }

    public void setXiao_yun_method(int xiao_yun_method) {
        this.xiao_yun_method = xiao_yun_method;
    }

    public String getShow_shen_sha() {
        return show_shen_sha;
    }

    public void setShow_shen_sha(String show_shen_sha) {
        this.show_shen_sha = show_shen_sha;
    }

    /**
     * Returns true at the first field that differs from the argument and false only when all
     * twelve match; for example, an object whose view_type is 1 tested against standard() stops at
     * the view_type check. The argument must be non-null.
     */
    public boolean isDirty(BaZhiPanConfigJson standardJson) {
        if (this.isIs_zhi_zao() != standardJson.isIs_zhi_zao()) {
            return true;
        }

        if (this.isIs_show_cang_gan() != standardJson.isIs_show_cang_gan()) {
            return true;
        }

        if (this.getView_type() != standardJson.getView_type()) {
            return true;
        }

        if (this.getColor_four_column() != standardJson.getColor_four_column()) {
            return true;
        }

        if (this.isIs_show_current_yun() != standardJson.isIs_show_current_yun()) {
            return true;
        }

        if (this.isIs_show_ren_yuan() != standardJson.isIs_show_ren_yuan()) {
            return true;
        }

        if (this.getRen_yuan_method() != standardJson.getRen_yuan_method()) {
            return true;
        }

        if (this.isIs_show_shen_sha() != standardJson.isIs_show_shen_sha()) {
            return true;
        }
        if (this.isIs_show_big_yun() != standardJson.isIs_show_big_yun()) {
            return true;
        }
        if (this.getXiao_yun_method() != standardJson.getXiao_yun_method()) {
            return true;
        }
        // The only object field, so it is compared with equals; a null show_shen_sha on this
        // object throws here.
        if (!this.getShow_shen_sha().equals(standardJson.getShow_shen_sha())) {
            return true;
        }

        if (this.isIs_show_ten_god() != standardJson.isIs_show_ten_god()) {
            return true;
        }


        return false;
    }

    /**
     * Splits with String.split, which drops trailing empty pieces but keeps leading and inner
     * ones: A;B; gives [A, B], ;A gives [, A], and an empty string gives a list holding one empty
     * string rather than an empty list.
     */
    public static List<String> formatShowShenShaToList(String showShenSha) {
        List<String> shenShaSelectList = new ArrayList<String>();
        String[] selectShenShas = showShenSha.split(";");
        for (String shenSha : selectShenShas) {
            shenShaSelectList.add(shenSha);
        }

        return shenShaSelectList;
    }

    /**
     * Adds a separator only once the builder already holds text; an empty list gives an empty
     * string, and a leading empty item adds nothing, so [, B] gives B rather than ;B.
     */
    public static String formatShowShenShaToString(List<String> shaSelected) {

        StringBuilder container = new StringBuilder() ;

        for(String sha: shaSelected) {
            if(container.length() != 0) {
                container.append(";");
            }

            container.append(sha);
        }

        return container.toString();
    }
}
