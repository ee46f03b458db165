/*
 * Binds a chart view to a LiuRenGoldenFormulaUtil, filling five item panels (人元, 鬼神, 将神, 地分, 二将)
 * from the util's bean map and deriving the 五动 and 三动 lines from element relations among four of
 * them. The three-argument constructor also wires buttons that swap the current util for a
 * transformed one, overlay 遁 strings on four panels, toggle the 二将 panel, re-seat 地分 through a
 * dialog, or restore the util first passed in. Every swap ends in refreshView, whose text lines
 * read the field, so the field must be assigned first. getLiuRenGoldenFormulaUtil copies the
 * displayed texts back into the current util for callers.
 */
package com.alvara.mewtwo.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.common.Const_Ren;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.LiuRenGoldenItemBean;
import com.alvara.mewtwo.core.utils.LiuRenGoldenFormulaUtil;

import java.util.Map;

public class LiuRenGoldenViewLogic {

    private Context context;

    private View view;

    private LinearLayout layoutRenYuan;         // 人元
    private LinearLayout layoutGuiShen;         // 鬼神

    private LinearLayout layoutErJiang;

    private LinearLayout layoutJiangShen;       // 将神

    private LinearLayout layoutDiFen;           // 地分

    private TextView tvSiDaKongWang;

    private TextView tvJiShi;

    private TextView tvWuDong;

    private TextView tvSanDong;

    private TextView tvBenMing;

    private TextView tvXingNian;

    private TextView tvYueJiang;

    private LiuRenGoldenFormulaUtil liuRenGoldenFormulaUtil;

    /**
     * Baseline kept for the reset button and resetView; it holds the same reference the
     * constructor stored, so until a transform replaces the current field both fields point to one
     * object.
     */
    private LiuRenGoldenFormulaUtil liuRenGoldenFormulaUtilOrigin;

    private LiuRenGoldenItemViewLogic renYuanItem;     // 人元

    private LiuRenGoldenItemViewLogic guiShenItem;     // 鬼神

    private LiuRenGoldenItemViewLogic jiangShenItem;   // 将神

    private LiuRenGoldenItemViewLogic diFenItem;       // 地分

    private LiuRenGoldenItemViewLogic erJiangItem;     // 二将

    /**
     * Display-only variant: binds the same views and panels and renders once, but wires no button
     * listeners and leaves the 本命, 行年 and 月将 texts as the layout has them; the button bar is
     * hidden after rendering.
     */
    public LiuRenGoldenViewLogic(Context context, View view, LiuRenGoldenFormulaUtil liuRenGoldenFormulaUtil, boolean reset) {
        this.context = context;

        this.view = view;

        layoutRenYuan = view.findViewById(R.id.layout_liuren_golden_renyuan);
        layoutGuiShen = view.findViewById(R.id.layout_liuren_golden_guishen);
        layoutErJiang = view.findViewById(R.id.layout_liuren_golden_erjiang);
        layoutJiangShen = view.findViewById(R.id.layout_liuren_golden_jiangshen);
        layoutDiFen = view.findViewById(R.id.layout_liuren_golden_difen);
        tvSiDaKongWang = view.findViewById(R.id.tv_golden_kong_wang);
        tvJiShi = view.findViewById(R.id.tv_golden_ji_shi);
        tvWuDong = view.findViewById(R.id.tv_golden_wu_dong);
        tvSanDong = view.findViewById(R.id.tv_golden_san_dong);
        tvBenMing = view.findViewById(R.id.tv_golden_ben_ming);
        tvYueJiang = view.findViewById(R.id.tv_golden_yue_jiang);
        tvXingNian = view.findViewById(R.id.tv_golden_xing_nian);
        this.liuRenGoldenFormulaUtil = liuRenGoldenFormulaUtil;
        this.liuRenGoldenFormulaUtilOrigin = liuRenGoldenFormulaUtil;
        // Each panel gets its own layout and a distinct code from 1 to 5; these must exist before
        // refreshView, which pushes a bean into each of them.
        this.renYuanItem = new LiuRenGoldenItemViewLogic(context, layoutRenYuan, 1);
        this.guiShenItem = new LiuRenGoldenItemViewLogic(context, layoutGuiShen, 2);
        this.jiangShenItem = new LiuRenGoldenItemViewLogic(context, layoutJiangShen, 3);
        this.diFenItem = new LiuRenGoldenItemViewLogic(context, layoutDiFen, 4);
        this.erJiangItem = new LiuRenGoldenItemViewLogic(context, layoutErJiang, 5);
        refreshView(liuRenGoldenFormulaUtil);

        view.findViewById(R.id.layout_button).setVisibility(View.GONE);
    }

    /**
     * Interactive variant: the listener fields used below are already set here, because Java runs
     * instance field initializers before the constructor body.
     */
    public LiuRenGoldenViewLogic(Context context, View view, LiuRenGoldenFormulaUtil liuRenGoldenFormulaUtil) {
        this.context = context;

        this.view = view;

        String tempBenMing = liuRenGoldenFormulaUtil.benMing();
        String tempXingNian = liuRenGoldenFormulaUtil.xingNian();
        String tempYueJiang = liuRenGoldenFormulaUtil.yueJiang();
        tvBenMing = view.findViewById(R.id.tv_golden_ben_ming);
        tvXingNian = view.findViewById(R.id.tv_golden_xing_nian);
        tvYueJiang = view.findViewById(R.id.tv_golden_yue_jiang);
        // The 月将 text is set without a null check, while 本命 and 行年 are hidden when absent;
        // getLiuRenGoldenFormulaUtil later strips these same prefixes, so the prefix strings must
        // stay in step with it.
        tvYueJiang.setText("月将: " + tempYueJiang);

        if (tempBenMing != null) {
            tvBenMing.setText("本命: " + tempBenMing);
        } else {
            tvBenMing.setVisibility(View.GONE);
        }
        if (tempXingNian != null) {
            tvXingNian.setText("行年: " + tempXingNian);
        } else {
            tvXingNian.setVisibility(View.GONE);
        }

        layoutRenYuan = view.findViewById(R.id.layout_liuren_golden_renyuan);
        layoutGuiShen = view.findViewById(R.id.layout_liuren_golden_guishen);
        layoutErJiang = view.findViewById(R.id.layout_liuren_golden_erjiang);
        layoutJiangShen = view.findViewById(R.id.layout_liuren_golden_jiangshen);
        layoutDiFen = view.findViewById(R.id.layout_liuren_golden_difen);
        tvSiDaKongWang = view.findViewById(R.id.tv_golden_kong_wang);
        tvJiShi = view.findViewById(R.id.tv_golden_ji_shi);
        tvWuDong = view.findViewById(R.id.tv_golden_wu_dong);
        tvSanDong = view.findViewById(R.id.tv_golden_san_dong);

        // The control panel starts collapsed behind a single button; tapping it shows the panel
        // and hides that button, and nothing here collapses it again.
        view.findViewById(R.id.layout_control_btn).setOnClickListener(v -> {
            view.findViewById(R.id.layout_control).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_control_btn).setVisibility(View.GONE);
        });

        view.findViewById(R.id.btn_golden_yishen).setOnClickListener(onItemButtonClickListener);
        view.findViewById(R.id.btn_golden_huanjiang).setOnClickListener(onItemButtonClickListener);
        view.findViewById(R.id.btn_golden_huanri).setOnClickListener(onItemButtonClickListener);
        view.findViewById(R.id.btn_golden_zhihe).setOnClickListener(onItemButtonClickListener);
        view.findViewById(R.id.btn_golden_ganhe).setOnClickListener(onItemButtonClickListener);
        view.findViewById(R.id.btn_golden_lianke).setOnClickListener(onItemButtonClickListener);
        view.findViewById(R.id.btn_golden_yinke).setOnClickListener(onItemButtonClickListener);

        view.findViewById(R.id.btn_golden_dun_ganyuan).setOnClickListener(onItemDunButtonClickListener);
        view.findViewById(R.id.btn_golden_dun_ganshun).setOnClickListener(onItemDunButtonClickListener);
        view.findViewById(R.id.btn_golden_dun_hezhi).setOnClickListener(onItemDunButtonClickListener);
        view.findViewById(R.id.btn_golden_dun_zhishun).setOnClickListener(onItemDunButtonClickListener);
        view.findViewById(R.id.btn_golden_dun_hegan).setOnClickListener(onItemDunButtonClickListener);

        // Only flips visibility of the 二将 panel; its content is still refreshed on every
        // refreshView, and isShowErJiang reports the current state.
        view.findViewById(R.id.btn_golden_erjiang).setOnClickListener(v -> {
            if (layoutErJiang.getVisibility() == View.VISIBLE) {
                layoutErJiang.setVisibility(View.GONE);
            } else {
                layoutErJiang.setVisibility(View.VISIBLE);
            }
        });
        view.findViewById(R.id.btn_golden_reset).setOnClickListener(onItemButtonClickListener);
        view.findViewById(R.id.btn_difen_change).setOnClickListener(onItemButtonClickListener);

        // Assigned before refreshView, because setupFiveDongLogic and setupThreeDongLogic read
        // this field rather than their caller's argument.
        this.liuRenGoldenFormulaUtil = liuRenGoldenFormulaUtil;
        this.liuRenGoldenFormulaUtilOrigin = liuRenGoldenFormulaUtil;
        this.renYuanItem = new LiuRenGoldenItemViewLogic(context, layoutRenYuan, 1);
        this.guiShenItem = new LiuRenGoldenItemViewLogic(context, layoutGuiShen, 2);
        this.jiangShenItem = new LiuRenGoldenItemViewLogic(context, layoutJiangShen, 3);
        this.diFenItem = new LiuRenGoldenItemViewLogic(context, layoutDiFen, 4);
        this.erJiangItem = new LiuRenGoldenItemViewLogic(context, layoutErJiang, 5);

        refreshView(liuRenGoldenFormulaUtil);
    }

    /**
     * True only while the 二将 panel is visible, which follows the toggle button and the layout's
     * initial visibility.
     */
    public boolean isShowErJiang() {
        return layoutErJiang.getVisibility() == View.VISIBLE;
    }

    /**
     * Each 遁 button selects a mode from 1 to 5 for dun; the returned map only overlays strings on
     * the 地分, 将神, 鬼神 and 人元 panels, leaving the current util, the 二将 panel and the 五动/三动 lines
     * unchanged. Keys must match those the util puts in the map, including the mixed-case
     * gui_SHEN.
     */
    private View.OnClickListener onItemDunButtonClickListener = view -> {
        Map<String, String> tempGoldenMap = null;
        switch (view.getId()) {
            case R.id.btn_golden_dun_ganyuan:
                tempGoldenMap = liuRenGoldenFormulaUtil.dun(1);
                break;
            case R.id.btn_golden_dun_ganshun:
                tempGoldenMap = liuRenGoldenFormulaUtil.dun(2);
                break;
            case R.id.btn_golden_dun_hezhi:
                tempGoldenMap = liuRenGoldenFormulaUtil.dun(3);
                break;
            case R.id.btn_golden_dun_zhishun:
                tempGoldenMap = liuRenGoldenFormulaUtil.dun(4);
                break;
            case R.id.btn_golden_dun_hegan:
                tempGoldenMap = liuRenGoldenFormulaUtil.dun(5);
                break;
            default:
                break;
        }
        diFenItem.setDunString(tempGoldenMap.get("di_fen"));
        jiangShenItem.setDunString(tempGoldenMap.get("jiang_shen"));
        guiShenItem.setDunString(tempGoldenMap.get("gui_SHEN"));
        renYuanItem.setDunString(tempGoldenMap.get("ren_yuan"));
    };

    /**
     * Each transform case replaces the current util with the one the util method returns and
     * redraws from it, so transforms chain: pressing 移神 then 换将 applies 换将 to the already-moved
     * chart. Reset discards the chain by reinstating the constructor's instance.
     */
    private View.OnClickListener onItemButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_golden_yishen:
                    liuRenGoldenFormulaUtil = liuRenGoldenFormulaUtil.yiShen();
                    refreshView(liuRenGoldenFormulaUtil);
                    break;
                case R.id.btn_golden_huanjiang:
                    liuRenGoldenFormulaUtil = liuRenGoldenFormulaUtil.huanJiang();
                    refreshView(liuRenGoldenFormulaUtil);
                    break;
                case R.id.btn_golden_huanri:
                    liuRenGoldenFormulaUtil = liuRenGoldenFormulaUtil.huanRi();
                    refreshView(liuRenGoldenFormulaUtil);
                    break;
                case R.id.btn_golden_zhihe:
                    liuRenGoldenFormulaUtil = liuRenGoldenFormulaUtil.yongZhiHe();
                    refreshView(liuRenGoldenFormulaUtil);
                    break;
                case R.id.btn_golden_ganhe:
                    liuRenGoldenFormulaUtil = liuRenGoldenFormulaUtil.yongGanHe();
                    refreshView(liuRenGoldenFormulaUtil);
                    break;
                case R.id.btn_golden_lianke:
                    liuRenGoldenFormulaUtil = liuRenGoldenFormulaUtil.lianKe();
                    refreshView(liuRenGoldenFormulaUtil);
                    break;
                case R.id.btn_golden_yinke:
                    liuRenGoldenFormulaUtil = liuRenGoldenFormulaUtil.yinKe();
                    refreshView(liuRenGoldenFormulaUtil);
                    break;
                case R.id.btn_golden_reset:
                    liuRenGoldenFormulaUtil = liuRenGoldenFormulaUtilOrigin;
                    refreshView(liuRenGoldenFormulaUtil);
                    break;
                case R.id.btn_difen_change:
                    // 将地分重新排盘
                    String[] tempNewDiFen = {"子(1)", "丑(2)", "寅(3)", "卯(4)", "辰(5)", "巳(6)",
                            "午(7)", "未(8)", "申(9)", "酉(10)", "戌(11)", "亥(12)"};
                    // The dialog item position, 0 to 11, goes straight to Ground.getByIndex; for
                    // example choosing 寅(3) yields position 2, so the bracketed numbers in the
                    // labels are one more than the index passed.
                    AlertDialog.Builder builderDiFenChange = new AlertDialog.Builder(context);
                    builderDiFenChange.setTitle("选择地分");
                    builderDiFenChange.setItems(tempNewDiFen, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int position) {
                            // The dialog callback runs later, so it reads whatever util is current
                            // when the item is tapped and chains onto it like the other
                            // transforms.
                            liuRenGoldenFormulaUtil = liuRenGoldenFormulaUtil.changeDiFen(Ground.getByIndex(position));
                            refreshView(liuRenGoldenFormulaUtil);
                        }
                    });
                    builderDiFenChange.create().show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * No text is set on this view in this class; callers fill it, and getLiuRenGoldenFormulaUtil
     * reads it back after stripping the 四大空亡 prefix.
     */
    public TextView getTvSiDaKongWang() {
        return tvSiDaKongWang;
    }

    /**
     * Also filled by callers; the read-back strips the 忌时 prefix and then every 时 character.
     */
    public TextView getTvJiShi() {
        return tvJiShi;
    }

    public TextView getTvXingNian() {
        return tvXingNian;
    }

    /**
     * The items are filled from the parameter, but the 五动 and 三动 lines are computed from the
     * field. resetView therefore sets the field to the origin before refreshing.
     */
    public void refreshView(LiuRenGoldenFormulaUtil liuRenGoldenFormulaUtil) {
        // Each panel receives the bean under its own key; a missing key yields null, which is
        // handed to the panel as is.
        renYuanItem.addLiuRenGoldenItemBean(liuRenGoldenFormulaUtil.getLiuRenGoldenItemBeanMap().get("ren_yuan"));
        guiShenItem.addLiuRenGoldenItemBean(liuRenGoldenFormulaUtil.getLiuRenGoldenItemBeanMap().get("gui_SHEN"));
        jiangShenItem.addLiuRenGoldenItemBean(liuRenGoldenFormulaUtil.getLiuRenGoldenItemBeanMap().get("jiang_shen"));
        diFenItem.addLiuRenGoldenItemBean(liuRenGoldenFormulaUtil.getLiuRenGoldenItemBeanMap().get("di_fen"));
        erJiangItem.addLiuRenGoldenItemBean(liuRenGoldenFormulaUtil.getLiuRenGoldenItemBeanMap().get("er_jiang"));
        setupFiveDongLogic();
        setupThreeDongLogic();
    }

    /**
     * Sets the field before refreshing so the 五动 and 三动 lines are computed from the same baseline
     * as the panels.
     */
    public void resetView() {
        this.liuRenGoldenFormulaUtil = this.liuRenGoldenFormulaUtilOrigin;
        refreshView(this.liuRenGoldenFormulaUtilOrigin);
    }

    /**
     * Checks all 16 ordered pairs of the four positions, including each position against itself
     * and both orders of every pair. A pair counts only when relation returns 2 and the
     * concatenated tag strings, first then second, are a key of the 五动 map; matches are joined
     * with 、 in loop order 地分, 将神, 鬼神, 人元. With no match the line reads just the prefix.
     */
    private void setupFiveDongLogic() {
        StringBuilder tempStringBuilder = new StringBuilder();
        Map<String, String> tempFiveDongMap = Const_Ren.fiveDongMap();

        String[] tempGoldenFourList = new String[]{"di_fen", "jiang_shen", "gui_SHEN", "ren_yuan"};

        for (int i = 0; i < 4; i++) {
            LiuRenGoldenItemBean tempGoldenItemBeanI = liuRenGoldenFormulaUtil.getLiuRenGoldenItemBeanMap()
                    .get(tempGoldenFourList[i]);
            for (int j = 0; j < 4; j++) {
                LiuRenGoldenItemBean tempGoldenItemBeanJ = liuRenGoldenFormulaUtil.getLiuRenGoldenItemBeanMap()
                        .get(tempGoldenFourList[j]);
                int tempRelation = tempGoldenItemBeanI.getElement().relation(tempGoldenItemBeanJ.getElement());
                if (tempRelation == 2) {
                    // Order matters: for positions A and B the key A+B is tried when i is A and
                    // B+A when i is B, each against its own map entry.
                    String key = tempGoldenItemBeanI.getTagStr() + tempGoldenItemBeanJ.getTagStr();
                    if (tempFiveDongMap.containsKey(key)) {
                        if (tempStringBuilder.length() != 0) {
                            tempStringBuilder.append("、");
                        }
                        tempStringBuilder.append(tempFiveDongMap.get(key));
                    }
                }
            }
        }
        tvWuDong.setText("五动: " + tempStringBuilder.toString());
    }

    private void setupThreeDongLogic() {
        LiuRenGoldenItemBean tempDiFenItemBean = liuRenGoldenFormulaUtil.getLiuRenGoldenItemBeanMap()
                .get("di_fen");
        LiuRenGoldenItemBean tempRenPanItemBean = liuRenGoldenFormulaUtil.getLiuRenGoldenItemBeanMap()
                .get("ren_yuan");
        // Relation of the 地分 element to the 人元 element: 0, 1 and 3 each name one 三动; any other
        // value, such as 2, leaves the line with only its prefix.
        int tempRelation = tempDiFenItemBean.getElement().relation(tempRenPanItemBean.getElement());
        if (tempRelation == 0) {
            tvSanDong.setText("三动: 兄弟动");
        } else if (tempRelation == 1) {
            tvSanDong.setText("三动: 父母动");
        } else if (tempRelation == 3) {
            tvSanDong.setText("三动: 子孙动");
        } else {
            tvSanDong.setText("三动: ");
        }
    }

    /**
     * Mutates and returns the current util rather than a copy, so while no transform has run the
     * baseline object receives these values too. Every field is cleared first so an unbound view
     * leaves an empty string; each bound view's text is copied with its display prefix removed,
     * which only works while the prefixes written elsewhere match these exactly.
     */
    public LiuRenGoldenFormulaUtil getLiuRenGoldenFormulaUtil() {
        liuRenGoldenFormulaUtil.benMing = "";
        liuRenGoldenFormulaUtil.xingNian = "";
        liuRenGoldenFormulaUtil.yueJiang = "";
        liuRenGoldenFormulaUtil.siDaKongWang = "";
        liuRenGoldenFormulaUtil.jiShi = "";
        liuRenGoldenFormulaUtil.wuDong = "";
        liuRenGoldenFormulaUtil.sanDong = "";
        if (tvBenMing != null) {
            liuRenGoldenFormulaUtil.benMing = tvBenMing.getText().toString().replace("本命: ", "");
        }
        if (tvXingNian != null) {
            liuRenGoldenFormulaUtil.xingNian = tvXingNian.getText().toString().replace("行年: ", "");
        }
        if (tvYueJiang != null) {
            liuRenGoldenFormulaUtil.yueJiang = tvYueJiang.getText().toString().replace("月将: ", "");
        }
        if (tvSiDaKongWang != null) {
            liuRenGoldenFormulaUtil.siDaKongWang = tvSiDaKongWang.getText().toString()
                    .replace("四大空亡: ", "");
        }
        if (tvJiShi != null) {
            liuRenGoldenFormulaUtil.jiShi = tvJiShi.getText().toString().replace("忌时: ", "");
            // Removes every 时 character, not just a trailing one, so a value containing 时
            // elsewhere loses it as well.
            liuRenGoldenFormulaUtil.jiShi = liuRenGoldenFormulaUtil.jiShi.replace("时", "");
        }
        // 三动 is read before 五动; since both come from separate views the order has no effect on the
        // values stored.
        if (tvSanDong != null) {
            liuRenGoldenFormulaUtil.sanDong = tvSanDong.getText().toString().replace("三动: ", "");
        }
        if (tvWuDong != null) {
            liuRenGoldenFormulaUtil.wuDong = tvWuDong.getText().toString().replace("五动: ", "");
        }

        return liuRenGoldenFormulaUtil;
    }

}
