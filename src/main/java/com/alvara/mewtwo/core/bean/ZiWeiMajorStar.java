package com.alvara.mewtwo.core.bean;

import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.common.Const_ZW;

import java.util.ArrayList;
import java.util.List;

/**
 * The fourteen major stars. They are placed all at once from the palace of 紫微 (getMajorStarList), so none of the
 * single-star lookups of ZiWeiStar applies: they return null. Enum constants are single shared instances, so
 * energyLevel is shared by every use of a star.
 */
public enum ZiWeiMajorStar implements ZiWeiStar {
    MAJOR_STAR_EMPEROR(Const_ZW.MAJOR_STAR_EMPEROR),
    MAJOR_STAR_COUNSELLOR(Const_ZW.MAJOR_STAR_COUNSELLOR),
    MAJOR_STAR_SUN(Const_ZW.MAJOR_STAR_SUN),
    MAJOR_STAR_MONEY(Const_ZW.MAJOR_STAR_MONEY),
    MAJOR_STAR_RECREATION(Const_ZW.MAJOR_STAR_RECREATION),
    MAJOR_STAR_HONEST(Const_ZW.MAJOR_STAR_HONEST),
    MAJOR_STAR_TREASURY(Const_ZW.MAJOR_STAR_TREASURY),
    MAJOR_STAR_MOON(Const_ZW.MAJOR_STAR_MOON),
    MAJOR_STAR_GREED(Const_ZW.MAJOR_STAR_GREED),
    MAJOR_STAR_MOUTH(Const_ZW.MAJOR_STAR_MOUTH),
    MAJOR_STAR_HANDPRINT(Const_ZW.MAJOR_STAR_HANDPRINT),
    MAJOR_STAR_LAW(Const_ZW.MAJOR_STAR_LAW),
    MAJOR_STAR_GENERAL(Const_ZW.MAJOR_STAR_GENERAL),
    MAJOR_STAR_SOLDIER(Const_ZW.MAJOR_STAR_SOLDIER);

    /**
     * Steps from 紫微 of the 紫微 group, counted against the order of the branches: 紫微, 天机, 太阳, 武曲, 天同, 廉贞.
     */
    private static final ZiWeiMajorStar[] EMPEROR_GROUP = {MAJOR_STAR_EMPEROR, MAJOR_STAR_COUNSELLOR, MAJOR_STAR_SUN,
            MAJOR_STAR_MONEY, MAJOR_STAR_RECREATION, MAJOR_STAR_HONEST};
    private static final int[] EMPEROR_GROUP_STEPS = {0, 1, 3, 4, 5, 8};
    /**
     * Steps from 天府 of the 天府 group, counted with the order of the branches: 天府, 太阴, 贪狼, 巨门, 天相, 天梁, 七杀, 破军.
     */
    private static final ZiWeiMajorStar[] TREASURY_GROUP = {MAJOR_STAR_TREASURY, MAJOR_STAR_MOON, MAJOR_STAR_GREED,
            MAJOR_STAR_MOUTH, MAJOR_STAR_HANDPRINT, MAJOR_STAR_LAW, MAJOR_STAR_GENERAL, MAJOR_STAR_SOLDIER};
    private static final int[] TREASURY_GROUP_STEPS = {0, 1, 2, 3, 4, 5, 6, 10};

    private String displayName;
    private ZiWeiStarEnergyLevel energyLevel;

    ZiWeiMajorStar(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public ZiWeiStarEnergyLevel getEnergyLevel() {
        return energyLevel;
    }

    @Override
    public void setEnergyLevel(ZiWeiStarEnergyLevel energyLevel) {
        this.energyLevel = energyLevel;
    }

    /**
     * Returns the same constant after changing it. The new level is seen by every holder of this star.
     */
    public ZiWeiMajorStar withEnergyLevel(ZiWeiStarEnergyLevel energyLevel) {
        this.setEnergyLevel(energyLevel);
        return this;
    }

    /**
     * The palace of 紫微 from the 五行局 number (水2 木3 金4 土5 火6) and the lunar birth day: with x the least
     * number added to the day to make it a multiple of the 局, and q that multiple's quotient, count q from 寅
     * (寅 is 1), then x steps back when x is odd or x steps on when it is even.
     */
    public static Ground emperorGroundLocation(NaYinSong naYinSong, int lunarBornDay) {
        int ju = naYinSong.getNumber();
        int x = 0;
        while ((lunarBornDay + x) % ju != 0) {
            x++;
        }
        int q = (lunarBornDay + x) / ju;
        return Ground.GROUND_2.shift(q - 1 + (x % 2 == 1 ? -x : x));
    }

    /**
     * The major stars of each palace, indexed by ground index; a null row is a palace without major star. 天府
     * stands where 紫微 is mirrored on the 寅-申 axis. Each star gets its energy level for the ground it lands on.
     */
    public static ZiWeiMajorStar[][] getMajorStarList(String emperorGroundDisplayName) {
        List<List<ZiWeiMajorStar>> rows = new ArrayList<>();
        for (int i = 0; i < Ground.COUNT; i++) {
            rows.add(new ArrayList<>());
        }
        Ground emperor = Ground.getByDisplayName(emperorGroundDisplayName);
        for (int i = 0; i < EMPEROR_GROUP.length; i++) {
            place(rows, EMPEROR_GROUP[i], emperor.shift(-EMPEROR_GROUP_STEPS[i]));
        }
        Ground treasury = Ground.getByIndex(4 - emperor.getIndex());
        for (int i = 0; i < TREASURY_GROUP.length; i++) {
            place(rows, TREASURY_GROUP[i], treasury.shift(TREASURY_GROUP_STEPS[i]));
        }
        ZiWeiMajorStar[][] result = new ZiWeiMajorStar[Ground.COUNT][];
        for (int i = 0; i < Ground.COUNT; i++) {
            if (!rows.get(i).isEmpty()) {
                result[i] = rows.get(i).toArray(new ZiWeiMajorStar[0]);
            }
        }
        return result;
    }

    private static void place(List<List<ZiWeiMajorStar>> rows, ZiWeiMajorStar star, Ground ground) {
        rows.get(ground.getIndex()).add(star.withEnergyLevel(Const_ZW.getStarEnergyWithGround(star.getDisplayName(), ground.getIndex())));
    }

    @Override
    public Ground getGround(LifeBean lifeBean) {
        return null;
    }

    @Override
    public Ground getGroundBy(Ground ground) {
        return null;
    }

    @Override
    public Ground getSkyBy(Sky sky) {
        return null;
    }

    @Override
    public Ground getColumnBy(Column column) {
        return null;
    }
}
