/*
 * Shows one item in a container and can read it back as JSON. addLiuRenGoldenItemBean clears the
 * container, inflates the item layout, binds every view field and fills them from the bean. `line`
 * decides whether tvA or tvB holds the sky value, and toJsonObject reverses the same mapping when
 * reading back. setDunString and toJsonObject use the bound view fields, so they must follow at
 * least one addLiuRenGoldenItemBean call.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.core.bean.LiuRenGoldenItemBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金函玉镜格子视图逻辑
 */
public class LiuRenGoldenItemViewLogic {

    private Context context;

    private LinearLayout layoutContainer;
    /**
     * 1 puts the sky text in tvA and the ground text in tvB; any other value swaps them.
     */
    private int line = 0;

    private TextView tvTitle, tvA, tvB, tvStar, tvElement, tvNaYin, tvDun, tvWang;
    private View vYong;

    private LiuRenGoldenItemBean liuRenGoldenItemBean;


    public LiuRenGoldenItemViewLogic(Context context, LinearLayout layoutContainer, int line) {
        this.line = line;
        this.context = context;
        this.layoutContainer = layoutContainer;
    }

    /**
     * Each call replaces the previous item: the container is emptied and all view fields are
     * rebound to the newly inflated views.
     */
    public void addLiuRenGoldenItemBean(LiuRenGoldenItemBean liuRenGoldenItemBean) {
        this.liuRenGoldenItemBean = liuRenGoldenItemBean;
        layoutContainer.removeAllViews();

        View view = LayoutInflater.from(context).inflate(R.layout.layout_liuren_golden_item, null);
        layoutContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        tvWang = (TextView) view.findViewById(R.id.tv_ren_golden_wang);
        tvTitle = (TextView) view.findViewById(R.id.tv_ren_golden_title);
        tvStar = (TextView) view.findViewById(R.id.tv_ren_golden_star);
        tvElement = (TextView) view.findViewById(R.id.tv_ren_golden_element);
        tvNaYin = (TextView) view.findViewById(R.id.tv_ren_golden_nayin);
        tvDun = (TextView) view.findViewById(R.id.tv_ren_golden_dun);
        vYong = (View) view.findViewById(R.id.v_ren_golden_yong);
        tvA = (TextView) view.findViewById(R.id.tv_ren_golden_a);
        tvB = (TextView) view.findViewById(R.id.tv_ren_golden_b);

        tvTitle.setText(liuRenGoldenItemBean.getTagStr());

        if(line == 1){
            tvA.setText(liuRenGoldenItemBean.getSkyStr());
            tvB.setText(liuRenGoldenItemBean.getGroundStr());
        }else {
            tvB.setText(liuRenGoldenItemBean.getSkyStr());
            tvA.setText(liuRenGoldenItemBean.getGroundStr());
        }

        tvStar.setText(liuRenGoldenItemBean.getTitle());
        tvElement.setText(liuRenGoldenItemBean.getElement().getDisplayName());
        tvNaYin.setText(liuRenGoldenItemBean.getNaYin());
        tvWang.setText(liuRenGoldenItemBean.getWang());
        // The yong marker is shown only when the bean flags the item; otherwise it is GONE and
        // takes no space.
        if(liuRenGoldenItemBean.isYongYao()){
            vYong.setVisibility(View.VISIBLE);
        }else {
            vYong.setVisibility(View.GONE);
        }
    }

    /**
     * The dun text does not come from the bean, and the next addLiuRenGoldenItemBean call inflates
     * fresh views, so it must be set again after each one.
     */
    public void setDunString(String str){
        tvDun.setText(str);
    }

    /**
     * Values are read from the views rather than the bean, so the JSON reflects what is on screen.
     * The title, the dun text and the yong flag are not included. Sky and ground are mapped back
     * through `line` so each key gets its own value whatever the layout order.
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        if(line == 1){
            jsonObject.put("ground", tvB.getText().toString());
            jsonObject.put("sky", tvA.getText().toString());
        }else {
            jsonObject.put("ground", tvA.getText().toString());
            jsonObject.put("sky", tvB.getText().toString());
        }

        jsonObject.put("star", tvStar.getText().toString());
        jsonObject.put("element", tvElement.getText().toString());
        jsonObject.put("wang", tvWang.getText().toString());
        jsonObject.put("na_yin", tvNaYin.getText().toString());

        return jsonObject;
    }
}
