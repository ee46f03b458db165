/*
 * Shows five hexagram panels side by side in a given RelativeLayout: the 本卦 and 变卦 passed in, plus
 * the 互, 错 and 综 hexagrams derived from the 本卦. It also lets the user select one panel and exports
 * that panel's data as JSON. The constructor does all the work: it compares the two hexagram codes
 * to find changed positions, builds each panel, sizes the container and paints the selection. Each
 * panel's index (0 to 4) is used four ways: as its view tag, its key in viewLogicMap, its slot in
 * beanList, and its value in flag. Because of this, the setup calls must keep their order.
 */
package com.alvara.mewtwo.activity.table.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.common.Const_Yao;
import com.alvara.mewtwo.core.bean.YaoDivination;
import com.alvara.mewtwo.view.YaoGroupSixDetailViewLogic;
import com.zendanex.blastoise.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TableAnalysisMeiHuaPanView {

    private Context context;
    private LayoutInflater layoutInflater;
    private RelativeLayout layoutPan;
    /**
     * left is the 本卦 whose 互/错/综 are derived; right is the 变卦 compared against it.
     */
    private YaoDivination               leftDivination,rightDivination;        //本卦,变卦
    /**
     * Pixel sizes computed once in the constructor; every panel uses the same width and height.
     */
    private int                           itemWidth,itemHeight,divMarginTop;


    private boolean                     isUpChange=false,isDownChange =false; //上下体是否变动
    /**
     * Keyed by panel index. Only entry 0 (本卦) later receives 体用 and moving-line data.
     */
    private Map<Integer,YaoGroupSixDetailViewLogic> viewLogicMap=null;

    private List<View> viewList = new ArrayList<View>();
    /**
     * Index of the selected panel, 0 by default, so the 本卦 starts highlighted. It also indexes
     * beanList when exporting JSON.
     */
    int flag = 0;
    public TableAnalysisMeiHuaPanView(Context context, RelativeLayout layoutPan, YaoDivination left , YaoDivination right) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.layoutPan = layoutPan;
        this.leftDivination = left;
        this.rightDivination = right;

        // Tall enough for eleven yao line heights plus 62dp of room for the title and name text.
        itemHeight = 11* Const_Yao.getYaoLineHeight(context)+ DensityUtil.dip2px(context,62);
        itemWidth = DensityUtil.dip2px(context,100);
        divMarginTop =DensityUtil.dip2px(context,1);

        /*
        判断体用关系
         */
        String s=left.getCode();
        String curs=right.getCode();
        // Positions where the two codes differ. Both strings are read at the same indices, so the
        // right code must be at least as long as the left.
        List<Integer> dongList=new ArrayList<>();
        for(int i=0,len=s.length();i<len;i++){
            String leftChar=s.substring(i,i+1);
            String rightChar=curs.substring(i,i+1);
            if(!leftChar.equals(rightChar)) {
                dongList.add(i);
                // Indices 0 to 2 count as the upper trigram and 3 and up as the lower. For
                // example, codes "111000" and "101000" differ only at index 1, giving dongList [1]
                // and isUpChange true.
                if (i < 3) {
                    isUpChange=true;

                } else {
                    isDownChange =true;

                }
            }
        }

        /*
        设置上下爻体用
         */
        viewLogicMap=new HashMap<>();


        /*
        设置本、互、变、错、综卦
         */
        setupBenDivinationView();
         // The call order fixes the index each panel's data gets in viewList and beanList, and it
         // must match the tags 0 to 4 set inside each method.
         setupHuDivinationView();
         setupBianDivinationView();
         setupCuoDivinationView();
        setupZongDivination();
        // Only the 本卦 logic is told which trigram changed and which lines moved; the other four
        // panels are colored without this.
        YaoGroupSixDetailViewLogic benV = viewLogicMap.get(0);



        benV.setYongTi(isUpChange, isDownChange);
        benV.setDongList(dongList);

        /*
        设置绘画板大小
         */
        ViewGroup.LayoutParams params = layoutPan.getLayoutParams();
        // Panels sit at x = i*itemWidth + 10*(i+1). The fifth ends at 5*itemWidth + 50, and the
        // extra 10px is a right margin.
        params.width = 5 * itemWidth + 60;
        // One panel height plus the top offset and a matching bottom gap.
        params.height =  itemHeight + 2 * divMarginTop;
        // Runs after all five views exist, because it reads viewList indices 0 to 4.
        setupViewLogic();
    }

    /*
    设置本卦
     */
    private void setupBenDivinationView() {
        // Inflated without a parent; the LayoutParams passed to addView below set its size in the
        // pan.
        View layout = layoutInflater.inflate(R.layout.layout_table_analysis_meihua, null);
        // This Integer tag is the index the click listener reads back as the new selection.
        layout.setTag(0);
        layout.setOnClickListener(onItemClickListener);
        viewList.add(layout);
        TextView tv = (TextView) layout.findViewById(R.id.tv_group_ben);
        LinearLayout ll_ben=(LinearLayout)layout.findViewById(R.id.layout_div_ben);

        // The inner container carries the same index, so setupDivinationView can key viewLogicMap
        // from it.
        ll_ben.setTag(0);

        TextView tvTitle = (TextView) layout.findViewById(R.id.tv_group_title);
        tvTitle.setText("【本卦】");

        tv.setText(leftDivination.getTitle());
        setupDivinationView(leftDivination,ll_ben);
        // Absolute placement inside the RelativeLayout; each later panel shifts by itemWidth plus
        // 10px more.
        layout.setX(0*itemWidth+10);
        layout.setY(divMarginTop);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        layoutPan.addView(layout, params);


        // beanList is initialized before the constructor body runs, as field initializers are, so
        // it is ready here.
        beanList.add(new MeiHuaJsonDataBean(leftDivination));
    }

    /*
    设置互卦
     */
    private void setupHuDivinationView() {
        View layout = layoutInflater.inflate(R.layout.layout_table_analysis_meihua, null);
        layout.setTag(1);
        layout.setOnClickListener(onItemClickListener);
        viewList.add(layout);
        TextView tv = (TextView) layout.findViewById(R.id.tv_group_ben);
        LinearLayout ll_ben = (LinearLayout) layout.findViewById(R.id.layout_div_ben);
        ll_ben.setTag(1);

        TextView tvTitle = (TextView) layout.findViewById(R.id.tv_group_title);
        tvTitle.setText("【互卦】");

        // Derived from the 本卦, not from the 变卦.
        YaoDivination hudiv=leftDivination.getHuDivination();
        tv.setText(hudiv.getTitle());
        setupDivinationView(hudiv,ll_ben);
        layout.setX(1*itemWidth+20);
        layout.setY(divMarginTop);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        layoutPan.addView(layout, params);

        beanList.add(new MeiHuaJsonDataBean(hudiv));
    }

    /*
    设置变卦
     */
    private void setupBianDivinationView() {
        View layout = layoutInflater.inflate(R.layout.layout_table_analysis_meihua, null);
        layout.setTag(2);
        layout.setOnClickListener(onItemClickListener);
        viewList.add(layout);
        TextView tv = (TextView) layout.findViewById(R.id.tv_group_ben);
        LinearLayout ll_ben = (LinearLayout) layout.findViewById(R.id.layout_div_ben);
        ll_ben.setTag(2);

        TextView tvTitle = (TextView) layout.findViewById(R.id.tv_group_title);
        tvTitle.setText("【变卦】");

        tv.setText(rightDivination.getTitle());
        setupDivinationView(rightDivination,ll_ben);
        layout.setX(2*itemWidth+30);
        layout.setY(divMarginTop);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        layoutPan.addView(layout, params);
        beanList.add(new MeiHuaJsonDataBean(rightDivination));

    }

    /*
   设置错卦
    */
    private void setupCuoDivinationView() {
        View layout = layoutInflater.inflate(R.layout.layout_table_analysis_meihua, null);
        layout.setTag(3);
        layout.setOnClickListener(onItemClickListener);
        viewList.add(layout);
        TextView tv = (TextView) layout.findViewById(R.id.tv_group_ben);
        LinearLayout ll_ben = (LinearLayout) layout.findViewById(R.id.layout_div_ben);
        ll_ben.setTag(3);
        TextView tvTitle = (TextView) layout.findViewById(R.id.tv_group_title);
        tvTitle.setText("【错卦】");

        // Also derived from the 本卦, like the 互卦.
        YaoDivination divination=leftDivination.getCuoDivination();
        tv.setText(divination.getTitle());
        setupDivinationView(divination,ll_ben);
        layout.setX(3*itemWidth+40);
        layout.setY(divMarginTop);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        layoutPan.addView(layout, params);

        beanList.add(new MeiHuaJsonDataBean(divination));
    }


    /*
    设置综卦
     */
    private void setupZongDivination(){
        View layout = layoutInflater.inflate(R.layout.layout_table_analysis_meihua, null);
        layout.setTag(4);
        layout.setOnClickListener(onItemClickListener);
        viewList.add(layout);
        TextView tv = (TextView) layout.findViewById(R.id.tv_group_ben);
        LinearLayout ll_ben = (LinearLayout) layout.findViewById(R.id.layout_div_ben);
        ll_ben.setTag(4);
        TextView tvTitle = (TextView) layout.findViewById(R.id.tv_group_title);
        tvTitle.setText("【综卦】");

        // Derived from the 本卦 as well; the panel at index 4 ends the row.
        YaoDivination ydDivination= leftDivination.getZongDivination();
        tv.setText(ydDivination.getTitle());
        setupDivinationView(ydDivination,ll_ben);
        layout.setX(4*itemWidth+50);
        layout.setY(divMarginTop);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        layoutPan.addView(layout, params);
        beanList.add(new MeiHuaJsonDataBean(ydDivination));
    }

    //设置爻组视图
    private void setupDivinationView(YaoDivination divination, LinearLayout layout) {

        View view= layoutInflater.inflate( R.layout.layout_yao_group_six_detail, null);
        YaoGroupSixDetailViewLogic viewLogic=new YaoGroupSixDetailViewLogic(layoutInflater,view,divination);
        viewLogic.color();
        // Line width plus 40dp of side room for the yao group column; its height fills the panel
        // container.
        int width= Const_Yao.getYaoLineWidth(context) + DensityUtil.dip2px(context, 40);
        layout.addView(view, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
        // Reads the index tag set on the container before this call. Without that tag, the
        // unboxing cast would fail.
        viewLogicMap.put((Integer) layout.getTag(), viewLogic);
    }

    /**
     * 刷新选中卦的背景
     */
    private void setupViewLogic(){
        // Repaints all five panels on each call, so the previously selected one goes back to
        // white.
        for(int i=0;i<5;i++){
            View layout = viewList.get(i);
            if(i==flag){
                layout.setBackgroundColor(Color.parseColor("#b4f7ff"));
            }else{
                layout.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }
    /**
     * Optional; null until set, and the click handler checks for null before calling it.
     */
    private OnTableAnalysisMeiHuaPanClickListener onTableAnalysisMeiHuaPanClickListener;
    public interface OnTableAnalysisMeiHuaPanClickListener{
        void onClick();
    }
    public void setOnTableAnalysisMeiHuaPanClickListener(OnTableAnalysisMeiHuaPanClickListener onTableAnalysisMeiHuaPanClickListener) {
        this.onTableAnalysisMeiHuaPanClickListener = onTableAnalysisMeiHuaPanClickListener;
    }


    /**
     * 点击事件
     */
    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tags are boxed Integers 0 to 4 set by the setup methods.
            int pos = (int) v.getTag();
            // Tapping the panel that is already selected changes nothing and does not notify the
            // external listener.
            if (flag == pos){
                return;
            }else{
                flag = pos;
            }
            // Qualified to reach the outer instance's method from inside the anonymous class.
            TableAnalysisMeiHuaPanView.this.setupViewLogic();
            if(onTableAnalysisMeiHuaPanClickListener!=null)
            onTableAnalysisMeiHuaPanClickListener.onClick();

        }
    };
    /**
     * 卦json数据
     */
    private List<MeiHuaJsonDataBean> beanList=new ArrayList<>();
    /**
     * Snapshot of a hexagram's title and trigram names, taken when the panel is built and used
     * only for the JSON export.
     */
    public static class MeiHuaJsonDataBean{
        private String title;
        private String up;
        private String down;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUp() {
            // Appends the suffix on every read, so the stored value is the bare name.
            return up+"卦";
        }

        public void setUp(String up) {
            this.up = up;
        }

        public String getDown() {
            return down+"卦";
        }

        public void setDown(String down) {
            this.down = down;
        }

        public MeiHuaJsonDataBean(YaoDivination divination){
            setTitle(divination.getTitle());
            setUp(divination.upYaoName());
            setDown(divination.downYaoName());
        }
    }

    /**
     * 对外接口
     */
    public JSONObject getCurrentQueryJsonObj() throws JSONException {

        String type=String.valueOf(flag);
        String title=beanList.get(flag).getTitle();
        String up=beanList.get(flag).getUp();
        String down=beanList.get(flag).getDown();

        String other_up = "";
        String other_down = "";

        if(flag==0){
            other_up=beanList.get(2).getUp();
            other_down=beanList.get(2).getDown();

        }
        if(flag==2){
            other_up=beanList.get(0).getUp();
            other_down=beanList.get(0).getDown();
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type",type);
        jsonObject.put("title",title);
        jsonObject.put("up",up);
        jsonObject.put("down",down);
        jsonObject.put("other_up",other_up);
        jsonObject.put("other_down",other_down);
        return jsonObject;

    }
}
