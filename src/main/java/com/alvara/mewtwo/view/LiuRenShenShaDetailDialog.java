/*
 * Shows a full-size dialog that lists, row by row, the names stored under each key of a map,
 * optionally with up to four extra labels per key taken from a second map. Construction inflates
 * the layout, sizes the window and wires the OK button to dismiss. addContent then appends rows
 * into the container. Rows follow a fixed 22-key order built inside each addContent overload, not
 * the map's own order, and every row is followed by a thin gray divider.
 */
package com.alvara.mewtwo.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.zendanex.blastoise.utils.DensityUtil;

import java.util.List;
import java.util.Map;

public class LiuRenShenShaDetailDialog extends Dialog {
    private Context context;
    LayoutInflater layoutInflater;

    /**
     * Receives every row and divider. Nothing here removes them, so each addContent call appends
     * after the rows of earlier calls.
     */
    private LinearLayout layoutContainer;

    public LiuRenShenShaDetailDialog(Context context) {
        super(context);

        this.context = context;
        // The window is set to these two values after setContentView, which makes the dialog as
        // large as the dimensions DensityUtil reports for this context.
        int width = DensityUtil.getWith(context);
        int height = DensityUtil.getHeight(context);
        setCanceledOnTouchOutside(false);
        layoutInflater = LayoutInflater.from(context);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_liuren_shensha_detail, null);
        setContentView(view);

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = width;
        wlp.height = height;
        window.setAttributes(wlp);

        layoutContainer = view.findViewById(R.id.layout_container);
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            dismiss();
        });
    }

    public void addContent(Map<String, List<String>> map, Map<String, Map<String, String>> desMap) {
        // Fixed display order. Indices 0 to 21 are tried in turn, and only keys present in map
        // produce a row; any map key outside these 22 is ignored.
        String[] tg = new String[22];
        tg[0] = "子";
        tg[1] = "丑";
        tg[2] = "寅";
        tg[3] = "卯";
        tg[4] = "辰";
        tg[5] = "巳";
        tg[6] = "午";
        tg[7] = "未";
        tg[8] = "申";
        tg[9] = "酉";
        tg[10] = "戌";
        tg[11] = "亥";
        tg[12] = "甲";
        tg[13] = "乙";
        tg[14] = "丙";
        tg[15] = "丁";
        tg[16] = "戊";
        tg[17] = "己";
        tg[18] = "庚";
        tg[19] = "辛";
        tg[20] = "壬";
        tg[21] = "癸";

        for (int x = 0; x < tg.length; x++) {
            String tgStr = tg[x];
            if (map.containsKey(tgStr)) {
                List<String> list = map.get(tgStr);
                StringBuilder nameBuilder = new StringBuilder();
                // Joins the names with commas and no spaces, so ["a", "b", "c"] gives "a,b,c". An
                // empty list gives empty content text but still produces a row.
                for (String str : list) {
                    if (nameBuilder.length() != 0) {
                        nameBuilder.append(",");
                    }
                    nameBuilder.append(str);
                }

                View view = layoutInflater.inflate(R.layout.layout_liuren_shensha_detail_item, null);
                TextView tvPlate = view.findViewById(R.id.tv_name);
                TextView tvName = view.findViewById(R.id.tv_content);
                tvPlate.setText(tgStr + ":");
                tvName.setText(nameBuilder.toString());

                // Extra labels appear only for keys that are also in desMap. The first label is
                // shown even when its value is empty. The other three show only when non-empty,
                // each followed by its own key in parentheses, so a value "x" under 流 becomes
                // "x(流)".
                if (desMap.containsKey(tgStr)) {
                    TextView tvBen = view.findViewById(R.id.tv_name_ben);
                    TextView tvLiu = view.findViewById(R.id.tv_name_liu);
                    TextView tvXian = view.findViewById(R.id.tv_name_xian);
                    TextView tvZhan = view.findViewById(R.id.tv_name_zhan);

                    Map<String, String> desMaps = desMap.get(tgStr);
                    String ben = desMaps.get("本");
                    String liu = desMaps.get("流");
                    String xian = desMaps.get("限");
                    String zhan = desMaps.get("占");

                    tvBen.setVisibility(View.VISIBLE);
                    tvBen.setText(ben);
                    if (!liu.isEmpty()) {
                        tvLiu.setVisibility(View.VISIBLE);
                        tvLiu.setText(liu + "(流)");
                    }
                    if (!xian.isEmpty()) {
                        tvXian.setVisibility(View.VISIBLE);
                        tvXian.setText(xian + "(限)");
                    }
                    if (!zhan.isEmpty()) {
                        tvZhan.setVisibility(View.VISIBLE);
                        tvZhan.setText(zhan + "(占)");
                    }
                }

                layoutContainer.addView(view);


                View vLine = new View(context);
                vLine.setBackgroundColor(Color.GRAY);
                // A height of 1 here is in pixels, so the divider stays one pixel thick at any
                // screen density.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                layoutContainer.addView(vLine, layoutParams);
            }
        }
    }

    /**
     * Produces the same rows, order and dividers as the two-map overload, but without the extra
     * labels.
     */
    public void addContent(Map<String, List<String>> map) {
        String[] tg = new String[22];
        tg[0] = "子";
        tg[1] = "丑";
        tg[2] = "寅";
        tg[3] = "卯";
        tg[4] = "辰";
        tg[5] = "巳";
        tg[6] = "午";
        tg[7] = "未";
        tg[8] = "申";
        tg[9] = "酉";
        tg[10] = "戌";
        tg[11] = "亥";
        tg[12] = "甲";
        tg[13] = "乙";
        tg[14] = "丙";
        tg[15] = "丁";
        tg[16] = "戊";
        tg[17] = "己";
        tg[18] = "庚";
        tg[19] = "辛";
        tg[20] = "壬";
        tg[21] = "癸";

        for (int x = 0; x < tg.length; x++) {
            String tgStr = tg[x];
            if (map.containsKey(tgStr)) {
                List<String> list = map.get(tgStr);
                StringBuilder nameBuilder = new StringBuilder();
                for (String str : list) {
                    if (nameBuilder.length() != 0) {
                        nameBuilder.append(",");
                    }
                    nameBuilder.append(str);
                }

                View view = layoutInflater.inflate(R.layout.layout_liuren_shensha_detail_item, null);
                TextView tvPlate = view.findViewById(R.id.tv_name);
                TextView tvName = view.findViewById(R.id.tv_content);
                tvPlate.setText(tgStr + ":");
                tvName.setText(nameBuilder.toString());
                layoutContainer.addView(view);


                View vLine = new View(context);
                vLine.setBackgroundColor(Color.GRAY);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                layoutContainer.addView(vLine, layoutParams);
            }
        }
    }
}
