/*
 * Builds and updates one palace cell of a Zi Wei chart inside an already inflated cell view. The
 * constructor looks up the text views and fills in the palace name, earthly branch, heavenly stem
 * and age span from the ZiWeiCell. general() then creates one RelativeLayout column per major and
 * minor star and places the columns left to right in layoutContainer. Each column holds six
 * children at fixed indices, and the setFourReaction* methods find stars through listStars by name
 * tag and write into those indices, so general() must run before them or they change nothing. The
 * reaction methods also fill public maps from reaction text to star, palace or limit text, which
 * other code reads back through the getters.
 */
package com.alvara.mewtwo.activity.table.viewland;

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
import com.alvara.mewtwo.core.bean.ZiWeiTemple;
import com.alvara.mewtwo.view.ZiWeiCellViewLogicInterface;
import com.alvara.mewtwo.view.vh.RunningStarViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZiWeiFlyStarCellLandViewLogic implements ZiWeiCellViewLogicInterface {

    private View pan;                                    //紫微命盘
    private ZiWeiCell cell;                          //一个命宫
    private int cellWidth;                           //单命宫宽度
    private int cellHeight;                          //单命宫高度

    public RelativeLayout layoutContainer;           //主容器布局

    private TextView tvShenGong;                     //身宫字样
    private TextView tvTemple;                       //宫位名称
    private TextView tvGround;                       //地支
    private TextView tvSky;                          //天干

    private TextView tvXian;                         //限 字
    private TextView tvDuration;                     //命宫位置大运年龄段
    private TextView tvZhan;                         //斩 字
    private TextView tvCenterName;                   //命宫中间名称
    private TextView tvLaiYin;                       //来因宫字样
    private LinearLayout layoutRunStars;             //大运区域
    private TextView tvAge;                          //几岁
    private TextView tvYear;                         //公元几年

    private int starNormalWidth = 0;                 //星安放区标准（最多格子）宽度
    /**
     * lastX is both the margin used in the constructor's width calculation and the running x
     * cursor in general(). It starts at 5, grows by one star width per placed star, and is never
     * reset.
     */
    private float lastX = 5, lastY = 5;              //起始位置点
    /**
     * Filled by general() in placement order, major stars first and then minor stars. The reaction
     * methods rely on each entry's tag being the star name and on the child order built by
     * layoutStar().
     */
    private List<RelativeLayout> listStars = new ArrayList<>();  //星曜布局集合

    /**
     * Holds the raw type passed to setBackgroundColor(), not a colour value.
     */
    private int cellBackgroundColor = 0;             //宫位背景颜色


    private List<RunningStarViewHolder> runningStarViewHolderList = new ArrayList<>();     //运程星曜

    //反馈
    public Map<String, String> mapReactionBornYear = null;        //出生年飞星四化
    public Map<String, String> mapReactionBigLimit = null;        //大限飞星四化
    public Map<String, String> mapReactionRunYear = null;         //流年飞星四化
    public Map<String, String> mapReactionClick = null;           //点击联动：四化 -> 宫位名
    public Map<String, String> mapReactionClick2 = null;          //点击联动：四化 -> 星名
    public Map<String, String> mapReactionClick3 = null;          //点击联动：四化 -> 限字
    public Map<String, String> mapReactionClick4 = null;          //点击联动（未赋值）


    private int cellValidWidth;                           //有效布星区域宽度（cell宽度去掉左右边距及80）

    public ZiWeiFlyStarCellLandViewLogic(View pan, ZiWeiCell cell, int cellWidth, int cellHeight) {

        this.pan = pan;
        this.cell = cell;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;

        // The int cast makes the margin 5 * 2 = 10. For cellWidth 200, this gives 200 - 10 - 80 =
        // 110, so starNormalWidth is 110 / 6 = 18 by integer division.
        cellValidWidth = cellWidth - (int) lastX * 2 - 80;
        starNormalWidth = cellValidWidth / 6;

        layoutContainer = (RelativeLayout) pan.findViewById(R.id.layout_container);

        tvShenGong = (TextView) pan.findViewById(R.id.tv_shengong);
        tvTemple = (TextView) pan.findViewById(R.id.tv_zw_temple);
        tvGround = (TextView) pan.findViewById(R.id.tv_zw_ground);
        tvSky = (TextView) pan.findViewById(R.id.tv_zw_sky);

        tvDuration = (TextView) pan.findViewById(R.id.tv_zw_duration);
        tvZhan = (TextView) pan.findViewById((R.id.tv_zw_zhan));
        tvCenterName = (TextView) pan.findViewById(R.id.tv_center_name);
        tvLaiYin = (TextView) pan.findViewById(R.id.tv_laiyin);

        layoutRunStars = (LinearLayout) pan.findViewById(R.id.layout_run_stars);


        //宫位名 地支 天干
        tvTemple.setText(((ZiWeiTemple) cell.getTemples().get(0)).getDisplayName());
        tvGround.setText(cell.getGround().getDisplayName());
        tvSky.setText(cell.getSky().getDisplayName());

        //命宫位置大运年龄段
        tvDuration.setText(cell.getAgeStart() + "~" + cell.getAgeEnd());

        // 大运几岁 | 公元几年
        tvAge = (TextView) pan.findViewById(R.id.tv_zw_age);
        // Age, year and limit views are only looked up here and stay empty until setRunningYear()
        // or setXianText() fills them.
        tvYear = (TextView) pan.findViewById(R.id.tv_zw_year);
        tvXian = (TextView) pan.findViewById(R.id.tv_zw_xian);


        //有两个宫位名时显示身宫
        if (cell.getTemples().size() == 2) {
            tvShenGong.setVisibility(View.VISIBLE);
        } else {
            tvShenGong.setVisibility(View.GONE);
        }

    }


    /**
     * 安排星曜（按星曜数量自适应宽度）
     */
    public void general() {

        //计算星曜宽度
        int starNumber = starNumber();
        // Shrinks the per-star width only when the default slots would overflow. With
        // cellValidWidth 110 and starNormalWidth 18, eight stars need 144 > 110, so each star gets
        // 110 / 8 = 13, while six or fewer stars keep 18. With zero stars the product is 0, the
        // branch is skipped, and no division by zero occurs.
        int startNormalWidth = starNormalWidth;
        int cellValidWidth = this.cellValidWidth;
        if (startNormalWidth * starNumber > cellValidWidth) {
            startNormalWidth = cellValidWidth / starNumber;
        }

        //安排主星布局
        for (ZiWeiMajorStar majorStar : cell.getMajorStars()) {
            RelativeLayout rl = layoutStar(startNormalWidth, majorStar.getDisplayName(), majorStar.getEnergyLevel());
            listStars.add(rl);       //添加到清单。为四化赋值准备

            // x continues from lastX, which any earlier placement has already advanced. y stays at
            // lastY, so every star sits in the same row.
            rl.setX(lastX);          //起始点
            rl.setY(lastY);

            layoutContainer.addView(rl);
            lastX += startNormalWidth;      //横向排下一个
        }
        //安排次星布局
        for (ZiWeiMinorStar minorStar : cell.getMinorStars()) {
            // Minor stars continue the same row directly after the major stars and use the same
            // shrunk width, so the total fits cellValidWidth whenever the check above applied.
            RelativeLayout rl = layoutStar(startNormalWidth, minorStar.getDisplayName(), minorStar.getEnergyLevel());
            listStars.add(rl);
            rl.setX(lastX);
            rl.setY(lastY);
            layoutContainer.addView(rl);
            lastX += startNormalWidth;
        }
        //没有小星


    }


    /**
     * 构建星曜
     *
     * @param width
     * @param starName
     * @param starEnergyLevalOrNull
     * @return
     */
    private RelativeLayout layoutStar(int width, String starName, ZiWeiStarEnergyLevel starEnergyLevalOrNull) {
        //有的星曜需要通过宫位的地支来计算能量值
        ZiWeiStarEnergyLevel starEnergy = Const_ZW.getStarEnergyWithGround(starName, cell.getGround().getIndex());

        //①主容器布局
        RelativeLayout rl = new RelativeLayout(pan.getContext());
        //标记tag（星名）
        rl.setTag(starName);

        //②第一个字
        TextView tx1 = new TextView(pan.getContext());

        tx1.setTag("tx1");

        tx1.setText(starName.substring(0, 1));
        // Text size is given in raw pixels equal to the slot width, so glyph size follows the
        // width chosen in general(); width 13 gives 13px characters.
        tx1.setTextSize(TypedValue.COMPLEX_UNIT_PX, width);
        tx1.setTextColor(getTextColor(starName));

        tx1.setGravity(Gravity.CENTER);
        tx1.setX(0);
        tx1.setY(0);
        // Index 0 here, then indices 1 to 5 below. The reaction methods read children by index (0
        // and 1 for the name characters, 3, 4 and 5 for the reaction slots), so this insertion
        // order must not change.
        rl.addView(tx1, 0, new LinearLayout.LayoutParams(width, width + 6));


        // Vertical trace for width 13: the first character sits at 0, the second at 19, the energy
        // label at 44, the first reaction slot at 46, and the other two slots at 59.
        int currentY = width + 6;

        //③第二个字
        TextView tx2 = new TextView(pan.getContext());

        tx1.setTag("tx2");

        tx2.setText(starName.substring(1, 2));
        tx2.setTextSize(TypedValue.COMPLEX_UNIT_PX, width);
        tx2.setTextColor(getTextColor(starName));

        tx2.setGravity(Gravity.CENTER);
        tx2.setX(0);
        tx2.setY(currentY);
        rl.addView(tx2, 1, new LinearLayout.LayoutParams(width, width + 12));


        currentY += width + 12;

        //④星曜亮度
        TextView txtStarEnergy = new TextView(pan.getContext());

        tx1.setTag("tx3");

        txtStarEnergy.setText("");
        txtStarEnergy.setTextSize(TypedValue.COMPLEX_UNIT_PX, width - 2);
        txtStarEnergy.setTextColor(Color.GRAY);
        txtStarEnergy.setGravity(Gravity.CENTER);

        txtStarEnergy.setX(0);
        txtStarEnergy.setY(currentY);


        if (starEnergy != null) {                   //显能量
            txtStarEnergy.setText(starEnergy.getDisplayName());
        }
        // The energy text is filled when Const_ZW returns a level for this star name and ground
        // index, but the label is hidden either way. It still occupies index 2, which keeps the
        // reaction slots at indices 3 to 5.
        txtStarEnergy.setVisibility(View.GONE);     //旺弱

        rl.addView(txtStarEnergy, 2, new LinearLayout.LayoutParams(width, width + 2));


        // Only 2px are added after the hidden energy label, so the first reaction slot starts at 2
        // * width + 20 instead of below a visible energy row.
        currentY += 2;

        //⑤禄
        TextView txt4hua_lu = new TextView(pan.getContext());

        tx1.setTag("tx4");

        txt4hua_lu.setBackgroundColor(Color.parseColor("#f45a58"));
        txt4hua_lu.setText("禄");
        txt4hua_lu.setTextSize(TypedValue.COMPLEX_UNIT_PX, width - 8);   //禄权科
        txt4hua_lu.setTextColor(Color.WHITE);
        txt4hua_lu.setGravity(Gravity.CENTER);
        txt4hua_lu.setX(0);
        txt4hua_lu.setY(currentY);

        // Starts invisible. setFourReactionByBornSky() reuses this index-3 view, replaces its text
        // with whatever reaction string it receives, and keeps this red background.
        txt4hua_lu.setVisibility(View.INVISIBLE);
        rl.addView(txt4hua_lu, 3, new LinearLayout.LayoutParams(width, width - 2));


        // This advances by exactly width, so the next two slots share the same y (3 * width + 20)
        // and overlap. Index 4 stays GONE under setFourReactionByLimitSky(), and index 5 is the
        // slot shown for yearly reactions.
        currentY += width - 2 + 2;

        //⑥权
        TextView txt4hua_quan = new TextView(pan.getContext());

        tx1.setTag("tx5");

        txt4hua_quan.setBackgroundColor(Color.parseColor("#3b9033"));
        txt4hua_quan.setText("权");
        txt4hua_quan.setTextSize(TypedValue.COMPLEX_UNIT_PX, width - 8);   //禄权科
        txt4hua_quan.setTextColor(Color.WHITE);
        txt4hua_quan.setGravity(Gravity.CENTER);
        txt4hua_quan.setX(0);
        txt4hua_quan.setY(currentY);
        txt4hua_quan.setVisibility(View.GONE);
        rl.addView(txt4hua_quan, 4, new LinearLayout.LayoutParams(width, width - 2));

        //⑦科
        TextView txt4hua_ke = new TextView(pan.getContext());

        tx1.setTag("tx6");

        txt4hua_ke.setBackgroundColor(Color.parseColor("#1889e9"));
        txt4hua_ke.setText("科");
        txt4hua_ke.setTextSize(TypedValue.COMPLEX_UNIT_PX, width - 8);   //禄权科
        txt4hua_ke.setTextColor(Color.WHITE);
        txt4hua_ke.setGravity(Gravity.CENTER);
        txt4hua_ke.setX(0);
        txt4hua_ke.setY(currentY);
        txt4hua_ke.setVisibility(View.INVISIBLE);
        rl.addView(txt4hua_ke, 5, new LinearLayout.LayoutParams(width, width - 2));


        //为这个星曜布局写上宽高
        rl.setLayoutParams(new LinearLayout.LayoutParams(width, currentY + width - 2));
        return rl;
    }


    //辅算法
    public static int getTextColor(String starName) {           //文字颜色
        int textColor;
        // The minor-star check runs first and the mini-star check may overwrite its result, so a
        // name found in both tables gets the mini-star colour. Names found in neither table get
        // dark red.
        if (ZiWeiMinorStar.exist(starName)) {
            if (ZiWeiMinorStar.isLuck(starName)) {
                textColor = Color.parseColor("#9f4a9f"); //次星吉星 花紫色
            } else {
                textColor = Color.parseColor("#000000"); //次星凶星 黑色
            }
        } else {
            //其他星暗红色
            textColor = Color.parseColor("#861700");
        }
        if (ZiWeiMiniStar.exist(starName)) {
            if (ZiWeiMiniStar.isLuck(starName)) {
                textColor = Color.parseColor("#2482e2");
            } else {
                textColor = Color.parseColor("#000000");
            }
        }

        return textColor;
    }


    //显示大运及小限
    public void setRunningYear(ZiWeiData.RunningYear runningYear, int age) {
        // Only the year is taken from runningYear; the displayed age is the caller's argument,
        // with 岁 appended.
        tvAge.setText(age + "岁");
        tvYear.setText(runningYear.getYear() + "");
    }

    //清除运程文字
    public void clearRunningData() {
        tvAge.setText("");
        tvYear.setText("");
        // Clearing tvXian also affects setFourReactionByCellClick(), which records
        // mapReactionClick3 only while tvXian has text.
        tvXian.setText("");
    }

    //设置限字（不惊动其他字段）
    public void setXianText(String xian) {
        tvXian.setText(xian);
    }


    //需要的时候设置大运框
    public void showDurationFrame(boolean isShow) {
        if (isShow) {
            tvDuration.setBackgroundResource(R.drawable.bg_000000_frame2);
        } else {
            // Colour 0 is fully transparent, and setting it replaces the frame drawable, so the
            // frame disappears.
            tvDuration.setBackgroundColor(0);
        }
    }

    //出生年四化
    @Override
    public void setFourReactionByBornSky(Map<String, String> reaction) {
        // Every star's index-3 slot is reset, and the reaction text is then shown only for stars
        // whose name is a key in the map; a null map hides all slots. mapReactionBornYear is not
        // cleared first, so entries from earlier calls remain unless a later call writes the same
        // reaction key.
        for (RelativeLayout rl : listStars) {
            String starName = (String) rl.getTag();
            TextView txtReaction = (TextView) rl.getChildAt(3);
            txtReaction.setText("");
            txtReaction.setVisibility(View.INVISIBLE);
            if (reaction != null && reaction.containsKey(starName)) {
                txtReaction.setText(reaction.get(starName));
                txtReaction.setVisibility(View.VISIBLE);

                //记录四化到星名
                if (mapReactionBornYear == null) {
                    mapReactionBornYear = new HashMap<>();
                }
                // Stores the reverse mapping, reaction text to star name. If two stars in this
                // cell carry the same reaction, the one later in listStars overwrites the earlier
                // one.
                mapReactionBornYear.put(reaction.get(starName), starName);

            }
        }
    }

    //大运四化（不显示，只记录）
    public void setFourReactionByLimitSky(Map<String, String> reaction) {
        // Unlike the born-year map, this map is reset on every call, so it stays null after a call
        // in which no star in this cell matches.
        mapReactionBigLimit = null;
        for (RelativeLayout rl : listStars) {
            String starName = (String) rl.getTag();
            TextView txtReaction = (TextView) rl.getChildAt(4);
            txtReaction.setText("");
            txtReaction.setVisibility(View.GONE);
            if (reaction != null && reaction.containsKey(starName)) {
                txtReaction.setText(reaction.get(starName));  //禄权科忌
                // The text is still written into the hidden index-4 view, so it can be read from
                // the children returned by getListStars().
                txtReaction.setVisibility(View.GONE);

                if (mapReactionBigLimit == null) {
                    mapReactionBigLimit = new HashMap<>();
                }
                mapReactionBigLimit.put(reaction.get(starName), starName);
            }
        }
    }


    //流年四化
    public void setFourReactionByYearSky(Map<String, String> reaction) {
        for (RelativeLayout rl : listStars) {
            String starName = (String) rl.getTag();
            // Index 5 is the slot created with the 科 label. Colour and background are set only for
            // 禄, 权, 科 and 忌; any other string keeps whatever colour and background the view had
            // from layoutStar() or an earlier call.
            TextView txtReaction = (TextView) rl.getChildAt(5);
            txtReaction.setText("");
            txtReaction.setVisibility(View.INVISIBLE);
            if (reaction != null && reaction.containsKey(starName)) {
                txtReaction.setText(reaction.get(starName));
                String fourReaction = reaction.get(starName);
                if (fourReaction.equals("禄")) {
                    txtReaction.setTextColor(Color.parseColor("#3b9033"));
                    txtReaction.setBackgroundResource(R.drawable.bg_lu_frame);
                }
                if (fourReaction.equals("权")) {
                    txtReaction.setTextColor(Color.parseColor("#800190"));
                    txtReaction.setBackgroundResource(R.drawable.bg_quan_frame);
                }
                if (fourReaction.equals("科")) {
                    txtReaction.setTextColor(Color.parseColor("#1173de"));
                    txtReaction.setBackgroundResource(R.drawable.bg_ke_frame);
                }
                if (fourReaction.equals("忌")) {
                    txtReaction.setTextColor(Color.parseColor("#f53f31"));
                    txtReaction.setBackgroundResource(R.drawable.bg_ji2_frame);
                }
                txtReaction.setVisibility(View.VISIBLE);
            }
        }
    }


    //按照点击效果联动其他宫位
    public void setFourReactionByCellClick(Map<String, String> reaction) {
        // All four click maps are dropped first, so they describe only the latest click and stay
        // null when no star in this cell matches.
        mapReactionClick = null;
        mapReactionClick2 = null;
        mapReactionClick3 = null;
        mapReactionClick4 = null;
        for (RelativeLayout rl : listStars) {
            String starName = (String) rl.getTag();
            TextView txt1 = (TextView) rl.getChildAt(0);
            TextView txt2 = (TextView) rl.getChildAt(1);
            // Each star's default colours are restored before any highlight, so stars highlighted
            // by an earlier click lose their background when they are absent from the new map.
            txt1.setTextColor(getTextColor(starName));
            txt2.setTextColor(getTextColor(starName));
            txt1.setBackgroundColor(0);
            txt2.setBackgroundColor(0);
            if (reaction != null && reaction.containsKey(starName)) {
                txt1.setTextColor(Color.WHITE);
                txt2.setTextColor(Color.WHITE);
                String fourReaction = reaction.get(starName);
                // Any value other than 权, 科 or 忌, including 禄, keeps this green default.
                int bgColor = Color.parseColor("#3b9033");     //禄
                if (fourReaction.equals("权")) {
                    bgColor = Color.parseColor("#800190");
                }
                if (fourReaction.equals("科")) {
                    bgColor = Color.parseColor("#1173de");
                }
                if (fourReaction.equals("忌")) {
                    bgColor = Color.parseColor("#f53f31");
                }

                txt1.setBackgroundColor(bgColor);
                txt2.setBackgroundColor(bgColor);

                //记录四化对应的宫位、星曜和限字
                if (mapReactionClick == null) {
                    mapReactionClick = new HashMap<>();
                }
                // The value is this cell's palace name read from tvTemple, so it is the same for
                // every matched star. mapReactionClick2 holds the star name under the same
                // reaction key, and a later star with the same reaction overwrites both entries.
                mapReactionClick.put(fourReaction, getTvTemple().getText().toString());  //本宫位名
                if (mapReactionClick2 == null) {
                    mapReactionClick2 = new HashMap<>();
                }
                mapReactionClick2.put(fourReaction, starName);        //星名

                // mapReactionClick3 is created only when tvXian has text. It therefore depends on
                // setXianText() having been called, and it can stay null while the other two maps
                // are filled.
                if (!getTvXian().getText().toString().equals("")) {         //有限字时
                    if (mapReactionClick3 == null) {
                        mapReactionClick3 = new HashMap<>();
                    }
                    mapReactionClick3.put(fourReaction, getTvXian().getText().toString());        //限字
                }

            }
        }

    }

    /**
     * Types 1 to 4 all paint the same light grey, and any other value paints white. The raw type,
     * not the colour, is stored for getCellBackgroundColor().
     */
    public void setBackgroundColor(int type) {
        cellBackgroundColor = type;
        if (type == 1) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
        } else if (type == 2) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
        } else if (type == 3) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
        } else if (type == 4) {
            layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
        } else {
            layoutContainer.setBackgroundColor(Color.parseColor("#ffffff"));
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
    public TextView getTvShenGong() {
        return tvShenGong;
    }

    @Override
    public int starNumber() {
        // Counts only major and minor stars, which are the two groups general() lays out; mini
        // stars are counted separately by starMiniNumber().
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
    public List<RelativeLayout> getListStars() {
        // Returns the live list, not a copy, so changes made by a caller also change what the
        // reaction methods iterate over.
        return listStars;
    }


    @Override
    public TextView getTvDuration() {
        return tvDuration;
    }

    @Override
    public TextView getTvAge() {
        return tvAge;
    }

    @Override
    public TextView getTvYear() {
        return tvYear;
    }

    //是否显示来因宫
    public void hideLaiYin() {
        tvLaiYin.setVisibility(View.GONE);
    }

    public void showLaiYin() {
        tvLaiYin.setVisibility(View.VISIBLE);
    }


    //斩字设定，空串时隐藏
    public void setZanText(String text) {
        // A null text throws on isEmpty(). An empty string hides the label and also clears its
        // text.
        if (text.isEmpty()) {
            tvZhan.setVisibility(View.GONE);
        } else {
            tvZhan.setVisibility(View.VISIBLE);
        }
        tvZhan.setText(text);
    }

    //中间名称设定
    public void setCenterNameText(String text) {
        tvCenterName.setText(text);

    }


    @Override
    public TextView getTvZan() {
        return tvZhan;
    }

    //中间名称
    @Override
    public TextView getTvCenterName() {
        return tvCenterName;
    }


    @Override
    public TextView getTvTempleRelation() {
        // The constructor binds no palace-relation view, so interface callers get null here.
        return null;
    }


    @Override
    public int getCellBackgroundColor() {
        return cellBackgroundColor;
    }


    @Override
    public List<RunningStarViewHolder> getRunningStarViewHolderList() {
        // Returns null, not the runningStarViewHolderList field, so interface callers must handle
        // a missing list.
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

    public Map<String, String> getMapReactionClick() {   //点击联动：宫位名
        return mapReactionClick;
    }

    public Map<String, String> getMapReactionClick2() {   //点击联动：星名
        return mapReactionClick2;
    }

    public Map<String, String> getMapReactionClick3() {   //点击联动：限字
        return mapReactionClick3;
    }

    public Map<String, String> getMapReactionClick4() {
        return mapReactionClick4;
    }


    @Override
    public TextView getTvSmallLimit() {
        // The constructor binds none of the views behind this getter or the ones below it, so each
        // of them returns null.
        return null;
    }


    @Override
    public TextView getTvNian() {
        return null;
    }

    @Override
    public TextView getTvJQ12() {
        return null;
    }


    @Override
    public TextView getTvTS12() {
        return null;
    }


    @Override
    public TextView getTvSQ12() {
        return null;
    }


    @Override
    public TextView getTvPersist12() {
        return null;
    }

    @Override
    public TextView getTvMonthSky() {
        return null;
    }
}
