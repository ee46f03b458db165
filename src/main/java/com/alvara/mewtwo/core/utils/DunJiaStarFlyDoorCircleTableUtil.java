/*
 * Builds a nine-cell Dun Jia chart of the star-flies, door-circles kind on top of
 * DunJiaBaseTableUtil, filling inherited fields such as tableIndexList, yinYang and
 * earthStarToEarthSky in stages. The constructor creates the cells with palace, earth star and
 * earth door, then lays the earth stems from the yuan number, finds the 值符 star and the 值使 door,
 * places the heaven stars from the 值符 landing palace, circles the doors from the 值使 landing
 * palace, sets the eight gods, and finally derives each heaven stem through its heaven star. Each
 * stage reads positions computed by an earlier one, so the order must be kept. godRelationGod adds
 * per-cell god relations once the chart is complete.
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

public class DunJiaStarFlyDoorCircleTableUtil extends DunJiaBaseTableUtil {


    /***
     * 星飞门圈盘
     * @param calendar
     * @param column
     * @param loopFirst
     * @param mode
     * @param type
     */
    public DunJiaStarFlyDoorCircleTableUtil(Calendar calendar, List<Column> column,
                                            int loopFirst, int mode, int type) {

        super(calendar, column, loopFirst, mode, type);

        TAG = DunJiaStarFlyDoorCircleTableUtil.class.getName();

        //1. 9个格子 飞宫数 宫位 地盘星 地盘门
        for (int index = 0; index < 9; index++) {
            // Cells are stored in table order, cell index 1..9 at list position 0..8, and
            // flyStarIndex records the flying-palace number of that table slot.
            int flyStarIndex = tableIndex_TO_flyStarIndex[index];

            DunJiaCell cell = new DunJiaCell();
            cell.setIndex(index + 1);
            cell.setFlyStarIndex(flyStarIndex);
            cell.setTemple(DunJiaTemple.getByFlyStarIndex(flyStarIndex));

            cell.setEarthStar(DunJiaStar.starTableIndexArray[index]);
            cell.setEarthDoor(DunJiaDoor.doorFlyIndexMap.get(flyStarIndex));

            tableIndexList.add(cell);

        }


        //2. 地盘三奇六仪 从元数对应的飞宫起排
        int stepX = 0;

        // Zero-based fly position of the yuan number; for example, yuan 3 gives position 2.
        int yuanStart = yuanRuleUtilInterface.yuanNumber() - 1;

        yinYang = yuanRuleUtilInterface.yinYange();


        // The order in which stems are laid: SKY_4 on the yuan palace, then SKY_5 to SKY_9, then
        // SKY_3, SKY_2 and SKY_1.
        Sky[] skyList = {
                Sky.SKY_4,
                Sky.SKY_5,
                Sky.SKY_6,
                Sky.SKY_7,
                Sky.SKY_8,
                Sky.SKY_9,
                Sky.SKY_3,
                Sky.SKY_2,
                Sky.SKY_1,
        };

        for (int i = 0; i < 9; i++) {

            Sky sky = skyList[i];


            // Yin (YIN_YANG_0) counts back from the yuan palace and any other value counts
            // forward; for example, in yang, yuanStart 1 with i 3 gives fly position 4.
            // StepUtil.mod brings the step back onto the nine-entry fly arrays.
            stepX = yuanStart - i;


            //阳遁顺排
            if (!yinYang.equals(YinYang.YIN_YANG_0)) {
                stepX = yuanStart + i;
            }

            stepX = StepUtil.mod(stepX, 9);

            // flyStarIndex_TO_tableIndex yields a 1-based table slot, hence the -1 to reach the
            // list position; the same conversion is used in every later stage.
            tableIndexList.get(flyStarIndex_TO_tableIndex[stepX] - 1).setEarthSky(sky);


            // Records the stem laid under each earth star's index; the last stage uses it to give
            // each heaven star the stem of its home cell.
            earthStarToEarthSky.put(tableIndexList.get(flyStarIndex_TO_tableIndex[stepX] - 1).getEarthStar().getIndex(), sky);

            //找到旬首六仪所在的飞宫
            if (sky.getDisplayName().equals(hourLoopFirst6)) {

                //值符 表盘宫位 从1到9
                zhiFuTableIndex = flyStarIndex_TO_tableIndex[stepX];

                //值使 飞宫数
                zhiShiFlyIndex = stepX + 1;

                // Kept zero-based so that stage 4 can count from the xun head to the hour from
                // this palace.
                loopFirstFlyArrayIndex = stepX;

            }

        }


        DunJiaStar zhiFuStar = DunJiaStar.starTableIndexArray[zhiFuTableIndex - 1];

        System.out.println("值符:" + zhiFuStar.getDisplayName());
        System.out.println("值使index:" + zhiShiFlyIndex);


        DunJiaDoor zhiShiDoor = DunJiaDoor.doorFlyIndexMap.get(zhiShiFlyIndex);
        System.out.println("值使:" + zhiShiDoor.getDisplayName());

        zhiShiLocationStr = zhiShiDoor.getDisplayName() + "落" + zhiShiFlyIndex + "宫";

        // Stages 4 to 6 use the door returned by doorFailInMid, not zhiShiDoor itself.
        DunJiaDoor zhiShiDoorForMid = this.doorFailInMid(zhiShiDoor);


        // 用于获取值符落宫
        String earthStarSkyForOrigin = hour.getSky().getDisplayName();
        // 甲 is not among the nine laid stems, so the hour's xun-head stem from getLoopFirstSixYi
        // is searched for instead.
        if (earthStarSkyForOrigin.equals("甲")) {
            earthStarSkyForOrigin = hour.getLoopFirstSixYi();
        }

        //找具体是落了几宫
        int starLuoPan = 0;

        // Finds the fly number of the cell whose earth stem matches. If none matches, starLuoPan
        // stays 0 and position becomes -1.
        for (int i = 0; i < 9; i++) {

            DunJiaCell cell = tableIndexList.get(i);
            if (cell.getEarthSky().getDisplayName().equals(earthStarSkyForOrigin)) {

                starLuoPan = cell.getFlyStarIndex();

                break;
            }

        }
        int position = starLuoPan-1;

        int index = zhiFuStar.getIndex();
        // At i = 0 the star with fly number index is placed at fly position position, and both
        // then advance forward together; this stage has no yin branch.
        int indexFly = index - 1;


        zhiFuLocationStr = zhiFuStar.getDisplayName() + "落" + (starLuoPan) + "宫";

        //3.天盘9星 从值符落宫起排
        for (int i = 0; i < 9; i++) {
            int positionIndex = StepUtil.mod(indexFly + i, 9);

            int flyIndexPosition = StepUtil.mod(position + i, 9);

            tableIndexList.get(flyStarIndex_TO_tableIndex[flyIndexPosition] - 1)
                    .setHeavenStar(DunJiaStar.getByFlyStarIndex(positionIndex + 1));


            if (tableIndexList.get(flyStarIndex_TO_tableIndex[flyIndexPosition] - 1).getHeavenStar().getDisplayName()
                    .equals(zhiFuStar.getDisplayName())) {
                tableIndexList.get(flyStarIndex_TO_tableIndex[flyIndexPosition] - 1)
                        .setZhiFu(true);
            } else {
                tableIndexList.get(flyStarIndex_TO_tableIndex[flyIndexPosition] - 1)
                        .setZhiFu(false);
            }


        }


        //4.值使门在八门圈中的位置
        int index2 = 0;
        // Finds the 值使 door's place in the eight-door circle; index2 stays 0 if it is not found.
        for (int i = 0; i < 8; i++) {

            if (DunJiaDoor.circleIndexArray[i].getIndex() == zhiShiDoorForMid.getIndex()) {
                index2 = i;
                break;
            }
        }


        List<String> monthAndHourList = Const.LOOP_SKY_GROUND();

        int size17 = monthAndHourList.size();

        //查找旬首的位置
        int startSkyGround = 0;

        // Position of the xun head in the cycle list from Const.LOOP_SKY_GROUND.
        for (int i = 0; i < size17; i++) {

            if (monthAndHourList.get(i).equals(hourLoopFirst)) {
                startSkyGround = i;
                break;
            }

        }

        int stepFromLoopFirstToHour = 0;

        //从旬首开始数到当前时辰
        for (int i = 0; i < size17; i++) {

            String nameX = monthAndHourList.get(StepUtil.mod(startSkyGround + i, size17));

            if (nameX.equals(hour.toString())) {
                stepFromLoopFirstToHour = i;
                break;
            }


        }

        System.out.println("stepFromLoopFirstToHour:" + stepFromLoopFirstToHour);


        // 值使 moves one palace per step from the xun-head palace, forward in yang and backward in
        // yin. For example, in yang, loopFirstFlyArrayIndex 2 plus 3 steps gives fly position 5,
        // which is palace 6.
        int flyIndexLoopFirstToHour = StepUtil.mod(loopFirstFlyArrayIndex + stepFromLoopFirstToHour, 9);

        //阴遁逆数
        if (yinYang.equals(YinYang.YIN_YANG_0)) {
            flyIndexLoopFirstToHour = StepUtil.mod(loopFirstFlyArrayIndex - stepFromLoopFirstToHour, 9);
        }

        //值使最后落到了几宫?
        int zhiShiLuoFly = flyIndexLoopFirstToHour + 1;
        System.out.println("值使最后的位置:" + zhiShiLuoFly);


        int index3 = 0;

        // Finds the 值使 landing palace's table slot in the circle of slots; index3 stays 0 if it is
        // not found.
        for (int i = 0, len = tableCircleIndexArray.length; i < len; i++) {

            int tableIndex = tableCircleIndexArray[i];

            if (tableIndex == flyStarIndex_TO_tableIndex[zhiShiLuoFly - 1]) {
                index3 = i;
                break;
            }

        }


        //5.天盘八门 从值使落宫沿圈排
        for (int i = 0, len = tableCircleIndexArray.length; i < len; i++) {

            // Doors advance through circleIndexArray from index2 while slots advance through
            // tableCircleIndexArray from index3, so the 值使 door lands in its landing slot. Both
            // wrap at len, the circle length.
            int positionIndex = StepUtil.mod(index2 + i, len);

            int positionIndex2 = StepUtil.mod(index3 + i, len);

            tableIndexList.get(tableCircleIndexArray[positionIndex2] - 1)
                    .setHeavenDoor(DunJiaDoor.circleIndexArray[positionIndex]);

            if (tableIndexList.get(tableCircleIndexArray[positionIndex2] - 1).getHeavenDoor().getDisplayName().equals(zhiShiDoorForMid.getDisplayName())) {
                tableIndexList.get(tableCircleIndexArray[positionIndex2] - 1).setZhiShi(true);
            } else {
                tableIndexList.get(tableCircleIndexArray[positionIndex2] - 1).setZhiShi(false);
            }

        }


        //6.8神 天盘从值符落宫起排 地盘从值使门的index起排
        {

            // The god order is chosen by yin or yang here, exactly as in godRelationGod.
            DunJiaEightGod[] yangArray = DunJiaEightGod.flyIndexArrayYang;
            if (yinYang.equals(YinYang.YIN_YANG_0)) {
                yangArray = DunJiaEightGod.flyIndexArrayYin;
            }

            int doorPosition = zhiShiDoorForMid.getIndex() - 1;

            for (int i = 0; i < 9; i++) {

                // Heaven gods start from the hour-stem palace (position) and run forward in yang,
                // backward in yin.
                int heavenPosition = StepUtil.mod(position + i, 9);

                if (yinYang.equals(YinYang.YIN_YANG_0)) {
                    heavenPosition = StepUtil.mod(position - i, 9);
                }

                tableIndexList.get(flyStarIndex_TO_tableIndex[heavenPosition] - 1).setHeavenGod8(yangArray[i]);

                // Earth gods start at the 值使 door's own index minus one and always run forward.
                // Since i reaches 8, the god array needs at least nine entries.
                int earthPosition = StepUtil.mod(doorPosition + i, 9);

                tableIndexList.get(flyStarIndex_TO_tableIndex[earthPosition] - 1).setEarthGod8(yangArray[i]);

            }
        }


        //天地遁干
        {

            {
                int size = tableIndexList.size();

                for (int i = 0; i < size; i++) {

                    DunJiaCell cell = tableIndexList.get(i);

                    if (cell.getHeavenStar() != null) {
                        // A cell's heaven stem is the earth stem that sat under its heaven star;
                        // cells with no heaven star keep whatever heaven stem they already had.
                        tableIndexList.get(i).setHeavenSky(earthStarToEarthSky.get(cell.getHeavenStar().getIndex()));
                    }


                }
            }
        }

    }


    /**
     * Returns a new instance on every call; nothing is cached.
     */
    public static DunJiaStarFlyDoorCircleTableUtil shared(Calendar calendar, List<Column> column,
                                                          int loopFirst, int mode, int type) {
        return new DunJiaStarFlyDoorCircleTableUtil(calendar, column, loopFirst, mode, type);
    }


    @Override
    public void godRelationGod(DunJiaCell curCell) {


        // Runs the base relations first. It then fills two labels in every palace: gods counted
        // from this cell's palace, and gods counted from the palace whose heaven stem equals this
        // cell's earth stem, both forward in yang and backward in yin.
        super.godRelationGod(curCell);

        {

            {

                curCell.getHeavenSky();

                Sky cur_sky = curCell.getEarthSky();


                DunJiaEightGod[] arr = DunJiaEightGod.flyIndexArrayYang;

                if (yinYang.equals(YinYang.YIN_YANG_0)) {
                    arr = DunJiaEightGod.flyIndexArrayYin;
                }


                int len = tableIndexList.size();


                int indexMax = curCell.getFlyStarIndex() - 1;


                //天盘天干与本格地盘天干相同的宫位
                int indexX = 0;

                // Every cell must have a heaven stem or this throws; indexX stays 0, palace 1, if
                // no heaven stem matches.
                for (int i = 0; i < len; i++) {

                    DunJiaCell tempCell = tableIndexList.get(i);

                    if (tempCell.getHeavenSky().getDisplayName().equals(cur_sky.getDisplayName())) {
                        indexX = tempCell.getFlyStarIndex() - 1;
                        break;
                    }

                }


                for (int i = 0; i < 9; i++) {

                    int index1 = StepUtil.mod(indexMax + i, 9);
                    int index2 = StepUtil.mod(indexX + i, 9);

                    if (yinYang.equals(YinYang.YIN_YANG_0)) {
                        index1 = StepUtil.mod(indexMax - i, 9);
                        index2 = StepUtil.mod(indexX - i, 9);
                    }


                    // Both labels are written into all nine palaces on every call, so the last
                    // call decides the values.
                    tableIndexList.get(flyStarIndex_TO_tableIndex[index1] - 1).setHeavenGodRTHeaven(arr[i].getDisplayName());

                    tableIndexList.get(flyStarIndex_TO_tableIndex[index2] - 1).setHeavenGodRTEarth(arr[i].getDisplayName());
                }

            }

        }


    }

}
