/*
 * Builds and updates one palace cell of a Zi Wei chart in landscape form, binding a ZiWeiCell to
 * views found in an inflated layout and drawing its major and minor stars as vertical text columns
 * placed by absolute X/Y inside layoutContainer. The constructor fills the fixed labels, and
 * general() then lays out the stars and records them in listStars and listStarsName, which every
 * later reaction method walks by position. The setFourReaction* methods mark stars for birth-year,
 * limit, running-year and clicked-cell reactions, and fill inverted maps from reaction to star,
 * palace or limit text for other code to read. setSelfCellReaction overlays arrows placed from the
 * same star order, so general() must run before it.
 */
package com.alvara.mewtwo.activity.table.viewland;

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
import com.alvara.mewtwo.view.ZiWeiCellViewLogicInterface;
import com.alvara.mewtwo.view.vh.RunningStarViewHolder;
import com.zendanex.blastoise.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance owns one cell view; the star lists and reaction maps below belong to that cell and
 * change only through the methods of this class or direct writes to the public fields.
 */
public class ZiWeiReactionCellLandViewLogic implements ZiWeiCellViewLogicInterface{

    /**
     * Root view of the cell; it supplies the Context for every view created here and is the source
     * of all findViewById lookups.
     */
    private View pan;

    //宫位数据
    private ZiWeiCell cell;

    //View details
    private int cellWidth;
    private int cellHeight;

    /**
     * Set once in the constructor to a quarter of cellValidWidth; for example, cellWidth 300 px
     * with 34dp equal to 68 px gives 300 - 10 - 68 = 222 and a width of 55.
     */
    private int starNormalWidth = 0;//单个星宽度,默认为有效宽度的四分之一

    private int cellValidWidth;//有效宽度,去掉两侧边距及34dp
    /**
     * lastX serves both as the side margin and as a cursor: the constructor reads its start value
     * 5 before general() advances it by one star width per star, while lastY stays 5 so all stars
     * share one top row.
     */
    private float lastX = 5;
    private float lastY = 5;

    //viewContainer集合
    public RelativeLayout layoutContainer;//容器
    private TextView tvShenGong;
    private TextView tvTemple1;
    private TextView tvTemple2;
    private TextView tvGround;
    private TextView tvSky;
    private TextView tvDuration;
    private TextView tvXian;
    private TextView tvLaiYin;
    private TextView tvAge;
    private TextView tvZhan;
    private TextView tvCenterName;


    private LinearLayout layoutRunStars;//运行星曜容器

    /**
     * Held so that the next setSelfCellReaction call can detach it before adding a new overlay.
     */
    private ZiWeiReactionItemArrowLineView reactionItemArrowLineView;//画箭头

    /**
     * 显示运行星
     */
    private List<RunningStarViewHolder> runningStarViewHolderList = new ArrayList<RunningStarViewHolder>();

    /**
     * 星曜容器集合,<星容器>
     */
    private List<RelativeLayout> listStars = new ArrayList<RelativeLayout>();
    /**
     * Star names in the same order as listStars; setSelfCellReaction uses the position in this
     * list as the star index when placing arrows.
     */
    private List<String> listStarsName = new ArrayList<String>();

    /**
     * Last code passed to setBackgroundColor, returned unchanged by getCellBackgroundColor.
     */
    private int cellBackgroundColor = 0;

    //生年四化
    public Map<String, String> mapReactionBornYear = null;
    //大限四化
    public Map<String, String> mapReactionBigLimit = null;
    //流年四化
    public Map<String, String> mapReactionRunYear = null;

    //点击宫位四化,值为宫位名
    public Map<String, String> mapReactionClick = null;
    //点击宫位四化,值为星曜名
    public Map<String, String> mapReactionClick2 = null;
    //点击宫位四化,值为运限文字
    public Map<String, String> mapReactionClick3 = null;
    //点击宫位四化,仅在点击时清空
    public Map<String, String> mapReactionClick4 = null;

    /**
     * Views are looked up from pan by id, so pan must be inflated from a layout that holds all
     * these ids; no stars are drawn until general() is called.
     */
    public ZiWeiReactionCellLandViewLogic(View pan, ZiWeiCell cell, int cellWidth, int cellHeight) {

        this.pan = pan;
        this.cell = cell;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        // The cast applies to lastX before doubling, so the margin term is 5 * 2 = 10 px on top of
        // the 34dp converted to pixels.
        this.cellValidWidth = cellWidth - (int)lastX*2 - DensityUtil.dip2px(pan.getContext(),34);
        this.starNormalWidth = cellValidWidth/4;

        //Init view
        layoutContainer = (RelativeLayout)pan.findViewById(R.id.layout_container);
        tvShenGong = (TextView)pan.findViewById(R.id.tv_shengong);
        tvTemple1 = (TextView)pan.findViewById(R.id.tv_zw_temple1);
        tvTemple2 = (TextView)pan.findViewById(R.id.tv_zw_temple2);
        tvGround = (TextView)pan.findViewById(R.id.tv_zw_ground);//地支
        tvSky = (TextView)pan.findViewById(R.id.tv_zw_sky);
        tvDuration = (TextView)pan.findViewById(R.id.tv_zw_duration);//大限年龄段
        tvXian = (TextView)pan.findViewById(R.id.tv_zw_xian);//显示运限内容,如太岁,官府等
        tvAge = (TextView)pan.findViewById(R.id.tv_zw_age);//显示年龄
        tvZhan = (TextView)pan.findViewById(R.id.tv_zw_zhan);//显示占地支
        tvCenterName = (TextView)pan.findViewById(R.id.tv_center_name);//显示居中内容
        tvLaiYin = (TextView)pan.findViewById(R.id.tv_laiyin);//显示来因

        //画宫位名,每个TextView一个字
        tvTemple1.setText(cell.getTemples().get(0).getDisplayName().substring(0,1));
        // Only the first temple's name is split across the two views, one character each, so that
        // name needs at least two characters or substring throws.
        tvTemple2.setText(cell.getTemples().get(0).getDisplayName().substring(1,2));
        //画地支
        tvGround.setText(cell.getGround().getDisplayName());
        //画宫干
        tvSky.setText(cell.getSky().getDisplayName());
        //画大限
        tvDuration.setText(cell.getAgeStart() + "\n~\n" + cell.getAgeEnd());

        //有两个宫名时显示身宫标记,否则隐藏
        if (cell.getTemples().size() == 2) {
            tvShenGong.setVisibility(View.VISIBLE);
        }else {
            tvShenGong.setVisibility(View.GONE);
        }
    }

    /**
     * 画星
     */
    public void general() {

        //计算单个星宽度,星太多时按有效宽度等分
        int starNumber = starNumber();
        // Worked case with a width of 55 and 222 px available: 5 stars need 275, so each shrinks
        // to 222 / 5 = 44, while 4 or fewer keep 55; with zero stars the product is 0, so the
        // division is skipped.
        int singleWidth = this.starNormalWidth;
        if ((this.starNormalWidth*starNumber) > cellValidWidth) {
            singleWidth = cellValidWidth/starNumber;
        }

        //显示主星
        for (ZiWeiMajorStar star : cell.getMajorStars()) {
            RelativeLayout layoutStar = layoutStar(singleWidth, star.getDisplayName(), star.getEnergyLevel());
            // Major stars go first, then minor stars, and listStarsName is filled in step, so both
            // lists share one index per star.
            listStars.add(layoutStar);//集合
            // X comes from the running lastX, so a second general() call continues to the right
            // and appends the same stars to both lists again.
            layoutStar.setX(lastX);//当前X
            layoutStar.setY(lastY);//当前Y
            layoutContainer.addView(layoutStar);//加view

            //记录位置
            lastX += singleWidth;
            //画自化箭头也用这个集合
            listStarsName.add(star.getDisplayName());
        }
        //显示副星
        for (ZiWeiMinorStar star : cell.getMinorStars()) {
            // Same placement as the major stars, continuing from where the major stars left lastX.
            RelativeLayout layoutStar = layoutStar(singleWidth, star.getDisplayName(), star.getEnergyLevel());
            listStars.add(layoutStar);//集合
            layoutStar.setX(lastX);//当前X
            layoutStar.setY(lastY);//当前Y
            layoutContainer.addView(layoutStar);//加view
            //记录位置
            lastX += singleWidth;
            //画自化箭头也用这个集合
            listStarsName.add(star.getDisplayName());
        }

    }

    /**
     * Builds one star column whose six children sit at fixed indices: two name characters, the
     * energy text, then three reaction labels; the setFourReactionBy* methods read them through
     * getChildAt, so the addView order must stay as it is. The energy text comes from Const_ZW,
     * looked up by star name and this cell's ground index.
     */
    private RelativeLayout layoutStar(int singleStarWidth, String name, ZiWeiStarEnergyLevel level) {

        //找到星所在的庙旺平陷
        ZiWeiStarEnergyLevel energyLevel = Const_ZW.getStarEnergyWithGround(name,(cell.getGround().getIndex()));

        //尺寸,单位px
        int fontWidth = singleStarWidth;
        // Worked sizes for a star width of 44: a name row 54 px high, reaction font 39 px and
        // reaction rows 49 px high.
        int bgWidth = fontWidth;
        int bgHeight = fontWidth + 10;
        int bgFontWidth = fontWidth - 5;
        int bgFontHeight = fontWidth + 5;

        //容器
        RelativeLayout layoutStar = new RelativeLayout(pan.getContext());
        // The star name is stored as the tag, and the reaction methods read it back as the key
        // into their maps.
        layoutStar.setTag(name);
        //单个文字
        int starTop = 0;
        TextView tvName1 = new TextView(pan.getContext());
        tvName1.setTag("tx1");
        // Only the first two characters of the name are shown, one per row, so names shorter than
        // two characters make substring throw.
        tvName1.setText(name.substring(0,1));
        tvName1.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontWidth - 4);
        tvName1.setTextColor(ZiWeiReactionCellLandViewLogic.getTextColor(name));
        tvName1.setGravity(Gravity.CENTER);
        tvName1.setX(0);
        tvName1.setY(starTop);
        layoutStar.addView(tvName1,0,new LinearLayout.LayoutParams(bgWidth,bgHeight));
        // In the 44 px example tx1 sits at 0 and tx2 at 54, after which starTop moves to 54 + 62 =
        // 116.
        starTop += bgHeight;

        //单个文字
        TextView tvName2 = new TextView(pan.getContext());
        tvName2.setTag("tx2");
        tvName2.setText(name.substring(1,2));
        tvName2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontWidth - 4);
        tvName2.setTextColor(ZiWeiReactionCellLandViewLogic.getTextColor(name));
        tvName2.setGravity(Gravity.CENTER);
        tvName2.setX(0);
        tvName2.setY(starTop);
        layoutStar.addView(tvName2,1,new LinearLayout.LayoutParams(bgWidth,bgHeight + 8));
        starTop += (bgHeight + 8);

        //单个文字
        TextView tvName3 = new TextView(pan.getContext());
        tvName3.setTag("tx3");
        tvName3.setText("");
        tvName3.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontWidth-2);
        tvName3.setTextColor(Color.GRAY);
        tvName3.setGravity(Gravity.CENTER);
        tvName3.setX(0);
        tvName3.setY(starTop);
        // A null energy level leaves the text empty.
        if (energyLevel != null)
            tvName3.setText(energyLevel.getDisplayName());
        layoutStar.addView(tvName3,2,new LinearLayout.LayoutParams(bgWidth,bgHeight));
        //隐藏旺衰
        tvName3.setVisibility(View.GONE);
        // tx3 is GONE, so only 2 px is added instead of its height, and tx4 starts at 118 in the
        // 44 px example.
        starTop += 2;

        //单个四化文字,禄
        TextView tvName4 = new TextView(pan.getContext());
        tvName4.setTag("tx4");
        tvName4.setBackgroundColor(Color.TRANSPARENT);//默认背景透明
        tvName4.setText("禄");
        tvName4.setTextSize(TypedValue.COMPLEX_UNIT_PX, bgFontWidth);
        tvName4.setTextColor(Color.parseColor("#f45a58"));
        tvName4.setGravity(Gravity.CENTER);
        tvName4.setX(0);
        tvName4.setY(starTop);
        //默认不显示
        tvName4.setVisibility(View.INVISIBLE);
        layoutStar.addView(tvName4,3,new LinearLayout.LayoutParams(bgWidth,bgFontHeight));
        // Advances by the width plus 8, so 118 + 52 = 170, and both tx5 and tx6 are then placed at
        // that same Y.
        starTop += bgWidth + 8;

        //单个四化文字,权
        TextView tvName5 = new TextView(pan.getContext());
        tvName5.setTag("tx5");
        tvName5.setBackgroundColor(Color.parseColor("#3b9033"));
        tvName5.setText("权");
        tvName5.setTextSize(TypedValue.COMPLEX_UNIT_PX, bgFontWidth);
        tvName5.setTextColor(Color.WHITE);
        tvName5.setGravity(Gravity.CENTER);
        tvName5.setX(0);
        tvName5.setY(starTop);
        //默认不显示
        tvName5.setVisibility(View.INVISIBLE);
        layoutStar.addView(tvName5,4,new LinearLayout.LayoutParams(bgWidth,bgFontHeight));
        //隐藏权
        tvName5.setVisibility(View.GONE);

        //单个四化文字,科
        TextView tvName6 = new TextView(pan.getContext());
        tvName6.setTag("tx6");
        tvName6.setBackgroundColor(Color.parseColor("#1889e9"));
        tvName6.setText("科");
        tvName6.setTextSize(TypedValue.COMPLEX_UNIT_PX, bgFontWidth);
        tvName6.setTextColor(Color.WHITE);
        tvName6.setGravity(Gravity.CENTER);
        tvName6.setX(0);
        tvName6.setY(starTop);
        //默认不显示
        tvName6.setVisibility(View.INVISIBLE);
        layoutStar.addView(tvName6,5,new LinearLayout.LayoutParams(bgWidth,bgFontHeight));
        //隐藏科
        tvName6.setVisibility(View.GONE);

        //容器
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(bgWidth, starTop);
        // The column's height is the final starTop (170 in the example) and its width is the star
        // width.
        layoutStar.setLayoutParams(layoutParams);
        return layoutStar;
    }



    /**
     * Starts from the default color, overrides it when the name is a minor star, and overrides it
     * again when the name is a mini star, so a name listed in both gets the mini-star color; lucky
     * and unlucky stars get different colors.
     */
    public static int getTextColor(String name) {
        int ziColor = Color.parseColor("#861700");
        if (ZiWeiMinorStar.exist(name)) {
            if (ZiWeiMinorStar.isLuck(name)) {
                ziColor = Color.parseColor("#9f4a9f");
            }else {
                ziColor = Color.parseColor("#000000");
            }
        }
        if (ZiWeiMiniStar.exist(name)) {
            if (ZiWeiMiniStar.isLuck(name)) {
                ziColor = Color.parseColor("#2482e2");
            }else {
                ziColor = Color.parseColor("#000000");
            }
        }
        return ziColor;
    }



    /**
     * 设置运行年
     */
    public void setRunningYear(ZiWeiData.RunningYear runningYear, int age) {
        //附上年龄
        tvAge.setText(runningYear.getYear() + "年" + age + "岁");
    }

    /**
     * Clearing tvXian also means a later setFourReactionByCellClick records nothing in
     * mapReactionClick3.
     */
    public void clearRunningData() {
        //清空内容
        tvAge.setText("");
        tvXian.setText("");
    }

    /**
     * 设置运限文字
     * @param xianText
     */
    public void setXianText(String xianText) {
        // setFourReactionByCellClick reads this text back for mapReactionClick3, so it must be set
        // before that call.
        tvXian.setText(xianText);
    }



    @Override
    public void setFourReactionByBornSky(Map<String, String> allBornSkyReactionMap) {
        // Each star's tx4 is reset first, so stars missing from the new map lose any earlier mark;
        // a matching star shows a letter code: B for 权, C for 科, D for 忌, and A for any other
        // value.
        for (RelativeLayout starLayout : listStars) {
            String name = (String)starLayout.getTag();
            TextView tvReaction = (TextView)starLayout.getChildAt(3);
            tvReaction.setText("");
            tvReaction.setVisibility(View.INVISIBLE);

            if (allBornSkyReactionMap!=null && allBornSkyReactionMap.containsKey(name)) {
                String reaction = allBornSkyReactionMap.get(name);
                String azi = "A";
                if (reaction.equals("权")) {
                    azi = "B";
                }
                if (reaction.equals("科")) {
                    azi = "C";
                }
                if (reaction.equals("忌")) {
                    azi = "D";
                }
                tvReaction.setText(azi);
                tvReaction.setVisibility(View.VISIBLE);

                //add to map
                if (mapReactionBornYear == null) {
                    mapReactionBornYear = new HashMap<String, String>();
                }
                // The map is inverted to reaction -> star name, so when two stars share a reaction
                // the later one in listStars wins; unlike the limit and year maps it is not
                // cleared beforehand, so keys from earlier calls remain until overwritten.
                mapReactionBornYear.put(allBornSkyReactionMap.get(name), name);
            }
        }
    }

    public void setFourReactionByLimitSky(Map<String, String> allLimitSkyReactionMap) {
        // Clearing keeps the same map object; when it is still null, it stays null until the first
        // matching star is found.
        if (mapReactionBigLimit != null) {
            mapReactionBigLimit.clear();
        }
        for (RelativeLayout starLayout : listStars) {
            String name = (String)starLayout.getTag();
            TextView tvReaction = (TextView)starLayout.getChildAt(4);
            tvReaction.setText("");
            // tx5 stays GONE in both branches, so a call changes the label text and the map but
            // nothing that is shown.
            tvReaction.setVisibility(View.GONE);

            if (allLimitSkyReactionMap!=null && allLimitSkyReactionMap.containsKey(name)) {
                tvReaction.setText(allLimitSkyReactionMap.get(name));
                tvReaction.setVisibility(View.GONE);

                //add to map
                if (mapReactionBigLimit == null) {
                    mapReactionBigLimit = new HashMap<String, String>();
                }
                mapReactionBigLimit.put(allLimitSkyReactionMap.get(name), name);
            }
        }
    }

    public void setFourReactionByYearSky(Map<String, String> allYearSkyReactionMap) {
        if (mapReactionRunYear != null) {
            mapReactionRunYear.clear();
        }
        for (RelativeLayout starLayout : listStars) {
            String name = (String)starLayout.getTag();
            // Same pattern as the limit method, but it uses the child at index 5 and fills
            // mapReactionRunYear.
            TextView tvReaction = (TextView)starLayout.getChildAt(5);
            tvReaction.setText("");
            tvReaction.setVisibility(View.GONE);

            if (allYearSkyReactionMap!=null && allYearSkyReactionMap.containsKey(name)) {
                tvReaction.setText(allYearSkyReactionMap.get(name));
                tvReaction.setVisibility(View.GONE);

                //add to map
                if (mapReactionRunYear == null) {
                    mapReactionRunYear = new HashMap<String, String>();
                }
                mapReactionRunYear.put(allYearSkyReactionMap.get(name), name);
            }
        }
    }

    public void setFourReactionByCellClick(Map<String, String> allCellClickReactionMap) {
        // All four maps are reset to null rather than emptied, so a cell with no matching star
        // reports null; mapReactionClick4 is not refilled here.
        mapReactionClick = null;
        mapReactionClick2 = null;
        mapReactionClick3 = null;
        mapReactionClick4 = null;
        for (RelativeLayout starLayout : listStars) {
            //用星字体颜色与背景颜色表示四化
            String name = (String)starLayout.getTag();
            TextView tvName1 = (TextView)starLayout.getChildAt(0);
            TextView tvName2 = (TextView)starLayout.getChildAt(1);
            // Every star first returns to its default text color and a transparent background,
            // which removes marks left by a previous click.
            tvName1.setTextColor(ZiWeiReactionCellLandViewLogic.getTextColor(name));
            tvName2.setTextColor(ZiWeiReactionCellLandViewLogic.getTextColor(name));
            tvName1.setBackgroundColor(Color.TRANSPARENT);
            tvName2.setBackgroundColor(Color.TRANSPARENT);

            if (allCellClickReactionMap!=null && allCellClickReactionMap.containsKey(name)) {
                tvName1.setTextColor(Color.WHITE);
                tvName2.setTextColor(Color.WHITE);

                // 权, 科 and 忌 each replace this color with one of their own, and any other value
                // keeps it.
                int color = Color.parseColor("#3b9033");
                String reaction = allCellClickReactionMap.get(name);
                if (reaction.equals("权")) {
                    color = Color.parseColor("#800190");
                }
                if (reaction.equals("科")) {
                    color = Color.parseColor("#1173de");
                }
                if (reaction.equals("忌")) {
                    color = Color.parseColor("#f53f31");
                }
                tvName1.setBackgroundColor(color);
                tvName2.setBackgroundColor(color);

                //add to map
                if (mapReactionClick == null) {
                    mapReactionClick = new HashMap<String, String>();
                }
                // The value is the first temple name of this cell, which is the same for every
                // star in it; only the reaction key differs.
                mapReactionClick.put(allCellClickReactionMap.get(name), cell.getTemples().get(0).getDisplayName());

                if (mapReactionClick2 == null) {
                    mapReactionClick2 = new HashMap<String, String>();
                }

                mapReactionClick2.put(allCellClickReactionMap.get(name), name);

                // mapReactionClick3 is created and filled only while tvXian holds text, so it
                // stays null after clearRunningData.
                if (!getTvXian().getText().toString().equals(""))
                {
                    if (mapReactionClick3 == null) {
                        mapReactionClick3 = new HashMap<String, String>();
                    }

                    mapReactionClick3.put(allCellClickReactionMap.get(name), getTvXian().getText().toString());
                }
            }
        }
    }

    public void setBackgroundColor(int backgroundColor) {
        this.cellBackgroundColor = backgroundColor;
        // Codes 1 to 4 all produce the same grey, and any other code, including 0, produces white;
        // the code is stored in either case.
        if (backgroundColor == 1) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
        }else if(backgroundColor == 2) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
        }else if(backgroundColor == 3) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
        }else if(backgroundColor == 4) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
        }else {
            layoutContainer.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public TextView getTvAge() {
        return tvAge;
    }

    public void setZanText(String zan) {
        tvZhan.setText(zan);
    }

    public void setCenterNameText(String cent) {
        tvCenterName.setText(cent);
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
    public ZiWeiCell getCell() {
        return this.cell;
    }

    @Override
    public TextView getTvXian() {
        return this.tvXian;
    }

    @Override
    public TextView getTvLaiYin() {
        return this.tvLaiYin;
    }

    @Override
    public int getCellBackgroundColor() {
        return this.cellBackgroundColor;
    }

    /**
     * 获取宫容器宽度
     * @return
     */
    public int getCellWidth() {
        return this.cellWidth;
    }

    public int getCellHeight() {
        return this.cellHeight;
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




    @Override
    public List<RelativeLayout> getListStars() {
        return this.listStars;
    }

    //获取总星数量
    @Override
    public int starNumber() {
        // Counts only major and minor stars, the ones general() lays out, so mini stars do not
        // affect the width calculation.
        return (starMajorNumber() + starMinorNumber());
    }
    //主星
    @Override
    public int starMajorNumber() {
        return cell.getMajorStars().size();
    }
    //辅星
    @Override
    public int starMinorNumber() {
        return cell.getMinorStars().size();
    }
    //小星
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
     * 设置自化
     */
    public void setSelfCellReaction(Map<String, String> mapReaction) {

        // The previous overlay is detached first so that repeated calls replace it rather than
        // stack; an empty map therefore simply clears the arrows.
        if (reactionItemArrowLineView!=null) {
            ViewUtil.removeSelfFromParent(reactionItemArrowLineView);
            reactionItemArrowLineView = null;
        }
        // mapReaction must not be null, because size() is called on it directly.
        if (mapReaction.size() == 0) {
            return;
        }
        //画自化
        List<ZiWeiReactionArrowLineBean> listReaction = new ArrayList<ZiWeiReactionArrowLineBean>();
        //画自化箭头
        //x = starNormalWidth/2 + starNormalWidth*星序号;
        //y是固定的;
        int y = 80;
        // The list is empty if general() has not yet run, in which case an overlay with no arrows
        // is still added.
        int size = listStarsName.size();
        System.out.println("listStarsName:" + size);
        // The width is recomputed exactly as in general(), so that arrow X positions line up with
        // the star columns.
        int singleWidth = starNormalWidth;
        if ((starNormalWidth*starNumber()) > cellValidWidth) {
            singleWidth = cellValidWidth/starNumber();
        }
        for (int i = 0; i < size; i++) {
            String starName = listStarsName.get(i);
            if (mapReaction.containsKey(starName)) {
                // For example, with starNormalWidth 55 the star at index 2 gives 27 + 110 = 137.
                // When general() narrowed the stars, the same narrowed width is used here.
                int x = singleWidth / 2 + singleWidth*i;//取星的中间位置
                //数据
                ZiWeiReactionArrowLineBean lineBean = new ZiWeiReactionArrowLineBean();
                // Each bean carries the star index, this cell's ground index, the start point and
                // the reaction value for the arrow view to draw.
                lineBean.setIndex(i);
                lineBean.setGroundIndex(getCell().getGround().getIndex());
                lineBean.setStart(new Integer[]{ x, y });
                lineBean.setReaction(mapReaction.get(starName));

                System.out.println(starName);
                System.out.println(lineBean.getReaction());

                listReaction.add(lineBean);
            }
        }
        // The overlay covers the whole cell and is added last, so it draws above the star columns.
        reactionItemArrowLineView = new ZiWeiReactionItemArrowLineView(pan.getContext(), listReaction);
        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(cellWidth, cellHeight);
        layoutContainer.addView(reactionItemArrowLineView, viewParams);
    }



    @Override
    public TextView getTvDuration() {
        // Returns null, as do the other interface getters below that return null, so callers using
        // this cell through the interface must check for null.
        return null;
    }

    @Override
    public TextView getTvGround() {
        return null;
    }

    @Override
    public TextView getTvJQ12() {
        return null;
    }

    @Override
    public TextView getTvMonthSky() {
        return null;
    }

    @Override
    public TextView getTvNian() {
        return null;
    }

    @Override
    public TextView getTvPersist12() {
        return null;
    }

    @Override
    public TextView getTvSQ12() {
        return null;
    }

    @Override
    public TextView getTvSky() {
        return null;
    }

    @Override
    public TextView getTvSmallLimit() {
        return null;
    }

    @Override
    public TextView getTvTS12() {
        return null;
    }

    @Override
    public TextView getTvTemple() {
        return null;
    }

    @Override
    public TextView getTvTempleRelation() {
        return null;
    }

    @Override
    public TextView getTvYear() {
        return null;
    }

    @Override
    public TextView getTvShenGong()
    {
        return this.tvShenGong;
    }

    @Override
    public List<RunningStarViewHolder> getRunningStarViewHolderList() {
        // Returns null rather than runningStarViewHolderList.
        return null;
    }
}
