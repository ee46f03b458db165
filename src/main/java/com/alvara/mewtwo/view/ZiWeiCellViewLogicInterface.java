/*
 * Defines what a standard chart cell exposes so that other views can read it: its text views, its
 * star row layouts, its star counts, its background code and the ZiWeiCell behind it.
 * ZiWeiBigReactionCellViewLogic builds its enlarged copy only through these getters.
 */
package com.alvara.mewtwo.view;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.view.vh.RunningStarViewHolder;

import java.util.List;
import java.util.Map;

public interface ZiWeiCellViewLogicInterface {
	public TextView getTvNian();
	public TextView getTvYear();
	public TextView getTvSmallLimit();
	public TextView getTvAge();
	public TextView getTvDuration();
	public  TextView getTvTemple();
	public TextView getTvGround();
	public TextView getTvSky();
	public TextView getTvCenterName();
	public TextView getTvMonthSky();
	public TextView getTvTempleRelation();
	public List<RelativeLayout> getListStars();
	public void setFourReactionByBornSky(Map<String,String> map);
	public ZiWeiCell getCell();
	public List<RunningStarViewHolder> getRunningStarViewHolderList();
	/**
	 * Callers read getListStars().get(i) for every i below this count, so the list must hold at
	 * least that many rows.
	 */
	public int starNumber();
	public int starMinorNumber();
	public int starMiniNumber();
	public int starMajorNumber();
	public TextView getTvXian();
	/**
	 * ZiWeiBigReactionCellViewLogic draws a grey framed background for 1 to 4 and plain white for
	 * any other value.
	 */
	public int getCellBackgroundColor();

	public TextView getTvZan();

	public TextView getTvTS12();

	public TextView getTvJQ12();

	public TextView getTvSQ12();
	public TextView getTvPersist12();

	public TextView getTvShenGong();

	public TextView getTvLaiYin();
}
