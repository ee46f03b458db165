/*
 * Callback through which a region picker returns the chosen province and its sub-area;
 * LunarPickDialog implements it to show and store the choice.
 */
package com.zendanex.blastoise.view;

import com.zendanex.blastoise.bean.RegionBean;

public interface OnRegionPickDialogListener
{
    void onRegionResult(RegionBean province, RegionBean area);
}
