/*
 * Finds the solar term in effect at a given Gregorian moment by building a list of term entries
 * from SolarTermUtil covering the surrounding years, then taking the first entry dated at or after
 * that moment. Each entry is a map with "term" and "date" keys, and the instance keeps both the
 * list and the chosen name and date. last and next search the list for the chosen date and build a
 * fresh SolarTerm from the neighbouring entry's time. haiYuanCommander maps a jie term plus an
 * hour to a stem and element pair.
 */
package com.alvara.mewtwo.core.bean;

import android.util.Log;

import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.core.utils.SolarTermUtil;
import com.zendanex.blastoise.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SolarTerm {
    /**
     * Term maps for up to three consecutive years; setupTermList prepends, so later calls end up
     * earlier in the list.
     */
    ArrayList<Map<String, String>> mapArrayList = new ArrayList<>();

    public SolarTerm() {
    }

    /**
     * Adds year+1 first and then year, so with prepending the list runs year then year+1; year-1
     * is prepended only when the moment is not later than the first entry of the current year.
     */
    public SolarTerm(int year, int month, int day, int hour, int minute) {
        //添加下一年的节气
        setupTermList(year + 1);

        //添加本年的节气（插在表头）
        setupTermList(year);

        //时间不晚于表中最早的节气时，再补上前一年的节气
        Map term = mapArrayList.get(0);
        // The moment is formatted as yyyy-MM-dd HH:mm and compared with the first entry's date
        // under the same pattern.
        if (TimeUtil.lte(String.format("%d-%02d-%02d %02d:%02d", year, month, day, hour, minute), (String) term.get("date"), "yyyy-MM-dd HH:mm")) {
            setupTermList(year - 1);
        }

        //依次检索节气表，取第一个不早于该时间的节气
        for (Map item : mapArrayList) {
            // Scans in list order and stops at the first entry not earlier than the moment; if
            // none qualifies, displayName and dateTime stay null.
            if (TimeUtil.lte(String.format("%d-%02d-%02d %02d:%02d", year, month, day, hour, minute), (String) item.get("date"), "yyyy-MM-dd HH:mm")) {
                this.displayName = (String) item.get("term");
                this.dateTime = (String) item.get("date");
                break;
            }
        }
    }

    /**
     * 按公历时间取节气
     *
     * @param year   阳历年
     * @param month  阳历月
     * @param day    阳历日
     * @param hour   时针
     * @param minute 分针
     */
    public static SolarTerm solar(int year, int month, int day, int hour, int minute) {
        SolarTerm solarTerm = new SolarTerm(year, month, day, hour, minute);
        return solarTerm;
    }

    public static SolarTerm solar(Calendar calendar) {
        // Calendar.MONTH is zero-based, hence the +1 to match the one-based month the constructor
        // expects.
        SolarTerm solarTerm = new SolarTerm(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        return solarTerm;
    }

    public static SolarTerm today() {
        // Uses the device's current time and default time zone.
        Calendar calendar = Calendar.getInstance();
        SolarTerm solarTerm = new SolarTerm(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        return solarTerm;
    }

    private String displayName;
    private String dateTime;

    private void setupTermList(int year) {
        SolarTermUtil solarTermUtil = new SolarTermUtil();
        // Inserting at index 0 keeps each year's block in the order solarTermList returns it while
        // placing it ahead of blocks added earlier.
        mapArrayList.addAll(0, solarTermUtil.solarTermList(year));
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDateTime(String pattern) {
        // Parses dateTime with the seconds pattern and reformats it with the caller's pattern.
        return TimeUtil.byPattern(TimeUtil.timeMills(dateTime, "yyyy-MM-dd HH:mm:ss"), pattern);
    }

    public boolean isJie() {
        // Builds a fresh set from Const.SOLAR_TERM_JIE on each call; a term not listed there, or a
        // null name, gives false.
        Set<String> jieName = new HashSet<String>(Arrays.asList(Const.SOLAR_TERM_JIE));
        return jieName.contains(this.displayName);
    }

    @Override
    public String toString() {
        return "SolarTerm{" +
                "displayName='" + displayName + '\'' +
                ", dateTime='" + dateTime + '\'' +
                '}';
    }

    public SolarTerm last() {
        // Locates this term by matching its dateTime string exactly against the list entries.
        int position = -1;
        for (int i = 0, j = mapArrayList.size(); i < j; i++) {
            Map item = mapArrayList.get(i);
            if (((String) item.get("date")).equals(this.dateTime)) {
                position = i;
                break;
            }
        }
        // Returns null when the date isn't in the list or is its first entry, since no earlier
        // entry exists here.
        if (position == -1 || position == 0) return null;
        Map lastMap = mapArrayList.get(position - 1);
        Date date = TimeUtil.strToDate((String) lastMap.get("date"), "yyyy-MM-dd HH:mm:ss");
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Rebuilding from the previous entry's own time makes the new constructor pick that same
        // entry, and the new object gets its own list centred on its year.
        SolarTerm solarTerm = SolarTerm.solar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        return solarTerm;
    }

    public SolarTerm next() {
        int position = -1;
        for (int i = 0, j = mapArrayList.size(); i < j; i++) {
            Map item = mapArrayList.get(i);
            if (((String) item.get("date")).equals(this.dateTime)) {
                position = i;
                break;
            }
        }
        // Only the not-found case returns null here; the entry after this one is then read from
        // the list.
        if (position == -1) return null;
        Map nextMap = mapArrayList.get(position + 1);
        Date date = TimeUtil.strToDate((String) nextMap.get("date"), "yyyy-MM-dd HH:mm:ss");
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        SolarTerm solarTerm = SolarTerm.solar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        return solarTerm;
    }

    /**
     * 获取节气海元主宰
     */
    public Map<String, String> haiYuanCommander(int hour) {
        // Writes the jie name list to the debug log on each call.
        Log.d(SolarTerm.class.getName(), Arrays.toString(Const.SOLAR_TERM_JIE));
        Map<String, String> info = null;
        // The twelve checks are separate ifs rather than an else chain, each comparing against one
        // entry of SOLAR_TERM_JIE; a name matching none leaves info null.
        if (this.displayName.equals(Const.SOLAR_TERM_JIE[0])) {
            // Hour thresholds are upper bounds: for the first jie, hour 8 gives 乙/木, hour 10 gives
            // 癸/水, and hour 12 or later gives 戊/土.
            if (hour < 9) {
                info = commanderMapConst("乙", "木");
            } else if (hour < 12) {
                info = commanderMapConst("癸", "水");
            } else {
                info = commanderMapConst("戊", "土");
            }
        }

        if (this.displayName.equals(Const.SOLAR_TERM_JIE[1])) {
            if (hour < 5) {
                info = commanderMapConst("戊", "土");
            } else if (hour < 14) {
                info = commanderMapConst("庚", "金");
            } else {
                info = commanderMapConst("丙", "火");
            }
        }
        if (this.displayName.equals(Const.SOLAR_TERM_JIE[2])) {
            if (hour < 10) {
                info = commanderMapConst("丙", "火");
            } else if (hour < 19) {
                info = commanderMapConst("己", "土");
            } else {
                info = commanderMapConst("丁", "火");
            }
        }
        if (this.displayName.equals(Const.SOLAR_TERM_JIE[3])) {
            if (hour < 9) {
                info = commanderMapConst("丁", "火");
            } else if (hour < 12) {
                info = commanderMapConst("乙", "木");
            } else {
                info = commanderMapConst("己", "土");
            }
        }
        if (this.displayName.equals(Const.SOLAR_TERM_JIE[4])) {
            if (hour < 10) {
                info = commanderMapConst("己", "土");
            } else if (hour < 13) {
                info = commanderMapConst("壬", "水");
            } else {
                info = commanderMapConst("庚", "金");
            }
        }
        // This jie and the ninth and twelfth use only two ranges, split at hour 10.
        if (this.displayName.equals(Const.SOLAR_TERM_JIE[5])) {
            if (hour < 10) {
                info = commanderMapConst("庚", "金");
            } else {
                info = commanderMapConst("辛", "金");
            }
        }
        if (this.displayName.equals(Const.SOLAR_TERM_JIE[6])) {
            if (hour < 9) {
                info = commanderMapConst("辛", "金");
            } else if (hour < 12) {
                info = commanderMapConst("丁", "火");
            } else {
                info = commanderMapConst("戊", "土");
            }
        }
        if (this.displayName.equals(Const.SOLAR_TERM_JIE[7])) {
            if (hour < 7) {
                info = commanderMapConst("戊", "土");
            } else if (hour < 12) {
                info = commanderMapConst("甲", "木");
            } else {
                info = commanderMapConst("壬", "水");
            }
        }
        if (this.displayName.equals(Const.SOLAR_TERM_JIE[8])) {
            if (hour < 10) {
                info = commanderMapConst("壬", "水");
            } else {
                info = commanderMapConst("癸", "水");
            }
        }
        if (this.displayName.equals(Const.SOLAR_TERM_JIE[9])) {
            if (hour < 9) {
                info = commanderMapConst("癸", "水");
            } else if (hour < 12) {
                info = commanderMapConst("辛", "金");
            } else {
                info = commanderMapConst("己", "土");
            }
        }
        if (this.displayName.equals(Const.SOLAR_TERM_JIE[10])) {
            if (hour < 7) {
                info = commanderMapConst("戊", "土");
            } else if (hour < 14) {
                info = commanderMapConst("丙", "火");
            } else {
                info = commanderMapConst("甲", "木");
            }
        }
        if (this.displayName.equals(Const.SOLAR_TERM_JIE[11])) {
            if (hour < 10) {
                info = commanderMapConst("甲", "木");
            } else {
                info = commanderMapConst("乙", "木");
            }
        }
        return info;
    }

    public Map<String, String> commanderMapConst(String sky, String element) {
        // A new mutable map per call, holding exactly the keys "sky" and "element".
        Map<String, String> info = new HashMap<>();
        info.put("sky", sky);
        info.put("element", element);
        return info;
    }
}
