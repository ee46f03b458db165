/*
 * Fills a container with one inflated table row for each group of items that the life data
 * computes under the saved BA_ZHI settings. The rows are built once, in the constructor, so the
 * container is populated as soon as an instance exists. Each new instance on the same container
 * appends another full set.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.BaZhiPanConfigJson;
import com.alvara.mewtwo.bean.BaZhiTableItem;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.PanModule;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.List;
import java.util.Map;

public class MasterBaZiDetailViewLogic {
    private Context context;
    private LinearLayout layoutContainer;
    private LayoutInflater layoutInflater;
    private LifeBean lifeBean;


    public MasterBaZiDetailViewLogic(Context context, LinearLayout layoutContainer, LifeBean lifeBean) {
        this.context = context;
        this.layoutContainer = layoutContainer;
        this.lifeBean = lifeBean;

        layoutInflater = LayoutInflater.from(context);
        setupData();
    }

    private void setupData() {
        // Reads the settings string stored under the module's tag name. When no setting is stored,
        // the empty default is passed to the parser as is.
        String bazhi = SharePreUtil.getString(context, PanModule.BA_ZHI.getTagName(), "");
        BaZhiPanConfigJson panConfigJson = BaZhiPanConfigJson.parser(bazhi);
        Map<Integer, List<BaZhiTableItem>> lifeBeanhashMap = lifeBean.baZhiTable(panConfigJson);
        // Row order follows the iteration order of the returned map. The view logic object created
        // for each row is not kept.
        for (Map.Entry<Integer, List<BaZhiTableItem>> entry : lifeBeanhashMap.entrySet()) {
            List<BaZhiTableItem> list = entry.getValue();
            View view = layoutInflater.inflate(R.layout.layout_bazhi_detail_item, null);
            BaZhiTableItemViewLogic baZhiTableItemViewLogic = new BaZhiTableItemViewLogic(context, view, list);
            layoutContainer.addView(view);
        }
    }
}
