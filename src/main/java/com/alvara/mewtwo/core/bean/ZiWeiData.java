package com.alvara.mewtwo.core.bean;

import com.alvara.mewtwo.core.utils.LunarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The running periods of a Zi Wei chart: the ten-year limits (大限) and the years (流年) in each.
 */
public class ZiWeiData {

    /**
     * One ten-year limit on one palace. yearStart is the calendar year of its first year.
     */
    public static class BigLimit {
        private int yearStart;
        private int ageStart;
        private int ageEnd;
        private Sky sky;
        private Ground ground;

        public void setYearStart(int yearStart) {
            this.yearStart = yearStart;
        }

        public int getAgeStart() {
            return ageStart;
        }

        public void setAgeStart(int ageStart) {
            this.ageStart = ageStart;
        }

        public int getAgeEnd() {
            return ageEnd;
        }

        public void setAgeEnd(int ageEnd) {
            this.ageEnd = ageEnd;
        }

        public void setSky(Sky sky) {
            this.sky = sky;
        }

        public void setGround(Ground ground) {
            this.ground = ground;
        }

        /**
         * The palace's stem and branch, e.g. 丙寅.
         */
        public String getColumnTitle() {
            return sky.getDisplayName() + ground.getDisplayName();
        }

        /**
         * The ten years of this limit, from yearStart on; year i goes with age ageStart + i.
         */
        public List<RunningYear> getYears() {
            List<RunningYear> years = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                years.add(new RunningYear(yearStart + i));
            }
            return years;
        }
    }

    /**
     * One calendar year with its stem and branch.
     */
    public static class RunningYear {
        private int year;
        private String skyGround;

        public RunningYear(int year) {
            this.year = year;
            this.skyGround = LunarUtil.cyclical(year);
        }

        public int getYear() {
            return year;
        }

        /**
         * E.g. 甲子.
         */
        public String getSkyGround() {
            return skyGround;
        }

        public Column getColumn() {
            return new Column(skyGround);
        }
    }
}
