/*
 * Computes a time offset in seconds from a longitude and a per-solar-term value stored in the
 * app's sun.json asset. trueSunOffset reads and parses that asset again through
 * parserSunOffsetData and loadSunJsonString on every call.
 */
package com.alvara.mewtwo.core.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONObject;

/**
 * 真太阳时。
 */
public class SolarTimeUtil {
    /**
     * Adds the sun.json entry for solarTermId (seconds) to 240 seconds per degree east of 120.
     * Returns null when the file cannot be parsed or the entry is missing or not an integer.
     */
    public static String trueSunOffset(Context context, String solarTermId, String longitude) {
        // Parsed before any try block, so a null or malformed longitude throws instead of
        // returning null; e.g. "116.4" gives -3.6 × 240 = -864 seconds after rounding half up.
        BigDecimal temp = new BigDecimal(longitude).subtract(new BigDecimal("120"));
        int baseOffset = temp.multiply(new BigDecimal("240")).setScale(0, RoundingMode.HALF_UP).intValue();

        JSONObject jsonObject = parserSunOffsetData(context);
        if (jsonObject == null) return null;

        int sunOffset = 0;
        try{
            // A missing key and a non-integer value both land in this catch and return null, the
            // same result as an unreadable file, so callers cannot tell the cases apart.
            sunOffset = Integer.parseInt(jsonObject.getString(solarTermId));
        }catch (Exception e)
        {
            return null;
        }

        return String.valueOf(baseOffset + sunOffset);
    }

    /**
     * IO and JSON errors are swallowed alike; null is returned for both.
     */
    public static JSONObject parserSunOffsetData(Context context){
        JSONObject jsonObject = null;

        try {
            String strJson = loadSunJsonString(context);
            jsonObject = new JSONObject(strJson);

        } catch (Exception e) {
        }

        return jsonObject;
    }

    public static String loadSunJsonString(Context context) throws IOException {

        StringBuffer stringBuffer = new StringBuffer();
        String line = null;
        InputStream inputStream = context.getAssets().open("sun.json");//assets目录下的Json文件名
        BufferedReader buf = new BufferedReader(new InputStreamReader(inputStream));

        try {
            // Lines are joined without separators, which JSON parsing tolerates because newlines
            // only separate tokens; the reader decodes with the platform default charset.
            while( (line = buf.readLine()) != null) {
                stringBuffer.append(line);
            }
        } finally {
            // Closing the reader also closes the asset stream beneath it.
            buf.close();
        }

        return stringBuffer.toString();
    }

}
