/*
 * Builds the same kind of code pair from a lunar date: yearGroundIndex plus one, month and day
 * form a base sum whose value mod 8 picks the first part, and the sum with hourIndex + 1 added,
 * mod 8, picks the second part. That hour-inclusive sum mod 6 chooses the character inverted in
 * the second code. The hour comes only from the constructor, and getJson records the inputs under
 * module_type 5.
 */
package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.common.Const_Yao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YaoLunarBeginMethod implements YaoBeginMethodInterface {
    private List<String> codes = new ArrayList<>();

    private int yearGroundIndex;
    private int month;
    private int day;
    private int hourIndex;

    public YaoLunarBeginMethod(int yearGroundIndex, int month, int day, int hourIndex) {
        this.yearGroundIndex  = yearGroundIndex;
        this.month = month;
        this.day = day;
        this.hourIndex = hourIndex;
    }


    @Override
    public List<String> getCodes() {
        codes = new ArrayList<>();

        String doubleNumberDivinationCode = "";
        String doubleNumberDivinationCodeWithChange = "";

        // Adds 1 to yearGroundIndex before summing; e.g. index 0, month 1, day 1 give 3.
        int numberSanGua = yearGroundIndex + 1 + month + day;
        int numberXiaoGuaL = numberSanGua % 8;

        // Continuing the example with hourIndex 0: the left part comes from 3, the right part from
        // 4.
        int numberXiaoGuaR = (numberSanGua + (hourIndex + 1)) % 8;

        doubleNumberDivinationCode =    Const_Yao.numberToDivinationCode(numberXiaoGuaL)
                + Const_Yao.numberToDivinationCode(numberXiaoGuaR);

        int changeYaoIndex;

        //注意是从下向上，变爻的下标是5-0。
        int sumAndHourIndex = numberSanGua + (hourIndex + 1);

        // For the example sum 4, r = 4 and index 2 flips; a multiple of 6 flips index 0.
        if (sumAndHourIndex % 6 == 0) {
            changeYaoIndex = 6 - 6;
        } else {
            changeYaoIndex = 6 - sumAndHourIndex % 6;
        }

        // Only the character at changeYaoIndex is inverted; the rest are copied unchanged.
        for (int i=0; i<6; i++) {
            String yaoStr = doubleNumberDivinationCode.substring(i,i+1);
            if (i == changeYaoIndex) {
                if (yaoStr.equals("1")) {
                    yaoStr = "0";
                } else {
                    yaoStr = "1";
                }
            }
            doubleNumberDivinationCodeWithChange += yaoStr;
        }

        codes.add(doubleNumberDivinationCode);
        codes.add(doubleNumberDivinationCodeWithChange);

        return codes;
    }

    @Override
    public JSONObject getJson() {
        List<String> codes = getCodes();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("module_type", 5);
            jsonObject.put("year_ground_index", yearGroundIndex);
            jsonObject.put("month", month);
            jsonObject.put("day", day);
            jsonObject.put("hour_index", hourIndex);

            JSONArray codeArray = new JSONArray();
            for (int i=0; i<codes.size(); i++) {
                codeArray.put(codes.get(i));
            }
            jsonObject.put("codes", codeArray);

            return jsonObject;

        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Does nothing: the hour given to the constructor is the only one used.
     */
    @Override
    public void setHourIndex(int hourIndex) {

    }

    @Override
    public String inputString() {
        return "";
    }
}
