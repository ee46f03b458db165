/*
 * Renders up to 30 LifeBean records as rows in a LinearLayout, and each row is followed by a blank
 * spacer view. setupView clears the container and calls addItem for each record. addItem inflates
 * a row, stores the record in the row's tag, and fills in the name, sex, dates and picked module
 * labels from the record's JSON. Click and long-click handlers read the record back from the tag
 * and pass it to the listener, which is looked up at click time, so it can be set before or after
 * setupView.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.PanModule;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LifeContainerViewLogic {
    private Context context;
    private LayoutInflater layoutInflater;

    private LinearLayout layoutContainer;
    /**
     * The public field and the setter assign the same listener; while it is null, clicks and long
     * presses do nothing.
     */
    public OnLifeContainerViewLogicListener onLifeContainerViewLogicListener;

    public interface OnLifeContainerViewLogicListener {
        void onClick(LifeBean item);

        void onLongClick(LifeBean item);
    }

    public LifeContainerViewLogic(Context context, LinearLayout layoutContainer) {
        this.context = context;
        this.layoutContainer = layoutContainer;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setupView(List<LifeBean> list) {
        this.layoutContainer.removeAllViews();
        // Caps the number of rows at 30: a list of 45 records gives 30 rows, which is 60 child
        // views once the spacers are added. Shorter lists render every record.
        int count = Math.min(30, list.size());
        for (int i = 0; i < count; i++) {
            addItem(list.get(i));
        }
    }

    private void addItem(LifeBean lifeBean) {
        View view = layoutInflater.inflate(R.layout.layout_home_life_item, null);
        view.setTag(lifeBean);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the record from the view tag set above, so the handler reports whichever
                // record the view carries when it is clicked.
                LifeBean lifeBean = (LifeBean) v.getTag();
                if (null != onLifeContainerViewLogicListener) {
                    onLifeContainerViewLogicListener.onClick(lifeBean);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LifeBean lifeBean = (LifeBean) v.getTag();
                if (null != onLifeContainerViewLogicListener) {
                    onLifeContainerViewLogicListener.onLongClick(lifeBean);
                }
                // Returning true consumes the long press, so the ordinary click handler does not
                // also fire for it.
                return true;
            }
        });

        TextView tvName = view.findViewById(R.id.tv_life_name);
        ImageView ivSex = view.findViewById(R.id.iv_life_sex);
        TextView tvSex = view.findViewById(R.id.tv_life_sex);
        TextView tvDateBorn = view.findViewById(R.id.tv_life_date_born);
        TextView tvDateAsk = view.findViewById(R.id.tv_life_date_ask);
        TextView[] arrayPanModule = new TextView[]{
                (TextView) view.findViewById(R.id.tv_life_m1),
                (TextView) view.findViewById(R.id.tv_life_m2),
                (TextView) view.findViewById(R.id.tv_life_m3),
                (TextView) view.findViewById(R.id.tv_life_m4),
                (TextView) view.findViewById(R.id.tv_life_m5),
                (TextView) view.findViewById(R.id.tv_life_m6),
                (TextView) view.findViewById(R.id.tv_life_m7)};
        tvName.setText(lifeBean.getName());
        // A sex value of 1 selects the first label and icon; every other value, including 0,
        // selects the second.
        tvSex.setText(lifeBean.getSex() == 1 ? "男" : "女");
        ivSex.setBackgroundResource(lifeBean.getSex() == 1 ? R.mipmap.icon_nan : R.mipmap.icon_nv);
        tvDateBorn.setText(lifeBean.formatDateBorn());
        tvDateAsk.setText(lifeBean.formatDateAsk());

        int arrayPanModuleIndex = 0;
        String jsonData = lifeBean.getPan_json();
        // The JSON is an array of objects with "tag" and "is_pick" keys, the shape that
        // LifeItemPanModuleViewLogic.getJsonData produces. Picked entries fill the labels in array
        // order, so [{a, false}, {b, true}] puts b's display name in the first label and leaves
        // the other labels as the layout declares them.
        if (!jsonData.isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray(jsonData);
                int jsonArrayLength = jsonArray.length();
                for (int i = 0; i < jsonArrayLength; i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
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

        this.layoutContainer.addView(view);
        this.layoutContainer.addView(viewDiv());
    }


    private View viewDiv() {
        // -1 is MATCH_PARENT, so the spacer spans the full container width at a height of 20
        // pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 20);
        View view = new View(context);
        view.setLayoutParams(params);
        return view;
    }

    public void setOnLifeContainerViewLogicListener(OnLifeContainerViewLogicListener listener) {
        this.onLifeContainerViewLogicListener = listener;
    }
}
