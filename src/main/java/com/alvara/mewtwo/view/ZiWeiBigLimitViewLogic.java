/*
 * Drives two rows of ten cells: one lists age ranges read from ZiWeiTableUtil's big limit list,
 * the other lists the ten years of one entry of that list. Selection lives in flagXian and
 * flagNian, with -1 meaning nothing is chosen. The click listeners toggle these flags, repaint
 * both rows and then call itemClick, which reports the current choice through
 * ZiWeiBigLimitViewLogicInterface. Picking a big limit reloads the year row from it, and picking a
 * year while no big limit is chosen selects the first one. setBigLimitSelect and clearSelectState
 * change the highlight without calling the listener.
 */
package com.alvara.mewtwo.view;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.core.bean.ZiWeiData;
import com.alvara.mewtwo.core.utils.ZiWeiTableUtil;

import java.util.List;

public class ZiWeiBigLimitViewLogic {

    private View viewContainer;
    private ZiWeiTableUtil ziWeiTableUtil;

    private ZiWeiBigLimitViewLogicInterface ziWeiBigLimitViewLogicInterface;

    /**
     * Fixed at ten cells each; setupData and runningYear read entries 0 to 9, so the data lists
     * need at least ten elements or get throws IndexOutOfBoundsException.
     */
    private TextView[] tvBigLimit = new TextView[10];
    private TextView[] tvRunningYear = new TextView[10];
    private LinearLayout layoutDuration;
    private LinearLayout layoutYear;

    public ZiWeiBigLimitViewLogic(View container, ZiWeiTableUtil util) {
        this.viewContainer = container;
        this.ziWeiTableUtil = util;

        //大限
        tvBigLimit[0] = (TextView) container.findViewById(R.id.tv_zw_big_limit_1);
        tvBigLimit[1] = (TextView) container.findViewById(R.id.tv_zw_big_limit_2);
        tvBigLimit[2] = (TextView) container.findViewById(R.id.tv_zw_big_limit_3);
        tvBigLimit[3] = (TextView) container.findViewById(R.id.tv_zw_big_limit_4);
        tvBigLimit[4] = (TextView) container.findViewById(R.id.tv_zw_big_limit_5);
        tvBigLimit[5] = (TextView) container.findViewById(R.id.tv_zw_big_limit_6);
        tvBigLimit[6] = (TextView) container.findViewById(R.id.tv_zw_big_limit_7);
        tvBigLimit[7] = (TextView) container.findViewById(R.id.tv_zw_big_limit_8);
        tvBigLimit[8] = (TextView) container.findViewById(R.id.tv_zw_big_limit_9);
        tvBigLimit[9] = (TextView) container.findViewById(R.id.tv_zw_big_limit_10);
        //流年
        tvRunningYear[0] = (TextView) container.findViewById(R.id.tv_zw_year_1);
        tvRunningYear[1] = (TextView) container.findViewById(R.id.tv_zw_year_2);
        tvRunningYear[2] = (TextView) container.findViewById(R.id.tv_zw_year_3);
        tvRunningYear[3] = (TextView) container.findViewById(R.id.tv_zw_year_4);
        tvRunningYear[4] = (TextView) container.findViewById(R.id.tv_zw_year_5);
        tvRunningYear[5] = (TextView) container.findViewById(R.id.tv_zw_year_6);
        tvRunningYear[6] = (TextView) container.findViewById(R.id.tv_zw_year_7);
        tvRunningYear[7] = (TextView) container.findViewById(R.id.tv_zw_year_8);
        tvRunningYear[8] = (TextView) container.findViewById(R.id.tv_zw_year_9);
        tvRunningYear[9] = (TextView) container.findViewById(R.id.tv_zw_year_10);
        //大限布局
        layoutDuration = (LinearLayout) container.findViewById(R.id.layout_big_limit_duration);
        //流年布局
        layoutYear = (LinearLayout) container.findViewById(R.id.layout_big_limit_year);

        // Runs last so every array slot is filled first; the listener is still null at this point,
        // and setupData does not notify it anyway.
        setupData();
    }

    public void setZiWeiBigLimitViewLogicInterface(ZiWeiBigLimitViewLogicInterface inter) {
        this.ziWeiBigLimitViewLogicInterface = inter;
    }

    /**
     * GONE also frees the row's space in the layout; selection is not touched.
     */
    public void showRunYears(boolean show) {
        if (show) {
            layoutYear.setVisibility(View.VISIBLE);
        } else {
            layoutYear.setVisibility(View.GONE);
        }
    }

    private void setupData() {
        List<ZiWeiData.BigLimit> bl = ziWeiTableUtil.getBigLimitList();
        for (int idx = 0; idx < 10; idx++) {
            ZiWeiData.BigLimit xian = bl.get(idx);
            StringBuilder sbBigLimit = new StringBuilder();
            // Label is the age range as start~end, a newline, then the column title followed by 限.
            sbBigLimit.append(xian.getAgeStart()).append("~");
            sbBigLimit.append(xian.getAgeEnd()).append("\n");
            sbBigLimit.append(xian.getColumnTitle()).append("限");
            tvBigLimit[idx].setText(sbBigLimit.toString());
            // The index tag is what the click listener reads back to know which cell was hit.
            tvBigLimit[idx].setTag(idx);
            tvBigLimit[idx].setOnClickListener(onBigLimitClickListener);
            // Before any selection, the year row shows the first big limit's years.
            if (idx == 0) {
                runningYear(xian);
            }
        }
    }

    /**
     * Index 0 to 9 of the selected big limit and year cell, or -1 for none; itemClick reads the
     * year at flagNian from the entry at flagXian.
     */
    int flagXian = -1;
    int flagNian = -1;

    private View.OnClickListener onBigLimitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int idx = (Integer) v.getTag();
            // A second click on the selected cell clears both selections and returns the year row
            // to the first big limit.
            if (flagXian == idx) {
                flagXian = -1;
                flagNian = -1;
                ZiWeiData.BigLimit xian = ziWeiTableUtil.getBigLimitList().get(0);
                runningYear(xian);
                //如果是选中状态再次点击
                for (int i = 0; i < 10; i++) {
                    tvBigLimit[i].setTextColor(Color.BLACK);
                    tvBigLimit[i].setBackgroundResource(R.drawable.bg_white_frame);
                    tvRunningYear[i].setTextColor(Color.BLACK);
                    tvRunningYear[i].setBackgroundResource(R.drawable.bg_white_frame);
                }
            } else {
                // A new big limit drops any year choice, because the year row is reloaded with
                // that entry's years.
                flagXian = idx;
                flagNian = -1;
                ZiWeiData.BigLimit xian = ziWeiTableUtil.getBigLimitList().get(idx);
                runningYear(xian);
                for (int i = 0; i < 10; i++) {
                    if (i == idx) {
                        tvBigLimit[i].setTextColor(Color.WHITE);
                        tvBigLimit[i].setBackgroundResource(R.drawable.bg_c9b697_frame);
                    } else {
                        tvBigLimit[i].setTextColor(Color.BLACK);
                        tvBigLimit[i].setBackgroundResource(R.drawable.bg_white_frame);
                    }

                    tvRunningYear[i].setTextColor(Color.BLACK);
                    tvRunningYear[i].setBackgroundResource(R.drawable.bg_white_frame);
                }
            }
            itemClick();
        }
    };

    /**
     * Rewrites the ten year cells from the given entry: cell idx shows the year, then getSkyGround
     * and the age ageStart + idx. The 岁 suffix is added only for ages up to 10, so ageStart 6
     * gives 6岁 to 10岁 in cells 0 to 4 and bare 11 to 15 after. Tags and listeners are reset on
     * each call, but highlights are left as they are.
     */
    public void runningYear(ZiWeiData.BigLimit xian) {
        List<ZiWeiData.RunningYear> ny = xian.getYears();
        for (int idx = 0; idx < 10; idx++) {
            ZiWeiData.RunningYear year = ny.get(idx);
            int age = xian.getAgeStart() + idx;
            StringBuilder sb = new StringBuilder();
            sb.append(year.getYear()).append("年\n");
            sb.append(year.getSkyGround()).append(age).append(age > 10 ? "" : "岁");
            tvRunningYear[idx].setText(sb.toString());
            tvRunningYear[idx].setTag(idx);
            tvRunningYear[idx].setOnClickListener(onRunningYearClickListener);
        }
    }

    /**
     * Highlights one big limit and stores it in flagXian, but leaves flagNian, the year row's
     * contents and the listener untouched.
     */
    public void setBigLimitSelect(int idx) {
        flagXian = idx;
        for (int i = 0; i < 10; i++) {
            if (i == flagXian) {
                tvBigLimit[i].setTextColor(Color.WHITE);
                tvBigLimit[i].setBackgroundResource(R.drawable.bg_c9b697_frame);
            } else {
                tvBigLimit[i].setTextColor(Color.BLACK);
                tvBigLimit[i].setBackgroundResource(R.drawable.bg_white_frame);
            }
        }
    }

    private View.OnClickListener onRunningYearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int idx = (Integer) v.getTag();
            // Clicking the selected year clears only the year choice; the big limit stays
            // selected.
            if (flagNian == idx) {
                flagNian = -1;
                for (int i = 0; i < 10; i++) {
                    tvRunningYear[i].setTextColor(Color.BLACK);
                    tvRunningYear[i].setBackgroundResource(R.drawable.bg_white_frame);
                }
            } else {
                // itemClick reads a year only through a selected big limit, so entry 0 becomes the
                // selection when none is chosen.
                if (flagXian == -1) {
                    flagXian = 0;
                    for (int i = 0; i < 10; i++) {
                        if (i == flagXian) {
                            tvBigLimit[i].setTextColor(Color.WHITE);
                            tvBigLimit[i].setBackgroundResource(R.drawable.bg_c9b697_frame);
                        } else {
                            tvBigLimit[i].setTextColor(Color.BLACK);
                            tvBigLimit[i].setBackgroundResource(R.drawable.bg_white_frame);
                        }
                    }
                }
                flagNian = idx;
                for (int i = 0; i < 10; i++) {
                    if (i == idx) {
                        tvRunningYear[i].setTextColor(Color.WHITE);
                        tvRunningYear[i].setBackgroundResource(R.drawable.bg_c9b697_frame);
                    } else {
                        tvRunningYear[i].setTextColor(Color.BLACK);
                        tvRunningYear[i].setBackgroundResource(R.drawable.bg_white_frame);
                    }
                }
            }
            itemClick();
        }
    };

    /**
     * Sends a null title when no big limit is chosen, and a null bottom with age 0 when no year is
     * chosen. The age argument carries getYear of the chosen year, and the last argument is
     * flagXian. Nothing is sent while no listener is set.
     */
    private void itemClick() {
        String title = null;
        String bottom = null;
        int age = 0;
        if (flagXian != -1) {
            ZiWeiData.BigLimit xian = ziWeiTableUtil.getBigLimitList().get(flagXian);
            title = xian.getColumnTitle();
            if (flagNian != -1) {
                bottom = xian.getYears().get(flagNian).getSkyGround();
                age = xian.getYears().get(flagNian).getYear();
            }
        }
        if (ziWeiBigLimitViewLogicInterface != null) {
            ziWeiBigLimitViewLogicInterface.onClick(title, bottom, age, flagXian);
        }
    }

    /**
     * Resets both flags and all highlights without reloading the year row or calling the listener.
     */
    public void clearSelectState(){
        flagXian = -1;
        flagNian = -1;
        for (TextView tv: tvBigLimit) {
            tv.setTextColor(Color.BLACK);
            tv.setBackgroundResource(R.drawable.bg_white_frame);
        }
        for (TextView tv: tvRunningYear) {
            tv.setTextColor(Color.BLACK);
            tv.setBackgroundResource(R.drawable.bg_white_frame);
        }
    }

}
