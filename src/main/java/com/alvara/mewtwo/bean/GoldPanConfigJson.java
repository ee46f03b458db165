/*
 * Stores one int setting, yuejiang_type, with default 2, and converts it to and from JSON under
 * that same key. An empty string, text that is not JSON, or a missing key all leave the default.
 */
package com.alvara.mewtwo.bean;

import org.json.JSONObject;

public class GoldPanConfigJson {

    /**
     * Display labels for the setting. This class never reads them.
     */
    public static String[] YUEJIANG_TYPE = new String[]{"中气换将", "交节换将"};

    private int yuejiang_type = 2;

    public static GoldPanConfigJson parser(String jsonString) {
        GoldPanConfigJson configJson = new GoldPanConfigJson();
        if(jsonString.isEmpty()) {
            return configJson;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // A missing key throws, and the empty catch keeps the default 2.
            configJson.setYuejiang_type(jsonObject.getInt("yuejiang_type"));
        } catch (Exception e) {

        }
        return configJson;
    }

    public static GoldPanConfigJson standard() {
        GoldPanConfigJson configJson = new GoldPanConfigJson();
        return configJson;
    }

    public JSONObject toJsonObject() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("yuejiang_type", yuejiang_type);
        return jsonObject;
    }

    public int getYuejiang_type() {
        return yuejiang_type;
    }

    public void setYuejiang_type(int yuejiang_type) {
        this.yuejiang_type = yuejiang_type;
    }
}
