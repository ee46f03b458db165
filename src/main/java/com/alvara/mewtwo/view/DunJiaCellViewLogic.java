/*
 * Binds one DunJiaCell to the child views of a single cell layout and marks them according to the
 * dun jia panel settings read from shared preferences. A constructor looks up every child view
 * once. It is set up either for a fresh cell or for a copy that shares another instance's cell and
 * later mirrors that instance's background, heaven god labels and heaven stem colour. Callers set
 * the tag, and optionally the callback, background colour and shen sha names, before calling
 * general. general runs the marker checks, fills the texts and applies the copy step last.
 * getQueryAnalysisJson then turns the displayed hidden stems and the cell data into a JSON object.
 */
package com.alvara.mewtwo.view;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.DunJiaPanConfigJson;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.core.bean.DunJiaCell;
import com.alvara.mewtwo.core.bean.YinYang;
import com.alvara.mewtwo.core.utils.DunJiaCircleTableUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds view references and settings for one cell. Each constructor assigns both cell and
 * panConfigJson, and every display method reads them.
 */
public class DunJiaCellViewLogic {

    /**
     * 盘面上的视图
     */
    private View pan;

    /**
     * 盘面格子数据源
     */
    private DunJiaCell cell;

    /**
     * 盘面设置
     */
    private DunJiaPanConfigJson panConfigJson;

    // 动态更新背景颜色
    public RelativeLayout layoutContainer;

    // 地盘天干
    private TextView skyEarth;

    /**
     * Extra earth stem slot; insertSkyEarth fills it with the callback's getMiddleSkyEarth value.
     */
    private TextView skyEarth1;

    // 天盘天干
    private TextView skyHeaven;

    /**
     * Extra heaven stem slot. It is filled only for the circle table tag, when the heaven star is
     * 天芮星 and a callback is set.
     */
    private TextView skyHeaven1;

    /**
     * Made visible together with skyEarth1 or skyHeaven1 whenever either of them is filled.
     */
    private RelativeLayout layoutRight1;

    // 地盘八神
    private TextView god8Earth;

    // 天盘八神
    private TextView god8Heaven;

    // 天盘星
    private TextView starHeaven;

    // 天盘门
    private TextView doorHeaven;

    // 门迫图标
    private ImageView ivIconMenPo;

    /**
     * Public so a copy can read the source's text and visibility directly. Within this class it is
     * written only by the copy step of general.
     */
    public TextView godHeavenRTEarth;

    /**
     * Same role as godHeavenRTEarth: read from the source and written here only in copy mode.
     */
    public TextView godHeavenRTHeaven;

    /**
     * Shows the second character of getHeavenStarRTEarth. It is made visible only when that value
     * is non-null.
     */
    private TextView starHeavenRTEarth;

    private TextView starHeavenRTHeaven;

    // 驿马\空亡\击刑 图标
    private ImageView ivIconMa;

    /**
     * Made visible by showGroundBlankIcon. Its image is picked by the same setting that switches
     * the other marks.
     */
    private ImageView ivIconKong;

    /**
     * Shown instead of a strike-through on skyHeaven when the setting value is 1.
     */
    private ImageView ivIconJiXingHeaven;

    /**
     * Shown instead of a strike-through on skyEarth when the setting value is 1.
     */
    private ImageView ivIconJiXingEarth;

    private ImageView ivIconYiKongHeaven;

    private ImageView ivIconYiKongEarth;

    /**
     * Shows the first character of getHeavenDoorRTHeaven; it stays in its layout state when that
     * value is null.
     */
    private TextView doorHeavenRTHeaven;

    private TextView doorHeavenRTEarth;

    /**
     * Filled from getTempleStatus only when that value is non-null.
     */
    private TextView templeStatus;

    // 暗干
    private TextView an1;

    // 暗干
    private TextView an2;

    // 复制显示时的源格子
    private DunJiaCellViewLogic otherDunJiaCellViewLogic = null;

    // 界面标识
    private String tag;

    // 背景颜色标识 由外部传递进来
    private String bgColor;

    // 盘面数据回调接口
    private OnDunJiaCellViewLogicInterface dunJiaCellViewLogicInterface;

    /**
     * Only stored and returned here; nothing in this class branches on it.
     */
    private int flagSelectType = 0; // 0为默认状态

    // 神煞名列表
    private List<String> shenShaNameList = null;

    /**
     * Must be called before general. general compares the tag with DunJiaCircleTableUtil's class
     * name through tag.equals, so a null tag throws there.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Binds a fresh cell. Settings are parsed from the shared-preference string stored under the
     * DUN_JIA tag name. Every child view is looked up once so later calls reuse the references.
     */
    public DunJiaCellViewLogic(View pan, DunJiaCell cell) {
        this.pan = pan;
        this.cell = cell;

        panConfigJson = DunJiaPanConfigJson.parser(SharePreUtil.getString(
                pan.getContext(), PanModule.DUN_JIA.getTagName(), ""));

        layoutContainer = pan.findViewById(R.id.layout_container);

        doorHeavenRTHeaven = pan.findViewById(R.id.tv_door_earth_rt_heaven);
        doorHeavenRTEarth = pan.findViewById(R.id.tv_door_earth_rt_earth);

        starHeavenRTHeaven = pan.findViewById(R.id.tv_star_heaven_rt_heaven);

        starHeavenRTEarth = pan.findViewById(R.id.tv_star_heaven_rt_earth);

        ivIconMa = pan.findViewById(R.id.icon_ma);

        ivIconKong = pan.findViewById(R.id.icon_kong);

        ivIconMenPo = pan.findViewById(R.id.icon_men_po);

        ivIconJiXingHeaven = pan.findViewById(R.id.icon_ji_xing_heaven);

        ivIconJiXingEarth = pan.findViewById(R.id.icon_ji_xing_earth);

        ivIconYiKongHeaven = pan.findViewById(R.id.icon_yi_kong_heaven);

        ivIconYiKongEarth = pan.findViewById(R.id.icon_yi_kong_earth);

        skyEarth = pan.findViewById(R.id.tv_sky_earth);

        skyHeaven = pan.findViewById(R.id.tv_sky_heaven);

        layoutRight1 = pan.findViewById(R.id.layout_right1);

        skyEarth1 = pan.findViewById(R.id.tv_sky_earth1);

        skyHeaven1 = pan.findViewById(R.id.tv_sky_heaven1);

        god8Earth = pan.findViewById(R.id.tv_god8_earth);

        god8Heaven = pan.findViewById(R.id.tv_god8_heaven);

        starHeaven = pan.findViewById(R.id.tv_star_heaven);

        doorHeaven = pan.findViewById(R.id.tv_door_earth);

        godHeavenRTHeaven = pan.findViewById(R.id.tv_god_heaven_rt_heaven);

        godHeavenRTEarth = pan.findViewById(R.id.tv_god_heaven_rt_earth);

        an1 = pan.findViewById(R.id.tv_an_1);

        an2 = pan.findViewById(R.id.tv_an_2);

        templeStatus = pan.findViewById(R.id.tv_temple_status);
    }

    // 用另一个格子的数据构建，并复制其显示状态
    public DunJiaCellViewLogic(View pan,
                               DunJiaCellViewLogic otherDunJiaCellViewLogic) {
        this.pan = pan;

        // The copy keeps the same cell reference as the source, so both instances render the same
        // data.
        this.cell = otherDunJiaCellViewLogic.cell;

        // Kept so general can mirror the source at its end. Those views are read at call time, so
        // the source should be rendered before the copy.
        this.otherDunJiaCellViewLogic = otherDunJiaCellViewLogic;

        // Settings are parsed again rather than taken from the source, so the copy follows the
        // preferences stored at its own construction.
        panConfigJson = DunJiaPanConfigJson.parser(SharePreUtil.getString(
                pan.getContext(), PanModule.DUN_JIA.getTagName(), ""));

        layoutContainer = pan.findViewById(R.id.layout_container);

        doorHeavenRTHeaven = pan.findViewById(R.id.tv_door_earth_rt_heaven);
        doorHeavenRTEarth = pan.findViewById(R.id.tv_door_earth_rt_earth);

        starHeavenRTHeaven = pan.findViewById(R.id.tv_star_heaven_rt_heaven);

        starHeavenRTEarth = pan.findViewById(R.id.tv_star_heaven_rt_earth);

        ivIconMa = pan.findViewById(R.id.icon_ma);

        ivIconKong = pan.findViewById(R.id.icon_kong);

        ivIconMenPo = pan.findViewById(R.id.icon_men_po);

        ivIconJiXingHeaven = pan.findViewById(R.id.icon_ji_xing_heaven);

        ivIconJiXingEarth = pan.findViewById(R.id.icon_ji_xing_earth);

        ivIconYiKongHeaven = pan.findViewById(R.id.icon_yi_kong_heaven);

        ivIconYiKongEarth = pan.findViewById(R.id.icon_yi_kong_earth);

        skyEarth = pan.findViewById(R.id.tv_sky_earth);

        skyHeaven = pan.findViewById(R.id.tv_sky_heaven);

        layoutRight1 = pan.findViewById(R.id.layout_right1);

        skyEarth1 = pan.findViewById(R.id.tv_sky_earth1);

        skyHeaven1 = pan.findViewById(R.id.tv_sky_heaven1);

        god8Earth = pan.findViewById(R.id.tv_god8_earth);

        god8Heaven = pan.findViewById(R.id.tv_god8_heaven);

        starHeaven = pan.findViewById(R.id.tv_star_heaven);

        doorHeaven = pan.findViewById(R.id.tv_door_earth);

        godHeavenRTHeaven = pan.findViewById(R.id.tv_god_heaven_rt_heaven);

        godHeavenRTEarth = pan.findViewById(R.id.tv_god_heaven_rt_earth);

        an1 = pan.findViewById(R.id.tv_an_1);

        an2 = pan.findViewById(R.id.tv_an_2);

        templeStatus = pan.findViewById(R.id.tv_temple_status);
    }

    public int getFlagSelectType() {
        return flagSelectType;
    }

    public void setFlagSelectType(int flagSelectType) {
        this.flagSelectType = flagSelectType;
    }

    public String getBgColor() {
        return bgColor;
    }

    /**
     * In copy mode, general matches the source's value against four exact hex strings: #d1d1d1,
     * #fef3d5, #dafddc and #d1f8ff. Any other value leaves the copy's background unchanged, and a
     * null value on the source makes equals throw.
     */
    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public List<String> getShenShaNameList() {
        return shenShaNameList;
    }

    /**
     * Read only by getQueryAnalysisJson, which puts each name into the other array ahead of the 驿马
     * and 空亡 flags.
     */
    public void setShenShaNameList(List<String> shenShaNameList) {
        this.shenShaNameList = shenShaNameList;
    }

    /**
     * Optional. Without it, no ji gong mode inserts the middle stem and the 天芮星 extra heaven slot
     * stays hidden.
     */
    public void setDunJiaCellViewLogicInterface(OnDunJiaCellViewLogicInterface dunJiaCellViewLogicInterface) {
        this.dunJiaCellViewLogicInterface = dunJiaCellViewLogicInterface;
    }

    // 击刑：按设置显示图标或加删除线
    private void displayIconJiXingHeaven() {
        // A setting value of 1 selects icon marking; any other value marks the text itself.
        // setFlags replaces every paint flag, so anti-aliasing is passed in the same mask, and the
        // setAntiAlias call sets it again.
        if (panConfigJson.getPan_ji_xing_ru_mu() == 1)
            ivIconJiXingHeaven.setVisibility(View.VISIBLE);
        else {
            skyHeaven.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            skyHeaven.getPaint().setAntiAlias(true);// 抗锯齿
        }
    }

    private void displayIconJiXingEarth() {
        if (panConfigJson.getPan_ji_xing_ru_mu() == 1)
            ivIconJiXingEarth.setVisibility(View.VISIBLE);
        else {
            skyEarth.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            skyEarth.getPaint().setAntiAlias(true);// 抗锯齿
        }
    }

    // 击刑
    private void showJiXing() {
        // Each branch pairs a fly star index with the stem names that get the 击刑 mark, and heaven
        // and earth are checked separately. Example: index 4 with heaven stem 癸 and earth stem 丁
        // marks only the heaven side. The stems are dereferenced without null checks, so cells
        // with these indices need both stems with display names.
        if (cell.getFlyStarIndex() == 3) {
            if (cell.getHeavenSky().getDisplayName().equals("戊"))
                displayIconJiXingHeaven();

            if (cell.getEarthSky().getDisplayName().equals("戊"))
                displayIconJiXingEarth();
        }

        if (cell.getFlyStarIndex() == 8) {
            if (cell.getHeavenSky().getDisplayName().equals("庚"))
                displayIconJiXingHeaven();

            if (cell.getEarthSky().getDisplayName().equals("庚"))
                displayIconJiXingEarth();
        }

        if (cell.getFlyStarIndex() == 4) {
            if (cell.getHeavenSky().getDisplayName().equals("壬") || cell.getHeavenSky().getDisplayName().equals("癸"))
                displayIconJiXingHeaven();

            if (cell.getEarthSky().getDisplayName().equals("壬") || cell.getEarthSky().getDisplayName().equals("癸"))
                displayIconJiXingEarth();
        }

        if (cell.getFlyStarIndex() == 9) {
            if (cell.getHeavenSky().getDisplayName().equals("辛"))
                displayIconJiXingHeaven();

            if (cell.getEarthSky().getDisplayName().equals("辛"))
                displayIconJiXingEarth();
        }

        if (cell.getFlyStarIndex() == 2) {

            if (cell.getHeavenSky().getDisplayName().equals("己"))
                displayIconJiXingHeaven();

            if (cell.getEarthSky().getDisplayName().equals("己"))
                displayIconJiXingEarth();

        }

    }

    /**
     * Uses the same setting switch as 击刑, but the text fallback is an underline. setFlags clears
     * anti-aliasing along with everything else, which is why setAntiAlias restores it.
     */
    private void displayIconMenPo() {
        if (panConfigJson.getPan_ji_xing_ru_mu() == 1)
            ivIconMenPo.setVisibility(View.VISIBLE);
        else {
            doorHeaven.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            doorHeaven.getPaint().setAntiAlias(true);// 抗锯齿
        }
    }

    // 门迫
    private void showMenPo() {
        // The heaven door is null-checked first, so cells without a door get no mark. Index 3 or 4
        // pairs with 开门 or 惊门, 9 with 休门, 1 with 生门 or 死门, 8 or 2 with 伤门 or 杜门, and 6 or 7 with
        // 景门. Each index appears in only one branch.
        if (cell.getFlyStarIndex() == 3 || cell.getFlyStarIndex() == 4) {
            if (cell.getHeavenDoor() != null && (cell.getHeavenDoor().getDisplayName().equals("开门") || cell.getHeavenDoor().getDisplayName().equals("惊门"))) {
                displayIconMenPo();
            }
        }

        if (cell.getFlyStarIndex() == 9) {
            if (cell.getHeavenDoor() != null && cell.getHeavenDoor().getDisplayName().equals("休门")) {
                displayIconMenPo();
            }
        }

        if (cell.getFlyStarIndex() == 1) {
            if (cell.getHeavenDoor() != null && (cell.getHeavenDoor().getDisplayName().equals("生门") || cell.getHeavenDoor().getDisplayName().equals("死门"))) {
                displayIconMenPo();
            }
        }

        if (cell.getFlyStarIndex() == 8 || cell.getFlyStarIndex() == 2) {
            if (cell.getHeavenDoor() != null && (cell.getHeavenDoor().getDisplayName().equals("伤门") || cell.getHeavenDoor().getDisplayName().equals("杜门"))) {
                displayIconMenPo();
            }
        }

        if (cell.getFlyStarIndex() == 6 || cell.getFlyStarIndex() == 7) {
            if (cell.getHeavenDoor() != null && cell.getHeavenDoor().getDisplayName().equals("景门")) {
                displayIconMenPo();
            }
        }
    }

    // 天干入墓
    private void showRuMu() {
        // Marks a stem as 入墓 only by swapping its background to bg_ru_mu, so this can stack with
        // the 击刑 strike-through. Example: index 8 with earth stem 庚 gets both the 击刑 mark from
        // showJiXing and this background on skyEarth.
        if (cell.getFlyStarIndex() == 6) {
            if (cell.getHeavenSky().getDisplayName().equals("乙") || cell.getHeavenSky().getDisplayName().equals("丙") || cell.getHeavenSky().getDisplayName().equals("戊"))
                skyHeaven.setBackgroundResource(R.drawable.bg_ru_mu);

            if (cell.getEarthSky().getDisplayName().equals("乙") || cell.getEarthSky().getDisplayName().equals("丙") || cell.getEarthSky().getDisplayName().equals("戊"))
                skyEarth.setBackgroundResource(R.drawable.bg_ru_mu);
        }

        if (cell.getFlyStarIndex() == 2) {
            if (cell.getHeavenSky().getDisplayName().equals("癸") || cell.getHeavenSky().getDisplayName().equals("甲"))
                skyHeaven.setBackgroundResource(R.drawable.bg_ru_mu);

            if (cell.getEarthSky().getDisplayName().equals("癸") || cell.getEarthSky().getDisplayName().equals("甲"))
                skyEarth.setBackgroundResource(R.drawable.bg_ru_mu);
        }

        if (cell.getFlyStarIndex() == 8) {
            if (cell.getHeavenSky().getDisplayName().equals("丁") || cell.getHeavenSky().getDisplayName().equals("庚") || cell.getHeavenSky().getDisplayName().equals("己"))
                skyHeaven.setBackgroundResource(R.drawable.bg_ru_mu);

            if (cell.getEarthSky().getDisplayName().equals("丁") || cell.getEarthSky().getDisplayName().equals("庚") || cell.getEarthSky().getDisplayName().equals("己"))
                skyEarth.setBackgroundResource(R.drawable.bg_ru_mu);
        }

        if (cell.getFlyStarIndex() == 4) {
            if (cell.getHeavenSky().getDisplayName().equals("辛") || cell.getHeavenSky().getDisplayName().equals("壬"))
                skyHeaven.setBackgroundResource(R.drawable.bg_ru_mu);

            if (cell.getEarthSky().getDisplayName().equals("辛") || cell.getEarthSky().getDisplayName().equals("壬"))
                skyEarth.setBackgroundResource(R.drawable.bg_ru_mu);
        }
    }

    /**
     * The icon is shown only for a ground-blank cell. A setting of 1 picks img_kong, and any other
     * value picks img_kong2.
     */
    private void showGroundBlankIcon() {
        if (cell.isGroundBlank()) {
            ivIconKong.setVisibility(View.VISIBLE);
            if (panConfigJson.getPan_ji_xing_ru_mu() == 1)
                ivIconKong.setBackgroundResource(R.mipmap.img_kong);
            else
                ivIconKong.setBackgroundResource(R.mipmap.img_kong2);
        }
    }

    /**
     * Earth and heaven stems are checked separately, each with its own icon view, so a cell can
     * show zero, one or two of these icons.
     */
    private void showSkyBlankIcon() {
        if (cell.isSkyEarthBlank()) {
            ivIconYiKongEarth.setVisibility(View.VISIBLE);
            if (panConfigJson.getPan_ji_xing_ru_mu() == 1)
                ivIconYiKongEarth.setBackgroundResource(R.mipmap.img_lingxing);
            else
                ivIconYiKongEarth.setBackgroundResource(R.mipmap.img_lingxing2);
        }

        if (cell.isSkyHeavenBlank()) {
            ivIconYiKongHeaven.setVisibility(View.VISIBLE);
            if (panConfigJson.getPan_ji_xing_ru_mu() == 1)
                ivIconYiKongHeaven.setBackgroundResource(R.mipmap.img_lingxing);
            else
                ivIconYiKongHeaven.setBackgroundResource(R.mipmap.img_lingxing2);
        }
    }

    /**
     * Uses the same isPostHorse flag that getQueryAnalysisJson reports as 驿马. It shows img_ma when
     * the setting is 1, otherwise img_ma1.
     */
    private void showPostHorse() {
        if (cell.isPostHorse()) {
            ivIconMa.setVisibility(View.VISIBLE);
            if (panConfigJson.getPan_ji_xing_ru_mu() == 1)
                ivIconMa.setBackgroundResource(R.mipmap.img_ma);
            else
                ivIconMa.setBackgroundResource(R.mipmap.img_ma1);
        }
    }

    /**
     * Renders the cell in one pass. Nothing here hides a view or clears a mark; it only sets text,
     * visibility, backgrounds, colours and paint flags.
     */
    public void general() {

        // The marker checks run before any text is set. Each reads only cell data and touches its
        // own icons, paint or backgrounds, so their order among themselves does not change the
        // result.
        showJiXing();
        showMenPo();
        showRuMu();
        showGroundBlankIcon();
        showSkyBlankIcon();
        showPostHorse();

        if (cell.getHeavenSky() != null && cell.getHeavenSky().getDisplayName() != null)
            skyHeaven.setText(cell.getHeavenSky().getDisplayName());

        if (cell.getEarthSky() != null && cell.getEarthSky().getDisplayName() != null)
            skyEarth.setText(cell.getEarthSky().getDisplayName());

        // 值符 as the earth god gets the #f17a80 colour. The text set here is later read back by
        // insertSkyEarth.
        if (cell.getEarthGod8() != null && cell.getEarthGod8().getDisplayName() != null) {
            if (cell.getEarthGod8().getDisplayName().equals("值符"))
                god8Earth.setTextColor(Color.parseColor("#f17a80"));

            god8Earth.setText(cell.getEarthGod8().getDisplayName());
        }

        if (cell.getHeavenGod8() != null && cell.getHeavenGod8().getDisplayName() != null)
            god8Heaven.setText(cell.getHeavenGod8().getDisplayName());

        if (cell.getHeavenStar() != null && cell.getHeavenStar().getDisplayName() != null) {

            // Only the circle table tag gives 天芮星 its special form: the sort name plus 禽, with
            // every character after the first coloured. Example: a one-character sort name X
            // becomes X禽 with only 禽 coloured. Every other star, and every star under other tags,
            // shows as 天 plus the sort name.
            if (tag.equals(DunJiaCircleTableUtil.class.getName())) {
                if (cell.getHeavenStar().getDisplayName().equals("天芮星")) {
                    SpannableString spannableString = new SpannableString(cell.getHeavenStar().getSortName() + "禽");
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3777ce")), 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    starHeaven.setText(spannableString);

                    // The extra heaven slot takes its text from the callback. Without a callback,
                    // only the star text changes.
                    if (dunJiaCellViewLogicInterface != null) {
                        layoutRight1.setVisibility(View.VISIBLE);
                        skyHeaven1.setVisibility(View.VISIBLE);
                        skyHeaven1.setText(dunJiaCellViewLogicInterface.getMiddleSkyEarth());
                        skyHeaven1.setTextColor(Color.parseColor("#3977ce"));
                    }
                } else {
                    starHeaven.setText("天" + cell.getHeavenStar().getSortName());
                }
            } else
                starHeaven.setText("天" + cell.getHeavenStar().getSortName());


            // Applied after the text is chosen, under every tag: the 值符 star gets a framed
            // background and white text.
            if (cell.isZhiFu()) {
                starHeaven.setBackgroundResource(R.drawable.bg_ff6160_frame);
                starHeaven.setTextColor(Color.WHITE);
            }
        }

        if (cell.getHeavenDoor() != null && cell.getHeavenDoor().getDisplayName() != null) {
            doorHeaven.setText(cell.getHeavenDoor().getDisplayName());

            // The 值使 door gets its own framed background and white text once its name is set.
            if (cell.isZhiShi()) {
                doorHeaven.setBackgroundResource(R.drawable.bg_0b9f3f_frame);
                doorHeaven.setTextColor(Color.WHITE);
            }
        }

        // 按寄宫方式在对应宫位插入中宫天干
        if (tag.equals(DunJiaCircleTableUtil.class.getName())) {
            // ji_gong_method chooses which palace receives the middle stem. Mode 1 uses 坤. Mode 2
            // uses the palace named by getSolarTermToTemplate. Mode 3 uses 艮 for YIN_YANG_0 and 坤
            // for YIN_YANG_1, and mode 4 the reverse. Other values insert nothing. This block runs
            // after god8Earth is filled because insertSkyEarth rewrites that text.
            if (panConfigJson.getJi_gong_method() == 1) {
                if (cell.getTemple().getDisplayName().equals("坤") && dunJiaCellViewLogicInterface != null) {
                    insertSkyEarth();
                }
            } else if (panConfigJson.getJi_gong_method() == 2) {
                if (dunJiaCellViewLogicInterface != null && cell.getTemple().getDisplayName().equals(dunJiaCellViewLogicInterface.getSolarTermToTemplate())) {
                    insertSkyEarth();
                }
            } else if (panConfigJson.getJi_gong_method() == 3) {
                if (dunJiaCellViewLogicInterface != null) {
                    if ((dunJiaCellViewLogicInterface.getYinYang().equals(YinYang.YIN_YANG_0) && cell.getTemple().getDisplayName().equals("艮"))
                            || (dunJiaCellViewLogicInterface.getYinYang().equals(YinYang.YIN_YANG_1) && cell.getTemple().getDisplayName().equals("坤"))) {
                        insertSkyEarth();
                    }
                }
            } else if (panConfigJson.getJi_gong_method() == 4) {
                if (dunJiaCellViewLogicInterface != null) {
                    if ((dunJiaCellViewLogicInterface.getYinYang().equals(YinYang.YIN_YANG_1) && cell.getTemple().getDisplayName().equals("艮"))
                            || (dunJiaCellViewLogicInterface.getYinYang().equals(YinYang.YIN_YANG_0) && cell.getTemple().getDisplayName().equals("坤"))) {
                        insertSkyEarth();
                    }
                }
            }
        }

        // Hidden stems are set only when present. getQueryAnalysisJson reads these views rather
        // than the cell.
        if (cell.getAnGan1() != null)
            an1.setText(cell.getAnGan1());

        if (cell.getAnGan2() != null)
            an2.setText(cell.getAnGan2());

        if (cell.getTempleStatus() != null)
            templeStatus.setText(cell.getTempleStatus());

        // Only the first character of each door RT value is displayed, so a non-null value must be
        // non-empty. For a two-character value, the second character is dropped.
        if (cell.getHeavenDoorRTHeaven() != null) {
            doorHeavenRTHeaven.setVisibility(View.VISIBLE);
            doorHeavenRTHeaven.setText(cell.getHeavenDoorRTHeaven().substring(0, 1));
        }

        if (cell.getHeavenDoorRTEarth() != null) {
            doorHeavenRTEarth.setVisibility(View.VISIBLE);
            doorHeavenRTEarth.setText(cell.getHeavenDoorRTEarth().substring(0, 1));
        }

        // The star RT values show their second character, so they need at least two characters.
        // For example, a value ABC shows B.
        if (cell.getHeavenStarRTHeaven() != null) {
            starHeavenRTHeaven.setVisibility(View.VISIBLE);
            starHeavenRTHeaven.setText(cell.getHeavenStarRTHeaven().substring(1, 2));
        }

        if (cell.getHeavenStarRTEarth() != null) {
            starHeavenRTEarth.setVisibility(View.VISIBLE);
            starHeavenRTEarth.setText(cell.getHeavenStarRTEarth().substring(1, 2));
        }

        // Mirrors the source as it is at this moment. The source's bgColor string picks one of
        // four frame drawables, and its god RT labels are copied only when they are visible there.
        if (otherDunJiaCellViewLogic != null) {
            if (otherDunJiaCellViewLogic.getBgColor().equals("#d1d1d1"))
                layoutContainer.setBackgroundResource(R.drawable.bg_d1d1d1_frame);

            if (otherDunJiaCellViewLogic.getBgColor().equals("#fef3d5"))
                layoutContainer.setBackgroundResource(R.drawable.bg_fef3d5_frame);

            if (otherDunJiaCellViewLogic.getBgColor().equals("#dafddc"))
                layoutContainer.setBackgroundResource(R.drawable.bg_dafddc_frame);

            if (otherDunJiaCellViewLogic.getBgColor().equals("#d1f8ff"))
                layoutContainer.setBackgroundResource(R.drawable.bg_d1f8ff_frame);

            if (otherDunJiaCellViewLogic.godHeavenRTEarth.getVisibility() == View.VISIBLE) {
                godHeavenRTEarth.setText(otherDunJiaCellViewLogic.godHeavenRTEarth.getText().toString());
                godHeavenRTEarth.setVisibility(View.VISIBLE);
            }

            if (otherDunJiaCellViewLogic.godHeavenRTHeaven.getVisibility() == View.VISIBLE) {
                godHeavenRTHeaven.setText(otherDunJiaCellViewLogic.godHeavenRTHeaven.getText().toString());
                godHeavenRTHeaven.setVisibility(View.VISIBLE);
            }

            // Takes the source's whole colour state list for the heaven stem, so a colour applied
            // to the source's skyHeaven carries over to the copy.
            this.getSkyHeaven().setTextColor(otherDunJiaCellViewLogic.getSkyHeaven().getTextColors());
        }
    }

    /**
     * Reached only from general's ji gong block after a non-null callback was confirmed in every
     * mode, which is why the callback is used here without its own check.
     */
    private void insertSkyEarth() {
        layoutRight1.setVisibility(View.VISIBLE);
        skyEarth1.setVisibility(View.VISIBLE);
        skyEarth1.setText(dunJiaCellViewLogicInterface.getMiddleSkyEarth());
        skyEarth1.setTextColor(Color.parseColor("#3977ce"));

        // Rebuilds the earth god label as its second character plus 禽, coloured from the second
        // character onward. Example: 值符 becomes 符禽 with 禽 in #3777ce. A non-empty label must
        // therefore have at least two characters.
        String text = god8Earth.getText().toString();
        if (!text.isEmpty()) {
            String gould = text.substring(1, 2);

            SpannableString spannableString = new SpannableString(gould + "禽");

            if (god8Earth.getText().equals("值符"))
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f17a80")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3777ce")), 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            god8Earth.setText(spannableString);
        }
    }

    /**
     * Exposed so copies and other callers can read the colour and visibility state of this cell's
     * stem views.
     */
    public TextView getSkyEarth() {
        return skyEarth;
    }

    public TextView getSkyEarth1() {
        return skyEarth1;
    }


    public TextView getSkyHeaven1() {
        return skyHeaven1;
    }

    public RelativeLayout getLayoutRight1() {
        return layoutRight1;
    }

    public DunJiaCell getCell() {
        return cell;
    }

    public TextView getSkyHeaven() {
        return skyHeaven;
    }

    /**
     * Builds the analysis object from the cell plus two view texts. Any exception is swallowed,
     * including a null part of the cell or a JSON error, and the method then returns null instead
     * of a partial object.
     */
    public JSONObject getQueryAnalysisJson() {
        try {
            JSONObject jsonObject = new JSONObject();

            JSONArray anJsonArray = new JSONArray();

            // Reads the displayed hidden stems, so the result reflects whether general has run.
            // Empty texts are skipped, giving an array of zero to two items.
            if (!an1.getText().toString().equals(""))
                anJsonArray.put(an1.getText().toString());

            if (!an2.getText().toString().equals(""))
                anJsonArray.put(an2.getText().toString());

            jsonObject.put("an_gan", anJsonArray);
            jsonObject.put("sky_heaven", cell.getHeavenSky().getDisplayName());
            jsonObject.put("sky_earth", cell.getEarthSky().getDisplayName());

            jsonObject.put("door_heaven", cell.getHeavenDoor().getDisplayName());
            jsonObject.put("door_earth", cell.getEarthDoor().getDisplayName());

            jsonObject.put("god_heaven", cell.getHeavenGod8().getDisplayName());
            jsonObject.put("god_earth", cell.getEarthGod8().getDisplayName());

            jsonObject.put("star_heaven", cell.getHeavenStar().getDisplayName());
            jsonObject.put("star_earth", cell.getEarthStar().getDisplayName());

            // A null ground earth array still yields an empty ground_earth array, not a missing
            // key.
            String[] groundEarth = cell.getGroundEarth();
            JSONArray groundEarthJSONArray = new JSONArray();
            if (groundEarth != null) {
                for (String item : groundEarth)
                    groundEarthJSONArray.put(item);
            }

            jsonObject.put("ground_earth", groundEarthJSONArray);
            jsonObject.put("temple_earth", cell.getTemple().getDisplayName());

            JSONArray otherJsonArray = new JSONArray();

            // The other array collects the shen sha names in list order, then 驿马 and 空亡 from the
            // cell flags. Nothing is deduplicated, so a name already in the list appears twice.
            if (shenShaNameList != null) {
                for (String shenShaName : shenShaNameList)
                    otherJsonArray.put(shenShaName);
            }

            if (cell.isPostHorse())
                otherJsonArray.put("驿马");

            if (cell.isGroundBlank())
                otherJsonArray.put("空亡");

            jsonObject.put("other", otherJsonArray);

            return jsonObject;
        } catch (Exception ignored) {

        }
        return null;
    }
}
