/*
 * Static lookup tables for six-line hexagram charts. Each method builds a new HashMap, List or
 * array on every call and returns it, so a caller can change the result without affecting later
 * calls, but the table is rebuilt each time. The find helpers wrap the branch relation maps (冲, 合,
 * 刑, 害, 驿马) and return null when a branch has no entry. The trigram methods chain together:
 * numberToDivinationCode gives a three-digit code, getThreeYaoCodeToDivinationName turns that code
 * into a trigram name, and the name is the key for the color, up/down, element and pairing maps.
 * The element from divinationToElementMap is in turn a key of divinationElementRelationMap.
 */
package com.alvara.mewtwo.common;

import android.content.Context;
import android.graphics.Color;

import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.bean.YaoRelation;
import com.zendanex.blastoise.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Const_Yao {


    /**
     * Relation labels as plain strings, separate from the YaoRelation values that
     * divinationElementRelationMap returns.
     */
    public static final String YAO_RELATION_PARENT = "父母";
    public static final String YAO_RELATION_BROTHER = "兄弟";
    public static final String YAO_RELATION_WIFE = "妻财";
    public static final String YAO_RELATION_CHILDREN = "子孙";
    public static final String YAO_RELATION_GHOST = "官鬼";

    /**
     * Labels for marking a line as 世 or 应, with YAO_DIRECTION_NONE for a line that is neither.
     */
    public static final String YAO_DIRECTION_NONE = "";
    public static final String YAO_DIRECTION_SHI = "世";
    public static final String YAO_DIRECTION_YING = "应";

    /**
     * 甲： 玄武 白虎 腾蛇 勾陈 朱雀 青龙  每个占两爻
     * 乙： 玄武 白虎 腾蛇 勾陈 朱雀 青龙  每个占两爻
     * 丙： 青龙  玄武 白虎 腾蛇 勾陈 朱雀
     * 丁： 青龙  玄武 白虎 腾蛇 勾陈 朱雀
     * 戊： 朱雀 青龙 玄武 白虎 腾蛇 勾陈
     * 己： 勾陈 朱雀 青龙 玄武 白虎 腾蛇
     * 庚： 腾蛇 勾陈 朱雀 青龙 玄武 白虎
     * 辛： 腾蛇 勾陈 朱雀 青龙 玄武 白虎
     * 壬： 白虎 腾蛇 勾陈 朱雀 青龙 玄武
     * 癸： 白虎 腾蛇 勾陈 朱雀 青龙 玄武
     */


    public static String[] animals(Sky sky) {

        // Keyed by sky.getIndex(), 0 through 9 in the stem order of the doc comment above. Stems
        // share rows in pairs, except 戊 (4) and 己 (5), which each have their own row; index 4
        // starts with 朱雀. Any index outside 0–9 returns null, and a null sky throws
        // NullPointerException.
        Map<Integer, String[]> data = new HashMap<>();
        data.put(0, new String[]{"玄武", "白虎", "腾蛇", "勾陈", "朱雀", "青龙"});
        data.put(1, new String[]{"玄武", "白虎", "腾蛇", "勾陈", "朱雀", "青龙"});
        data.put(2, new String[]{"青龙", "玄武", "白虎", "腾蛇", "勾陈", "朱雀"});
        data.put(3, new String[]{"青龙", "玄武", "白虎", "腾蛇", "勾陈", "朱雀"});
        data.put(4, new String[]{"朱雀", "青龙", "玄武", "白虎", "腾蛇", "勾陈"});
        data.put(5, new String[]{"勾陈", "朱雀", "青龙", "玄武", "白虎", "腾蛇"});
        data.put(6, new String[]{"腾蛇", "勾陈", "朱雀", "青龙", "玄武", "白虎"});
        data.put(7, new String[]{"腾蛇", "勾陈", "朱雀", "青龙", "玄武", "白虎"});
        data.put(8, new String[]{"白虎", "腾蛇", "勾陈", "朱雀", "青龙", "玄武"});
        data.put(9, new String[]{"白虎", "腾蛇", "勾陈", "朱雀", "青龙", "玄武"});
        return data.get(sky.getIndex());
    }

    /**
     * Turns a full animal name returned by animals() into its one-character form. Any other name,
     * including null, returns null.
     */
    public static String animalShort(String name) {
        Map<String, String> data = new HashMap<>();
        data.put("玄武", "玄");
        data.put("白虎", "虎");
        data.put("腾蛇", "蛇");
        data.put("勾陈", "勾");
        data.put("朱雀", "朱");
        data.put("青龙", "青");
        return data.get(name);
    }

    /**
     * Pairs trigrams symmetrically: each value maps back to its key, so 乾 gives 坤 and 坤 gives 乾.
     */
    public static Map<String, String> groupRelationGroup() {
        Map<String, String> relationMap = new HashMap<>();
        relationMap.put("乾", "坤");
        relationMap.put("坤", "乾");
        relationMap.put("震", "巽");
        relationMap.put("巽", "震");
        relationMap.put("坎", "离");
        relationMap.put("离", "坎");
        relationMap.put("艮", "兑");
        relationMap.put("兑", "艮");
        return relationMap;
    }

    /**
     * Builds the whole map on each call and returns null for anything that is not one of the
     * twelve branch keys.
     */
    public static String findChongRelation(String branch) {
        return chongRelationMap().get(branch);
    }

    public static String findHeRelation(String branch) {
        return heRelationMap().get(branch);
    }

    /**
     * xingRelationMap() is built once for containsKey and again for get. 辰, 午, 酉 and 亥 have no
     * entry and return null; they are listed in xingSelfRelation instead.
     */
    public static String findXingRelation(String branch) {
        if (!xingRelationMap().containsKey(branch)) {
            return null;
        }
        return xingRelationMap().get(branch);
    }

    public static String findHaiRelation(String branch) {
        return haiRelationMap().get(branch);
    }

    public static String findYiMaRelation(String branch) {
        return yiMaRelationMap().get(branch);
    }

    // 冲
    public static Map<String, String> chongRelationMap() {
        // Symmetric: each branch maps to the branch six places after it in the order 子 to 亥, so
        // applying the lookup twice gives back the original for every key.
        Map<String, String> chongRelationMap = new HashMap<>();
        chongRelationMap.put("子", "午");
        chongRelationMap.put("丑", "未");
        chongRelationMap.put("寅", "申");
        chongRelationMap.put("卯", "酉");
        chongRelationMap.put("辰", "戌");
        chongRelationMap.put("巳", "亥");
        chongRelationMap.put("午", "子");
        chongRelationMap.put("未", "丑");
        chongRelationMap.put("申", "寅");
        chongRelationMap.put("酉", "卯");
        chongRelationMap.put("戌", "辰");
        chongRelationMap.put("亥", "巳");
        return chongRelationMap;
    }

    // 合
    public static Map<String, String> heRelationMap() {
        // Symmetric pairs (子 with 丑, 寅 with 亥, 卯 with 戌, 辰 with 酉, 巳 with 申, 午 with 未); every
        // key's value maps back to that key.
        Map<String, String> heRelationMap = new HashMap<>();
        heRelationMap.put("子", "丑");
        heRelationMap.put("丑", "子");
        heRelationMap.put("寅", "亥");
        heRelationMap.put("卯", "戌");
        heRelationMap.put("辰", "酉");
        heRelationMap.put("巳", "申");
        heRelationMap.put("午", "未");
        heRelationMap.put("未", "午");
        heRelationMap.put("申", "巳");
        heRelationMap.put("酉", "辰");
        heRelationMap.put("戌", "卯");
        heRelationMap.put("亥", "寅");
        return heRelationMap;
    }

    // (刑，丑未戌刑，子卯刑，寅巳申刑，辰午酉亥刑)
    public static Map<String, String> xingRelationMap() {
        // Not symmetric: the three-branch groups form cycles (寅 to 巳 to 申 to 寅, and 丑 to 戌 to 未 to
        // 丑), while 子 and 卯 point at each other. A lookup therefore gives only the next member of
        // the cycle, not the whole group.
        Map<String, String> xingRelationMap = new HashMap<>();
        xingRelationMap.put("寅", "巳");
        xingRelationMap.put("巳", "申");
        xingRelationMap.put("申", "寅");
        xingRelationMap.put("丑", "戌");
        xingRelationMap.put("戌", "未");
        xingRelationMap.put("未", "丑");
        xingRelationMap.put("子", "卯");
        xingRelationMap.put("卯", "子");
        return xingRelationMap;
    }

    // 自刑 五行八字中没有的就是自刑
    public static List<String> xingSelfRelation() {
        // The four branches that have no key in xingRelationMap.
        List<String> xingSelfRelationList = new ArrayList<>();
        xingSelfRelationList.add("辰");
        xingSelfRelationList.add("午");
        xingSelfRelationList.add("酉");
        xingSelfRelationList.add("亥");
        return xingSelfRelationList;
    }

    // 害  ( 表示的是条件，被害的指向   凶)
    public static Map<String, String> haiRelationMap() {
        // Six symmetric pairs, for example 子 with 未 and 申 with 亥, so every branch has exactly one
        // partner and the lookup works in both directions.
        Map<String, String> haiRelationMap = new HashMap<>();
        haiRelationMap.put("子", "未");
        haiRelationMap.put("丑", "午");
        haiRelationMap.put("寅", "巳");
        haiRelationMap.put("卯", "辰");
        haiRelationMap.put("辰", "卯");
        haiRelationMap.put("巳", "寅");
        haiRelationMap.put("午", "丑");
        haiRelationMap.put("未", "子");
        haiRelationMap.put("申", "亥");
        haiRelationMap.put("酉", "戌");
        haiRelationMap.put("戌", "酉");
        haiRelationMap.put("亥", "申");
        return haiRelationMap;
    }

    // 驿马    (表示的是条件，影响的指向    吉)
    public static Map<String, String> yiMaRelationMap() {

        // 申子辰 --寅
        // 寅午戌 --申
        // 亥卯未 --巳
        // 巳酉丑 --亥

        Map<String, String> yiMaRelationMap = new HashMap<>();
        // Each member of a three-branch group maps to that group's 驿马 branch from the comment
        // above, so 寅, 午 and 戌 all give 申. Several keys share each value, so the map cannot be
        // inverted.
        yiMaRelationMap.put("寅", "申");
        yiMaRelationMap.put("午", "申");
        yiMaRelationMap.put("戌", "申");

        yiMaRelationMap.put("申", "寅");
        yiMaRelationMap.put("子", "寅");
        yiMaRelationMap.put("辰", "寅");
        yiMaRelationMap.put("亥", "巳");

        yiMaRelationMap.put("卯", "巳");
        yiMaRelationMap.put("未", "巳");

        yiMaRelationMap.put("巳", "亥");
        yiMaRelationMap.put("酉", "亥");
        yiMaRelationMap.put("丑", "亥");

        return yiMaRelationMap;
    }

    public static int getYaoLineWidth(Context context) {
        // Line width of 50 dp, converted to pixels through DensityUtil.dip2px for the context's
        // display.
        int yaoLineLength = DensityUtil.dip2px(context, 50.0F);
        return yaoLineLength;
    }

    public static int getYaoLineHeight(Context context) {
        // Line height of 10 dp, converted the same way as the width above.
        int yaoLineHeight = DensityUtil.dip2px(context, 10.0F);
        return yaoLineHeight;
    }

    /**
     * 三爻卦码转卦名
     */
    public static Map<String, String> getThreeYaoCodeToDivinationName() {
        // The eight keys are all three-character combinations of 1 and 0, so every code returned
        // by numberToDivinationCode has a name. For example, numberToDivinationCode(3) gives
        // "101", which maps to 离.
        Map<String, String> codeToDivination = new HashMap<>();
        codeToDivination.put("111", "乾");
        codeToDivination.put("101", "离");
        codeToDivination.put("011", "兑");
        codeToDivination.put("110", "巽");
        codeToDivination.put("100", "艮");
        codeToDivination.put("001", "震");
        codeToDivination.put("010", "坎");
        codeToDivination.put("000", "坤");
        return codeToDivination;
    }

    /**
     * 取卦名颜色
     */
    public static Map<String, Integer> getDivinationNameToColor() {
        Map<String, Integer> divinationToColor = new HashMap<>();
        // Color.parseColor takes #RRGGBB strings, so each value is an ARGB int; a malformed string
        // would throw IllegalArgumentException while the map is being built.
        divinationToColor.put("乾", Color.parseColor("#f7c93e"));
        divinationToColor.put("离", Color.parseColor("#e20000"));
        divinationToColor.put("兑", Color.parseColor("#ecee22"));
        divinationToColor.put("巽", Color.parseColor("#23c608"));
        divinationToColor.put("艮", Color.parseColor("#8c4c13"));
        divinationToColor.put("震", Color.parseColor("#066a15"));
        divinationToColor.put("坎", Color.parseColor("#000000"));
        divinationToColor.put("坤", Color.parseColor("#716344"));
        return divinationToColor;
    }

    /**
     * 取卦名上下标记（1 或 0）
     */
    public static Map<String, Integer> getDivinationNameToUpDown() {
        // Four trigrams (乾, 离, 艮, 震) map to 1 and the other four map to 0.
        Map<String, Integer> divinationToColor = new HashMap<>();
        divinationToColor.put("乾", 1);
        divinationToColor.put("离", 1);
        divinationToColor.put("兑", 0);
        divinationToColor.put("巽", 0);
        divinationToColor.put("艮", 1);
        divinationToColor.put("震", 1);
        divinationToColor.put("坎", 0);
        divinationToColor.put("坤", 0);
        return divinationToColor;
    }

    /**
     * @return 五行
     */
    public static Map<String, String> divinationToElementMap() {
        //卦：五行
        // 乾兑——金
        // 震巽——木
        // 艮坤——土
        // 离——火
        // 坎——水
        Map<String, String> elementRelationMap = new HashMap<>();
        // The values here are the outer keys of divinationElementRelationMap, so the element found
        // for a trigram can be looked up there directly.
        elementRelationMap.put("乾", "金");
        elementRelationMap.put("兑", "金");
        elementRelationMap.put("巽", "木");
        elementRelationMap.put("震", "木");
        elementRelationMap.put("艮", "土");
        elementRelationMap.put("坤", "土");
        elementRelationMap.put("坎", "水");
        elementRelationMap.put("离", "火");
        return elementRelationMap;
    }

    public static Map<String, Map<String, YaoRelation>> divinationElementRelationMap() {
        // Two-level lookup: the outer key is one element, the inner key is another element, and
        // the value is the relation between them. For example, outer 金 with inner 木 gives
        // YAO_RELATION_WIFE, and with inner 土 gives YAO_RELATION_PARENT. Each inner map has all
        // five elements, and an element paired with itself always gives YAO_RELATION_BROTHER.
        Map<String, Map<String, YaoRelation>> divinationElementRelationMap = new HashMap<>();

        Map<String, YaoRelation> jinRelationMap = new HashMap<>();
        jinRelationMap.put("金", YaoRelation.YAO_RELATION_BROTHER);
        jinRelationMap.put("木", YaoRelation.YAO_RELATION_WIFE);
        jinRelationMap.put("水", YaoRelation.YAO_RELATION_CHILDREN);
        jinRelationMap.put("火", YaoRelation.YAO_RELATION_GHOST);
        jinRelationMap.put("土", YaoRelation.YAO_RELATION_PARENT);

        Map<String, YaoRelation> muRelationMap = new HashMap<>();
        muRelationMap.put("金", YaoRelation.YAO_RELATION_GHOST);
        muRelationMap.put("木", YaoRelation.YAO_RELATION_BROTHER);
        muRelationMap.put("水", YaoRelation.YAO_RELATION_PARENT);
        muRelationMap.put("火", YaoRelation.YAO_RELATION_CHILDREN);
        muRelationMap.put("土", YaoRelation.YAO_RELATION_WIFE);

        Map<String, YaoRelation> shuiRelationMap = new HashMap<>();
        shuiRelationMap.put("金", YaoRelation.YAO_RELATION_PARENT);
        shuiRelationMap.put("木", YaoRelation.YAO_RELATION_CHILDREN);
        shuiRelationMap.put("水", YaoRelation.YAO_RELATION_BROTHER);
        shuiRelationMap.put("火", YaoRelation.YAO_RELATION_WIFE);
        shuiRelationMap.put("土", YaoRelation.YAO_RELATION_GHOST);

        Map<String, YaoRelation> huoRelationMap = new HashMap<>();
        huoRelationMap.put("金", YaoRelation.YAO_RELATION_WIFE);
        huoRelationMap.put("木", YaoRelation.YAO_RELATION_PARENT);
        huoRelationMap.put("水", YaoRelation.YAO_RELATION_GHOST);
        huoRelationMap.put("火", YaoRelation.YAO_RELATION_BROTHER);
        huoRelationMap.put("土", YaoRelation.YAO_RELATION_CHILDREN);

        Map<String, YaoRelation> tuRelationMap = new HashMap<>();
        tuRelationMap.put("金", YaoRelation.YAO_RELATION_CHILDREN);
        tuRelationMap.put("木", YaoRelation.YAO_RELATION_GHOST);
        tuRelationMap.put("水", YaoRelation.YAO_RELATION_WIFE);
        tuRelationMap.put("火", YaoRelation.YAO_RELATION_PARENT);
        tuRelationMap.put("土", YaoRelation.YAO_RELATION_BROTHER);

        divinationElementRelationMap.put("金", jinRelationMap);
        divinationElementRelationMap.put("木", muRelationMap);
        divinationElementRelationMap.put("水", shuiRelationMap);
        divinationElementRelationMap.put("火", huoRelationMap);
        divinationElementRelationMap.put("土", tuRelationMap);

        return divinationElementRelationMap;
    }

    public static List<String[]> guaShenData() {
        // Six rows of two branches. In each row the branches are six places apart, and the rows
        // run from 亥/巳 down to 午/子.
        List<String[]> guaShenData = new ArrayList<>();
        guaShenData.add(new String[]{"亥", "巳"});
        guaShenData.add(new String[]{"戌", "辰"});
        guaShenData.add(new String[]{"酉", "卯"});
        guaShenData.add(new String[]{"申", "寅"});
        guaShenData.add(new String[]{"未", "丑"});
        guaShenData.add(new String[]{"午", "子"});
        return guaShenData;
    }

    public static String[] shenYaoData() {
        // Twelve entries, the six line names listed twice, so any index from 0 to 11 reads a name
        // without a modulo; index 7 gives 二爻.
        return new String[]{"初爻", "二爻", "三爻", "四爻", "五爻", "六爻", "初爻", "二爻", "三爻", "四爻", "五爻", "六爻"};
    }

    public static List<String[]> guaQiData() {
        // Twelve rows, each pairing a trigram with a branch. The trigrams 坎, 巽, 震, 兑, 艮, 离 appear
        // twice in the same order, while the branches run backwards from 寅 to 卯.
        List<String[]> guaQiData = new ArrayList<>();
        guaQiData.add(new String[]{"坎", "寅"});
        guaQiData.add(new String[]{"巽", "丑"});
        guaQiData.add(new String[]{"震", "子"});
        guaQiData.add(new String[]{"兑", "亥"});
        guaQiData.add(new String[]{"艮", "戌"});
        guaQiData.add(new String[]{"离", "酉"});
        guaQiData.add(new String[]{"坎", "申"});
        guaQiData.add(new String[]{"巽", "未"});
        guaQiData.add(new String[]{"震", "午"});
        guaQiData.add(new String[]{"兑", "巳"});
        guaQiData.add(new String[]{"艮", "辰"});
        guaQiData.add(new String[]{"离", "卯"});
        return guaQiData;
    }


    public static String numberToDivinationCode(int num) {
        // Maps 1 to 7 to a trigram code. 0, 8 and every other value, including negatives, fall
        // through to the "000" default, which getThreeYaoCodeToDivinationName maps to 坤; for
        // example, 5 gives "110", which is 巽.
        String info = "000";

        switch (num) {
            case 1:
                info = "111";
                break;
            case 2:
                info = "011";
                break;
            case 3:
                info = "101";
                break;
            case 4:
                info = "001";
                break;
            case 5:
                info = "110";
                break;
            case 6:
                info = "010";
                break;
            case 7:
                info = "100";
                break;
        }
        return info;
    }
}
