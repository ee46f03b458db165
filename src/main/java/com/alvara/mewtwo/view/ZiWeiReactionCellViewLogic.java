/*
 * Renders one cell of a Zi Wei chart inside an already inflated view and tracks the four-reaction
 * markers shown on its stars. The constructor binds the cell's fixed labels and fills them.
 * general() then builds one vertical column per major and minor star, left to right, and fills
 * listStars and listStarsName in that order. The setFourReaction methods and setSelfCellReaction
 * work only on those two lists, so they show nothing until general() has run. Each reaction setter
 * redraws one badge row of every column and records, in a public map, which star carries each
 * reaction, for callers to read through the getters.
 */
package com.alvara.mewtwo.view;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.table.view.ZiWeiReactionItemArrowLineView;
import com.alvara.mewtwo.bean.ZiWeiReactionArrowLineBean;
import com.alvara.mewtwo.common.Const_ZW;
import com.alvara.mewtwo.common.ViewUtil;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiData;
import com.alvara.mewtwo.core.bean.ZiWeiMajorStar;
import com.alvara.mewtwo.core.bean.ZiWeiMiniStar;
import com.alvara.mewtwo.core.bean.ZiWeiMinorStar;
import com.alvara.mewtwo.core.bean.ZiWeiStarEnergyLevel;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;
import com.alvara.mewtwo.view.vh.RunningStarViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZiWeiReactionCellViewLogic implements ZiWeiCellViewLogicInterface {
	private View pan;
	private ZiWeiCell cell;

	private int cellWidth;
	private int cellHeight;
	private int cellValidWidth;

	public RelativeLayout layoutContainer;// 容器
	private LinearLayout layoutRunStars;// 列表星星容器

	
	private int starNormalWidth = 0;// 每个星的x尺寸
	
	/**
	 * Left and top offset of the first star column. lastX is also the running x position:
	 * general() advances it by one column width per star, so a second call would place new columns
	 * after the existing ones rather than over them.
	 */
	private float lastX = 5;
	private float lastY = 5;

	private List<RunningStarViewHolder> runningStarViewHolderList = new ArrayList<RunningStarViewHolder>();
	/**
	 * Columns in creation order, major stars first. The reaction setters read badge views from
	 * each column by child index.
	 */
	private List<RelativeLayout> listStars = new ArrayList<RelativeLayout>();// 宫内所有
	/**
	 * Star names at the same indexes as listStars. setSelfCellReaction uses the index to place
	 * each arrow under its column.
	 */
	private List<String> listStarsName = new ArrayList<String>();// 宫内所有

	/**
	 * Last colorType passed to setBackgroundColor, returned by getCellBackgroundColor; it is 0
	 * until that call.
	 */
	private int cellBackgroundColor = 0;

	private TextView tvShenGong;
	private TextView tvTemple1;
	private TextView tvTemple2;
	private TextView tvGround;
	private TextView tvSky;
	private TextView tvDuration;
	private TextView tvXian;
	private TextView tvAge;
	private TextView tvZhan;
	private TextView tvCenterName;
	private TextView tvLaiYin;
	
	public ZiWeiReactionCellViewLogic(View mPan, ZiWeiCell mCell, int width, int height) {
		pan = mPan;
		cell = mCell;
		cellWidth = width;
		cellHeight = height;
		// The usable width leaves the 5 px start offset on both sides, and the default column
		// width fits six columns. For example, a 130 px cell gives 120 px usable and 20 px per
		// star.
		cellValidWidth = cellWidth - (int)lastX * 2;
		starNormalWidth = cellValidWidth / 6;// 最多放6个
		
		layoutContainer = (RelativeLayout) pan.findViewById(R.id.layout_container);
		
		tvShenGong = (TextView) pan.findViewById(R.id.tv_shengong);
		tvTemple1 = (TextView) pan.findViewById(R.id.tv_zw_temple1);
		tvTemple2 = (TextView) pan.findViewById(R.id.tv_zw_temple2);
		tvGround = (TextView) pan.findViewById(R.id.tv_zw_ground);
		tvSky = (TextView) pan.findViewById(R.id.tv_zw_sky);
		tvDuration = (TextView) pan.findViewById(R.id.tv_zw_duration);
		tvXian = (TextView) pan.findViewById(R.id.tv_zw_xian);
		tvAge = (TextView) pan.findViewById(R.id.tv_zw_age);
		tvZhan = (TextView) pan.findViewById(R.id.tv_zw_zhan);
		tvCenterName = (TextView) pan.findViewById(R.id.tv_center_name);
		tvLaiYin = (TextView) pan.findViewById(R.id.tv_laiyin);

		// The first temple's display name is split into its first two characters, one per label,
		// so that name needs at least two characters or substring throws.
		tvTemple1.setText(((ZiWeiTemple) cell.getTemples().get(0)).getDisplayName().substring(0, 1));
		tvTemple2.setText(((ZiWeiTemple) cell.getTemples().get(0)).getDisplayName().substring(1, 2));
		tvGround.setText(cell.getGround().getDisplayName());
		tvSky.setText(cell.getSky().getDisplayName());
		tvDuration.setText(cell.getAgeStart() + "~" + cell.getAgeEnd());

		// The body-palace marker shows only when the cell holds exactly two temples.
		if (cell.getTemples().size() == 2) {
			tvShenGong.setVisibility(View.VISIBLE);
		} else {
			tvShenGong.setVisibility(View.GONE);
		}
	}

	/**
	 * Places a column for each major star and then each minor star, all on one row at lastY; mini
	 * stars get no column. Columns keep the six-per-row width unless the stars would overflow, in
	 * which case they share the usable width equally.
	 */
	public void general() {

		int starCurrentWidth = starNormalWidth;

		int sc = starNumber();// 星星数
		// With 120 px usable and 8 stars, 20 × 8 = 160 exceeds 120, so each column shrinks to 120
		// / 8 = 15 px. With 5 stars the 20 px width stays.
		if (starCurrentWidth * sc > cellValidWidth) {
			starCurrentWidth = cellValidWidth / sc;
		}

		// 生成主星
		List<ZiWeiMajorStar> stars = cell.getMajorStars();
		for (int i = 0; i < stars.size(); i++) {
			ZiWeiMajorStar s = stars.get(i);
			RelativeLayout layout = layoutStar(starCurrentWidth, s.getDisplayName(), s.getEnergyLevel());
			listStars.add(layout);
			layout.setX(lastX);
			layout.setY(lastY);
			layoutContainer.addView(layout);
			lastX+=starCurrentWidth;
			listStarsName.add(s.getDisplayName());
		}

		// 生成辅星
		List<ZiWeiMinorStar> minorStars = cell.getMinorStars();
		for (int i = 0; i < minorStars.size(); i++) {
			ZiWeiMinorStar s = minorStars.get(i);
			RelativeLayout layout = layoutStar(starCurrentWidth, s.getDisplayName(), s.getEnergyLevel());
			listStars.add(layout);
			layout.setX(lastX);
			layout.setY(lastY);
			layoutContainer.addView(layout);
			lastX+=starCurrentWidth;
			listStarsName.add(s.getDisplayName());
		}
	}

	// 生成一颗星的icon
	private RelativeLayout layoutStar(int width, String name, ZiWeiStarEnergyLevel energy) {
		int sx = 0;
		int sy = 0;
		
		ZiWeiStarEnergyLevel energyLevel = Const_ZW.getStarEnergyWithGround(name, cell.getGround().getIndex());
		RelativeLayout layout = new RelativeLayout(pan.getContext());
		layout.setTag(name);

		TextView tv1 = new TextView(pan.getContext());
		tv1.setTag("tx"+"1");
		tv1.setText(name.substring(0, 1));
		// Text size in pixels equals the column width, so the characters shrink along with the
		// columns when many stars share a cell.
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, width);
		tv1.setTextColor(getTextColor(name));
		tv1.setGravity(Gravity.CENTER);
		tv1.setX(sx);
		tv1.setY(sy);
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(width, width + 10);
		layout.addView(tv1, 0, p1);

		sy += width + 10;
		
		TextView tv2 = new TextView(pan.getContext());
		tv2.setTag("tx"+"2");
		// The star name must be at least two characters long, or substring throws.
		tv2.setText(name.substring(1, 2));
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, width);
		tv2.setTextColor(getTextColor(name));
		tv2.setGravity(Gravity.CENTER);
		tv2.setX(sx);
		tv2.setY(sy);
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(width, width + 10);
		layout.addView(tv2, 1, p2);

		sy += width + 10;
		
		TextView tv3 = new TextView(pan.getContext());
		tv3.setTag("tx"+"3");
		tv3.setText("");
		tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, width - 2);
		tv3.setTextColor(Color.GRAY);
		tv3.setGravity(Gravity.CENTER);
		tv3.setX(sx);
		tv3.setY(sy);
		// When Const_ZW has no brightness for this star at this ground index, the third row stays
		// empty.
		if (energyLevel != null) {
			tv3.setText(energyLevel.getDisplayName());
		}
		LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(width, width + 10);
		layout.addView(tv3, 2, p3);

		sy += width + 10;
		
		TextView tv4 = new TextView(pan.getContext());
		tv4.setTag("tx"+"4");
		tv4.setBackgroundColor(Color.parseColor("#f45a58"));
		tv4.setText("禄");
		tv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, width - 5);
		tv4.setTextColor(Color.WHITE);
		tv4.setGravity(Gravity.CENTER);
		tv4.setX(sx);
		tv4.setY(sy);
		// Badges start hidden. setFourReactionByBornSky, ByLimitSky and ByYearSky show rows 3, 4
		// and 5 when a star carries a reaction.
		tv4.setVisibility(View.INVISIBLE);
		LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams(width, width + 5);
		layout.addView(tv4, 3, p4);

		sy += width + 8;
		
		TextView tv5 = new TextView(pan.getContext());
		tv5.setTag("tx"+"5");
		tv5.setBackgroundColor(Color.parseColor("#dd8f06"));
		tv5.setText("权");
		tv5.setTextSize(TypedValue.COMPLEX_UNIT_PX, width - 5);
		tv5.setTextColor(Color.WHITE);
		tv5.setGravity(Gravity.CENTER);
		tv5.setX(sx);
		tv5.setY(sy);
		tv5.setVisibility(View.INVISIBLE);
		LinearLayout.LayoutParams p5 = new LinearLayout.LayoutParams(width, width + 5);
		layout.addView(tv5, 4, p5);

		sy += width + 8;
		
		TextView tv6 = new TextView(pan.getContext());
		tv6.setTag("tx"+"6");
		tv6.setBackgroundColor(Color.parseColor("#1889e9"));
		tv6.setText("科");
		tv6.setTextSize(TypedValue.COMPLEX_UNIT_PX, width - 5);
		tv6.setTextColor(Color.WHITE);
		tv6.setGravity(Gravity.CENTER);
		tv6.setX(sx);
		tv6.setY(sy);
		tv6.setVisibility(View.INVISIBLE);
		LinearLayout.LayoutParams p6 = new LinearLayout.LayoutParams(width, width + 5);
		layout.addView(tv6, 5, p6);

		sy += width + 8;
		
		// The column height is the sum of the row offsets, 3 × (width + 10) + 3 × (width + 8). For
		// example, a 20 px width gives 174 px.
		LinearLayout.LayoutParams pg = new LinearLayout.LayoutParams(width, sy);
		layout.setLayoutParams(pg);
		return layout;
	}

	/**
	 * Colours the name by star class: dark red by default, purple or black for minor stars
	 * depending on luck, and blue or black for mini stars. The mini-star check runs last, so it
	 * decides the colour for a name that both classes know.
	 */
	public static int getTextColor(String name) {
		int color = Color.parseColor("#861700");
		if (ZiWeiMinorStar.exist(name)) {// 辅星
			if (ZiWeiMinorStar.isLuck(name)) {
				color = Color.parseColor("#9f4a9f");
			} else {
				color = Color.parseColor("#000000");
			}
		}
		if (ZiWeiMiniStar.exist(name)) {// 小星
			if (ZiWeiMiniStar.isLuck(name)) {
				color = Color.parseColor("#2482e2");
			} else {
				color = Color.parseColor("#000000");
			}
		}
		return color;
	}

	public void setRunningYear(ZiWeiData.RunningYear year, int age) {
		tvAge.setText(year.getYear() + "年" + age + "岁");
	}

	/**
	 * setFourReactionByCellClick treats an empty limit label as having no running-palace text and
	 * then leaves mapReactionClick3 unset.
	 */
	public void clearRunningData() {
		tvAge.setText("");
		tvXian.setText("");
	}

	public void setXianText(String text) {
		tvXian.setText(text);
	}

	@Override
	public void setFourReactionByBornSky(Map<String, String> map) {

		for (RelativeLayout layout : listStars) {
			String starName = (String) layout.getTag();
			TextView tv = (TextView) layout.getChildAt(3);
			tv.setText("");
			tv.setVisibility(View.INVISIBLE);
			if (map != null && map.containsKey(starName)) {
				tv.setText(map.get(starName));
				// These colours replace the red set in layoutStar. A reaction other than these
				// four keeps whatever background the badge last had.
				if (map.get(starName).equals("禄")) {
					tv.setBackgroundColor(Color.parseColor("#3b9033"));
				}
				if (map.get(starName).equals("权")) {
					tv.setBackgroundColor(Color.parseColor("#800190"));
				}
				if (map.get(starName).equals("科")) {
					tv.setBackgroundColor(Color.parseColor("#1173de"));
				}
				if (map.get(starName).equals("忌")) {
					tv.setBackgroundColor(Color.parseColor("#f53f31"));
				}
				tv.setVisibility(View.VISIBLE);
				if (mapReactionBornYear == null) {
					mapReactionBornYear = new HashMap<String, String>();
				}
				mapReactionBornYear.put(map.get(starName), starName);
			}
		}
	}

	/**
	 * Follows the same pattern on row 4, but mapReactionBigLimit is cleared first, so it holds
	 * only this call's stars. The badge keeps the orange background from layoutStar whatever the
	 * reaction text.
	 */
	public void setFourReactionByLimitSky(Map<String, String> map) {
		mapReactionBigLimit = null;
		for (RelativeLayout layout : listStars) {
			String starName = (String) layout.getTag();
			TextView tv = (TextView) layout.getChildAt(4);
			tv.setText("");
			tv.setVisibility(View.INVISIBLE);
			if (map != null && map.containsKey(starName)) {
				tv.setText(map.get(starName));
				tv.setVisibility(View.VISIBLE);
				if (mapReactionBigLimit == null) {
					mapReactionBigLimit = new HashMap<String, String>();
				}
				mapReactionBigLimit.put(map.get(starName), starName);
			}
		}

	}

	/**
	 * Follows the same pattern on row 5 with mapReactionRunYear, cleared first. The badge keeps
	 * the blue background from layoutStar.
	 */
	public void setFourReactionByYearSky(Map<String, String> map) {
		mapReactionRunYear = null;
		for (RelativeLayout layout : listStars) {
			String starName = (String) layout.getTag();
			TextView tv = (TextView) layout.getChildAt(5);
			tv.setText("");
			tv.setVisibility(View.INVISIBLE);
			if (map != null && map.containsKey(starName)) {
				tv.setText(map.get(starName));
				tv.setVisibility(View.VISIBLE);

				if (mapReactionRunYear == null) {
					mapReactionRunYear = new HashMap<String, String>();
				}
				mapReactionRunYear.put(map.get(starName), starName);
			}
		}
	}
	/**
	 * These maps run from reaction character to star name, except mapReactionClick, which maps to
	 * this cell's first temple name, and mapReactionClick3, which maps to the limit label text.
	 */
	public Map<String, String> mapReactionBornYear = null;
	public Map<String, String> mapReactionBigLimit = null;
	public Map<String, String> mapReactionRunYear = null;
	public Map<String, String> mapReactionClick = null;
	public Map<String, String> mapReactionClick2 = null;
	public Map<String, String> mapReactionClick3 = null;
	public Map<String, String> mapReactionClick4 = null;

	/**
	 * Resets the two name rows of every column to their normal colours, then highlights the rows
	 * of each star in the map with white text on the reaction colour. Any reaction other than 权, 科
	 * or 忌, including 禄, gets the green default.
	 */
	public void setFourReactionByCellClick(Map<String, String> map) {
		mapReactionClick = null;
		mapReactionClick2 = null;
		mapReactionClick3 = null;
		mapReactionClick4 = null;

		for (RelativeLayout layout : listStars) {
			String starName = (String) layout.getTag();
			TextView tx1 = (TextView) layout.getChildAt(0);// 第一个字
			TextView tx2 = (TextView) layout.getChildAt(1);// 第二个字

			tx1.setTextColor(getTextColor(starName));
			tx2.setTextColor(getTextColor(starName));
			tx1.setBackgroundColor(Color.TRANSPARENT);
			tx2.setBackgroundColor(Color.TRANSPARENT);

			if (map != null && map.containsKey(starName)) {
				tx1.setTextColor(Color.WHITE);
				tx2.setTextColor(Color.WHITE);

				String rea = map.get(starName);
				int color = Color.parseColor("#3b9033");
				if (rea.equals("权")) {
					color = Color.parseColor("#800190");
				}
				if (rea.equals("科")) {
					color = Color.parseColor("#1173de");
				}
				if (rea.equals("忌")) {
					color = Color.parseColor("#f53f31");
				}
				tx1.setBackgroundColor(color);
				tx2.setBackgroundColor(color);

				if (mapReactionClick == null) {
					mapReactionClick = new HashMap<String, String>();
				}
				mapReactionClick.put(rea, ((ZiWeiTemple) cell.getTemples().get(0)).getDisplayName());

				if (mapReactionClick2 == null) {
					mapReactionClick2 = new HashMap<String, String>();
				}
				mapReactionClick2.put(rea, starName);

				// mapReactionClick3 is created only when the limit label holds text, so it stays
				// null for a cell without running-palace text.
				if (!getTvXian().getText().toString().equals("")) {// 流宫干
					if (mapReactionClick3 == null) {
						mapReactionClick3 = new HashMap<String, String>();
					}
					mapReactionClick3.put(rea, getTvXian().getText().toString());
				}
			}// if
		}// for
	}

	/**
	 * Types 1 to 4 all give the same light grey, and any other value gives white. The raw type is
	 * kept for getCellBackgroundColor.
	 */
	public void setBackgroundColor(int colorType) {
		cellBackgroundColor = colorType;
		if (colorType == 1) {
			layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));//浅灰色
		}else if (colorType == 2) {
			layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
		}else if (colorType == 3) {
			layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
		}else if (colorType == 4) {
			layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
		}
		else{
			layoutContainer.setBackgroundColor(Color.WHITE);
		}
	}

	@Override
	public ZiWeiCell getCell() {
		return cell;
	}

	@Override
	public TextView getTvShenGong() {
		return tvShenGong;
	}
	@Override
	public TextView getTvXian() {
		return tvXian;
	}

	@Override
	public TextView getTvLaiYin() {
		return tvLaiYin;
	}

	/**
	 * Returns null rather than runningStarViewHolderList, so callers must check for null.
	 */
	@Override
	public List<RunningStarViewHolder> getRunningStarViewHolderList() {
		return null;
	}

	@Override
	public List<RelativeLayout> getListStars() {
		return listStars;
	}

	/**
	 * Counts major and minor stars only, matching the columns general() builds; starMiniNumber
	 * counts mini stars separately.
	 */
	@Override
	public int starNumber() {
		return starMajorNumber() + starMinorNumber();
	}

	@Override
	public int starMajorNumber() {
		return cell.getMajorStars().size();
	}

	@Override
	public int starMinorNumber() {
		return cell.getMinorStars().size();
	}
	@Override
	public int starMiniNumber() {
		return cell.getMiniStars().size();
	}

	public void hideLaiYin() {
		tvLaiYin.setVisibility(View.GONE);
	}

	public void showLaiYin() {
		tvLaiYin.setVisibility(View.VISIBLE);
	}

	/**
	 * This and several getters below return null because this class binds no view for them, so
	 * callers of the interface must handle null.
	 */
	@Override
	public TextView getTvTempleRelation() {
		return null;
	}

	@Override
	public TextView getTvAge() {
		return tvAge;
	}

	public void setZanText(String text) {
		tvZhan.setText(text);

	}

	@Override
	public TextView getTvDuration() {
		return null;
	}

	public void setCenterNameText(String text) {
		tvCenterName.setText(text);

	}

	@Override
	public TextView getTvZan() {
		return tvZhan;
	}

	@Override
	public TextView getTvCenterName() {
		return tvCenterName;
	}

	@Override
	public TextView getTvJQ12() {
		return null;
	}

	@Override
	public TextView getTvSQ12() {
		return null;
	}

	@Override
	public TextView getTvTS12() {
		return null;
	}

	@Override
	public TextView getTvPersist12() {
		return null;
	}

	@Override
	public int getCellBackgroundColor(){
		return cellBackgroundColor;
	}
	@Override
	public TextView getTvTemple() {
		return null;
	}

	@Override
	public TextView getTvSky() {
		return null;
	}

	@Override
	public TextView getTvGround() {
		return null;
	}

	@Override
	public TextView getTvNian() {
		return null;
	}

	@Override
	public TextView getTvYear() {
		return null;
	}

	@Override
	public TextView getTvSmallLimit() {
		return null;
	}

	@Override
	public TextView getTvMonthSky() {
		return null;
	}

	public int getCellWidth() {
		return cellWidth;
	}

	public int getCellHeight() {
		return cellHeight;
	}
	public Map<String, String> getMapReactionBornYear() {
		return mapReactionBornYear;
	}

	public Map<String, String> getMapReactionBigLimit() {
		return mapReactionBigLimit;
	}

	public Map<String, String> getMapReactionRunYear() {
		return mapReactionRunYear;
	}

	public Map<String, String> getMapReactionClick() {
		return mapReactionClick;
	}

	public Map<String, String> getMapReactionClick2() {
		return mapReactionClick2;
	}

	public Map<String, String> getMapReactionClick3() {
		return mapReactionClick3;
	}

	public Map<String, String> getMapReactionClick4() {
		return mapReactionClick4;
	}
	private ZiWeiReactionItemArrowLineView reactionItemArrowLineView;
	/**
	 * Replaces the arrow overlay. Any previous overlay is removed first, so an empty map just
	 * clears the arrows. The map runs from star name to reaction, and each matching star becomes a
	 * bean holding its column index, the ground index and a start point 80 px down. The overlay
	 * covers the whole cell and is added last, so it draws above the star columns.
	 */
	public void setSelfCellReaction(Map<String, String> map) {
		if(reactionItemArrowLineView!=null){
			ViewUtil.removeSelfFromParent(reactionItemArrowLineView);
			reactionItemArrowLineView = null;
		}
		if(map.size()==0) return ;
		List<ZiWeiReactionArrowLineBean> list = new ArrayList<ZiWeiReactionArrowLineBean>();

		int length = listStarsName.size();
		System.out.println("listStarsName:"+length);
		// Recomputes the column width with the same rule as general(); the two must agree for the
		// arrows to line up with the columns.
		int starCurrentWidth = starNormalWidth;
		int sc = starNumber();
		if (starCurrentWidth * sc > cellValidWidth) {
			starCurrentWidth = cellValidWidth / sc;
		}
		for (int i = 0; i < length; i++) {
			String starName = listStarsName.get(i);
			if (map.containsKey(starName)) {
				// The x position is the centre of slot i, measured with the same width that
				// general() used. For example, width 20 and i = 2 give 50.
				int sx = i*starCurrentWidth+starCurrentWidth/2;
				ZiWeiReactionArrowLineBean bean = new ZiWeiReactionArrowLineBean();
				bean.setIndex(i);
				bean.setGroundIndex(getCell().getGround().getIndex());
				bean.setStart(new Integer[]{sx,80});
				bean.setReaction(map.get(starName));
				System.out.println(starName);
				System.out.println(bean.getReaction());
				list.add(bean);
			}
		}
		reactionItemArrowLineView = new ZiWeiReactionItemArrowLineView(pan.getContext(), list);
		ViewGroup.LayoutParams sp = new ViewGroup.LayoutParams(cellWidth, cellHeight);
		layoutContainer.addView(reactionItemArrowLineView,sp);
		
	}
}
