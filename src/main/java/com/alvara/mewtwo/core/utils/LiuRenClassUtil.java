/*
 * Builds the four lessons of a chart from the third column's sky and ground and a table of
 * heaven-over-earth cells, then classifies them into one LiuRenFaction. The constructor fills
 * fourClassMap, each lesson holding an upper "A" and a lower "B", by repeatedly looking up the
 * heaven ground that sits over a position in tableIndexList, and then calls setupNineFaction once.
 * That method drops repeated lessons, counts 克 and 贼 relations, sets the 遥克 and 涉害 flags and picks
 * the faction by a fixed order of tests, leaving every public field holding its result after
 * construction.
 */
package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.common.Const_Ren;
import com.alvara.mewtwo.common.Const_Yao;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.GroundSkyInterface;
import com.alvara.mewtwo.core.bean.LiuRenCell;
import com.alvara.mewtwo.core.bean.LiuRenFaction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiuRenClassUtil {

    /**
     * Cells indexed by Ground index; the cell at a position gives the heaven ground lying over it,
     * and cell 0 also drives the 伏吟/返吟 test.
     */
    public List<LiuRenCell> tableIndexList;
    /**
     * Number of de-duplicated lessons whose upper relates to its lower with code 2; it starts at
     * the default 0 until setupNineFaction counts.
     */
    public int countKe;
    public int countZei = 0;
    //四课逻辑的数目
    public int countClassLogicNumber = 4;
    //遥克课的情况
    public boolean isYaoKeRelation = false;
    //涉害课的情况
    public boolean isSheHai = false;
    //四课逻辑结构
    public Map<Integer, Map<String, GroundSkyInterface>> fourClassMap = new HashMap<>();
    //课体
    public LiuRenFaction faction;

    public LiuRenClassUtil(List<Column> fourColumn, List<LiuRenCell> tableIndexList) {
        super();
        this.tableIndexList = tableIndexList;
        // Only the column at index 2 is used: its sky is the base of lesson 1 and its ground the
        // base of lesson 3, so the list needs at least three columns.
        Column columnFour = fourColumn.get(2);

        //第一课
        Map<String, GroundSkyInterface> map1 = new HashMap<>();
        map1.put("B", columnFour.getSky());
        // The sky's display name is translated through withSkyMap to a ground name, giving the
        // position whose heaven ground becomes lesson 1's upper.
        Ground skyPalace = Ground.getByDisplayName(Const_Ren.withSkyMap().get(columnFour.getSky().getDisplayName()));
        Ground firstUpper = findEarthRelationSky(skyPalace);
        map1.put("A", firstUpper);
        fourClassMap.put(1, map1);

        //第二课
        Map<String, GroundSkyInterface> map2 = new HashMap<>();
        map2.put("B", firstUpper);
        GroundSkyInterface secondUpper = findEarthRelationSky(firstUpper);
        map2.put("A", secondUpper);
        fourClassMap.put(2, map2);

        //第三课
        Map<String, GroundSkyInterface> map3 = new HashMap<>();
        map3.put("B", columnFour.getGround());
        GroundSkyInterface thirdUpper = findEarthRelationSky(columnFour.getGround());
        map3.put("A", thirdUpper);
        fourClassMap.put(3, map3);

        //第四课
        Map<String, GroundSkyInterface> map4 = new HashMap<>();
        // Lesson 4's base is the same heaven ground as lesson 3's upper, and its upper is looked
        // up one step further.
        Ground fourthBase = findEarthRelationSky(columnFour.getGround());
        map4.put("B", fourthBase);
        map4.put("A", findEarthRelationSky(fourthBase));
        fourClassMap.put(4, map4);

        setupNineFaction();
    }

    //利用上神寻找天盘
    private Ground findEarthRelationSky(Ground projectionTo) {
        // The ground's index selects the cell, so the table must have an entry for every index the
        // grounds use.
        int index = projectionTo.getIndex();
        return this.tableIndexList.get(index).getHeavenGround();
    }

    private void setupNineFaction() {

        //去除重复的分类课
        //其法遇重者，省其课之俚俗者，名为重课，只用本法
        Map<Integer, Map<String, ?>> mapFourTypeNotRepeat = new HashMap<>();
        // The base of lesson 1 is a sky; it is the reference for both the 遥克 test and the 涉害
        // yin-yang test.
        GroundSkyInterface keB = fourClassMap.get(1).get("B");

        Set<Map.Entry<Integer, Map<String, GroundSkyInterface>>> set = fourClassMap.entrySet();
        for (Map.Entry<Integer, Map<String, GroundSkyInterface>> entry : set) {
            if (entry.getKey().intValue() != 1) {
                // Each lesson is keyed by upper name followed by lower name, e.g. upper 子 over
                // lower 午 gives 子午; a lesson whose key matches an already kept lesson is skipped.
                String source = ((GroundSkyInterface) entry.getValue().get("A")).getDisplayName() + ((GroundSkyInterface) entry.getValue().get("B")).getDisplayName();
                boolean isPutInto = true;
                Set<Map.Entry<Integer, Map<String, ?>>> tempSet = mapFourTypeNotRepeat.entrySet();
                for (Map.Entry<Integer, Map<String, ?>> tempEntry : tempSet) {
                    String target = ((GroundSkyInterface) tempEntry.getValue().get("A")).getDisplayName();
                    String targetb = ((GroundSkyInterface) tempEntry.getValue().get("B")).getDisplayName();
                    // Lesson 1's lower is a sky, so its name is mapped through withSkyMap to a
                    // ground name before comparing; otherwise it could never match a ground-based
                    // lesson.
                    if (tempEntry.getKey().intValue() == 1) {
                        targetb = Const_Ren.withSkyMap().get(targetb);
                    }
                    target += targetb;
                    if (source.equals(target)) {
                        isPutInto = false;
                        break;
                    }
                }
                if (isPutInto) mapFourTypeNotRepeat.put(entry.getKey(), entry.getValue());
            } else {
                mapFourTypeNotRepeat.put(entry.getKey(), entry.getValue());
            }

            //其余三课的上神与日干之间有克，记为遥克关系
            GroundSkyInterface valueA = (GroundSkyInterface) entry.getValue().get("A");
            if (entry.getKey().intValue() != 1) {
                // Relation codes 2 and 4 are the same codes counted below as 克 and 贼.
                int valueAB1 = valueA.getElement().relation(keB.getElement());
                if (valueAB1 == 2 || valueAB1 == 4) {
                    isYaoKeRelation = true;
                }
            }
        }

        // Drops to 2 or 3 when lessons repeat; these values select BAZHUAN and BIEZHE when there
        // is no 克 or 贼.
        countClassLogicNumber = mapFourTypeNotRepeat.size();
        System.out.println("countClassLogicNumber :" + countClassLogicNumber);
        Set<Map.Entry<Integer, Map<String, ?>>> entrySet = mapFourTypeNotRepeat.entrySet();
        for (Map.Entry<Integer, Map<String, ?>> entry : entrySet) {
            Map<String, ?> map = entry.getValue();
            GroundSkyInterface valueA = (GroundSkyInterface) map.get("A");
            GroundSkyInterface valueB = (GroundSkyInterface) map.get("B");
            int r1 = valueA.getElement().relation(valueB.getElement());
            //判断是否有克
            if (r1 == 2) {
                countKe++;
            }
            //判断是否有贼
            if (r1 == 4) {
                countZei++;
            }
        }

        GroundSkyInterface keD = fourClassMap.get(2).get("B");
        GroundSkyInterface keY = fourClassMap.get(3).get("B");
        // 涉害 is set when lesson 2's and lesson 3's bases both share lesson 1's yin-yang or both
        // differ from it; exactly one match clears it.
        if (keB.getYinYang().equals(keD.getYinYang()) && keB.getYinYang().equals(keY.getYinYang())) {
            isSheHai = true;
        } else if (!keB.getYinYang().equals(keD.getYinYang()) && !keB.getYinYang().equals(keY.getYinYang())) {
            isSheHai = true;
        } else {
            isSheHai = false;
        }

        // The single-count test comes first, so countKe 1 with countZei 2 still gives ZEIKE; only
        // when neither count is exactly 1 does a count above 1 lead to SHEHAI or BIYONG.
        if (countKe == 1 || countZei == 1) { //知一不避
            faction = LiuRenFaction.LiuRenFaction_ZEIKE;
            return;
        } else if (countKe > 1 || countZei > 1) {
            if (isSheHai) {
                faction = LiuRenFaction.LiuRenFaction_SHEHAI;
                return;
            }
            faction = LiuRenFaction.LiuRenFaction_BIYONG;
            return;
        }

        //没有克贼的情况

        LiuRenCell liuRenIndex = this.tableIndexList.get(0);
        // With no 克 or 贼, cell 0 is checked: a heaven ground that clashes with its earth ground
        // gives FANYIN, an identical one gives FUYIN, and both win over the lesson-count and 遥克
        // tests that follow.
        Ground tg = liuRenIndex.getHeavenGround();
        Ground dg = liuRenIndex.getEarthGround();
        //伏返吟
        if (Const_Yao.findChongRelation(tg.getDisplayName()).equals(dg.getDisplayName())) {
            faction = LiuRenFaction.LiuRenFaction_FANYIN;
            return;
        }
        if (tg.getDisplayName().equals(dg.getDisplayName())) {
            faction = LiuRenFaction.LiuRenFaction_FUYIN;
            return;
        }

        if (this.countClassLogicNumber == 2) {
            faction = LiuRenFaction.LiuRenFaction_BAZHUAN;
            return;
        }

        if (this.countClassLogicNumber == 3) {
            faction = LiuRenFaction.LiuRenFaction_BIEZHE;
            return;
        }

        if (this.isYaoKeRelation) { //遥克课
            faction = LiuRenFaction.LiuRenFaction_YAOKE;
            return;
        }

        // Fallback when none of the earlier tests matched.
        faction = LiuRenFaction.LiuRenFaction_MAOXING;

    }


}
