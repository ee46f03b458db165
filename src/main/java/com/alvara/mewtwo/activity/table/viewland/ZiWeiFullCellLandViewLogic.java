/*
 * Fills and updates one landscape chart cell from a ZiWeiCell. The constructor binds the TextViews
 * inside the supplied view, fills them from the cell and sizes the star area. general() then
 * places each star as a narrow vertical column of TextViews and records it in listStars. The
 * setFourReaction methods later find badge views inside those columns by child index and toggle
 * them. They also fill public maps that link reaction text to star names or labels, for other code
 * to read. general() must run before any setFourReaction call, because those calls only touch
 * columns already in listStars.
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
import com.alvara.mewtwo.common.Const_ZW;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiMajorStar;
import com.alvara.mewtwo.core.bean.ZiWeiMiniStar;
import com.alvara.mewtwo.core.bean.ZiWeiMinorStar;
import com.alvara.mewtwo.core.bean.ZiWeiStar;
import com.alvara.mewtwo.core.bean.ZiWeiStarEnergyLevel;
import com.alvara.mewtwo.view.ZiWeiCellViewLogicInterface;
import com.alvara.mewtwo.view.vh.RunningStarViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZiWeiFullCellLandViewLogic implements ZiWeiCellViewLogicInterface {

    /**
     * Source of every label in this cell; it is read in setupView, general, layoutStar (ground
     * index) and setZanText.
     */
    private ZiWeiCell cell;

    // 横屏格子
    public RelativeLayout layoutContainer;
    private TextView tvShenGong;
    private TextView tvTemple;
    private TextView tvGround;
    private TextView tvSky;
    private TextView tvPersist12;

    private TextView tvXian;
    private TextView tvNian;
    private TextView tvZan;

    private TextView tvCenterName;

    private TextView tvJQ12;
    private TextView tvSQ12;//岁前12神
    private TextView tvTS12;

    private TextView tvTempleRelation;
    private TextView tvMonthSky;

    // 小限文字
    private TextView tvSmallLimit;

    private TextView tvLaiYin;

    private LinearLayout layoutRunStars;

    // 其他用到的变量
    private View pan;
    private int cellWidth;
    private int cellHeight;
    /**
     * Set in setupView as cellWidth minus the left and right lastX margins and a further 80 px.
     * For cellWidth 250: 250 - 10 - 80 = 160.
     */
    private int cellValidWidth;// 每个格子中实际用来装星俱的实际宽度

    /**
     * One eighth of cellValidWidth (160 / 8 = 20 in the example). general() starts from this width
     * for major and minor stars.
     */
    private int starNormalWidth = 0;// 通常星俱的宽度
    /**
     * Layout position for the next star column. setupView reads its starting value of 5 for the
     * margin, and general() advances it by each column's width, so a second general() call
     * continues to the right of the first batch.
     */
    private float lastX = 5f;
    private float lastY = 5f;

    /**
     * Holds one entry per column added by addRunStar. clearRunStars empties it together with
     * layoutRunStars, so both stay in step.
     */
    private List<RunningStarViewHolder> runningStarViewHolderList = new ArrayList<>();
    /**
     * Holds every column that general() created, in placement order (major, minor, then mini). The
     * setFourReaction methods walk this list, and each column's tag is its star name.
     */
    private List<RelativeLayout> listStars = new ArrayList<>();

    private int cellBackgroundColor = 0;

    /**
     * Maps reaction text to the name of the star that shows it under the birth-year reaction. It
     * stays null until the first match. It is filled by setFourReactionByBornSky.
     */
    public Map<String, String> mapReactionBornYear = null;
    /**
     * Same inverted form (reaction text to star name) for the limit-sky reactions. It is reset to
     * null at the start of each setFourReactionByLimitSky call.
     */
    public Map<String, String> mapReactionBigLimit = null;
    /**
     * Same inverted form for the year-sky reactions. It is reset by each setFourReactionByYearSky
     * call.
     */
    public Map<String, String> mapReactionRunYear = null;
    /**
     * These four maps are filled by setFourReactionByCellClick and keyed by reaction text. The
     * values are, in order: this cell's temple label, the star name, the tvXian text and the
     * tvNian text.
     */
    public Map<String, String> mapReactionClick = null;
    public Map<String, String> mapReactionClick2 = null;
    public Map<String, String> mapReactionClick3 = null;
    public Map<String, String> mapReactionClick4 = null;

    /**
     * width and height are the cell size in pixels. Only width affects star sizing. setupView runs
     * here, so pan must already contain every id that setupView looks up.
     */
    public ZiWeiFullCellLandViewLogic(View pan, ZiWeiCell cell, int width, int height) {
        this.pan = pan;
        this.cell = cell;
        this.cellWidth = width;
        this.cellHeight = height;

        setupView();
    }

    private void setupView() {
        // The int cast of lastX is taken before general() moves it, so the margin is always the
        // initial 5 px on each side.
        cellValidWidth = cellWidth - ((int) lastX * 2) - 80;
        starNormalWidth = cellValidWidth / 8;

        layoutContainer = (RelativeLayout) pan.findViewById(R.id.layout_container);
        tvShenGong = (TextView) pan.findViewById(R.id.tv_shengong);
        tvTemple = (TextView) pan.findViewById(R.id.tv_zw_temple);
        tvGround = (TextView) pan.findViewById(R.id.tv_zw_ground);
        tvSky = (TextView) pan.findViewById(R.id.tv_zw_sky);
        tvPersist12 = (TextView) pan.findViewById(R.id.tv_zw_persis12);
        tvXian = (TextView) pan.findViewById(R.id.tv_zw_xian);
        tvNian = (TextView) pan.findViewById(R.id.tv_zw_nian);
        tvZan = (TextView) pan.findViewById(R.id.tv_zw_zan);
        tvCenterName = (TextView) pan.findViewById(R.id.tv_center_name);

        tvTS12 = (TextView) pan.findViewById(R.id.tv_zw_ts12);
        tvJQ12 = (TextView) pan.findViewById(R.id.tv_zw_jq12);
        tvSQ12 = (TextView) pan.findViewById(R.id.tv_zw_sq12);//岁前12神

        tvTempleRelation = (TextView) pan.findViewById(R.id.tv_temple_relation);
        tvMonthSky = (TextView) pan.findViewById(R.id.tv_month_sky);
        tvSmallLimit = (TextView) pan.findViewById(R.id.tv_small_limit);
        tvLaiYin= (TextView) pan.findViewById(R.id.tv_laiyin);

        layoutRunStars = (LinearLayout) pan.findViewById(R.id.layout_run_stars);

        // Only the first temple is shown. cell.getTemples() must not be empty, or get(0) throws.
        tvTemple.setText(cell.getTemples().get(0).getDisplayName());
        tvGround.setText(cell.getGround().getDisplayName());
        tvSky.setText(cell.getSky().getDisplayName());
        tvPersist12.setText(cell.getPersist12().getDisplayName());
        tvTS12.setText(cell.getPreDoctorStar().getDisplayName());

        runningStarLifeLocation();

        // A cell whose first temple is "命宫" gets the highlighted background at creation.
        // setBackgroundColor can override it later.
        if(cell.getTemples().get(0).getDisplayName().equals("命宫")) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
        }

        // A second temple entry makes the tvShenGong marker visible. Any other count hides it.
        if (cell.getTemples().size() == 2) {
            tvShenGong.setVisibility(View.VISIBLE);
        } else {
            tvShenGong.setVisibility(View.GONE);
        }

        // Shows the age range, for example ageStart 2 and ageEnd 11 give "2~11". setZanText("")
        // restores this same text.
        tvZan.setText(cell.getAgeStart() + "~" + cell.getAgeEnd());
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
     * INVISIBLE, rather than GONE, keeps the view's space in the layout, so the neighbouring
     * labels do not shift.
     */
    public void hideTempleRelation() {
        tvTempleRelation.setText("");
        tvTempleRelation.setVisibility(View.INVISIBLE);
    }

    public void hideMonthSky() {
        tvMonthSky.setText("");
        tvMonthSky.setVisibility(View.INVISIBLE);
    }

    public void showTempleRelation(String text) {
        tvTempleRelation.setText(text);
        tvTempleRelation.setVisibility(View.VISIBLE);
    }

    public void showMonthSky(String text) {
        tvMonthSky.setText(text);
        tvMonthSky.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the column views and their holders together, so getRunningStarViewHolderList matches
     * what is shown.
     */
    public void clearRunStars() {
        layoutRunStars.removeAllViews();
        runningStarViewHolderList.clear();
    }

    /**
     * Adds a fixed 20x50 px column to layoutRunStars: the txtStars prefix on top and an
     * abbreviated star name below, both in color. A RunningStarViewHolder records the combined
     * text and the color.
     */
    public void addRunStar(ZiWeiStar star, String txtStars, int color){
        // 运星的对象
        RelativeLayout layout = new RelativeLayout(pan.getContext());

        // 前缀文字
        TextView tx = new TextView(pan.getContext());
        tx.setTag("xian_tv_1");
        tx.setText(txtStars);
        tx.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
        tx.setTextColor(color);
        tx.setGravity(Gravity.CENTER);
        tx.setX(0f);
        tx.setY(0f);
        layout.addView(tx, new LinearLayout.LayoutParams(20, 25));

        // 星名简称
        String starName = star.getDisplayName();
        // Each matching two-character name is cut to one character so it fits the 20 px column.
        // Any other name is shown in full.
        if (starName.equals("天马")) {
            starName = "马";
        }
        if (starName.equals("禄存")) {
            starName = "禄";
        }
        if (starName.equals("擎羊")) {
            starName = "羊";
        }
        if (starName.equals("陀罗")) {
            starName = "陀";
        }
        if (starName.equals("天魁")) {
            starName = "魁";
        }
        if (starName.equals("天钺")) {
            starName = "钺";
        }
        if (starName.equals("文曲")) {
            starName = "曲";
        }
        if (starName.equals("文昌")) {
            starName = "昌";
        }
        if (starName.equals("天喜")) {
            starName = "喜";
        }
        if (starName.equals("红鸾")) {
            starName = "鸾";
        }
        TextView tx2 = new TextView(pan.getContext());
        tx2.setTag("xian_tv_2");
        tx2.setText(starName);
        tx2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
        tx2.setTextColor(color);
        tx2.setGravity(Gravity.CENTER);
        tx2.setX(0f);
        tx2.setY(25);
        layout.addView(tx2, new LinearLayout.LayoutParams(20, 25));

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(20, 50);
        layoutRunStars.addView(layout, params);

        RunningStarViewHolder rsvh = new RunningStarViewHolder();
        // The title is the prefix followed by the shortened name. For txtStars "流" and star "天马"
        // the title is "流马".
        rsvh.setTitle(tx.getText().toString() + tx2.getText().toString());
        rsvh.setColor(color);
        runningStarViewHolderList.add(rsvh);
    }

    /**
     * Copies three star names from the cell into their labels. The three setters below can later
     * replace each label with any text.
     */
    public void runningStarLifeLocation() {
        tvJQ12.setText(cell.getPreGeneralStar().getDisplayName());
        tvSQ12.setText(cell.getPreAgeStar().getDisplayName());
        tvTS12.setText(cell.getPreDoctorStar().getDisplayName());
    }

    public void setPreGeneralStar(String preGeneralStar) {
        tvJQ12.setText(preGeneralStar);
    }

    public void setTS12Star(String ts12Star) {
        tvTS12.setText(ts12Star);
    }

    public void setPreAgeStar(String starName) {
        tvSQ12.setText(starName);
    }

    /**
     * 摆星俱
     */
    public void general() {
        // Sizing example, with cellValidWidth 160 and normal width 20. Take 2 major, 2 minor and 6
        // mini stars: 10 × 20 = 200 is more than 160. Mini stars then share what is left: (160 - 4
        // × 20) / 6 = 13 px each. Major and minor stars keep 20 px. When everything fits, all
        // stars use the normal width.
        int starNumber = starNumber();
        int normalWidth = starNormalWidth;// 普通尺寸的星俱宽度

        // 进行字体大小的调整
        int starMiniWidth = normalWidth;
        if (starNumber * normalWidth > cellValidWidth) {// 杂星可以调整得更小
            // Division by starMiniNumber() means this branch needs at least one mini star. Integer
            // division rounds the result down.
            starMiniWidth =
                    (cellValidWidth - (starMajorNumber() + starMinorNumber()) * normalWidth) / starMiniNumber();
        }
        // Keeps the mini width no larger than the normal width by swapping the two values when the
        // mini width comes out larger.
        if (starMiniWidth > normalWidth) {
            int temp = starMiniWidth;
            starMiniWidth = normalWidth;
            normalWidth = temp;
        }

        // 正曜
        for (ZiWeiMajorStar star : cell.getMajorStars()) {
            RelativeLayout starLayout = layoutStar(normalWidth, star.getDisplayName(), star.getEnergyLevel());
            listStars.add(starLayout);
            // setX and setY place the column by translation inside layoutContainer, instead of
            // using RelativeLayout rules.
            starLayout.setX(lastX);
            starLayout.setY(lastY);
            layoutContainer.addView(starLayout);

            lastX += normalWidth;// 调整下个字的位置
        }

        // 辅曜
        for (ZiWeiMinorStar star : cell.getMinorStars()) {
            RelativeLayout starLayout = layoutStar(normalWidth, star.getDisplayName(), star.getEnergyLevel());
            listStars.add(starLayout);
            starLayout.setX(lastX);
            starLayout.setY(lastY);
            layoutContainer.addView(starLayout);

            lastX += normalWidth;// 调整下个字的位置
        }

        // 杂曜
        for (ZiWeiMiniStar star : cell.getMiniStars()) {
            RelativeLayout starLayout = layoutStar(starMiniWidth, star.getDisplayName(), star.getEnergyLevel());
            listStars.add(starLayout);
            starLayout.setX(lastX);
            starLayout.setY(lastY);
            layoutContainer.addView(starLayout);

            lastX += starMiniWidth;// 调整下个字的位置
        }
    }

    /**
     * 摆一颗星
     *
     * @param starWidth 该星俱字体宽度尺寸
     * @param starName  星俱名字
     */
    private RelativeLayout layoutStar(int starWidth, String starName, ZiWeiStarEnergyLevel starLevel1) {
        // Builds one star column with six children at fixed indices. Index 0 is the first
        // character and index 1 the second character; setFourReactionByCellClick recolours both.
        // Index 2 is the energy level. Index 3 is the "禄" badge (birth year), index 4 the "权"
        // badge (limit) and index 5 the "科" badge (year). The setFourReaction methods find views
        // by these indices, so the add order must not change. starLevel1 is not read; the level
        // shown comes from Const_ZW for this cell's ground index.
        ZiWeiStarEnergyLevel starLevel2 = Const_ZW.getStarEnergyWithGround(starName, cell.getGround().getIndex());// 该星在当前宫位的能量级别

        RelativeLayout layout = new RelativeLayout(pan.getContext());
        // The tag is the full star name. The reaction maps and getTextColor match on it.
        layout.setTag(starName);

        // 星俱
        TextView starNameView = new TextView(pan.getContext());
        starNameView.setTag("tx1");
        // Names must have at least two characters. substring(0, 1) and substring(1, 2) split them
        // into the two stacked characters, and a shorter name throws
        // StringIndexOutOfBoundsException.
        starNameView.setText(starName.substring(0, 1));
        // Text size is two pixels below the column width so the glyph fits its box.
        starNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, starWidth - 2);
        starNameView.setTextColor(getTextColor(starName));
        starNameView.setGravity(Gravity.CENTER);
        starNameView.setX(0f);
        starNameView.setY(0f);
        layout.addView(starNameView, 0, new LinearLayout.LayoutParams(starWidth, starWidth + 4));

        // 星俱名字
        int start_top = 0;
        // Each row starts where the previous row ended. For width 20 the row tops are 0, 24, 50,
        // 76, 94 and 112, and the total height is 130. In general the total is 6 × width + 10.
        start_top += (starWidth + 4);
        TextView starNameView2 = new TextView(pan.getContext());
        starNameView.setTag("tx2");
        starNameView2.setText(starName.substring(1, 2));
        starNameView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, starWidth - 2);
        starNameView2.setTextColor(getTextColor(starName));
        starNameView2.setGravity(Gravity.CENTER);
        starNameView2.setX(0f);
        starNameView2.setY(start_top);
        layout.addView(starNameView2, 1, new LinearLayout.LayoutParams(starWidth, starWidth + 6));

        // 星俱的旺落
        start_top += (starWidth + 6);
        TextView starlevelView = new TextView(pan.getContext());
        starNameView.setTag("tx3");
        starlevelView.setText("");
        starlevelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, starWidth - 2);
        starlevelView.setTextColor(Color.GRAY);
        starlevelView.setGravity(Gravity.CENTER);
        starlevelView.setX(0f);
        starlevelView.setY(start_top);
        // A null level from Const_ZW leaves this row empty, but it still takes its space.
        if (starLevel2 != null) {
            starlevelView.setText(starLevel2.getDisplayName());
        }
        layout.addView(starlevelView, 2, new LinearLayout.LayoutParams(starWidth, starWidth + 2));

        // 禄
        start_top += (starWidth + 6);
        TextView ziWeiReactionView = new TextView(pan.getContext());
        starNameView.setTag("tx4");
        ziWeiReactionView.setBackgroundColor(Color.parseColor("#f45a58"));
        ziWeiReactionView.setText("禄");
        ziWeiReactionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, starWidth - 8);
        ziWeiReactionView.setTextColor(Color.WHITE);
        ziWeiReactionView.setGravity(Gravity.CENTER);
        ziWeiReactionView.setX(0f);
        ziWeiReactionView.setY(start_top);
        // All three badges start INVISIBLE and keep their space. The setFourReaction methods later
        // replace their text and make them visible.
        ziWeiReactionView.setVisibility(View.INVISIBLE);
        layout.addView(ziWeiReactionView, 3, new LinearLayout.LayoutParams(starWidth, starWidth - 2));

        // 权
        start_top += (starWidth - 2);
        TextView ziWeiReactionView2 = new TextView(pan.getContext());
        starNameView.setTag("tx5");
        ziWeiReactionView2.setBackgroundColor(Color.parseColor("#3b9033"));
        ziWeiReactionView2.setText("权");
        ziWeiReactionView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, starWidth - 8);
        ziWeiReactionView2.setTextColor(Color.WHITE);
        ziWeiReactionView2.setGravity(Gravity.CENTER);
        ziWeiReactionView2.setX(0f);
        ziWeiReactionView2.setY(start_top);
        ziWeiReactionView2.setVisibility(View.INVISIBLE);
        layout.addView(ziWeiReactionView2, 4, new LinearLayout.LayoutParams(starWidth, starWidth - 2));

        // 科
        start_top += (starWidth - 2);
        TextView ziWeiReactionView3 = new TextView(pan.getContext());
        starNameView.setTag("tx6");
        ziWeiReactionView3.setBackgroundColor(Color.parseColor("#1889e9"));
        ziWeiReactionView3.setText("科");
        ziWeiReactionView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, starWidth - 8);
        ziWeiReactionView3.setTextColor(Color.WHITE);
        ziWeiReactionView3.setGravity(Gravity.CENTER);
        ziWeiReactionView3.setX(0f);
        ziWeiReactionView3.setY(start_top);
        ziWeiReactionView3.setVisibility(View.INVISIBLE);
        layout.addView(ziWeiReactionView3, 5, new LinearLayout.LayoutParams(starWidth, starWidth - 2));

        start_top += (starWidth - 2);
        layout.setLayoutParams(new LinearLayout.LayoutParams(starWidth, start_top));
        return layout;
    }

    @Override
    public int starNumber() {
        // Sum of the three star lists of the cell. general() compares it against cellValidWidth to
        // decide whether mini stars shrink.
        return starMajorNumber() + starMinorNumber() + starMiniNumber();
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

    public void setXianText(String xianString) {
        tvXian.setText(xianString);
    }

    public void setNianText(String nianString) {
        tvNian.setText(nianString);
    }

    @Override
    public void setFourReactionByBornSky(Map<String, String> mapNianReact) {
        // Walks every placed column and first clears the badge at index 3. It then shows the
        // reaction text for columns whose tag is a key in mapNianReact. A null map clears all
        // badges. The inverted map is created lazily and is not reset between calls. If two stars
        // share one reaction, the later star in listStars wins.
        TextView tv;
        String tag;
        for (RelativeLayout layout : listStars) {//取得星俱控件
            tag = (String) layout.getTag();
            tv = (TextView) layout.getChildAt(3);
            tv.setText("");
            tv.setVisibility(View.INVISIBLE);

            if(mapNianReact != null && mapNianReact.containsKey(tag)) {
                tv.setText(mapNianReact.get(tag));
                tv.setVisibility(View.VISIBLE);

                if(mapReactionBornYear == null) {
                    mapReactionBornYear = new HashMap<String, String>();
                }
                mapReactionBornYear.put(mapNianReact.get(tag), tag);
            }
        }
    }

    /**
     * Works like the birth-sky version but uses child index 4, and clears mapReactionBigLimit
     * first. The map therefore stays null when nothing matches.
     */
    public void setFourReactionByLimitSky(Map<String, String> mapNianReact) {
        mapReactionBigLimit = null;
        TextView tv;
        String tag;
        for (RelativeLayout layout : listStars) {//取得星俱控件
            tag = (String) layout.getTag();
            tv = (TextView) layout.getChildAt(4);
            tv.setText("");
            tv.setVisibility(View.INVISIBLE);

            if (mapNianReact != null && mapNianReact.containsKey(tag)) {
                tv.setText(mapNianReact.get(tag));
                tv.setVisibility(View.VISIBLE);

                if(mapReactionBigLimit == null) {
                    mapReactionBigLimit = new HashMap<>();
                }
                mapReactionBigLimit.put(mapNianReact.get(tag), tag);
            }
        }
    }

    /**
     * Works like the limit version but uses child index 5 and mapReactionRunYear.
     */
    public void setFourReactionByYearSky(Map<String, String> mapNianReact) {
        mapReactionRunYear = null;
        TextView tv;
        String tag;
        for (RelativeLayout layout : listStars) {//取得星俱控件
            tag = (String) layout.getTag();
            tv = (TextView) layout.getChildAt(5);
            tv.setText("");
            tv.setVisibility(View.INVISIBLE);

            if (mapNianReact != null && mapNianReact.containsKey(tag)) {
                tv.setText(mapNianReact.get(tag));
                tv.setVisibility(View.VISIBLE);

                if(mapReactionRunYear == null) {
                    mapReactionRunYear = new HashMap<>();
                }
                mapReactionRunYear.put(mapNianReact.get(tag), tag);
            }
        }
    }

    /**
     * mapSanfang maps star names to reaction text. Every column first gets its default text colour
     * and a transparent background. Matching columns get white text on a background that depends
     * on the reaction. Any text other than "权", "科" or "忌" keeps the first colour, the one
     * labelled "禄".
     */
    public void setFourReactionByCellClick(Map<String, String> mapSanfang) {
        mapReactionClick = null;
        mapReactionClick2 = null;
        mapReactionClick3 = null;
        mapReactionClick4 = null;

        TextView tv;
        TextView tv2;
        String tag;
        for (RelativeLayout layout : listStars) {//取得星俱控件
            tag = (String) layout.getTag();
            tv = (TextView) layout.getChildAt(0);//星俱
            tv2 = (TextView) layout.getChildAt(1);//星俱

            tv.setTextColor(getTextColor(tag));
            tv2.setTextColor(getTextColor(tag));
            tv.setBackgroundColor(Color.TRANSPARENT);
            tv2.setBackgroundColor(Color.TRANSPARENT);

            if (mapSanfang != null && mapSanfang.containsKey(tag)) {//星俱
                tv.setTextColor(Color.WHITE);
                tv2.setTextColor(Color.WHITE);
                String sihua = mapSanfang.get(tag);

                int color = Color.parseColor("#3b9033");  // 禄
                if (sihua.equals("权")) {
                    color = Color.parseColor("#800190");
                }
                if (sihua.equals("科")) {
                    color = Color.parseColor("#1173de");
                }
                if (sihua.equals("忌")) {
                    color = Color.parseColor("#f53f31");
                }
                tv.setBackgroundColor(color);
                tv2.setBackgroundColor(color);

                if(mapReactionClick == null) {
                    mapReactionClick = new HashMap<>();
                }
                // Each of the four maps is keyed by the reaction text, so a second star with the
                // same reaction overwrites the first entry.
                mapReactionClick.put(sihua, tvTemple.getText().toString());

                if(mapReactionClick2 == null) {
                    mapReactionClick2 = new HashMap<>();
                }
                mapReactionClick2.put(sihua, tag);

                // The tvXian and tvNian texts are recorded only when non-empty. With empty texts
                // mapReactionClick3 and mapReactionClick4 stay null.
                if(!getTvXian().getText().toString().equals("")) {
                    if(mapReactionClick3 == null) {
                        mapReactionClick3 = new HashMap<>();
                    }
                    mapReactionClick3.put(sihua, getTvXian().getText().toString());
                }
                if(!getTvNian().getText().toString().equals("")) {
                    if(mapReactionClick4 == null) {
                        mapReactionClick4 = new HashMap<>();
                    }
                    mapReactionClick4.put(sihua, getTvNian().getText().toString());
                }
            }
        }
    }

    /**
     * Starts from a default colour. A name known to ZiWeiMinorStar gets a colour based on isLuck.
     * The ZiWeiMiniStar check runs after it, so for a name found in both, the mini-star colour
     * wins.
     */
    public static int getTextColor(String tag) {
        int color = Color.parseColor("#861700");

        if (ZiWeiMinorStar.exist(tag)) {
            if (ZiWeiMinorStar.isLuck(tag)){
                color = Color.parseColor("#9f4a9f");
            } else {
                color = Color.parseColor("#000000");
            }
        }

        if (ZiWeiMiniStar.exist(tag)) {
            if (ZiWeiMiniStar.isLuck(tag)){
                color = Color.parseColor("#2482e2");
            } else {
                color = Color.parseColor("#000000");
            }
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

    /**
     * This landscape cell has no age, duration or year label. These getters return null and
     * callers must check for it.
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
    public TextView getTvSmallLimit() {
        return tvSmallLimit;
    }

    @Override
    public TextView getTvLaiYin() {
        return tvLaiYin;
    }

    @Override
    public TextView getTvYear() {
        return null;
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
     * Stores the code for getCellBackgroundColor. Codes 1 to 4 all apply the same shade, and any
     * other value, including 0, sets white.
     */
    public void setBackgroundColor(int backgroundColor) {
        cellBackgroundColor = backgroundColor;

        if (cellBackgroundColor == 1) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
        } else if (cellBackgroundColor == 2) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
        } else if (cellBackgroundColor == 3) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
        } else if (cellBackgroundColor == 4) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
        } else {
            layoutContainer.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * 设置文字，为空时显示年龄区间
     * @param zanText
     */
    public void setZanText(String zanText) {
        // An empty string restores the age range set in setupView. A null argument throws
        // NullPointerException because equals is called on it.
        if (zanText.equals("")) {
            zanText = cell.getAgeStart() + "~" + cell.getAgeEnd();
        }
        tvZan.setText(zanText);
    }

    public void setCenterNameText(String centerNameText) {
        tvCenterName.setText(centerNameText);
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
     * Each of these getters returns the live field, which may be null until the matching
     * setFourReaction call finds a match.
     */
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
}
