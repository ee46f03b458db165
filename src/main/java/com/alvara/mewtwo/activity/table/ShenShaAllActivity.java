/*
 * Shows the items of one of six selectable categories, grouped under a title per key with up to
 * four items to a row. initView gathers the six tab TextViews and wires them to one click
 * listener. It also reads the "gua_shen" and "resId" extras and builds the key order from Ground
 * and then Sky display names. initData gets a ShenShaAllUtil built from TableDetailActivity's
 * static columns, then highlights the tab and fills the container. flagSelect holds the chosen
 * tab's view id and drives both the highlight and which map setupLayoutContainer reads.
 */
package com.alvara.mewtwo.activity.table;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.utils.ShenShaAllUtil;
import com.zendanex.blastoise.base.BaseNoModelActivity;
import com.zendanex.blastoise.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShenShaAllActivity extends BaseNoModelActivity {

    /**
     * Section order on screen: every Ground display name first, then every Sky one; each entry is
     * also the lookup key into the selected map.
     */
    List<String> keyList = new ArrayList<>();

    private ShenShaAllUtil shenShaAllUtil;

    String guaShenGround;

    LinearLayout layoutContainer;
    LayoutInflater layoutInflater;

    /**
     * Holds a view id, not an index, so it can be compared directly with the ids of the tab views
     * and the switch cases.
     */
    int flagSelect = 0;

    TextView[] textViews = null;
    private NestedScrollView scrollView;

    @Override
    protected int onCreate() {
        return R.layout.activity_shen_sha_all;
    }

    @Override
    protected void initView() {

        // Used only by refreshButtonSelect to recolour the tabs; click handling goes through the
        // listener instead.
        textViews = new TextView[]{
                findViewById(R.id.layout_liuren),
                findViewById(R.id.layout_jinkoujue),
                findViewById(R.id.layout_ziwei),
                findViewById(R.id.layout_bazi),
                findViewById(R.id.layout_dunjia),
                findViewById(R.id.layout_liuyao),
        };

        scrollView = findViewById(R.id.scrollView);
        findViewById(R.id.layout_liuren).setOnClickListener(onItemClickListener);
        findViewById(R.id.layout_jinkoujue).setOnClickListener(onItemClickListener);
        findViewById(R.id.layout_ziwei).setOnClickListener(onItemClickListener);
        findViewById(R.id.layout_bazi).setOnClickListener(onItemClickListener);
        findViewById(R.id.layout_dunjia).setOnClickListener(onItemClickListener);
        findViewById(R.id.layout_liuyao).setOnClickListener(onItemClickListener);

        guaShenGround = getIntent().getStringExtra("gua_shen");
        // The starting tab comes from the "resId" extra and defaults to the liuren tab. An id
        // outside the six leaves every tab unhighlighted and the switch finds no map, so the
        // container stays empty.
        flagSelect = getIntent().getIntExtra("resId", R.id.layout_liuren);

        findViewById(R.id.btn_ok).setOnClickListener(v -> finish());

        layoutContainer = (LinearLayout)findViewById(R.id.layout_container);
        layoutInflater = LayoutInflater.from(context);

        for(Ground ground: Ground.values()){
            keyList.add(ground.getDisplayName());
        }

        for(Sky sky: Sky.values()){
            keyList.add(sky.getDisplayName());
        }
    }

    @Override
    protected void initData() {

        // Reads the static ask and born columns held on TableDetailActivity, so those must be
        // filled before this screen opens.
        shenShaAllUtil = ShenShaAllUtil.shared(TableDetailActivity.globalAskColumn, TableDetailActivity.globalBornColumn);

        // The gua shen is added only when the extra is present and non-empty, and before any map
        // is read for display.
        if(guaShenGround != null && !guaShenGround.isEmpty()){
            shenShaAllUtil.addLiuYaoGuaShen(guaShenGround);
        }

        // Highlight first, then build the list; both read the same flagSelect.
        refreshButtonSelect();
        setupLayoutContainer();
    }

    private void refreshButtonSelect(){

        for(TextView textView: textViews){

            if(flagSelect == textView.getId()){
                textView.setBackgroundColor(Color.parseColor("#03F7FF"));
            }else{
                textView.setBackgroundColor(Color.parseColor("#FFEB3B"));
            }
        }
    }

    /**
     * Rebuilds the container for the current flagSelect. Old rows are cleared and the scroll reset
     * so a newly chosen category starts at its top.
     */
    private void setupLayoutContainer(){

        layoutContainer.removeAllViewsInLayout();
        scrollView.scrollTo(0, 0);

        Map<String, List<String>> mapResult = null;

        switch (flagSelect){
            case R.id.layout_liuren:
            // The liuren and jinkoujue tabs show the same map.
            case R.id.layout_jinkoujue:
                mapResult = shenShaAllUtil.getLiuRen();
                break;
            case R.id.layout_ziwei:
                mapResult = shenShaAllUtil.getZiWei();
                break;
            case R.id.layout_bazi:
                mapResult = shenShaAllUtil.getBaZhi();
                break;
            case R.id.layout_dunjia:
                mapResult = shenShaAllUtil.getDunJia();
                break;
            case R.id.layout_liuyao:
                mapResult = shenShaAllUtil.getLiuYao();
                break;
        }

        if(mapResult == null){
            return;
        }

        for(String key:keyList){

            // Keys with an empty list get no title and no rows.
            if(mapResult.get(key).size() == 0){
                continue;
            }

            //set title
            TextView titleTextView = new TextView(context);
            titleTextView.setMinHeight(DensityUtil.dip2px(context, 40));
            titleTextView.setText(key);
            titleTextView.setTextSize(16);
            titleTextView.setTextColor(Color.RED);
            titleTextView.setGravity(Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams titleLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutContainer.addView(titleTextView, titleLayout);

            //set content
            int count = mapResult.get(key).size();
            // Rounds up to whole rows of four. For example, 9 items gives 9 / 4 = 2 with remainder
            // 1, so 3 rows; 8 items gives exactly 2.
            int flag = (count % 4 == 0) ? count / 4 : count / 4 + 1;

            for(int i = 0; i < flag; i++){

                View joinView = layoutInflater.inflate(R.layout.layout_shensha_all_item, null);

                // Each row fills only the cells that have an item. With 9 items, rows 0 and 1 take
                // indexes 0–7, and row 2 sets only textView1 with index 8.
                if((i * 4) < count){
                    TextView shenShaTextView = joinView.findViewById(R.id.textView1);
                    shenShaTextView.setText(mapResult.get(key).get((i * 4)));
                }

                if((i * 4 + 1) < count){
                    TextView shenShaTextView = joinView.findViewById(R.id.textView2);
                    shenShaTextView.setText(mapResult.get(key).get((i * 4 + 1)));
                }

                if((i * 4 + 2) < count){
                    TextView shenShaTextView = joinView.findViewById(R.id.textView3);
                    shenShaTextView.setText(mapResult.get(key).get((i * 4 + 2)));
                }

                if((i * 4 + 3) < count){
                    TextView shenShaTextView = joinView.findViewById(R.id.textView4);
                    shenShaTextView.setText(mapResult.get(key).get((i * 4 + 3)));
                }

                LinearLayout.LayoutParams titleLayout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40));
                // The -1dp top margin makes each row overlap the one above by one dp.
                titleLayout2.topMargin = DensityUtil.dip2px(context, -1);
                layoutContainer.addView(joinView, titleLayout2);
            }

        }
    }


    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Tapping the tab that is already selected does nothing, so the list is not rebuilt.
            if(flagSelect == v.getId()){
                return;
            }

            flagSelect = v.getId();
            refreshButtonSelect();
            setupLayoutContainer();
        }
    };
}
