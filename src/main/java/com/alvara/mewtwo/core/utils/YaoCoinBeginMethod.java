/*
 * Turns six coin-toss result strings, one per line, into two six-character codes: getCodes maps
 * each string through leftParser for the first code and rightParser for the second, and getJson
 * stores the six inputs with those codes under module_type 3. The hour index plays no part in this
 * method.
 */
package com.alvara.mewtwo.core.utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YaoCoinBeginMethod implements YaoBeginMethodInterface {
    private String yao1;
    private String yao2;
    private String yao3;
    private String yao4;
    private String yao5;
    private String yao6;

    /**
     * Replaced on every getCodes call, so a list returned earlier is not changed by later calls.
     */
    private List<String> codes = new ArrayList<>();

    public YaoCoinBeginMethod(String str1, String str2, String str3, String str4, String str5, String str6) {
        this.yao1 = str1;
        this.yao2 = str2;
        this.yao3 = str3;
        this.yao4 = str4;
        this.yao5 = str5;
        this.yao6 = str6;
    }


    @Override
    public List<String> getCodes() {
        codes = new ArrayList<>();

        String quaCode_left_1 = leftParser(yao1);
        String quaCode_left_2 = leftParser(yao2);
        String quaCode_left_3 = leftParser(yao3);
        String quaCode_left_4 = leftParser(yao4);
        String quaCode_left_5 = leftParser(yao5);
        String quaCode_left_6 = leftParser(yao6);
        String quaCode_rignt = "";

        quaCode_rignt += rightParser(yao1);
        quaCode_rignt += rightParser(yao2);
        quaCode_rignt += rightParser(yao3);
        quaCode_rignt += rightParser(yao4);
        quaCode_rignt += rightParser(yao5);
        quaCode_rignt += rightParser(yao6);

        // Index 0 is the leftParser code and index 1 the rightParser code, both in yao1..yao6
        // order; e.g. six "字字字" inputs give "000000" and "111111".
        codes.add(quaCode_left_1+quaCode_left_2+quaCode_left_3+quaCode_left_4+quaCode_left_5+quaCode_left_6);
        codes.add(quaCode_rignt);

        return codes;
    }

    @Override
    public JSONObject getJson() {
        // Rebuilds the codes, so the JSON always matches the current inputs.
        List<String> codes = getCodes();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("module_type", 3);
            jsonObject.put("string1", yao1);
            jsonObject.put("string2", yao2);
            jsonObject.put("string3", yao3);
            jsonObject.put("string4", yao4);
            jsonObject.put("string5", yao5);
            jsonObject.put("string6", yao6);

            JSONArray codeArray = new JSONArray();
            for (int i=0; i<codes.size(); i++) {
                codeArray.put(codes.get(i));
            }
            jsonObject.put("codes", codeArray);

            return jsonObject;

        } catch (JSONException e) {
            // A JSONException yields null rather than a partly filled object.
            return null;
        }
    }

    /**
     * Only the first two lines are included.
     */
    public String inputString() {
        return yao1 + "," + yao2;
    }


    @Override
    public void setHourIndex(int hourIndex) {
    }

    /**
     * Matches whole strings only; the two mixed patterns give the same bit as rightParser, while
     * "花花花" and "字字字" give opposite bits. Unknown strings give 0, and a null input throws
     * NullPointerException.
     */
    private String leftParser(String compareStr) {
        if (compareStr.equals("字字花")) return "1";
        if (compareStr.equals("花花字")) return "0";
        if (compareStr.equals("花花花")) return "1";
        if (compareStr.equals("字字字")) return "0";

        return "0";
    }

    private String rightParser(String compareStr) {
        if (compareStr.equals("字字花")) return "1";
        if (compareStr.equals("花花字")) return "0";
        if (compareStr.equals("花花花")) return "0";
        if (compareStr.equals("字字字")) return "1";

        return "0";
    }
}
