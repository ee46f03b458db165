package com.alvara.mewtwo.view;

/**
 * A null title or bottom, age 0 and yearIdx -1 mean nothing is selected.
 */
public interface ZiWeiBigLimitViewLogicInterface {

    /**
     *
     * @param title 大限
     * @param bottom 流年
     * @param age 流年年份
     * @param yearIdx 第几个大限
     */
    void onClick(String title, String bottom, int age, int yearIdx);

}
