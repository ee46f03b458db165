package com.alvara.mewtwo.core.utils;

import com.nlf.calendar.Solar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The 24 solar terms of a Gregorian year, to the second (Beijing time), from the cn.6tail lunar library.
 */
public class SolarTermUtil {
    /**
     * The library names the terms of the neighbouring years by these keys.
     */
    private static final Map<String, String> KEY_TO_TERM = new HashMap<>();

    static {
        KEY_TO_TERM.put("DA_XUE", "大雪");
        KEY_TO_TERM.put("DONG_ZHI", "冬至");
        KEY_TO_TERM.put("XIAO_HAN", "小寒");
        KEY_TO_TERM.put("DA_HAN", "大寒");
        KEY_TO_TERM.put("LI_CHUN", "立春");
        KEY_TO_TERM.put("YU_SHUI", "雨水");
        KEY_TO_TERM.put("JING_ZHE", "惊蛰");
    }

    /**
     * Every term whose moment falls in the year, in date order (小寒 … 冬至). Each map holds "term"
     * (a name of Const.SOLAR_TERM) and "date" ("yyyy-MM-dd HH:mm:ss").
     */
    public List<Map<String, String>> solarTermList(int year) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, Solar> entry : Solar.fromYmd(year, 6, 1).getLunar().getJieQiTable().entrySet()) {
            if (entry.getValue().getYear() != year) continue;
            Map<String, String> item = new HashMap<>();
            String key = entry.getKey();
            item.put("term", KEY_TO_TERM.containsKey(key) ? KEY_TO_TERM.get(key) : key);
            item.put("date", entry.getValue().toYmdHms());
            list.add(item);
        }
        // The text sorts like the time.
        Collections.sort(list, (a, b) -> a.get("date").compareTo(b.get("date")));
        return list;
    }
}
