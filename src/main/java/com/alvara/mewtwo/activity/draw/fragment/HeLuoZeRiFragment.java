/*
 * Shows a date-selection chart for one date given as four columns (year, month, day, hour) carried
 * in a serializable bean. onCreate reads the bean from the arguments, and onCreateView binds the
 * views and numbers nine clickable cells 1 to 9 through their tags. onViewCreated fills every
 * label from Const_HLZR lookup tables keyed by ground or sky indices, colouring matches red or
 * green, and stores each star number as that label's view tag. Choosing a cell runs setupLogic,
 * which compares those stored tags with the month, day and hour numbers derived for the cell, then
 * writes a tally and result text. The chosen cell is reported to the hosting activity and replayed
 * from the bean's last item tag when the view is rebuilt.
 */
package com.alvara.mewtwo.activity.draw.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.draw.HeLuoZeRiActivity;
import com.alvara.mewtwo.activity.draw.bean.HeLuoZeRiBean;
import com.alvara.mewtwo.common.Const_HLZR;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.DunJiaTemple;
import com.alvara.mewtwo.core.bean.Element;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.utils.StepUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Must be hosted by HeLuoZeRiActivity, because the cell click listener casts getActivity() to that
 * type to report the chosen cell.
 */
public class HeLuoZeRiFragment extends Fragment {
    /**
     * Argument key under which newInstance stores the bean and onCreate reads it back.
     */
    private static final String LIFE_BEAN = "life_bean";

    /**
     * Assigned only in onCreate, and only when arguments exist; every later method reads its
     * column list at indices 0, 1, 2 and 3 as the year, month, day and hour columns.
     */
    private HeLuoZeRiBean heLuoZeRiBean;
    private LinearLayout layoutItem1;
    private LinearLayout layoutItem2;
    private LinearLayout layoutItem3;
    private LinearLayout layoutItem4;
    private LinearLayout layoutItem5;
    private LinearLayout layoutItem6;
    private LinearLayout layoutItem7;
    private LinearLayout layoutItem8;
    private LinearLayout layoutItem9;
    /**
     * Holds the nine cells in tag order 1 to 9; refreshItemBackgroundColor walks it to mark the
     * one whose id equals flagSelect.
     */
    private LinearLayout[] linearLayouts;

    private TextView tvSuiPoSha;
    private TextView tvShengXiao;
    private TextView tvZuoShanGongWei;
    private TextView tvResultStr;
    private TextView tvResultBody;

    private TextView tvYueSanSha;
    private TextView tvNianSanSha;
    private TextView tvSanYuanJianYue;
    private TextView tvNianWuHuangSha;

    private TextView tvDaYueJianSha;
    private TextView tvXiaoYueJianSha;
    private TextView tvSanShaRi;
    private TextView tvNianMingFengKong;

    private TextView tvShiGanKeRi;
    private TextView tvYueRenRi;
    private TextView tvSiJiRi;
    private TextView tvTianShuJueRi;

    private TextView tvYuePoRi;
    private TextView tvRiJueShi;
    private TextView tvWuBuYuSHi;
    private TextView tvTianDeGuiRen;

    private TextView tvYueDeGuiRen;
    private TextView tvTianXianShiGe;
    private TextView tvSiJiShaShiRi;
    private TextView tvNianShaShiRi;

    private TextView tvYueShaShiRi;
    private TextView tvRiShaShiShi;
    private TextView tvZaoZangFengShui;


    /**
     * Puts the bean into the arguments bundle rather than a field, so the fragment framework
     * re-supplies it to onCreate when the fragment is recreated.
     */
    public static HeLuoZeRiFragment newInstance(HeLuoZeRiBean heLuoZeRiBean) {
        HeLuoZeRiFragment fragment = new HeLuoZeRiFragment();
        Bundle args = new Bundle();
        args.putSerializable(LIFE_BEAN, heLuoZeRiBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            heLuoZeRiBean = (HeLuoZeRiBean) getArguments().getSerializable(LIFE_BEAN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_he_luo_ze_ri, container, false);
        layoutItem1 = view.findViewById(R.id.layout_item_1);
        // The tag is the cell number 1 to 9; the click listener unboxes it and passes it to
        // setupLogic, where it also selects the DunJiaTemple by fly star index.
        layoutItem1.setTag(1);
        layoutItem1.setOnClickListener(onItemClickListener);
        layoutItem2 = view.findViewById(R.id.layout_item_2);
        layoutItem2.setTag(2);
        layoutItem2.setOnClickListener(onItemClickListener);
        layoutItem3 = view.findViewById(R.id.layout_item_3);
        layoutItem3.setTag(3);
        layoutItem3.setOnClickListener(onItemClickListener);
        layoutItem4 = view.findViewById(R.id.layout_item_4);
        layoutItem4.setTag(4);
        layoutItem4.setOnClickListener(onItemClickListener);
        layoutItem5 = view.findViewById(R.id.layout_item_5);
        layoutItem5.setTag(5);
        layoutItem5.setOnClickListener(onItemClickListener);
        layoutItem6 = view.findViewById(R.id.layout_item_6);
        layoutItem6.setTag(6);
        layoutItem6.setOnClickListener(onItemClickListener);
        layoutItem7 = view.findViewById(R.id.layout_item_7);
        layoutItem7.setTag(7);
        layoutItem7.setOnClickListener(onItemClickListener);
        layoutItem8 = view.findViewById(R.id.layout_item_8);
        layoutItem8.setTag(8);
        layoutItem8.setOnClickListener(onItemClickListener);
        layoutItem9 = view.findViewById(R.id.layout_item_9);
        layoutItem9.setTag(9);
        layoutItem9.setOnClickListener(onItemClickListener);
        // Kept in the same order as the tags so the array index plus one equals a cell's tag.
        linearLayouts = new LinearLayout[]{layoutItem1, layoutItem2, layoutItem3, layoutItem4, layoutItem5
                , layoutItem6, layoutItem7, layoutItem8, layoutItem9};

        tvShengXiao = view.findViewById(R.id.tv_shengxiao);
        tvZuoShanGongWei = view.findViewById(R.id.tv_zuoshangongwei);
        tvResultStr = view.findViewById(R.id.tv_result_str);
        tvResultBody = view.findViewById(R.id.tv_result_body);

        tvSuiPoSha = view.findViewById(R.id.tv_item_sui_posha);
        tvYueSanSha = view.findViewById(R.id.tv_item_yuesansha);
        tvNianSanSha = view.findViewById(R.id.tv_item_niansansha);
        tvSanYuanJianYue = view.findViewById(R.id.tv_item_sanyuanyue);
        tvNianWuHuangSha = view.findViewById(R.id.tv_item_nianwuhuangsha);

        tvDaYueJianSha = view.findViewById(R.id.tv_item_dayuejiansha);
        tvXiaoYueJianSha = view.findViewById(R.id.tv_item_xiaoyuejiansha);
        tvShiGanKeRi = view.findViewById(R.id.tv_item_shigankeri);
        tvSanShaRi = view.findViewById(R.id.tv_item_sanshari);
        tvNianMingFengKong = view.findViewById(R.id.tv_item_nianmingfengkong);

        tvYueRenRi = view.findViewById(R.id.tv_item_yuerenri);
        tvSiJiRi = view.findViewById(R.id.tv_item_sijiri);
        tvTianShuJueRi = view.findViewById(R.id.tv_item_tianshujueri);
        tvYuePoRi = view.findViewById(R.id.tv_item_yuepori);
        tvRiJueShi = view.findViewById(R.id.tv_item_rijueshi);

        tvWuBuYuSHi = view.findViewById(R.id.tv_item_wubuyushi);
        tvTianDeGuiRen = view.findViewById(R.id.tv_item_tiandeguiren);
        tvYueDeGuiRen = view.findViewById(R.id.tv_item_yuedeguiren);
        tvTianXianShiGe = view.findViewById(R.id.tv_item_tianxianshige);

        tvSiJiShaShiRi = view.findViewById(R.id.tv_sijishashiri);
        tvNianShaShiRi = view.findViewById(R.id.tv_nainshashiri);
        tvYueShaShiRi = view.findViewById(R.id.tv_yueshashiri);
        tvRiShaShiShi = view.findViewById(R.id.tv_rishashishi);
        tvZaoZangFengShui = view.findViewById(R.id.tv_zaozangshafengshui);

        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Indices 0 to 3 are read as year, month, day and hour; the same positions are used in
        // setupLogic, setIsJiaoJiePreDay and setupAnimal.
        List<Column> columnList = heLuoZeRiBean.getColumnList();
        Column columnYear = columnList.get(0);
        Column columnMonth = heLuoZeRiBean.getColumnList().get(1);
        Column columnDay = heLuoZeRiBean.getColumnList().get(2);
        Column columnHour = heLuoZeRiBean.getColumnList().get(3);

        // Each star label shows its number followed by the star name from the number map, and
        // keeps the bare number as its tag; setupLogic later reads these tags back with an int
        // cast, so each must be set here before any cell is selected.
        int suiPoSha = Const_HLZR.getSuiPoSha(columnYear.getGround().getIndex());
        tvSuiPoSha.setText("岁破煞:" + suiPoSha + Const_HLZR.getNumberToStarMap().get(suiPoSha));
        tvSuiPoSha.setTag(suiPoSha);
        // Two-level lookup: the year ground index picks an array and the month ground index picks
        // the entry inside it. The three-yuan month value on the next lines is read the same way.
        int yueSanSha = Const_HLZR.getYueSanShaMap().get(columnYear.getGround().getIndex())[columnMonth.getGround().getIndex()];
        tvYueSanSha.setText("月三煞:" + yueSanSha + Const_HLZR.getNumberToStarMap().get(yueSanSha));
        tvYueSanSha.setTag(yueSanSha);
        int nianSanSha = Const_HLZR.getNianSanSha(columnYear.getGround().getIndex());
        tvNianSanSha.setText("年三煞:" + nianSanSha + Const_HLZR.getNumberToStarMap().get(nianSanSha));
        tvNianSanSha.setTag(nianSanSha);
        int sanYuanYueJian = Const_HLZR.getSanYuanYueJianMap().get(columnYear.getGround().getIndex())[columnMonth.getGround().getIndex()];
        tvSanYuanJianYue.setText("三元月建:" + sanYuanYueJian + Const_HLZR.getNumberToStarMap().get(sanYuanYueJian));
        tvSanYuanJianYue.setTag(sanYuanYueJian);
        // Unlike its neighbours, this table is keyed by the whole year column's toString text
        // rather than by a ground index, so its keys must match that text exactly.
        int nianWuHuangSha = Const_HLZR.getNianWuShaMap().get(columnYear.toString());
        tvNianWuHuangSha.setText("年五黄煞:" + nianWuHuangSha + Const_HLZR.getNumberToStarMap().get(nianWuHuangSha));
        tvNianWuHuangSha.setTag(nianWuHuangSha);
        // Counts backward from the year's base number by the month ground index on a 1 to 9 scale.
        // With base 5 and month index 2: 5 - 1 - 2 = 2, mod 9 gives 2, plus 1 gives 3.
        int daYueJianSha = StepUtil.mod(Const_HLZR.getDaYueJianSha()[columnYear.getGround().getIndex()] - 1 - columnMonth.getGround().getIndex(), 9) + 1;
        tvDaYueJianSha.setText("大月建煞:" + daYueJianSha + Const_HLZR.getNumberToStarMap().get(daYueJianSha));
        tvDaYueJianSha.setTag(daYueJianSha);
        // Same scale as the line above but counting forward. With base 7 and month index 4: 7 - 1
        // + 4 = 10, mod 9 gives 1, plus 1 gives 2.
        int xiaoYueJianSha = StepUtil.mod(Const_HLZR.getXiaoYueJianSha()[columnYear.getGround().getIndex()] - 1 + columnMonth.getGround().getIndex(), 9) + 1;
        tvXiaoYueJianSha.setText("小月建煞:" + xiaoYueJianSha + Const_HLZR.getNumberToStarMap().get(xiaoYueJianSha));
        tvXiaoYueJianSha.setTag(xiaoYueJianSha);
        // Relation code 2 between the hour sky's element and the day sky's element is the only
        // case that writes the day column here; otherwise the label keeps whatever text the layout
        // gave it.
        if (columnHour.getSky().getElement().relation(columnDay.getSky().getElement()) == 2) {
            tvShiGanKeRi.setText("时干克日:" + columnDay.toString());
        }
        // Keyed by the month ground; the label turns red when the day ground's display name equals
        // the table entry.
        String siJiRi = Const_HLZR.getSiJiRiMap().get(columnMonth.getGround().getIndex());
        tvSiJiRi.setText("四忌日:" + siJiRi);
        if (columnDay.getGround().getDisplayName().equals(siJiRi)) {
            tvSiJiRi.setTextColor(Color.RED);
        } else {
            tvSiJiRi.setTextColor(Color.BLACK);
        }
        // Both helpers are public and set text and colour on every call, so calling them again
        // replaces the earlier state completely.
        setLunarDay(heLuoZeRiBean.getLunarDay());
        setIsJiaoJiePreDay(heLuoZeRiBean.isJiePreDay());
        // Keyed by the month ground and compared against the day ground, as with the four-avoid
        // day above.
        String yuePoRi = Const_HLZR.getYuePoRiMap().get(columnMonth.getGround().getIndex());
        tvYuePoRi.setText("月破日:" + yuePoRi);
        if (columnDay.getGround().getDisplayName().equals(yuePoRi)) {
            tvYuePoRi.setTextColor(Color.RED);
        } else {
            tvYuePoRi.setTextColor(Color.BLACK);
        }
        // Keyed by the day ground but compared against the hour ground's name.
        String jueShi = Const_HLZR.getJueShiMap().get(columnDay.getGround().getIndex());
        tvRiJueShi.setText("日绝时:" + jueShi);
        if (columnHour.getGround().getDisplayName().equals(jueShi)) {
            tvRiJueShi.setTextColor(Color.RED);
        } else {
            tvRiJueShi.setTextColor(Color.BLACK);
        }
        String[] strings = Const_HLZR.getTianDeGuiRenMapByMonthMap().get(columnMonth.getGround().getIndex());
        // An empty first entry means the month's value is a ground name, checked against the day's
        // ground and shown in green. A non-empty first entry is a sky name, checked against the
        // day's sky and shown in green.
        if (strings[0].length() == 0) {
            String value = strings[1];
            tvTianDeGuiRen.setText("天德贵人:" + value);
            if (value.equals(columnDay.getGround().getDisplayName())) {
                tvTianDeGuiRen.setTextColor(Color.GREEN);
            } else {
                tvTianDeGuiRen.setTextColor(Color.BLACK);
            }
        } else {
            String value = strings[0];
            tvTianDeGuiRen.setText("天德贵人:" + value);
            if (value.equals(columnDay.getSky().getDisplayName())) {
                tvTianDeGuiRen.setTextColor(Color.GREEN);
            } else {
                tvTianDeGuiRen.setTextColor(Color.BLACK);
            }
        }
        // Keyed by the month ground index, yet the entry is compared with the day's sky name, not
        // its ground.
        String zhiLoName = Const_HLZR.getTianDeGuiRenMapByMonthSkyMap().get(columnMonth.getGround().getIndex());
        tvYueDeGuiRen.setText("月德贵人:" + zhiLoName);
        if (zhiLoName.equals(columnDay.getSky().getDisplayName())) {
            tvYueDeGuiRen.setTextColor(Color.GREEN);
        } else {
            tvYueDeGuiRen.setTextColor(Color.BLACK);
        }
        // Keyed by the day sky index; each entry is compared with the full hour column text, and
        // any single match turns the label green.
        String[] tianXianShiGes = Const_HLZR.getTianXianShiGeBySkyMap().get(columnDay.getSky().getIndex());
        tvTianXianShiGe.setText("天显时格:" + Arrays.toString(tianXianShiGes));
        boolean isYes = false;
        for (String string : tianXianShiGes) {
            if (columnHour.toString().equals(string)) {
                isYes = true;
                break;
            }
        }
        if (isYes) {
            tvTianXianShiGe.setTextColor(Color.GREEN);
        } else {
            tvTianXianShiGe.setTextColor(Color.BLACK);
        }
        // Same scan as the list above, keyed by the day sky, but a matching hour column turns the
        // label red.
        String[] wuBxyuShiArr = Const_HLZR.getWuBuYuSHiBySkyMap().get(columnDay.getSky().getIndex());
        tvWuBuYuSHi.setText("五不遇时:" + Arrays.toString(wuBxyuShiArr));
        isYes = false;
        for (String string : wuBxyuShiArr) {
            if (columnHour.toString().equals(string)) {
                isYes = true;
                break;
            }
        }
        if (isYes) {
            tvWuBuYuSHi.setTextColor(Color.RED);
        } else {
            tvWuBuYuSHi.setTextColor(Color.BLACK);
        }
        // Entries are compared with the day ground's name only; one match is enough for red.
        String[] siJiShaShaDays = Const_HLZR.getSiJiShaShiRiByMonthDayMap().get(columnMonth.getGround().getIndex());
        tvSiJiShaShiRi.setText("四季杀师日:" + Arrays.toString(siJiShaShaDays));
        isYes = false;
        for (String string : siJiShaShaDays) {
            if (columnDay.getGround().getDisplayName().equals(string)) {
                isYes = true;
                break;
            }
        }
        if (isYes) {
            tvSiJiShaShiRi.setTextColor(Color.RED);
        } else {
            tvSiJiShaShiRi.setTextColor(Color.BLACK);
        }
        // Keyed by the year ground but compared with the whole day column text, so an entry must
        // equal the day column's toString to count.
        String nianShaShiRiName = Const_HLZR.getNianShaShiRiByDayColumnMap().get(columnYear.getGround().getIndex());
        tvNianShaShiRi.setText("年杀师日:" + nianShaShiRiName);
        if (nianShaShiRiName.equals(columnDay.toString())) {
            tvNianShaShiRi.setTextColor(Color.RED);
        } else {
            tvNianShaShiRi.setTextColor(Color.BLACK);
        }
        String yueshaShaShiRiName = Const_HLZR.getShaShiRiByMonthDayMap().get(columnMonth.getGround().getIndex());
        tvYueShaShiRi.setText("月杀师日:" + yueshaShaShiRiName);
        if (yueshaShaShiRiName.equals(columnDay.getGround().getDisplayName())) {
            tvYueShaShiRi.setTextColor(Color.RED);
        } else {
            tvYueShaShiRi.setTextColor(Color.BLACK);
        }
        // The day ground picks a list of hour ground names; a match with the current hour's ground
        // turns the label red. The final list below works the same way.
        String[] sShaShaShiDays = Const_HLZR.getShaShaShiByDayHourMap().get(columnDay.getGround().getIndex());
        tvRiShaShiShi.setText("日杀师时:" + Arrays.toString(sShaShaShiDays));
        isYes = false;
        for (String string : sShaShaShiDays) {
            if (columnHour.getGround().getDisplayName().equals(string)) {
                isYes = true;
                break;
            }
        }
        if (isYes) {
            tvRiShaShiShi.setTextColor(Color.RED);
        } else {
            tvRiShaShiShi.setTextColor(Color.BLACK);
        }
        String[] zaoZangShaFengShuiDays = Const_HLZR.getZaoZangShaFengShuiShiByDayHourMap().get(columnDay.getGround().getIndex());
        tvZaoZangFengShui.setText("造葬杀风水师时:" + Arrays.toString(zaoZangShaFengShuiDays));
        isYes = false;
        for (String string : zaoZangShaFengShuiDays) {
            if (columnHour.getGround().getDisplayName().equals(string)) {
                isYes = true;
                break;
            }
        }
        if (isYes) {
            tvZaoZangFengShui.setTextColor(Color.RED);
        } else {
            tvZaoZangFengShui.setTextColor(Color.BLACK);
        }

        // -1 means no animal was chosen; any other value serves both as the index into the
        // activity's animals array and as the ground index passed to setupAnimal.
        if (heLuoZeRiBean.getAnimalsWhich() != -1) {
            setupAnimal(HeLuoZeRiActivity.animals[heLuoZeRiBean.getAnimalsWhich()], heLuoZeRiBean.getAnimalsWhich());
        }

        // A tag of 0 means no cell was chosen before. Otherwise, tag 1 to 9 maps to resIds index 0
        // to 8 and flagSelect is set directly, without a click, so the activity is not told again.
        // This must stay after the star tags are set above, because setupLogic reads them.
        if (heLuoZeRiBean.getLastItemTag() != 0) {
            int index = heLuoZeRiBean.getLastItemTag() - 1;
            int[] resIds = new int[]{
                    R.id.layout_item_1, R.id.layout_item_2, R.id.layout_item_3, R.id.layout_item_4, R.id.layout_item_5
                    , R.id.layout_item_6, R.id.layout_item_7, R.id.layout_item_8, R.id.layout_item_9
            };
            flagSelect = resIds[index];
            refreshItemBackgroundColor();
            setupLogic(heLuoZeRiBean.getLastItemTag());
        }
    }

    /**
     * Only the three literal lunar day strings here turn the label red and show the day; any other
     * value leaves the label with just its prefix in black.
     */
    public void setLunarDay(String lunarDay) {
        if (lunarDay.equals("初五") || lunarDay.equals("二十三") || lunarDay.equals("十四")) {
            tvYueRenRi.setText("月忍日:" + lunarDay);
            tvYueRenRi.setTextColor(Color.RED);
        } else {
            tvYueRenRi.setText("月忍日:");
            tvYueRenRi.setTextColor(Color.BLACK);
        }
    }

    /**
     * When the flag is set, shows the day column (index 2) in red; otherwise shows only the prefix
     * in black.
     */
    public void setIsJiaoJiePreDay(boolean isJiaoJiePreDay) {
        if (isJiaoJiePreDay) {
            Column column = heLuoZeRiBean.getColumnList().get(2);
            tvTianShuJueRi.setText("天属绝日:" + column.toString());
            tvTianShuJueRi.setTextColor(Color.RED);
        } else {
            tvTianShuJueRi.setText("天属绝日:");
            tvTianShuJueRi.setTextColor(Color.BLACK);
        }
    }

    /**
     * View id of the selected cell, or 0 when none is selected; it is compared with view ids, not
     * tags.
     */
    private int flagSelect = 0;
    /**
     * A click on the already selected cell returns early. Otherwise the order is: record the id,
     * repaint backgrounds, recompute the results, then hand the tag to the activity so it can be
     * restored later through the bean.
     */
    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (flagSelect == v.getId()) {
                return;
            }
            flagSelect = v.getId();
            refreshItemBackgroundColor();
            setupLogic((Integer) v.getTag());
            ((HeLuoZeRiActivity) HeLuoZeRiFragment.this.getActivity()).setLastItemTag((Integer) v.getTag());
        }
    };

    /**
     * Exactly the cell whose id equals flagSelect gets the highlighted frame; all others get the
     * plain frame, so an earlier highlight is always cleared.
     */
    private void refreshItemBackgroundColor() {
        for (LinearLayout linearLayout : linearLayouts) {
            if (linearLayout.getId() == flagSelect) {
                linearLayout.setBackgroundResource(R.drawable.bg_c4a365_frame);
            } else {
                linearLayout.setBackgroundResource(R.drawable.bg_000000_frame3);
            }
        }
    }

    /**
     * Derives month, day and hour numbers for the chosen cell on a 1 to 9 scale. Month and day
     * come from the array for the year ground, and hour from the array for the month ground, each
     * shifted by offset = tag - 1. With tag 3 and an entry of 4: 4 - 1 + 2 = 5, mod 9 gives 5,
     * plus 1 gives 6. Every stored star tag is then compared with the three numbers and turns red
     * if it equals any of them.
     */
    private void setupLogic(int tagInt) {
        int offset = tagInt - 1;
        DunJiaTemple dunJiaTemple = DunJiaTemple.getByFlyStarIndex(tagInt);
        Column columnYear = heLuoZeRiBean.getColumnList().get(0);
        Column columnMonth = heLuoZeRiBean.getColumnList().get(1);
        Column columnDay = heLuoZeRiBean.getColumnList().get(2);
        Column columnHour = heLuoZeRiBean.getColumnList().get(3);
        Map<Integer, Integer[]> sanYuanYueJianMap = Const_HLZR.findLoopMap();
        Integer[] nianIntegerArr = sanYuanYueJianMap.get(columnYear.getGround().getIndex());
        Integer[] yueIntegerArr = sanYuanYueJianMap.get(columnMonth.getGround().getIndex());
        int tagMonth = StepUtil.mod(nianIntegerArr[columnMonth.getGround().getIndex()] - 1 + offset, 9) + 1;
        int tagDay = StepUtil.mod(nianIntegerArr[columnDay.getGround().getIndex()] - 1 + offset, 9) + 1;
        int tagHour = StepUtil.mod(yueIntegerArr[columnHour.getGround().getIndex()] - 1 + offset, 9) + 1;

        // The tag was stored as an Integer in onViewCreated, and the cast unboxes it back to int.
        int tagSuiPoSha = (int) tvSuiPoSha.getTag();
        if (tagSuiPoSha == tagMonth || tagSuiPoSha == tagDay || tagSuiPoSha == tagHour) {
            tvSuiPoSha.setTextColor(Color.RED);
        } else {
            tvSuiPoSha.setTextColor(Color.BLACK);
        }

        int tagYueSanSha = (int) tvYueSanSha.getTag();
        if (tagYueSanSha == tagMonth || tagYueSanSha == tagDay || tagYueSanSha == tagHour) {
            tvYueSanSha.setTextColor(Color.RED);
        } else {
            tvYueSanSha.setTextColor(Color.BLACK);
        }

        int tagNianSanSha = (int) tvNianSanSha.getTag();
        if (tagNianSanSha == tagMonth || tagNianSanSha == tagDay || tagNianSanSha == tagHour) {
            tvNianSanSha.setTextColor(Color.RED);
        } else {
            tvNianSanSha.setTextColor(Color.BLACK);
        }

        int tagSanYuanJianYue = (int) tvSanYuanJianYue.getTag();
        if (tagSanYuanJianYue == tagMonth || tagSanYuanJianYue == tagDay || tagSanYuanJianYue == tagHour) {
            tvSanYuanJianYue.setTextColor(Color.RED);
        } else {
            tvSanYuanJianYue.setTextColor(Color.BLACK);
        }

        int tagNianWuHuangSha = (int) tvNianWuHuangSha.getTag();
        if (tagNianWuHuangSha == tagMonth || tagNianWuHuangSha == tagDay || tagNianWuHuangSha == tagHour) {
            tvNianWuHuangSha.setTextColor(Color.RED);
        } else {
            tvNianWuHuangSha.setTextColor(Color.BLACK);
        }

        int tagDaYueJianSha = (int) tvDaYueJianSha.getTag();
        if (tagDaYueJianSha == tagMonth || tagDaYueJianSha == tagDay || tagDaYueJianSha == tagHour) {
            tvDaYueJianSha.setTextColor(Color.RED);
        } else {
            tvDaYueJianSha.setTextColor(Color.BLACK);
        }

        int tagXiaoYueJianSha = (int) tvXiaoYueJianSha.getTag();
        if (tagXiaoYueJianSha == tagMonth || tagXiaoYueJianSha == tagDay || tagXiaoYueJianSha == tagHour) {
            tvXiaoYueJianSha.setTextColor(Color.RED);
        } else {
            tvXiaoYueJianSha.setTextColor(Color.BLACK);
        }


        // The header shows the temple name and index followed by the three derived numbers;
        // setupPositionResult then tallies the same numbers against the cell.
        tvZuoShanGongWei.setText("坐山宫位: " + dunJiaTemple.getDisplayName() + dunJiaTemple.getIndex() + " 月" + tagMonth + " 日" + tagDay + " 时" + tagHour);
        setupPositionResult(tagInt, tagMonth, tagDay, tagHour);
    }

    /**
     * Looks up the element for the cell number and for each derived number, all from one
     * position-to-element map keyed 1 to 9. Then counts each relation code of the cell's element
     * to the three others: 0 to wang, 1 to xie, 2 to cai, 3 to en, 4 to ke. A code outside 0 to 4
     * is counted nowhere, so the five counts always sum to at most 3.
     */
    private void setupPositionResult(int position, int monthFly, int dayFly, int hourFly) {
        Element positionElement = Const_HLZR.findPositionElementMap().get(position);
        Element monthElement = Const_HLZR.findPositionElementMap().get(monthFly);
        Element dayElement = Const_HLZR.findPositionElementMap().get(dayFly);
        Element hourElement = Const_HLZR.findPositionElementMap().get(hourFly);
        int wang = 0, xie = 0, cai = 0, en = 0, ke = 0;
        int result = positionElement.relation(monthElement);
        if (result == 0) {
            wang++;
        }
        if (result == 1) {
            xie++;
        }
        if (result == 2) {
            cai++;
        }
        if (result == 3) {
            en++;
        }
        if (result == 4) {
            ke++;
        }
        result = positionElement.relation(dayElement);
        if (result == 0) {
            wang++;
        }
        if (result == 1) {
            xie++;
        }
        if (result == 2) {
            cai++;
        }
        if (result == 3) {
            en++;
        }
        if (result == 4) {
            ke++;
        }
        result = positionElement.relation(hourElement);
        if (result == 0) {
            wang++;
        }
        if (result == 1) {
            xie++;
        }
        if (result == 2) {
            cai++;
        }
        if (result == 3) {
            en++;
        }
        if (result == 4) {
            ke++;
        }

        // Builds the summary in the fixed order en, wang, xie, cai, ke, skipping zero counts and
        // separating entries with one space. With en 2 and ke 1 it reads "恩2 克1".
        StringBuilder sb = new StringBuilder();
        if (en != 0) {
            if (sb.length() != 0) {
                sb.append(" ");
            }
            sb.append("恩" + en);
        }
        if (wang != 0) {
            if (sb.length() != 0) {
                sb.append(" ");
            }
            sb.append("旺" + wang);
        }
        if (xie != 0) {
            if (sb.length() != 0) {
                sb.append(" ");
            }
            sb.append("泄" + xie);
        }
        if (cai != 0) {
            if (sb.length() != 0) {
                sb.append(" ");
            }
            sb.append("财" + cai);
        }
        if (ke != 0) {
            if (sb.length() != 0) {
                sb.append(" ");
            }
            sb.append("克" + ke);
        }

        tvResultStr.setText("河洛吉凶: " + sb.toString());

        // When all three derived numbers are 1, a fixed text is shown and the table lookup below
        // is skipped.
        if (monthFly == 1 && dayFly == 1 && hourFly == 1) {
            tvResultBody.setText("3贪星 上上之吉：丁财贵可摧：发福最速。");
            return;
        }

        // key is the counts in the order 恩 旺 泄 财 克
        String resultStr = en + "" + wang + xie + cai + ke + "";
        Map<String, String> resultMap = Const_HLZR.findPositionResultMap();
        // A tally with no table entry clears the result body instead of leaving the previous
        // cell's text.
        if (!resultMap.containsKey(resultStr)) {
            tvResultBody.setText("");
            return;
        }

        String resultBody = resultMap.get(resultStr);
        tvResultBody.setText(resultBody);
    }

    /**
     * groundINdex serves both as the Ground index and as the key for the three-kill day table. The
     * single string from the clash array is compared with the month, day and hour ground names,
     * and each match appends a marker and turns the label red. The colour is reset to black first,
     * so a repeat call with no match clears an earlier red.
     */
    public void setupAnimal(String animals, int groundINdex) {
        Ground animalsGround = Ground.getByIndex(groundINdex);
        StringBuilder animalsStr = new StringBuilder();
        animalsStr.append("命主生肖" + ":" + animals + "(" + animalsGround.getDisplayName() + ")");

        String shengXiaoStr = Const_HLZR.getYueRiShiChong()[animalsGround.getIndex()];

        tvShengXiao.setTextColor(Color.BLACK);
        if (shengXiaoStr.equals(heLuoZeRiBean.getColumnList().get(1).getGround().getDisplayName())) {
            tvShengXiao.setTextColor(Color.RED);
            animalsStr.append(" 月冲");
        }
        Column columnDay = heLuoZeRiBean.getColumnList().get(2);
        if (shengXiaoStr.equals(columnDay.getGround().getDisplayName())) {
            tvShengXiao.setTextColor(Color.RED);
            animalsStr.append(" 日冲");
        }
        Column columnHour = heLuoZeRiBean.getColumnList().get(3);
        if (shengXiaoStr.equals(columnHour.getGround().getDisplayName())) {
            tvShengXiao.setTextColor(Color.RED);
            animalsStr.append(" 时冲");
        }

        tvShengXiao.setText(animalsStr.toString());

        // The prefix is written first so an earlier match is cleared; only the first entry equal
        // to the day ground's name is then shown.
        String[] sanSaRiArr = Const_HLZR.getJiSanShaRiMap().get(groundINdex);
        tvSanShaRi.setText("三杀日:");
        for (String string : sanSaRiArr) {
            if (string.equals(columnDay.getGround().getDisplayName())) {
                tvSanShaRi.setText("三杀日:" + string);
                break;
            }
        }

        // Appends the hour column's loop blank text only when it contains the animal ground's
        // display name; otherwise the label keeps just the prefix.
        String nianMing = "年命逢空:";
        tvNianMingFengKong.setText(nianMing);
        String blank = columnHour.getLoopBlank();
        if (blank.contains(animalsGround.getDisplayName())) {
            tvNianMingFengKong.setText(nianMing + blank);
        }
    }
}
