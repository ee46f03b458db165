/*
 * Works out the Ground each star constant occupies for a given LifeBean. Each constant overrides
 * getGround and reads one input from the LifeBean: the lunar birth day, the logical month, the
 * birth-year branch or stem, or the birth hour branch. It then turns that input into a Ground in
 * one of three ways: by shifting a fixed base Ground, by looking up a branch display name in a
 * small table, or by starting from a ZiWeiMinorStar position. The LN and JQ groups put their rule
 * in getGroundBy(Ground), so the rule can be applied to any branch, and their getGround passes in
 * the birth-year branch. Class-level defaults return null where a constant does not override, and
 * the static helpers compare plain names against display names or a fixed list.
 */
package com.alvara.mewtwo.core.bean;

import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.common.Const_ZW;

import java.util.Arrays;
import java.util.List;

/**
 * 小星曜
 */
public enum ZiWeiMiniStar implements ZiWeiStar {

    /**
     * 三台
     */
    MINI_STAR_THREE_TABLE("三台") {
        // Starts from the MINOR_STAR_LEFT_SUPPORT position and moves forward one step for each
        // lunar birth day after the first. Day 1 gives shift(0) and so the same Ground; day 5
        // gives shift(4).
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final int lunarBornDay = lifeBean.getLunarBornDay();
            return ZiWeiMinorStar.MINOR_STAR_LEFT_SUPPORT.getGround(lifeBean).shift(lunarBornDay - 1);
        }
    },
    /**
     * 八座
     */
    MINI_STAR_EIGHT_SEAT("八座") {
        // Mirror of the entry above. It starts at MINOR_STAR_RIGHT_SUPPORT and moves backward by
        // the lunar birth day minus one, so day 1 keeps that Ground and day 4 moves three steps
        // back.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final int lunarBornDay = lifeBean.getLunarBornDay();
            return ZiWeiMinorStar.MINOR_STAR_RIGHT_SUPPORT.getGround(lifeBean).shift(-(lunarBornDay - 1));
        }
    },
    /**
     * 恩光
     */
    MINI_STAR_HOLY_LIGHT("恩光") {
        // The offset here is day minus two, not minus one. Day 1 yields shift(-1), one step before
        // MINOR_STAR_CLEVER; day 2 yields that Ground itself; day 10 moves eight steps forward.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final int lunarBornDay = lifeBean.getLunarBornDay();
            return ZiWeiMinorStar.MINOR_STAR_CLEVER.getGround(lifeBean).shift(lunarBornDay - 2);
        }
    },
    /**
     * 天贵
     */
    MINI_STAR_SKY_PRECIOUS("天贵") {
        // Uses the same day-minus-two offset as MINI_STAR_HOLY_LIGHT but is anchored on
        // MINOR_STAR_SKILL. For day 3, each of the two entries sits one step after its own anchor.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final int lunarBornDay = lifeBean.getLunarBornDay();
            return ZiWeiMinorStar.MINOR_STAR_SKILL.getGround(lifeBean).shift(lunarBornDay - 2);
        }
    },
    /**
     * 解神
     */
    MINI_STAR_RESOLVE("解神") {
        // Each pair of logical months shares a fixed result, and the result advances by two Ground
        // indexes per pair. Months 1–2 give GROUND_8, 3–4 give GROUND_10, 5–6 give GROUND_0, 7–8
        // give GROUND_2, and 9–10 give GROUND_4.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final int doubleMonthLogicalMonth = lifeBean.getDoubleMonthLogicalMonth();
            switch (doubleMonthLogicalMonth) {
                case 1:
                case 2:
                    return Ground.GROUND_8;
                case 3:
                case 4:
                    return Ground.GROUND_10;
                case 5:
                case 6:
                    return Ground.GROUND_0;
                case 7:
                case 8:
                    return Ground.GROUND_2;
                case 9:
                case 10:
                    return Ground.GROUND_4;
                // Covers months 11 and 12 and also any value outside 1–10, such as 0 or 13. Unlike
                // the table-based month entries, this one cannot throw on an out-of-range month.
                default:
                    return Ground.GROUND_6;
            }
        }
    },
    /**
     * 年解
     */
    MINI_STAR_RESOLVE_YEAR("年解") {
        // Moves backward from GROUND_10 by the birth-year branch index. Index 0 gives GROUND_10;
        // index 3 gives GROUND_10.shift(-3). MINI_STAR_PHOENIX_ART uses the identical formula, so
        // the two entries agree for every input.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground ground = lifeBean.bornYearColumn().getGround();
            return Ground.GROUND_10.shift(-ground.getIndex());
        }
    },
    /**
     * 天巫
     */
    MINI_STAR_SKY_WITCH("天巫") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final int doubleMonthLogicalMonth = lifeBean.getDoubleMonthLogicalMonth();
            // Builds a fresh twelve-entry array on every call and indexes it by month minus one. A
            // month outside 1–12 throws ArrayIndexOutOfBoundsException. The names repeat every
            // four months, so months 1, 5 and 9 resolve to the same Ground.
            final String s = new String[]{
                    "巳",
                    "申",
                    "寅",
                    "亥",
                    "巳",
                    "申",
                    "寅",
                    "亥",
                    "巳",
                    "申",
                    "寅",
                    "亥"}[doubleMonthLogicalMonth - 1];
            return Ground.getByDisplayName(s);
        }
    },
    /**
     * 天月
     */
    MINI_STAR_SKY_MOON("天月") {
        // The table is a field of this constant's body, so it is built once when the constant is
        // created rather than on each call. Entry i-1 belongs to logical month i.
        String[] arr = new String[]{
                "戌",
                "巳",
                "辰",
                "寅",
                "未",
                "卯",
                "亥",
                "未",
                "寅",
                "午",
                "戌",
                "寅"};

        @Override
        public Ground getGround(LifeBean lifeBean) {
            final int doubleMonthLogicalMonth = lifeBean.getDoubleMonthLogicalMonth();
            // A month outside 1–12 indexes past the table and throws
            // ArrayIndexOutOfBoundsException.
            return Ground.getByDisplayName(arr[doubleMonthLogicalMonth - 1]);
        }
    },
    /**
     * 阴煞
     */
    MINI_STAR_GHOST("阴煞") {
        // Table for logical months 1–12. Its first six names repeat for months 7–12, so month 7
        // gives the same Ground as month 1, and month 12 the same as month 6.
        String[] arr2 = new String[]{
                "寅",
                "子",
                "戌",
                "申",
                "午",
                "辰",
                "寅",
                "子",
                "戌",
                "申",
                "午",
                "辰"};

        @Override
        public Ground getGround(LifeBean lifeBean) {
            // As with the other month tables, the month must be in 1–12 or the index goes out of
            // bounds.
            final int doubleMonthLogicalMonth = lifeBean.getDoubleMonthLogicalMonth();
            final String s = arr2[doubleMonthLogicalMonth - 1];
            return Ground.getByDisplayName(s);
        }
    },
    /**
     * 天使
     */
    MINI_STAR_ANGEL("天使"),
    /**
     * 天伤
     */
    MINI_STAR_SKY_HURT("天伤"),
    /**
     * 天刑
     */
    MINI_STAR_SKY_PUNISHMENT("天刑") {
        // Month 1 gives GROUND_9, and each later logical month moves one step forward, so month 4
        // gives GROUND_9.shift(3).
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final int doubleMonthLogicalMonth = lifeBean.getDoubleMonthLogicalMonth();
            final Ground ground = Ground.GROUND_9;
            return ground.shift(doubleMonthLogicalMonth - 1);
        }
    },
    /**
     * 天姚
     */
    MINI_STAR_SKY_ROMANTIC("天姚") {
        // Same month walk as MINI_STAR_SKY_PUNISHMENT, with the same month-minus-one offset, but
        // starting from GROUND_1 instead of GROUND_9.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final int doubleMonthLogicalMonth = lifeBean.getDoubleMonthLogicalMonth();
            final Ground ground = Ground.GROUND_1;
            return ground.shift(doubleMonthLogicalMonth - 1);
        }
    },
    /**
     * 天哭
     */
    MINI_STAR_SKY_CRY("天哭") {
        // Counts backward from GROUND_6 by the birth-year branch index. MINI_STAR_SKY_LOST counts
        // forward from the same start, so both give GROUND_6 when the index is 0.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground ground = lifeBean.bornYearColumn().getGround();
            return Ground.GROUND_6.shift(-ground.getIndex());
        }
    },

    /**
     * 天虚
     */
    MINI_STAR_SKY_LOST("天虚") {
        // Forward counterpart of MINI_STAR_SKY_CRY. For index 2 this gives GROUND_6.shift(2),
        // while that entry gives GROUND_6.shift(-2).
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground ground = lifeBean.bornYearColumn().getGround();
            return Ground.GROUND_6.shift(ground.getIndex());
        }
    },
    /**
     * 龙池
     */
    MINI_STAR_DRAGON_SKILL("龙池") {
        // Moves forward from GROUND_4 by the year branch index. It pairs with
        // MINI_STAR_PHOENIX_ART, which moves backward from GROUND_10 by the same index.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground ground = lifeBean.bornYearColumn().getGround();
            return Ground.GROUND_4.shift(ground.getIndex());
        }
    },
    /**
     * 凤阁
     */
    MINI_STAR_PHOENIX_ART("凤阁") {
        // Uses the same formula as MINI_STAR_RESOLVE_YEAR, but the code is separate, so changing
        // one does not change the other.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground ground = lifeBean.bornYearColumn().getGround();
            return Ground.GROUND_10.shift(-ground.getIndex());
        }
    },
    /**
     * 台辅
     */
    MINI_STAR_PLATFORM_SUPPORT("台辅") {
        // Reads the birth hour branch from groundTime rather than the year. Hour index 0 gives
        // GROUND_6, and each later hour moves one step forward.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground ground = lifeBean.groundTime().getGround();
            return Ground.GROUND_6.shift(ground.getIndex());
        }
    },
    /**
     * 封诰
     */
    MINI_STAR_REWARD("封诰") {
        // Same hour-based forward walk as MINI_STAR_PLATFORM_SUPPORT, but starting from GROUND_2,
        // so both entries advance together as the hour changes.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground ground = lifeBean.groundTime().getGround();
            return Ground.GROUND_2.shift(ground.getIndex());
        }
    },
    /**
     * 天官
     */
    MINI_STAR_SKY_NOBLE("天官") {
        // Indexed by the birth-year stem, so the stem index must be 0–9 for this ten-entry table.
        // Stems 5 and 7 map to the same name.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Sky sky = lifeBean.bornYearColumn().getSky();
            return Ground.getByDisplayName(new String[]{"未", "辰", "巳", "寅", "卯", "酉", "亥", "酉", "戌", "午"}[sky.getIndex()]);
        }
    },
    /**
     * 天福
     */
    MINI_STAR_SKY_HAPPINESS("天福") {
        // A ten-entry stem table is built on each call. Entries 6 and 8 share a name, and so do
        // entries 7 and 9.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Sky sky = lifeBean.bornYearColumn().getSky();
            return Ground.getByDisplayName(
                    new String[]{
                            "酉",
                            "申",
                            "子",
                            "亥",
                            "卯",
                            "寅",
                            "午",
                            "巳",
                            "午",
                            "巳"}[sky.getIndex()]
            );
        }
    },
    /**
     * 红鸾
     */
    MINI_STAR_RED_MARRIAGE("红鸾") {
        // Walks backward from GROUND_3 by the year branch index. MINI_STAR_SKY_JOY_REPRODUCTION
        // subtracts the same index from GROUND_9, so the two start points six indexes apart are
        // moved by equal amounts.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground ground = lifeBean.bornYearColumn().getGround();
            return Ground.GROUND_3.shift(-ground.getIndex());
        }
    },
    /**
     * 天喜，在红鸾对宫
     */
    MINI_STAR_SKY_JOY_REPRODUCTION("天喜") {
        // Same backward offset as MINI_STAR_RED_MARRIAGE; only the start point GROUND_9 differs.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground ground = lifeBean.bornYearColumn().getGround();
            return Ground.GROUND_9.shift(-ground.getIndex());
        }
    },
    /**
     * 孤辰
     */
    MINI_STAR_INDEPENDENT("孤辰") {
        // Indexed by year branch index 0–11, with results shared in groups of three consecutive
        // indexes. Indexes 11, 0 and 1 give one name; then 2–4, 5–7 and 8–10 each share one.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground ground = lifeBean.bornYearColumn().getGround();
            return Ground.getByDisplayName(new String[]{
                    "寅", "寅", "巳", "巳", "巳", "申", "申", "申", "亥", "亥", "亥", "寅"
            }[ground.getIndex()]);
        }
    },
    /**
     * 寡宿
     */
    MINI_STAR_SINGLE("寡宿") {
        // Groups year branch indexes exactly as MINI_STAR_INDEPENDENT does (11–0–1, 2–4, 5–7,
        // 8–10), with its own name for each group.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground ground = lifeBean.bornYearColumn().getGround();
            return Ground.getByDisplayName(new String[]{
                    "戌", "戌", "丑", "丑", "丑", "辰", "辰", "辰", "未", "未", "未", "戌"
            }[ground.getIndex()]);
        }
    },
    /**
     * 蜚廉
     */
    MINI_STAR_WRONG_MOUTH("蜚廉") {
        // The table holds twelve distinct names, one per year branch index, so no two year
        // branches share a result here.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground ground = lifeBean.bornYearColumn().getGround();
            return Ground.getByDisplayName(new String[]{
                    "申", "酉", "戌", "巳", "午", "未", "寅", "卯", "辰", "亥", "子", "丑"
            }[ground.getIndex()]);
        }
    },
    /**
     * 破碎
     */
    MINI_STAR_BROKEN("破碎") {
        // The table repeats every three entries, so only the year branch index modulo 3 matters.
        // Indexes 0, 3, 6 and 9 all give the first name.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground ground = lifeBean.bornYearColumn().getGround();
            return Ground.getByDisplayName(new String[]{
                    "巳", "丑", "酉", "巳", "丑", "酉", "巳", "丑", "酉", "巳", "丑", "酉"
            }[ground.getIndex()]);
        }
    },
    /**
     * 天才
     */
    MINI_STAR_GENIUS("天才") {
        // Gets the destiny-temple Ground from Const_ZW using the logical month and the birth hour
        // branch, then moves it forward by the birth-year branch index.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground ground = lifeBean.bornYearColumn().getGround();
            final int doubleMonthLogicalMonth = lifeBean.getDoubleMonthLogicalMonth();
            final Ground destinyTempleGround = Const_ZW.getDestinyTempleGround(doubleMonthLogicalMonth, lifeBean.groundTime().getGround());
            return destinyTempleGround.shift(ground.getIndex());
        }
    },
    /**
     * 天寿
     */
    MINI_STAR_LONG_LIFE("天寿") {
        // Follows the same steps as MINI_STAR_GENIUS, but starts from the Ground returned by
        // Const_ZW.getBodyTempleGround.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground ground = lifeBean.bornYearColumn().getGround();
            final int doubleMonthLogicalMonth = lifeBean.getDoubleMonthLogicalMonth();
            final Ground bodyTempleGround = Const_ZW.getBodyTempleGround(doubleMonthLogicalMonth, lifeBean.groundTime().getGround());
            return bodyTempleGround.shift(ground.getIndex());
        }
    },
    /**
     * 截空
     */
    MINI_STAR_INTERRUPT_SKY("截空") {
        // Because % binds tighter than -, the index is 8 - ((stem*2) % 10). Even stems 0, 2, 4, 6
        // and 8 give 8, 4, 0, 6 and 2. Odd stems add one, so stem 3 gives 8 - 6 + 1 = 3. Every
        // result stays within 0–9.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Sky sky = lifeBean.bornYearColumn().getSky();
            if (sky.getIndex() % 2 == 0) {
                return Ground.getByIndex((8 - (sky.getIndex() * 2) % 10));
            } else {
                return Ground.getByIndex((8 - (sky.getIndex() * 2) % 10) + 1);
            }
        }
    },
    /**
     * 副截空
     */
    MINI_STAR_INTERRUPT_SKY2("副截") {
        // Swaps the parity rule of MINI_STAR_INTERRUPT_SKY: odd stems take the bare value and even
        // stems add one. Stem 0 gives 9 here against 8 there, and stem 1 gives 6 against 7, so the
        // two entries differ by one for every stem.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Sky sky = lifeBean.bornYearColumn().getSky();
            if (sky.getIndex() % 2 != 0) {
                return Ground.getByIndex((8 - (sky.getIndex() * 2) % 10));
            } else {
                return Ground.getByIndex((8 - (sky.getIndex() * 2) % 10) + 1);
            }
        }
    },
    /**
     * 旬空 由两个地支组成
     */
    MINI_STAR_LAZY_SKY("旬空") {
        // loopBlank must hold at least two characters, or substring throws
        // StringIndexOutOfBoundsException. A stem whose YinYang equals YIN_YANG_1 takes the first
        // character, and any other stem takes the second.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Column column = lifeBean.bornYearColumn();
            final String loopBlank = column.getLoopBlank();
            final String s = loopBlank.substring(1, 2);
            final YinYang yinYang = column.getSky().getYinYang();
            return Ground.getByDisplayName(yinYang.equals(YinYang.YIN_YANG_1) ? loopBlank.substring(0, 1) : s);
        }
    },
    /**
     * 副旬空
     */
    MINI_STAR_LAZY_SKY2("副旬") {
        // Reverses the choice made by MINI_STAR_LAZY_SKY, so for one year column the two entries
        // pick opposite characters of the same loopBlank pair.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Column column = lifeBean.bornYearColumn();
            final String loopBlank = column.getLoopBlank();
            final String s = loopBlank.substring(0, 1);
            final YinYang yinYang = column.getSky().getYinYang();
            return Ground.getByDisplayName(yinYang.equals(YinYang.YIN_YANG_1) ? loopBlank.substring(1, 2) : s);
        }
    },
    /**
     * 天德
     */
    MINI_STAR_FATHER_GIFT("天德") {
        // Walks forward from GROUND_9 by the year branch index. MINI_STAR_LN_FATHER_GIFT applies
        // the same formula through getGroundBy.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground ground = lifeBean.bornYearColumn().getGround();
            return Ground.GROUND_9.shift(ground.getIndex());
        }
    },
    /**
     * 大耗
     */
    MINI_STAR_BIG_LOST("大耗") {
        // Holds one name per year branch index 0–11; an index outside that range throws
        // ArrayIndexOutOfBoundsException.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground ground = lifeBean.bornYearColumn().getGround();
            return Ground.getByDisplayName(new String[]{
                    "未", "午", "酉", "申", "亥", "戌", "丑", "子", "卯", "寅", "巳", "辰",
            }[ground.getIndex()]);
        }
    },
    /**
     * 月德
     */
    MINI_STAR_MOON_ETHIC("月德") {
        // Walks forward from GROUND_5 by the year branch index, which matches what
        // MINI_STAR_LN_SMALL_LOST computes for the birth-year branch.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground ground = lifeBean.bornYearColumn().getGround();
            return Ground.GROUND_5.shift(ground.getIndex());
        }
    },
    /**
     * 华盖
     */
    MINI_STAR_MYSTIC("华盖") {
        // Year branch indexes fall into four groups of three, each spaced four apart. {0,4,8}
        // gives GROUND_4, {3,7,11} gives GROUND_7 and {2,6,10} gives GROUND_10.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground ground = lifeBean.bornYearColumn().getGround();
            if (ground.getIndex() == 0 || ground.getIndex() == 8 || ground.getIndex() == 4) {
                return Ground.GROUND_4;
            }
            if (ground.getIndex() == 3 || ground.getIndex() == 11 || ground.getIndex() == 7) {
                return Ground.GROUND_7;
            }
            if (ground.getIndex() == 2 || ground.getIndex() == 6 || ground.getIndex() == 10) {
                return Ground.GROUND_10;
            }
            // Reached for indexes 1, 5 and 9, and also for any index outside 0–11.
            return Ground.GROUND_1;
        }
    },
    /**
     * 劫煞
     */
    MINI_STAR_LITTLE_DISASTER("劫煞") {
        // Uses the same four groups as MINI_STAR_MYSTIC, with each result one Ground index higher:
        // 5, 8, 11 and, for the fall-through group {1,5,9}, 2.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground ground = lifeBean.bornYearColumn().getGround();
            if (ground.getIndex() == 0 || ground.getIndex() == 8 || ground.getIndex() == 4) {
                return Ground.GROUND_5;
            }
            if (ground.getIndex() == 3 || ground.getIndex() == 11 || ground.getIndex() == 7) {
                return Ground.GROUND_8;
            }
            if (ground.getIndex() == 2 || ground.getIndex() == 6 || ground.getIndex() == 10) {
                return Ground.GROUND_11;
            }
            return Ground.GROUND_2;
        }
    },
    /**
     * 天空
     */
    MINI_STAR_SKY("天空") {
        // The birth-year branch moved one step forward, with no table or base Ground involved.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return lifeBean.bornYearColumn().getGround().shift(1);
        }
    },
    /**
     * 咸池
     */
    MINI_STAR_BAD_ROMANCE("咸池") {
        // Groups differently from MINI_STAR_MYSTIC. {0,4,8} gives GROUND_9, {1,5,9} gives
        // GROUND_6, {2,6,10} gives GROUND_3, and {3,7,11}, along with any other index, falls
        // through to GROUND_0.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground ground = lifeBean.bornYearColumn().getGround();
            if (ground.getIndex() == 8 || ground.getIndex() == 0 || ground.getIndex() == 4) {
                return Ground.GROUND_9;
            }
            if (ground.getIndex() == 5 || ground.getIndex() == 9 || ground.getIndex() == 1) {
                return Ground.GROUND_6;
            }
            if (ground.getIndex() == 2 || ground.getIndex() == 6 || ground.getIndex() == 10) {
                return Ground.GROUND_3;
            }
            return Ground.GROUND_0;
        }
    },
    /**
     * 龙德
     */
    MINI_STAR_DRAGON_ETHIC("龙德") {
        // Walks forward from GROUND_7, which matches MINI_STAR_LN_DRAGON_ETHIC when that entry is
        // given the birth-year branch.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground ground = lifeBean.bornYearColumn().getGround();
            return Ground.GROUND_7.shift(ground.getIndex());
        }
    },
    /**
     * 天厨
     */
    MINI_STAR_SKY_COOK("天厨") {
        // Ten-entry table indexed by the birth-year stem. Stems 1, 4 and 7 share one name, and
        // stems 0 and 3 share another.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Sky sky = lifeBean.bornYearColumn().getSky();
            return Ground.getByDisplayName(new String[]{
                    "巳", "午", "子", "巳", "午", "申", "寅", "午", "酉", "亥"
            }[sky.getIndex()]);
        }
    },
    /**
     * 博士
     */
    MINI_STAR_12_DOCTOR("博士") {
        // Anchor of the cycle of twelve entries that follows. It sits exactly on MINOR_STAR_CLOTH,
        // and each later entry adds one more step from that Ground.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return ZiWeiMinorStar.MINOR_STAR_CLOTH.getGround(lifeBean);
        }
    },
    /**
     * 力士
     */
    MINI_STAR_12_STRENGTH("力士") {
        // masterDirection(1) sets the direction of the walk: DIRECTION_CW moves one step forward
        // from MINOR_STAR_CLOTH, and any other direction one step backward. Each call recomputes
        // both the anchor and the direction.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            if (lifeBean.masterDirection(1).equals(Direction.DIRECTION_CW)) {
                return ZiWeiMinorStar.MINOR_STAR_CLOTH.getGround(lifeBean).shift(1);
            } else {
                return ZiWeiMinorStar.MINOR_STAR_CLOTH.getGround(lifeBean).shift(-1);
            }
        }
    },
    /**
     * 青龙
     */
    MINI_STAR_12_GREEN_DRAGON("青龙") {
        // Same direction test as MINI_STAR_12_STRENGTH, with an offset of two steps.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            if (lifeBean.masterDirection(1).equals(Direction.DIRECTION_CW)) {
                return ZiWeiMinorStar.MINOR_STAR_CLOTH.getGround(lifeBean).shift(2);
            } else {
                return ZiWeiMinorStar.MINOR_STAR_CLOTH.getGround(lifeBean).shift(-2);
            }
        }
    },
    /**
     * 小耗
     */
    MINI_STAR_12_SMALL_LOST("小耗") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            if (lifeBean.masterDirection(1).equals(Direction.DIRECTION_CW)) {
                return ZiWeiMinorStar.MINOR_STAR_CLOTH.getGround(lifeBean).shift(3);
            } else {
                return ZiWeiMinorStar.MINOR_STAR_CLOTH.getGround(lifeBean).shift(-3);
            }
        }
    },
    /**
     * 将军
     */
    MINI_STAR_12_GENERAL("将军") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            if (lifeBean.masterDirection(1).equals(Direction.DIRECTION_CW)) {
                return ZiWeiMinorStar.MINOR_STAR_CLOTH.getGround(lifeBean).shift(4);
            } else {
                return ZiWeiMinorStar.MINOR_STAR_CLOTH.getGround(lifeBean).shift(-4);
            }
        }
    },
    /**
     * 奏书
     */
    MINI_STAR_12_LETTER_TO_KING("奏书") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            if (lifeBean.masterDirection(1).equals(Direction.DIRECTION_CW)) {
                return ZiWeiMinorStar.MINOR_STAR_CLOTH.getGround(lifeBean).shift(5);
            } else {
                return ZiWeiMinorStar.MINOR_STAR_CLOTH.getGround(lifeBean).shift(-5);
            }
        }
    },
    /**
     * 蜚廉
     */
    MINI_STAR_12_WRONG_MOUTH("蜚廉") {
        // Offset six in either direction; the constant reuses a display name that also belongs to
        // MINI_STAR_WRONG_MOUTH.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            if (lifeBean.masterDirection(1).equals(Direction.DIRECTION_CW)) {
                return ZiWeiMinorStar.MINOR_STAR_CLOTH.getGround(lifeBean).shift(6);
            } else {
                return ZiWeiMinorStar.MINOR_STAR_CLOTH.getGround(lifeBean).shift(-6);
            }
        }
    },/**
     * 喜神
     */
    MINI_STAR_12_JOY_GOD("喜神") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            if (lifeBean.masterDirection(1).equals(Direction.DIRECTION_CW)) {
                return ZiWeiMinorStar.MINOR_STAR_CLOTH.getGround(lifeBean).shift(7);
            } else {
                return ZiWeiMinorStar.MINOR_STAR_CLOTH.getGround(lifeBean).shift(-7);
            }
        }
    },/**
     * 病符
     */
    MINI_STAR_12_SICK_TICKET("病符") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            if (lifeBean.masterDirection(1).equals(Direction.DIRECTION_CW)) {
                return ZiWeiMinorStar.MINOR_STAR_CLOTH.getGround(lifeBean).shift(8);
            } else {
                return ZiWeiMinorStar.MINOR_STAR_CLOTH.getGround(lifeBean).shift(-8);
            }
        }
    },/**
     * 大耗
     */
    MINI_STAR_12_BIG_LOST("大耗") {
        // Offset nine; the display name matches MINI_STAR_BIG_LOST and MINI_STAR_LN_BIG_LOST,
        // although each uses a different rule.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            if (lifeBean.masterDirection(1).equals(Direction.DIRECTION_CW)) {
                return ZiWeiMinorStar.MINOR_STAR_CLOTH.getGround(lifeBean).shift(9);
            } else {
                return ZiWeiMinorStar.MINOR_STAR_CLOTH.getGround(lifeBean).shift(-9);
            }
        }
    },/**
     * 伏兵
     */
    MINI_STAR_12_ARMY_TRAP("伏兵") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            if (lifeBean.masterDirection(1).equals(Direction.DIRECTION_CW)) {
                return ZiWeiMinorStar.MINOR_STAR_CLOTH.getGround(lifeBean).shift(10);
            } else {
                return ZiWeiMinorStar.MINOR_STAR_CLOTH.getGround(lifeBean).shift(-10);
            }
        }
    },/**
     * 官府
     */
    MINI_STAR_12_GOVERNMENT("官府") {
        // Last entry of the cycle, at offset eleven. With offsets 0 through 11, each entry in the
        // cycle sits a distinct number of steps from MINOR_STAR_CLOTH.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            if (lifeBean.masterDirection(1).equals(Direction.DIRECTION_CW)) {
                return ZiWeiMinorStar.MINOR_STAR_CLOTH.getGround(lifeBean).shift(11);
            } else {
                return ZiWeiMinorStar.MINOR_STAR_CLOTH.getGround(lifeBean).shift(-11);
            }
        }
    },
    /**
     * 岁建
     */
    MINI_STAR_LN_YEAR_GOD("岁建") {
        // getGround passes the birth-year branch to getGroundBy. A caller can instead pass any
        // other branch to getGroundBy directly to apply the same rule to that branch.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getGroundBy(lifeBean.bornYearColumn().getGround());
        }

        // Starts at GROUND_0 and moves forward by the given branch index. The following LN entries
        // use the same pattern with start points GROUND_1 through GROUND_11.
        @Override
        public Ground getGroundBy(Ground ground) {
            return Ground.GROUND_0.shift(ground.getIndex());
        }
    },

    /**
     * 晦气
     */
    MINI_STAR_LN_NEGATIVE_MINDSET("晦气") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getGroundBy(lifeBean.bornYearColumn().getGround());
        }

        @Override
        public Ground getGroundBy(Ground ground) {
            return Ground.GROUND_1.shift(ground.getIndex());
        }
    },

    /**
     * 丧门
     */
    MINI_STAR_LN_LOST_DOOR("丧门") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getGroundBy(lifeBean.bornYearColumn().getGround());
        }

        @Override
        public Ground getGroundBy(Ground ground) {
            return Ground.GROUND_2.shift(ground.getIndex());
        }
    },

    /**
     * 贯索
     */
    MINI_STAR_LN_PENETRATION("贯索") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getGroundBy(lifeBean.bornYearColumn().getGround());
        }

        @Override
        public Ground getGroundBy(Ground ground) {
            return Ground.GROUND_3.shift(ground.getIndex());
        }
    },

    /**
     * 官符
     */
    MINI_STAR_LN_GOVERNMENT_TICKET("官符") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getGroundBy(lifeBean.bornYearColumn().getGround());
        }

        // Start point GROUND_4, four places further along the LN sequence than
        // MINI_STAR_LN_YEAR_GOD for the same input branch.
        @Override
        public Ground getGroundBy(Ground ground) {
            return Ground.GROUND_4.shift(ground.getIndex());
        }
    },
    /**
     * 小耗
     */
    MINI_STAR_LN_SMALL_LOST("小耗") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getGroundBy(lifeBean.bornYearColumn().getGround());
        }

        @Override
        public Ground getGroundBy(Ground ground) {
            return Ground.GROUND_5.shift(ground.getIndex());
        }
    },

    /**
     * 大耗
     */
    MINI_STAR_LN_BIG_LOST("大耗") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getGroundBy(lifeBean.bornYearColumn().getGround());
        }

        @Override
        public Ground getGroundBy(Ground ground) {
            return Ground.GROUND_6.shift(ground.getIndex());
        }
    },

    /**
     * 龙德
     */
    MINI_STAR_LN_DRAGON_ETHIC("龙德") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getGroundBy(lifeBean.bornYearColumn().getGround());
        }

        @Override
        public Ground getGroundBy(Ground ground) {
            return Ground.GROUND_7.shift(ground.getIndex());
        }
    },

    /**
     * 白虎
     */
    MINI_STAR_LN_WHITE_TIGER("白虎") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getGroundBy(lifeBean.bornYearColumn().getGround());
        }

        @Override
        public Ground getGroundBy(Ground ground) {
            return Ground.GROUND_8.shift(ground.getIndex());
        }
    },

    /**
     * 天德
     */
    MINI_STAR_LN_FATHER_GIFT("天德") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getGroundBy(lifeBean.bornYearColumn().getGround());
        }

        @Override
        public Ground getGroundBy(Ground ground) {
            return Ground.GROUND_9.shift(ground.getIndex());
        }
    },

    /**
     * 吊客
     */
    MINI_STAR_LN_PARENT_DIE("吊客") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getGroundBy(lifeBean.bornYearColumn().getGround());
        }

        @Override
        public Ground getGroundBy(Ground ground) {
            return Ground.GROUND_10.shift(ground.getIndex());
        }
    },

    /**
     * 病符
     */
    MINI_STAR_LN_SICK_TICKET("病符") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getGroundBy(lifeBean.bornYearColumn().getGround());
        }

        // Highest start point of the LN sequence. With starts 0–11, the twelve LN entries place
        // one input branch at twelve consecutive start offsets.
        @Override
        public Ground getGroundBy(Ground ground) {
            return Ground.GROUND_11.shift(ground.getIndex());
        }
    },

    /**
     * 将星
     */
    MINI_STAR_JQ_GENERAL_STAR("将星") {
        // Like the LN entries, delegates to getGroundBy with the birth-year branch so the same
        // table can be applied to other branches.
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getGroundBy(lifeBean.bornYearColumn().getGround());
        }

        // The twelve names repeat with period four, so only the branch index modulo 4 decides the
        // result; index 5 picks entry 5, which equals entry 1.
        @Override
        public Ground getGroundBy(Ground ground) {
            return Ground.getByDisplayName(
                    new String[]{
                            "子",
                            "酉",
                            "午",
                            "卯",
                            "子",
                            "酉",
                            "午",
                            "卯",
                            "子",
                            "酉",
                            "午",
                            "卯"}[ground.getIndex()]
            );
        }
    },

    /**
     * 攀鞍
     */
    MINI_STAR_JQ_CLIMB_HORSE("攀鞍") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getGroundBy(lifeBean.bornYearColumn().getGround());
        }

        // A period-four table like the rest of the JQ group, so indexes 0, 4 and 8 all map to its
        // first name.
        @Override
        public Ground getGroundBy(Ground ground) {
            return Ground.getByDisplayName(
                    new String[]{
                            "丑",
                            "戌",
                            "未",
                            "辰",
                            "丑",
                            "戌",
                            "未",
                            "辰",
                            "丑",
                            "戌",
                            "未",
                            "辰"}[ground.getIndex()]
            );
        }
    },

    /**
     * 岁驿
     */
    MINI_STAR_JQ_AGE_HORSE("岁驿") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getGroundBy(lifeBean.bornYearColumn().getGround());
        }

        @Override
        public Ground getGroundBy(Ground ground) {
            return Ground.getByDisplayName(
                    new String[]{
                            "寅",
                            "亥",
                            "申",
                            "巳",
                            "寅",
                            "亥",
                            "申",
                            "巳",
                            "寅",
                            "亥",
                            "申",
                            "巳"}[ground.getIndex()]
            );
        }
    },

    /**
     * 息神
     */
    MINI_STAR_JQ_REST_GOD("息神") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getGroundBy(lifeBean.bornYearColumn().getGround());
        }

        @Override
        public Ground getGroundBy(Ground ground) {
            return Ground.getByDisplayName(
                    new String[]{
                            "卯",
                            "子",
                            "酉",
                            "午",
                            "卯",
                            "子",
                            "酉",
                            "午",
                            "卯",
                            "子",
                            "酉",
                            "午"}[ground.getIndex()]
            );
        }
    },

    /**
     * 华盖
     */
    MINI_STAR_JQ_MYSTIC("华盖") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getGroundBy(lifeBean.bornYearColumn().getGround());
        }

        // Same period-four layout; the table is built anew on each call, and an index outside 0–11
        // throws.
        @Override
        public Ground getGroundBy(Ground ground) {
            return Ground.getByDisplayName(
                    new String[]{
                            "辰",
                            "丑",
                            "戌",
                            "未",
                            "辰",
                            "丑",
                            "戌",
                            "未",
                            "辰",
                            "丑",
                            "戌",
                            "未"}[ground.getIndex()]
            );
        }
    },

    /**
     * 劫煞
     */
    MINI_STAR_JQ_LITTLE_DISASTER("劫煞") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getGroundBy(lifeBean.bornYearColumn().getGround());
        }

        @Override
        public Ground getGroundBy(Ground ground) {
            return Ground.getByDisplayName(
                    new String[]{
                            "巳",
                            "寅",
                            "亥",
                            "申",
                            "巳",
                            "寅",
                            "亥",
                            "申",
                            "巳",
                            "寅",
                            "亥",
                            "申"}[ground.getIndex()]
            );
        }
    },

    /**
     * 灾煞
     */
    MINI_STAR_JQ_DISASTER("灾煞") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getGroundBy(lifeBean.bornYearColumn().getGround());
        }

        @Override
        public Ground getGroundBy(Ground ground) {
            return Ground.getByDisplayName(
                    new String[]{
                            "午",
                            "卯",
                            "子",
                            "酉",
                            "午",
                            "卯",
                            "子",
                            "酉",
                            "午",
                            "卯",
                            "子",
                            "酉"}[ground.getIndex()]
            );
        }
    },

    /**
     * 天煞
     */
    MINI_STAR_JQ_SKY_DISASTER("天煞") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getGroundBy(lifeBean.bornYearColumn().getGround());
        }

        @Override
        public Ground getGroundBy(Ground ground) {
            return Ground.getByDisplayName(
                    new String[]{
                            "未",
                            "辰",
                            "丑",
                            "戌",
                            "未",
                            "辰",
                            "丑",
                            "戌",
                            "未",
                            "辰",
                            "丑",
                            "戌"}[ground.getIndex()]
            );
        }
    },

    /**
     * 指背
     */
    MINI_STAR_JQ_BETRAY("指背") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getGroundBy(lifeBean.bornYearColumn().getGround());
        }

        // Another period-four table indexed by branch; only the branch index modulo 4 affects the
        // result.
        @Override
        public Ground getGroundBy(Ground ground) {
            return Ground.getByDisplayName(
                    new String[]{
                            "申",
                            "巳",
                            "寅",
                            "亥",
                            "申",
                            "巳",
                            "寅",
                            "亥",
                            "申",
                            "巳",
                            "寅",
                            "亥"}[ground.getIndex()]
            );
        }
    },

    /**
     * 咸池
     */
    MINI_STAR_JQ_BAD_ROMANCE("咸池") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getGroundBy(lifeBean.bornYearColumn().getGround());
        }

        @Override
        public Ground getGroundBy(Ground ground) {
            return Ground.getByDisplayName(
                    new String[]{
                            "酉",
                            "午",
                            "卯",
                            "子",
                            "酉",
                            "午",
                            "卯",
                            "子",
                            "酉",
                            "午",
                            "卯",
                            "子"}[ground.getIndex()]
            );
        }
    },

    /**
     * 月煞
     */
    MINI_STAR_JQ_MOON_MONSTER("月煞") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getGroundBy(lifeBean.bornYearColumn().getGround());
        }

        @Override
        public Ground getGroundBy(Ground ground) {
            return Ground.getByDisplayName(
                    new String[]{
                            "戌",
                            "未",
                            "辰",
                            "丑",
                            "戌",
                            "未",
                            "辰",
                            "丑",
                            "戌",
                            "未",
                            "辰",
                            "丑"}[ground.getIndex()]
            );
        }
    },

    /**
     * 亡神
     */
    MINI_STAR_JQ_DEAD_GOD("亡神") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getGroundBy(lifeBean.bornYearColumn().getGround());
        }

        // Last of the JQ group; like the others, it reads nothing from LifeBean beyond the branch
        // passed in.
        @Override
        public Ground getGroundBy(Ground ground) {
            return Ground.getByDisplayName(
                    new String[]{
                            "亥",
                            "申",
                            "巳",
                            "寅",
                            "亥",
                            "申",
                            "巳",
                            "寅",
                            "亥",
                            "申",
                            "巳",
                            "寅"}[ground.getIndex()]
            );
        }
    };

    /**
     * Default used by constants that do not override getGround, such as MINI_STAR_ANGEL and
     * MINI_STAR_SKY_HURT. It returns null, so callers must handle a null Ground.
     */
    @Override
    public Ground getGround(LifeBean lifeBean) {
        return null;
    }

    /**
     * Only the LN and JQ entries override this method; every other constant returns null here.
     */
    @Override
    public Ground getGroundBy(Ground ground) {
        return null;
    }

    /**
     * No constant overrides this method, so it returns null for every star.
     */
    @Override
    public Ground getSkyBy(Sky sky) {
        return null;
    }

    /**
     * Also never overridden, so it returns null for every constant.
     */
    @Override
    public Ground getColumnBy(Column column) {
        return null;
    }

    /**
     * The name passed to the constructor. Several constants share a name (for example
     * MINI_STAR_BIG_LOST, MINI_STAR_12_BIG_LOST and MINI_STAR_LN_BIG_LOST), so it does not
     * identify a constant uniquely.
     */
    private String displayName;
    /**
     * 能量
     */
    private ZiWeiStarEnergyLevel energyLevel;

    /**
     * Sets only the display name; energyLevel stays null until setEnergyLevel or withEnergyLevel
     * is called.
     */
    ZiWeiMiniStar(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Returns null if no level has been set on this constant.
     */
    public ZiWeiStarEnergyLevel getEnergyLevel() {
        return energyLevel;
    }

    /**
     * Each enum constant is a single shared instance, so this writes one value that every holder
     * of the constant sees, and a later call from any caller overwrites it.
     */
    public void setEnergyLevel(ZiWeiStarEnergyLevel energyLevel) {
        this.energyLevel = energyLevel;
    }

    /**
     * Sets the level and returns this same shared constant, not a copy, so chaining still changes
     * the level everyone sees.
     */
    public ZiWeiMiniStar withEnergyLevel(ZiWeiStarEnergyLevel level) {
        setEnergyLevel(level);
        return this;
    }

    /**
     * 是否存在这个星曜
     */
    public static boolean exist(String helpStarName) {
        // Scans values(), which builds a new array on each call, and returns true at the first
        // display name that matches. A duplicated name still returns true, and null returns false
        // because equals(null) is false.
        for (ZiWeiMiniStar miniStar : ZiWeiMiniStar.values()) {
            if (miniStar.getDisplayName().equals(helpStarName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The six names that isLuck treats as unlucky; none of them is the display name of a constant
     * in this enum.
     */
    private static final List<String> unLuckStar = Arrays.asList("铃星", "火星", "擎羊", "陀罗", "地空", "地劫");

    /**
     * 是否吉的小星曜
     */
    public static boolean isLuck(String miniStar) {
        // Returns true for any string not in the list, including names of stars outside this enum.
        // Because Arrays.asList(...).contains(null) is false here, null also counts as lucky.
        return !unLuckStar.contains(miniStar);
    }

}
