/*
 * Builds and updates one palace cell of a Zi Wei chart inside an inflated view, `pan`. The
 * constructor finds the cell's child TextViews and fills the palace, ground, sky and age-range
 * labels from the ZiWeiCell. `general()` then places one column widget per major star and per
 * minor star in a single row, and records each in `listStars`. Each column is a RelativeLayout
 * tagged with the star name, and its six TextViews sit at fixed child indexes. The
 * `setFourReaction*` methods walk `listStars`, so they only affect stars if `general()` ran first.
 * They write reaction marks into those indexed children and fill the public reaction maps, which
 * are keyed by reaction text.
 */
package com.alvara.mewtwo.view;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.common.Const_ZW;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiData;
import com.alvara.mewtwo.core.bean.ZiWeiMajorStar;
import com.alvara.mewtwo.core.bean.ZiWeiMiniStar;
import com.alvara.mewtwo.core.bean.ZiWeiMinorStar;
import com.alvara.mewtwo.core.bean.ZiWeiStarEnergyLevel;
import com.alvara.mewtwo.view.vh.RunningStarViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZiWeiFlyStarCellViewLogic implements ZiWeiCellViewLogicInterface {

    private View pan;
    private ZiWeiCell cell;
    private int cellWidth;
    private int cellHeight;
    private int cellValidWidth;
    /**
     * Preferred column width, one sixth of the usable width. `general()` shrinks it when the stars
     * would not fit.
     */
    private int starNormalWidth = 0;
    /**
     * Left and top margin of the first star. `lastX` also advances by one column per placed star,
     * so a second call to `general()` continues to the right of the first row instead of starting
     * over.
     */
    private float lastX = 5, lastY = 5;
    public RelativeLayout layoutContainer;
    private TextView tvTemple, tvGround, tvSky, tvShenGong, tvZhan, tvCenterName;
    private TextView tvAge, tvYear;
    private TextView tvDuration;
    private TextView tvLaiYin;
    private TextView tvXian;
    private LinearLayout layoutRunStars;
    private List<RunningStarViewHolder> runningStarViewHolderList = new ArrayList<>();
    /**
     * Star columns in placement order, majors first and then minors. Child index 0 and 1 hold the
     * name characters, 2 the ground energy, and 3, 4 and 5 the born-year, limit and running-year
     * reaction slots.
     */
    private List<RelativeLayout> listStars = new ArrayList<>();//存放所有星

    /**
     * Last code passed to `setBackgroundColor`, returned unchanged by `getCellBackgroundColor`.
     */
    private int cellBackgroundColor = 0;

    /**
     * Maps a born-year reaction text to a star name. `setFourReactionByBornSky` never resets it,
     * so entries persist across calls, and a later star with the same reaction overwrites the
     * earlier name.
     */
    public Map<String, String> mapReactionBornYear = null;
    public Map<String, String> mapReactionBigLimit = null;
    public Map<String, String> mapReactionRunYear = null;
    /**
     * Filled on a cell click. This map goes from reaction to this cell's temple label, Click2 from
     * reaction to star name, and Click3 from reaction to the current xian text.
     */
    public Map<String, String> mapReactionClick = null;
    public Map<String, String> mapReactionClick2 = null;
    public Map<String, String> mapReactionClick3 = null;
    public Map<String, String> mapReactionClick4 = null;

    /**
     * The usable width subtracts the `lastX` margin on both sides. For example, width 130 gives
     * `cellValidWidth` 120 and `starNormalWidth` 20.
     */
    public ZiWeiFlyStarCellViewLogic(View pan, ZiWeiCell cell, int width, int height) {
        this.pan = pan;
        this.cell = cell;
        this.cellWidth = width;
        this.cellHeight = height;
        this.cellValidWidth = width - (int) lastX * 2;
        starNormalWidth = cellValidWidth / 6;

        layoutContainer = (RelativeLayout) pan.findViewById(R.id.layout_container);
        tvShenGong = (TextView) pan.findViewById(R.id.tv_shengong);
        tvTemple = (TextView) pan.findViewById(R.id.tv_zw_temple);
        tvGround = (TextView) pan.findViewById(R.id.tv_zw_ground);
        tvSky = (TextView) pan.findViewById(R.id.tv_zw_sky);
        tvDuration = (TextView) pan.findViewById(R.id.tv_zw_duration);
        tvZhan = (TextView) pan.findViewById(R.id.tv_zw_zhan);
        tvCenterName = (TextView) pan.findViewById(R.id.tv_center_name);
        tvLaiYin = (TextView) pan.findViewById(R.id.tv_laiyin);

        layoutRunStars = (LinearLayout) pan.findViewById(R.id.layout_run_stars);

        // Only the first temple is shown, so the cell must have at least one temple or `get(0)`
        // throws.
        tvTemple.setText(cell.getTemples().get(0).getDisplayName());
        tvGround.setText(cell.getGround().getDisplayName());
        tvSky.setText(cell.getSky().getDisplayName());

        tvDuration.setText(cell.getAgeStart() + "~" + cell.getAgeEnd());

        tvAge = (TextView) pan.findViewById(R.id.tv_zw_age);
        tvYear = (TextView) pan.findViewById(R.id.tv_zw_year);
        tvXian = (TextView) pan.findViewById(R.id.tv_zw_xian);

        // The shen gong marker is visible only when the cell has exactly two temples.
        if (cell.getTemples().size() == 2) {
            tvShenGong.setVisibility(View.VISIBLE);
        } else {
            tvShenGong.setVisibility(View.GONE);
        }
    }

    /**
     * Example: with 8 stars at width 20 the row needs 160, which exceeds 120, so each column
     * becomes 120 / 8 = 15. With 4 stars the row needs 80 and keeps width 20. With no stars
     * `tempLen` is 0, the division is skipped, and both loops do nothing. The integer remainder of
     * the division is left as empty space on the right.
     */
    public void general() {
        int allStarNor = starNumber();
        int tempLen = starNormalWidth * allStarNor;
        int starWidth = starNormalWidth;
        if (tempLen > cellValidWidth) {
            tempLen = cellValidWidth;
            starWidth = tempLen / allStarNor;
        }

        // Mini stars are counted by `starMiniNumber` but are not placed here.
        for (ZiWeiMajorStar star : cell.getMajorStars()) {
            RelativeLayout layoutStar = layoutStar(starWidth, star.getDisplayName(), star.getEnergyLevel());
            listStars.add(layoutStar);

            // Positions are absolute within the container. `lastY` never changes, so every star
            // lands on the same row.
            layoutStar.setX(lastX);
            layoutStar.setY(lastY);

            layoutContainer.addView(layoutStar);
            lastX = lastX + starWidth;
        }
        for (ZiWeiMinorStar star : cell.getMinorStars()) {
            RelativeLayout layoutStar = layoutStar(starWidth, star.getDisplayName(), star.getEnergyLevel());
            listStars.add(layoutStar);

            layoutStar.setX(lastX);
            layoutStar.setY(lastY);

            layoutContainer.addView(layoutStar);
            lastX = lastX + starWidth;
        }
    }

    /**
     * Stacks six TextViews vertically, tracking each one's top in `mm`. Example with `starWidth`
     * 15: the tops are 0, 25, 50, 75, 98 and 121. Text rows add `starWidth` + 10 each and reaction
     * rows add `starWidth` + 8, giving a total height of 144.
     */
    private RelativeLayout layoutStar(int starWidth, String starName, ZiWeiStarEnergyLevel level) {
        int yyyy = starWidth + 10;
        int yy = 10;
        int mm = 0;

        // The energy text shown in slot 2 comes from this lookup of the name and the cell's ground
        // index. When the lookup returns null, the slot stays blank.
        ZiWeiStarEnergyLevel leveL2 = Const_ZW.getStarEnergyWithGround(starName, cell.getGround().getIndex());

        RelativeLayout layout = new RelativeLayout(pan.getContext());
        layout.setTag(starName);

        TextView tx1 = new TextView(pan.getContext());
        tx1.setTag("tx1");
        // The first two characters go in separate rows, so star names shorter than two characters
        // make `substring` throw.
        tx1.setText(starName.substring(0, 1));
        tx1.setTextSize(TypedValue.COMPLEX_UNIT_PX, starWidth);
        tx1.setTextColor(ZiWeiFlyStarCellViewLogic.this.getTextColor(starName));
        tx1.setGravity(Gravity.CENTER);
        tx1.setX(0);
        tx1.setY(mm);
        // Explicit indexes fix the child order that the reaction methods read back through
        // `getChildAt`.
        layout.addView(tx1, 0, new LinearLayout.LayoutParams(starWidth, yyyy));
        mm = mm + starWidth + yy;

        TextView tx2 = new TextView(pan.getContext());
        tx2.setTag("tx2");
        tx2.setText(starName.substring(1, 2));
        tx2.setTextSize(TypedValue.COMPLEX_UNIT_PX, starWidth);
        tx2.setTextColor(ZiWeiFlyStarCellViewLogic.this.getTextColor(starName));
        tx2.setGravity(Gravity.CENTER);
        tx2.setX(0);
        tx2.setY(mm);
        layout.addView(tx2, 1, new LinearLayout.LayoutParams(starWidth, yyyy));
        mm = mm + starWidth + yy;

        TextView tx3 = new TextView(pan.getContext());
        tx3.setTag("tx3");
        tx3.setText("");
        tx3.setTextSize(TypedValue.COMPLEX_UNIT_PX, starWidth - 2);
        tx3.setTextColor(Color.GRAY);
        tx3.setGravity(Gravity.CENTER);
        tx3.setX(0);
        tx3.setY(mm);
        if (leveL2 != null) {
            tx3.setText(leveL2.getDisplayName());
        }
        layout.addView(tx3, 2, new LinearLayout.LayoutParams(starWidth, yyyy));
        mm = mm + starWidth + yy;

        TextView tx4 = new TextView(pan.getContext());
        tx4.setTag("tx4");
        // Slots 3 to 5 start invisible with placeholder text and colors. The reaction methods
        // overwrite their text, and sometimes their colors, before showing them.
        tx4.setBackgroundColor(Color.parseColor("#f45a58"));
        tx4.setText("禄");
        tx4.setTextSize(TypedValue.COMPLEX_UNIT_PX, starWidth - 5);
        tx4.setTextColor(Color.WHITE);
        tx4.setGravity(Gravity.CENTER);
        tx4.setX(0);
        tx4.setY(mm);
        tx4.setVisibility(View.INVISIBLE);
        layout.addView(tx4, 3, new LinearLayout.LayoutParams(starWidth, starWidth + 5));
        mm = mm + starWidth + 8;

        TextView tx5 = new TextView(pan.getContext());
        tx5.setTag("tx5");
        tx5.setBackgroundColor(Color.parseColor("#dd8f06"));
        tx5.setText("权");
        tx5.setTextSize(TypedValue.COMPLEX_UNIT_PX, starWidth - 5);
        tx5.setTextColor(Color.WHITE);
        tx5.setGravity(Gravity.CENTER);
        tx5.setX(0);
        tx5.setY(mm);
        tx5.setVisibility(View.INVISIBLE);
        layout.addView(tx5, 4, new LinearLayout.LayoutParams(starWidth, starWidth + 5));
        mm = mm + starWidth + 8;

        TextView tx6 = new TextView(pan.getContext());
        tx6.setTag("tx6");
        tx6.setBackgroundColor(Color.parseColor("#1889e9"));
        tx6.setText("科");
        tx6.setTextSize(TypedValue.COMPLEX_UNIT_PX, starWidth - 5);
        tx6.setTextColor(Color.WHITE);
        tx6.setGravity(Gravity.CENTER);
        tx6.setX(0);
        tx6.setY(mm);
        tx6.setVisibility(View.INVISIBLE);
        layout.addView(tx6, 5, new LinearLayout.LayoutParams(starWidth, starWidth + 5));
        mm = mm + starWidth + 8;

        // The column's height is the accumulated `mm`, so it grows with `starWidth`.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(starWidth, mm);
        layout.setLayoutParams(ll);

        return layout;
    }

    /**
     * Names that are neither minor nor mini stars keep the first color. Minor stars get black, or
     * a separate color when lucky. The mini check runs last, so for a name known to both, the mini
     * rule decides.
     */
    public static int getTextColor(String startName) {
        int textColorInt = Color.parseColor("#861700");
        if (ZiWeiMinorStar.exist(startName)) {
            textColorInt = Color.parseColor("#000000");
            if (ZiWeiMinorStar.isLuck(startName)) {
                textColorInt = Color.parseColor("#9f4a9f");
            }
        }
        if (ZiWeiMiniStar.exist(startName)) {
            textColorInt = Color.parseColor("#000000");
            if (ZiWeiMiniStar.isLuck(startName)) {
                textColorInt = Color.parseColor("#2482e2");
            }
        }
        return textColorInt;
    }

    /**
     * Shows the age with the 岁 suffix and the running year's number. The xian label is set
     * separately through `setXianText`.
     */
    public void setRunningYear(ZiWeiData.RunningYear runningYear, int age){
        tvAge.setText(age+"岁");
        tvYear.setText(runningYear.getYear()+"");


    }

    /**
     * Blanking `tvXian` also means a later `setFourReactionByCellClick` skips filling
     * `mapReactionClick3`.
     */
    public void clearRunningData(){
        tvAge.setText("");
        tvYear.setText("");
        tvXian.setText("");
    }

    public void setXianText(String str){
        tvXian.setText(str);
    }

    /**
     * 显示或隐藏虚线框
     * @param show 显示或隐藏
     */
    public void showDurationFrame(boolean show){
        // The frame drawable and the transparent color replace each other, so toggling never
        // stacks backgrounds.
        if(show){
            tvDuration.setBackgroundResource(R.drawable.bg_000000_frame2);
        }else {
            tvDuration.setBackgroundColor(Color.TRANSPARENT);
        }
    }



    /**
     * First hides slot 3 on every star, then shows it only for stars whose name is a key in the
     * map. A null map therefore clears every mark.
     */
    @Override
    public void setFourReactionByBornSky(Map<String, String> mapReaction) {
        //遍历所有星
        for (RelativeLayout layout : listStars) {
            String tag = (String) layout.getTag();

            TextView tx4 = (TextView) layout.getChildAt(3);
            tx4.setText("");
            tx4.setVisibility(View.INVISIBLE);

            if (mapReaction != null) {
                if (mapReaction.containsKey(tag)) {
                    tx4.setText(mapReaction.get(tag));
                    // The map's value must not be null for a present key, or `equals` throws.
                    String lf = mapReaction.get(tag);

                    // Only these four texts recolor the background. Any other text keeps whatever
                    // color the slot last had, initially the one set in `layoutStar`.
                    if (lf.equals("禄")) {
                        tx4.setBackgroundColor(Color.parseColor("#3b9033"));
                    }
                    if (lf.equals("权")) {
                        tx4.setBackgroundColor(Color.parseColor("#800190"));
                    }
                    if (lf.equals("科")) {
                        tx4.setBackgroundColor(Color.parseColor("#1173de"));
                    }
                    if (lf.equals("忌")) {
                        tx4.setBackgroundColor(Color.parseColor("#f53f31"));
                    }

                    tx4.setVisibility(View.VISIBLE);

                    if (mapReactionBornYear == null) {
                        mapReactionBornYear = new HashMap<>();
                    }
                    // The key is the reaction text and the value is the star name, the reverse of
                    // the input map.
                    mapReactionBornYear.put(mapReaction.get(tag), tag);
                }
            }

        }//end for
    }

    /**
     * Same reset-then-mark pass as the born-year method, but on slot 4. Only the text changes, so
     * the background stays the one set in `layoutStar`.
     */
    public void setFourReactionByLimitSky(Map<String, String> mapReaction) {
        // The map is rebuilt on every call, so after a null or non-matching input it stays null.
        mapReactionBigLimit = null;
        //遍历所有星
        for (RelativeLayout layout : listStars) {
            String tag = (String) layout.getTag();

            TextView tx = (TextView) layout.getChildAt(4);
            tx.setText("");
            tx.setVisibility(View.INVISIBLE);

            if (mapReaction != null) {
                if (mapReaction.containsKey(tag)) {
                    tx.setText(mapReaction.get(tag));
                    tx.setVisibility(View.VISIBLE);

                    if (mapReactionBigLimit == null) {
                        mapReactionBigLimit = new HashMap<>();
                    }
                    // Reaction to star name, laid out like mapReactionBornYear.
                    mapReactionBigLimit.put(mapReaction.get(tag), tag);
                }
            }

        }//end for
    }

    /**
     * Marks running-year reactions in slot 5, choosing the text color and frame drawable per
     * reaction. A reset only hides the slot and blanks its text, so the last drawable remains for
     * the next time it is shown.
     */
    public void setFourReactionByYearSky(Map<String, String> mapReaction) {
        mapReactionRunYear = null;
        //遍历所有星
        for (RelativeLayout layout : listStars) {
            String tag = (String) layout.getTag();

            TextView tx = (TextView) layout.getChildAt(5);
            tx.setText("");
            tx.setVisibility(View.INVISIBLE);

            if (mapReaction != null) {
                if (mapReaction.containsKey(tag)) {
                    tx.setText(mapReaction.get(tag));
                    String lf = mapReaction.get(tag);

                    if (lf.equals("禄")) {
                        tx.setTextColor(Color.parseColor("#3b9033"));
                        tx.setBackgroundResource(R.drawable.bg_lu_frame);
                    }
                    if (lf.equals("权")) {
                        tx.setTextColor(Color.parseColor("#800190"));
                        tx.setBackgroundResource(R.drawable.bg_quan_frame);
                    }
                    if (lf.equals("科")) {
                        tx.setTextColor(Color.parseColor("#1173de"));
                        tx.setBackgroundResource(R.drawable.bg_ke_frame);

                    }
                    if (lf.equals("忌")) {
                        tx.setTextColor(Color.parseColor("#f53f31"));
                        tx.setBackgroundResource(R.drawable.bg_ji2_frame);
                    }
                    // As in the born-year method, texts other than the four listed keep the slot's
                    // previous colors.
                    tx.setVisibility(View.VISIBLE);
                }
            }

        }//end for
    }



    /**
     * Highlights the two name characters of each star found in the map, using white text on a
     * reaction color. Every other star is restored to its `getTextColor` color on a transparent
     * background. All click maps start again from null on each call.
     */
    public void setFourReactionByCellClick(Map<String, String> mapReaction) {
        mapReactionClick = null;
        mapReactionClick2 = null;
        mapReactionClick3 = null;
        mapReactionClick4 = null;

        int color;
        //遍历所有星
        for (RelativeLayout layout : listStars) {
            String tag = (String) layout.getTag();

            TextView txYao = (TextView) layout.getChildAt(0);
            TextView txSingle = (TextView) layout.getChildAt(1);

            txYao.setTextColor(getTextColor(tag));
            txSingle.setTextColor(getTextColor(tag));
            txYao.setBackgroundColor(Color.TRANSPARENT);
            txSingle.setBackgroundColor(Color.TRANSPARENT);

            if (mapReaction != null) {
                if (mapReaction.containsKey(tag)) {
                    txYao.setTextColor(Color.WHITE);
                    txSingle.setTextColor(Color.WHITE);

                    String lf = mapReaction.get(tag);
                    // 禄's color is the default, so any value other than 权, 科 or 忌 is drawn in that
                    // color.
                    color = Color.parseColor("#3b9033");//禄
                    if (lf.equals("权")) {
                        color = Color.parseColor("#800190");
                    }
                    if (lf.equals("科")) {
                        color = Color.parseColor("#1173de");
                    }
                    if (lf.equals("忌")) {
                        color = Color.parseColor("#f53f31");
                    }
                    txYao.setBackgroundColor(color);
                    txSingle.setBackgroundColor(color);

                    if (mapReactionClick == null) {
                        mapReactionClick = new HashMap<>();
                    }
                    // Records which palace the reaction falls in by reading this cell's temple
                    // label. It is keyed by reaction, so two stars with the same reaction leave
                    // only the last entry.
                    mapReactionClick.put(mapReaction.get(tag), tvTemple.getText().toString());

                    if (mapReactionClick2 == null) {
                        mapReactionClick2 = new HashMap<>();
                    }
                    mapReactionClick2.put(mapReaction.get(tag), tag);

                    // The xian label is recorded only while it shows text, such as after
                    // `setXianText`.
                    if(!getTvXian().getText().toString().equals("")){
                        if (mapReactionClick3 == null) {
                            mapReactionClick3 = new HashMap<>();
                        }
                        mapReactionClick3.put(mapReaction.get(tag), getTvXian().getText().toString());
                    }

                }
            }

        }//end for
    }



    /**
     * Codes 1 to 4 all give the same light grey, and any other value, including 0, gives white.
     * The raw code is kept for `getCellBackgroundColor`.
     */
    public void setBackgroundColor(int val) {
        this.cellBackgroundColor = val;

        if (val == 1) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
        } else if (val == 2) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
        } else if (val == 3) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
        } else if (val == 4) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
        } else {
            layoutContainer.setBackgroundColor(Color.WHITE);
        }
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
    public TextView getTvXian() {
        return tvXian;
    }

    @Override
    public TextView getTvLaiYin() {
        return tvLaiYin;
    }

    @Override
    public List<RelativeLayout> getListStars() {
        return listStars;
    }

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

    @Override
    public TextView getTvDuration() {
        return this.tvDuration;
    }

    @Override
    public TextView getTvAge() {
        return tvAge;
    }

    @Override
    public TextView getTvYear() {
        return tvYear;
    }

    public void hideLaiYin() {
        tvLaiYin.setVisibility(View.GONE);
    }

    public void showLaiYin() {
        tvLaiYin.setVisibility(View.VISIBLE);
    }

    public void setZanText(String str) {
        // An empty string hides the label instead of showing a blank. A null argument throws at
        // `isEmpty`.
        if (str.isEmpty()) {
            tvZhan.setVisibility(View.GONE);
        } else {
            tvZhan.setVisibility(View.VISIBLE);
        }
        tvZhan.setText(str);
    }
    public void setCenterNameText(String str) {
        tvCenterName.setText(str);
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
    public int getCellBackgroundColor() {
        return cellBackgroundColor;
    }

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
    public TextView getTvShenGong() {
        return tvShenGong;
    }

    /**
     * This and each getter below return null, so callers using the interface must check before
     * use.
     */
    @Override
    public List<RunningStarViewHolder> getRunningStarViewHolderList() {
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
    public TextView getTvSmallLimit() {
        return null;
    }

    @Override
    public TextView getTvTS12() {
        return null;
    }

    @Override
    public TextView getTvTempleRelation() {
        return null;
    }
}
