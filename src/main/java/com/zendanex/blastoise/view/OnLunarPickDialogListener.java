/*
 * Receives the dialog's results. onResult fires on OK with month 1–12, day 1–30, hour 0–23, minute
 * 0–59, and null region fields when no region was picked. onRegionPickClick fires when the region
 * label is tapped.
 */
package com.zendanex.blastoise.view;

import com.zendanex.blastoise.bean.RegionBean;

import java.util.List;

public interface OnLunarPickDialogListener
{
    void onResult(int year, int month, int day, int hour, int minute,
                  boolean monthLeap, String provinceName, String cityName, String lng, String lat);

    /**
     * 地区选择
     *
     * @param regionList 省份列表（含下级城市）
     */
    void onRegionPickClick(List<RegionBean> regionList);
}
