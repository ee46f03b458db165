/*
 * Builds and updates the on-screen view of one chart cell inside an existing view, which holds two
 * parallel layouts, major and minor, with matching labels. The constructor looks up those labels
 * and works out star column widths from the cell width. general() then creates one column per star
 * through layoutStar, places the columns in rows and fills the cell's labels. It must run before
 * any reaction method, because those methods walk listStars and reach into each column's children
 * by fixed index. Most setters write the same value into both the major and the minor copy, and
 * the interface getters return a single copy. The four-reaction methods recolor badges or star
 * names from a star-name-to-reaction map and store the inverse in public maps for other code to
 * read.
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
import com.alvara.mewtwo.core.bean.ZiWeiData;
import com.alvara.mewtwo.core.bean.ZiWeiMajorStar;
import com.alvara.mewtwo.core.bean.ZiWeiMiniStar;
import com.alvara.mewtwo.core.bean.ZiWeiMinorStar;
import com.alvara.mewtwo.core.bean.ZiWeiStar;
import com.alvara.mewtwo.core.bean.ZiWeiStarEnergyLevel;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;
import com.alvara.mewtwo.view.vh.RunningStarViewHolder;
import com.zendanex.blastoise.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bound to one cell and one view for its whole life: both come in through the constructor and no
 * method replaces them.
 */
public class ZiWeiProCellViewLogic implements ZiWeiCellViewLogicInterface {

    /**
     * Root view that setupView searches for every label by id; its context is also used to create
     * every star column and running-star view.
     */
    private View pan;
    private int cellWidth;
    private int cellHeight;
    private ZiWeiCell cell;
    /**
     * Star columns are added to these two containers: major and minor stars go into the major one,
     * mini stars into the minor one, which starts hidden.
     */
    private RelativeLayout layoutContainerMajor;
    private RelativeLayout layoutContainerMinor;
    private TextView tvCenterNameMajor;
    private TextView tvCenterNameMinor;
    private TextView tvTempleMajor;
    private TextView tvTempleMinor;
    private TextView tvTempleMajor2;
    private TextView tvTempleMinor2;
    private TextView tvGroundMajor;
    private TextView tvGroundMinor;
    private TextView tvSkyMajor;
    private TextView tvSkyMinor;
    private TextView tvDurationMajor;
    private TextView tvDurationMinor;
    private TextView tvYearMajor;
    private TextView tvYearMinor;
    private TextView tvYuanShenMajor;
    private TextView tvYuanShenMinor;
    private TextView tvXianMajor;
    private TextView tvXianMinor;
    private TextView tvTempleZanMajor;
    private TextView tvTempleZanMinor;
    private TextView tvShenGongMajor;
    private TextView tvShenGongMinor;
    private TextView tvPersis12Minor;
    private TextView tvLaiYinMajor;
    private TextView tvLaiYinMinor;
    private TextView tvSQ12;
    private TextView tvTS12;
    private TextView tvJQ12;
    private TextView tvChuanMajor;
    private TextView tvChuanMinor;

    /**
     * Upper bounds for one star column's width, set in the constructor; general() shrinks them
     * when the stars would not fit in cellValidWidth.
     */
    private int starNormalWidthMajor = 0;
    private int starNormalWidthMinor = 0;
    /**
     * Running position of the next star column. lastX starts at the 5 pixel padding and grows by
     * one column width per star; lastY stays at 5, so all columns of a container sit in one row.
     */
    private float lastX = 5f;
    private float lastY = 5f;
    /**
     * Every column made by general(), in the order major, minor, then mini stars. The reaction
     * methods rely on this list and on each column's tag being the star's full name.
     */
    private List<RelativeLayout> listStars = new ArrayList<>();

    private LinearLayout layoutRunStars;
    /**
     * Filled by addRunStar and emptied by clearRunStars, in step with the views in layoutRunStars.
     */
    private List<RunningStarViewHolder> runningStarViewHolderList = new ArrayList<>();

    /**
     * Width left for star columns after the padding on both sides and a fixed 26 dp margin are
     * taken off the cell width.
     */
    private int cellValidWidth;
    /**
     * Last type passed to setBackgroundColor; setQianTianPaiGongColor changes the colors without
     * touching this value.
     */
    private int cellBackgroundColor = 0;

    /**
     * The reaction maps hold the reverse of their input: the key is the reaction name and the
     * value is the star name (or temple or xian text for the click maps). They stay null until a
     * match is found.
     */
    public Map<String,String> mapReactionBornYear = null; // 生年四化
    public Map<String,String> mapReactionBigLimit = null; // 大限四化
    public Map<String,String> mapReactionRunYear = null; // 流年四化
    public Map<String,String> mapReactionClick = null; // 宫干四化

    public Map<String,String> mapReactionClick2 = null; // 点击宫干四化的 星名
    public Map<String,String> mapReactionClick3 = null; // 点击宫干四化的 星在谁的宫位
    public Map<String,String> mapReactionClick4 = null;

    public ZiWeiProCellViewLogic(View pan, ZiWeiCell cell, int cellWidth, int cellHeight) {
        this.pan = pan;
        this.cell = cell;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        // Example: for a cell 300 px wide, lastX 5 and a dip2px result of 52, the valid width is
        // 300 - 10 - 52 = 238.
        this.cellValidWidth = this.cellWidth - (int)this.lastX*2 - DensityUtil.dip2px(pan.getContext(),26);
        // With 238 px, major columns get 238/5 = 47 px and mini columns get 238/6 = 39 px, with
        // integer division throwing away the remainder.
        this.starNormalWidthMajor = this.cellValidWidth/5; // 大字
        this.starNormalWidthMinor = this.cellValidWidth/6; // 小字
        setupView();
    }

    private void setupView() {
        this.layoutContainerMajor = this.pan.findViewById(R.id.layout_container_major);
        this.layoutContainerMinor = this.pan.findViewById(R.id.layout_container_minor);
        this.tvCenterNameMajor = this.pan.findViewById(R.id.tv_center_name_major);
        this.tvCenterNameMinor = this.pan.findViewById(R.id.tv_center_name_minor);
        // The minor layout starts hidden; every setter still writes into it so that it matches the
        // major layout whenever other code shows it through getLayoutContainerMinor.
        this.layoutContainerMinor.setVisibility(View.GONE);
        this.tvTempleMajor = this.pan.findViewById(R.id.tv_temple_major);
        this.tvTempleMinor = this.pan.findViewById(R.id.tv_temple_minor);
        this.tvTempleMajor2 = this.pan.findViewById(R.id.tv_temple_major_2);
        this.tvTempleMinor2 = this.pan.findViewById(R.id.tv_temple_minor_2);
        this.tvChuanMajor = this.pan.findViewById(R.id.tv_chuan_major);
        this.tvChuanMinor = this.pan.findViewById(R.id.tv_chuan_minor);
        this.tvTempleZanMajor = this.pan.findViewById(R.id.tv_temple_zan_major);
        this.tvTempleZanMinor = this.pan.findViewById(R.id.tv_temple_zan_minor);
        this.tvSkyMajor = this.pan.findViewById(R.id.tv_sky_major);
        this.tvSkyMinor = this.pan.findViewById(R.id.tv_sky_minor);
        this.tvGroundMajor = this.pan.findViewById(R.id.tv_ground_major);
        this.tvGroundMinor = this.pan.findViewById(R.id.tv_ground_minor);
        this.tvYearMajor = this.pan.findViewById(R.id.tv_year_major);
        this.tvYearMinor = this.pan.findViewById(R.id.tv_year_minor);
        this.tvDurationMajor = this.pan.findViewById(R.id.tv_duration_major);
        this.tvDurationMinor = this.pan.findViewById(R.id.tv_duration_minor);
        this.tvXianMajor = this.pan.findViewById(R.id.tv_xian_major);
        this.tvXianMinor = this.pan.findViewById(R.id.tv_xian_minor);
        this.tvShenGongMajor = this.pan.findViewById(R.id.tv_shengong_major);
        this.tvShenGongMinor = this.pan.findViewById(R.id.tv_shengong_minor);
        this.tvLaiYinMajor = this.pan.findViewById(R.id.tv_laiyin_major);
        this.tvLaiYinMinor = this.pan.findViewById(R.id.tv_laiyin_minor);
        this.tvYuanShenMajor = this.pan.findViewById(R.id.tv_yuanshen_major);
        this.tvYuanShenMinor = this.pan.findViewById(R.id.tv_yuanshen_minor);
        this.tvPersis12Minor  = this.pan.findViewById(R.id.tv_zw_persis12_minor);
        this.tvTS12 = this.pan.findViewById(R.id.tv_zw_ts12_minor);
        this.tvJQ12 = this.pan.findViewById(R.id.tv_zw_jq12_minor);
        this.tvSQ12 = this.pan.findViewById(R.id.tv_zw_sq12_minor);
        this.layoutRunStars = this.pan.findViewById(R.id.layout_run_stars_minor);
    }

    public void general() {
        // Major and minor stars share one row in the major container, so their counts are added
        // together to check the fit; mini stars are checked on their own.
        int validStarNum = (starMajorNumber()+starMinorNumber());
        int starmajorwidth = starNormalWidthMajor;
        int starminorwidth = starNormalWidthMinor;
        // Example: 6 stars at 47 px need 282 px, more than 238, so each gets 238/6 = 39 px. A
        // count of zero makes the product 0, so this division never runs with a zero divisor.
        if (validStarNum*starmajorwidth>this.cellValidWidth) {
            starmajorwidth = this.cellValidWidth/validStarNum;
        }
        // The same guard keeps a cell with no mini stars from dividing by zero, since 0 is never
        // greater than the valid width.
        if (starminorwidth*starMiniNumber()>(this.cellValidWidth)) {
            starminorwidth = this.cellValidWidth/starMiniNumber();
        }
        // 主星
        RelativeLayout v1 = null;
        // Columns are placed left to right by absolute X. lastX is not reset at the start of this
        // method, and listStars and the containers are only appended to, so general() is meant to
        // run once per instance.
        for (ZiWeiMajorStar majorStar : cell.getMajorStars()) {
            v1 = layoutStar(starmajorwidth, majorStar.getDisplayName(), majorStar.getEnergyLevel());
            this.listStars.add(v1);
            v1.setX(lastX);
            v1.setY(lastY);
            layoutContainerMajor.addView(v1);
            lastX +=starmajorwidth;
        }
        for (ZiWeiMinorStar minorStar : cell.getMinorStars()) {
            v1 = layoutStar(starmajorwidth, minorStar.getDisplayName(), minorStar.getEnergyLevel());
            this.listStars.add(v1);
            v1.setX(lastX);
            v1.setY(lastY);
            layoutContainerMajor.addView(v1);
            lastX +=starmajorwidth;
        }

        // Mini stars start a new row at the left padding in the other container; lastY is
        // unchanged because each container has its own coordinates.
        lastX = 5f;
        for (ZiWeiMiniStar miniStar : cell.getMiniStars()) {
            v1 = layoutStar(starminorwidth, miniStar.getDisplayName(), miniStar.getEnergyLevel());
            this.listStars.add(v1);
            v1.setX(lastX);
            v1.setY(lastY);
            layoutContainerMinor.addView(v1);
            lastX +=starminorwidth;
        }
        // temple, sky, ground
        this.tvTempleMajor.setText(this.cell.getTemples().get(0).getDisplayName().substring(0, 1));
        this.tvTempleMinor.setText(this.tvTempleMajor.getText().toString());
        this.tvTempleMajor2.setText(this.tvTempleMajor.getText().toString());
        this.tvTempleMinor2.setText(this.tvTempleMajor.getText().toString());
        this.tvSkyMajor.setText(this.cell.getSky().getDisplayName());
        this.tvSkyMinor.setText(this.cell.getSky().getDisplayName());
        this.tvGroundMajor.setText(this.cell.getGround().getDisplayName());
        this.tvGroundMinor.setText(this.cell.getGround().getDisplayName());
        // Shown as "start~end", for example "14~23"; both copies get the same string.
        this.tvDurationMajor.setText(this.cell.getAgeStart() + "~" + this.cell.getAgeEnd());
        this.tvDurationMinor.setText(this.cell.getAgeStart() + "~" + this.cell.getAgeEnd());
        // A second temple in the list turns on the ShenGong marker. Any other count, including
        // more than two, hides it.
        if (this.cell.getTemples().size()==2) {
            this.tvShenGongMajor.setVisibility(View.VISIBLE);
            this.tvShenGongMinor.setVisibility(View.VISIBLE);
        } else {
            this.tvShenGongMajor.setVisibility(View.GONE);
            this.tvShenGongMinor.setVisibility(View.GONE);
        }
        this.tvPersis12Minor.setText(this.cell.getPersist12().getDisplayName());

        // Fills the three 12-star labels from the cell; the setPreGeneralStar, setTS12Star and
        // setPreAgeStar setters can later replace them one at a time.
        runningStarLifeLocation();

    }

    /**
     * 根据数据流年信息和当前的宫位，设置流年
     */
    public void setRunningYear(ZiWeiData.RunningYear runningYear, int beingTempleIndex) {
        // Shows the year as a plain number string; setYearData later compares against this text.
        this.tvYearMajor.setText(""+runningYear.getYear());
        this.tvYearMinor.setText(""+runningYear.getYear());
    }

    /**
     * 做切换宫位的清理工作：例如清空流年，流月，小限流年信息，防止数据混乱
     */
    public void clearRunningData() {
        // Clears only the year and xian text. Year highlighting is removed separately by
        // clearYearData.
        this.tvYearMajor.setText("");
        this.tvYearMinor.setText("");
        this.tvXianMajor.setText("");
        this.tvXianMinor.setText("");
    }

    public void setYearData(int age) {
        // Highlights only when the shown text is exactly the decimal form of age. Empty text, for
        // example after clearRunningData, never matches, so nothing is highlighted.
        if (this.tvYearMajor.getText().toString().equals(String.valueOf(age))) {
            this.tvYearMajor.setBackgroundColor(Color.parseColor("#F8095A"));
            this.tvYearMinor.setBackgroundColor(Color.parseColor("#F8095A"));
        }
    }

    public void clearYearData() {
        this.tvYearMajor.setBackgroundColor(Color.TRANSPARENT);
        this.tvYearMinor.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setNianText(String nian) {
    }

    public void setXianText(String xian) {
        // setFourReactionByCellClick reads this text back through getTvXian to fill
        // mapReactionClick3.
        this.tvXianMajor.setText(xian);
        this.tvXianMinor.setText(xian);
    }

    public void showYuanShen() {
        this.tvYuanShenMajor.setVisibility(View.VISIBLE);
        this.tvYuanShenMinor.setVisibility(View.VISIBLE);
    }

    /**
     * The interface getters return the major copy, so text set through a returned view changes
     * only the major layout, unlike this class's own setters, which write both.
     */
    @Override
    public TextView getTvShenGong() {
        return this.tvShenGongMajor;
    }

    @Override
    public TextView getTvTemple() {
        return this.tvTempleMajor;
    }

    @Override
    public TextView getTvGround() {
        return tvGroundMajor;
    }

    @Override
    public TextView getTvSky() {
        return tvSkyMajor;
    }

    @Override
    public TextView getTvPersist12() {
        return this.tvPersis12Minor;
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
        return this.tvXianMajor;
    }

    @Override
    public TextView getTvLaiYin() {
        return tvLaiYinMajor;
    }

    @Override
    public TextView getTvZan() {
        return this.tvTempleZanMajor;
    }

    @Override
    public TextView getTvCenterName() {
        return this.tvCenterNameMajor;
    }

    public void runningStarLifeLocation() {
        // Each of these cell stars must be non-null; the labels show their display names
        // unchanged.
        this.tvJQ12.setText(this.cell.getPreGeneralStar().getDisplayName());
        this.tvSQ12.setText(this.cell.getPreAgeStar().getDisplayName());
        this.tvTS12.setText(this.cell.getPreDoctorStar().getDisplayName());
    }

    public void setPreGeneralStar(String star) {
        this.tvJQ12.setText(star);
    }

    public void setTS12Star(String star) {
        this.tvTS12.setText(star);
    }

    public void setPreAgeStar(String star) {
        this.tvSQ12.setText(star);
    }

    @Override
    public List<RunningStarViewHolder> getRunningStarViewHolderList() {
        return null;
    }

    @Override
    public List<RelativeLayout> getListStars() {
        return this.listStars;
    }

    @Override
    public int starNumber() {
        // Counts come straight from the cell's lists, so they stay in step with the columns
        // general() builds only if those lists do not change afterwards.
        return starMajorNumber()+starMinorNumber()+starMiniNumber();
    }

    @Override
    public int starMajorNumber() {
        return this.cell.getMajorStars().size();
    }

    @Override
    public int starMinorNumber() {
        return this.cell.getMinorStars().size();
    }

    @Override
    public int starMiniNumber() {
        return this.cell.getMiniStars().size();
    }

    @Override
    public ZiWeiCell getCell() {
        return this.cell;
    }

    @Override
    public TextView getTvDuration() {
        return this.tvDurationMajor;
    }

    @Override
    public TextView getTvYear() {
        return this.tvYearMajor;
    }

    @Override
    public TextView getTvSmallLimit() {
        return null;
    }

    @Override
    public TextView getTvAge() {
        return null;
    }

    @Override
    public TextView getTvNian() {
        return null;
    }

    @Override
    public TextView getTvTempleRelation() {
        return null;
    }

    @Override
    public TextView getTvMonthSky() {
        return null;
    }


    @Override
    public int getCellBackgroundColor() {
        return this.cellBackgroundColor;
    }

    /**
     * Types 1 to 4 all set the same fixed color on both containers; any other value, 0 included,
     * sets white. The type is stored either way for getCellBackgroundColor.
     */
    public void setBackgroundColor(int type) {
        this.cellBackgroundColor = type;
        if (type==1) {
            layoutContainerMajor.setBackgroundColor(Color.parseColor("#efefef"));
            layoutContainerMinor.setBackgroundColor(Color.parseColor("#efefef"));
        } else if (type==2) {
            layoutContainerMajor.setBackgroundColor(Color.parseColor("#efefef"));
            layoutContainerMinor.setBackgroundColor(Color.parseColor("#efefef"));
        } else if (type==3) {
            layoutContainerMajor.setBackgroundColor(Color.parseColor("#efefef"));
            layoutContainerMinor.setBackgroundColor(Color.parseColor("#efefef"));
        } else if (type==4) {
            layoutContainerMajor.setBackgroundColor(Color.parseColor("#efefef"));
            layoutContainerMinor.setBackgroundColor(Color.parseColor("#efefef"));
        } else {
            layoutContainerMajor.setBackgroundColor(Color.WHITE);
            layoutContainerMinor.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void setFourReactionByBornSky(Map<String,String> map) {
        RelativeLayout v1 = null;
        TextView reactionView = null;
        // Every column is reset first, so stars missing from map end with a blank, invisible
        // badge; passing null clears all badges.
        for (int i=0;i<this.listStars.size();i++) {
            v1 = this.listStars.get(i);
            String starname = (String)v1.getTag();
            // Child 3 is the first badge built by layoutStar; the big-limit method uses child 4,
            // so the two kinds of reaction can show at the same time.
            reactionView = (TextView)v1.getChildAt(3);
            reactionView.setText("");
            reactionView.setVisibility(View.INVISIBLE);
            // map goes from star name to reaction name. Reaction values other than the four
            // handled below keep the badge's previous background color but are still shown.
            if (map!=null && map.containsKey(starname)) {
                reactionView.setText(map.get(starname));
                String reactionName = map.get(starname);
                if (reactionName.equals("禄")) {
                    reactionView.setBackgroundColor(Color.parseColor("#3b9033"));
                    // This star's two name characters are recolored on a 禄 match. The color stays
                    // until setFourReactionByCellClick resets name colors through getTextColor.
                    if (starname.equals("廉贞")) {
                        TextView tx1 = (TextView)v1.getChildAt(0);
                        TextView tx2 = (TextView)v1.getChildAt(1);
                        tx1.setTextColor(Color.parseColor("#002A86"));
                        tx2.setTextColor(Color.parseColor("#002A86"));
                    }
                }
                if (reactionName.equals("权")) {
                    reactionView.setBackgroundColor(Color.parseColor("#800190"));
                }
                if (reactionName.equals("科")) {
                    reactionView.setBackgroundColor(Color.parseColor("#1173de"));
                }
                if (reactionName.equals("忌")) {
                    reactionView.setBackgroundColor(Color.parseColor("#f53f31"));
                }
                reactionView.setVisibility(View.VISIBLE);
                // Unlike the big-limit map, this map is not set back to null at the start, so
                // entries from earlier calls stay unless the same reaction overwrites them. When
                // two stars share a reaction, the one later in listStars wins.
                if (this.mapReactionBornYear==null) {
                    this.mapReactionBornYear = new HashMap<>();
                }
                this.mapReactionBornYear.put(map.get(starname), starname);
            }
        }
    }

    /**
     * 流年四化
     */
    public void setFourReactionByYearSky(Map<String, String> map) {

    }

    /**
     * 画一颗星星子View
     */
    private RelativeLayout layoutStar(int size, String starShortName, ZiWeiStarEnergyLevel starEnergyLevel) {
        // The level shown under the name is looked up from the star name and the cell's ground
        // index; a null result leaves that line empty.
        ZiWeiStarEnergyLevel energyLevel = Const_ZW.getStarEnergyWithGround(starShortName, this.cell.getGround().getIndex());
        RelativeLayout v1 = new RelativeLayout(this.pan.getContext());
        v1.setTag(starShortName);
        // text 1 星名
        TextView tx1 = new TextView(this.pan.getContext());
        tx1.setTag("tx1");
        // Each column shows the first two characters of the name on two lines, so the name must
        // have at least two characters or substring throws.
        tx1.setText(starShortName.substring(0, 1));
        tx1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        tx1.setTextColor(getTextColor(starShortName));
        tx1.setGravity(Gravity.CENTER);
        int currentX = 0 + 0;
        // Rows are size+10 px tall. For size 39 the name characters sit at y 0 and 49 and the
        // level at 98.
        int currentY = size+10+0;
        tx1.setX(currentX);
        tx1.setY(0);
        v1.addView(tx1, 0,
                new LinearLayout.LayoutParams(
                        size,
                        size+10
                ));
        // text 2 星名
        TextView tx2 = new TextView(this.pan.getContext());
        tx1.setTag("tx2");
        tx2.setText(starShortName.substring(1, 2));
        tx2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        tx2.setTextColor(getTextColor(starShortName));
        tx2.setGravity(Gravity.CENTER);
        tx2.setX(currentX);
        tx2.setY(currentY);
        v1.addView(tx2, 1,
                new LinearLayout.LayoutParams(
                        size,
                        size+10
                ));

        // Children are added at fixed indices 0 to 4: two name characters, level, then two badges.
        // Other methods reach them by those indices, so the order must not change.
        currentY += (size+10);
        // text3 的 能量强度
        TextView tx3 = new TextView(this.pan.getContext());
        tx1.setTag("tx3");
        tx3.setText("");
        tx3.setTextSize(TypedValue.COMPLEX_UNIT_PX, size-2);
        tx3.setTextColor(Color.GRAY);
        tx3.setGravity(Gravity.CENTER);
        tx3.setX(currentX);
        tx3.setY(currentY);
        if (energyLevel!=null) {
            tx3.setText(energyLevel.getDisplayName());
        }
        v1.addView(tx3, 2,
                new LinearLayout.LayoutParams(
                        size,
                        size+10
                ));
        currentY += (size+10);
        // 以下为四化徽标
        TextView tx4 = new TextView(this.pan.getContext());
        tx1.setTag("tx4");
        // The default text and color are placeholders: the badge stays invisible until
        // setFourReactionByBornSky replaces its text and color.
        tx4.setBackgroundColor(Color.parseColor("#f45a58"));
        tx4.setText("禄");
        tx4.setTextSize(TypedValue.COMPLEX_UNIT_PX, size-5);
        tx4.setTextColor(Color.WHITE);
        tx4.setGravity(Gravity.CENTER);
        tx4.setX(currentX);
        tx4.setY(currentY);
        tx4.setVisibility(View.INVISIBLE);
        // Badges are size+5 px tall and spaced size+8 apart. For size 39 this badge sits at y 147
        // and the next at 194.
        v1.addView(tx4, 3,
                new LinearLayout.LayoutParams(
                        size,
                        size+5
                ));
        currentY += (size+8);
        TextView tx5 = new TextView(this.pan.getContext());
        tx1.setTag("tx5");
        tx5.setBackgroundColor(Color.parseColor("#dd8f06"));
        tx5.setText("权");
        tx5.setTextSize(TypedValue.COMPLEX_UNIT_PX, size-5);
        tx5.setTextColor(Color.WHITE);
        tx5.setGravity(Gravity.CENTER);
        tx5.setX(currentX);
        tx5.setY(currentY);
        tx5.setVisibility(View.INVISIBLE);
        v1.addView(tx5, 4,
                new LinearLayout.LayoutParams(
                        size,
                        size+5
                ));
        // The column's height covers the last badge plus spacing. For size 39: 194 + 39 + 8 = 241
        // px.
        v1.setLayoutParams(new LinearLayout.LayoutParams(
                size,
                currentY+size+8
        ));
        return v1;
    }

    public static int getTextColor(String starName) {
        // Later checks override earlier ones. A name in either Const_ZW list gets that list's
        // color whatever its star class, and a name known as both minor and mini takes the mini
        // color. Names matching nothing keep the first color.
        int color = Color.parseColor("#861700");
        if (ZiWeiMinorStar.exist(starName)) {
            if (ZiWeiMinorStar.isLuck(starName)) {
                color = Color.parseColor("#9f4a9f");
            } else {
                color = Color.parseColor("#000000");
            }
        }
        if (ZiWeiMiniStar.exist(starName)) {
            if (ZiWeiMiniStar.isLuck(starName)) {
                color = Color.parseColor("#2482e2");
            } else {
                color = Color.parseColor("#000000");
            }
        }
        if (Const_ZW.nanXingList().contains(starName)) {
            color = Color.parseColor("#002A86");
        }
        if (Const_ZW.nvXingList().contains(starName)) {
            color = Color.parseColor("#DD0D51");
        }
        return color;
    }

    /**
     * 大限四化
     */
    public void setFourReactionByLimitSky(Map<String,String> map) {
        // Cleared first, so after the call the map holds only this call's matches, or stays null
        // if none matched.
        this.mapReactionBigLimit = null;
        RelativeLayout v1 = null;
        TextView reactionView = null;
        for (int i=0;i<this.listStars.size();i++) {
            v1 = this.listStars.get(i);
            String starname = (String)v1.getTag();
            // Child 4 is the second badge. Text and background are made transparent before
            // checking the map so that earlier frames never show through.
            reactionView = (TextView)v1.getChildAt(4);
            reactionView.setTextColor(Color.TRANSPARENT);
            reactionView.setBackgroundColor(Color.TRANSPARENT);
            reactionView.setText("");
            reactionView.setVisibility(View.INVISIBLE);
            // Each of the four reactions gets its own text color and frame drawable; any other
            // value is shown with the transparent text set above.
            if (map!=null && map.containsKey(starname)) {
                reactionView.setText(map.get(starname));
                String reactionName = map.get(starname);
                if (reactionName.equals("禄")) {
                    reactionView.setTextColor(Color.parseColor("#3b9033"));
                    reactionView.setBackgroundResource(R.drawable.bg_lu_frame);
                }
                if (reactionName.equals("权")) {
                    reactionView.setTextColor(Color.parseColor("#800190"));
                    reactionView.setBackgroundResource(R.drawable.bg_quan_frame);
                }
                if (reactionName.equals("科")) {
                    reactionView.setTextColor(Color.parseColor("#1173de"));
                    reactionView.setBackgroundResource(R.drawable.bg_ke_frame);
                }
                if (reactionName.equals("忌")) {
                    reactionView.setTextColor(Color.parseColor("#f53f31"));
                    reactionView.setBackgroundResource(R.drawable.bg_ji2_frame);
                }
                reactionView.setVisibility(View.VISIBLE);
                if (this.mapReactionBigLimit==null) {
                    this.mapReactionBigLimit = new HashMap<>();
                }
                // The same inverted reaction-to-star layout is used as in mapReactionBornYear.
                this.mapReactionBigLimit.put(map.get(starname), starname);
            }
        }
    }

    public void showDurationFrame(boolean show) {
        // Turning the frame off sets a transparent background, which replaces the drawable set
        // here.
        if(show == true) {
            this.tvDurationMajor.setBackgroundResource(R.drawable.bg_000000_frame2);
            this.tvDurationMinor.setBackgroundResource(R.drawable.bg_000000_frame2);
        } else {
            this.tvDurationMajor.setBackgroundColor(Color.TRANSPARENT);
            this.tvDurationMinor.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * These getters return the live maps or null; callers must check for null, since each map is
     * only created when a matching star is found.
     */
    public Map<String,String> getMapReactionBornYear() {
        return mapReactionBornYear;
    }

    public Map<String,String> getMapReactionBigLimit() {
        return mapReactionBigLimit;
    }

    public Map<String,String> getMapReactionRunYear() {
        return mapReactionRunYear;
    }

    public Map<String,String> getMapReactionClick()  {
        return mapReactionClick;
    }

    public Map<String,String> getMapReactionClick2()  {
        return mapReactionClick2;
    }

    public Map<String,String> getMapReactionClick3(){
        return mapReactionClick3;
    }

    public Map<String,String> getMapReactionClick4(){
        return mapReactionClick4;
    }

    public void setFourReactionByCellClick(Map<String, String> map) {
        // cellclick
        RelativeLayout v1 = null;
        TextView tx1 = null;
        TextView tx2 = null;
        // All four click maps are dropped before each call, so a click with no matching star
        // leaves them all null.
        mapReactionClick = null;
        mapReactionClick2 = null;
        mapReactionClick3 = null;
        mapReactionClick4 = null;
        for (int i=0;i<this.listStars.size();i++) {
            v1 = this.listStars.get(i);
            String starname = (String)v1.getTag();
            tx1 = (TextView)v1.getChildAt(0);
            tx2 = (TextView)v1.getChildAt(1);
            // Name colors are first reset to their defaults for every column, which also undoes
            // the 廉贞 recoloring from setFourReactionByBornSky.
            tx1.setTextColor(getTextColor(starname));
            tx2.setTextColor(getTextColor(starname));
            tx1.setBackgroundColor(Color.TRANSPARENT);
            tx2.setBackgroundColor(Color.TRANSPARENT);

            // A match shows the star name in white on a solid block. The block color starts at the
            // 禄 color, so any value other than 权, 科 or 忌 also gets it.
            if (map!=null && map.containsKey(starname)) {
                tx1.setTextColor(Color.WHITE);
                tx2.setTextColor(Color.WHITE);
                String reactionName = map.get(starname);
                int color = Color.parseColor("#3b9033");
                if (reactionName.equals("权")) {
                    color = Color.parseColor("#800190");
                }
                if (reactionName.equals("科")) {
                    color = Color.parseColor("#1173de");
                }
                if (reactionName.equals("忌")) {
                    color = Color.parseColor("#f53f31");
                }
                tx1.setBackgroundColor(color);
                tx2.setBackgroundColor(color);

                if (this.mapReactionClick==null) {
                    this.mapReactionClick = new HashMap<>();
                }
                // All three maps use the reaction as key: this one records the temple character,
                // the next the star name, and the third the xian text.
                this.mapReactionClick.put(reactionName, this.tvTempleMajor.getText().toString());

                if (this.mapReactionClick2==null) {
                    this.mapReactionClick2 = new HashMap<>();
                }
                this.mapReactionClick2.put(reactionName, starname);

                // The xian entry is added only when that label is non-empty, so mapReactionClick3
                // may stay null even when the other two are filled.
                if (this.getTvXian()!=null && !this.getTvXian().getText().toString().equals("")) {
                    if (this.mapReactionClick3==null) {
                        this.mapReactionClick3 = new HashMap<>();
                    }
                    this.mapReactionClick3.put(reactionName, this.getTvXian().getText().toString());
                }
            }
        }
    }

    public void setZanText(String paigong) {
        this.tvTempleZanMajor.setText(paigong);
        this.tvTempleZanMinor.setText(paigong);
        // paigong must not be null. An empty string restores the plain temple label, hides the
        // alternate temple and zan labels and clears the chuan text.
        if (paigong.equals("")) {
            setChuanText("");
            this.tvTempleMajor.setVisibility(View.VISIBLE);
            this.tvTempleMinor.setVisibility(View.VISIBLE);
            this.tvTempleMajor2.setVisibility(View.GONE);
            this.tvTempleMinor2.setVisibility(View.GONE);
            this.tvTempleZanMajor.setVisibility(View.GONE);
            this.tvTempleZanMinor.setVisibility(View.GONE);
        } else {
            this.tvTempleZanMajor.setVisibility(View.VISIBLE);
            this.tvTempleZanMinor.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the first temple label's space in the layout while
            // the second temple label and the zan label are shown.
            this.tvTempleMajor.setVisibility(View.INVISIBLE);
            this.tvTempleMinor.setVisibility(View.INVISIBLE);
            this.tvTempleMajor2.setVisibility(View.VISIBLE);
            this.tvTempleMinor2.setVisibility(View.VISIBLE);
        }
    }

    public void setCenterNameText(String centerName) {
        this.tvCenterNameMajor.setText(centerName);
        this.tvCenterNameMinor.setText(centerName);
    }

    public void setChuanText(String chuanText) {
        this.tvChuanMajor.setText(chuanText);
        this.tvChuanMinor.setText(chuanText);
    }

    public RelativeLayout getLayoutContainerMinor() {
        return layoutContainerMinor;
    }

    /**
     * 乾天坤地格局
     */
    public void setQianTianPaiGongColor(List<String> showQianKunPaiGongList) {
        // Matches against the first temple's full display name, while the temple label shows only
        // its first character. Non-matching cells are set to white, overwriting the color from
        // setBackgroundColor.
        if (showQianKunPaiGongList.contains(this.cell.getTemples().get(0).getDisplayName())) {
            layoutContainerMajor.setBackgroundColor(Color.parseColor("#F1CBCB"));
            layoutContainerMinor.setBackgroundColor(Color.parseColor("#F1CBCB"));
        } else {
            layoutContainerMajor.setBackgroundColor(Color.WHITE);
            layoutContainerMinor.setBackgroundColor(Color.WHITE);
        }
    }

    public void showLaiYin() {
        this.tvLaiYinMajor.setVisibility(View.VISIBLE);
        this.tvLaiYinMinor.setVisibility(View.VISIBLE);
    }

    public void hideLaiYin() {
        this.tvLaiYinMajor.setVisibility(View.GONE);
        this.tvLaiYinMinor.setVisibility(View.GONE);
    }

    public void clearRunStars() {
        // Clears the views and their holders together so the two stay index-aligned for the next
        // run of addRunStar calls.
        this.layoutRunStars.removeAllViews();
        this.runningStarViewHolderList.clear();
    }

    // 画出一颗运行星：上为四化字，下为星名简称
    public void addRunStar(ZiWeiStar star, String reaction, int textColor) {
        // Each running star is a 20x50 px column: the reaction text in the top 25 px and the short
        // star name in the bottom 25 px, in the same color.
        RelativeLayout v1 = new RelativeLayout(this.pan.getContext());
        // text1
        TextView tx1 = new TextView(this.pan.getContext());
        tx1.setTag("xian_tv_1");
        tx1.setText(reaction);
        tx1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
        tx1.setTextColor(textColor);
        tx1.setGravity(Gravity.CENTER);
        int currentX = 0 + 0;
        int currentY = 0;
        tx1.setX(currentX);
        tx1.setY(currentY);
        v1.addView(tx1, new LinearLayout.LayoutParams(
                20,
                25
        ));
        // text 2 星名
        String starname = star.getDisplayName();
        // Only the ten names listed below are cut to one character; any other display name is
        // shown in full, which may overflow the 20 px width.
        if (starname.equals("天马")) {
            starname = "马";
        }
        if (starname.equals("禄存")) {
            starname = "禄";
        }
        if (starname.equals("擎羊")) {
            starname = "羊";
        }
        if (starname.equals("陀罗")) {
            starname = "陀";
        }
        if (starname.equals("天魁")) {
            starname = "魁";
        }
        if (starname.equals("天钺")) {
            starname = "钺";
        }
        if (starname.equals("文曲")) {
            starname = "曲";
        }
        if (starname.equals("文昌")) {
            starname = "昌";
        }
        if (starname.equals("天喜")) {
            starname = "喜";
        }
        if (starname.equals("红鸾")) {
            starname = "鸾";
        }
        TextView tx2 = new TextView(this.pan.getContext());
        tx2.setTag("xian_tv_2");
        tx2.setText(starname);
        tx2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
        tx2.setTextColor(textColor);
        tx2.setGravity(Gravity.CENTER);
        tx2.setX(currentX);
        tx2.setY(25);
        v1.addView(tx2, new LinearLayout.LayoutParams(
                20,
                25
        ));
        // Appended to layoutRunStars after any earlier running stars, so the calling order decides
        // the left-to-right order.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                20, 50
        );
        layoutRunStars.addView(v1, layoutParams);

        RunningStarViewHolder runningStarViewHolder = new RunningStarViewHolder();
        // The title joins the reaction with the shortened name, for example "禄" plus "马" gives
        // "禄马".
        runningStarViewHolder.setTitle(tx1.getText().toString()+tx2.getText().toString());
        runningStarViewHolder.setColor(textColor);
        this.runningStarViewHolderList.add(runningStarViewHolder);
    }


}
