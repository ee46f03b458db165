/*
 * Builds a rotating-plate (转盘) Qimen table in the inherited tableIndexList. The constructor first
 * fills the nine palace cells with fixed earth data and lays the earth stems in fly order,
 * starting from the yuan number. It then turns the star, door and eight-god rings around the
 * palaces listed in tableCircleIndexArray. Fly positions and table positions are translated
 * through the base arrays flyStarIndex_TO_tableIndex and tableIndex_TO_flyStarIndex, and list
 * access by a 1-based table index subtracts 1. The earth-stem pass must run first, because it sets
 * zhiFuTableIndex, zhiShiFlyIndex, loopFirstFlyArrayIndex and the earthStarToEarthSky map that
 * every later step reads. godRelationGod works on the finished table and lays the gods again from
 * one chosen cell.
 */
package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.common.Const;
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
 * 转盘式奇门表
 */
public class DunJiaCircleTableUtil extends DunJiaBaseTableUtil {

    /**
     * Results are written into the inherited cells; the zhiFu and zhiShi flags mark the cells
     * holding the duty star and the duty door.
     */
    public DunJiaCircleTableUtil(
            Calendar calendar,
            List<Column> columnList,
            int dangSheng,
            int dangTime,
            int dunIntTime) {
        super(calendar, columnList, dangSheng, dangTime, dunIntTime);
        TAG = DunJiaCircleTableUtil.class.getName();
        //region 初始化9宫数据,飞星/地盘和宫号
        for (int index = 0; index < 9; index++) {
            DunJiaCell dunJiaCell = new DunJiaCell();
            dunJiaCell.setIndex(index + 1);
            int flyStarIndex = tableIndex_TO_flyStarIndex[index];
            dunJiaCell.setFlyStarIndex(flyStarIndex);
            dunJiaCell.setTemple(DunJiaTemple.getByFlyStarIndex(flyStarIndex));
            dunJiaCell.setEarthStar(DunJiaStar.starTableIndexArray[index]);
            // The center palace (fly position 5) gets no earth door on this plate, so its cell
            // keeps earthDoor unset.
            if (flyStarIndex != 5) {
                dunJiaCell.setEarthDoor(DunJiaDoor.doorFlyIndexMap.get(flyStarIndex));
            }
            tableIndexList.add(dunJiaCell);
        }
        //endregion
        //region 初始化地盘干,找出旬首所在宫
        int yuan = yuanRuleUtilInterface.yuanNumber();
        // The 1-based yuan number picks the fly position of the first stem in skyArray; yang steps
        // forward from it and yin steps backward. Example: with yuan 3 and yang, SKY_4 goes to fly
        // position 2 (palace 3) and SKY_5 to palace 4, while SKY_2 at skyIndex 7 reaches 9, which
        // wraps to 0 (palace 1).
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
            // flyIndex is a 0-based fly position; flyStarIndex_TO_tableIndex turns it into a
            // 1-based table index, which is why 1 is subtracted for list access.
            tableIndexList.get(flyStarIndex_TO_tableIndex[flyIndex] - 1).setEarthSky(sky);
            // Keyed by the earth star's index, so the heaven-stem pass can later find which stem a
            // star carried in its home palace.
            earthStarToEarthSky.put(tableIndexList.get(flyStarIndex_TO_tableIndex[flyIndex] - 1).getEarthStar().getIndex(), sky);
            // The palace holding the stem named hourLoopFirst6 sets three fields: zhiFuTableIndex
            // (a 1-based table index), zhiShiFlyIndex (a 1-based fly position) and
            // loopFirstFlyArrayIndex (a 0-based fly position). If no stem matches, these fields
            // keep their earlier values.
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
        // **    步骤1:值符加临时值符干,旋转至时干
        //值使门落中宫时的修正
        DunJiaDoor zhiShiDoorInMid = doorFailInMid(zhiShiDoor);

        int hourSkyIndex = hour.getSky().getIndex();
        // skyArray has no SKY_0, so an hour stem of SKY_0 would match no earth cell; the stem
        // named by hourLoopFirst6 is searched for instead. Without this, hourTableIndex would stay
        // 0.
        if (hourSkyIndex == Sky.SKY_0.getIndex()) {
            hourSkyIndex =
                    Sky
                            .getByDisplayName(hourLoopFirst6)
                            .getIndex();
        }
        int hourTableIndex = 0;
        for (int index = 0; index < 9; index++) {
            DunJiaCell dunJiaCell = tableIndexList.get(index);
            if (dunJiaCell.getEarthSky().getIndex() == hourSkyIndex) {
                hourTableIndex = dunJiaCell.getIndex();
                break;
            }
        }
        // The ring lookup below matches by display name, and a name not found in circleIndexArray
        // leaves starIndex at 0.
        String zhiFuStarName = zhiFuStar.getDisplayName();
        //天禽星寄天芮星
        if (zhiFuStarName.equals("天禽星")) {
            zhiFuStarName = "天芮星";
        }
        //9星转盘:值符星在转盘中的位置
        int starIndex = 0;
        for (int index = 0; index < DunJiaStar.circleIndexArray.length; index++) {
            DunJiaStar dunJiaStar = DunJiaStar.circleIndexArray[index];
            if (dunJiaStar.getDisplayName().equals(zhiFuStarName)) {
                starIndex = index;
                break;
            }
        }
        //9宫转盘:时干所在宫在转盘中的位置
        int tableIndex = 0;
        for (int gongIndex = 0; gongIndex < tableCircleIndexArray.length; gongIndex++) {
            if (tableCircleIndexArray[gongIndex] == hourTableIndex) {
                tableIndex = gongIndex;
                break;
            }
        }
        //开始旋飞:9宫
        for (int step = 0; step < 9; step++) {
            //星的列表当前位置
            int starStep = StepUtil.mod(starIndex + step, DunJiaStar.circleIndexArray.length);
            //宫号的列表当前位置
            int tableStep = StepUtil.mod(tableIndex + step, tableCircleIndexArray.length);
            tableIndexList.get(tableCircleIndexArray[tableStep] - 1).setHeavenStar(DunJiaStar.circleIndexArray[starStep]);
            // The comparison uses the original duty star name, not the substituted zhiFuStarName.
            if (tableIndexList.get(tableCircleIndexArray[tableStep] - 1)
                    .getHeavenStar()
                    .getDisplayName()
                    .equals(zhiFuStar.getDisplayName())) {
                tableIndexList.get(tableCircleIndexArray[tableStep] - 1).setZhiFu(true);
            } else {
                tableIndexList.get(tableCircleIndexArray[tableStep] - 1).setZhiFu(false);
            }
        }
        // **    步骤2:值使门,旋转至时辰
        List<String> loopSkyGroundList = Const.LOOP_SKY_GROUND();
        int loopSkyGroundIndex = 0;
        for (int index = 0; index < loopSkyGroundList.size(); index++) {
            if (loopSkyGroundList.get(index).equals(hourLoopFirst)) {
                loopSkyGroundIndex = index;
                break;
            }
        }
        // Counts forward through LOOP_SKY_GROUND from hourLoopFirst until it reaches the entry
        // equal to hour.toString(). For example, an hour three entries after the loop head gives
        // 3. No match leaves 0.
        int stepFromLoopFirstToHour = 0;
        for (int index = 0; index < loopSkyGroundList.size(); index++) {
            int needFindIndex = StepUtil.mod((loopSkyGroundIndex + index), loopSkyGroundList.size());
            if (loopSkyGroundList.get(needFindIndex).equals(hour.toString())) {
                stepFromLoopFirstToHour = index;
                break;
            }
        }
        System.out.println("stepFromLoopFirstToHour:" + stepFromLoopFirstToHour);
        //阳遁顺数, 阴遁逆数
        int zhiShiDoorLastFlyLocationIndex = StepUtil.mod(loopFirstFlyArrayIndex + stepFromLoopFirstToHour, 9);
        if (yinYang.equals(YinYang.YIN_YANG_0)) {
            zhiShiDoorLastFlyLocationIndex = StepUtil.mod(loopFirstFlyArrayIndex - stepFromLoopFirstToHour, 9);
        }
        zhiShiDoorLastFlyLocationIndex = zhiShiDoorLastFlyLocationIndex + 1;
        // 值使落中五宫时, 按寄宫规则落宫 (the ring has no 5)
        zhiShiDoorLastFlyLocationIndex = doorFailInMid(DunJiaDoor.doorFlyIndexMap.get(zhiShiDoorLastFlyLocationIndex)).getIndex();
        System.out.println("值使最后的位置:" + zhiShiDoorLastFlyLocationIndex);

        //值使门在门转盘中的位置
        int doorCircleIndex = 0;
        // Only the first 8 entries of the door ring are searched; a door that is not found leaves
        // position 0.
        for (int index = 0; index < 8; index++) {
            if (DunJiaDoor.circleIndexArray[index].getIndex() == zhiShiDoorInMid.getIndex()) {
                doorCircleIndex = index;
                break;
            }
        }
        //值使门落宫在宫转盘中的位置
        int zhiShiTableCircleIndex = 0;
        for (int gongIndex = 0; gongIndex < tableCircleIndexArray.length; gongIndex++) {
            if (tableCircleIndexArray[gongIndex] == flyStarIndex_TO_tableIndex[zhiShiDoorLastFlyLocationIndex - 1]) {
                zhiShiTableCircleIndex = gongIndex;
                break;
            }
        }
        //排门与天盘8神
        for (int step = 0; step < tableCircleIndexArray.length; step++) {
            int doorStep = StepUtil.mod(doorCircleIndex + step, tableCircleIndexArray.length);
            int tableStep = StepUtil.mod(zhiShiTableCircleIndex + step, tableCircleIndexArray.length);
            tableIndexList.get(tableCircleIndexArray[tableStep] - 1).setHeavenDoor(DunJiaDoor.circleIndexArray[doorStep]);
            if (tableIndexList.get(tableCircleIndexArray[tableStep] - 1)
                    .getHeavenDoor()
                    .getDisplayName()
                    .equals(zhiShiDoorInMid.getDisplayName())) {
                tableIndexList.get(tableCircleIndexArray[tableStep] - 1).setZhiShi(true);
            } else {
                tableIndexList.get(tableCircleIndexArray[tableStep] - 1).setZhiShi(false);
            }
            int godStep = StepUtil.mod(tableIndex + step, tableCircleIndexArray.length);
            if (yuanRuleUtilInterface.yinYange().equals(YinYang.YIN_YANG_0)) {
                godStep = StepUtil.mod(tableIndex - step, tableCircleIndexArray.length);
            }
            tableIndexList.get(tableCircleIndexArray[godStep] - 1)
                    .setHeavenGod8(DunJiaEightGod.circleIndexArray[step]);
        }
        //endregion

        //region 天盘的地干修正
        int count = tableIndexList.size();
        for (int index = 0; index < count; index++) {
            DunJiaCell cell = tableIndexList.get(index);
            if (cell.getHeavenStar() != null) {
                Sky sky = earthStarToEarthSky.get(cell.getHeavenStar().getIndex());
                tableIndexList.get(index).setHeavenSky(sky);
            }
        }
        //endregion

        //region 填入8神的阴阳顺逆逻辑
        int zhiFuTableCircleIndexArray = 0;
        for (int gongIndex = 0; gongIndex < 8; gongIndex++) {
            if (tableCircleIndexArray[gongIndex] == zhiFuTableIndex) {
                zhiFuTableCircleIndexArray = gongIndex;
                break;
            }
        }
        for (int step = 0; step < tableCircleIndexArray.length; step++) {
            int stepIndex = zhiFuTableCircleIndexArray - step;
            if (!yinYang.equals(YinYang.YIN_YANG_0)) {
                stepIndex = zhiFuTableCircleIndexArray + step;
            }
            stepIndex = StepUtil.mod(stepIndex, tableCircleIndexArray.length);
            tableIndexList.get(tableCircleIndexArray[stepIndex] - 1)
                    .setEarthGod8(DunJiaEightGod.circleIndexArray[step]);
        }
        //endregion
    }

    /**
     * Returns a new instance on each call, so every call rebuilds the whole table.
     */
    public static DunJiaCircleTableUtil shared(
            Calendar calendar,
            List<Column> columnList,
            int dangSheng,
            int dangTime,
            int dunIntTime) {
        return new DunJiaCircleTableUtil(calendar, columnList,dangSheng,dangTime, dunIntTime);
    }

    /**
     * Lays the eight gods twice around the ring for one cell: once from the cell's own position
     * into HeavenGodRTHeaven, and once from the ring cell whose heaven stem equals this cell's
     * earth stem into HeavenGodRTEarth. Yang runs forward and yin backward.
     */
    @Override
    public void godRelationGod(DunJiaCell cell) {
        super.godRelationGod(cell);
        // The center cell is handled apart: instead of laying gods, the relation fields are
        // cleared on every cell.
        if (cell.getFlyStarIndex() == 5) {
            for (DunJiaCell otherCell : tableIndexList) {
                otherCell.setHeavenGodRTHeaven(null);
                otherCell.setHeavenGodRTEarth(null);
            }
            return;
        }

        //天盘干(Sky)
        Sky heavenSky = cell.getHeavenSky();
        //地盘干(Sky)
        Sky earthSky = cell.getEarthSky();

        int count = tableCircleIndexArray.length;
        int heavenSkyIndex = 0;
        // Finds this cell's position on the palace ring; a cell not on the ring leaves 0.
        for (int index = 0; index < count; index++) {
            DunJiaCell elementCell = tableIndexList.get(tableCircleIndexArray[index] - 1);
            if (elementCell.getIndex() == cell.getIndex()) {
                heavenSkyIndex = index;
                break;
            }
        }

        int earthSkyIndex = 0;
        // Finds where this cell's earth stem now sits as a heaven stem on the ring; no match
        // leaves 0.
        for (int index = 0; index < count; index++) {
            DunJiaCell elementCell = tableIndexList.get(tableCircleIndexArray[index] - 1);
            if (elementCell.getHeavenSky().getDisplayName().equals(earthSky.getDisplayName())) {
                earthSkyIndex = index;
                break;
            }
        }

        // Example for yang: if the cell is at ring position 3, it takes the first god, position 4
        // takes the second, and so on, wrapping past the end of the ring.
        for (int index = 0; index < count; index++) {
            int arrayHeavenSkyIndex = StepUtil.mod(heavenSkyIndex + index, count);
            if (yuanRuleUtilInterface.yinYange().equals(YinYang.YIN_YANG_0)) {
                arrayHeavenSkyIndex = StepUtil.mod(heavenSkyIndex - index, count);
            }
            tableIndexList.get(tableCircleIndexArray[arrayHeavenSkyIndex] - 1)
                    .setHeavenGodRTHeaven(DunJiaEightGod.circleIndexArray[index].getDisplayName());
            int arrayEarthSkyIndex = StepUtil.mod(earthSkyIndex + index, count);
            if (yuanRuleUtilInterface.yinYange().equals(YinYang.YIN_YANG_0)) {
                arrayEarthSkyIndex = StepUtil.mod(earthSkyIndex - index, count);
            }
            tableIndexList.get(tableCircleIndexArray[arrayEarthSkyIndex] - 1)
                    .setHeavenGodRTEarth(DunJiaEightGod.circleIndexArray[index].getDisplayName());
        }
    }
}
