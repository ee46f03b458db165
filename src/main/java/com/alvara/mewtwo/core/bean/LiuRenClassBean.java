/*
 * Holds one class entry as nine strings: loop, number, ground yin, three chuan, ke ge, ke yi and
 * jie yue. It can be built from a JSONObject whose keys are camelCase, or directly from all nine
 * values in the same order.
 */
package com.alvara.mewtwo.core.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class LiuRenClassBean {

    private String loop;
    private String number;
    private String groundYin;
    private String chuan_1;//第一传
    private String chuan_2;//第二传
    private String chuan_3;//第三传
    private String ke_ge;//课格
    private String ke_yi;
    private String jie_yue;

    /**
     * Reads all nine keys in order; org.json getString throws JSONException if a key is absent, so
     * the bean is never built half-filled.
     */
    public LiuRenClassBean(JSONObject json) throws JSONException {
        setLoop(json.getString("loop"));
        setNumber(json.getString("number"));
        setGroundYin(json.getString("groundYin"));
        // The JSON keys are chuan1 to chuan3 without the underscore, and keGe, keYi and jieYue
        // further down are likewise camelCase.
        setChuan_1(json.getString("chuan1"));
        setChuan_2(json.getString("chuan2"));
        setChuan_3(json.getString("chuan3"));
        setKe_ge(json.getString("keGe"));
        setKe_yi(json.getString("keYi"));
        setJie_yue(json.getString("jieYue"));
    }

    /**
     * Argument order follows the field order; every argument is a String, so the compiler does not
     * catch swapped values.
     */
    public LiuRenClassBean(String loop, String number, String groundYin, String chuan_1, String chuan_2, String chuan_3, String ke_ge, String ke_yi, String jie_yue) {
        this.loop = loop;
        this.number = number;
        this.groundYin = groundYin;
        this.chuan_1 = chuan_1;
        this.chuan_2 = chuan_2;
        this.chuan_3 = chuan_3;
        this.ke_ge = ke_ge;
        this.ke_yi = ke_yi;
        this.jie_yue = jie_yue;
    }


    public String getLoop() {
        return loop;
    }
    public void setLoop(String loop) {
        this.loop = loop;
    }
    public String getNumber() {
        return number;
    }
    public void setNumber(String number) {
        this.number = number;
    }
    public String getGroundYin() {
        return groundYin;
    }
    public void setGroundYin(String groundYin) {
        this.groundYin = groundYin;
    }
    public String getChuan_1() {
        return chuan_1;
    }
    public void setChuan_1(String chuan_1) {
        this.chuan_1 = chuan_1;
    }
    public String getChuan_2() {
        return chuan_2;
    }
    public void setChuan_2(String chuan_2) {
        this.chuan_2 = chuan_2;
    }
    public String getChuan_3() {
        return chuan_3;
    }
    public void setChuan_3(String chuan_3) {
        this.chuan_3 = chuan_3;
    }
    public String getKe_ge() {
        return ke_ge;
    }
    public void setKe_ge(String ke_ge) {
        this.ke_ge = ke_ge;
    }
    public String getKe_yi() {
        return ke_yi;
    }
    public void setKe_yi(String ke_yi) {
        this.ke_yi = ke_yi;
    }
    public String getJie_yue() {
        return jie_yue;
    }
    public void setJie_yue(String jie_yue) {
        this.jie_yue = jie_yue;
    }

}
