/*
 * Holds the 紫微 chart settings: five integer choices and ten boolean toggles, each with its default
 * set on the field. parser fills an instance from JSON, and toJsonObject writes the same fifteen
 * keys back. isDirty compares two instances field by field. The static refresh serializes an
 * instance and saves it through SharePreUtil under the ZI_WEI module tag. A setting added here has
 * to be handled in parser, toJsonObject and isDirty alike.
 */
package com.alvara.mewtwo.bean;

import android.content.Context;

import com.zendanex.blastoise.utils.SharePreUtil;

import org.json.JSONObject;

/**
 * 紫微排盘设计
 */
public class ZiWeiPanConfigJson {

    /**
     * These label arrays are public and non-final, so any code can replace them or edit their
     * entries; the int fields below are stored exactly as set, with no check against these
     * lengths.
     */
    public static String[] VIEW_TYPE = {"简易盘", "三合盘", "飞星盘", "四化盘"};
    public static String[] TYPE_DIAN_GONG = {"全部显示", "只显示背景", "只显示占之命"};
    public static String[] TYPE_ATP = {"全部显示", "只显示背景", "只显示占之命"};
    public static String[] BORN_YEAR_TYPE = {"以正月初一为新年起点", "以立春为新年起点"};
    public static String[] LUNAR_RUN_TYPE = {"视为本月", "视为下月", "月中分界"};

    private int lunar_run_type = 3;//闰月处理方式
    private int type_dian_gong = 1;
    private int type_atp = 1;
    private int view_type = 2;//排盘显示方式
    private boolean show_umbrella_line = true;//是否显示伞线
    private boolean show_background_color = false;//是否显示背景色
    private boolean show_middle_big = true;
    private boolean show_small_limit = true;//是否显示小限
    private boolean show_star_1 = true;//是否显示星曜
    private boolean show_star_2 = true;//是否显示星曜(其它星曜)
    private boolean show_god_1 = true;//是否显示神煞
    private boolean show_god_2 = true;//是否显示神煞(其他)
    private boolean show_god_3 = true;//是否显示神煞
    private boolean show_run_star = true;//是否显示流年星曜
    private int type_born_year = 1;//新年起点


    /**
     * Starts from the field defaults, and an empty string returns them unchanged.
     */
    public static ZiWeiPanConfigJson parser(String data) {
        ZiWeiPanConfigJson result = new ZiWeiPanConfigJson();
        if (data.isEmpty()) {
            return result;
        }
        try {
            // Keys are read one by one, and the first missing or mistyped key throws, leaving that
            // field and every later one at its default. type_dian_gong and type_atp are read last,
            // so JSON that lacks only those two keys still applies the other thirteen values. A
            // missing view_type, by contrast, leaves fourteen fields at their defaults, all except
            // lunar_run_type.
            JSONObject json = new JSONObject(data);
            result.setLunar_run_type(json.getInt("lunar_run_type"));
            result.setView_type(json.getInt("view_type"));
            result.setShow_umbrella_line(json.getBoolean("show_umbrella_line"));
            result.setShow_background_color(json.getBoolean("show_background_color"));
            result.setShow_middle_big(json.getBoolean("show_middle_big"));
            result.setShow_small_limit(json.getBoolean("show_small_limit"));
            result.setShow_star_1(json.getBoolean("show_star_1"));
            result.setShow_star_2(json.getBoolean("show_star_2"));
            result.setShow_god_1(json.getBoolean("show_god_1"));
            result.setShow_god_2(json.getBoolean("show_god_2"));
            result.setShow_god_3(json.getBoolean("show_god_3"));
            result.setShow_run_star(json.getBoolean("show_run_star"));
            result.setType_born_year(json.getInt("type_born_year"));
            result.setType_dian_gong(json.getInt("type_dian_gong"));
            result.setType_atp(json.getInt("type_atp"));
        } catch (Exception ex) {
        }
        // Returned whether or not parsing failed, since the exception above is swallowed.
        return result;
    }

    /**
     * Writes all fifteen fields under the keys parser reads, so the output parses back to an equal
     * configuration; put may throw JSONException, hence the declared Exception.
     */
    public JSONObject toJsonObject() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("lunar_run_type", lunar_run_type);
        jsonObject.put("view_type", view_type);
        jsonObject.put("show_umbrella_line", show_umbrella_line);
        jsonObject.put("show_background_color", show_background_color);
        jsonObject.put("show_middle_big", show_middle_big);
        jsonObject.put("show_small_limit", show_small_limit);
        jsonObject.put("show_star_1", show_star_1);
        jsonObject.put("show_star_2", show_star_2);
        jsonObject.put("show_god_1", show_god_1);
        jsonObject.put("show_god_2", show_god_2);
        jsonObject.put("show_god_3", show_god_3);
        jsonObject.put("show_run_star", show_run_star);
        jsonObject.put("type_born_year", type_born_year);
        jsonObject.put("type_dian_gong", type_dian_gong);
        jsonObject.put("type_atp", type_atp);
        return jsonObject;
    }

    /**
     * Each call gives a new instance, equal to what parser returns for an empty string.
     */
    public static ZiWeiPanConfigJson standard() {
        return new ZiWeiPanConfigJson();
    }

    public int getLunar_run_type() {
        return lunar_run_type;
    }

    public void setLunar_run_type(int lunar_run_type) {
        this.lunar_run_type = lunar_run_type;
    }

    public int getType_born_year() {
        return type_born_year;
    }

    public void setType_born_year(int type_born_year) {
        this.type_born_year = type_born_year;
    }

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    public boolean isShow_umbrella_line() {
        return show_umbrella_line;
    }

    public void setShow_umbrella_line(boolean show_umbrella_line) {
        this.show_umbrella_line = show_umbrella_line;
    }

    public boolean isShow_background_color() {
        return show_background_color;
    }

    public void setShow_background_color(boolean show_background_color) {
        this.show_background_color = show_background_color;
    }

    public boolean isShow_middle_big() {
        return show_middle_big;
    }

    public void setShow_middle_big(boolean show_middle_big) {
        this.show_middle_big = show_middle_big;
    }

    public boolean isShow_small_limit() {
        return show_small_limit;
    }

    public void setShow_small_limit(boolean show_small_limit) {
        this.show_small_limit = show_small_limit;
    }

    public boolean isShow_star_1() {
        return show_star_1;
    }

    public void setShow_star_1(boolean show_star_1) {
        this.show_star_1 = show_star_1;
    }

    public boolean isShow_star_2() {
        return show_star_2;
    }

    public void setShow_star_2(boolean show_star_2) {
        this.show_star_2 = show_star_2;
    }

    public boolean isShow_god_1() {
        return show_god_1;
    }

    public void setShow_god_1(boolean show_god_1) {
        this.show_god_1 = show_god_1;
    }

    public boolean isShow_god_2() {
        return show_god_2;
    }

    public void setShow_god_2(boolean show_god_2) {
        this.show_god_2 = show_god_2;
    }

    public boolean isShow_god_3() {
        return show_god_3;
    }

    public void setShow_god_3(boolean show_god_3) {
        this.show_god_3 = show_god_3;
    }

    public boolean isShow_run_star() {
        return show_run_star;
    }

    public void setShow_run_star(boolean show_run_star) {
        this.show_run_star = show_run_star;
    }

    public int getType_dian_gong() {
        return type_dian_gong;
    }

    public void setType_dian_gong(int type_dian_gong) {
        this.type_dian_gong = type_dian_gong;
    }

    public int getType_atp() {
        return type_atp;
    }

    public void setType_atp(int type_atp) {
        this.type_atp = type_atp;
    }

    /**
     * Returns true at the first differing field and false only when all fifteen match; the
     * argument must not be null. For example, if two instances are equal except for type_born_year
     * (1 against 2), every earlier check passes and the last one returns true.
     */
    public boolean isDirty(ZiWeiPanConfigJson ziWeiPanConfigJsonNew) {
        if (this.getLunar_run_type() != ziWeiPanConfigJsonNew.getLunar_run_type()){
            return true;
        }
        if (this.getView_type() != ziWeiPanConfigJsonNew.getView_type()){
            return true;
        }
        if (this.isShow_umbrella_line() != ziWeiPanConfigJsonNew.isShow_umbrella_line()){
            return true;
        }
        if (this.isShow_background_color() != ziWeiPanConfigJsonNew.isShow_background_color()){
            return true;
        }
        if (this.isShow_middle_big() != ziWeiPanConfigJsonNew.isShow_middle_big()){
            return true;
        }
        if (this.isShow_small_limit() != ziWeiPanConfigJsonNew.isShow_small_limit()){
            return true;
        }
        if (this.isShow_star_1() != ziWeiPanConfigJsonNew.isShow_star_1()){
            return true;
        }
        if (this.isShow_star_2() != ziWeiPanConfigJsonNew.isShow_star_2()){
            return true;
        }
        if (this.isShow_god_1() != ziWeiPanConfigJsonNew.isShow_god_1()){
            return true;
        }
        if (this.isShow_god_2() != ziWeiPanConfigJsonNew.isShow_god_2()){
            return true;
        }
        if (this.isShow_god_3() != ziWeiPanConfigJsonNew.isShow_god_3()){
            return true;
        }
        if (this.isShow_run_star() != ziWeiPanConfigJsonNew.isShow_run_star()){
            return true;
        }
        if (this.getType_atp() != ziWeiPanConfigJsonNew.getType_atp()){
            return true;
        }
        if (this.getType_dian_gong() != ziWeiPanConfigJsonNew.getType_dian_gong()){
            return true;
        }
        if (this.getType_born_year() != ziWeiPanConfigJsonNew.getType_born_year()){
            return true;
        }
        return false;
    }

    /**
     * Turns the given configuration into JSON text, in the format parser reads, and stores it
     * through SharePreUtil, using the ZI_WEI tag name as the key.
     */
    public static void refresh(Context context,ZiWeiPanConfigJson ziWeiPanConfigJson){
        try{
            String result =  ziWeiPanConfigJson.toJsonObject().toString();
            SharePreUtil.putString(context, PanModule.ZI_WEI.getTagName(),result);
        }catch (Exception ex){
            // Any failure, including a null configuration, a JSON error or a storage error, is
            // only printed. The method returns normally, so callers cannot tell whether the save
            // happened.
            ex.printStackTrace();
        }
    }
}
