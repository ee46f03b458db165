/*
 * Builds a LiuRen layout of five tagged entries from four pillar columns and a LiuRenMoon, and
 * derives further layouts from a built one. The first constructor stores the columns and moon and
 * fills mapToAllShenSha; general() then sets di_fen and runs setupA2, setupA3, setupB1B2B3,
 * setupYongYao and setupWang in that order, because each step reads entries the earlier ones put
 * into liuRenGoldenItemBeanMap. The derivation methods (huanJiang, yiShen, huanRi, yongGanHe,
 * yongZhiHe, lianKe, yinKe, changeDiFen) build a new instance that reads the source's entries,
 * changes di_fen, the moon, the day or gui_SHEN, and reruns some or all of those steps on a fresh
 * map. dun() reads a built layout to list shifted stems or branches, and benMing() and xingNian()
 * use the birth year and sex set through the setters.
 */
package com.alvara.mewtwo.core.utils;

import android.util.Log;

import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.common.Const_Ren;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Direction;
import com.alvara.mewtwo.core.bean.Element;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.LiuRenCell;
import com.alvara.mewtwo.core.bean.LiuRenGoldenItemBean;
import com.alvara.mewtwo.core.bean.LiuRenMoon;
import com.alvara.mewtwo.core.bean.LiuRenStar;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.bean.YinYang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An instance holds one layout; general() rebuilds it in place, while every derivation returns a
 * new instance and leaves the source's entries as they were.
 */
public class LiuRenGoldenFormulaUtil {

    /**
     * The five tags key liuRenGoldenItemBeanMap and are also set on the matching beans; er_jiang
     * is left out of the yin-yang count, the restraint count and the dun results.
     */
    public static final String TAG_REN_YUAN = "ren_yuan";

    public static final String TAG_DI_FEN = "di_fen";

    public static final String TAG_JIANG_SHEN = "jiang_shen";

    public static final String TAG_GUI_SHEN = "gui_SHEN";

    public static final String TAG_ER_JIANG = "er_jiang";

    // 存放完整的六壬
    private Map<String, LiuRenGoldenItemBean> liuRenGoldenItemBeanMap = new HashMap<>();

    // 地分
    private Ground diFen;

    // 四柱 年 月 日 时
    private List<Column> columnFour;

    // 月将
    private LiuRenMoon liuRenMoon;

    /**
     * The element chosen by setupWang; it stays null until that method picks one and returns it
     * through getWangElement.
     */
    private Element wangElement;

    /**
     * Keys come from LiuRenShenShaDataUtil results, and each value is a list of names with no
     * duplicates. Derived instances hold this same map object, so a change through one is seen by
     * all.
     */
    public Map<String, List<String>> mapToAllShenSha = new HashMap<>();

    /**
     * Builds no entries; general() must run before the getters or a derivation are used, because
     * every derivation fetches entries from the source's map and would get null otherwise.
     */
    public LiuRenGoldenFormulaUtil(List<Column> columnFour, LiuRenMoon liuRenMoon) {
        this.liuRenMoon = liuRenMoon;
        this.columnFour = columnFour;
        this.setupShenShaLogic();
    }

    /**
     * Shares the source's columnFour list and mapToAllShenSha by reference and rebuilds every
     * entry from the given ground, using the source's moon.
     */
    public LiuRenGoldenFormulaUtil(LiuRenGoldenFormulaUtil formulaUtil, Ground diFen) {

        this.columnFour = formulaUtil.columnFour;
        this.mapToAllShenSha = formulaUtil.mapToAllShenSha;
        this.liuRenGoldenItemBeanMap = new HashMap<>();
        this.setupChangeDiFen(formulaUtil, diFen);
    }

    /**
     * 由已有的课推出新课
     *
     * @param formulaUtil 原课
     * @param mode        1移神 2换将 3换日 4用干合 5用支合 6连克 7引克
     */
    public LiuRenGoldenFormulaUtil(LiuRenGoldenFormulaUtil formulaUtil, int mode) {

        // The list and map are shared by reference with the source until huanRi replaces the list
        // with its own copy. A mode outside 1 to 7 runs no setup, which leaves liuRenMoon null and
        // the new map empty.
        this.columnFour = formulaUtil.columnFour;
        this.mapToAllShenSha = formulaUtil.mapToAllShenSha;

        this.liuRenGoldenItemBeanMap = new HashMap<>();

        if (mode == 1) {
            this.setupLogicYiShen(formulaUtil);

        } else if (mode == 2) {
            this.setupLogicHuanJiang(formulaUtil);
        } else if (mode == 3) {
            this.setupLogicHuanRi(formulaUtil);

        } else if (mode == 4) {
            this.setupLogicGanHe(formulaUtil);
        } else if (mode == 5) {
            this.setupLogicZhiHe(formulaUtil);

        } else if (mode == 6) {
            this.setupLogicLianKe(formulaUtil);
        } else if (mode == 7) {
            this.setupLogicYinKe(formulaUtil);
        }

    }

    /**
     * Puts di_fen one step past the ground of the source's yong-yao entry, then rebuilds
     * everything as general() does, keyed by the day stem. Example: a yong-yao ground of GROUND_4
     * gives a di_fen of GROUND_4.shift(1).
     */
    private void setupLogicLianKe(LiuRenGoldenFormulaUtil formulaUtil) {
        this.liuRenMoon = formulaUtil.liuRenMoon;
        this.mapToAllShenSha = formulaUtil.mapToAllShenSha;

        LiuRenGoldenItemBean ren_yuan_old = null;
        // Takes the first flagged entry in HashMap iteration order. The source must be built, and
        // the flagged entry must carry a ground, because its ground is read next.
        for (Map.Entry<String, LiuRenGoldenItemBean> s : formulaUtil.liuRenGoldenItemBeanMap.entrySet()) {
            if (s.getValue().isYongYao()) {
                ren_yuan_old = s.getValue();
                break;
            }
        }

        Ground oneGround = ren_yuan_old.getGround().shift(1);
        diFen = oneGround;
        LiuRenGoldenItemBean didi = new LiuRenGoldenItemBean(oneGround);
        didi.setTag(TAG_DI_FEN);
        liuRenGoldenItemBeanMap.put(TAG_DI_FEN, didi);

        setupA2();
        setupA3();

        Column column3 = columnFour.get(2);
        Sky startEarthGroundSky3 = column3.getSky();

        setupB1B2B3(startEarthGroundSky3);

        setupYongYao();
        setupWang();
    }

    /**
     * Same as setupLogicLianKe, except that di_fen is the yong-yao entry's own ground with no
     * shift.
     */
    private void setupLogicYinKe(LiuRenGoldenFormulaUtil formulaUtil) {
        this.liuRenMoon = formulaUtil.liuRenMoon;
        this.mapToAllShenSha = formulaUtil.mapToAllShenSha;

        LiuRenGoldenItemBean ren_yuan_old = null;
        for (Map.Entry<String, LiuRenGoldenItemBean> s : formulaUtil.liuRenGoldenItemBeanMap.entrySet()) {
            if (s.getValue().isYongYao()) {
                ren_yuan_old = s.getValue();
                break;
            }
        }

        Ground oneGround = ren_yuan_old.getGround();
        diFen = oneGround;
        LiuRenGoldenItemBean didi = new LiuRenGoldenItemBean(oneGround);
        didi.setTag(TAG_DI_FEN);
        liuRenGoldenItemBeanMap.put(TAG_DI_FEN, didi);

        setupA2();
        setupA3();

        Column column3 = columnFour.get(2);
        Sky startEarthGroundSky3 = column3.getSky();

        setupB1B2B3(startEarthGroundSky3);

        setupYongYao();
        setupWang();
    }


    /**
     * di_fen becomes the partner branch that Const_Ren.zhiHeMap gives for the display name of the
     * yong-yao entry's ground; the rest matches general().
     */
    private void setupLogicZhiHe(LiuRenGoldenFormulaUtil formulaUtil) {

        this.liuRenMoon = formulaUtil.liuRenMoon;
        this.mapToAllShenSha = formulaUtil.mapToAllShenSha;

        LiuRenGoldenItemBean ren_yuan_old = null;
        for (Map.Entry<String, LiuRenGoldenItemBean> s : formulaUtil.liuRenGoldenItemBeanMap.entrySet()) {
            if (s.getValue().isYongYao()) {
                ren_yuan_old = s.getValue();
                break;
            }
        }

        Ground newGround = Ground.getByDisplayName(Const_Ren.zhiHeMap().get(ren_yuan_old.getGround().getDisplayName()));
        diFen = newGround;
        LiuRenGoldenItemBean didi = new LiuRenGoldenItemBean(newGround);
        didi.setTag(TAG_DI_FEN);
        liuRenGoldenItemBeanMap.put(TAG_DI_FEN, didi);

        setupA2();
        setupA3();

        Column column3 = columnFour.get(2);
        Sky startEarthGroundSky3 = column3.getSky();

        setupB1B2B3(startEarthGroundSky3);

        setupYongYao();
        setupWang();
    }


    /**
     * Finds the ganHeMap partner of the yong-yao entry's stem, then puts di_fen on the branch
     * where that stem falls when the day stem's start stem is counted forward from GROUND_0.
     */
    private void setupLogicGanHe(LiuRenGoldenFormulaUtil formulaUtil) {

        this.liuRenMoon = formulaUtil.liuRenMoon;
        this.mapToAllShenSha = formulaUtil.mapToAllShenSha;

        LiuRenGoldenItemBean ren_yuan_old = null;
        for (Map.Entry<String, LiuRenGoldenItemBean> s : formulaUtil.liuRenGoldenItemBeanMap.entrySet()) {
            if (s.getValue().isYongYao()) {
                ren_yuan_old = s.getValue();
                break;
            }
        }

        Sky oldSky = Sky.getByDisplayName(Const_Ren.ganHeMap().get(ren_yuan_old.getSky().getDisplayName()));

        Column columnNow = columnFour.get(2);

        // Example: a start stem at index 2 and a partner at index 5 match at i = 3, so di_fen
        // becomes GROUND_0.shift(3). If no step matches, count stays 0 and di_fen is GROUND_0.
        Sky zhiInDiFen = Sky.getByDisplayName(Const_Ren.skyGroundLoopInGoldenStartSkyPoint().get(columnNow.getSky().getDisplayName()));

        int count = 0;
        for (int i = 0; i < 12; i++) {
            Sky ss = zhiInDiFen.shift(i);

            if (oldSky.getIndex() == ss.getIndex()) {

                count = i;
                break;
            }

        }


        Ground newGround = Ground.GROUND_0.shift(count);
        diFen = newGround;
        LiuRenGoldenItemBean didi = new LiuRenGoldenItemBean(newGround);
        didi.setTag(TAG_DI_FEN);
        liuRenGoldenItemBeanMap.put(TAG_DI_FEN, didi);

        setupA2();
        setupA3();

        Column column3 = columnFour.get(2);
        Sky startEarthGroundSky3 = column3.getSky();

        setupB1B2B3(startEarthGroundSky3);

        setupYongYao();

        setupWang();
    }


    /**
     * Moves the day column to the next stem-branch name, keeps the source's di_fen and jiang_shen
     * grounds, and recomputes er_jiang, gui_SHEN and the stems for the new day.
     */
    private void setupLogicHuanRi(LiuRenGoldenFormulaUtil formulaUtil) {
        this.mapToAllShenSha = formulaUtil.mapToAllShenSha;

        // 得到新日干支
        String newSkyGround = columnFour.get(2).toString();
        // 特判 甲子跳过 变为乙丑
        if (newSkyGround.equals("甲子")) {
            newSkyGround = "乙丑";
        } else if (newSkyGround.equals("癸亥")) {
            // 特判 癸亥跳过 变为甲子
            newSkyGround = "甲子";

        } else {

            // A day name that is not found leaves newItemIndex at 0, so the first entry of
            // LOOP_SKY_GROUND2 is taken.
            List<String> skyGroundLoopList = Const.LOOP_SKY_GROUND2();

            int newItemIndex = 0;

            int searchedSize = skyGroundLoopList.size();

            for (int i = 0; i < searchedSize; i++) {

                if (newSkyGround.equals(skyGroundLoopList.get(i))) {

                    newItemIndex = i + 1;

                    break;

                }
            }

            newSkyGround = skyGroundLoopList.get(newItemIndex);

        }

        Column newDayColumn = new Column(newSkyGround);

        // A copy of the source's list takes the new day, so the source (and 重置 to it) keeps its
        // day. mapToAllShenSha is reused and not worked out again for the new day.
        columnFour = new ArrayList<>(columnFour);
        columnFour.set(2, newDayColumn);

        // Both grounds are read from the source's map, so the source must already be built.
        Ground newDiFen = formulaUtil.liuRenGoldenItemBeanMap.get(TAG_DI_FEN).getGround();

        Ground newShangShen = formulaUtil.liuRenGoldenItemBeanMap.get(TAG_JIANG_SHEN).getGround();
        this.liuRenMoon = formulaUtil.liuRenMoon;
        diFen = newDiFen;

        LiuRenGoldenItemBean didi = new LiuRenGoldenItemBean(newDiFen);
        didi.setTag(TAG_DI_FEN);
        liuRenGoldenItemBeanMap.put(TAG_DI_FEN, didi);

        LiuRenGoldenItemBean shangShen = new LiuRenGoldenItemBean(newShangShen);
        shangShen.setTitle(LiuRenMoon.getByJiang(newShangShen.getDisplayName()).title);
        shangShen.setTag(TAG_JIANG_SHEN);
        liuRenGoldenItemBeanMap.put(TAG_JIANG_SHEN, shangShen);

        // diFen is set above first because setupErJiang counts the steps from the hour branch to
        // diFen.
        setupErJiang(newShangShen);

        // setupA3 reads index 2 of the copied list, so gui_SHEN follows the new day stem, and
        // setupB1B2B3 below keys its stems on it too.
        setupA3();

        Column column3 = columnFour.get(2);
        Sky startEarthGroundSky3 = column3.getSky();

        setupB1B2B3(startEarthGroundSky3);

        setupYongYao();

        setupWang();
    }


    /**
     * Swaps the moon for its partner in yueJiangChangeRelation, keeps di_fen and gui_SHEN from the
     * source, and recomputes jiang_shen and er_jiang with the new moon.
     */
    private void setupLogicHuanJiang(LiuRenGoldenFormulaUtil formulaUtil) {
        this.mapToAllShenSha = formulaUtil.mapToAllShenSha;


        LiuRenMoon moon = LiuRenMoon.getByJiang(Const_Ren.yueJiangChangeRelation().get(formulaUtil.liuRenMoon.jiang));

        this.liuRenMoon = moon;

        Ground oldDiFen = formulaUtil.liuRenGoldenItemBeanMap.get(TAG_DI_FEN).getGround();

        Ground newGui = formulaUtil.liuRenGoldenItemBeanMap.get(TAG_GUI_SHEN).getGround();
        String newGuiTitle = formulaUtil.liuRenGoldenItemBeanMap.get(TAG_GUI_SHEN).getTitle();

        // The source's ren_yuan stem, not the day stem, keys setupB1B2B3 here, so the new stems
        // follow the source's ren_yuan.
        Sky newSelfGroundSky = formulaUtil.liuRenGoldenItemBeanMap.get(TAG_REN_YUAN).getSky();

        diFen = oldDiFen;

        LiuRenGoldenItemBean didi = new LiuRenGoldenItemBean(oldDiFen);
        didi.setTag(TAG_DI_FEN);
        liuRenGoldenItemBeanMap.put(TAG_DI_FEN, didi);

        // gui_SHEN is put after this and before setupB1B2B3, which needs that entry to exist
        // before it can set its stem.
        setupA2();

        LiuRenGoldenItemBean wang = new LiuRenGoldenItemBean(newGui);
        wang.setTitle(newGuiTitle);
        wang.setTag(TAG_GUI_SHEN);
        liuRenGoldenItemBeanMap.put(TAG_GUI_SHEN, wang);

        setupB1B2B3(newSelfGroundSky);

        setupYongYao();

        setupWang();
    }


    /**
     * Moves gui_SHEN one star forward from the source's gui title. It keeps di_fen and the
     * jiang_shen ground, recomputes er_jiang, and keys the stems on the source's ren_yuan stem.
     */
    private void setupLogicYiShen(LiuRenGoldenFormulaUtil formulaUtil) {
        this.mapToAllShenSha = formulaUtil.mapToAllShenSha;

        String yaoName = formulaUtil.liuRenGoldenItemBeanMap.get(TAG_GUI_SHEN).getTitle();

        LiuRenStar liuRenStar = LiuRenStar.getByDisplayName(yaoName);

        // The new gui entry sits on newYao's own ground, found through getSelfGround, not on
        // di_fen.
        LiuRenStar newYao = liuRenStar.shift(1);

        Ground oldDiFen = formulaUtil.liuRenGoldenItemBeanMap.get(TAG_DI_FEN).getGround();

        Ground oldShangShen = formulaUtil.liuRenGoldenItemBeanMap.get(TAG_JIANG_SHEN).getGround();

        Sky oldWangSky = formulaUtil.liuRenGoldenItemBeanMap.get(TAG_REN_YUAN).getSky();

        this.liuRenMoon = formulaUtil.liuRenMoon;

        diFen = oldDiFen;

        LiuRenGoldenItemBean didi = new LiuRenGoldenItemBean(oldDiFen);
        didi.setTag(TAG_DI_FEN);
        liuRenGoldenItemBeanMap.put(TAG_DI_FEN, didi);

        LiuRenGoldenItemBean shangShen = new LiuRenGoldenItemBean(oldShangShen);
        shangShen.setTitle(LiuRenMoon.getByJiang(oldShangShen.getDisplayName()).title);
        shangShen.setTag(TAG_JIANG_SHEN);
        liuRenGoldenItemBeanMap.put(TAG_JIANG_SHEN, shangShen);

        // diFen was set above, so er_jiang uses the same hour-to-di_fen offset as in the source.
        setupErJiang(oldShangShen);

        LiuRenGoldenItemBean wang = new LiuRenGoldenItemBean(newYao.getSelfGround());
        wang.setTitle(newYao.getDisplayName());
        wang.setTag(TAG_GUI_SHEN);
        liuRenGoldenItemBeanMap.put(TAG_GUI_SHEN, wang);

        setupB1B2B3(oldWangSky);

        setupYongYao();

        setupWang();
    }


    /**
     * Runs the same sequence as general(), with a ground given by the caller and the source's
     * moon.
     */
    private void setupChangeDiFen(LiuRenGoldenFormulaUtil formulaUtil, Ground newDiFen) {

        //Step 月将和地分赋值
        this.mapToAllShenSha = formulaUtil.mapToAllShenSha;
        this.liuRenMoon = formulaUtil.liuRenMoon;

        diFen = newDiFen;

        LiuRenGoldenItemBean didi = new LiuRenGoldenItemBean(newDiFen);
        didi.setTag(TAG_DI_FEN);
        liuRenGoldenItemBeanMap.put(TAG_DI_FEN, didi);

        //Step 将神 二将
        setupA2();

        //Step 贵神
        setupA3();

        Column column3 = columnFour.get(2);

        Sky startEarthGroundSky3 = column3.getSky();

        setupB1B2B3(startEarthGroundSky3);

        setupYongYao();

        setupWang();

    }


    /**
     * Replaces the map with a new one on every call, so a map returned by an earlier call keeps
     * its old entries. The returned map is the live field, the same object
     * getLiuRenGoldenItemBeanMap returns.
     */
    public Map<String, LiuRenGoldenItemBean> general(LiuRenDiFenInterface item) {
        liuRenGoldenItemBeanMap = new HashMap<>();

        //Step 地分赋值
        diFen = item.getGround();

        LiuRenGoldenItemBean didi = new LiuRenGoldenItemBean(diFen);
        didi.setTag(TAG_DI_FEN);
        liuRenGoldenItemBeanMap.put(TAG_DI_FEN, didi);


        //Step 将神 二将
        setupA2();

        //Step 贵神
        setupA3();

        //Step 由日干遁出人元及各位天干
        Column column3 = columnFour.get(2);
        Sky startEarthGroundSky3 = column3.getSky();
        setupB1B2B3(startEarthGroundSky3);

        //Step 用神赋值
        setupYongYao();

        //Step 旺相休囚死
        setupWang();
        return liuRenGoldenItemBeanMap;
    }

    /**
     * Returns the live map, so changes made through it change this layout.
     */
    public Map<String, LiuRenGoldenItemBean> getLiuRenGoldenItemBeanMap() {
        return liuRenGoldenItemBeanMap;
    }

    public Element getWangElement() {
        return wangElement;
    }

    /**
     * Counts the steps ii from the hour branch (columnFour index 3) forward to di_fen, and puts
     * jiang_shen that many steps past the moon's jiang read as a ground. Example: hour at index 3,
     * di_fen at index 5 and jiang at index 4 give ii = 2, so jiang_shen is at index 6. If no step
     * matches, ii stays 0.
     */
    private void setupA2() {
        Column column1 = columnFour.get(3);
        // 时支
        Ground siGround = column1.getGround();

        Ground groundLogic = Ground.getByDisplayName(liuRenMoon.jiang);

        int ii = 0;
        for (int i = 0; i < 12; i++) {
            Ground shifGround = siGround.shift(i);
            if (shifGround.getDisplayName().equals(diFen.getDisplayName())) {
                ii = i;
                break;
            }
        }

        Ground shangShenGround = groundLogic.shift(ii);

        LiuRenGoldenItemBean shang = new LiuRenGoldenItemBean(shangShenGround);
        shang.setTitle(LiuRenMoon.getByJiang(shangShenGround.getDisplayName()).title);
        shang.setTag(TAG_JIANG_SHEN);
        liuRenGoldenItemBeanMap.put(TAG_JIANG_SHEN, shang);

        // er_jiang applies the same offset again, starting from jiang_shen.
        setupErJiang(shangShenGround);
    }

    // 按日干与时辰阴阳定贵人起点和顺逆 数到地分得出贵神
    private void setupA3() {
        Column column1 = columnFour.get(3);
        // The yin-yang index picks one slot in each per-day-stem array, once for the start ground
        // and once for the counting direction.
        YinYang yinYang = Const_Ren.hourIndexToYinYang(column1.getGround());

        int indexYin = yinYang.getIndex();

        Sky column2SkyStart = columnFour.get(2).getSky();

        String guiStartEarthGroundPoint = (Const_Ren.startStarPointMap().get(column2SkyStart.getDisplayName()))[indexYin];

        Direction guiDirection = (Const_Ren.directionStarMapInGolden().get(column2SkyStart.getDisplayName()))[indexYin];

        Ground guiGroundStart = Ground.getByDisplayName(guiStartEarthGroundPoint);

        LiuRenStar liuRenStar = LiuRenStar.REN_STAR_0;

        // Stars and grounds advance together: step i pairs REN_STAR_0.shift(i) with the start
        // ground moved i steps forward, or i steps back when the direction is DIRECTION_CCW. The
        // star at the step that reaches di_fen is kept; if no step reaches it, the star from step
        // 11 remains.
        for (int i = 0; i < 12; i++) {
            liuRenStar = LiuRenStar.REN_STAR_0.shift(i);

            Ground guiGroundRun = guiGroundStart.shift(i);

            if (guiDirection.equals(Direction.DIRECTION_CCW)) {
                guiGroundRun = guiGroundStart.shift(0 - i);
            }

            if (guiGroundRun.getDisplayName().equals(diFen.getDisplayName())) {
                break;
            }
        }


        // The gui bean is placed on the star's own ground, not on di_fen.
        Ground guiGroundReal = liuRenStar.getSelfGround();
        String guiStarName = liuRenStar.getDisplayName();

        LiuRenGoldenItemBean gui = new LiuRenGoldenItemBean(guiGroundReal);
        gui.setTitle(guiStarName);
        gui.setTag(TAG_GUI_SHEN);
        liuRenGoldenItemBeanMap.put(TAG_GUI_SHEN, gui);

    }

    /**
     * Needs gui_SHEN, jiang_shen and er_jiang already in the map; without them the get calls
     * return null. Each stem is the start stem for the key sky, moved by the entry's branch index.
     * Example: a start stem at index 2 and di_fen at index 5 give ren_yuan the stem at index 7.
     */
    private void setupB1B2B3(Sky sky) {

        // 子位上的起始天干
        Sky newSky = Sky.getByDisplayName(Const_Ren.skyGroundLoopInGoldenStartSkyPoint().get(sky.getDisplayName()));

        // 人元
        Sky skySan = newSky.shift(diFen.getIndex());

        LiuRenGoldenItemBean renBean = new LiuRenGoldenItemBean(skySan);
        renBean.setTag(TAG_REN_YUAN);
        liuRenGoldenItemBeanMap.put(TAG_REN_YUAN, renBean);

        LiuRenGoldenItemBean guiBean = liuRenGoldenItemBeanMap.get(TAG_GUI_SHEN);
        Sky skyGuiTian = newSky.shift(guiBean.getGround().getIndex());
        guiBean.setSky(skyGuiTian);

        LiuRenGoldenItemBean shangBean = liuRenGoldenItemBeanMap.get(TAG_JIANG_SHEN);
        Sky skyShangTian = newSky.shift(shangBean.getGround().getIndex());
        shangBean.setSky(skyShangTian);

        LiuRenGoldenItemBean jiangBean = liuRenGoldenItemBeanMap.get(TAG_ER_JIANG);
        Sky skyJiangTian = newSky.shift(jiangBean.getGround().getIndex());
        jiangBean.setSky(skyJiangTian);
    }


    /**
     * Flags the entry that stands apart in yin-yang. The four entries other than er_jiang always
     * split into one of five cases (3/1, 1/3, 2/2, 4/0 or 0/4), and each case is handled below.
     */
    private void setupYongYao() {

        // yinCount counts the entries whose yin-yang is YIN_YANG_0, and yangCount counts the rest.
        int yinCount = 0;

        int yangCount = 0;

        for (Map.Entry<String, LiuRenGoldenItemBean> itemKey : liuRenGoldenItemBeanMap.entrySet()) {

            if (!itemKey.getKey().equals(TAG_ER_JIANG)) {
                if (itemKey.getValue().getYinYang().equals(YinYang.YIN_YANG_0)) {
                    yinCount = yinCount + 1;

                } else {
                    yangCount = yangCount + 1;
                }
            }

        }

        // With three YIN_YANG_0 entries the single other entry is flagged, and the three are
        // cleared.
        if (yinCount == 3 && yangCount == 1) {

            for (Map.Entry<String, LiuRenGoldenItemBean> itemKey : liuRenGoldenItemBeanMap.entrySet()) {

                if (!itemKey.getKey().equals(TAG_ER_JIANG)) {

                    if (itemKey.getValue().getYinYang().equals(YinYang.YIN_YANG_0)) {
                        itemKey.getValue().setYongYao(false);
                    } else {
                        itemKey.getValue().setYongYao(true);
                    }
                }

            }

            return;
        }

        // The mirror case: the lone YIN_YANG_0 entry is flagged, and the three others are cleared.
        if (yinCount == 1 && yangCount == 3) {

            for (Map.Entry<String, LiuRenGoldenItemBean> itemKey : liuRenGoldenItemBeanMap.entrySet()) {

                if (!itemKey.getKey().equals(TAG_ER_JIANG)) {

                    if (itemKey.getValue().getYinYang().equals(YinYang.YIN_YANG_0)) {
                        itemKey.getValue().setYongYao(true);
                    } else {
                        itemKey.getValue().setYongYao(false);
                    }
                }

            }

            return;
        }

        // With an even split, or when every entry is YIN_YANG_0, jiang_shen is flagged. No other
        // flag is cleared in these cases.
        if (yinCount == 2 && yangCount == 2) {
            liuRenGoldenItemBeanMap.get(TAG_JIANG_SHEN).setYongYao(true);
            return;
        }

        if (yinCount == 4 && yangCount == 0) {
            liuRenGoldenItemBeanMap.get(TAG_JIANG_SHEN).setYongYao(true);
            return;
        }

        // When none is YIN_YANG_0, gui_SHEN is flagged.
        if (yinCount == 0 && yangCount == 4) {
            liuRenGoldenItemBeanMap.get(TAG_GUI_SHEN).setYongYao(true);
        }

    }

    /**
     * 从不受克的五行中选出旺的五行 再给各位标出旺相休囚死
     */
    private void setupWang() {

        // Collects the elements of the entries other than er_jiang that no such entry restrains
        // (findNumberBeiKe returns 0). An element appears once for each entry that has it, so
        // duplicates count.
        List<Element> originList = new ArrayList<>();

        for (Map.Entry<String, LiuRenGoldenItemBean> keyItem : liuRenGoldenItemBeanMap.entrySet()) {

            // 二将不参与
            if (keyItem.getKey().equals(TAG_ER_JIANG)) {

                continue;
            }

            int beiKeCount = findNumberBeiKe(keyItem.getValue().getElement());

            if (beiKeCount == 0) {
                originList.add(keyItem.getValue().getElement());

            }

        }


        for (Element e : originList) {
            Log.i("LiuRenGoldenFormulaUtil", "不受克列表：" + e.getDisplayName());
        }

        // A single candidate is taken as it is. With none, the loop below does nothing, and
        // wangElement keeps what it held.
        if (originList.size() == 1) {

            wangElement = originList.get(0);

            Log.i("LiuRenGoldenFormulaUtil", "不受克列表 数量为1 直接取：" + wangElement.getDisplayName());
        } else {

            // The choice is made again after each candidate is added, so the final wangElement
            // comes from the state after the last one. Example: candidates A, A, B give {A:1},
            // then {A:2}, both odd sizes where A wins; then {A:2, B:1}, an even size, so the
            // relation rule decides, not the counts.
            Map<String, Integer> eleNumMapToFind = new HashMap<>();

            for (Element itm : originList) {

                if (eleNumMapToFind.containsKey(itm.getDisplayName())) {
                    int newNumx = eleNumMapToFind.get(itm.getDisplayName()) + 1;
                    eleNumMapToFind.put(itm.getDisplayName(), newNumx);
                } else {
                    eleNumMapToFind.put(itm.getDisplayName(), 1);
                }

                // 种类为双数时按五行关系取 否则取数量最多的
                if (eleNumMapToFind.size() % 2 == 0) {

                    String maxKey = null;

                    // Walks the kinds in HashMap order and moves to the next kind whenever the
                    // current pick has relation 1 to it. Relation 1 is the code that the labelling
                    // below marks 相.
                    for (Map.Entry<String, Integer> itmm : eleNumMapToFind.entrySet()) {

                        if (maxKey == null) {
                            maxKey = itmm.getKey();
                        } else {
                            Log.i("LiuRenGoldenFormulaUtil", "上一次对比：" + maxKey);
                            Log.i("LiuRenGoldenFormulaUtil", "本次对比：" + itmm.getKey());
                            Element e1 = Element.getByDisplayName(maxKey);
                            Element e2 = Element.getByDisplayName(itmm.getKey());
                            int rel = e1.relation(e2);

                            Log.i("LiuRenGoldenFormulaUtil", "本次对比关系：" + rel);

                            if (rel == 1) {
                                maxKey = itmm.getKey();
                            }

                        }

                    }

                    wangElement = Element.getByDisplayName(maxKey);

                    Log.i("LiuRenGoldenFormulaUtil", "不受克列表 平分 直接取：" + wangElement.getDisplayName());
                } else {
                    String maxKey = null;

                    int num = 0;

                    // Keeps the kind with the largest count; on a tie the strict > keeps the kind
                    // met first in HashMap order.
                    for (Map.Entry<String, Integer> itmm : eleNumMapToFind.entrySet()) {

                        if (maxKey == null) {
                            maxKey = itmm.getKey();
                            num = itmm.getValue();
                        } else {

                            if (itmm.getValue() > num) {
                                maxKey = itmm.getKey();
                                num = itmm.getValue();
                            }
                        }

                    }

                    wangElement = Element.getByDisplayName(maxKey);
                    Log.i("LiuRenGoldenFormulaUtil", "不受克列表 取数量最多的：" + wangElement.getDisplayName());
                }

            }

        }


        if (wangElement == null) {
            return;
        }


        // Labels every entry, er_jiang included, by the relation code from wangElement to that
        // entry's element: 0, 1, 2, 3 and 4 give the five labels. Any other code leaves the
        // entry's label unset.
        for (Map.Entry<String, LiuRenGoldenItemBean> keyItem : liuRenGoldenItemBeanMap.entrySet()) {

            int rel = wangElement.relation(keyItem.getValue().getElement());

            if (rel == 0) {
                keyItem.getValue().setWang("旺");
            }
            if (rel == 1) {
                keyItem.getValue().setWang("相");
            }
            if (rel == 2) {
                keyItem.getValue().setWang("死");
            }
            if (rel == 3) {
                keyItem.getValue().setWang("休");
            }
            if (rel == 4) {
                keyItem.getValue().setWang("囚");
            }

        }

    }


    /**
     * Counts the entries other than er_jiang whose element gives relation 4 when compared from
     * thisEle; the entry that owns thisEle is compared too.
     */
    private int findNumberBeiKe(Element thisEle) {
        int numCount = 0;
        for (Map.Entry<String, LiuRenGoldenItemBean> keyItem : liuRenGoldenItemBeanMap.entrySet()) {

            if (keyItem.getKey().equals(TAG_ER_JIANG)) {
                continue;
            }

            int rel = thisEle.relation(keyItem.getValue().getElement());
            // 关系4为被克
            if (rel == 4) {
                numCount = numCount + 1;
            }
        }
        return numCount;
    }


    /**
     * Each derivation reads this instance's entries, so it must follow general() or another
     * derivation.
     */
    public LiuRenGoldenFormulaUtil huanJiang() {
        return new LiuRenGoldenFormulaUtil(this, 2);
    }

    public LiuRenGoldenFormulaUtil yiShen() {
        return new LiuRenGoldenFormulaUtil(this, 1);
    }

    public LiuRenGoldenFormulaUtil huanRi() {
        return new LiuRenGoldenFormulaUtil(this, 3);
    }

    public LiuRenGoldenFormulaUtil yongGanHe() {
        return new LiuRenGoldenFormulaUtil(this, 4);
    }

    public LiuRenGoldenFormulaUtil yongZhiHe() {
        return new LiuRenGoldenFormulaUtil(this, 5);
    }

    public LiuRenGoldenFormulaUtil lianKe() {
        return new LiuRenGoldenFormulaUtil(this, 6);
    }

    public LiuRenGoldenFormulaUtil yinKe() {
        return new LiuRenGoldenFormulaUtil(this, 7);
    }


    /**
     * Keeps this instance's moon and columns and rebuilds every entry from g.
     */
    public LiuRenGoldenFormulaUtil changeDiFen(Ground g) {

        return new LiuRenGoldenFormulaUtil(this, g);
    }


    /**
     * 各位的遁干或遁支
     *
     * @param mode 1遁干 2干支下一旬遁干 3合支遁干 4干支下一旬遁支 5合干遁支
     */
    public Map<String, String> dun(int mode) {

        // Starts every tag but er_jiang as ""; each mode fills only some tags, and a mode other
        // than 1 to 5 returns them all empty. The layout must be built, so that gui_SHEN,
        // jiang_shen and ren_yuan carry stems.
        Map<String, String> newMap = new HashMap<>();

        newMap.put(TAG_REN_YUAN, "");
        newMap.put(TAG_DI_FEN, "");
        newMap.put(TAG_JIANG_SHEN, "");
        newMap.put(TAG_GUI_SHEN, "");

        if (mode == 1) {

            // Mode 1 keys the start stem on ren_yuan's stem and moves it by each branch index.
            // ren_yuan stays "".
            Sky sstart2 = liuRenGoldenItemBeanMap.get(TAG_REN_YUAN).getSky();

            Sky ss = Sky.getByDisplayName(Const_Ren.skyGroundLoopInGoldenStartSkyPoint().get(sstart2.getDisplayName()));

            Ground shiftGround5 = liuRenGoldenItemBeanMap.get(TAG_DI_FEN).getGround();
            Sky skySkyRun5 = ss.shift(shiftGround5.getIndex());
            newMap.put(TAG_DI_FEN, skySkyRun5.getDisplayName());

            Ground shiftGround2 = liuRenGoldenItemBeanMap.get(TAG_JIANG_SHEN).getGround();
            Sky skySkyRun2 = ss.shift(shiftGround2.getIndex());
            newMap.put(TAG_JIANG_SHEN, skySkyRun2.getDisplayName());

            Ground shiftGround1 = liuRenGoldenItemBeanMap.get(TAG_GUI_SHEN).getGround();
            Sky skySkyRun1 = ss.shift(shiftGround1.getIndex());
            newMap.put(TAG_GUI_SHEN, skySkyRun1.getDisplayName());
        }

        if (mode == 2) {

            // Each column pairs an entry's stem with a branch; the ren column pairs ren_yuan's
            // stem with di_fen's branch. The stems of the next columns that SkyGroundLoopGround
            // finds fill ren_yuan, jiang_shen and gui_SHEN, and di_fen stays "".
            SkyGroundLoopGround loopGround = new SkyGroundLoopGround();

            Column columnGui = new Column(liuRenGoldenItemBeanMap.get(TAG_GUI_SHEN).getSky().getDisplayName() + liuRenGoldenItemBeanMap.get(TAG_GUI_SHEN).getGround().getDisplayName());

            Column columnJiang = new Column(liuRenGoldenItemBeanMap.get(TAG_JIANG_SHEN).getSky().getDisplayName() + liuRenGoldenItemBeanMap.get(TAG_JIANG_SHEN).getGround().getDisplayName());

            Column columnRen = new Column(liuRenGoldenItemBeanMap.get(TAG_REN_YUAN).getSky().getDisplayName() + liuRenGoldenItemBeanMap.get(TAG_DI_FEN).getGround().getDisplayName());

            Column nextLineColumn1 = new Column(loopGround.findNextLineFromSelf(columnGui));
            Column nextLineColumn2 = new Column(loopGround.findNextLineFromSelf(columnJiang));
            Column nextLineColumn3 = new Column(loopGround.findNextLineFromSelf(columnRen));

            String newRenSky = nextLineColumn3.getSky().getDisplayName();

            newMap.put(TAG_REN_YUAN, newRenSky);
            newMap.put(TAG_JIANG_SHEN, nextLineColumn2.getSky().getDisplayName());
            newMap.put(TAG_GUI_SHEN, nextLineColumn1.getSky().getDisplayName());

        }

        if (mode == 3) {

            // Mode 3 fills the stem tags through getSkyByHeZhiDunGan, and di_fen stays "".
            Column columnGui = new Column(liuRenGoldenItemBeanMap.get(TAG_GUI_SHEN).getSky().getDisplayName() + liuRenGoldenItemBeanMap.get(TAG_GUI_SHEN).getGround().getDisplayName());

            Column columnJiang = new Column(liuRenGoldenItemBeanMap.get(TAG_JIANG_SHEN).getSky().getDisplayName() + liuRenGoldenItemBeanMap.get(TAG_JIANG_SHEN).getGround().getDisplayName());

            Column columnRen = new Column(liuRenGoldenItemBeanMap.get(TAG_REN_YUAN).getSky().getDisplayName() + liuRenGoldenItemBeanMap.get(TAG_DI_FEN).getGround().getDisplayName());

            String newRenSky = getSkyByHeZhiDunGan(columnRen);
            String jiangSky = getSkyByHeZhiDunGan(columnJiang);
            String guiSky = getSkyByHeZhiDunGan(columnGui);

            newMap.put(TAG_REN_YUAN, newRenSky);
            newMap.put(TAG_JIANG_SHEN, jiangSky);
            newMap.put(TAG_GUI_SHEN, guiSky);

        }

        if (mode == 4) {

            // Mode 4 takes the branches of the next columns that SkyGroundLoopSky finds, and puts
            // the ren column's branch under di_fen. ren_yuan stays "".
            SkyGroundLoopSky loopSky = new SkyGroundLoopSky();

            Column columnGui = new Column(liuRenGoldenItemBeanMap.get(TAG_GUI_SHEN).getSky().getDisplayName() + liuRenGoldenItemBeanMap.get(TAG_GUI_SHEN).getGround().getDisplayName());

            Column columnJiang = new Column(liuRenGoldenItemBeanMap.get(TAG_JIANG_SHEN).getSky().getDisplayName() + liuRenGoldenItemBeanMap.get(TAG_JIANG_SHEN).getGround().getDisplayName());

            Column columnRen = new Column(liuRenGoldenItemBeanMap.get(TAG_REN_YUAN).getSky().getDisplayName() + liuRenGoldenItemBeanMap.get(TAG_DI_FEN).getGround().getDisplayName());

            Column nextLineColumn1 = new Column(loopSky.findNextLineFromSelf(columnGui));
            Column nextLineColumn2 = new Column(loopSky.findNextLineFromSelf(columnJiang));
            Column nextLineColumn3 = new Column(loopSky.findNextLineFromSelf(columnRen));

            newMap.put(TAG_DI_FEN, nextLineColumn3.getGround().getDisplayName());
            newMap.put(TAG_JIANG_SHEN, nextLineColumn2.getGround().getDisplayName());
            newMap.put(TAG_GUI_SHEN, nextLineColumn1.getGround().getDisplayName());

        }

        // The ren column's branch result is stored under di_fen, and ren_yuan stays "".
        if (mode == 5) {
            Column columnGui = new Column(liuRenGoldenItemBeanMap.get(TAG_GUI_SHEN).getSky().getDisplayName() + liuRenGoldenItemBeanMap.get(TAG_GUI_SHEN).getGround().getDisplayName());

            Column columnJiang = new Column(liuRenGoldenItemBeanMap.get(TAG_JIANG_SHEN).getSky().getDisplayName() + liuRenGoldenItemBeanMap.get(TAG_JIANG_SHEN).getGround().getDisplayName());

            Column columnRen = new Column(liuRenGoldenItemBeanMap.get(TAG_REN_YUAN).getSky().getDisplayName() + liuRenGoldenItemBeanMap.get(TAG_DI_FEN).getGround().getDisplayName());

            String newRenSky = getGroundByHeGanDunZhi(columnRen);
            String jiangSky = getGroundByHeGanDunZhi(columnJiang);
            String guiSky = getGroundByHeGanDunZhi(columnGui);

            newMap.put(TAG_DI_FEN, newRenSky);
            newMap.put(TAG_JIANG_SHEN, jiangSky);
            newMap.put(TAG_GUI_SHEN, guiSky);
        }


        return newMap;
    }


    /**
     * Moves the start stem for the column's stem by the index of its branch's zhiHeMap partner.
     * Example: a start stem at index 0 and a partner branch at index 3 give the stem at index 3.
     */
    private String getSkyByHeZhiDunGan(Column column) {

        // 支合
        Ground ggg = Ground.getByDisplayName(Const_Ren.zhiHeMap().get(column.getGround().getDisplayName()));

        Sky sss = Sky.getByDisplayName(Const_Ren.skyGroundLoopInGoldenStartSkyPoint().get(column.getSky().getDisplayName()));

        Sky sssRun = sss.shift(ggg.getIndex());

        return sssRun.getDisplayName();
    }

    /**
     * Counts from the start stem until it reaches the ganHeMap partner stem, and returns the
     * branch that many steps from GROUND_0. Example: a start at index 4 and a partner at index 6
     * meet at i = 2, giving GROUND_0.shift(2). If no step matches, it returns "".
     */
    private String getGroundByHeGanDunZhi(Column column) {

        // 干合
        Sky sson = Sky.getByDisplayName(Const_Ren.ganHeMap().get(column.getSky().getDisplayName()));

        // 子位起干
        Sky sss = Sky.getByDisplayName(Const_Ren.skyGroundLoopInGoldenStartSkyPoint().get(column.getSky().getDisplayName()));

        String ddd = "";

        for (int i = 0; i < 12; i++) {

            Sky sssRun = sss.shift(i);

            if (sssRun.getIndex() == sson.getIndex()) {

                ddd = Ground.GROUND_0.shift(i).getDisplayName();
                break;

            }

        }

        return ddd;
    }


    /**
     * diFen must be set before this runs. It uses the same hour-to-di_fen step count as setupA2,
     * but starts from the given ground. Example: ii = 2 and a jiang_shen at index 6 put er_jiang
     * at index 8.
     */
    private void setupErJiang(Ground shangShenGround) {

        Column column1 = columnFour.get(3);
        // 时支
        Ground siGround = column1.getGround();
        int ii = 0;
        for (int i = 0; i < 12; i++) {
            Ground shifGround = siGround.shift(i);
            if (shifGround.getDisplayName().equals(diFen.getDisplayName())) {
                ii = i;
                break;
            }

        }
        Ground erJiangGround = shangShenGround.shift(ii);

        LiuRenGoldenItemBean erJiang = new LiuRenGoldenItemBean(erJiangGround);
        erJiang.setTitle(LiuRenMoon.getByJiang(erJiangGround.getDisplayName()).title);
        erJiang.setTag(TAG_ER_JIANG);
        liuRenGoldenItemBeanMap.put(TAG_ER_JIANG, erJiang);
    }


    /**
     * 获取月将
     */
    public String yueJiang() {
        // Returns the moon's jiang; the public yueJiang field below is a separate value that this
        // method neither reads nor sets.
        return liuRenMoon.jiang;
    }

    /**
     * bornYear -1 means not set, and makes benMing() and xingNian() return null. sex 1 takes the
     * GROUND_2 start and forward count in xingNian(); a value of -1 gives null there, and any
     * other value starts at GROUND_8 and counts back.
     */
    private int sex = 1;
    private int bornYear = -1;

    public String benMing = "";

    public String yueJiang = "";

    public String siDaKongWang = "";

    public String jiShi = "";

    public String wuDong = "";

    public String sanDong = "";

    /**
     * 获取本命
     */
    public String benMing() {
        // Returns the second character of the cyclical name for the birth year.
        if (bornYear == -1) {
            return null;
        }
        String yearDisplay = LunarUtil.cyclical(bornYear).substring(1, 2);
        return yearDisplay;
    }


    public String xingNian = "";

    /**
     * tableIndexList holds twelve cells built by xingNian(), indexed by earth branch.
     */
    public List<LiuRenCell> tableIndexList = new ArrayList<>();
    // 天盘支索引 对应 地盘索引
    Map<Integer, Integer> heavenToEarthGroundIndex = new HashMap<>();

    /**
     * 获取行年
     */
    public String xingNian() {
        if (bornYear == -1 || sex == -1) {
            return null;
        }

        // Cell i gets GROUND_0.shift(i) as its earth branch, so a cell's position equals its
        // branch index.
        for (int i = 0; i < 12; i++) {
            LiuRenCell iX = new LiuRenCell();
            Ground shiftGround = Ground.GROUND_0.shift(i);
            iX.setEarthGround(shiftGround);
            tableIndexList.add(iX);
        }

        Column column1 = columnFour.get(3);
        Ground column1Ground = column1.getGround();

        Ground gpan = Ground.getByDisplayName(liuRenMoon.jiang);

        // The moon's jiang is set over the hour branch, and the next branches follow together.
        // Example: jiang at index 10 and hour at index 3 put heaven index 10 on cell 3 and heaven
        // index 11 on cell 4. heavenToEarthGroundIndex records each pair.
        for (int k = 0; k < 12; k++) {
            Ground tianHaiBasicPoint = gpan.shift(k);

            Ground dishiShift = column1Ground.shift(k);

            LiuRenCell iX = tableIndexList.get(dishiShift.getIndex());

            iX.setHeavenGround(tianHaiBasicPoint);

            heavenToEarthGroundIndex.put(tianHaiBasicPoint.getIndex(), dishiShift.getIndex());
        }

        // 男从GROUND_2起 女从GROUND_8起
        Ground startPoint = Ground.GROUND_2;

        if (sex != 1) {
            startPoint = Ground.GROUND_8;
        }

        Ground bornYearGround = new Column(LunarUtil.cyclical(bornYear)).getGround();

        Ground dayGround = columnFour.get(0).getGround();

        // The start moves by the steps from the birth-year branch to the branch of columnFour
        // index 0, forward for male and back otherwise. Example: a birth-year branch at index 3
        // and that branch at index 7 give o = 4, so a start of GROUND_2 moves 4 forward.
        for (int o = 0; o < 12; o++) {

            Ground bornYearGroundX = bornYearGround.shift(o);

            if (bornYearGroundX.getDisplayName().equals(dayGround.getDisplayName())) {

                startPoint = startPoint.shift(sex == 1 ? o : -o);

                break;
            }
        }

        // Returns the earth branch name of the cell at the start point's index. The heaven
        // branches filled above are not used for this result.
        return tableIndexList.get(startPoint.getIndex()).getEarthGround().getDisplayName();

    }


    /**
     * Takes effect only in later calls to xingNian().
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBornYear(int bornYear) {
        this.bornYear = bornYear;
    }

    /**
     * Uses columnFour by index in the order its field comment gives: 0 and 1 for the first two
     * columns, 2 for the day and 3 for the hour. It merges each LiuRenShenShaDataUtil table into
     * mapToAllShenSha.
     */
    private void setupShenShaLogic() {

        List<Column> columnList = columnFour;

        Column item1 = columnList.get(0);
        Column item2 = columnList.get(1);
        Column item3 = columnList.get(2);
        Column item4 = columnList.get(3);

        Map<String, List<String>> yueShaMap = LiuRenShenShaDataUtil.getInstance().getDataYueSha(item2.getGround());
        // 加入月杀映射表中
        addMapAllShenSha(yueShaMap);

        Map<String, List<String>> suiShaMap = LiuRenShenShaDataUtil.getInstance().getDataSuiSha(item1.getGround());
        addMapAllShenSha(suiShaMap);

        Map<String, List<String>> suiShaMap1 = LiuRenShenShaDataUtil.getInstance().getDataSuiSha1(item1.getSky());
        addMapAllShenSha(suiShaMap1);

        Map<String, List<String>> jiShaMap = LiuRenShenShaDataUtil.getInstance().getDataJiSha(item2.getGround());
        addMapAllShenSha(jiShaMap);

        Map<String, List<String>> ganShaMap = LiuRenShenShaDataUtil.getInstance().getDataGanSha(item4.getSky());
        addMapAllShenSha(ganShaMap);

        Map<String, List<String>> zhiShaMap = LiuRenShenShaDataUtil.getInstance().getDataZhiSha(item4.getGround());
        addMapAllShenSha(zhiShaMap);


        // 旬首
        Map<String, List<String>> xunShaMap = LiuRenShenShaDataUtil.getInstance().getDataXunSha(item3.getLoopFirst());
        addMapAllShenSha(xunShaMap);

        // The tianShe string must have at least two characters; each of its first two characters
        // becomes a key that gets the name 天赦.
        String dataTianSheString = LiuRenShenShaDataUtil.getInstance().getDataTianShe(item2.getGround());

        String[] dataTianSheClu = {dataTianSheString.substring(0, 1), dataTianSheString.substring(1, 2)};

        String dataTianSheName = "天赦";

        addMapAllShenShaBySpecial(dataTianSheClu, dataTianSheName);


        // Each string in the array becomes a key that gets the name 三合.
        String[] dataSanHeString = LiuRenShenShaDataUtil.getInstance().getDataSanHe(item4.getGround());

        String dataSanHeName = "三合";

        addMapAllShenShaBySpecial(dataSanHeString, dataSanHeName);


    }

    /**
     * 特殊神煞 映射加表
     */
    private void addMapAllShenShaBySpecial(String[] cluster, String name) {

        // Reuses the list already stored under a key and adds the name only if it is absent, so
        // adding the same name twice leaves one copy.
        for (String keyItem : cluster) {
            List<String> myNewList;
            if (mapToAllShenSha.containsKey(keyItem)) {
                myNewList = mapToAllShenSha.get(keyItem);
            } else {
                myNewList = new ArrayList<>();
            }

            if (!myNewList.contains(name)) {
                myNewList.add(name);
            }

            mapToAllShenSha.put(keyItem, myNewList);
        }
    }

    /**
     * Merges each source list into the list under the same key, one name at a time, so that names
     * stay unique; an existing list is changed in place.
     */
    private void addMapAllShenSha(Map<String, List<String>> from) {

        // 合并到总表 去重
        for (Map.Entry<String, List<String>> mItem : from.entrySet()) {
            List<String> myNewList;
            if (this.mapToAllShenSha.containsKey(mItem.getKey())) {
                myNewList = this.mapToAllShenSha.get(mItem.getKey());
            } else {
                myNewList = new ArrayList<>();
            }
            List<String> s1 = mItem.getValue();
            for (String namex : s1) {
                if (!myNewList.contains(namex)) {
                    myNewList.add(namex);
                }
            }
            this.mapToAllShenSha.put(mItem.getKey(), myNewList);
        }
    }


}
