/*
 * Derives a code pair from two numbers: each number mod 8 is passed to
 * Const_Yao.numberToDivinationCode and the two results are joined into the first code. The second
 * code is that string with one character inverted at a position set by the numbers' sum, plus
 * hourIndex + 1 when method is not 1. getJson records the inputs, hour_index and rule under
 * module_type 1.
 */
package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.common.Const_Yao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YaoDoubleNumberBeginMethod implements YaoBeginMethodInterface {
    private int number1;
    private int number2;
    private int method;
    /**
     * Stays 0 until setHourIndex is called; only methodB reads it, though getJson records it
     * either way.
     */
    private int hourIndex = 0;

    private List<String> codes = new ArrayList<>();

    public YaoDoubleNumberBeginMethod(int number1, int number2, int method) {
        this.number1 = number1;
        this.number2 = number2;
        this.method = method;
    }


    @Override
    public List<String> getCodes() {
        codes = new ArrayList<>();

        // Exactly method 1 skips the hour; any other value, not just 2, uses it.
        if (method == 1) {
            methodA();
        } else {
            methodB();
        }

        return codes;
    }

    @Override
    public JSONObject getJson() {
        List<String> codes = getCodes();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("module_type", 1);
            jsonObject.put("number1", number1);
            jsonObject.put("number2", number2);
            jsonObject.put("hour_index", hourIndex);
            jsonObject.put("rule", method);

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
     * Must be called before getCodes or getJson for methodB to use a non-zero hour.
     */
    public void setHourIndex(int hourIndex) {
        this.hourIndex = hourIndex;
    }

    public String inputString() {
        return number1 + "," + number2;
    }

    /** 无时辰。 */
    private void methodA() {
        String doubleNumberDivinationCode = "";
        String doubleNumberDivinationCodeWithChange = "";

        // Java % keeps the sign, so the numbers are expected to be non-negative; e.g. 8 maps to 0
        // and 13 to 5.
        int numberXiaoGuaL = number1 % 8;
        int numberXiaoGuaR = number2 % 8;


        doubleNumberDivinationCode =    Const_Yao.numberToDivinationCode(numberXiaoGuaL)
                + Const_Yao.numberToDivinationCode(numberXiaoGuaR);


        // The remainder r of this sum by 6 picks index (6 - r) mod 6: e.g. 5 + 8 = 13, r = 1,
        // flips index 5; a sum of 12 flips index 0.
        int sumThreeGua = number1 + number2;

        int changeYaoIndex;

        //注意是从下向上，变爻的下标是5-0。
        if (sumThreeGua % 6 == 0) {
            changeYaoIndex = 6 - 6;
        } else {
            changeYaoIndex = 6 - sumThreeGua % 6;
        }

        // Copies the first code one character at a time, inverting only the character at
        // changeYaoIndex; the code must be at least six characters long for substring to succeed.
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
    }

    /** 有时辰。 */
    private void methodB() {
        String doubleNumberDivinationCode = "";
        String doubleNumberDivinationCodeWithChange = "";

        int numberXiaoGuaL = number1 % 8;
        int numberXiaoGuaR = number2 % 8;

        doubleNumberDivinationCode =    Const_Yao.numberToDivinationCode(numberXiaoGuaL)
                    + Const_Yao.numberToDivinationCode(numberXiaoGuaR);

        int changeYaoIndex;

        //注意是从下向上，变爻的下标是5-0。
        int sumAndHourIndex = number1 + number2 + (hourIndex + 1);

        // Same mod-6 rule after adding hourIndex + 1; e.g. 5, 8 and hourIndex 0 give 14, r = 2, so
        // index 4 flips.
        if (sumAndHourIndex % 6 == 0) {
            changeYaoIndex = 6 - 6;
        } else {
            changeYaoIndex = 6 - sumAndHourIndex % 6;
        }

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

        // As in methodA, the unchanged code goes first and the changed one second.
        codes.add(doubleNumberDivinationCode);
        codes.add(doubleNumberDivinationCodeWithChange);

    }
}
