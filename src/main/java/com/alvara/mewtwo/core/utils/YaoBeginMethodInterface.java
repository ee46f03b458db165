/*
 * Shared contract for the Yao begin methods: a pair of codes, a JSON record of inputs and codes,
 * an input text and an hour setter.
 */
package com.alvara.mewtwo.core.utils;

import java.util.List;

import org.json.JSONObject;

public interface YaoBeginMethodInterface {
    List<String> getCodes();
    JSONObject getJson();
    String inputString();
    void setHourIndex(int hourIndex);
}
