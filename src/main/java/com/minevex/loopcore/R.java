package com.minevex.loopcore;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int lp_centerTextColor = 0x7f03023e;
        public static final int lp_dividerTextColor = 0x7f03023f;
        public static final int lp_initialPosition = 0x7f030240;
        public static final int lp_isLoop = 0x7f030241;
        public static final int lp_itemsVisibleCount = 0x7f030242;
        public static final int lp_lineSpace = 0x7f030243;
        public static final int lp_outerTextColor = 0x7f030244;
        public static final int lp_scaleX = 0x7f030245;
        public static final int lp_textsize = 0x7f030246;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int LoopView_lp_centerTextColor = 0;
        public static final int LoopView_lp_dividerTextColor = 1;
        public static final int LoopView_lp_initialPosition = 2;
        public static final int LoopView_lp_isLoop = 3;
        public static final int LoopView_lp_itemsVisibleCount = 4;
        public static final int LoopView_lp_lineSpace = 5;
        public static final int LoopView_lp_outerTextColor = 6;
        public static final int LoopView_lp_scaleX = 7;
        public static final int LoopView_lp_textsize = 8;
        public static final int[] LoopView = {
                R.attr.lp_centerTextColor,
                R.attr.lp_dividerTextColor,
                R.attr.lp_initialPosition,
                R.attr.lp_isLoop,
                R.attr.lp_itemsVisibleCount,
                R.attr.lp_lineSpace,
                R.attr.lp_outerTextColor,
                R.attr.lp_scaleX,
                R.attr.lp_textsize
        };

        private styleable() {
        }
    }
}
