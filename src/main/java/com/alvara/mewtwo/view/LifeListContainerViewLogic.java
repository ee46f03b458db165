/*
 * Lists LifeBean records under collapsible date headers and supports an edit mode in which rows
 * can be picked. setupView rebuilds the whole list: it inflates a new header whenever a record's
 * formatted creation date differs from the previous record's, and adds rows to that header's item
 * container. Each header stores its item container in its tag and its expanded flag in its label's
 * tag. Each row stores its record, and the row's pick image stores a Boolean pick flag. arrayItems
 * keeps every row so that setEdit can switch modes and getPickData can collect the picked records.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.PanModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LifeListContainerViewLogic {

    public interface OnLifeListClickListener {
        void onEdit(LifeBean item);
    }

    /**
     * Holds every row view from the latest setupView, in list order; setupView clears and refills
     * it.
     */
    private List<View> arrayItems = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    private LinearLayout layoutContainer;
    private OnLifeListClickListener onLifeListClickListener;

    /**
     * Attached to a row's pick area. It inverts the Boolean tag on the pick image and swaps the
     * image to match. It expects that tag to be a Boolean already, which setEdit sets.
     */
    private View.OnClickListener onPickViewClickListener = (v) -> {
        ImageView ivPick = v.findViewById(R.id.iv_life_pick);
        boolean isPick = !(boolean) ivPick.getTag();
        ivPick.setTag(isPick);
        ivPick.setBackgroundResource(isPick ? R.mipmap.icon_mingli_list_xuanzhong : R.mipmap.icon_mingli_list_wei_xuanzhong);
    };

    /**
     * Attached to the edit area, whose tag holds the row's record.
     */
    private View.OnClickListener onEditViewClickListener = (v) -> {
        if (null != onLifeListClickListener) {
            LifeBean life = (LifeBean) v.getTag();
            onLifeListClickListener.onEdit(life);
        }
    };

    /**
     * Attached to a header, whose tag is the group's item container; the label's Boolean tag
     * records whether the group is expanded. A click inverts that flag and shows or hides the
     * container, updating the text and icon to match.
     */
    private View.OnClickListener onExpandsViewClickListener = (v) -> {
        View layoutContainer = (View) v.getTag();
        TextView tvExpands = v.findViewById(R.id.tv_life_group_expands);
        boolean expands = !(boolean) tvExpands.getTag();
        tvExpands.setTag(expands);
        ImageView ivExpands = v.findViewById(R.id.iv_life_group_expands);
        tvExpands.setText(expands ? "收起" : "展开");
        layoutContainer.setVisibility(expands ? View.VISIBLE : View.GONE);
        ivExpands.setBackgroundResource(expands ? R.mipmap.icon_shouqi : R.mipmap.icon_zhankai);
    };

    public LifeListContainerViewLogic(Context context, LinearLayout layoutContainer) {
        this.context = context;
        this.layoutContainer = layoutContainer;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setupView(List<LifeBean> list) {
        this.layoutContainer.removeAllViews();
        this.arrayItems.clear();
        int count = list.size();
        LinearLayout layoutItemContainer = null;
        String formatCreatedAt = "";
        for (int i = 0; i < count; i++) {
            LifeBean lifeBean = list.get(i);
            Log.d(LifeListContainerViewLogic.class.getName(), "formatCreatedAt : " + lifeBean.formatCreatedAt());
            // Each record is compared only with the one before it, so records should arrive
            // ordered by creation date. Dates A, A, B give header A with two rows and header B
            // with one; A, B, A give three headers.
            if (!formatCreatedAt.equals(lifeBean.formatCreatedAt()))  //add group item
            {
                // only the first group starts expanded
                boolean isExpands = (layoutItemContainer == null);
                View viewGroup = layoutInflater.inflate(R.layout.layout_life_group_item, null);
                this.layoutContainer.addView(viewGroup);

                LinearLayout layoutGroup = viewGroup.findViewById(R.id.layout_life_group_header);
                layoutGroup.setOnClickListener(onExpandsViewClickListener);
                TextView tvGroupTitle = viewGroup.findViewById(R.id.tv_life_group_title);
                tvGroupTitle.setText(lifeBean.formatCreatedAt());
                TextView tvExpands = viewGroup.findViewById(R.id.tv_life_group_expands);
                tvExpands.setText(isExpands ? "收起" : "展开");
                tvExpands.setTag(isExpands);
                ImageView ivExpands = viewGroup.findViewById(R.id.iv_life_group_expands);
                LinearLayout layoutContainer = viewGroup.findViewById(R.id.layout_life_container);
                layoutGroup.setTag(layoutContainer);
                layoutItemContainer = layoutContainer;
                // A collapsed group's container keeps the visibility declared in the layout.
                if (isExpands) {
                    layoutItemContainer.setVisibility(View.VISIBLE);
                    ivExpands.setBackgroundResource(R.mipmap.icon_shouqi);
                } else {
                    ivExpands.setBackgroundResource(R.mipmap.icon_zhankai);
                }
            }

            View viewItem = layoutInflater.inflate(R.layout.layout_life_edit, null);
            viewItem.setTag(lifeBean);

            View viewPick = viewItem.findViewById(R.id.layout_life_pick);
            viewPick.setOnClickListener(onPickViewClickListener);

            LinearLayout layoutEdit = viewItem.findViewById(R.id.layout_life_edit);
            layoutEdit.setOnClickListener(onEditViewClickListener);
            // The edit area needs its own copy of the record tag because the edit listener
            // receives that area, not the whole row.
            layoutEdit.setTag(lifeBean);

            TextView tvName = viewItem.findViewById(R.id.tv_life_name);
            ImageView ivSex = viewItem.findViewById(R.id.iv_life_sex);
            TextView tvSex = viewItem.findViewById(R.id.tv_life_sex);
            TextView tvDateBorn = viewItem.findViewById(R.id.tv_life_date_born);
            TextView tvDateAsk = viewItem.findViewById(R.id.tv_life_date_ask);
            TextView[] arrayPanModule = new TextView[]{
                    (TextView) viewItem.findViewById(R.id.tv_life_m1),
                    (TextView) viewItem.findViewById(R.id.tv_life_m2),
                    (TextView) viewItem.findViewById(R.id.tv_life_m3),
                    (TextView) viewItem.findViewById(R.id.tv_life_m4),
                    (TextView) viewItem.findViewById(R.id.tv_life_m5),
                    (TextView) viewItem.findViewById(R.id.tv_life_m6),
                    (TextView) viewItem.findViewById(R.id.tv_life_m7)};

            tvName.setText(lifeBean.getName());
            tvSex.setText(lifeBean.getSex() == 1 ? "男" : "女");
            ivSex.setBackgroundResource(lifeBean.getSex() == 1 ? R.mipmap.icon_nan : R.mipmap.icon_nv);
            tvDateBorn.setText(lifeBean.formatDateBorn());
            tvDateAsk.setText(lifeBean.formatDateAsk());
            int arrayPanModuleIndex = 0;
            String jsonData = lifeBean.getPan_json();
            // Parses the same way as the home row: picked modules fill the labels in array order,
            // and a parse error stops the filling of the remaining labels.
            if (!jsonData.isEmpty()) {
                try {
                    JSONArray jsonArray = new JSONArray(jsonData);
                    int jsonArrayLength = jsonArray.length();
                    for (int ii = 0; ii < jsonArrayLength; ii++) {
                        JSONObject object = jsonArray.getJSONObject(ii);
                        boolean is_pick = object.getBoolean("is_pick");
                        if (is_pick) {
                            arrayPanModule[arrayPanModuleIndex].setVisibility(View.VISIBLE);
                            arrayPanModule[arrayPanModuleIndex].setText(PanModule.getByTagName(object.getString("tag")).getDisplayName());
                            arrayPanModuleIndex++;
                        }
                    }
                } catch (Exception e) {
                }
            }


            // Each row goes into the container of the most recent header.
            layoutItemContainer.addView(viewItem);
            this.arrayItems.add(viewItem);
            // Remembers this record's date so that the next record joins the same group when its
            // date is equal.
            formatCreatedAt = lifeBean.formatCreatedAt();
        }

    }

    /**
     * In edit mode the pick area shows and the edit area hides; otherwise the reverse. Every call
     * resets all picks to false, which also gives each pick image the Boolean tag that the pick
     * listener and getPickData read.
     */
    public void setEdit(boolean isEdit) {
        for (View viewItem : this.arrayItems) {
            LinearLayout viewPick = viewItem.findViewById(R.id.layout_life_pick);
            LinearLayout layoutEdit = viewItem.findViewById(R.id.layout_life_edit);

            viewPick.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            layoutEdit.setVisibility(isEdit ? View.GONE : View.VISIBLE);

            ImageView ivPick = viewItem.findViewById(R.id.iv_life_pick);
            ivPick.setBackgroundResource(R.mipmap.icon_mingli_list_wei_xuanzhong);
            ivPick.setTag(false);
        }
    }

    /**
     * Returns the picked records in display order, or an empty list when nothing is picked or
     * there are no rows.
     */
    public List<LifeBean> getPickData() {
        List<LifeBean> list = new ArrayList<>();
        for (View viewItem : this.arrayItems) {
            ImageView ivPick = viewItem.findViewById(R.id.iv_life_pick);
            boolean isPick = (boolean) ivPick.getTag();
            if (isPick) {
                list.add((LifeBean) viewItem.getTag());
            }
        }
        return list;
    }

    public void setOnLifeListClickListener(OnLifeListClickListener listener) {
        this.onLifeListClickListener = listener;
    }

}
