/*
 * Builds a Zi Wei Dou Shu chart of twelve cells from one LifeBean and a display config, doing all
 * the work inside the constructor. The constructor gives each cell its ground and sky, finds the
 * destiny and body positions and the NaYinSong number, and lays out the ten-year big limits and
 * the twelve temples. It then places the major stars and calls setup methods that add minor, mini,
 * running, doctor and life-stage stars, followed by three passes of four-reaction marks. These
 * methods share the cell list and the fields set earlier, so their order matters. Public getters
 * then expose the finished cells, big limits and labels taken from the LifeBean.
 */
package com.alvara.mewtwo.core.utils;

import android.util.Log;

import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.ZiWeiPanConfigJson;
import com.alvara.mewtwo.common.Const_ZW;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Direction;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.NaYinSong;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiData;
import com.alvara.mewtwo.core.bean.ZiWeiMajorStar;
import com.alvara.mewtwo.core.bean.ZiWeiMiniStar;
import com.alvara.mewtwo.core.bean.ZiWeiMinorStar;
import com.alvara.mewtwo.core.bean.ZiWeiPersist12;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 紫微斗数排盘
 * <p>
 * 在封装此工具时候，要封装成一个类，传入 LifeBean对象。
 * </p>
 */
public class ZiWeiTableUtil {

    /**
     * 十二宫格
     */
    private List<ZiWeiCell> ziWeiCellList = null;
    /**
     * One entry per cell, in the order the big-limit loop visits them, so entry 0 is the destiny
     * cell's decade.
     */
    private List<ZiWeiData.BigLimit> bigLimitList = new ArrayList<>();
    /**
     * Read only by setupMiniStar, whose two flags each append three extra mini stars.
     */
    ZiWeiPanConfigJson ziWeiPanConfigJson;
    private List<Column> columns;
    private LifeBean lifeBean;
    /**
     * Starting ground chosen from the birth-year branch; it is only stored here and returned by
     * getSmallLimitGround.
     */
    private Ground smallLimitGround;
    /**
     * Set once in the constructor; getDestinyTempleSky, getMasterDestinyInfo and
     * setupDestinyTempleReaction read it afterwards.
     */
    private Ground destinyTempleGround;
    /**
     * Supplies both the big-limit starting age and the element used by setupPersist12, so it must
     * be built before either.
     */
    private NaYinSong naYinSong;

    /**
     * 初始化紫微排盘。
     *
     * @param lifeBean
     */
    public ZiWeiTableUtil(LifeBean lifeBean, ZiWeiPanConfigJson ziWeiPanConfigJson) {
        // The fields are assigned first because the setup methods called at the end of the
        // constructor read lifeBean, columns and the config through them.
        this.ziWeiPanConfigJson = ziWeiPanConfigJson;
        this.lifeBean = lifeBean;
        columns = lifeBean.columns2();
        // The first column is the birth-year column, the same one that bornYearColumn returns.
        Column column = columns.get(0);
        // Grounds not matched by the three trios below, namely 寅, 午 and 戌, keep this default.
        smallLimitGround = Ground.GROUND_4;
        if (column.getGround().getDisplayName().equals("申") || column.getGround().getDisplayName().equals("子") || column.getGround().getDisplayName().equals("辰")) {
            smallLimitGround = Ground.GROUND_10;
        }

        if (column.getGround().getDisplayName().equals("亥") || column.getGround().getDisplayName().equals("卯") || column.getGround().getDisplayName().equals("未")) {
            smallLimitGround = Ground.GROUND_1;
        }

        if (column.getGround().getDisplayName().equals("巳") || column.getGround().getDisplayName().equals("酉") || column.getGround().getDisplayName().equals("丑")) {
            smallLimitGround = Ground.GROUND_7;
        }

        // Both the destiny and body positions come from the same pair of inputs: the logical lunar
        // month and the ground of the birth hour.
        Ground destinyTempleGround = Const_ZW.getDestinyTempleGround(lifeBean.getDoubleMonthLogicalMonth(), lifeBean.groundTime().getGround());
        // The local variable shadows the field, so the field is copied here explicitly; later
        // methods rely on it.
        this.destinyTempleGround = destinyTempleGround;
        //身宫的位置
        Ground bodyTempleGround = Const_ZW.getBodyTempleGround(lifeBean.getDoubleMonthLogicalMonth(), lifeBean.groundTime().getGround());

        // The year's sky gives the sky of the first cell in the five-tiger order, and the other
        // cells are stepped from it.
        Sky yearSkySho = Const_ZW.yearSkyToCellFirstSky(columns.get(0).getSky());
        Sky[] skys = new Sky[12];
        skys[0] = yearSkySho;
        // Index 1 gets shift(1). The loop below then gives index 2 shift(0), index 3 shift(1), and
        // so on up to index 11 with shift(9), so cells 0 and 1 repeat the skies of cells 2 and 3.
        skys[1] = yearSkySho.shift(1);
        //天干关联
        for (int i = 0; i < 10; i++) {
            skys[i + 2] = yearSkySho.shift(i);
        }
        //十二格子，先初始化天干、地支
        ziWeiCellList = new ArrayList<>();
        // Cell i is built from GROUND_0.shift(i), and every later lookup uses
        // ziWeiCellList.get(ground.getIndex()), which treats the list position as the ground's
        // position.
        for (int i = 0; i < 12; i++) {
            ZiWeiCell ziWeiCell = new ZiWeiCell();
            ziWeiCell.setIndex(i);
            ziWeiCell.setGround(Ground.GROUND_0.shift(i));
            ziWeiCell.setSky(skys[i]);
            ziWeiCellList.add(ziWeiCell);
        }
        //排纳音
        String skyGroundDestinyTemple = ziWeiCellList.get(destinyTempleGround.getIndex()).getSky().getDisplayName()
                + ziWeiCellList.get(destinyTempleGround.getIndex()).getGround().getDisplayName();

        // The NaYinSong is taken from the destiny cell's sky-plus-ground name, so the cell skies
        // must be filled in before this line.
        naYinSong = new NaYinSong(skyGroundDestinyTemple);
        int naYinSongNumber = naYinSong.getNumber();
        Log.e(ZiWeiTableUtil.class.getName(), "结合纳音歌");
        Log.e(ZiWeiTableUtil.class.getName(), "skyGroundDestinyTemple:" + skyGroundDestinyTemple);
        Log.e(ZiWeiTableUtil.class.getName(), "" + naYinSong.getElementStr());
        Log.e(ZiWeiTableUtil.class.getName(), "" + naYinSong.getSkyGround());
        Log.e(ZiWeiTableUtil.class.getName(), "" + naYinSong.getNumber());
        int flagBornYearOffset = lifeBean.getFlagBornYearOffset();//出生年份的偏移量

        //排大限
        for (int i = 0; i < 12; i++) {

            // By default the decades run backward from the destiny cell, and they run forward when
            // the master direction is clockwise. For example, with the destiny cell at 5 and i=2,
            // the index is 3 going backward and 7 going forward.
            int index = StepUtil.mod(destinyTempleGround.getIndex() - i, 12);
            if (lifeBean.masterDirection(1).getIndex() == Direction.DIRECTION_CW.getIndex()) {
                index = StepUtil.mod(destinyTempleGround.getIndex() + i, 12);
            }
            ZiWeiCell ziWeiCell = ziWeiCellList.get(index);
            // Each decade starts ten years after the last, offset by the NaYinSong number. With a
            // number of 3, i=0 gives age 3 and i=2 gives age 23.
            ziWeiCell.setAgeStart(10 * i + naYinSongNumber);
            ZiWeiData.BigLimit bigLimit = new ZiWeiData.BigLimit();
            // The calendar year of a decade is the birth year plus its starting age minus the
            // offset. With birth year 1990, starting age 23 and offset 1, that gives 2012.
            bigLimit.setYearStart(lifeBean.getBorn_year() + ziWeiCell.getAgeStart() - flagBornYearOffset);
            bigLimit.setAgeStart(ziWeiCell.getAgeStart());
            bigLimit.setAgeEnd(ziWeiCell.getAgeEnd());
            bigLimit.setSky(ziWeiCell.getSky());
            bigLimit.setGround(ziWeiCell.getGround());
            bigLimitList.add(bigLimit);
        }


        //从命宫起逆排十二宫
        for (int i = 0; i < 12; i++) {
            // Temples always run backward from the destiny cell: the cell at destiny−i gets
            // TEMPLE_DESTINY.shift(i), so each of the twelve cells gets exactly one of these.
            int index = StepUtil.mod(destinyTempleGround.getIndex() - i, 12);
            ZiWeiCell ziWeiCell = ziWeiCellList.get(index);
            ZiWeiTemple ziWeiTemple = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
            ziWeiCell.addTemple(ziWeiTemple);
        }

        // The body temple is added on top of whatever temple that cell already holds, so a cell
        // can list two temples.
        ZiWeiCell ziWeiCell = ziWeiCellList.get(bodyTempleGround.getIndex());
        ziWeiCell.addTemple(ZiWeiTemple.TEMPLE_BODY);

        //排主星
        int lunarBornDay = lifeBean.getLunarBornDay();
        // The position of the emperor star depends on the NaYinSong and the lunar birth day, and
        // that position selects the whole layout table.
        Ground emperorGroundLocation = ZiWeiMajorStar.emperorGroundLocation(naYinSong, lunarBornDay);
        ZiWeiMajorStar[][] majorStarList = ZiWeiMajorStar.getMajorStarList(emperorGroundLocation.getDisplayName());
        for (int i = 0; i < 12; i++) {
            // The table is indexed by cell position, and a null row means that cell has no major
            // star.
            ZiWeiMajorStar[] group = majorStarList[i];
            if (group == null) {
                continue;
            }
            for (ZiWeiMajorStar ziWeiStar : group) {
                ZiWeiCell item = ziWeiCellList.get(i);
                item.addStar(ziWeiStar);
            }
        }

        // The order below matters: setupMiniStar looks up temple names set above, and the three
        // four-reaction passes only find major and minor stars that are already placed.
        setupMinorStar();
        setupMiniStar();
        setupTwelvePreDoctorStars();//十二太岁博士
        setupPersist12();//12长生诀

        setupRunningStar(lifeBean.bornYearColumn().getGround());//流年龙德等。

        setupBornYearReaction();//生年四化

        setupArrow();//宫干自化

        setupDestinyTempleReaction();//命宫宫干四化


    }

    private void setupDestinyTempleReaction() {
        // The reaction map, keyed by star display name, comes from the destiny cell's sky. Every
        // cell holding a major or minor star with that name gets the mark, and mini stars are not
        // checked.
        Map<String, String> sresult = Const_ZW.getFourReactionBySkyIndex(ziWeiCellList.get(destinyTempleGround.getIndex()).getSky().getIndex());
        for (Map.Entry<String, String> entry : sresult.entrySet()) {
            String displayName = entry.getKey();
            // This is the same value as entry.getValue().
            String skyReactionStr = sresult.get(displayName);
            for (ZiWeiCell ziweicell : ziWeiCellList) {
                for (ZiWeiMajorStar star : ziweicell.getMajorStars()) {
                    if (displayName.equals(star.getDisplayName())) {
                        ziweicell.addDestinyTempleReaction(skyReactionStr, displayName);
                    }
                }
                for (ZiWeiMinorStar star : ziweicell.getMinorStars()) {
                    if (displayName.equals(star.getDisplayName())) {
                        ziweicell.addDestinyTempleReaction(skyReactionStr, displayName);
                    }
                }
            }
        }
    }

    //加入出生年的四化
    private void setupBornYearReaction() {
        // Works like setupDestinyTempleReaction, but the map comes from the birth-year sky and the
        // marks are recorded as born reactions.
        Map<String, String> sresult = Const_ZW.getFourReactionBySkyIndex(bornYearColumn().getSky().getIndex());
        for (Map.Entry<String, String> entry : sresult.entrySet()) {
            String displayName = entry.getKey();
            String skyReactionStr = sresult.get(displayName);
            for (ZiWeiCell ziweicell : ziWeiCellList) {
                for (ZiWeiMajorStar star : ziweicell.getMajorStars()) {
                    if (displayName.equals(star.getDisplayName())) {
                        ziweicell.addBornReaction(skyReactionStr, displayName);
                    }
                }
                for (ZiWeiMinorStar star : ziweicell.getMinorStars()) {
                    if (displayName.equals(star.getDisplayName())) {
                        ziweicell.addBornReaction(skyReactionStr, displayName);
                    }
                }
            }
        }
    }

    //加入宫干四化的向心、离心自化
    private void setupArrow() {
        // Each cell looks up the reactions for its own sky. Matching stars in the opposite cell
        // add an inward arrow to this cell, and matching stars in the cell itself add an outward
        // arrow.
        for (ZiWeiCell ziweicell : ziWeiCellList) {
            Map<String, String> sresult = Const_ZW.getFourReactionBySkyIndex(ziweicell.getSky().getIndex());
            for (Map.Entry<String, String> entry : sresult.entrySet()) {
                String displayName = entry.getKey();
                String skyReactionStr = sresult.get(displayName);
                //对宫
                ZiWeiCell oppositeZiweicell = ziWeiCellList.get(ziweicell.getGround().shift(6).getIndex());
                for (ZiWeiMajorStar star : oppositeZiweicell.getMajorStars()) {
                    if (displayName.equals(star.getDisplayName())) {
                        ziweicell.addArrowIn(skyReactionStr, displayName);
                    }
                }
                for (ZiWeiMinorStar star : oppositeZiweicell.getMinorStars()) {
                    if (displayName.equals(star.getDisplayName())) {
                        ziweicell.addArrowIn(skyReactionStr, displayName);
                    }
                }
                for (ZiWeiMajorStar star : ziweicell.getMajorStars()) {
                    if (displayName.equals(star.getDisplayName())) {
                        ziweicell.addArrowOut(skyReactionStr, displayName);
                    }
                }
                for (ZiWeiMinorStar star : ziweicell.getMinorStars()) {
                    if (displayName.equals(star.getDisplayName())) {
                        ziweicell.addArrowOut(skyReactionStr, displayName);
                    }
                }
            }
            // Logs both arrow maps for every cell after all its reactions have been applied.
            Log.i("ZiWeiTableUtil", "向心自化");
            Log.i("ZiWeiTableUtil", ziweicell.getMapArrowIn().toString());
            Log.i("ZiWeiTableUtil", "离心自化");
            Log.i("ZiWeiTableUtil", ziweicell.getMapArrowOut().toString());

        }
    }


    /**
     * 设定辅星
     */
    private void setupMinorStar() {
        // Each minor star works out its own ground from the LifeBean, so the order of this array
        // only sets the order in which stars are added to a cell.
        ZiWeiMinorStar[] ziWeiMinorStars = {
                ZiWeiMinorStar.MINOR_STAR_CLEVER,
                ZiWeiMinorStar.MINOR_STAR_SKILL,
                ZiWeiMinorStar.MINOR_STAR_LEFT_SUPPORT,
                ZiWeiMinorStar.MINOR_STAR_RIGHT_SUPPORT,
                ZiWeiMinorStar.MINOR_STAR_HONOR,
                ZiWeiMinorStar.MINOR_STAR_HONOR1,
                ZiWeiMinorStar.MINOR_STAR_HORSE_CHANGE,
                ZiWeiMinorStar.MINOR_STAR_CLOTH,
                ZiWeiMinorStar.MINOR_STAR_FAILURE,
                ZiWeiMinorStar.MINOR_STAR_HINDER,
                ZiWeiMinorStar.MINOR_STAR_INVISIBLE_PROBLEM,
                ZiWeiMinorStar.MINOR_STAR_FIRE_BURN,
                ZiWeiMinorStar.MINOR_STAR_EMPTY_GROUND,
                ZiWeiMinorStar.MINOR_STAR_GROUND_DISASTER,
        };
        for (ZiWeiMinorStar ziWeiMinorStar : ziWeiMinorStars) {
            // The energy level is looked up by star name and ground index, then attached to the
            // copy returned by withEnergyLevel before the star is placed.
            Ground ground = ziWeiMinorStar.getGround(lifeBean);
            //按所在地支取星的庙旺得利平陷
            ziWeiCellList.get(ground.getIndex()).addStar(ziWeiMinorStar.withEnergyLevel(Const_ZW.getStarEnergyWithGround(ziWeiMinorStar.getDisplayName(), ground.getIndex())));
        }
    }


    /**
     * 设定杂曜、神煞
     */
    private void setupMiniStar() {
        // This base list is always placed, and the config flags below can lengthen it.
        ZiWeiMiniStar[] list = {
                ZiWeiMiniStar.MINI_STAR_THREE_TABLE,
                ZiWeiMiniStar.MINI_STAR_EIGHT_SEAT,
                ZiWeiMiniStar.MINI_STAR_HOLY_LIGHT,
                ZiWeiMiniStar.MINI_STAR_SKY_PRECIOUS,
                ZiWeiMiniStar.MINI_STAR_RESOLVE,
                ZiWeiMiniStar.MINI_STAR_RESOLVE_YEAR,
                ZiWeiMiniStar.MINI_STAR_SKY_WITCH,
                ZiWeiMiniStar.MINI_STAR_SKY_MOON,
                ZiWeiMiniStar.MINI_STAR_GHOST,
                ZiWeiMiniStar.MINI_STAR_SKY_PUNISHMENT,
                ZiWeiMiniStar.MINI_STAR_SKY_ROMANTIC,
                ZiWeiMiniStar.MINI_STAR_SKY_CRY,
                ZiWeiMiniStar.MINI_STAR_SKY_LOST,
                ZiWeiMiniStar.MINI_STAR_DRAGON_SKILL,
                ZiWeiMiniStar.MINI_STAR_PHOENIX_ART,
                ZiWeiMiniStar.MINI_STAR_PLATFORM_SUPPORT,
                ZiWeiMiniStar.MINI_STAR_REWARD,
                ZiWeiMiniStar.MINI_STAR_SKY_NOBLE,
                ZiWeiMiniStar.MINI_STAR_SKY_HAPPINESS,
                ZiWeiMiniStar.MINI_STAR_RED_MARRIAGE,
                ZiWeiMiniStar.MINI_STAR_SKY_JOY_REPRODUCTION,
                ZiWeiMiniStar.MINI_STAR_INDEPENDENT,
                ZiWeiMiniStar.MINI_STAR_SINGLE,
                ZiWeiMiniStar.MINI_STAR_WRONG_MOUTH,
                ZiWeiMiniStar.MINI_STAR_BROKEN,
                ZiWeiMiniStar.MINI_STAR_GENIUS,
                ZiWeiMiniStar.MINI_STAR_LONG_LIFE,
                ZiWeiMiniStar.MINI_STAR_INTERRUPT_SKY,
                ZiWeiMiniStar.MINI_STAR_INTERRUPT_SKY2,
                ZiWeiMiniStar.MINI_STAR_LAZY_SKY,
                ZiWeiMiniStar.MINI_STAR_LAZY_SKY2,
                ZiWeiMiniStar.MINI_STAR_BIG_LOST,
                ZiWeiMiniStar.MINI_STAR_SKY,
                ZiWeiMiniStar.MINI_STAR_SKY_COOK
        };

        // list2 starts as the same array, so it is only replaced and never changed in place when a
        // flag is on.
        ZiWeiMiniStar[] list2 = list;
        //开启配置
        if (ziWeiPanConfigJson.isShow_star_1()) {
            // When both flags are on, the second block copies this extended array, so the final
            // list is the base stars, then the three stars for flag 1, then the three for flag 2.
            ZiWeiMiniStar[] listx = new ZiWeiMiniStar[list.length + 3];
            for (int i = 0; i < list.length; i++) {
                listx[i] = list[i];
            }
            listx[listx.length - 3] = ZiWeiMiniStar.MINI_STAR_MYSTIC;
            listx[listx.length - 2] = ZiWeiMiniStar.MINI_STAR_LITTLE_DISASTER;
            listx[listx.length - 1] = ZiWeiMiniStar.MINI_STAR_BAD_ROMANCE;
            list2 = listx;
        }

        if (ziWeiPanConfigJson.isShow_star_2()) {
            ZiWeiMiniStar[] listx = new ZiWeiMiniStar[list2.length + 3];
            for (int i = 0; i < list2.length; i++) {
                listx[i] = list2[i];
            }
            listx[listx.length - 3] = ZiWeiMiniStar.MINI_STAR_FATHER_GIFT;
            listx[listx.length - 2] = ZiWeiMiniStar.MINI_STAR_MOON_ETHIC;
            listx[listx.length - 1] = ZiWeiMiniStar.MINI_STAR_DRAGON_ETHIC;
            list2 = listx;
        }


        //添加到紫薇盘上
        for (ZiWeiMiniStar ziWeiStar : list2) {
            Ground ground = ziWeiStar.getGround(lifeBean);
            ziWeiCellList.get(ground.getIndex()).addStar(ziWeiStar.withEnergyLevel(Const_ZW.getStarEnergyWithGround(ziWeiStar.getDisplayName(), ground.getIndex())));
        }

        //落宫星、特殊的紫薇解法。
        for (ZiWeiCell item : ziWeiCellList) {
            for (ZiWeiTemple temple : item.getTemples()) {
                if (temple.getDisplayName().equals("疾厄")) {
                    item.addStar(ZiWeiMiniStar.MINI_STAR_ANGEL.withEnergyLevel(Const_ZW.getStarEnergyWithGround(ZiWeiMiniStar.MINI_STAR_ANGEL.getDisplayName(), item.getGround().getIndex())));

                }

                if (temple.getDisplayName().equals("交友")) {
                    item.addStar(ZiWeiMiniStar.MINI_STAR_SKY_HURT.withEnergyLevel(Const_ZW.getStarEnergyWithGround(ZiWeiMiniStar.MINI_STAR_SKY_HURT.getDisplayName(), item.getGround().getIndex())));
                }
            }
        }

    }

    /**
     * 排将前诸星与流年岁前诸星
     *
     * @param bornYearGround
     */
    public void setupRunningStar(Ground bornYearGround) {
        // Both arrays have twelve entries, and the loops below run to exactly 12. Adding an entry
        // without changing the loop skips it, and removing one throws.
        ZiWeiMiniStar[] stars = {
                ZiWeiMiniStar.MINI_STAR_JQ_GENERAL_STAR,
                ZiWeiMiniStar.MINI_STAR_JQ_CLIMB_HORSE,
                ZiWeiMiniStar.MINI_STAR_JQ_AGE_HORSE,
                ZiWeiMiniStar.MINI_STAR_JQ_REST_GOD,
                ZiWeiMiniStar.MINI_STAR_JQ_MYSTIC,
                ZiWeiMiniStar.MINI_STAR_JQ_LITTLE_DISASTER,
                ZiWeiMiniStar.MINI_STAR_JQ_DISASTER,
                ZiWeiMiniStar.MINI_STAR_JQ_SKY_DISASTER,
                ZiWeiMiniStar.MINI_STAR_JQ_BETRAY,
                ZiWeiMiniStar.MINI_STAR_JQ_BAD_ROMANCE,
                ZiWeiMiniStar.MINI_STAR_JQ_MOON_MONSTER,
                ZiWeiMiniStar.MINI_STAR_JQ_DEAD_GOD,

        };

        //流年十二星
        ZiWeiMiniStar[] lianjiStars = {
                ZiWeiMiniStar.MINI_STAR_LN_YEAR_GOD,
                ZiWeiMiniStar.MINI_STAR_LN_NEGATIVE_MINDSET,
                ZiWeiMiniStar.MINI_STAR_LN_LOST_DOOR,
                ZiWeiMiniStar.MINI_STAR_LN_PENETRATION,
                ZiWeiMiniStar.MINI_STAR_LN_GOVERNMENT_TICKET,
                ZiWeiMiniStar.MINI_STAR_LN_SMALL_LOST,
                ZiWeiMiniStar.MINI_STAR_LN_BIG_LOST,
                ZiWeiMiniStar.MINI_STAR_LN_DRAGON_ETHIC,
                ZiWeiMiniStar.MINI_STAR_LN_WHITE_TIGER,
                ZiWeiMiniStar.MINI_STAR_LN_FATHER_GIFT,
                ZiWeiMiniStar.MINI_STAR_LN_PARENT_DIE,
                ZiWeiMiniStar.MINI_STAR_LN_SICK_TICKET

        };

        // Each star computes its own ground and is stored in that cell's single pre-general slot
        // instead of the star lists.
        for (int i = 0; i < 12; i++) {
            ZiWeiMiniStar miniStar = stars[i];
            Ground ground = miniStar.getGround(lifeBean);
            ZiWeiCell item = ziWeiCellList.get(ground.getIndex());
            item.setPreGeneralStar(miniStar);
        }

        // The yearly stars go into each cell's pre-age slot in the same way.
        for (int i = 0; i < 12; i++) {
            ZiWeiMiniStar miniStar = lianjiStars[i];
            Ground ground = miniStar.getGround(lifeBean);
            ZiWeiCell item = ziWeiCellList.get(ground.getIndex());
            item.setPreAgeStar(miniStar);
        }

    }


    /**
     * 十二太岁博士 排盘
     */
    private void setupTwelvePreDoctorStars() {
        // Each of the twelve doctor stars computes its own ground and fills that cell's pre-doctor
        // slot.
        ZiWeiMiniStar[] stars = {
                ZiWeiMiniStar.MINI_STAR_12_DOCTOR,
                ZiWeiMiniStar.MINI_STAR_12_STRENGTH,
                ZiWeiMiniStar.MINI_STAR_12_GREEN_DRAGON,
                ZiWeiMiniStar.MINI_STAR_12_SMALL_LOST,
                ZiWeiMiniStar.MINI_STAR_12_GENERAL,
                ZiWeiMiniStar.MINI_STAR_12_LETTER_TO_KING,
                ZiWeiMiniStar.MINI_STAR_12_WRONG_MOUTH,
                ZiWeiMiniStar.MINI_STAR_12_JOY_GOD,
                ZiWeiMiniStar.MINI_STAR_12_SICK_TICKET,
                ZiWeiMiniStar.MINI_STAR_12_BIG_LOST,
                ZiWeiMiniStar.MINI_STAR_12_ARMY_TRAP,
                ZiWeiMiniStar.MINI_STAR_12_GOVERNMENT
        };

        for (ZiWeiMiniStar ziWeiStar : stars) {
            Ground ground = ziWeiStar.getGround(lifeBean);
            ZiWeiCell item = ziWeiCellList.get(ground.getIndex());
            item.setPreDoctorStar(ziWeiStar);
        }
    }

    /**
     * 排盘十二长生诀
     */
    private void setupPersist12() {

        // The NaYinSong element picks the starting ground, and the twelve stages are laid out from
        // it one cell at a time.
        Ground elementToPersist12BeginGround = Const_ZW.getElementToPersist12BeginGround(naYinSong.getElement());
        Direction direction = lifeBean.masterDirection(1);
        int startIndex = elementToPersist12BeginGround.getIndex();
        for (int i = 0; i < 12; i++) {
            // Stages go forward by default and backward when the direction is counterclockwise.
            // For example, starting at 8, stage 3 lands on 11 going forward and on 5 going
            // backward.
            int indexTemp = StepUtil.mod(startIndex + i, 12);
            if (direction.equals(Direction.DIRECTION_CCW)) {
                indexTemp = StepUtil.mod(startIndex - i, 12);
            }
            ZiWeiCell ziWeiCell = ziWeiCellList.get(indexTemp);
            // The stages follow declaration order in ZiWeiPersist12, which needs at least twelve
            // constants.
            ziWeiCell.setPersist12(ZiWeiPersist12.values()[i]);
        }

    }

    /**
     * Dumps every cell's sky, ground, ages, temples, stars and slots to standard output, followed
     * by the NaYinSong details.
     */
    public void print() {
        for (int i = 0; i < 12; i++) {
            ZiWeiCell item = ziWeiCellList.get(i);
            System.out.println("===========================");
            System.out.println("index:" + item.getIndex());
            System.out.println("sky:" + item.getSky().getDisplayName());
            System.out.println("ground:" + item.getGround().getDisplayName());
            System.out.println("ageStart:" + item.getAgeStart() + " ,end:" + item.getAgeEnd());
            List<ZiWeiTemple> temples = item.getTemples();
            for (ZiWeiTemple ziWeiTemple : temples) {
                System.out.println("temple:" + ziWeiTemple.getFullName());
            }

            if (item.getMajorStars().size() == 0) {
                System.out.println("没有主星");
            } else {
                for (ZiWeiMajorStar ziWeiStar : item.getMajorStars()) {
                    System.out.println("major: " + ziWeiStar.getDisplayName());
                }
            }
            if (item.getMinorStars().size() == 0) {
                System.out.println("没有辅星");
            } else {
                for (ZiWeiMinorStar ziWeiStar : item.getMinorStars()) {
                    System.out.println("minor: " + ziWeiStar.getDisplayName());
                }
            }
            if (item.getMiniStars().size() == 0) {
                System.out.println("没有杂耀");
            } else {
                for (ZiWeiMiniStar ziWeiStar : item.getMiniStars()) {
                    System.out.println("mini: " + ziWeiStar.getDisplayName());
                }
            }

            System.out.println("十二宫太岁杀禄: " + (item.getPreDoctorStar() == null ? "" : item.getPreDoctorStar().getDisplayName()));
            System.out.println("十二长生诀: " + (item.getPersist12() == null ? "" : item.getPersist12().getDisplayName()));

            System.out.println("===========================");
        }
        System.out.println("nayin:" + naYinSong.getElementStr());
        System.out.println("nayin:" + naYinSong.getElement().toString());
        System.out.println("nayin:" + naYinSong.getNumber());
    }


    /**
     * 创建新的排盘实例
     *
     * @param lifeBean
     * @return
     */
    public static ZiWeiTableUtil shared(LifeBean lifeBean, ZiWeiPanConfigJson ziWeiPanConfigJson) {
        // Each call builds a fresh chart; no instance is cached.
        return new ZiWeiTableUtil(lifeBean, ziWeiPanConfigJson);
    }

    public List<ZiWeiCell> getZiWeiCellList() {
        return ziWeiCellList;
    }

    public List<ZiWeiData.BigLimit> getBigLimitList() {
        return bigLimitList;
    }

    public Ground getSmallLimitGround() {
        return smallLimitGround;
    }

    public int sex() {
        return lifeBean.getSex();
    }

    public int bornYear() {
        return lifeBean.getBorn_year();
    }

    /**
     * 获取某年十二个月的月干（五虎遁）
     *
     * @return
     */
    public String[] getMonthSkyInYear(int bornYear) {
        // Five-tiger rule: the sky of the year gives the sky of the first month, and each later
        // month steps one sky forward.
        String[] list = new String[12];
        Column columnBornYear = new Column(LunarUtil.cyclical(bornYear));
        for (int i = 0; i < 12; i++) {
            list[i] = columnBornYear.getSky().fiveTigerSky().shift(i).getDisplayName();
        }
        return list;
    }


    /**
     * 出生年柱
     *
     * @return
     */
    public Column bornYearColumn() { //first in Master Column
        return columns.get(0);
    }

    /**
     * 农历出生日期
     *
     * @return
     */
    public String getMasterLunarString() {
        return lifeBean.formatLunarBornDate();
    }


    /**
     * 阳历出生日期
     *
     * @return
     */
    public String getMasterSolarString() {
        return lifeBean.formatSolarBornDate();
    }

    /**
     * 乾造/坤造
     *
     * @return
     */
    public String getMasterSexStr() {
        // Sex value 1 maps to 乾造, and any other value maps to 坤造.
        return lifeBean.getSex() == 1 ? "乾造" : "坤造";
    }

    public int getMasterSex() {
        return lifeBean.getSex();
    }

    public List<Column> getMasterColumns() {
        // Falls back to a fresh lifeBean.columns2() only when the field is null.
        List<Column> columns = this.columns;
        return columns == null ? lifeBean.columns2() : columns;
    }

    /**
     * 命主
     *
     * @return
     */
    public String getMasterDestinyInfo() {
        return lifeBean.ziWeiDestinyMaster(destinyTempleGround);
    }

    public String getMasterName() {
        // A null or empty name shows as 匿名.
        return lifeBean.getName() == null || lifeBean.getName().isEmpty() ? "匿名" : lifeBean.getName();
    }

    /**
     * 身主
     *
     * @return
     */
    public String getMasterBodyInfo() {
        return lifeBean.ziWeiBodyMaster();
    }

    /**
     * 子年斗君所在地支
     *
     * @return
     */
    public String getMasterSonInfo() {
        // The 斗君 is computed for the year whose ground is GROUND_0.
        return getByDouRunYear(Ground.GROUND_0).getDisplayName();
    }

    /**
     * 顺逆
     *
     * @return
     */
    public Direction getMasterDirection() {
        return lifeBean.masterDirection(1);
    }

    public Sky getDestinyTempleSky() {
        return ziWeiCellList.get(destinyTempleGround.getIndex()).getSky();
    }

    /**
     * 获取问卜时日期
     *
     * @return
     */
    public List<Column> getAskColumn() {
        // Builds the four pillars for the ask date held in the LifeBean, not for the birth date.
        return TodayCalendarUtil.standard(lifeBean.getAsk_date()).getColumnFour();
    }

    public LifeBean getLifeBean() {
        return lifeBean;
    }

    /**
     * 按生月、生时推算指定流年地支的斗君。
     *
     * @return
     */
    public Ground getByDouRunYear(Ground city) {
        int doubleMonthLogicalMonth = lifeBean.getDoubleMonthLogicalMonth();//斗数月逻辑月
        Ground groundBorn = lifeBean.groundTime().getGround();
        // First steps back from the target year ground by the logical month.
        Ground groundXiaoXianTargetCity = city.shift(-doubleMonthLogicalMonth);
        // Finds the position i of the birth-hour ground and steps forward i+1. For example, with
        // month 5 and the hour at ground 1, the net move is −5+2=−3. If nothing matches, only the
        // backward step applies.
        for (int i = 0; i < 12; i++) {
            Ground giveUpAge = Ground.GROUND_0.shift(i);
            if (giveUpAge.getIndex() == groundBorn.getIndex()) {
                i = i + 1;
                groundXiaoXianTargetCity = groundXiaoXianTargetCity.shift(i);
                break;
            }
        }
        return groundXiaoXianTargetCity;
    }
}
