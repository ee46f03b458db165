/*
 * Builds the same pair of six-character "0"/"1" strings as the single-number method, but from
 * three numbers. number1 % 8 and number2 % 8 each pick a code from Const_Yao and the two are
 * joined, then one character is flipped to give the second string. method picks how the flipped
 * position is found: 1 uses number3 alone, and every other value uses the sum of all three.
 * getJson rebuilds the codes through getCodes and records the three numbers and the rule under
 * module_type 0.
 */
package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.common.Const_Yao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YaoThreeNumberBeginMethod implements YaoBeginMethodInterface {
    private int number1;
    private int number2;
    private int number3;
    private int method;
    private List<String> codes = new ArrayList<>();

    public YaoThreeNumberBeginMethod(int number1, int number2, int number3, int method) {
        this.number1 = number1;
        this.number2 = number2;
        this.number3 = number3;
        this.method = method;
    }

    @Override
    public List<String> getCodes() {
        codes = new ArrayList<>();
        // Any value other than 1, including 0, takes the sum rule.
        if (method == 1) {
            methodA();
        } else {
            methodB();
        }
        return codes;
    }

    private void methodA() {
        String code_1 = Const_Yao.numberToDivinationCode(number1 % 8) + Const_Yao.numberToDivinationCode(number2 % 8);
        String code_2;
        // number3 = 8 gives 8 % 6 = 2, so position 6 - 2 = 4 flips; multiples of 6 flip position
        // 0.
        int changeIndex = number3 % 6;
        if (changeIndex == 0) {
            changeIndex = 6;
        }
        changeIndex = 6 - changeIndex;
        {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                String arrow = code_1.substring(i, i + 1);
                if (i == changeIndex) {
                    if (arrow.equals("1")) {
                        arrow = "0";
                    } else {
                        arrow = "1";
                    }
                }
                sb.append(arrow);
            }
            code_2 = sb.toString();
        }

        codes.add(code_1);
        codes.add(code_2);
    }

    private void methodB() {
        String code_1 = Const_Yao.numberToDivinationCode(number1 % 8) + Const_Yao.numberToDivinationCode(number2 % 8);
        String code_2;
        // Example: 3 + 4 + 5 = 12 leaves remainder 0, which becomes 6 and flips position 0. If the
        // sum is negative, as after int overflow, the remainder is -1 to -5 and changeIndex lands
        // on 7 to 11. No character then flips, so code_2 equals code_1.
        int changeIndex = (number1 + number2 + number3) % 6;
        if (changeIndex == 0) {
            changeIndex = 6;
        }
        changeIndex = 6 - changeIndex;
        {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                String arrow = code_1.substring(i, i + 1);
                if (i == changeIndex) {
                    if (arrow.equals("1")) {
                        arrow = "0";
                    } else {
                        arrow = "1";
                    }
                }
                sb.append(arrow);
            }
            code_2 = sb.toString();
        }

        codes.add(code_1);
        codes.add(code_2);
    }

    @Override
    public JSONObject getJson() {
        List<String> codes = getCodes();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("module_type", 0);
            jsonObject.put("number1", number1);
            jsonObject.put("number2", number2);
            jsonObject.put("number3", number3);
            jsonObject.put("rule", method);
            JSONArray jsonArray = new JSONArray();
            for (String str : codes) {
                jsonArray.put(str);
            }
            jsonObject.put("codes", jsonArray);
            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The hour takes no part in these codes, so the value is dropped.
     */
    @Override
    public void setHourIndex(int hourIndex) {

    }

    /**
     * Joins the inputs with commas; for example, 3, 4 and 5 give "3,4,5".
     */
    @Override
    public String inputString() {
        StringBuilder sb = new StringBuilder();
        sb.append(number1);
        sb.append(",");
        sb.append(number2);
        sb.append(",");
        sb.append(number3);
        return sb.toString();
    }
}
