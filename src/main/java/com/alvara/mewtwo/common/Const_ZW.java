/*
 * String constants for the palaces, twelve stages, stars, energy grades and four reaction labels
 * of a Zi Wei chart, with static helpers that turn year stems, grounds and elements into grounds,
 * energy levels and reaction labels. The class holds no state. Each table method builds a new
 * collection on every call, so callers may change what they get back, but repeated lookups redo
 * the work. Tables are keyed by the Chinese display strings themselves, and several constants
 * share a value, so those constants act as the same key. Only getZiWeiLunarMinutes reads anything
 * outside its arguments: the system clock.
 */
package com.alvara.mewtwo.common;

import android.util.ArrayMap;

import com.alvara.mewtwo.core.bean.Element;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.bean.ZiWeiStarEnergyLevel;
import com.zendanex.blastoise.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Const_ZW {
    /* ----------------------------- 宫位 ------------------------ */
    public static final String TEMPLE_DESTINY="命宫";
    public static final String TEMPLE_BROTHER="兄弟";
    public static final String TEMPLE_MARRIAGE="夫妻";
    public static final String TEMPLE_CHILDREN="子女";
    public static final String TEMPLE_MONEY="财帛";
    public static final String TEMPLE_SICK="疾厄";
    public static final String TEMPLE_MOVE="迁移";
    public static final String TEMPLE_FRIEND="交友";
    public static final String TEMPLE_CAREER="官禄";
    public static final String TEMPLE_HOUSE="田宅";
    public static final String TEMPLE_HAPPINESS="福德";
    public static final String TEMPLE_PARENT="父母";
    public static final String TEMPLE_BODY="身宫";

    /**
     * The numeric suffix gives each stage's position, 0 to 11, in the cycle of twelve.
     */
    public static final String PERSIST12_0="长生";
    public static final String PERSIST12_1="沐浴";
    public static final String PERSIST12_2="冠带";
    public static final String PERSIST12_3="临官";
    public static final String PERSIST12_4="帝旺";
    public static final String PERSIST12_5="衰";
    public static final String PERSIST12_6="病";
    public static final String PERSIST12_7="死";
    public static final String PERSIST12_8="墓";
    public static final String PERSIST12_9="绝";
    public static final String PERSIST12_10="胎";
    public static final String PERSIST12_11="养";

    /* --------------------------- 杂曜 --------------------------- */
    public static final String MINI_STAR_RESOLVE="解神";
    public static final String MINI_STAR_RESOLVE_YEAR="年解";
    public static final String MINI_STAR_SINGLE="寡宿";
    public static final String MINI_STAR_INDEPENDENT="孤辰";
    public static final String MINI_STAR_RED_MARRIAGE="红鸾";
    public static final String MINI_STAR_BAD_ROMANCE="咸池";

    public static final String MAJOR_STAR_EMPEROR="紫微";
    public static final String MAJOR_STAR_COUNSELLOR="天机";
    public static final String MAJOR_STAR_GREED="贪狼";
    public static final String MAJOR_STAR_MOON="太阴";
    public static final String MAJOR_STAR_MONEY="武曲";
    public static final String MAJOR_STAR_SUN="太阳";

    public static final String MINOR_STAR_RIGHT_SUPPORT="右弼";
    public static final String MINOR_STAR_LEFT_SUPPORT="左辅";
    public static final String MAJOR_STAR_TREASURY="天府";
    public static final String MAJOR_STAR_HONEST="廉贞";
    public static final String MAJOR_STAR_RECREATION="天同";
    public static final String MAJOR_STAR_MOUTH="巨门";
    /**
     * Same string as MINI_STAR_12_WRONG_MOUTH. Any map keyed by name cannot tell the two apart.
     */
    public static final String MINI_STAR_WRONG_MOUTH="蜚廉";
    public static final String MAJOR_STAR_HANDPRINT="天相";
    public static final String MAJOR_STAR_LAW="天梁";

    public static final String MINOR_STAR_FIRE_BURN="火星";
    public static final String MINOR_STAR_GROUND_DISASTER="地劫";
    public static final String MINOR_STAR_INVISIBLE_PROBLEM="铃星";
    public static final String MINOR_STAR_FAILURE="擎羊";
    public static final String MINOR_STAR_HINDER="陀罗";
    public static final String MAJOR_STAR_GENERAL="七杀";
    public static final String MAJOR_STAR_SOLDIER="破军";


    /* --------------------- 紫微星能量 ------------------------ */
    public static final String STAR_ENERGY_LEVEL_TEMPLE="庙";
    public static final String STAR_ENERGY_LEVEL_GOOD="旺";
    public static final String STAR_ENERGY_LEVEL_LESS="得";
    public static final String STAR_ENERGY_LEVEL_LITTLE="利";
    public static final String STAR_ENERGY_LEVEL_NORMAL="平";
    public static final String STAR_ENERGY_LEVEL_BAD="不";
    public static final String STAR_ENERGY_LEVEL_GROUND="陷";

    /**
     * These four labels are the keys of getFourReactionLanguageMap and the values returned by
     * getFourReactionBySkyIndex.
     */
    public static final String STAR_REACTION_POWER="权";
    public static final String STAR_REACTION_POSITION="科";
    public static final String STAR_REACTION_TREASURE="禄";
    public static final String STAR_REACTION_PROBLEM="忌";


    public static final String MINOR_STAR_CLEVER="文昌";
    public static final String MINOR_STAR_SKILL="文曲";
    public static final String MINOR_STAR_CLOTH="禄存";
    public static final String MINOR_STAR_EMPTY_GROUND="地空";
    public static final String MINOR_STAR_HONOR="天魁";
    public static final String MINOR_STAR_HONOR1="天钺";
    public static final String MINOR_STAR_HORSE_CHANGE="天马";

    public static final String MINI_STAR_LONG_LIFE="天寿";
    public static final String MINI_STAR_FATHER_GIFT="天德";
    /**
     * Equal to MINI_STAR_FATHER_GIFT. Both constants therefore read the single "天德" row of the
     * energy table.
     */
    public static final String MINI_STAR_LN_FATHER_GIFT="天德";
    public static final String MINI_STAR_MOON_ETHIC="月德";
    public static final String MINI_STAR_GENIUS="天才";
    public static final String MINI_STAR_SKY="天空";
    public static final String MINI_STAR_REWARD="封诰";
    public static final String MINI_STAR_BROKEN="破碎";
    public static final String MINI_STAR_LAZY_SKY="旬空";
    public static final String MINI_STAR_LAZY_SKY2="副旬";
    public static final String MINI_STAR_INTERRUPT_SKY="截空";
    public static final String MINI_STAR_INTERRUPT_SKY2="副截";


    public static final String MINI_STAR_SKY_HAPPINESS="天福";
    public static final String MINI_STAR_SKY_NOBLE="天官";
    public static final String MINI_STAR_SKY_COOK="天厨";
    public static final String MINI_STAR_SKY_JOY_REPRODUCTION="天喜";
    public static final String MINI_STAR_SKY_MOON="天月";
    public static final String MINI_STAR_SKY_WITCH="天巫";
    public static final String MINI_STAR_SKY_LOST="天虚";
    public static final String MINI_STAR_SKY_CRY="天哭";
    public static final String MINI_STAR_SKY_HURT="天伤";
    public static final String MINI_STAR_SKY_PUNISHMENT="天刑";
    public static final String MINI_STAR_SKY_ROMANTIC="天姚";
    public static final String MINI_STAR_SKY_PRECIOUS="天贵";
    public static final String MINI_STAR_ANGEL="天使";

    public static final String MINI_STAR_EIGHT_SEAT="八座";
    public static final String MINI_STAR_THREE_TABLE="三台";
    public static final String MINI_STAR_PHOENIX_ART="凤阁";
    public static final String MINI_STAR_DRAGON_SKILL="龙池";
    public static final String MINI_STAR_SMALL_LOST="小耗";
    public static final String MINI_STAR_BIG_LOST="大耗";
    public static final String MINI_STAR_GHOST="阴煞";
    public static final String MINI_STAR_PLATFORM_SUPPORT="台辅";
    public static final String MINI_STAR_DRAGON_ETHIC="龙德";
    public static final String MINI_STAR_MYSTIC="华盖";
    public static final String MINI_STAR_LITTLE_DISASTER="劫煞";
    public static final String MINI_STAR_HOLY_LIGHT="恩光";

    /* --------------------- 十二杂耀 ----------------------- */
    public static final String MINI_STAR_12_LETTER_TO_KING="奏书";
    public static final String MINI_STAR_12_JOY_GOD="喜神";
    public static final String MINI_STAR_12_GREEN_DRAGON="青龙";
    public static final String MINI_STAR_12_ARMY_TRAP="伏兵";
    public static final String MINI_STAR_12_GOVERNMENT="官府";
    /**
     * Also equal to MINI_STAR_WRONG_MOUTH. Likewise, the two lost stars here equal
     * MINI_STAR_SMALL_LOST and MINI_STAR_BIG_LOST and the LN pair below.
     */
    public static final String MINI_STAR_12_WRONG_MOUTH="蜚廉";
    public static final String MINI_STAR_12_SMALL_LOST="小耗";
    public static final String MINI_STAR_12_STRENGTH="力士";
    public static final String MINI_STAR_12_DOCTOR="博士";
    public static final String MINI_STAR_12_SICK_TICKET="病符";
    public static final String MINI_STAR_12_BIG_LOST="大耗";
    public static final String MINI_STAR_12_GENERAL="将军";

    /* ---------------------- 流年杂曜 --------------------- */
    public static final String MINI_STAR_JQ_AGE_HORSE="岁驿";
    public static final String MINI_STAR_JQ_SKY_DISASTER="天煞";
    public static final String MINI_STAR_JQ_DEAD_GOD="亡神";
    /**
     * Equal to MINI_STAR_LITTLE_DISASTER. Likewise, MINI_STAR_JQ_MYSTIC equals MINI_STAR_MYSTIC
     * and MINI_STAR_JQ_BAD_ROMANCE equals MINI_STAR_BAD_ROMANCE, so each pair shares one energy
     * row.
     */
    public static final String MINI_STAR_JQ_LITTLE_DISASTER="劫煞";
    public static final String MINI_STAR_JQ_GENERAL_STAR="将星";
    public static final String MINI_STAR_JQ_MOON_MONSTER="月煞";
    public static final String MINI_STAR_JQ_CLIMB_HORSE="攀鞍";
    public static final String MINI_STAR_JQ_REST_GOD="息神";
    public static final String MINI_STAR_JQ_DISASTER="灾煞";
    public static final String MINI_STAR_JQ_MYSTIC="华盖";
    public static final String MINI_STAR_JQ_BAD_ROMANCE="咸池";
    public static final String MINI_STAR_JQ_BETRAY="指背";

    /* ---------------------- 流年十二神 -------------------- */
    public static final String MINI_STAR_LN_YEAR_GOD="岁建";
    public static final String MINI_STAR_LN_NEGATIVE_MINDSET="晦气";
    public static final String MINI_STAR_LN_LOST_DOOR="丧门";
    public static final String MINI_STAR_LN_PENETRATION="贯索";
    public static final String MINI_STAR_LN_GOVERNMENT_TICKET="官符";
    public static final String MINI_STAR_LN_SMALL_LOST="小耗";
    public static final String MINI_STAR_LN_BIG_LOST="大耗";
    /**
     * Equal to MINI_STAR_DRAGON_ETHIC, and MINI_STAR_LN_SICK_TICKET equals
     * MINI_STAR_12_SICK_TICKET.
     */
    public static final String MINI_STAR_LN_DRAGON_ETHIC="龙德";
    public static final String MINI_STAR_LN_WHITE_TIGER="白虎";
    public static final String MINI_STAR_LN_PARENT_DIE="吊客";
    public static final String MINI_STAR_LN_SICK_TICKET="病符";

    /**
     * Maps the year stem index to the stem of the first cell, in pairs five apart: 0 and 5 give
     * SKY_2, 1 and 6 give SKY_4, 2 and 7 give SKY_6, 3 and 8 give SKY_8. The final else takes 4, 9
     * and any other index, so an out-of-range index still yields SKY_0 rather than failing. A null
     * yearSky throws on the first getIndex call.
     */
    public static Sky yearSkyToCellFirstSky(Sky yearSky){
        Sky resultSky;
        if(yearSky.getIndex()==0 || yearSky.getIndex()==5){
            resultSky=Sky.SKY_2;
        }else if(yearSky.getIndex()==1 ||yearSky.getIndex()==6){
            resultSky=Sky.SKY_4;
        }else if(yearSky.getIndex()==2 || yearSky.getIndex()==7){
            resultSky=Sky.SKY_6;
        }else if(yearSky.getIndex()==3 || yearSky.getIndex()==8){
            resultSky=Sky.SKY_8;
        }else{
            resultSky=Sky.SKY_0;
        }
        return resultSky;
    }
    /**
     * Subtracts the first cell's ground index and adds yearIndex plus one. For example,
     * cellFirstGround index 3 and yearIndex 5 give 3. With index 10 and yearIndex 2 the argument
     * is -7, so how negative or overlarge values fold into 0 to 11 is left to Ground.getByIndex.
     */
    public static Ground getDestinyTempleGround(int yearIndex,Ground cellFirstGround){
        int temp=1;
        int destinyFirst=-cellFirstGround.getIndex();
        Ground result=Ground.getByIndex(destinyFirst+yearIndex+temp);
        return result;
    }
    /**
     * Mirrors getDestinyTempleGround, but adds the first cell's ground instead of subtracting it,
     * through Ground.shift. With the same inputs (index 3, yearIndex 5), this shifts ground 3 by 6
     * while the destiny palace lands on index 3.
     */
    public static Ground getBodyTempleGround(int yearIndex,Ground cellFirstGround){
        int temp=1;
        return cellFirstGround.shift(yearIndex+temp);
    }

    /**
     * Fixed lookup from element to a ground taken by display name. ELEMENT_2 and ELEMENT_4 both
     * map to "申", so the result is not unique per ground. An element missing from the map, or a
     * null element, makes HashMap.get return null.
     */
    public static Ground getElementToPersist12BeginGround(Element element) {
        Element eSan = Element.ELEMENT_2;
        Element eSi = Element.ELEMENT_1;
        Element eWu = Element.ELEMENT_0;
        Element eHou = Element.ELEMENT_4;
        Element ePo = Element.ELEMENT_3;


        // The map is rebuilt through CommonUtil.MapWrapper on every call. Only the final getMap
        // result is used for the lookup.
        Map<Element, Ground> map = new CommonUtil.MapWrapper<Element, Ground>(new HashMap<Element, Ground>())
                .put(eSan, Ground.getByDisplayName("申"))
                .put(eSi, Ground.getByDisplayName("亥"))
                .put(eWu, Ground.getByDisplayName("巳"))
                .put(eHou, Ground.getByDisplayName("申"))
                .put(ePo, Ground.getByDisplayName("寅"))
                .getMap();
        return map.get(element);
    }

    // energy level of each star per ground index 0..11; "" means no level
    public static Map<String,String[]> getStarEnergyLevelMap(){
        Map<String,String[]> map=new HashMap<>();
        map.put("文昌",new String[]{"得","庙","陷","利","得","庙","陷","利","得","庙","陷","利"});
        map.put("文曲",new String[]{"得","庙","平","旺","得","庙","陷","旺","得","庙","陷","旺"});
        map.put("禄存",new String[]{"庙","","庙","庙","","庙","庙","","庙","庙","","庙"});
        map.put("擎羊",new String[]{"陷","庙","","陷","庙","","陷","庙","","陷","庙",""});
        map.put("陀罗",new String[]{"","庙","陷","","庙","陷","","庙","陷","","庙","陷"});
        map.put("铃星",new String[]{"陷","得","庙","利","陷","得","庙","利","陷","得","庙","利"});
        map.put("火星",new String[]{"陷","得","庙","利","陷","得","庙","利","陷","得","庙","利"});
        map.put("地空",new String[]{"平","陷","陷","平","陷","庙","庙","平","庙","庙","陷","陷"});
        map.put("地劫",new String[]{"陷","陷","平","平","陷","不","庙","平","庙","平","平","不"});
        map.put("天马",new String[]{"","","旺","","","平","","","旺","","","平"});
        map.put("截空",new String[]{"陷","不","陷","平","陷","庙","庙","庙","庙","庙","",""});
        map.put("副截",new String[]{"陷","不","陷","平","陷","庙","庙","庙","庙","庙","",""});
        map.put("副旬",new String[]{"陷","平","陷","平","陷","庙","庙","陷","庙","庙","陷","平"});
        map.put("旬空",new String[]{"陷","平","陷","平","陷","陷","庙","陷","庙","庙","陷","平"});
        map.put("左辅",new String[]{"旺","庙","庙","陷","庙","平","旺","庙","平","陷","庙","不"});
        map.put("右弼",new String[]{"庙","庙","旺","陷","庙","平","旺","庙","不","陷","庙","平"});
        map.put("天魁",new String[]{"旺","旺","庙","庙","","","庙","","","","","旺"});
        map.put("天钺",new String[]{"","","庙","","","","","旺","庙","庙","","",});
        map.put("天官",new String[]{"","","平","旺","旺","旺","庙","庙","","平","平","旺"});
        map.put("天福",new String[]{"平","","旺","平","","旺","平","","庙","庙","","庙"});
        map.put("红鸾",new String[]{"庙","陷","旺","庙","庙","旺","旺","陷","庙","旺","陷","庙"});
        map.put("天喜",new String[]{"旺","陷","庙","旺","陷","庙","庙","陷","旺","庙","陷","旺"});
        map.put("龙池",new String[]{"旺","平","平","庙","庙","陷","不","庙","平","庙","陷","旺"});
        map.put("凤阁",new String[]{"庙","平","庙","旺","陷","庙","平","陷","不","庙","庙","旺"});
        map.put("天哭",new String[]{"平","庙","平","庙","平","不","陷","平","庙","不","平","平"});
        map.put("天虚",new String[]{"陷","庙","旺","庙","陷","旺","平","陷","庙","旺","陷","平"});
        map.put("孤辰",new String[]{"","","平","","","陷","","","平","","","陷"});
        map.put("寡宿",new String[]{"","平","","","陷","","","不","","","陷",""});
        map.put("咸池",new String[]{"陷","","","平","","","陷","","","平","",""});
        map.put("大耗",new String[]{"旺","平","陷","不","平","陷","旺","平","陷","不","平","陷"});
        map.put("天德",new String[]{"庙","庙","平","平","庙","旺","旺","庙","平","不","庙","平"});
        map.put("解神",new String[]{"庙","","庙","","庙","","庙","","不","","庙",""});
        map.put("年解",new String[]{"庙","得","庙","庙","庙","旺","庙","得","利","旺","庙","得"});
        map.put("华盖",new String[]{"","陷","","","庙","","","陷","","","平",""});
        map.put("破碎",new String[]{"","陷","","","","陷","","","","平","",""});
        map.put("天空",new String[]{"陷","平","陷","平","庙","庙","庙","陷","旺","旺","陷","平"});
        map.put("天刑",new String[]{"平","陷","庙","庙","平","陷","平","陷","陷","庙","庙","陷"});
        map.put("天姚",new String[]{"陷","平","旺","庙","陷","平","平","旺","陷","庙","庙","陷"});
        map.put("三台",new String[]{"平","庙","平","陷","庙","平","旺","庙","旺","庙","旺","平"});
        map.put("八座",new String[]{"陷","庙","庙","平","旺","庙","旺","平","庙","庙","平","庙"});
        map.put("恩光",new String[]{"平","庙","平","庙","庙","平","庙","旺","平","陷","庙","不"});
        map.put("天贵",new String[]{"庙","旺","平","旺","旺","平","庙","旺","陷","庙","旺","平"});
        map.put("天伤",new String[]{"陷","平","平","陷","平","平","陷","陷","平","平","平","旺"});
        map.put("天使",new String[]{"陷","陷","平","平","陷","平","平","平","平","陷","陷","旺"});
        map.put("天才",new String[]{"旺","平","庙","旺","陷","庙","旺","平","庙","旺","陷","庙"});
        map.put("天寿",new String[]{"平","庙","旺","陷","庙","平","平","旺","旺","平","庙","旺"});
        map.put("紫微",new String[]{"平","庙","旺","旺","得","旺","庙","庙","旺","旺","得","旺"});
        map.put("天机",new String[]{"庙","陷","得","旺","利","平","庙","陷","得","旺","利","平"});
        map.put("太阳",new String[]{"陷","不","旺","庙","旺","旺","旺","得","得","平","不","陷"});
        map.put("武曲",new String[]{"旺","庙","得","利","庙","平","旺","庙","得","利","庙","平"});
        map.put("天同",new String[]{"旺","不","利","平","平","庙","陷","不","旺","平","平","庙"});
        map.put("廉贞",new String[]{"平","利","庙","平","利","陷","平","利","庙","平","利","陷"});
        map.put("天府",new String[]{"庙","庙","庙","得","庙","得","旺","庙","得","旺","庙","得"});
        map.put("太阴",new String[]{"庙","庙","旺","陷","陷","陷","不","不","利","旺","旺","庙"});
        map.put("贪狼",new String[]{"旺","庙","平","利","庙","陷","旺","庙","平","利","庙","陷"});
        map.put("巨门",new String[]{"旺","不","庙","庙","陷","旺","旺","不","庙","庙","陷","旺"});
        map.put("天相",new String[]{"庙","庙","庙","陷","得","得","庙","得","庙","陷","得","得"});
        map.put("天梁",new String[]{"庙","旺","庙","庙","庙","得","庙","旺","陷","得","庙","陷"});
        map.put("七杀",new String[]{"旺","庙","庙","旺","庙","平","旺","庙","庙","旺","庙","平"});
        map.put("破军",new String[]{"庙","旺","得","陷","旺","平","庙","旺","得","陷","旺","平"});
        return map;
    }

    /**
     * Builds the full table, then reads one cell. A star not in the table or an empty cell gives
     * null. For example, "紫微" at index 1 gives "庙" and is converted to a ZiWeiStarEnergyLevel,
     * while "禄存" at index 1 is empty and returns null. groundIndex outside 0 to 11 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static ZiWeiStarEnergyLevel getStarEnergyWithGround(String starName,int groundIndex){
        Map<String,String[]> map=getStarEnergyLevelMap();
        if(!map.containsKey(starName)){
            return null;
        }
        String str=map.get(starName)[groundIndex];
        // Empty cells mark grounds where the star has no grade. They must be filtered here, before
        // getByDisplayName is asked to resolve them.
        if(str.equals("")){
            return null;
        }
        return ZiWeiStarEnergyLevel.getByDisplayName(str);
    }

    /**
     * Four triples of ground display names. Together they hold all twelve names, each exactly
     * once, which getThreeBrother relies on to find one match.
     */
    public static List<String[]> getThreeBrotherGroundList() {
        List<String[]> list = new ArrayList<>();
        list.add(new String[]{"亥", "卯", "未"});
        list.add(new String[]{"申", "子", "辰"});
        list.add(new String[]{"寅", "午", "戌"});
        list.add(new String[]{"巳", "酉", "丑"});
        return list;
    }

    /**
     * Returns the whole triple that contains the given display name. For example, "子" returns
     * {"申","子","辰"}. The break only leaves the inner loop; the outer loop keeps scanning, but
     * since each name is in one triple the result cannot change. An unknown or null name returns
     * null. The array comes from a freshly built list, so callers can keep or change it.
     */
    public static String[] getThreeBrother(String ground) {
        String[] result = null;
        List<String[]> list = getThreeBrotherGroundList();
        for (String[] strings : list) {
            for (String groundStr : strings) {
                if (groundStr.equals(ground)) {
                    result = strings;
                    break;
                }
            }
        }
        return result;
    }


    /**
     * Each array has ten entries indexed by year stem index 0 to 9, naming the star that gets that
     * label for the stem. The map is an android.util.ArrayMap, so this needs the Android runtime,
     * not plain JVM tests.
     */
    public static Map<String, String[]> getFourReactionLanguageMap() {
        Map<String, String[]> map = new ArrayMap<>();
        map.put(STAR_REACTION_TREASURE, new String[]{"廉贞", "天机", "天同", "太阴", "贪狼", "武曲", "太阳", "巨门", "天梁", "破军"});
        map.put(STAR_REACTION_POWER, new String[]{"破军", "天梁", "天机", "天同", "太阴", "贪狼", "武曲", "太阳", "紫微", "巨门"});
        map.put(STAR_REACTION_POSITION, new String[]{"武曲", "紫微", "文昌", "天机", "右弼", "天梁", "太阴", "文曲", "左辅", "太阴"});
        map.put(STAR_REACTION_PROBLEM, new String[]{"太阳", "太阴", "廉贞", "巨门", "天机", "文曲", "天同", "文昌", "武曲", "贪狼"});
        return map;
    }

    /**
     * Inverts one column of the language map into star name to label. For example, skyIndex 2
     * gives {天同:禄, 天机:权, 文昌:科, 廉贞:忌}. The puts run in the order 禄, 权, 科, 忌, so a star listed twice
     * for one index would keep only the later label. For indices 0 to 9 the four names are all
     * distinct, giving four entries. Other indices throw ArrayIndexOutOfBoundsException.
     */
    public static Map<String, String> getFourReactionBySkyIndex(int skyIndex) {
        Map<String, String> map = new HashMap<>();
        Map<String, String[]> stringMap = getFourReactionLanguageMap();
        map.put(stringMap.get(STAR_REACTION_TREASURE)[skyIndex], STAR_REACTION_TREASURE);
        map.put(stringMap.get(STAR_REACTION_POWER)[skyIndex], STAR_REACTION_POWER);
        map.put(stringMap.get(STAR_REACTION_POSITION)[skyIndex], STAR_REACTION_POSITION);
        map.put(stringMap.get(STAR_REACTION_PROBLEM)[skyIndex], STAR_REACTION_PROBLEM);
        return map;
    }

    /**
     * Minutes elapsed within the current two-hour block, where blocks start on odd hours, read
     * from the default-time-zone clock. An even hour is the second hour of its block, so it adds
     * 60. For example, 23:10 gives 10, 00:10 gives 70, and 14:25 gives 85. The result ranges from
     * 0 to 119.
     */
    public static int getZiWeiLunarMinutes(){
        Calendar now=Calendar.getInstance();
        int minute=now.get(Calendar.MINUTE);
        int hour=now.get(Calendar.HOUR_OF_DAY);
        if(hour%2==0){
            minute+=60;
        }
        return minute;
    }

    /**
     * Fresh list of ten star constants. Callers may change it without affecting later calls.
     */
    public static List<String> nanXingList(){
        List<String> list=new ArrayList<>();
        list.add(MAJOR_STAR_COUNSELLOR);
        list.add(MAJOR_STAR_SUN);
        list.add(MAJOR_STAR_RECREATION);
        list.add(MAJOR_STAR_TREASURY);
        list.add(MAJOR_STAR_LAW);
        list.add(MAJOR_STAR_GREED);
        list.add(MAJOR_STAR_HANDPRINT);
        list.add(MAJOR_STAR_GENERAL);
        list.add(MINOR_STAR_LEFT_SUPPORT);
        list.add(MINOR_STAR_CLEVER);
        return list;
    }
    /**
     * Fresh list of eight star constants. No star appears in both this list and nanXingList.
     */
    public static List<String> nvXingList(){
        List<String> list=new ArrayList<>();
        list.add(MAJOR_STAR_EMPEROR);
        list.add(MAJOR_STAR_MONEY);
        list.add(MAJOR_STAR_SOLDIER);
        list.add(MAJOR_STAR_MOON);
        list.add(MAJOR_STAR_MOUTH);
        list.add(MINOR_STAR_RIGHT_SUPPORT);
        list.add(MINOR_STAR_SKILL);
        list.add(MAJOR_STAR_HONEST);
        return list;
    }

    /**
     * Maps four group names to six palace names each. A palace can belong to several groups; for
     * example, TEMPLE_HAPPINESS is in all four. A HashMap is used, so iterating the groups does
     * not follow the order they are put in.
     */
    public static Map<String,List<String>> qianTianPaiGong(){
        Map<String,List<String>> map=new HashMap<>();
        List<String> list=new ArrayList<>();
        list.add(TEMPLE_DESTINY);
        list.add(TEMPLE_MARRIAGE);
        list.add(TEMPLE_MONEY);
        list.add(TEMPLE_MOVE);
        list.add(TEMPLE_CAREER);
        list.add(TEMPLE_HAPPINESS);
        map.put("六阳宫",list);
        List<String> list1=new ArrayList<>();
        list1.add(TEMPLE_DESTINY);
        list1.add(TEMPLE_MONEY);
        list1.add(TEMPLE_SICK);
        list1.add(TEMPLE_CAREER);
        list1.add(TEMPLE_HOUSE);
        list1.add(TEMPLE_HAPPINESS);
        map.put("六内宫",list1);
        List<String> list2=new ArrayList<>();
        list2.add(TEMPLE_MONEY);
        list2.add(TEMPLE_SICK);
        list2.add(TEMPLE_MOVE);
        list2.add(TEMPLE_CAREER);
        list2.add(TEMPLE_HOUSE);
        list2.add(TEMPLE_HAPPINESS);
        map.put("六亲宫",list2);
        List<String> list3=new ArrayList<>();
        list3.add(TEMPLE_DESTINY);
        list3.add(TEMPLE_MARRIAGE);
        list3.add(TEMPLE_SICK);
        list3.add(TEMPLE_HOUSE);
        list3.add(TEMPLE_HAPPINESS);
        list3.add(TEMPLE_PARENT);
        map.put("六体宫",list3);
        return map;
    }

}
