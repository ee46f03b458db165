/*
 * Turns one number and an hour index into two six-character strings of "0" and "1". The first
 * joins the codes Const_Yao gives for number1 % 8 and (number1 + hourIndex + 1) % 8. The second is
 * that string with the character at a derived position flipped. setHourIndex has to be called
 * before getCodes or getJson for the hour to count; until then hourIndex is 0. getJson rebuilds
 * the codes through getCodes and packs them with the inputs.
 */
package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.common.Const_Yao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YaoSingleNumberBeginMethod implements YaoBeginMethodInterface {
    private int number1;
    private int hourIndex = 0;
    private List<String> codes = new ArrayList<>();

    public YaoSingleNumberBeginMethod(int number1) {
        this.number1 = number1;
    }

    @Override
    public List<String> getCodes() {
        // Each call makes a fresh list, so a list returned earlier is not changed by a later call.
        codes = new ArrayList<>();
        String code_1 = Const_Yao.numberToDivinationCode(number1 % 8) + Const_Yao.numberToDivinationCode((number1 + (hourIndex + 1)) % 8);
        String code_2;
        // Remainders 1 to 6 map to positions 5 down to 0. For example, number1 = 5 and hourIndex =
        // 2 give 8 % 6 = 2, so position 4 flips; a remainder of 0 becomes 6 and flips position 0.
        int changeIndex = (number1 + (hourIndex + 1)) % 6;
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
        return codes;
    }

    @Override
    public JSONObject getJson() {
        List<String> codes = getCodes();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("module_type", 2);
            jsonObject.put("number1", number1);
            jsonObject.put("hour_index", hourIndex);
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

    @Override
    public void setHourIndex(int hourIndex) {
        this.hourIndex = hourIndex;
    }

    @Override
    public String inputString() {
        return "" + number1;
    }
}
