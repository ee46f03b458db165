/*
 * Builds and updates the view of one chart cell from a ZiWeiCell, using the child views found
 * inside the inflated view pan. The constructor looks up every child view and fills the fixed
 * texts at once. general() must then be called to add one column per star into layoutContainer.
 * The columns it records in listStars are what the four setFourReaction methods later walk,
 * reaching each marker by its child index. Those methods also fill the public reaction maps that
 * callers read back. A separate row, layoutRunStars, holds running stars, each mirrored by a
 * RunningStarViewHolder.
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
import com.alvara.mewtwo.common.Const_ZW;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiMajorStar;
import com.alvara.mewtwo.core.bean.ZiWeiMiniStar;
import com.alvara.mewtwo.core.bean.ZiWeiMinorStar;
import com.alvara.mewtwo.core.bean.ZiWeiStar;
import com.alvara.mewtwo.core.bean.ZiWeiStarEnergyLevel;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;
import com.alvara.mewtwo.view.vh.RunningStarViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 宫位的视图逻辑
public class ZiWeiFullCellViewLogic implements ZiWeiCellViewLogicInterface{
    /**
     * Every findViewById in setupView and every Context for views built at runtime comes from pan,
     * so its layout must contain all the ids looked up there.
     */
    private View pan; // 紫微排盘主
    private ZiWeiCell cell; // 宫 代表了宫的位置 地理相关

    /**
     * Drives the star layout width; cellHeight is only stored and handed back by getCellHeight.
     */
    private int cellWidth;
    private int cellHeight;
    /**
     * Set in setupView to cellWidth minus the starting lastX on both sides, e.g. 170 - 5*2 = 160.
     */
    private int cellValidWidth;//宫可用的宽度
    /**
     * One eighth of cellValidWidth, e.g. 160 / 8 = 20. Integer division makes it 0 when the valid
     * width is under 8.
     */
    private int starNormalWidth = 0;
    /**
     * Serves first as the left padding read by setupView, then as the running x cursor that
     * general() moves right by each star width. A second general() call would therefore place
     * stars after the first batch.
     */
    private float lastX = 5;
    /**
     * Fixed top offset shared by every star column; general() never changes it.
     */
    private float lastY = 5;

    public RelativeLayout layoutContainer;
    private TextView tvTemple;
    private TextView tvGround;
    private TextView tvSky;
    private TextView tvPersist12;
    private TextView tvTS12;
    private TextView tvJQ12;
    private TextView tvSQ12;
    private TextView tvXian;
    private TextView tvNian;
    private TextView tvZan;
    private TextView tvCenterName;
    private TextView tvShenGong;
    private TextView tvDuration;
    private TextView tvDurationXX;
    private TextView tvDurationLN;
    private TextView tvTempleRelation;//*  宫位关系
    private TextView tvMonthSky;//*  月份
    private TextView tvSmallLimit;//*  小限
    private TextView tvLaiYin;//*来因宫
    private LinearLayout layoutRunStars;//*

    /**
     * Kept in step with the views in layoutRunStars: addRunStar appends to both and clearRunStars
     * empties both.
     */
    private List<RunningStarViewHolder> runningStarViewHolderList = new ArrayList<>();

    /**
     * setupView runs here, so the cell must already have at least one temple, plus ground, sky,
     * persist12 and the pre-doctor, pre-general and pre-age stars.
     */
    public ZiWeiFullCellViewLogic(View pan, ZiWeiCell cell, int cellWidth, int cellHeight) {
        this.pan = pan;
        this.cell = cell;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        setupView();
    }

    /**
     * Filled by general() in the order major, minor, mini. The setFourReaction methods iterate it,
     * so calling them before general() changes nothing.
     */
    private List<RelativeLayout> listStars = new ArrayList<>();

    // 初始化View
    private void setupView() {
        // Reads lastX while it still holds its starting value of 5; this is only correct because
        // general() has not moved it yet.
        cellValidWidth = cellWidth - ((int) lastX) * 2;//宫可用的宽度
        starNormalWidth  = cellValidWidth / 8;// 星曜的标准宽度

        layoutContainer = pan.findViewById(R.id.layout_container);
        tvShenGong = pan.findViewById(R.id.tv_shengong);
        tvTemple = pan.findViewById(R.id.tv_zw_temple);
        tvGround = pan.findViewById(R.id.tv_zw_ground);
        tvSky = pan.findViewById(R.id.tv_zw_sky);
        tvPersist12 = pan.findViewById(R.id.tv_zw_persis12);
        tvXian = pan.findViewById(R.id.tv_zw_xian);
        tvNian = pan.findViewById(R.id.tv_zw_nian);
        tvZan = pan.findViewById(R.id.tv_zw_zan);
        tvCenterName = pan.findViewById(R.id.tv_center_name);
        tvTS12 = pan.findViewById(R.id.tv_zw_ts12);
        tvJQ12 = pan.findViewById(R.id.tv_zw_jq12); // 将前生年
        tvSQ12 = pan.findViewById(R.id.tv_zw_sq12); // 岁前生年
        tvDuration = pan.findViewById(R.id.tv_zw_duration);
        tvDurationXX = pan.findViewById(R.id.tv_zw_duration_xx);
        tvDurationLN = pan.findViewById(R.id.tv_zw_duration_ln);
        tvTempleRelation = pan.findViewById(R.id.tv_temple_relation);//*  宫位关系
        tvMonthSky = pan.findViewById(R.id.tv_month_sky);//*  月份
        tvSmallLimit = pan.findViewById(R.id.tv_small_limit);//*  小限
        tvLaiYin = pan.findViewById(R.id.tv_laiyin);//*来因宫
        layoutRunStars = pan.findViewById(R.id.layout_run_stars);//*


        // The first entry of getTemples() is taken as this cell's temple name and must be a
        // ZiWeiTemple for the cast to succeed.
        tvTemple.setText(((ZiWeiTemple) cell.getTemples().get(0)).getDisplayName());
        tvGround.setText(cell.getGround().getDisplayName());
        tvSky.setText(cell.getSky().getDisplayName());
        tvPersist12.setText(cell.getPersist12().getDisplayName());

        tvTS12.setText(cell.getPreDoctorStar().getDisplayName());

        // Shows the age range as start~end, e.g. ageStart 3 and ageEnd 12 give "3~12".
        tvDuration.setText(cell.getAgeStart() + "~" + cell.getAgeEnd());

        // Fills the three twelve-star rows from the cell's own values. The method is public so
        // callers can restore these rows after overwriting them with setPreGeneralStar,
        // setTS12Star or setPreAgeStar.
        runningStarLifeLocation();

        // The cell whose first temple is 命宫 starts with the grey background; a later
        // setBackgroundColor call replaces it.
        if (((ZiWeiTemple) cell.getTemples().get(0)).getDisplayName().equals("命宫")) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
        }

        // Exactly two temples means this cell is also the 身宫, so the marker is shown; any other
        // count hides it.
        if (cell.getTemples().size() == 2) {
            tvShenGong.setVisibility(View.VISIBLE);
        } else {
            tvShenGong.setVisibility(View.GONE);
        }
    }
    public void hideSmallLimit() {
        tvSmallLimit.setVisibility(View.GONE);
    }
    public void showSmallLimit() {
        tvSmallLimit.setVisibility(View.VISIBLE);
    }
    public void hideLaiYin() {
        tvLaiYin.setVisibility(View.GONE);
    }
    public void showLaiYin() {
        tvLaiYin.setVisibility(View.VISIBLE);
    }
    /**
     * INVISIBLE keeps the view's space in the layout, whereas the small-limit and LaiYin hide
     * methods use GONE and drop it.
     */
    public void hideTempleRelation(){
        tvTempleRelation.setText("");
        tvTempleRelation.setVisibility(View.INVISIBLE);
    }
    public void hideMonthSky(){
        tvMonthSky.setText("");
        tvMonthSky.setVisibility(View.INVISIBLE);
    }
    public void showTempleRelation(String str){
        tvTempleRelation.setText(str);
        tvTempleRelation.setVisibility(View.VISIBLE);
    }
    public void showMonthSky(String str){
        tvMonthSky.setText(str);
        tvMonthSky.setVisibility(View.VISIBLE);
    }

    //0清空运行星曜
    public void clearRunStars(){
        // Views and holders are cleared together so getRunningStarViewHolderList never describes
        // stars that are no longer shown.
        layoutRunStars.removeAllViews();
        runningStarViewHolderList.clear();
    }
    //0添加单个运行星曜
    public void addRunStar(ZiWeiStar starName , String bianhau , int color){
        // Builds a 20px-wide column with two 25px rows: the transformation label on top and the
        // star's short name below. The column is appended to layoutRunStars, so stars line up in
        // call order.
        RelativeLayout layout = new RelativeLayout(pan.getContext());
        //* 四化
        TextView tvTemple = new TextView(pan.getContext());
        tvTemple.setTag("xian_tv_1");
        tvTemple.setText(bianhau);
        tvTemple.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
        tvTemple.setTextColor(color);
        tvTemple.setGravity(Gravity.CENTER);
        tvTemple.setX(0);
        tvTemple.setY(0);
        // Positions come from setX/setY rather than RelativeLayout rules; the second text's Y of
        // 25 places it directly under this 25px-high one.
        layout.addView(tvTemple, new LinearLayout.LayoutParams(20, 25));

        // Ten listed two-character names are cut to one character. Any other name is shown in
        // full, which can be wider than the 20px column.
        String star = starName.getDisplayName();
        if (starName.getDisplayName().equals("天马")) star = "马";
        if (starName.getDisplayName().equals("禄存")) star = "禄";
        if (starName.getDisplayName().equals("擎羊")) star = "羊";
        if (starName.getDisplayName().equals("陀罗")) star = "陀";
        if (starName.getDisplayName().equals("天魁")) star = "魁";
        if (starName.getDisplayName().equals("天钺")) star = "钺";
        if (starName.getDisplayName().equals("文曲")) star = "曲";
        if (starName.getDisplayName().equals("文昌")) star = "昌";
        if (starName.getDisplayName().equals("天喜")) star = "喜";
        if (starName.getDisplayName().equals("红鸾")) star = "鸾";
        //*  星曜简称

        TextView tvTemple1 = new TextView(pan.getContext());
        tvTemple1.setTag("xian_tv_2");
        tvTemple1.setText(star);
        tvTemple1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
        tvTemple1.setTextColor(color);
        tvTemple1.setGravity(Gravity.CENTER);
        tvTemple1.setX(0);
        tvTemple1.setY(25);
        layout.addView(tvTemple1, new LinearLayout.LayoutParams(20, 25));

        // Column height 50 fits both 25px rows.
        int lastXu = 50;
        ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(20, lastXu);
        layoutRunStars.addView(layout,layoutParams2);//*  每个星曜的容器

        // The holder's title joins both texts, e.g. label "禄" and short name "羊" give "禄羊", and
        // carries the same color.
        RunningStarViewHolder holder = new RunningStarViewHolder();
        holder.setTitle(tvTemple.getText().toString() + tvTemple1.getText().toString());
        holder.setColor(color);
        runningStarViewHolderList.add(holder);
    }
    //0运行星曜位置
    public void runningStarLifeLocation() {
        tvJQ12.setText(cell.getPreGeneralStar().getDisplayName()); // 将前生年
        tvSQ12.setText(cell.getPreAgeStar().getDisplayName()); // 岁前生年
        tvTS12.setText(cell.getPreDoctorStar().getDisplayName());
    }

    /**
     * These three setters overwrite the birth-year values shown by runningStarLifeLocation until
     * it is called again.
     */
    public void setPreGeneralStar(String name) {
        tvJQ12.setText(name); // 将前生年
    }

    public void setTS12Star(String name) {
        tvTS12.setText(name);
    }

    public void setPreAgeStar(String name) {
        tvSQ12.setText(name); // 岁前生年
    }

    //0初始化宫位的星星
    public void general() {
        // Each star gets starNormalWidth, unless all stars at that width would overflow the valid
        // width. Then major and minor stars keep it and mini stars share what is left. Example:
        // valid 160, normal 20, 3 major plus minor and 7 mini gives 200 > 160, so mini width is
        // (160 - 60) / 7 = 14.
        int starNormalWidth = this.starNormalWidth;
        int starMiniWidth = starNormalWidth;

        if (starNumber() * starNormalWidth > cellValidWidth) {
            starMiniWidth = (cellValidWidth - (starMajorNumber() + starMinorNumber()) * starNormalWidth) / starMiniNumber();
        }

        for (ZiWeiMajorStar star : cell.getMajorStars()) {
            RelativeLayout layout = layoutStar(starNormalWidth, star.getDisplayName(), star.getEnergyLevel());
            listStars.add(layout);

            // Stars sit side by side along x at the shared lastY, and each loop advances lastX by
            // the width it just used.
            layout.setX(lastX);
            layout.setY(lastY);
            layoutContainer.addView(layout);

            lastX += starNormalWidth;
        }

        for (ZiWeiMinorStar star : cell.getMinorStars()) {
            RelativeLayout layout = layoutStar(starNormalWidth, star.getDisplayName(), star.getEnergyLevel());
            listStars.add(layout);

            layout.setX(lastX);
            layout.setY(lastY);
            layoutContainer.addView(layout);

            lastX += starNormalWidth;
        }

        for (ZiWeiMiniStar star : cell.getMiniStars()) {
            RelativeLayout layout = layoutStar(starMiniWidth, star.getDisplayName(), star.getEnergyLevel());
            listStars.add(layout);

            layout.setX(lastX);
            layout.setY(lastY);
            layoutContainer.addView(layout);

            lastX += starMiniWidth;
        }
    }
    //0返回单个星星的view
    private RelativeLayout layoutStar(int starWidth, String starName, ZiWeiStarEnergyLevel energyLevel) {
        // The displayed level is looked up from the star name and the cell's ground index. When
        // the lookup returns null, index 2 stays blank.
        ZiWeiStarEnergyLevel energyLevelGround = Const_ZW.getStarEnergyWithGround(starName, cell.getGround().getIndex());
        int duan = 10;
        RelativeLayout layout = new RelativeLayout(pan.getContext());
        layout.setTag(starName);
        // 星曜名第一个字
        TextView tvStar0 = new TextView(pan.getContext());
        tvStar0.setTag("tx1");
        // The star name must have at least two characters, or substring throws
        // StringIndexOutOfBoundsException.
        tvStar0.setText(starName.substring(0, 1));
        tvStar0.setTextSize(TypedValue.COMPLEX_UNIT_PX, starWidth);
        tvStar0.setTextColor(getTextColor(starName));
        tvStar0.setGravity(Gravity.CENTER);
        tvStar0.setX(0);
        tvStar0.setY(0);
        // This local lastX shadows the field and accumulates vertical offset, not horizontal.
        // Example with starWidth 20 and duan 10: Y positions 0, 30, 60, then markers at 90, 118,
        // 146, ending at 174.
        int lastX = 0;
        lastX += starWidth;
        lastX += duan;
        layout.addView(tvStar0, 0, new LinearLayout.LayoutParams(starWidth, starWidth + duan));
        // 星曜名第二个字

        TextView tvStar1 = new TextView(pan.getContext());
        tvStar1.setTag("tx2");
        tvStar1.setText(starName.substring(1, 2));
        tvStar1.setTextSize(TypedValue.COMPLEX_UNIT_PX, starWidth);
        tvStar1.setTextColor(getTextColor(starName));
        tvStar1.setGravity(Gravity.CENTER);
        tvStar1.setX(0);
        tvStar1.setY(lastX);
        layout.addView(tvStar1, 1, new LinearLayout.LayoutParams(starWidth, starWidth + duan));
        lastX += starWidth;
        lastX += duan;

        TextView tvStar4 = new TextView(pan.getContext());
        tvStar4.setTag("tx3");
        // 庙旺，失利
        tvStar4.setText("");
        tvStar4.setTextSize(TypedValue.COMPLEX_UNIT_PX, starWidth - 2);
        tvStar4.setTextColor(Color.GRAY);
        tvStar4.setGravity(Gravity.CENTER);
        tvStar4.setX(0);
        tvStar4.setY(lastX);
        if (energyLevelGround != null) tvStar4.setText(energyLevelGround.getDisplayName());
        layout.addView(tvStar4, 2, new LinearLayout.LayoutParams(starWidth, starWidth + duan));
        lastX += starWidth;
        lastX += duan;
        // 四化标记
        TextView tvStar5 = new TextView(pan.getContext());
        tvStar5.setTag("tx4");
        // 化禄
        tvStar5.setBackgroundColor(Color.parseColor("#f45a58"));
        tvStar5.setText("禄");
        tvStar5.setTextSize(TypedValue.COMPLEX_UNIT_PX, starWidth - 5);
        tvStar5.setTextColor(Color.WHITE);
        tvStar5.setGravity(Gravity.CENTER);
        tvStar5.setX(0);
        tvStar5.setY(lastX);
        tvStar5.setVisibility(View.INVISIBLE);
        layout.addView(tvStar5, 3, new LinearLayout.LayoutParams(starWidth, starWidth + 5));
        lastX += starWidth;
        lastX += 8;

        TextView tvStar6 = new TextView(pan.getContext());
        tvStar6.setTag("tx5");
        // 化权
        tvStar6.setBackgroundColor(Color.parseColor("#dd8f06"));
        tvStar6.setText("权");
        tvStar6.setTextSize(TypedValue.COMPLEX_UNIT_PX, starWidth - 5);
        tvStar6.setTextColor(Color.WHITE);
        tvStar6.setGravity(Gravity.CENTER);
        tvStar6.setX(0);
        tvStar6.setY(lastX);
        tvStar6.setVisibility(View.INVISIBLE);
        layout.addView(tvStar6, 4, new LinearLayout.LayoutParams(starWidth, starWidth + 5));
        lastX += starWidth;
        lastX += 8;

        TextView tvStar7 = new TextView(pan.getContext());
        tvStar7.setTag("tx6");
        // 化科
        tvStar7.setBackgroundColor(Color.parseColor("#1889e9"));
        tvStar7.setText("科");
        tvStar7.setTextSize(TypedValue.COMPLEX_UNIT_PX, starWidth - 5);
        tvStar7.setTextColor(Color.WHITE);
        tvStar7.setGravity(Gravity.CENTER);
        tvStar7.setX(0);
        tvStar7.setY(lastX);
        tvStar7.setVisibility(View.INVISIBLE);
        layout.addView(tvStar7, 5, new LinearLayout.LayoutParams(starWidth, starWidth + 5));
        lastX += starWidth;
        lastX += 8;

        // The column's height is the total accumulated offset, e.g. 174 for starWidth 20, and its
        // width is the star width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(starWidth, (int) lastX);
        layout.setLayoutParams(layoutParams);
        return layout;
    }

    @Override
    public int starNumber() {
        // Total count used by general() to decide whether mini stars must be narrowed.
        int majorStarNumber = starMajorNumber();
        int minorStarNumber = starMinorNumber();
        int miniStarNumber = starMiniNumber();
        return majorStarNumber + minorStarNumber + miniStarNumber;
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

    public void setXianText(String text){
        tvXian.setText(text);
    }

    public void setNianText(String text){
        tvNian.setText(text);
    }


    @Override
    public void setFourReactionByBornSky(Map<String, String> fourReactions) {
        // Resets index 3 of every star before applying the map, so stars missing from the map lose
        // any earlier marker.
        for (RelativeLayout layout : listStars) {
            String starName = (String) layout.getTag();
            TextView tvStar = (TextView) layout.getChildAt(3);
            tvStar.setText("");
            tvStar.setVisibility(View.INVISIBLE);

            // Keys are star names matched against each column's tag. Their values must be
            // non-null, since equals is called on them. A value other than the four listed keeps
            // whatever background the marker already had.
            if (fourReactions != null && fourReactions.containsKey(starName)) {
                tvStar.setText(fourReactions.get(starName));

                String reaction = fourReactions.get(starName);
                if (reaction.equals("禄")) tvStar.setBackgroundColor(Color.parseColor("#3b9033"));
                if (reaction.equals("权")) tvStar.setBackgroundColor(Color.parseColor("#800190"));
                if (reaction.equals("科")) tvStar.setBackgroundColor(Color.parseColor("#1173de"));
                if (reaction.equals("忌")) tvStar.setBackgroundColor(Color.parseColor("#f53f31"));

                tvStar.setVisibility(View.VISIBLE);
                // Records reaction to star name. If two stars in this cell get the same reaction,
                // the later one in listStars order wins. This map is created on first match and is
                // not reset at the start of this method, so entries persist across calls.
                if (mapReactionBornYear == null)
                    mapReactionBornYear = new HashMap<>();
                mapReactionBornYear.put(fourReactions.get(starName), starName);
            }
        }
    }
    public void setFourReactionByLimitSky(Map<String, String> fourReactions) {
        // Reset first, so the getter returns null when no star in this cell appears in the map.
        mapReactionBigLimit = null;
        for (RelativeLayout layout : listStars) {
            String starName = (String) layout.getTag();

            // Index 4 is the second marker; only its text and visibility change here.
            TextView tvStar = (TextView) layout.getChildAt(4);
            tvStar.setText("");
            tvStar.setVisibility(View.INVISIBLE);

            if (fourReactions != null && fourReactions.containsKey(starName)) {
                tvStar.setText(fourReactions.get(starName));
                tvStar.setVisibility(View.VISIBLE);
                if (mapReactionBigLimit == null)
                    mapReactionBigLimit = new HashMap<>();
                mapReactionBigLimit.put(fourReactions.get(starName), starName);
            }
        }
    }

    /**
     * Slot 5 likewise keeps its layoutStar background, and the map holds this call's reaction to
     * star name entries.
     */
    public void setFourReactionByYearSky(Map<String, String> fourReactions) {
        mapReactionRunYear = null;
        for (RelativeLayout layout : listStars) {
            String starName = (String) layout.getTag();
            TextView tvStar = (TextView) layout.getChildAt(5);
            tvStar.setText("");
            tvStar.setVisibility(View.INVISIBLE);
            if (fourReactions != null && fourReactions.containsKey(starName)) {
                tvStar.setText(fourReactions.get(starName));
                tvStar.setVisibility(View.VISIBLE);
                if (mapReactionRunYear == null)
                    mapReactionRunYear = new HashMap<>();

                mapReactionRunYear.put(fourReactions.get(starName), starName);
            }
        }
    }
    // 宫位被点击的四化展示
    public void setFourReactionByCellClick(Map<String, String> fourReactions) {
        // All four click maps are reset, so after a call they hold only this click's matches, or
        // null if none matched.
        mapReactionClick = null;
        mapReactionClick2 = null;
        mapReactionClick3 = null;
        mapReactionClick4 = null;
        for (RelativeLayout layout : listStars) {
            String starName = (String) layout.getTag();
            // The two name characters are first restored to their normal color and a transparent
            // background, so stars matched by an earlier click are cleared.
            TextView tvStar0 = (TextView) layout.getChildAt(0);
            TextView tvStar1 = (TextView) layout.getChildAt(1);
            tvStar0.setTextColor(getTextColor(starName));
            tvStar1.setTextColor(getTextColor(starName));
            tvStar0.setBackgroundColor(Color.TRANSPARENT);
            tvStar1.setBackgroundColor(Color.TRANSPARENT);

            if (fourReactions != null && fourReactions.containsKey(starName)) {
                tvStar0.setTextColor(Color.WHITE);
                tvStar1.setTextColor(Color.WHITE);
                String reaction = fourReactions.get(starName);
                // Green is the default, so 禄 and any value other than 权, 科 or 忌 color the name
                // green.
                int color = Color.parseColor("#3b9033");
                if (reaction.equals("权")) color = Color.parseColor("#800190");
                if (reaction.equals("科")) color = Color.parseColor("#1173de");
                if (reaction.equals("忌")) color = Color.parseColor("#f53f31");
                tvStar0.setBackgroundColor(color);
                tvStar1.setBackgroundColor(color);

                if (mapReactionClick == null)
                    mapReactionClick = new HashMap<>();
                // tvTemple here is the field holding the temple name, not the local of the same
                // name in addRunStar. Click maps the reaction to the temple name and Click2 to the
                // star name.
                mapReactionClick.put(reaction, tvTemple.getText().toString());

                if (mapReactionClick2 == null)
                    mapReactionClick2 = new HashMap<>();
                mapReactionClick2.put(reaction, starName);

                // Click3 and Click4 map the reaction to the Xian and Nian texts, and get entries
                // only when those texts are non-empty.
                if (!getTvXian().getText().toString().equals("")) {
                    if (mapReactionClick3 == null)
                        mapReactionClick3 = new HashMap<>();
                    mapReactionClick3.put(reaction, getTvXian().getText().toString());
                }

                if (!getTvNian().getText().toString().equals("")) {
                    if (mapReactionClick4 == null)
                        mapReactionClick4 = new HashMap<>();
                    mapReactionClick4.put(reaction, getTvNian().getText().toString());
                }
            }
        }
    }


    // 设置宫背景颜色状态
    // 1~4 使用灰色，其他使用白色
    private int cellBackgroundColor = 0;





    /**
     * Static color lookup by name. Names that are neither minor nor mini stars get the first
     * color; lucky minor and lucky mini stars each get their own color, the rest black. The mini
     * check runs last, so it decides for a name found in both.
     */
    public static int getTextColor(String starName) {
        int color = Color.parseColor("#861700");
        if (ZiWeiMinorStar.exist(starName)) {
            if (ZiWeiMinorStar.isLuck(starName)) color = Color.parseColor("#9f4a9f");
            else color = Color.parseColor("#000000");
        }
        if (ZiWeiMiniStar.exist(starName)) {
            if (ZiWeiMiniStar.isLuck(starName)) color = Color.parseColor("#2482e2");
            else color = Color.parseColor("#000000");
        }
        return color;
    }

    @Override
    public ZiWeiCell getCell() {
        return cell;
    }

    @Override
    public TextView getTvTemple() {
        return tvTemple;
    }

    @Override
    public TextView getTvGround() {
        return tvGround;
    }

    @Override
    public TextView getTvSky() {
        return tvSky;
    }

    @Override
    public TextView getTvPersist12() {
        return tvPersist12;
    }

    @Override
    public TextView getTvTS12() {
        return tvTS12;
    }

    @Override
    public TextView getTvJQ12() {
        return tvJQ12;
    }

    @Override
    public TextView getTvSQ12() {
        return tvSQ12;
    }

    @Override
    public TextView getTvXian() {
        return tvXian;
    }

    @Override
    public TextView getTvNian() {
        return tvNian;
    }

    @Override
    public TextView getTvTempleRelation() {
        return tvTempleRelation;
    }

    @Override
    public TextView getTvMonthSky() {
        return tvMonthSky;
    }

    @Override
    public TextView getTvSmallLimit() {
        return tvSmallLimit;
    }

    @Override
    public TextView getTvLaiYin() {
        return tvLaiYin;
    }

    @Override
    public List<RunningStarViewHolder> getRunningStarViewHolderList() {
        return runningStarViewHolderList;
    }

    @Override
    public List<RelativeLayout> getListStars() {
        return listStars;
    }


    /**
     * Codes 1 through 4 all give the same grey, and any other value, including 0, gives white. The
     * chosen background replaces the one set for 命宫 in setupView.
     */
    public void setBackgroundColor(int cellBackgroundColor) {
        this.cellBackgroundColor = cellBackgroundColor;
        if (cellBackgroundColor == 1) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
        }else if (cellBackgroundColor == 2) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
        }else if (cellBackgroundColor == 3) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
        }else if (cellBackgroundColor == 4) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
        } else {
            layoutContainer.setBackgroundColor(Color.WHITE);
        }
    }

    public void setZanText(String text){
        tvZan.setText(text);
    }
    public void setCenterNameText(String text){
        tvCenterName.setText(text);
    }


    @Override
    public TextView getTvZan() {
        return tvZan;
    }

    @Override
    public TextView getTvCenterName() {
        return tvCenterName;
    }

    @Override
    public int getCellBackgroundColor() {
        return cellBackgroundColor;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    /**
     * All seven maps stay null until a matching setFourReaction call creates them, so readers must
     * check for null.
     */
    public Map<String, String> mapReactionBornYear = null;
    public Map<String, String> mapReactionBigLimit = null;
    public Map<String, String> mapReactionRunYear = null;
    public Map<String, String> mapReactionClick = null;
    public Map<String, String> mapReactionClick2 = null;
    public Map<String, String> mapReactionClick3 = null;
    public Map<String, String> mapReactionClick4 = null;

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
    public TextView getTvShenGong() {
        return tvShenGong;
    }

    /**
     * These two views are looked up in setupView but never written here; callers fill them through
     * these getters.
     */
    public TextView getTvDurationXX() {
        return tvDurationXX;
    }

    public TextView getTvDurationLN() {
        return tvDurationLN;
    }

    /**
     * getTvAge, getTvDuration and getTvYear all return null, so code using them through the
     * interface must handle null.
     */
    @Override
    public TextView getTvAge() {
        return null;
    }

    @Override
    public TextView getTvDuration() {
        return null;
    }

    @Override
    public TextView getTvYear() {
        return null;
    }
}
