/*
 * Holds the shared state for laying out a nine-cell Dun Jia chart and fills derived labels into
 * its cells. The constructor picks a yuan rule object from a numeric type and can replace it with
 * one of eighteen custom rules. It also selects the hour column, whose loop-first, six-yi and
 * loop-blank values the later steps read. The annotation methods all walk tableIndexList, which
 * must already hold nine DunJiaCell objects in row-major grid order with fly star indexes, doors,
 * stars and skies set. yinYang must be assigned before any hidden-stem or middle-door method runs,
 * and positions convert between fly star numbers and grid slots through the two static lookup
 * arrays.
 */
package com.alvara.mewtwo.core.utils;

import android.util.Log;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.bean.DunJiaPanConfigJson;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.DunJiaCell;
import com.alvara.mewtwo.core.bean.DunJiaDoor;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.bean.SolarTerm;
import com.alvara.mewtwo.core.bean.YinYang;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class DunJiaBaseTableUtil {


    // 定义移动九宫的一些数据
    public Calendar calendar;
    /**
     * Pillar columns; the constructor reads positions 0..3 only.
     */
    public List<Column> columns;
    public String zhiShiLocationStr;
    public String zhiFuLocationStr;
    /**
     * Label printed in each row separator by print().
     */
    public String TAG = "";
    /**
     * Read by the hidden-stem methods and doorFailInMid but not assigned here; it must be set
     * before those run, since they call equals on it.
     */
    public YinYang yinYang;
    public YuanRuleUtilInterface yuanRuleUtilInterface;
    /**
     * Expected to hold nine cells in row-major grid order; print() loops 0..8 and the centre
     * writes use index 4.
     */
    public List<DunJiaCell> tableIndexList = new ArrayList<>();
    // 根据宫位,获取九星顺序
    public static int[] tableIndex_TO_flyStarIndex = new int[]{4, 9, 2, 3, 5, 7, 8, 1, 6};
    /**
     * Inverse of the array above: entry n-1 gives the 1-based grid slot of fly star n, so callers
     * subtract 1 to index tableIndexList. For example, star 4 maps to slot 1, list index 0,
     * matching tableIndex_TO_flyStarIndex[0] = 4.
     */
    public static int[] flyStarIndex_TO_tableIndex = new int[]{8, 3, 4, 1, 5, 9, 6, 7, 2};
    /**
     * The 1-based slots of the outer ring of the 3x3 grid in clockwise order from the top-left,
     * leaving out the centre slot 5.
     */
    public static int[] tableCircleIndexArray = new int[]{1, 2, 3, 6, 9, 8, 7, 4};
    public static Map<Integer, Sky> earthStarToEarthSky = new HashMap<>();
    int timeStarPoint;
    int loopFirstFlyArrayIndex = 0;
    int zhiFuTableIndex = 0;
    /**
     * Column chosen in the constructor; its loop-first, six-yi and loop-blank values are cached in
     * the three fields below.
     */
    public Column hour;
    public String hourLoopFirst;
    public String hourLoopFirst6;
    public String hourLoopBlank;
    int zhiShiFlyIndex = 0;

    public DunJiaBaseTableUtil(Calendar calendar, List<Column> columns, int yuanRule, int timeStarPoint, int customRule) {
        this.calendar = calendar;
        this.columns = columns;
        // calendar is stored first because getYuanRule hands it to the rule objects it creates.
        this.getYuanRule(yuanRule);
        // customRule 1..9 selects custom rules numbered 1..9 with YIN_YANG_1, and 10..18 selects
        // numbers 1..9 with YIN_YANG_0. The prefix name of the rule picked by yuanRule is carried
        // over to it.
        if (customRule != 0) {
            int index = customRule - 1;
            String yuanName = "";
            if (yuanRuleUtilInterface != null) {
                yuanName = yuanRuleUtilInterface.prefixName();
            }
            UserCustomYuanRuleUtil[] userCustomYuanRuleUtils = getCustomYuanRuleUtils();
            UserCustomYuanRuleUtil userCustomYuanRuleUtil = userCustomYuanRuleUtils[index];
            userCustomYuanRuleUtil.setPrefixName(yuanName);
            this.yuanRuleUtilInterface = userCustomYuanRuleUtil;
        }
        System.out.println(this.yuanRuleUtilInterface.displayName());
        this.timeStarPoint = timeStarPoint;
        // The order is reversed, so timeStarPoint 0..3 maps to column 3..0; for example,
        // timeStarPoint 1 reads columns.get(2), and values outside 0..3 throw.
        hour = columns.get(new int[]{3, 2, 1, 0}[timeStarPoint]);
        hourLoopFirst = hour.getLoopFirst();
        hourLoopFirst6 = hour.getLoopFirstSixYi();
        System.out.println("时旬首:" + hour.getLoopFirst());
        System.out.println("时旬首六仪:" + hour.getLoopFirstSixYi());
        hourLoopBlank = hour.getLoopBlank();
    }

    public void getYuanRule(int type) {
        DunJiaPanConfigJson.parser(SharePreUtil.getString(MyApplication.getContext(), PanModule.DUN_JIA.getTagName(), ""));
        // type -1 leaves the current rule untouched; 1, 2 and 3 pick specific rules, and any other
        // value falls to the MaoShan rule.
        if (type != -1) {
            if (type == 1) {
                yuanRuleUtilInterface = new ChaiBuYuanRuleUtil(calendar);
            } else if (type == 2) {
                yuanRuleUtilInterface = new ZhiRunYuanRuleUtil(calendar);
            } else if (type == 3) {
                yuanRuleUtilInterface = new YinPanYuanRuleUtil(calendar);
            } else {
                yuanRuleUtilInterface = new MaoShanYuanRuleUtil(calendar);
            }
        }
    }

    /**
     * Eighteen rules in fixed order, numbers 1-9 with YIN_YANG_1 and then 1-9 with YIN_YANG_0, so
     * the array index equals customRule - 1.
     */
    private UserCustomYuanRuleUtil[] getCustomYuanRuleUtils() {
        return new UserCustomYuanRuleUtil[]{
                UserCustomYuanRuleUtil.shared(1, YinYang.YIN_YANG_1),
                UserCustomYuanRuleUtil.shared(2, YinYang.YIN_YANG_1),
                UserCustomYuanRuleUtil.shared(3, YinYang.YIN_YANG_1),
                UserCustomYuanRuleUtil.shared(4, YinYang.YIN_YANG_1),
                UserCustomYuanRuleUtil.shared(5, YinYang.YIN_YANG_1),
                UserCustomYuanRuleUtil.shared(6, YinYang.YIN_YANG_1),
                UserCustomYuanRuleUtil.shared(7, YinYang.YIN_YANG_1),
                UserCustomYuanRuleUtil.shared(8, YinYang.YIN_YANG_1),
                UserCustomYuanRuleUtil.shared(9, YinYang.YIN_YANG_1),
                UserCustomYuanRuleUtil.shared(1, YinYang.YIN_YANG_0),
                UserCustomYuanRuleUtil.shared(2, YinYang.YIN_YANG_0),
                UserCustomYuanRuleUtil.shared(3, YinYang.YIN_YANG_0),
                UserCustomYuanRuleUtil.shared(4, YinYang.YIN_YANG_0),
                UserCustomYuanRuleUtil.shared(5, YinYang.YIN_YANG_0),
                UserCustomYuanRuleUtil.shared(6, YinYang.YIN_YANG_0),
                UserCustomYuanRuleUtil.shared(7, YinYang.YIN_YANG_0),
                UserCustomYuanRuleUtil.shared(8, YinYang.YIN_YANG_0),
                UserCustomYuanRuleUtil.shared(9, YinYang.YIN_YANG_0),
        };
    }

    /**
     * Returns the field itself, so callers see annotations made by later method calls.
     */
    public List<DunJiaCell> getTableIndexList() {
        return tableIndexList;
    }

    // 暗干
    public void anGanMethodQMZG() {
        // Fixed order of the nine stems; a start position is found in it and the layout wraps
        // through it modulo 9.
        String[] six_yi = new String[]{"戊", "己", "庚", "辛", "壬", "癸", "丁", "丙", "乙"};
        Sky headSky = hour.getSky();
        // When the hour sky has index 0, stems start from the hour's six-yi loop head and fly
        // outward from the centre star; otherwise they start from the hour sky itself at the zhi
        // shi cell.
        if (headSky.getIndex() == 0) {
            String loopFirst = hour.getLoopFirstSixYi();
            int indexOfLoopFirst = 0;
            for (int j = 0; j < 9; j++) {
                if (six_yi[j].equals(loopFirst)) {
                    indexOfLoopFirst = j;
                    break;
                }
            }
            for (int i = 0; i < 9; i++) {

                // tempIndex is the 0-based fly star, starting at 4 (star 5, the centre) and
                // stepping forward for yang or backward for YIN_YANG_0; it relies on StepUtil.mod
                // bringing values such as 4-8 back into 0..8. Example with loop head 庚 (index 2):
                // in yang, i=1 reaches star 6, slot 9, list index 8, and gets 辛, while in yin it
                // reaches star 4 at list index 0.
                int tempIndex = StepUtil.mod(4 + i, 9);
                if (yinYang.equals(YinYang.YIN_YANG_0)) {
                    tempIndex = StepUtil.mod(4 - i, 9);
                }
                int index = StepUtil.mod(i + indexOfLoopFirst, 9);
                String value = six_yi[index];
                tableIndexList.get(flyStarIndex_TO_tableIndex[tempIndex] - 1).setAnGan1(value);
                // The centre cell is overwritten with the hour's own sky and ground on every pass,
                // so the stem written there at i=0 never survives.
                tableIndexList.get(4).setAnGan1(hour.getSky().getDisplayName());
                tableIndexList.get(4).setAnGan2(hour.getGround().getDisplayName());
            }
        } else {
            DunJiaCell zhiShiCell = null;
            for (DunJiaCell cell : tableIndexList) {
                // The first cell flagged zhi shi anchors where flying starts.
                if (cell.isZhiShi()) {
                    zhiShiCell = cell;
                    break;
                }
            }
            // Stays 0 (戊) when the hour sky is not among the nine stems.
            int indexHourSky = 0;
            for (int j = 0; j < 9; j++) {
                if (six_yi[j].equals(hour.getSky().getDisplayName())) {
                    indexHourSky = j;
                    break;
                }
            }
            System.out.println("zhiShiCell.getFlyStarIndex() : " + zhiShiCell.getFlyStarIndex());
            int _flayNumberStar = zhiShiCell.getFlyStarIndex();
            Log.d(DunJiaBaseTableUtil.class.getName(), "_flayNumberStar: " + _flayNumberStar);
            Log.d(DunJiaBaseTableUtil.class.getName(), "_indexHourSky: " + indexHourSky);
            // When the hour sky already sits on the zhi shi cell's earth plate, flying starts from
            // the centre star 5 instead.
            if (hour.getSky().getDisplayName().equals(zhiShiCell.getEarthSky().getDisplayName())) {
                _flayNumberStar = 5;
            }
            // Example in yang with zhi shi on star 3 and hour sky 辛 (index 3): i=0 writes 辛 to
            // star 3, list index 3, and i=1 writes 壬 to star 4, list index 0.
            int startIndex = _flayNumberStar - 1;
            for (int i = 0; i < 9; i++) {
                int tempIndex = StepUtil.mod(i + startIndex, 9);
                if (yinYang.equals(YinYang.YIN_YANG_0)) {
                    tempIndex = StepUtil.mod(startIndex - i, 9);
                }
                Log.d(DunJiaBaseTableUtil.class.getName(), "temp: " + tempIndex);
                int index = StepUtil.mod(i + indexHourSky, 9);
                String value = six_yi[index];
                tableIndexList.get(flyStarIndex_TO_tableIndex[tempIndex] - 1).setAnGan1(value);
            }
        }
    }

    // 按时辰所在旬的六十甲子排布暗干
    public void anGanMethodMF() {
        List<String> line60 = hour.getLoopLine();
        Log.d(DunJiaBaseTableUtil.class.getName(), "line60 : " + line60.toString());
        // Drops the head entry of the returned loop line, so positions below count from its second
        // entry.
        line60.remove(0);
        // For an hour whose sky has index 0, the start becomes the last entry (size - 1);
        // otherwise it is the hour's own position in the trimmed line, or 0 if not found.
        int indexInLine60 = line60.size();
        Column headSky = hour;
        if (headSky.getSky().getIndex() != 0) {
            indexInLine60 = 0;
            for (int j = 0; j < line60.size(); j++) {
                if (line60.get(j).equals(headSky.toString())) {
                    indexInLine60 = j;
                    break;
                }
            }
        } else {
            indexInLine60 -= 1;
        }
        DunJiaCell zhiShiCell = null;
        for (DunJiaCell cell : tableIndexList) {
            if (cell.isZhiShi()) {
                zhiShiCell = cell;
                break;
            }
        }
        int _flayNumberStar = zhiShiCell.getFlyStarIndex();
        int startIndex = _flayNumberStar - 1;
        int endIndex = 9;
        for (int i = 0; i < endIndex; i++) {
            int tempIndex = StepUtil.mod(startIndex + i, endIndex);
            if (yinYang.equals(YinYang.YIN_YANG_0)) {
                tempIndex = StepUtil.mod(startIndex - i, 9);
            }
            Log.d(DunJiaBaseTableUtil.class.getName(), "temp: " + tempIndex);
            // Wrapping is modulo 9, so only entries 0..8 of the trimmed line are read. With a
            // nine-entry line and sky index 0, the zhi shi cell gets entry 8 and the next cell
            // gets entry 0.
            int index = StepUtil.mod(i + indexInLine60, 9);
            String value = line60.get(index);
            // Each entry is parsed back into a Column so its sky and ground fill the two
            // hidden-stem slots.
            Column column = new Column(value);
            tableIndexList.get(flyStarIndex_TO_tableIndex[tempIndex] - 1).setAnGan1(column.getSky().getDisplayName());
            tableIndexList.get(flyStarIndex_TO_tableIndex[tempIndex] - 1).setAnGan2(column.getGround().getDisplayName());
        }
    }

    // 暗干: 天盘门取其地盘门所在宫的地盘干
    public void anGanMethodBMXG() {
        // Maps each earth-plate door name to the earth sky of its cell; if two cells share a door
        // name, the later one wins.
        Map<String, String> mapForChangeGan = new HashMap<>();
        for (DunJiaCell cell : tableIndexList) {
            if (cell.getEarthDoor() != null && cell.getEarthDoor().getDisplayName() != null && cell.getEarthSky() != null && cell.getEarthSky().getDisplayName() != null) {
                mapForChangeGan.put(cell.getEarthDoor().getDisplayName(), cell.getEarthSky().getDisplayName());
            }
        }

        // Each cell's heaven door then takes the earth sky of the cell where that door stands on
        // the earth plate; cells without a match keep their previous anGan1.
        for (DunJiaCell cell : tableIndexList) {
            if (cell.getHeavenDoor() != null && cell.getHeavenDoor().getDisplayName() != null) {
                String gan = mapForChangeGan.get(cell.getHeavenDoor().getDisplayName());
                if (gan != null && !gan.isEmpty()) {
                    cell.setAnGan1(gan);
                }
            }
        }
    }

    // 天盘九星在宫的状态
    public void templeStatus() {
        // Status is looked up first by temple name, then by heaven star name; cells without a
        // heaven star keep their old status, and a star missing from the inner map gives null.
        Map<String, Map<String, String>> templeStatusMap = Const.DUNJIA_TEMPLATE_STATUS();
        for (DunJiaCell cell : tableIndexList) {
            if (cell.getHeavenStar() != null && cell.getHeavenStar().getDisplayName() != null) {
                String temple = cell.getTemple().getDisplayName();
                String heavenStar = cell.getHeavenStar().getDisplayName();
                Map<String, String> tempMap = templeStatusMap.get(temple);
                String status = tempMap.get(heavenStar);
                cell.setTempleStatus(status);
            }
        }
    }

    public YinYang getYinYang() {
        return yinYang;
    }

    /**
     * Returns null without a calendar, otherwise the term given by last() on the calendar date's
     * term; doorFailInMid uses that null to choose its fallback.
     */
    public SolarTerm solarTerm() {
        if (calendar == null) {
            return null;
        }
        SolarTerm solarTerm = SolarTerm.solar(calendar);
        SolarTerm temp = solarTerm.last();
        return temp;
    }

    /**
     * Prints the nine cells as three rows of three, each row preceded by a separator carrying TAG.
     */
    public void print() {
        for (int i = 0; i < 9; i++) {
            if (i % 3 == 0) {
                System.out.println("");
                System.out.println("=" + TAG + "=============================");
            }
            DunJiaCell cell = tableIndexList.get(i);
            System.out.print("|");
            System.out.print(cell.toString());
            System.out.print("|");
        }
        System.out.println("");
        System.out.println("================================");
    }

    /**
     * Only a door with index 5, the centre, is rerouted, and any other door comes back unchanged.
     * The config is reread from shared preferences on each call, and ji_gong_method picks the
     * rule.
     */
    public DunJiaDoor doorFailInMid(DunJiaDoor doorTemp) {
        if (doorTemp.getIndex() == 5) {
            System.out.println("转盘, 如果值使门在中门，则根据寄宫规则走");
            DunJiaPanConfigJson json = DunJiaPanConfigJson.parser(SharePreUtil.getString(MyApplication.getContext(), PanModule.DUN_JIA.getTagName(), ""));
            if (json.getJi_gong_method() == 2) { // 按节气所在宫寄宫
                SolarTerm solarTerm = solarTerm();

                // Without a calendar the SI_3 door is used, the same as the default branch.
                if (solarTerm == null) {
                    return DunJiaDoor.DUNJIA_DOOR_SI_3;
                }
                // The solar term's temple name picks the door of that palace; a name outside the
                // eight keys gives null.
                String templeDisplayName = (String) Const.SolarTermToDunJiaTemple().get(solarTerm.getDisplayName());
                Map<String, DunJiaDoor> resMap = new HashMap<>();
                resMap.put("巽", DunJiaDoor.DunJiaDoor_DU_1);
                resMap.put("离", DunJiaDoor.DunJiaDoor_JING_2);
                resMap.put("坤", DunJiaDoor.DUNJIA_DOOR_SI_3);
                resMap.put("震", DunJiaDoor.DUNJIA_DOOR_SHANG_8);
                resMap.put("兑", DunJiaDoor.DUNJIA_DOOR_JING_4);
                resMap.put("艮", DunJiaDoor.DUNJIA_DOOR_SHENG_7);
                resMap.put("坎", DunJiaDoor.DUNJIA_DOOR_XIU_6);
                resMap.put("乾", DunJiaDoor.DUNJIA_DOOR_KAI_5);
                doorTemp = resMap.get(templeDisplayName);
            } else if (json.getJi_gong_method() == 3) { // 阳死阴生
                if (yinYang.equals(YinYang.YIN_YANG_0)) {
                    doorTemp = DunJiaDoor.DUNJIA_DOOR_SHENG_7;
                } else {
                    doorTemp = DunJiaDoor.DUNJIA_DOOR_SI_3;
                }
            } else if (json.getJi_gong_method() == 4) { //阴死 阳生
                if (yinYang.equals(YinYang.YIN_YANG_0)) {
                    doorTemp = DunJiaDoor.DUNJIA_DOOR_SI_3;
                } else {
                    doorTemp = DunJiaDoor.DUNJIA_DOOR_SHENG_7;
                }
            } else { // 默认是死门
                doorTemp = DunJiaDoor.DUNJIA_DOOR_SI_3;
            }
        }
        return doorTemp;
    }

    // 空亡
    public void groundBlankIcon() {
        // Each of the two loop-blank characters maps to a fly star index; cells with either index
        // are flagged and all others cleared, so repeated calls leave no stale flags.
        String gan1 = hourLoopBlank.substring(0, 1);
        String gan2 = hourLoopBlank.substring(1, 2);
        Map<String, Integer> groundToInt = Const.groundToDunJiaFlyIndex();
        int gan1Index = groundToInt.get(gan1);
        int gan2Index = groundToInt.get(gan2);
        for (DunJiaCell cell : tableIndexList) {
            if (cell.getFlyStarIndex() == gan1Index || cell.getFlyStarIndex() == gan2Index) {
                cell.setGroundBlank(true);
            } else {
                cell.setGroundBlank(false);
            }
        }
    }

    // 旬空天干
    public void skyBlankIcon() {
        Map<String, String> map = Const.loopFirstToSkyBlank();
        // Unlike groundBlankIcon, flags here are only ever set to true and never cleared, so
        // calling it again on the same cells keeps earlier marks.
        String blankSky = map.get(hourLoopFirst);
        for (DunJiaCell cell : tableIndexList) {
            if (cell.getHeavenSky() != null && cell.getHeavenSky().getDisplayName() != null) {
                if (cell.getHeavenSky().getDisplayName().equals(blankSky)) {
                    cell.setSkyHeavenBlank(true);
                }
            }

            if (cell.getEarthSky() != null && cell.getEarthSky().getDisplayName() != null) {
                if (cell.getEarthSky().getDisplayName().equals(blankSky)) {
                    cell.setSkyEarthBlank(true);
                }
            }
        }
    }

    // 驿马
    public void postHorse() {
        Map<String, Integer> groundToFlay = Const.groundToPostHorseFlyIndex();
        // The post horse comes from the hour's ground; cells with that fly star index are marked
        // and every other cell is reset.
        String displayName = hour.getGround().getDisplayName();
        int flyIndex = groundToFlay.get(displayName);
        for (DunJiaCell cell : tableIndexList) {
            if (cell.getFlyStarIndex() == flyIndex) {
                cell.setPostHorse(true);
            } else {
                cell.setPostHorse(false);
            }
        }
    }

    // 门与天盘干、地盘干的关系
    public void doorRelationDoor() {
        // For each cell with a heaven door and both skies, records the door's relation to the
        // heaven sky and to the earth sky; sky names missing from the door's map give null.
        Map<String, Map<String, String>> doorRelations = Const.DUNJIA_DOOR_RELATIONS();
        for (DunJiaCell cell : tableIndexList) {
            if (cell.getHeavenDoor() != null && cell.getHeavenSky() != null && cell.getEarthSky() != null) {
                String key = cell.getHeavenDoor().getDisplayName();
                if (doorRelations.containsKey(key)) {
                    Map<String, String> skyMap = doorRelations.get(key);
                    String heavenSky = cell.getHeavenSky().getDisplayName();
                    String earthSky = cell.getEarthSky().getDisplayName();
                    cell.setHeavenDoorRTHeaven(skyMap.get(heavenSky));
                    cell.setHeavenDoorRTEarth(skyMap.get(earthSky));
                }
            }
        }
    }

    // 星与天盘干、地盘干的关系
    public void starRelationStar() {
        // Same lookup as doorRelationDoor, keyed by the heaven star instead of the door.
        Map<String, Map<String, String>> starRelations = Const.DUNJIA_STAR_RELATIONS();
        for (DunJiaCell cell : tableIndexList) {
            if (cell.getHeavenStar() != null && cell.getHeavenSky() != null && cell.getEarthSky() != null) {
                String key = cell.getHeavenStar().getDisplayName();
                if (starRelations.containsKey(key)) {
                    Map<String, String> skyMap = starRelations.get(key);
                    String heavenSky = cell.getHeavenSky().getDisplayName();
                    String earthSky = cell.getEarthSky().getDisplayName();
                    cell.setHeavenStarRTHeaven(skyMap.get(heavenSky));
                    cell.setHeavenStarRTEarth(skyMap.get(earthSky));
                }
            }

        }
    }

    public void godRelationGod(DunJiaCell cell) {
    }

    // 获得值使标题
    public String getZhiShiTitle() {
        // If several cells are flagged zhi shi, the last in list order wins; with none flagged the
        // result is an empty string.
        String title_temp = "";
        for (DunJiaCell cell : tableIndexList) {
            if (cell.isZhiShi()) {
                title_temp = cell.getHeavenDoor().getDisplayName();
            }
        }
        return title_temp;
    }
}
