/*
 * YaoCoinBeginMethod turns six coin throws into two codes and a JSON record. The record carries
 * the module type, each throw string and both codes.
 */
package com.alvara.mewtwo.core.utils;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YaoCoinBeginMethodTest {

    @Test
    public void coinsGiveTheHexagramAndItsChangedLines() throws Exception {
        YaoCoinBeginMethod method = new YaoCoinBeginMethod("字字花", "花花字", "花花花", "字字字", "字字花", "花花字");

        // The two codes differ only at the third and fourth characters, the throws where all three
        // coins show the same face.
        assertEquals("101010", method.getCodes().get(0));
        assertEquals("100110", method.getCodes().get(1));
        JSONObject json = method.getJson();
        assertEquals(3, json.getInt("module_type"));
        assertEquals("花花花", json.getString("string3"));
        assertEquals(2, json.getJSONArray("codes").length());
    }
}
