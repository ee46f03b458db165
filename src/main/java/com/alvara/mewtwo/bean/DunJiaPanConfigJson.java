/*
 * Holds the chart settings for the module tagged dun_jia (14 booleans and ints) and moves them
 * between memory and JSON text. parser builds an instance from a JSON string, falling back to the
 * field defaults, and toJsonObject writes the same 18 keys back. isDirty tells whether two
 * instances differ in any setting. refresh serializes an instance and hands the text to
 * SharePreUtil under the tag of PanModule.DUN_JIA. The static String arrays hold Chinese display
 * labels for the options and are not read by any code in this class.
 */
package com.alvara.mewtwo.bean;

import android.content.Context;

import com.zendanex.blastoise.utils.SharePreUtil;

import org.json.JSONObject;

public class DunJiaPanConfigJson {

    /**
     * Each public static array lists the display labels for one option. Arrays are mutable, so a
     * caller that writes into one changes it for every user. No method here checks an int field
     * against an array's length.
     */
    public static String[] AN_GAN_METHOD = new String[]{"鸣法", "奇门旨归", "八门携干"};

    public static String[] QI_JIAN_METHOD = new String[]{"直使起建", "时辰起建", "地盘月支起建", "天盘月建起建"};

    public static String[] PAN_MODULE = new String[]{"飞盘", "转盘", "星飞门转"};

    public static String[] LAYER_MODULE = new String[]{"拆补", "置闰", "阴盘", "茅山"};

    public static String[] JI_GONG_METHOD = new String[]{"寄坤二宫", "八节寄宫", "阳坤阴艮", "阳艮阴坤"};

    public static String[] STAR_WANG_SHUAI_9 = new String[]{"古星门旺衰", "正五行旺衰"};

    public static String[] CHANG_SHENG_12 = new String[]{"十干生旺死绝", "五行长生"};

    public static String[] STAR_DIRECTION_9 = new String[]{"顺飞", "逆飞", "阳顺阴逆"};

    public static String[] PAN_FLY_INDEX = new String[]{"全部顺飞", "阳顺阴逆"};

    public static String[] PAN_FLY_DOOR = new String[]{"使用", "中宫进一宫"};

    public static String[] PAN_FLY_NORAML = new String[]{"使用", "弃用"};

    public static String[] JI_XING_RU_MU = new String[]{"刑墓文字显示", "线框效果显示"};

    /**
     * These initializers are the defaults. standard() and parser("") return them untouched, and
     * parser keeps them for every key it does not reach.
     */
    private boolean zhi_zao = false;

    private boolean show_an_gan = true;

    private int an_gan_method = 1;

    private boolean show_five_fu = false;

    private boolean show_liu_ren = false;

    private int qi_jian_method = 1;

    private int pan_type = 2;

    private int layer_type = 1;

    private int ji_gong_method = 1;

    private int star_wang_shuai_9 = 1;

    private int chang_sheng_12 = 1;

    private int star_direction_9 = 1;

    private int pan_fly_index = 1;

    private int pan_fly_door = 1;

    private int pan_fly_normal = 1;

    private int pan_ji_xing_ru_mu = 1;

    private boolean show_yi_xing_huan_dong = true;

    private boolean is_show_shen_sha = true;

    /**
     * Never returns null. The result is either fully parsed, all defaults, or a mix of the two,
     * depending on how far parsing got.
     */
    public static DunJiaPanConfigJson parser(String jsonString) {
        DunJiaPanConfigJson configJson = new DunJiaPanConfigJson();

        // An empty string skips JSON parsing and yields pure defaults. A null argument throws
        // NullPointerException here, because isEmpty is called before the try block.
        if(jsonString.isEmpty()) {
            return configJson;
        }
        // Every key is required: getBoolean and getInt throw on a missing key, the empty catch
        // swallows it, and the remaining setters are skipped. Order therefore matters. If the text
        // lacks only "pan_type", zhi_zao through qi_jian_method come from the JSON while pan_type
        // stays 2 and layer_type onward keep their defaults. Text that is not valid JSON fails at
        // the constructor and leaves every default.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            configJson.setZhi_zao(jsonObject.getBoolean("zhi_zao"));
            configJson.setShow_an_gan(jsonObject.getBoolean("show_an_gan"));
            configJson.setAn_gan_method(jsonObject.getInt("an_gan_method"));
            configJson.setShow_five_fu(jsonObject.getBoolean("show_five_fu"));
            configJson.setShow_liu_ren(jsonObject.getBoolean("show_liu_ren"));
            configJson.setQi_jian_method(jsonObject.getInt("qi_jian_method"));

            configJson.setPan_type(jsonObject.getInt("pan_type"));
            configJson.setLayer_type(jsonObject.getInt("layer_type"));
            configJson.setJi_gong_method(jsonObject.getInt("ji_gong_method"));
            configJson.setStar_wang_shuai_9(jsonObject.getInt("star_wang_shuai_9"));
            configJson.setChang_sheng_12(jsonObject.getInt("chang_sheng_12"));
            configJson.setStar_direction_9(jsonObject.getInt("star_direction_9"));
            configJson.setPan_fly_index(jsonObject.getInt("pan_fly_index"));
            configJson.setPan_fly_door(jsonObject.getInt("pan_fly_door"));
            configJson.setPan_fly_normal(jsonObject.getInt("pan_fly_normal"));
            configJson.setPan_ji_xing_ru_mu(jsonObject.getInt("pan_ji_xing_ru_mu"));
            configJson.setShow_yi_xing_huan_dong(jsonObject.getBoolean("show_yi_xing_huan_dong"));
            configJson.setIs_show_shen_sha(jsonObject.getBoolean("is_show_shen_sha"));
        } catch (Exception e) {

        }
        return configJson;
    }

    /**
     * Writes the same 18 keys that parser reads. So parser(toJsonObject().toString()) gives back
     * an equal instance, meaning isDirty returns false between them. A key added or renamed must
     * change in both methods, or it will reset to its default on the next parse.
     */
    public JSONObject toJsonObject() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("zhi_zao", zhi_zao);
        jsonObject.put("show_an_gan", show_an_gan);
        jsonObject.put("an_gan_method", an_gan_method);
        jsonObject.put("show_five_fu", show_five_fu);
        jsonObject.put("show_liu_ren", show_liu_ren);
        jsonObject.put("qi_jian_method", qi_jian_method);

        jsonObject.put("pan_type", pan_type);
        jsonObject.put("layer_type", layer_type);
        jsonObject.put("ji_gong_method", ji_gong_method);
        jsonObject.put("star_wang_shuai_9", star_wang_shuai_9);
        jsonObject.put("chang_sheng_12", chang_sheng_12);
        jsonObject.put("star_direction_9", star_direction_9);
        jsonObject.put("pan_fly_index", pan_fly_index);
        jsonObject.put("pan_fly_door", pan_fly_door);
        jsonObject.put("pan_fly_normal", pan_fly_normal);
        jsonObject.put("pan_ji_xing_ru_mu", pan_ji_xing_ru_mu);
        jsonObject.put("show_yi_xing_huan_dong", show_yi_xing_huan_dong);
        jsonObject.put("is_show_shen_sha", is_show_shen_sha);
        return jsonObject;
    }

    /**
     * Gives a fresh instance with the field defaults, the same values as parser("").
     */
    public static DunJiaPanConfigJson standard() {
        DunJiaPanConfigJson configJson = new DunJiaPanConfigJson();
        return configJson;
    }

    public boolean isZhi_zao() {
        return zhi_zao;
    }

    public void setZhi_zao(boolean zhi_zao) {
        this.zhi_zao = zhi_zao;
    }

    public boolean isShow_an_gan() {
        return show_an_gan;
    }

    public void setShow_an_gan(boolean show_an_gan) {
        this.show_an_gan = show_an_gan;
    }

    public int getAn_gan_method() {
        return an_gan_method;
    }

    public void setAn_gan_method(int an_gan_method) {
        this.an_gan_method = an_gan_method;
    }

    public boolean isShow_five_fu() {
        return show_five_fu;
    }

    public void setShow_five_fu(boolean show_five_fu) {
        this.show_five_fu = show_five_fu;
    }

    public boolean isShow_liu_ren() {
        return show_liu_ren;
    }

    public void setShow_liu_ren(boolean show_liu_ren) {
        this.show_liu_ren = show_liu_ren;
    }

    public int getQi_jian_method() {
        return qi_jian_method;
    }

    public void setQi_jian_method(int qi_jian_method) {
        this.qi_jian_method = qi_jian_method;
    }

    public int getPan_type() {
        return pan_type;
    }

    public void setPan_type(int pan_type) {
        this.pan_type = pan_type;
    }

    public int getLayer_type() {
        return layer_type;
    }

    public void setLayer_type(int layer_type) {
        this.layer_type = layer_type;
    }

    public int getJi_gong_method() {
        return ji_gong_method;
    }

    public void setJi_gong_method(int ji_gong_method) {
        this.ji_gong_method = ji_gong_method;
    }

    public int getStar_wang_shuai_9() {
        return star_wang_shuai_9;
    }

    public void setStar_wang_shuai_9(int star_wang_shuai_9) {
        this.star_wang_shuai_9 = star_wang_shuai_9;
    }

    public int getChang_sheng_12() {
        return chang_sheng_12;
    }

    public void setChang_sheng_12(int chang_sheng_12) {
        this.chang_sheng_12 = chang_sheng_12;
    }

    public int getStar_direction_9() {
        return star_direction_9;
    }

    public void setStar_direction_9(int star_direction_9) {
        this.star_direction_9 = star_direction_9;
    }

    public int getPan_fly_index() {
        return pan_fly_index;
    }

    public void setPan_fly_index(int pan_fly_index) {
        this.pan_fly_index = pan_fly_index;
    }

    public int getPan_fly_door() {
        return pan_fly_door;
    }

    public void setPan_fly_door(int pan_fly_door) {
        this.pan_fly_door = pan_fly_door;
    }

    public int getPan_fly_normal() {
        return pan_fly_normal;
    }

    public void setPan_fly_normal(int pan_fly_normal) {
        this.pan_fly_normal = pan_fly_normal;
    }

    public int getPan_ji_xing_ru_mu() {
        return pan_ji_xing_ru_mu;
    }

    public void setPan_ji_xing_ru_mu(int pan_ji_xing_ru_mu) {
        this.pan_ji_xing_ru_mu = pan_ji_xing_ru_mu;
    }

    public boolean isShow_yi_xing_huan_dong() {
        return show_yi_xing_huan_dong;
    }

    public void setShow_yi_xing_huan_dong(boolean show_yi_xing_huan_dong) {
        this.show_yi_xing_huan_dong = show_yi_xing_huan_dong;
    }

    public boolean isIs_show_shen_sha() {
        return is_show_shen_sha;
    }

    public void setIs_show_shen_sha(boolean is_show_shen_sha) {
        this.is_show_shen_sha = is_show_shen_sha;
    }

    /**
     * Compares all 18 settings in declaration order and returns true at the first difference, so
     * false means every field matches. A null target throws NullPointerException at the first
     * comparison.
     */
    public boolean isDirty(DunJiaPanConfigJson target) {
        if (zhi_zao != target.isZhi_zao()) {
            return true;
        }
        if (show_an_gan != target.isShow_an_gan()) {
            return true;
        }
        if (an_gan_method != target.getAn_gan_method()) {
            return true;
        }
        if (show_five_fu != target.isShow_five_fu()) {
            return true;
        }
        if (show_liu_ren != target.isShow_liu_ren()) {
            return true;
        }
        if (qi_jian_method != target.getQi_jian_method()) {
            return true;
        }
        if (pan_type != target.getPan_type()) {
            return true;
        }
        if (layer_type != target.getLayer_type()) {
            return true;
        }
        if (ji_gong_method != target.getJi_gong_method()) {
            return true;
        }
        if (star_wang_shuai_9 != target.getStar_wang_shuai_9()) {
            return true;
        }
        if (chang_sheng_12 != target.getChang_sheng_12()) {
            return true;
        }
        if (star_direction_9 != target.getStar_direction_9()) {
            return true;
        }
        if (pan_fly_index != target.getPan_fly_index()) {
            return true;
        }
        if (pan_fly_door != target.getPan_fly_door()) {
            return true;
        }
        if (pan_fly_normal != target.getPan_fly_normal()) {
            return true;
        }
        if (pan_ji_xing_ru_mu != target.getPan_ji_xing_ru_mu()) {
            return true;
        }
        if (show_yi_xing_huan_dong != target.isShow_yi_xing_huan_dong()) {
            return true;
        }
        // Reads the private field directly instead of through the getter. This is allowed because
        // target is the same class, and the result is the same.
        if (is_show_shen_sha != target.is_show_shen_sha) {
            return true;
        }
        return false;
    }

    /**
     * Serializes configJson and stores the text under the dun_jia tag. The key matches
     * PanModule.DUN_JIA, so a lookup by that tag finds this module. Any exception, including one
     * from toJsonObject, is printed and dropped, and in that case putString is not called. A null
     * configJson throws NullPointerException inside the try, so it is also caught and printed.
     */
    public static void refresh(Context context, DunJiaPanConfigJson configJson) {
        try {
            String configJsonString = configJson.toJsonObject().toString();
            SharePreUtil.putString(context, PanModule.DUN_JIA.getTagName(), configJsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
