/*
 * Places each minor star on one of the grounds from birth data in a LifeBean: the hour branch, the
 * lunar month, or the birth year column's sky or ground. Each constant overrides only the lookups
 * it supports, and the enum-level defaults return null, so callers must use the method that
 * matches the star. 擎羊 and 陀罗 reuse 禄存's placement and step one ground away from it. The energy
 * level is a mutable field on the enum constant, so setEnergyLevel or withEnergyLevel changes it
 * for every holder of that constant.
 */
package com.alvara.mewtwo.core.bean;

import com.alvara.mewtwo.bean.LifeBean;

import java.util.Arrays;
import java.util.List;

public enum ZiWeiMinorStar implements ZiWeiStar {
    /**
     * 文昌 文曲
     */
    MINOR_STAR_CLEVER("文昌") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            // 文昌 counts backward from 戌 by the birth-hour index while 文曲 counts forward from 辰, so
            // hour index 2 means two steps back from 戌 and two steps forward from 辰.
            Ground self = lifeBean.groundTime().getGround();
            return Ground.getByDisplayName("戌").shift(-self.getIndex());
        }
    },
    MINOR_STAR_SKILL("文曲") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            Ground self = lifeBean.groundTime().getGround();
            return Ground.getByDisplayName("辰").shift(self.getIndex());
        }
    },
    /**
     * 左辅 右弼
     */
    MINOR_STAR_LEFT_SUPPORT("左辅") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            //取农历月
            int lunarMonth = lifeBean.getDoubleMonthLogicalMonth();
            // Month 1 lands on 辰 itself (shift 0); month 3 moves two steps forward.
            return Ground.getByDisplayName("辰").shift(lunarMonth - 1);
        }
    },
    MINOR_STAR_RIGHT_SUPPORT("右弼") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            //取农历月
            int lunarMonth = lifeBean.getDoubleMonthLogicalMonth();
            // Mirror of 左辅, counting backward from 戌, so month 1 also stays on 戌.
            return Ground.getByDisplayName("戌").shift(-(lunarMonth - 1));
        }
    },
    /**
     * 天魁 天钺
     */
    MINOR_STAR_HONOR("天魁") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            // getGround and getColumnBy both delegate to getSkyBy, so the sky table is the single
            // rule for this star.
            return getSkyBy(lifeBean.bornYearColumn().getSky());
        }

        @Override
        public Ground getSkyBy(Sky sky) {
            // Sky indices 2 and 3, and any index not listed, fall through to GROUND_11; e.g. sky
            // index 5 yields GROUND_0.
            if (sky.getIndex() == 0 || sky.getIndex() == 4 || sky.getIndex() == 6) {
                return Ground.GROUND_1;
            } else if (sky.getIndex() == 1 || sky.getIndex() == 5) {
                return Ground.GROUND_0;
            } else if (sky.getIndex() == 7) {
                return Ground.GROUND_2;
            } else if (sky.getIndex() == 8 || sky.getIndex() == 9) {
                return Ground.GROUND_3;
            }
            return Ground.GROUND_11;
        }

        @Override
        public Ground getColumnBy(Column column) {
            return getSkyBy(column.getSky());
        }
    },
    MINOR_STAR_HONOR1("天钺") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getSkyBy(lifeBean.bornYearColumn().getSky());
        }

        @Override
        public Ground getSkyBy(Sky sky) {
            // Same sky groups as 天魁 with different targets and GROUND_9 as default; e.g. sky index
            // 5 gives GROUND_8.
            if (sky.getIndex() == 0 || sky.getIndex() == 4 || sky.getIndex() == 6) {
                return Ground.GROUND_7;
            } else if (sky.getIndex() == 1 || sky.getIndex() == 5) {
                return Ground.GROUND_8;
            } else if (sky.getIndex() == 7) {
                return Ground.GROUND_6;
            } else if (sky.getIndex() == 8 || sky.getIndex() == 9) {
                return Ground.GROUND_5;
            }
            return Ground.GROUND_9;
        }

        @Override
        public Ground getColumnBy(Column column) {
            return getSkyBy(column.getSky());
        }
    },
    /**
     * 天马
     */
    MINOR_STAR_HORSE_CHANGE("天马") {

        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getGroundBy(lifeBean.bornYearColumn().getGround());
        }

        @Override
        public Ground getGroundBy(Ground ground) {
            // Year grounds are grouped in threes as the inline comments show; indices 3, 7, 11 and
            // any other value reach the final return, GROUND_5.
            if (ground.getIndex() == 2 || ground.getIndex() == 6 || ground.getIndex() == 10) {
                //寅午戌-申
                return Ground.GROUND_8;
            } else if (ground.getIndex() == 8 || ground.getIndex() == 0 || ground.getIndex() == 4) {
                //申子辰-寅
                return Ground.GROUND_2;
            } else if (ground.getIndex() == 5 || ground.getIndex() == 9 || ground.getIndex() == 1) {
                //巳酉丑-亥
                return Ground.GROUND_11;
            }
            //亥卯未   巳
            return Ground.GROUND_5;
        }

        @Override
        public Ground getColumnBy(Column column) {
            return getGroundBy(column.getGround());
        }

    },
    /**
     * 禄存
     */
    MINOR_STAR_CLOTH("禄存") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            return getSkyBy(lifeBean.bornYearColumn().getSky());
        }

        @Override
        public Ground getSkyBy(Sky sky) {
            // Sky index 9 and any unlisted index reach the final return, GROUND_0; e.g. sky index
            // 4 shares GROUND_5 with index 2.
            if (sky.getIndex() == 0) {
                //甲 寅
                return Ground.GROUND_2;
            } else if (sky.getIndex() == 1) {
                //乙 卯
                return Ground.GROUND_3;
            } else if (sky.getIndex() == 2 || sky.getIndex() == 4) {
                //丙戊 巳
                return Ground.GROUND_5;
            } else if (sky.getIndex() == 3 || sky.getIndex() == 5) {
                //丁己 午
                return Ground.GROUND_6;
            } else if (sky.getIndex() == 6) {
                //庚 申
                return Ground.GROUND_8;
            } else if (sky.getIndex() == 7) {
                //辛 酉
                return Ground.GROUND_9;
            } else if (sky.getIndex() == 8) {
                //壬 亥
                return Ground.GROUND_11;
            }
            //癸 子
            return Ground.GROUND_0;
        }

        @Override
        public Ground getColumnBy(Column column) {
            return getSkyBy(column.getSky());
        }
    },
    /**
     * 擎羊 陀罗
     */
    MINOR_STAR_FAILURE("擎羊") {
        // Steps one ground forward from 禄存's position, so sky index 0 puts 禄存 on GROUND_2 and 擎羊
        // one step past it.
        private Ground getGroundByClothStar(Ground ground) {
            return ground.shift(1);
        }

        @Override
        public Ground getGround(LifeBean lifeBean) {
            // getGround recomputes 禄存 from the LifeBean, while getGroundBy expects the caller to
            // pass 禄存's ground already found.
            Ground ground = MINOR_STAR_CLOTH.getGround(lifeBean);
            return getGroundByClothStar(ground);
        }

        @Override
        public Ground getGroundBy(Ground ground) {
            return getGroundByClothStar(ground);
        }

    },
    MINOR_STAR_HINDER("陀罗") {
        // One ground backward from 禄存, so 擎羊 and 陀罗 sit on either side of it.
        private Ground getGroundByClothStar(Ground ground) {
            return ground.shift(-1);
        }

        @Override
        public Ground getGround(LifeBean lifeBean) {
            Ground ground = MINOR_STAR_CLOTH.getGround(lifeBean);
            return getGroundByClothStar(ground);
        }

        @Override
        public Ground getGroundBy(Ground ground) {
            return getGroundByClothStar(ground);
        }

    },
    /**
     * 铃星 火星 地空 地劫
     */
    MINOR_STAR_INVISIBLE_PROBLEM("铃星") {

        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground yearGround = lifeBean.bornYearColumn().getGround();
            final Ground hour = lifeBean.groundTime().getGround();

            // Only 寅午戌 years (ground indices 2, 6, 10) start from 卯; every other year starts from
            // 戌, and both count forward by the hour index.
            if (yearGround.getIndex() == 2 || yearGround.getIndex() == 6 || yearGround.getIndex() == 10) {
                //寅午戌生人,起卯宫,顺数至自己生时为止。
                return Ground.getByDisplayName("卯").shift(hour.getIndex());
            }
            //申子辰生人,起戌宫,顺数至自己生时为止。
            //巳酉丑生人,起戌宫,顺数至自己生时为止。
            //亥卯未生人,起戌宫,顺数至自己生时为止。
            return Ground.getByDisplayName("戌").shift(hour.getIndex());
        }
    },

    MINOR_STAR_FIRE_BURN("火星") {
        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground yearGround = lifeBean.bornYearColumn().getGround();
            final Ground hour = lifeBean.groundTime().getGround();
            // Each year triad has its own starting ground, counted forward by the hour index;
            // ground indices 3, 7, 11 and any other value take the last branch, starting at 酉.
            if (yearGround.getIndex() == 2 || yearGround.getIndex() == 6 || yearGround.getIndex() == 10) {
                //寅午戌生人,起丑宫,顺数至自己生时为止。
                return Ground.getByDisplayName("丑").shift(hour.getIndex());
            } else if (yearGround.getIndex() == 8 || yearGround.getIndex() == 0 || yearGround.getIndex() == 4) {
                //申子辰生人,起寅宫,顺数至自己生时为止。
                return Ground.getByDisplayName("寅").shift(hour.getIndex());
            } else if (yearGround.getIndex() == 5 || yearGround.getIndex() == 9 || yearGround.getIndex() == 1) {
                //巳酉丑生人,起卯宫,顺数至自己生时为止。
                return Ground.getByDisplayName("卯").shift(hour.getIndex());
            } else {
                //亥卯未生人,起酉宫,顺数至自己生时为止。
                return Ground.getByDisplayName("酉").shift(hour.getIndex());
            }
        }
    },

    MINOR_STAR_EMPTY_GROUND("地空") {

        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground hour = lifeBean.groundTime().getGround();
            // 地空 counts backward and 地劫 forward from 亥, so hour index 0 puts both on 亥 and each
            // later hour moves them one step further apart in opposite directions.
            return Ground.getByDisplayName("亥").shift(-hour.getIndex());
        }

    },
    MINOR_STAR_GROUND_DISASTER("地劫") {

        @Override
        public Ground getGround(LifeBean lifeBean) {
            final Ground hour = lifeBean.groundTime().getGround();
            return Ground.getByDisplayName("亥").shift(hour.getIndex());
        }

    };

    private String displayName;
    private ZiWeiStarEnergyLevel energyLevel;

    ZiWeiMinorStar(String displayName) {
        // energyLevel stays null until set.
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
     * Returns the same shared constant after changing its level, not a copy.
     */
    public ZiWeiMinorStar withEnergyLevel(ZiWeiStarEnergyLevel energyLevel) {
        this.setEnergyLevel(energyLevel);
        return this;
    }

    public static boolean exist(final String displayName) {
        // Linear scan over values() comparing display names; a name that matches no constant gives
        // false.
        final ZiWeiMinorStar[] stars = ZiWeiMinorStar.values();
        for (ZiWeiMinorStar star : stars) {
            if (star.getDisplayName().equals(displayName)) return true;

        }
        return false;
    }

    public static boolean isLuck(String displayName) {
        // Returns false only for these six names; any other string, including names outside this
        // enum, yields true.
        final List<String> starNameList = Arrays.asList("铃星", "火星", "擎羊", "陀罗", "地空", "地劫");
        return !starNameList.contains(displayName);
    }

    @Override
    public Ground getSkyBy(Sky sky) {
        // Defaults for constants without an override; e.g. getSkyBy on 文昌 returns null.
        return null;
    }

    @Override
    public Ground getColumnBy(Column column) {
        return null;
    }

    @Override
    public Ground getGround(LifeBean lifeBean) {
        return null;
    }

    @Override
    public Ground getGroundBy(Ground ground) {
        return null;
    }
}
