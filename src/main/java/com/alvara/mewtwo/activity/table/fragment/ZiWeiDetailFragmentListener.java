package com.alvara.mewtwo.activity.table.fragment;

import com.alvara.mewtwo.core.bean.Column;

/**
 * 紫薇详情接口方法。
 */

public interface ZiWeiDetailFragmentListener {

    /**
     * 按下标返回柱。
     */
    Column getColumn(int index);

    /**
     * 当有格局被点击的时候。
     */
    void onGeJuClick();

    /**
     * 切换时间样式
     */
    void timeTypeSelected(int index);

    /**
     * 宫位的长按事件。
     */
    void onLongClick(int pos,int currentSeason);
}
