/*
 * Callback pair for the date picker: onResult delivers the chosen date, time and optional region,
 * onRegionPickClick forwards the region list.
 */
package com.zendanex.blastoise.view;

import com.zendanex.blastoise.bean.RegionBean;

import java.util.List;

public interface OnSolarPickDialogListener {

    void onResult(int year, int month, int day, int hour, int minute, String province, String city, String lng, String lat);

    void onRegionPickClick(List<RegionBean> regionBeanList);
}
