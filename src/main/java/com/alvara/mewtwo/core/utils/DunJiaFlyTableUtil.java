/*
 * Builds a flying-plate (飞盘) Qimen table in the inherited tableIndexList. The nine palace cells
 * are filled with fixed earth data and the earth stems are laid from the yuan number, the same way
 * as on the rotating plate. Stars, doors and both eight-god layers are then flown through all nine
 * fly positions, including the center. Each of these placements computes a 0-based fly position,
 * wraps it with StepUtil.mod(..., 9) and maps it to a cell through flyStarIndex_TO_tableIndex. The
 * earth-stem pass sets zhiFuTableIndex, zhiShiFlyIndex and earthStarToEarthSky for the later
 * passes, so it must run first.
 */
package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.DunJiaCell;
import com.alvara.mewtwo.core.bean.DunJiaDoor;
import com.alvara.mewtwo.core.bean.DunJiaEightGod;
import com.alvara.mewtwo.core.bean.DunJiaStar;
import com.alvara.mewtwo.core.bean.DunJiaTemple;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.bean.YinYang;

import java.util.Calendar;
import java.util.List;

/**
 * 飞盘式奇门表
 */
public class DunJiaFlyTableUtil extends DunJiaBaseTableUtil {

    public DunJiaFlyTableUtil(
            Calendar calendar,
            List<Column> columnList,
            int dangSheng,
            int dangTime,
            int dunIntTime) {
        super(calendar, columnList,dangSheng, dangTime, dunIntTime);
        TAG = DunJiaFlyTableUtil.class.getName();

        //region 初始化9宫数据,飞星/地盘和宫号
        for (int index = 0; index < 9; index++) {
            DunJiaCell dunJiaCell = new DunJiaCell();
            dunJiaCell.setIndex(index + 1);
            int flyStarIndex = tableIndex_TO_flyStarIndex[index];
            dunJiaCell.setFlyStarIndex(flyStarIndex);
            dunJiaCell.setTemple(DunJiaTemple.getByFlyStarIndex(flyStarIndex));
            dunJiaCell.setEarthStar(DunJiaStar.starTableIndexArray[index]);
            // Unlike the rotating plate, the center cell also gets an earth door here.
            dunJiaCell.setEarthDoor(DunJiaDoor.doorFlyIndexMap.get(flyStarIndex));
            tableIndexList.add(dunJiaCell);
        }
        //endregion

        //region 初始化地盘干,找出旬首所在宫
        int yuan = yuanRuleUtilInterface.yuanNumber();
        // The yuan number picks the starting fly position; yang steps forward and yin steps
        // backward, as on the rotating plate.
        int flyStartIndex = yuan - 1;
        yinYang = yuanRuleUtilInterface.yinYange();
        Sky[] skyArray = {
                Sky.SKY_4,
                Sky.SKY_5,
                Sky.SKY_6,
                Sky.SKY_7,
                Sky.SKY_8,
                Sky.SKY_9,
                Sky.SKY_3,
                Sky.SKY_2,
                Sky.SKY_1
        };
        for (int skyIndex = 0; skyIndex < skyArray.length; skyIndex++) {
            Sky sky = skyArray[skyIndex];
            int flyIndex = flyStartIndex - skyIndex;
            if (!yinYang.equals(YinYang.YIN_YANG_0)) {
                flyIndex = flyStartIndex + skyIndex;
            }
            flyIndex = StepUtil.mod(flyIndex, 9);
            tableIndexList.get(flyStarIndex_TO_tableIndex[flyIndex] - 1).setEarthSky(sky);
            earthStarToEarthSky.put(tableIndexList.get(flyStarIndex_TO_tableIndex[flyIndex] - 1).getEarthStar().getIndex(), sky);
            // The palace holding the hourLoopFirst6 stem gives the duty star by table index and
            // the duty door by 1-based fly position.
            if (sky.getDisplayName().equals(hourLoopFirst6)) {
                zhiFuTableIndex = flyStarIndex_TO_tableIndex[flyIndex];
                zhiShiFlyIndex = flyIndex + 1;
                loopFirstFlyArrayIndex = flyIndex;
            }
        }
        //endregion

        //region 计算由值符落宫拉动的盘面变化:直符干,直使门,8神
        DunJiaStar zhiFuStar = DunJiaStar.starTableIndexArray[zhiFuTableIndex - 1];
        System.out.println("值符:" + zhiFuStar.getDisplayName());
        System.out.println("值使index:" + zhiShiFlyIndex);
        DunJiaDoor zhiShiDoor = DunJiaDoor.doorFlyIndexMap.get(zhiShiFlyIndex);
        System.out.println("值使:" + zhiShiDoor.getDisplayName());
        // zhiShiLocationStr reports the door at its fly position before flying, while
        // zhiFuLocationStr below uses the palace of the hour stem.
        zhiShiLocationStr = zhiShiDoor.getDisplayName() + "落" + zhiShiFlyIndex + "宫";

        // This is the 0-based start for the door and earth-god passes. A door whose index is 5
        // starts one position later, at 5 (palace 6), instead of 4.
        int doorTableIndex = zhiShiDoor.getIndex() - 1;
        if (zhiShiDoor.getIndex() == 5) {
            doorTableIndex += 1;
        }

        String hourSkyName = hour.getSky().getDisplayName();
        // A 甲 hour is searched by its loop-first six-yi stem, because the match below is by
        // earth-stem display name. Without a match, hourSkyInFlyIndex stays 0.
        if (hourSkyName.equals("甲")) {
            hourSkyName = hour.getLoopFirstSixYi();
        }

        int starTableIndex = zhiFuStar.getIndex() - 1;
        int hourSkyInFlyIndex = 0;
        //获取天干在地盘的宫位(从1-9)
        for (int index = 0; index < 9; index++) {
            DunJiaCell dunJiaCell = tableIndexList.get(index);
            if (dunJiaCell.getEarthSky().getDisplayName().equals(hourSkyName)) {
                hourSkyInFlyIndex = dunJiaCell.getFlyStarIndex();
                break;
            }
        }
        // The duty star flies to the palace that holds the hour stem on the earth plate.
        int zhiFuFlyIndex = hourSkyInFlyIndex - 1;
        zhiFuLocationStr = zhiFuStar.getDisplayName() + "落" + (zhiFuFlyIndex + 1) + "宫";
        DunJiaEightGod[] dunJiaEightGodArray = DunJiaEightGod.flyIndexArrayYang;
        if (yinYang.equals(YinYang.YIN_YANG_0)) {
            dunJiaEightGodArray = DunJiaEightGod.flyIndexArrayYin;
        }

        // Stars advance from the duty star's own number while palaces advance from the hour-stem
        // palace, in step. Example: with a duty star whose getIndex() is 2 and the hour stem in
        // palace 7, step 0 puts fly star 2 on palace 7, step 2 puts star 4 on palace 9, and step 3
        // wraps to put star 5 on palace 1.
        for (int index = 0; index < 9; index++) {
            //region 排星:排值符
            int flyIndex = StepUtil.mod(starTableIndex + index, 9);
            int flyIndexInHourSky = zhiFuFlyIndex + index;
            //从0开始,0-8
            flyIndexInHourSky = StepUtil.mod(flyIndexInHourSky, 9);
            tableIndexList.get(flyStarIndex_TO_tableIndex[flyIndexInHourSky] - 1)
                    .setHeavenStar(DunJiaStar.getByFlyStarIndex(flyIndex + 1));
            if (tableIndexList.get(flyStarIndex_TO_tableIndex[flyIndexInHourSky] - 1)
                    .getHeavenStar()
                    .getDisplayName()
                    .equals(zhiFuStar.getDisplayName())) {
                tableIndexList.get(flyStarIndex_TO_tableIndex[flyIndexInHourSky] - 1).setZhiFu(true);
            } else {
                tableIndexList.get(flyStarIndex_TO_tableIndex[flyIndexInHourSky] - 1).setZhiFu(false);
            }
            //endregion

            //region 排门:排值使
            int doorStep = doorTableIndex + index;
            doorStep = StepUtil.mod(doorStep, 9);
            tableIndexList.get(flyStarIndex_TO_tableIndex[doorStep] - 1)
                    .setHeavenDoor(DunJiaDoor.doorFlyIndexMap.get(doorStep + 1));
            // A cell is flagged zhiShi when its heaven door has the duty door's name; every other
            // cell visited here has the flag cleared.
            if (tableIndexList.get(flyStarIndex_TO_tableIndex[doorStep] - 1)
                    .getHeavenDoor()
                    .getDisplayName()
                    .equals(zhiShiDoor.getDisplayName())) {
                tableIndexList.get(flyStarIndex_TO_tableIndex[doorStep] - 1).setZhiShi(true);
            } else {
                tableIndexList.get(flyStarIndex_TO_tableIndex[doorStep] - 1).setZhiShi(false);
            }
            //endregion

            int getgod8Fly = StepUtil.mod(flyIndexInHourSky, 9);
            if (yinYang.equals(YinYang.YIN_YANG_0)) {
                getgod8Fly = StepUtil.mod(zhiFuFlyIndex - index, 9);
            }
            tableIndexList.get(flyStarIndex_TO_tableIndex[getgod8Fly] - 1)
                    .setHeavenGod8(dunJiaEightGodArray[index]);

            // The earth gods start from doorTableIndex instead, moving forward with doorStep for
            // yang and backward for yin.
            int earthGod8FlyIndex = StepUtil.mod(doorStep, 9);
            if (yinYang.equals(YinYang.YIN_YANG_0)) {
                earthGod8FlyIndex = StepUtil.mod(doorTableIndex - index, 9);
            }

            tableIndexList.get(flyStarIndex_TO_tableIndex[earthGod8FlyIndex] - 1)
                    .setEarthGod8(dunJiaEightGodArray[index]);
        }
        //endregion

        int count = tableIndexList.size();
        for (int index = 0; index < count; index++) {
            DunJiaCell cell = tableIndexList.get(index);
            if (cell.getHeavenStar() != null) {
                Sky sky = earthStarToEarthSky.get(cell.getHeavenStar().getIndex());
                tableIndexList.get(index).setHeavenSky(sky);
            }
        }
    }

    /**
     * Returns a new instance on each call; nothing is cached.
     */
    public static DunJiaFlyTableUtil shared(
            Calendar calendar,
            List<Column> columnList,
            int dangSheng,
            int dangTime,
            int dunIntTime) {
        return new DunJiaFlyTableUtil(calendar, columnList,dangSheng, dangTime, dunIntTime);
    }

    /**
     * Lays the god array twice from one cell: from the cell's own fly position into
     * HeavenGodRTHeaven, and from the fly position of the cell whose heaven stem equals this
     * cell's earth stem into HeavenGodRTEarth. Unlike the rotating plate, the center has no
     * special case, and nine positions are filled.
     */
    @Override
    public void godRelationGod(DunJiaCell cell) {
        super.godRelationGod(cell);

        //天盘干(Sky)
        Sky heavenSky = cell.getHeavenSky();
        //地盘干(Sky)
        Sky earthSky = cell.getEarthSky();

        //8神顺逆按阴阳遁
        DunJiaEightGod[] dunJiaEightGodArray = DunJiaEightGod.flyIndexArrayYang;
        if (yinYang.equals(YinYang.YIN_YANG_0)) {
            dunJiaEightGodArray = DunJiaEightGod.flyIndexArrayYin;
        }
        int count = tableIndexList.size();
        int heavenSkyIndex = cell.getFlyStarIndex() - 1;
        int earthSkyIndex = 0;
        // Scans in list order and the first match wins; no match leaves earthSkyIndex at 0, which
        // is fly position 1.
        for (int index = 0; index < count; index++) {
            DunJiaCell elementCell = tableIndexList.get(index);
            if (elementCell.getHeavenSky().getDisplayName().equals(earthSky.getDisplayName())) {
                earthSkyIndex = elementCell.getFlyStarIndex() - 1;
                break;
            }
        }

        // Example for yang with the cell at fly position 3: the gods go to positions 3 through 9,
        // then wrap to 1 and 2.
        for (int index = 0; index < 9; index++) {
            int arrayHeavenSkyIndex = StepUtil.mod(heavenSkyIndex + index, 9);
            if (yinYang.equals(YinYang.YIN_YANG_0)) {
                arrayHeavenSkyIndex = StepUtil.mod(heavenSkyIndex - index, 9);
            }
            tableIndexList.get(flyStarIndex_TO_tableIndex[arrayHeavenSkyIndex] - 1)
                    .setHeavenGodRTHeaven(dunJiaEightGodArray[index].getDisplayName());
            int arrayEarthSkyIndex = StepUtil.mod(earthSkyIndex + index, 9);
            if (yinYang.equals(YinYang.YIN_YANG_0)) {
                arrayEarthSkyIndex = StepUtil.mod(earthSkyIndex - index, 9);
            }
            tableIndexList.get(flyStarIndex_TO_tableIndex[arrayEarthSkyIndex] - 1)
                    .setHeavenGodRTEarth(dunJiaEightGodArray[index]
                            .getDisplayName());
        }
    }
}
