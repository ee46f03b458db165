/*
 * Binds one palace cell of a landscape chart to a ZiWeiCell model. The constructor finds the
 * cell's labels in the inflated view and fills them from the cell. general() then builds one
 * vertical column per major and minor star and places the columns left to right inside
 * layoutContainer, recording each in listStars. The four-transformation methods walk listStars and
 * show, hide or recolour parts of each column, so they find nothing to mark until general() has
 * run. A separate row of running stars is managed by addRunStar and clearRunStars, with a parallel
 * holder list that keeps each star's title and colour.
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

public class ZiWeiSimpleCellLandViewLogic implements ZiWeiCellViewLogicInterface {
    private View pan;
    private ZiWeiCell cell;
    public RelativeLayout layoutContainer;
    private TextView tvShenGong;
    private TextView tvTemple;
    private TextView tvGround;
    private TextView tvSky;
    private TextView tvPersist12;
    private TextView tvXian;
    private TextView tvNian;
    private TextView tvZan;

    private TextView tvCenterName;  // simple cell没有年龄的textview，名字放这里
    private TextView tvTS12;
    private TextView tvJQ12;
    private TextView tvSQ12;

    private TextView tvTempleRelation;
    private TextView tvMonthSky;
    private TextView tvSmallLimit;

    private TextView tvLaiYin;
    private LinearLayout layoutRunStars;

    private int cellWidth;
    private int cellHeight;
    private int cellValidWidth;
    private int starNormalWidth = 0;
    // 开始的x，y位置
    private float lastX = 5;
    private float lastY = 5;

    // 运行年的星曜的viewholder用于显示文字，和四化颜色
    private List<RunningStarViewHolder> runningStarViewHolderList = new ArrayList<>();

    /**
     * 用于判断目前cell被加入的星曜
     */
    private List<RelativeLayout> listStars = new ArrayList<>();
    /**
     * Holds the code passed to setBackgroundColor rather than a colour value, and stays 0 until
     * that method is called.
     */
    private int cellBackgroundColor = 0;


    public ZiWeiSimpleCellLandViewLogic(View v, ZiWeiCell c, int width, int height) {
        pan = v;
        cell = c;
        cellWidth = width;
        cellHeight = height;
        // The width budget removes the left margin on both sides and another 80 pixels, and the
        // normal star width is one eighth of it. Example: a width of 300 gives 300 - 10 - 80 =
        // 210, and 210 / 8 = 26 by integer division.
        cellValidWidth = cellWidth - ((int) lastX) * 2 - 80;
        starNormalWidth = cellValidWidth / 8;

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
        tvJQ12 = pan.findViewById(R.id.tv_zw_jq12);
        tvSQ12 = pan.findViewById(R.id.tv_zw_sq12);


        tvTempleRelation = pan.findViewById(R.id.tv_temple_relation);
        tvMonthSky = pan.findViewById(R.id.tv_month_sky);
        tvSmallLimit = pan.findViewById(R.id.tv_small_limit);
        tvLaiYin = pan.findViewById(R.id.tv_laiyin);


        layoutRunStars = pan.findViewById(R.id.layout_run_stars);

        // The temples list must hold at least one entry, because the first temple is always shown
        // here. A second entry only switches on the body-palace label further down.
        tvTemple.setText(cell.getTemples().get(0).getDisplayName());
        tvGround.setText(cell.getGround().getDisplayName());
        tvSky.setText(cell.getSky().getDisplayName());
        tvPersist12.setText(cell.getPersist12().getDisplayName());
        tvTS12.setText(cell.getPreDoctorStar().getDisplayName());

        // Fills the three twelve-star labels from the cell's own pre-stars. The setters further
        // down can overwrite these texts later.
        runningStarLifeLocation();

        if (cell.getTemples().size() == 2) {
            tvShenGong.setVisibility(View.VISIBLE);
        } else {
            tvShenGong.setVisibility(View.GONE);
        }

        // The age range is shown as start~end, for example 5~14; setZanText falls back to the same
        // text when it is given an empty string.
        tvZan.setText(cell.getAgeStart() + "~" + cell.getAgeEnd());
    }

    public void hideSmallLimit() {
        // GONE removes the label from the layout, while the temple-relation and month-sky hiders
        // use INVISIBLE, which keeps their space.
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

    public void hideTempleRelation() {
        tvTempleRelation.setText("");
        tvTempleRelation.setVisibility(View.INVISIBLE);
    }

    public void hideMonthSky() {
        tvMonthSky.setText("");
        tvMonthSky.setVisibility(View.INVISIBLE);
    }

    public void showTempleRelation(String s) {
        tvTempleRelation.setText(s);
        tvTempleRelation.setVisibility(View.VISIBLE);
    }

    public void showMonthSky(String s) {
        tvMonthSky.setText(s);
        tvMonthSky.setVisibility(View.VISIBLE);
    }

    public void clearRunStars() {
        // The holder list is cleared with the views so that both stay in step.
        layoutRunStars.removeAllViews();
        runningStarViewHolderList.clear();
    }

    public void addRunStar(ZiWeiStar runningStar, String strXianNian, int color) {
        // Each running star becomes a 20 by 50 pixel column holding two stacked 20-pixel texts in
        // the given colour: the passed label at y 0 and the star's short name at y 25.
        RelativeLayout layout = new RelativeLayout(pan.getContext());

        TextView tvFirst = new TextView(pan.getContext());
        tvFirst.setTag("xian_tv_1");
        tvFirst.setText(strXianNian);
        tvFirst.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
        tvFirst.setTextColor(color);
        tvFirst.setGravity(Gravity.CENTER);
        // 起始位置
        tvFirst.setX(0);
        tvFirst.setY(0);
        // A RelativeLayout is given LinearLayout parameters here, which serve only for the 20 by
        // 25 size; the position comes from setX and setY.
        LinearLayout.LayoutParams paramFirst = new LinearLayout.LayoutParams(20, 25);
        layout.addView(tvFirst, paramFirst);

        String name = runningStar.getDisplayName();
        // Each of these two-character names is cut to its last character. Since every replacement
        // is a single character, at most one test can match, and a name that matches none is kept
        // whole.
        if (name.equals("天马")) {
            name = "马";
        }
        if (name.equals("禄存")) {
            name = "禄";
        }
        if (name.equals("擎羊")) {
            name = "羊";
        }
        if (name.equals("陀罗")) {
            name = "陀";
        }
        if (name.equals("天魁")) {
            name = "魁";
        }
        if (name.equals("天钺")) {
            name = "钺";
        }
        if (name.equals("文曲")) {
            name = "曲";
        }
        if (name.equals("文昌")) {
            name = "昌";
        }
        if (name.equals("天喜")) {
            name = "喜";
        }
        if (name.equals("红鸾")) {
            name = "鸾";
        }
        TextView tvSecond = new TextView(pan.getContext());
        tvSecond.setTag("xian_tv_2");
        tvSecond.setText(name);
        tvSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
        tvSecond.setTextColor(color);
        tvSecond.setGravity(Gravity.CENTER);
        // 起始位置
        tvSecond.setX(0);
        tvSecond.setY(25);
        LinearLayout.LayoutParams paramSecond = new LinearLayout.LayoutParams(20, 25);
        layout.addView(tvSecond, paramSecond);

        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(20, 50);
        // The columns are appended in call order, so the n-th child of layoutRunStars matches the
        // n-th holder added below.
        layoutRunStars.addView(layout, param);

        RunningStarViewHolder h = new RunningStarViewHolder();
        // The holder title is the label text followed by the short name, exactly as the two views
        // display them.
        h.setTitle(tvFirst.getText().toString() + tvSecond.getText().toString());
        h.setColor(color);
        runningStarViewHolderList.add(h);
    }

    public void runningStarLifeLocation() {
        // Copies the cell's general, age and doctor pre-stars into their labels. The doctor label
        // is also set in the constructor, so calling this again restores all three defaults.
        tvJQ12.setText(cell.getPreGeneralStar().getDisplayName());
        tvSQ12.setText(cell.getPreAgeStar().getDisplayName());
        tvTS12.setText(cell.getPreDoctorStar().getDisplayName());

    }

    public void setPreGeneralStar(String s) {
        // These three setters replace the texts set by runningStarLifeLocation without changing
        // the cell itself.
        tvJQ12.setText(s);
    }

    public void setPreAgeStar(String s) {
        tvSQ12.setText(s);
    }

    public void setTS12Star(String s) {
        tvTS12.setText(s);
    }

    /**
     * 排布主星和辅星
     */
    public void general() {
        // 根据星曜的数量和每个星曜的宽度，算出星曜的宽度
        int starWidth = starNumber() * starNormalWidth;
        // starNumber counts major and minor stars only. Example: a normal width of 26 and 6 stars
        // give 156, which fits a budget of 210, so each column gets 26.
        if (starWidth > cellValidWidth) { // 超出有效宽度
            // When the stars overflow, the width is worked out from the space left for the mini
            // stars. Major and minor stars alone already overflow in this branch, so the result is
            // never above starNormalWidth, and the check below raises it back. Example: with a valid
            // width of 240, a normal width of 30, nine major and minor stars and three mini stars,
            // the result is (240 - 270) / 3 = -10, which becomes 30.
            starWidth = (cellValidWidth - (starMajorNumber() + starMinorNumber()) * starNormalWidth) / starMiniNumber();
        } else {
            starWidth = starNormalWidth;
        }
        // Columns never get narrower than starNormalWidth. When there are too many stars, the row
        // runs past cellValidWidth instead of shrinking.
        if (starWidth <= starNormalWidth) {
            starWidth = starNormalWidth;
        }

        // 依次加入主星、辅星
        for (ZiWeiMajorStar n : cell.getMajorStars()) {
            RelativeLayout layout = layoutStar(starWidth, n.getDisplayName(), n.getEnergyLevel());
            listStars.add(layout);
            layout.setX(lastX);
            layout.setY(lastY);
            layoutContainer.addView(layout);

            lastX += starWidth;
        }

        for (ZiWeiMinorStar n : cell.getMinorStars()) {
            RelativeLayout layout = layoutStar(starWidth, n.getDisplayName(), n.getEnergyLevel());
            listStars.add(layout);

            layout.setX(lastX);
            layout.setY(lastY);
            layoutContainer.addView(layout);

            lastX += starWidth;
        }
    }

    private RelativeLayout layoutStar(int starWidth, String name, ZiWeiStarEnergyLevel level) {
        // The brightness shown comes from looking up the star's name against the cell's ground
        // index, not from the level argument.
        ZiWeiStarEnergyLevel energyLevel = Const_ZW.getStarEnergyWithGround(name, cell.getGround().getIndex());
        // 根据星曜所在地支的庙旺利陷，显示星曜的亮度
        RelativeLayout layout = new RelativeLayout(pan.getContext());
        // The tag is the star's display name, and every reaction map is keyed by this tag. The two
        // substrings below need a name of at least two characters.
        layout.setTag(name);

        TextView tv1 = new TextView(pan.getContext());
        tv1.setTag("tx1");
        tv1.setText(name.substring(0, 1));
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, starWidth - 2);
        tv1.setTextColor(getTextColor(name));
        tv1.setGravity(Gravity.CENTER);
        tv1.setX(0);
        tv1.setY(0);
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(starWidth, starWidth + 4);
        // The six children are inserted at fixed indexes 0 to 5: two name characters, the
        // brightness text, then the birth-year, big-limit and running-year badges. The reaction
        // methods fetch them with getChildAt(0) through getChildAt(5), so this order must not
        // change.
        layout.addView(tv1, 0, param1);

        // Worked offsets for a width of 26: the first character sits at y 0 and is 30 high, the
        // second at 30, the brightness at 62, and the three badges at 94, 118 and 142.
        int startPosY1 = 0 + starWidth + 4;
        TextView tv2 = new TextView(pan.getContext());
        tv2.setTag("tx2");
        tv2.setText(name.substring(1, 2));
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, starWidth - 2);
        tv2.setTextColor(getTextColor(name));
        tv2.setGravity(Gravity.CENTER);

        tv2.setX(0);
        tv2.setY(startPosY1);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(starWidth, starWidth + 6);
        layout.addView(tv2, 1, param2);

        int startPosY2 = startPosY1 + starWidth + 6;
        TextView tv3 = new TextView(pan.getContext());
        tv3.setTag("tx3");
        tv3.setText("");
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, starWidth - 2);
        tv3.setTextColor(Color.GRAY);
        tv3.setGravity(Gravity.CENTER);

        tv3.setX(0);
        tv3.setY(startPosY2);
        // A star with no brightness entry keeps an empty text view, which still holds index 2 so
        // that the badge indexes do not shift.
        if (null != energyLevel) {
            tv3.setText(energyLevel.getDisplayName());
        }
        LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(starWidth, starWidth + 2);
        layout.addView(tv3, 2, param3);

        int startPosY3 = startPosY2 + starWidth + 6;
        TextView tv4 = new TextView(pan.getContext());
        tv4.setTag("tx4");
        tv4.setBackgroundColor(Color.parseColor("#f45a58"));
        tv4.setText("禄");
        tv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, starWidth - 8);
        tv4.setTextColor(Color.WHITE);
        tv4.setGravity(Gravity.CENTER);

        tv4.setX(0);
        tv4.setY(startPosY3);
        // 默认是不加入四化的
        tv4.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(starWidth, starWidth - 2);
        layout.addView(tv4, 3, param4);

        int startPosY4 = startPosY3 + starWidth - 2;
        TextView tv5 = new TextView(pan.getContext());
        tv5.setTag("tx5");
        tv5.setBackgroundColor(Color.parseColor("#3b9033"));
        tv5.setText("权");
        tv5.setTextSize(TypedValue.COMPLEX_UNIT_PX, starWidth - 8);
        tv5.setTextColor(Color.WHITE);
        tv5.setGravity(Gravity.CENTER);

        tv5.setX(0);
        tv5.setY(startPosY4);
        // 默认是不加入四化的
        tv5.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams param5 = new LinearLayout.LayoutParams(starWidth, starWidth - 2);
        layout.addView(tv5, 4, param5);

        int startPosY5 = startPosY4 + starWidth - 2;
        TextView tv6 = new TextView(pan.getContext());
        tv6.setTag("tx6");
        tv6.setBackgroundColor(Color.parseColor("#1889e9"));
        tv6.setText("科");
        tv6.setTextSize(TypedValue.COMPLEX_UNIT_PX, starWidth - 8);
        tv6.setTextColor(Color.WHITE);
        tv6.setGravity(Gravity.CENTER);

        tv6.setX(0);
        tv6.setY(startPosY5);
        // 默认是不加入四化的
        tv6.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams param6 = new LinearLayout.LayoutParams(starWidth, starWidth - 2);
        layout.addView(tv6, 5, param6);

        int startPosY6 = startPosY5 + starWidth - 2;
        // With a width of 26, startPosY6 is 166 and the column is given a height of 166 + 24 =
        // 190.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(starWidth, startPosY6 + starWidth - 2);
        layout.setLayoutParams(param);
        return layout;
    }

    @Override
    public int starNumber() {
        // Mini stars are left out of this count and are only used as the divisor when the row
        // overflows in general().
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

    public void setXianText(String s) {  // 设置流年（小限）的文字
        tvXian.setText(s);
    }

    public void setNianText(String s) { // 设置流年星位的文字
        tvNian.setText(s);
    }

    /**
     * 生年四化
     */
    @Override
    public void setFourReactionByBornSky(Map<String, String> m) {
        // m maps star name to transformation text. Every birth-year badge is cleared first, so a
        // null or empty map hides them all. A matching badge shows m's value in place of the text
        // preset in layoutStar, keeping its preset colour. The reverse map stores text to star
        // name, so if two stars share a value, the one later in listStars wins.
        for (RelativeLayout l : listStars) {
            String name = (String) l.getTag();
            TextView tv4 = (TextView) l.getChildAt(3);
            tv4.setText("");
            tv4.setVisibility(View.INVISIBLE);

            if (null != m && m.containsKey(name)) {
                tv4.setText(m.get(name));
                tv4.setVisibility(View.VISIBLE);
                if (mapReactionBornYear == null) {
                    mapReactionBornYear = new HashMap<>();
                }
                mapReactionBornYear.put(m.get(name), name);
            }
        }
    }

    public void setFourReactionByLimitSky(Map<String, String> m) {
        // The map is reset before the loop, so it stays null when no star in this cell matches.
        mapReactionBigLimit = null;
        for (RelativeLayout l : listStars) {
            String name = (String) l.getTag();
            TextView tv5 = (TextView) l.getChildAt(4);
            tv5.setText("");
            tv5.setVisibility(View.INVISIBLE);

            if (null != m && m.containsKey(name)) {
                tv5.setText(m.get(name));
                tv5.setVisibility(View.VISIBLE);

                if (mapReactionBigLimit == null) {
                    mapReactionBigLimit = new HashMap<>();
                }
                mapReactionBigLimit.put(m.get(name), name);
            }
        }
    }

    public void setFourReactionByYearSky(Map<String, String> m) {
        // Works like the big-limit version, but on the running-year badge at child index 5 and its
        // own map.
        mapReactionRunYear = null;
        for (RelativeLayout l : listStars) {
            String name = (String) l.getTag();
            TextView tv6 = (TextView) l.getChildAt(5);
            tv6.setText("");
            tv6.setVisibility(View.INVISIBLE);

            if (null != m && m.containsKey(name)) {
                tv6.setText(m.get(name));
                tv6.setVisibility(View.VISIBLE);

                if (mapReactionRunYear == null) {
                    mapReactionRunYear = new HashMap<>();
                }
                mapReactionRunYear.put(m.get(name), name);
            }
        }
    }

    /**
     * All three maps go from transformation text to star name. Each stays null until a star in
     * this cell matches, and is filled by the matching setFourReaction method.
     */
    public Map<String, String> mapReactionBornYear = null;   // 本命
    public Map<String, String> mapReactionBigLimit = null;   // 大限
    public Map<String, String> mapReactionRunYear = null;    // 流年

    // 以下四个map，记录了当前cell点击时的四化对照情况
    public Map<String, String> mapReactionClick = null;     // 四化-宫位
    public Map<String, String> mapReactionClick2 = null;     // 四化-星曜
    public Map<String, String> mapReactionClick3 = null;    // 小限对照
    public Map<String, String> mapReactionClick4 = null;    // 流年对照

    public void setFourReactionByCellClick(Map<String, String> m) {
        // All four click maps are reset, so any of them stays null unless a star in this cell
        // appears in m.
        mapReactionClick = null;
        mapReactionClick2 = null;
        mapReactionClick3 = null;
        mapReactionClick4 = null;

        for (RelativeLayout l : listStars) {
            String name = (String) l.getTag();
            TextView tvTX1 = (TextView) l.getChildAt(0);
            TextView tvTX2 = (TextView) l.getChildAt(1);
            // Each name is first returned to its default colour and a transparent background (0),
            // which undoes the highlight from any earlier click.
            tvTX1.setTextColor(getTextColor(name));
            tvTX2.setTextColor(getTextColor(name));
            // 先恢复默认文字颜色，去掉背景
            tvTX1.setBackgroundColor(0);
            tvTX2.setBackgroundColor(0);
            if (null != m && m.containsKey(name)) {
                tvTX1.setTextColor(Color.WHITE);
                tvTX2.setTextColor(Color.WHITE);

                String react = m.get(name);
                // The first colour is the default for any other transformation value, such as 禄;
                // only 权, 科 and 忌 replace it.
                int color = Color.parseColor("#3b9033");
                if (react.equals("权")) {
                    color = Color.parseColor("#800190");
                }
                if (react.equals("科")) {
                    color = Color.parseColor("#1173de");
                }
                if (react.equals("忌")) {
                    color = Color.parseColor("#f53f31");
                }

                tvTX1.setBackgroundColor(color);
                tvTX2.setBackgroundColor(color);

                // 本命
                if (mapReactionClick == null) {
                    mapReactionClick = new HashMap<>();
                }
                // Every entry in this map gets the same value, this cell's temple text, keyed by
                // the transformation.
                mapReactionClick.put(react, tvTemple.getText().toString());      // 四化-宫位

                if (mapReactionClick2 == null) {
                    mapReactionClick2 = new HashMap<>();
                }
                mapReactionClick2.put(react, name);    // 四化-星曜

                // 小限（流年）
                if (!getTvXian().getText().toString().equals("")) {
                    if (mapReactionClick3 == null) {
                        mapReactionClick3 = new HashMap<>();  // 小限
                    }
                    mapReactionClick3.put(react, getTvXian().getText().toString());
                }
                // 流年
                if (!getTvNian().getText().toString().equals("")) {
                    if (mapReactionClick4 == null) {
                        mapReactionClick4 = new HashMap<>();  // 流年
                    }
                    mapReactionClick4.put(react, getTvNian().getText().toString());
                }
            }
        }
    }

    /**
     * 注意：这个和使用的ui无关
     */
    public static int getTextColor(String name) {
        // A lucky minor star gets one colour and any other minor star black. A name that is not a
        // minor star gets a third colour. The mini-star test is applied last and overrides the
        // result for any name it recognises.
        int color = ZiWeiMinorStar.exist(name)
                ? ZiWeiMinorStar.isLuck(name)
                ? Color.parseColor("#9f4a9f") : Color.parseColor("#000000")
                : Color.parseColor("#861700");
        return ZiWeiMiniStar.exist(name)
                ? ZiWeiMiniStar.isLuck(name) ? Color.parseColor("#2482e2")
                : Color.parseColor("#000000") : color;
    }

    @Override
    public ZiWeiCell getCell() {
        return this.cell;
    }

    @Override
    public TextView getTvTemple() {
        return this.tvTemple;
    }

    @Override
    public TextView getTvGround() {
        return this.tvGround;
    }

    @Override
    public TextView getTvSky() {
        return this.tvSky;
    }

    @Override
    public TextView getTvPersist12() {
        return this.tvPersist12;
    }

    @Override
    public TextView getTvTS12() {
        return this.tvTS12;
    }

    @Override
    public TextView getTvJQ12() {
        return this.tvJQ12;
    }

    @Override
    public TextView getTvSQ12() {
        return this.tvSQ12;
    }

    @Override
    public TextView getTvXian() {
        return this.tvXian;
    }

    @Override
    public TextView getTvNian() {
        return this.tvNian;
    }

    @Override
    public TextView getTvTempleRelation() {
        return this.tvTempleRelation;
    }

    @Override
    public TextView getTvMonthSky() {
        return this.tvMonthSky;
    }

    @Override
    public TextView getTvSmallLimit() {
        return this.tvSmallLimit;
    }

    @Override
    public TextView getTvLaiYin() {
        return this.tvLaiYin;
    }

    @Override
    public List<RunningStarViewHolder> getRunningStarViewHolderList() {
        return this.runningStarViewHolderList;
    }

    @Override
    public List<RelativeLayout> getListStars() {
        return this.listStars;
    }

    public void setBackgroundColor(int color) {
        this.cellBackgroundColor = color;
        // Codes 1 to 4 all set the same light grey. Any other code sets -1, which is opaque white
        // as an Android colour int. The code itself is kept for getCellBackgroundColor.
        if (color == 1) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
        } else if (color == 2) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));

        } else if (color == 3) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));

        } else if (color == 4) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));

        } else {
            layoutContainer.setBackgroundColor(-1);
        }
    }

    public void setZanText(String s) {
        // An empty string restores the default age range text that the constructor set.
        if (s.equals("")) {
            s = cell.getAgeStart() + "~" + cell.getAgeEnd();
        }
        tvZan.setText(s);
    }

    public void setCenterNameText(String s) {
        tvCenterName.setText(s);
    }

    @Override
    public TextView getTvAge() {
        // This cell view holds no age, duration or year label, so these getters return null to
        // callers that use the interface.
        return null;
    }

    @Override
    public TextView getTvDuration() {
        return null;
    }

    @Override
    public TextView getTvZan() {
        return tvZan;
    }

    @Override
    public TextView getTvCenterName() {
        return this.tvCenterName;
    }

    @Override
    public int getCellBackgroundColor() {
        return this.cellBackgroundColor;
    }

    @Override
    public TextView getTvYear() {
        return null;
    }

    @Override
    public TextView getTvShenGong() {
        return this.tvShenGong;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public Map<String, String> getMapReactionBornYear() {
        // These getters return the live maps, which are null whenever the last matching set call
        // found no star in this cell.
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
}
