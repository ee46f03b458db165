/*
 * Builds a five-row pan view from a LiuRenGoldenFormulaUtil, adds it to a caller's layout, and can
 * turn its current state into a JSON query object. The constructor inflates the layout and wraps
 * each row container in a LiuRenGoldenItemViewLogic with an index from 1 to 5. It then fills the
 * rows through refreshView and attaches the root view. getCurrentQueryJsonObj reads scalar fields
 * from the util held since construction, while refreshView fills rows from whichever util it is
 * given.
 */
package com.alvara.mewtwo.activity.table.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.core.bean.LiuRenGoldenItemBean;
import com.alvara.mewtwo.core.utils.LiuRenGoldenFormulaUtil;
import com.alvara.mewtwo.view.LiuRenGoldenItemViewLogic;
import com.zendanex.blastoise.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TableAnalysisGoldPanView {
    private LayoutInflater layoutInflater;
    private RelativeLayout layoutPan;
    private Context context;
    private LinearLayout layoutRenYuan;
    private LinearLayout layoutGuiShen;
    private LinearLayout layoutErJiang;
    private LinearLayout layoutJiangShen;
    private LinearLayout layoutDiFen;
    private LiuRenGoldenItemViewLogic renYuanItem;//人元
    private LiuRenGoldenItemViewLogic guiShenItem;//贵神
    private LiuRenGoldenItemViewLogic jiangShenItem;//将神
    private LiuRenGoldenItemViewLogic diFenItem;//地分
    private LiuRenGoldenItemViewLogic erJiangItem;//二将

    /**
     * Decides only the fifth row's visibility and the show_er_jiang flag; that row is still filled
     * and serialised when hidden.
     */
    private Boolean isShowErJiang = false;

    private LiuRenGoldenFormulaUtil liuRenGoldenFormulaUtil;

    public TableAnalysisGoldPanView(Context context, RelativeLayout layoutPan, LiuRenGoldenFormulaUtil liuRenGoldenFormulaUtil, boolean isShowErJiang) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.layoutPan = layoutPan;

        this.isShowErJiang = isShowErJiang;
        this.liuRenGoldenFormulaUtil = liuRenGoldenFormulaUtil;
        View rootView = layoutInflater.inflate(R.layout.layout_table_analysis_gold, null);
        layoutRenYuan = rootView.findViewById(R.id.layout_liuren_golden_renyuan);
        layoutGuiShen = rootView.findViewById(R.id.layout_liuren_golden_guishen);
        layoutErJiang = rootView.findViewById(R.id.layout_liuren_golden_erjiang);
        layoutJiangShen = rootView.findViewById(R.id.layout_liuren_golden_jiangshen);
        layoutDiFen = rootView.findViewById(R.id.layout_liuren_golden_difen);

        // The integer argument tells LiuRenGoldenItemViewLogic which row it drives, so each index
        // must stay paired with the container listed here.
        renYuanItem = new LiuRenGoldenItemViewLogic(context, layoutRenYuan, 1);
        guiShenItem = new LiuRenGoldenItemViewLogic(context, layoutGuiShen, 2);
        jiangShenItem = new LiuRenGoldenItemViewLogic(context, layoutJiangShen, 3);
        diFenItem = new LiuRenGoldenItemViewLogic(context, layoutDiFen, 4);
        erJiangItem = new LiuRenGoldenItemViewLogic(context, layoutErJiang, 5);
        layoutErJiang.setVisibility(isShowErJiang ? View.VISIBLE : View.GONE);
        // All five item objects must exist before this call, since refreshView writes into each of
        // them.
        refreshView(liuRenGoldenFormulaUtil);
        // The root is given the width returned by DensityUtil.getWith and wraps its content
        // vertically.
        int minWith = DensityUtil.getWith(context);
        this.layoutPan.addView(rootView, new LinearLayout.LayoutParams(minWith, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    /**
     * Looks up each row's bean by a fixed string key in the util's map and hands it to the
     * matching row. The keys must match those the util stores, including their exact case.
     */
    public void refreshView(LiuRenGoldenFormulaUtil liuRenGoldenFormulaUtil) {
        renYuanItem.addLiuRenGoldenItemBean((LiuRenGoldenItemBean) liuRenGoldenFormulaUtil.getLiuRenGoldenItemBeanMap().get("ren_yuan"));
        guiShenItem.addLiuRenGoldenItemBean((LiuRenGoldenItemBean) liuRenGoldenFormulaUtil.getLiuRenGoldenItemBeanMap().get("gui_SHEN"));
        jiangShenItem.addLiuRenGoldenItemBean((LiuRenGoldenItemBean) liuRenGoldenFormulaUtil.getLiuRenGoldenItemBeanMap().get("jiang_shen"));
        diFenItem.addLiuRenGoldenItemBean((LiuRenGoldenItemBean) liuRenGoldenFormulaUtil.getLiuRenGoldenItemBeanMap().get("di_fen"));
        erJiangItem.addLiuRenGoldenItemBean((LiuRenGoldenItemBean) liuRenGoldenFormulaUtil.getLiuRenGoldenItemBeanMap().get("er_jiang"));
    }

    /**
     * Builds the query as flat key/value pairs: seven scalar fields from the held util, one JSON
     * object per row, the visibility flag as the string "1" or "0", and a shen_sha array. Any
     * JSONException from put propagates to the caller.
     */
    public JSONObject getCurrentQueryJsonObj() throws JSONException {
        JSONObject paramsJsonOBj = new JSONObject();
        paramsJsonOBj.put("ben_ming", liuRenGoldenFormulaUtil.benMing);
        paramsJsonOBj.put("xing_nian", liuRenGoldenFormulaUtil.xingNian);
        paramsJsonOBj.put("yue_jiang", liuRenGoldenFormulaUtil.yueJiang);
        paramsJsonOBj.put("si_da_kong_wang", liuRenGoldenFormulaUtil.siDaKongWang);//四大空亡
        paramsJsonOBj.put("ji_shi", liuRenGoldenFormulaUtil.jiShi);
        paramsJsonOBj.put("wu_dong", liuRenGoldenFormulaUtil.wuDong);
        paramsJsonOBj.put("san_dong", liuRenGoldenFormulaUtil.sanDong);
        paramsJsonOBj.put("line_ren", renYuanItem.toJsonObject());
        paramsJsonOBj.put("line_gui", guiShenItem.toJsonObject());
        paramsJsonOBj.put("line_jiang", jiangShenItem.toJsonObject());
        paramsJsonOBj.put("line_er", erJiangItem.toJsonObject());
        paramsJsonOBj.put("line_di", diFenItem.toJsonObject());
        paramsJsonOBj.put("show_er_jiang", isShowErJiang ? "1" : "0");


        // Merges every list in the map into one list without duplicates, keeping first-seen order
        // as the map iterates. For example, entries [a, b] then [b, c] give [a, b, c].
        Map<String, List<String>> mapToAllShenSha = liuRenGoldenFormulaUtil.mapToAllShenSha;
        List<String> listShenSha = new ArrayList<>();
        Set<Map.Entry<String, List<String>>> set = mapToAllShenSha.entrySet();
        Iterator<Map.Entry<String, List<String>>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<String>> entry = iterator.next();
            List<String> value = entry.getValue();
            for (String shensha : value) {
                // Matching uses String equals, so only exact duplicates are dropped.
                if (!listShenSha.contains(shensha)) {
                    listShenSha.add(shensha);
                }
            }
        }

        JSONArray isArray = new JSONArray();
        for (String shensha : listShenSha) {
            isArray.put(shensha);
        }
        // The key is always written, as an empty array when the map holds no values.
        paramsJsonOBj.put("shen_sha", isArray);


        return paramsJsonOBj;
    }
}
