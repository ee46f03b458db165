/*
 * Builds a 3×3 grid of inflated cell views from the cells of a DunJiaBaseTableUtil, after running
 * the table steps that the stored pan settings switch on, and draws black grid lines over the
 * cells. setupView must run before any other public method, because it fills dunJiaCellList and
 * viewLogicList, and the index lookups, colour helpers and setInfoView all read them. A tap or
 * long tap on a cell first clears every cell's highlight, then reports the cell's grid index to an
 * optional OnDunJiaPanClickListener. setInfoView writes the hour rule, 旬首, 值符 and 值使 placement,
 * and the patterns found by matching each cell against the Const_DJ and Const_HLZR tables into
 * text views the caller supplies.
 */
package com.alvara.mewtwo.activity.table.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.DunJiaPanConfigJson;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.common.Const_DJ;
import com.alvara.mewtwo.common.Const_HLZR;
import com.alvara.mewtwo.common.LongClickUtils;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.DunJiaCell;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.bean.SolarTerm;
import com.alvara.mewtwo.core.bean.YinYang;
import com.alvara.mewtwo.core.utils.DunJiaBaseTableUtil;
import com.alvara.mewtwo.view.DunJiaCellViewLogic;
import com.alvara.mewtwo.view.OnDunJiaCellViewLogicInterface;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DunJiaPan2View extends RelativeLayout {

    /**
     * Settings parsed from the string stored under the DUN_JIA tag. They are read only during
     * setupView, to choose which optional table steps run.
     */
    private DunJiaPanConfigJson panConfigJson;



    Paint ptBackgroundFrame;  // 画笔-背景框
    Paint ptLineFrame;      // 画笔-线框


    /**
     * Source of the cells. setupView runs its marking steps on this object before reading the
     * cells, so the views and setInfoView see the results of those steps.
     */
    private DunJiaBaseTableUtil dunJiaBaseTableUtil;

    /**
     * Cells in grid order, filled by setupView. Index i sits in row i/3 and column i%3, so index 4
     * is the centre. Null until setupView runs.
     */
    private List<DunJiaCell> dunJiaCellList = null;
    /**
     * One view logic per cell, built in the same order as dunJiaCellList. A view's tag, its index
     * here and its cell's index are therefore the same number.
     */
    private List<DunJiaCellViewLogic> viewLogicList = null;

    public DunJiaPan2View(Context context) {
        super(context);
    }

    public DunJiaPan2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DunJiaPan2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DunJiaPan2View(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Builds the grid at once with the default cell layout. Each cell is cellWidth pixels square.
     */
    public DunJiaPan2View(final Context context, final DunJiaBaseTableUtil dunJiaBaseTableUtil,final int cellWidth){
        super(context);
        setupView(context,dunJiaBaseTableUtil,cellWidth, R.layout.layout_dunjia_cell);
    }

    public DunJiaPan2View(final Context context, final DunJiaBaseTableUtil dunJiaBaseTableUtil,final int cellWidth,final int cellLayout){
        super(context);
        setupView(context,dunJiaBaseTableUtil,cellWidth,cellLayout);
    }


    /**
     * Runs the table steps in a fixed order before it reads getTableIndexList, so every cell view
     * built afterwards shows their marks. It then corrects the 附干 marker across the cells and adds
     * the grid lines last.
     */
    public void setupView(final Context context,final DunJiaBaseTableUtil dunJiaBaseTableUtil,final int cellWidth,final int cellLayout) {
        this.dunJiaBaseTableUtil = dunJiaBaseTableUtil;

        dunJiaBaseTableUtil.print();

        // With nothing stored, the empty default is passed to the parser.
        String XiangFa = SharePreUtil.getString(context, PanModule.DUN_JIA.getTagName(), "");
        panConfigJson = DunJiaPanConfigJson.parser(XiangFa);

        // The 暗干 steps run only when the setting is on. A method value of 1 or 2 picks a specific
        // method, and any other value runs anGanMethodBMXG.
        if(panConfigJson.isShow_an_gan()) {
            if (panConfigJson.getAn_gan_method() == 1) {
                dunJiaBaseTableUtil.anGanMethodMF();
            } else if (panConfigJson.getAn_gan_method() == 2) {
                dunJiaBaseTableUtil.anGanMethodQMZG();
            } else {
                dunJiaBaseTableUtil.anGanMethodBMXG();
            }
        }

        dunJiaBaseTableUtil.templeStatus();

        dunJiaBaseTableUtil.groundBlankIcon();

        dunJiaBaseTableUtil.skyBlankIcon();

        dunJiaBaseTableUtil.postHorse();

        // Door and star relations are computed only when isShow_yi_xing_huan_dong is set.
        if(panConfigJson.isShow_yi_xing_huan_dong()) {
            dunJiaBaseTableUtil.doorRelationDoor();
            dunJiaBaseTableUtil.starRelationStar();
        }


        // 绘制
        dunJiaCellList = dunJiaBaseTableUtil.getTableIndexList();
        viewLogicList = new ArrayList<>();
        final int w = cellWidth;
        final int h = cellWidth;
        final int size = dunJiaCellList.size();


        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int i = 0; i < size; i++) {
            // Row-major placement. For cellWidth 100 and i = 5: x = (5 % 3) * 100 = 200 and y = (5
            // / 3) * 100 = 100, which is the right cell of the middle row.
            float visualX = (float) ((i % 3) * cellWidth);
            float visualY = (float) ((i / 3) * cellWidth);

            // Inflated with no parent. The LayoutParams passed to addView below give it its size.
            View view = inflater.inflate(cellLayout, null);
            // The tag holds the grid index as an Integer. Both click listeners cast it back and
            // report it.
            view.setTag(i);
            view.setOnClickListener(onItemClickListener);
            LongClickUtils.setLongClick(MyApplication.myHandler, view, onLongClickListener);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
            view.setX(visualX);
            view.setY(visualY);
            addView(view, params);
            DunJiaCellViewLogic viewLogic = new DunJiaCellViewLogic(view, dunJiaCellList.get(i));
            viewLogic.setTag(dunJiaBaseTableUtil.TAG);
            viewLogic.setDunJiaCellViewLogicInterface(new OnDunJiaCellViewLogicInterface() {
                @Override
                public String getMiddleSkyEarth() {
                    // Reads the centre cell (index 4) from the util on every call, so it reflects
                    // the util's current list.
                    return dunJiaBaseTableUtil.getTableIndexList().get(4).getEarthSky().getDisplayName();
                }

                @Override
                public YinYang getYinYang() {
                    return dunJiaBaseTableUtil.getYinYang();
                }

                @Override
                public String getSolarTermToTemplate() {
                    SolarTerm solarTerm = dunJiaBaseTableUtil.solarTerm();
                    // Looks up the solar term's display name in Const.SolarTermToDunJiaTemple.
                    return Const.SolarTermToDunJiaTemple().get(solarTerm.getDisplayName());
                }
            });
            viewLogic.general();
            viewLogicList.add(viewLogic);
        }


        // 地盘附干所在宫的地盘干与天盘附干所在宫的天盘干不同时,把地盘附干重新标到天盘干与之相同的宫里,并改变颜色
        Map<String,String> map = new HashMap<>();
        // Finds the cell that shows a 地盘附干 (non-empty SkyEarth1) and the one that shows a 天盘附干
        // (non-empty SkyHeaven1), and records each cell's primary stem text. If several cells
        // qualify, the last one in grid order wins.
        for(DunJiaCellViewLogic viewLogic : viewLogicList){
            if(!viewLogic.getSkyEarth1().getText().toString().isEmpty()) {
                map.put("earth1",viewLogic.getSkyEarth().getText().toString());
                map.put("earth11",viewLogic.getSkyEarth1().getText().toString());
            }
            if(!viewLogic.getSkyHeaven1().getText().toString().isEmpty()) {
                map.put("heaven1",viewLogic.getSkyHeaven().getText().toString());
            }
        }

        Log.d("DunJiaPan2View",map.toString());

        // Acts only when both markers were found and their stems differ. For example, with earth1
        // "A" and heaven1 "B", every visible SkyHeaven1 is cleared, then every cell whose heaven
        // stem reads "A" gets the earth11 text in blue.
        if(map.containsKey("earth1")&&map.containsKey("heaven1")){
            String earth1 = map.get("earth1");
            String heaven1 = map.get("heaven1");
            if(!earth1.equals(heaven1)){
                //清空干支天地盘指向所有
                for(DunJiaCellViewLogic viewLogic : viewLogicList){
                    // Only visible markers are cleared. Both the text and its container
                    // layoutRight1 are hidden.
                    if(viewLogic.getSkyHeaven1().getVisibility()==View.VISIBLE) {
                        viewLogic.getLayoutRight1().setVisibility(GONE);
                        viewLogic.getSkyHeaven1().setText("");
                        viewLogic.getSkyHeaven1().setVisibility(View.GONE);
                    }
                }
                // Every cell whose heaven stem text equals earth1 is marked, so more than one cell
                // can receive the marker.
                for(DunJiaCellViewLogic viewLogic : viewLogicList){
                    if(viewLogic.getSkyHeaven().getText().toString().equals(earth1)){
                        viewLogic.getLayoutRight1().setVisibility(VISIBLE);
                        viewLogic.getSkyHeaven1().setText(map.get("earth11"));
                        viewLogic.getSkyHeaven1().setTextColor(Color.parseColor("#3977ce"));
                        viewLogic.getSkyHeaven1().setVisibility(View.VISIBLE);
                    }
                }
            }
        }






        // Horizontal lines at y = 0, w and 2w, and at 3w-1, so the bottom 1-pixel line stays
        // inside the 3w-high grid. They are added after the cells, so they draw on top of them.
        addView(generalViewLine(0,0,w*3, 1));
        addView(generalViewLine(0,1*w,w*3, 1));
        addView(generalViewLine(0,2*w,w*3, 1));
        addView(generalViewLine(0,w*3-1,w*3, 1));

        // Vertical lines, placed the same way as the horizontal ones.
        addView(generalViewLine(0,0,1, w*3));
        addView(generalViewLine(1*w,0,1, w*3));
        addView(generalViewLine(2*w,0,1, w*3));
        addView(generalViewLine(w*3-1,0,1, w*3));

    }

    /**
     * Returns a black view of width × height placed at (x, y). With one side set to 1 pixel, it
     * shows as a line.
     */
    private View generalViewLine(float x, float y, int width, int height){
        View view = new View(getContext());
        view.setBackgroundColor(Color.BLACK);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        view.setLayoutParams(params);
        view.setX(x);
        view.setY(y);
        return view;
    }



    /**
     * Returns the grid index of the first cell whose heaven stem name equals sky, or -1 if no cell
     * matches. Cells without a heaven stem are skipped.
     */
    public int indexEarthToHeaven(String sky){
        final int size = viewLogicList.size();
        for(int i=0;i<size;i++){
            DunJiaCellViewLogic cl = viewLogicList.get(i);
            if(cl.getCell().getHeavenSky()!=null){
                if(cl.getCell().getHeavenSky().getDisplayName().equals(sky)){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the grid index of the first cell whose earth stem name equals sky, or -1 if no cell
     * matches. Cells without an earth stem are skipped.
     */
    public int indexHeavenToEarth(String sky){
        final int size = viewLogicList.size();
        for(int i=0;i<size;i++){
            DunJiaCellViewLogic cl = viewLogicList.get(i);
            if(cl.getCell().getEarthSky()!=null){
                if(cl.getCell().getEarthSky().getDisplayName().equals(sky)){
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * 检查地盘干为earthSky的宫,其天盘干是否为heavenSky(反吟局)
     */
    public boolean checkFanYinJu(Sky earthSky, Sky heavenSky){
        // Stems are compared by getIndex, not by name. Only the first cell whose earth stem
        // matches earthSky decides the result: true if its heaven stem matches heavenSky, false
        // otherwise. If no cell matches earthSky, the result is false.
        for(DunJiaCellViewLogic cl : viewLogicList){
            if(cl.getCell().getEarthSky()!=null){
                if(cl.getCell().getEarthSky().getIndex()==earthSky.getIndex()){
                    if(cl.getCell().getHeavenSky().getIndex()==heavenSky.getIndex()) {
                        return true;
                    }else{
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Resets every cell's selection flag, background colour string and 神煞 list, and paints its
     * container white. Both click listeners call this before they report the tap.
     */
    public void clearAllColor(){
        for(DunJiaCellViewLogic cl : viewLogicList){
            cl.setFlagSelectType(0);
            cl.setBgColor("");
            cl.setShenShaNameList(null);
            cl.layoutContainer.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Colours red each cell whose heaven stem name equals sky and colours every other cell black,
     * so a new call replaces the previous highlight.
     */
    public void setDaySky(String sky){
        for(DunJiaCellViewLogic cl : viewLogicList){
            if (cl.getCell().getHeavenSky()!=null && cl.getCell().getHeavenSky().getDisplayName().equals(sky)) {
                cl.getSkyHeaven().setTextColor(Color.RED);
            } else {
                cl.getSkyHeaven().setTextColor(Color.parseColor("#000000"));
            }
        }
    }



    private OnDunJiaPanClickListener onDunJiaPanClickListener;
    /**
     * Receives the grid index stored in the tapped view's tag, and whether the tap was a long
     * press.
     */
    public interface OnDunJiaPanClickListener{
        abstract void onItemClick(int position,boolean isLongClick);
    }

    public void setOnDunJiaPanClickListener(final OnDunJiaPanClickListener onDunJiaPanClickListener) {
        this.onDunJiaPanClickListener = onDunJiaPanClickListener;
    }

    /**
     * Returns true, which consumes the long press.
     */
    private View.OnLongClickListener onLongClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            clearAllColor();

            int pos = (int) view.getTag();
            if(onDunJiaPanClickListener!=null)
                onDunJiaPanClickListener.onItemClick(pos,true);
            return true;
        }
    };

    private View.OnClickListener onItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            clearAllColor();

            int pos = (int) view.getTag();
            if(onDunJiaPanClickListener!=null)
                onDunJiaPanClickListener.onItemClick(pos,false);
        }
    };

    /**
     * Needs setupView to have run first. tvHour, tvXun, tv8Zhi and tv9Zhi are always written.
     * tvWuBuYu, tvTianXian and tvPattern are skipped when null, and tvWuBuYu and tvTianXian are
     * set only on a match, so on no match they keep their earlier text.
     */
    public void setInfoView(TextView tvHour, TextView tvXun,
                            TextView tv8Zhi,
                            TextView tv9Zhi,
                            TextView tvWuBuYu,
                            TextView tvTianXian,
                            TextView tvPattern){
        String hourModel = dunJiaBaseTableUtil.yuanRuleUtilInterface.displayName();
        tvHour.setText("时家:"+hourModel);
        tvXun.setText("旬首:"+dunJiaBaseTableUtil.hourLoopFirst);

        String str8ZhiTmp = "", str8ZhiTmp2 = "";
        // If several cells are flagged, the last one wins. If none is flagged, the text after the
        // label stays empty, but for a 天禽 值符 (below).
        for(DunJiaCell cell: dunJiaCellList){
            if(cell.isZhiFu()){
                str8ZhiTmp = cell.getHeavenStar().getDisplayName()+"落"+cell.getFlyStarIndex()+"宫";
            }
            if(cell.isZhiShi()){
                str8ZhiTmp2 = cell.getHeavenDoor().getDisplayName()+"落"+cell.getFlyStarIndex()+"宫";
            }
        }
        // 值符为天禽星 (旬首在中五宫): no cell carries it; it stands with the star of its 寄宫, where
        // the pan shows the centre's stem on the heaven plate
        if (str8ZhiTmp.isEmpty() && dunJiaBaseTableUtil.hourLoopFirst6.equals(dunJiaCellList.get(4).getEarthSky().getDisplayName())) {
            // Takes the last cell whose SkyHeaven1 marker is visible and non-empty, so it follows
            // the marker after setupView has moved it.
            for (DunJiaCellViewLogic cl : viewLogicList) {
                if (cl.getSkyHeaven1().getVisibility() == VISIBLE && cl.getSkyHeaven1().getText().length() > 0) {
                    str8ZhiTmp = "天禽星落" + cl.getCell().getFlyStarIndex() + "宫";
                }
            }
        }
        // When neither a flagged cell nor the 天禽 case applies, the label is shown with nothing
        // after it.
        tv8Zhi.setText("值符:"+str8ZhiTmp);
        tv9Zhi.setText("值使门:"+str8ZhiTmp2);

        // col1's stem index selects a list in the Const_HLZR maps, and col2.toString() is compared
        // against every string in that list.
        List<Column> columns = dunJiaBaseTableUtil.columns;

        Column col1 = columns.get(2);
        Column col2 = columns.get(3);


        if(tvTianXian!=null){
            // The match is exact string equality against any entry in the list for col1's stem
            // index. With no match, tvTianXian is left unchanged.
            String[] arrTianXianTimes = Const_HLZR.getTianXianShiGeBySkyMap().get(col1.getSky().getIndex());
            boolean isTimeMatch = false;
            for(String str : arrTianXianTimes){
                if(str.equals(col2.toString())){
                    isTimeMatch = true;
                    break;
                }
            }

            if(isTimeMatch){
                tvTianXian.setText("天显时格");
            }
        }

        if(tvWuBuYu!=null){
            // Uses the same matching as above, with the 五不遇 table.
            String[] arrWuBuYuTimes = Const_HLZR.getWuBuYuSHiBySkyMap().get(col1.getSky().getIndex());
            boolean isTimeMatch = false;
            for(String str : arrWuBuYuTimes){
                if(str.equals(col2.toString())){
                    isTimeMatch = true;
                    break;
                }
            }

            if(isTimeMatch){
                tvWuBuYu.setText("五不遇时");
            }
        }

        if(tvPattern!=null){
            StringBuilder patterns = new StringBuilder();

            // 三诈格
            for(Map.Entry<String, String[]> entry : Const_DJ.getSanZhaMap().entrySet()){
                // The pattern label is the first two characters of the map key. Each match appends
                // the palace name, a dash and that label, with a space between matches.
                String patternName = entry.getKey().substring(0,2);
                String god8str = entry.getValue()[0];
                String skystr = entry.getValue()[1];
                String doorstr = entry.getValue()[2];

                for(DunJiaCell cell: dunJiaCellList) {
                    if(cell.getHeavenGod8()!=null&&cell.getHeavenSky()!=null&&cell.getHeavenDoor()!=null){
                        if(cell.getHeavenGod8().getDisplayName().equals(god8str)){
                            if(cell.getHeavenSky().getDisplayName().equals(skystr)){
                                if(cell.getHeavenDoor().getDisplayName().equals(doorstr)){
                                    if(patterns.length()!=0) {
                                        patterns.append(" ");
                                    }
                                    patterns.append(cell.getTemple().getDisplayName()+"-"+patternName);
                                }
                            }
                        }
                    }
                }
            }

            // 五假格
            for(Map.Entry<String, String[]> entry : Const_DJ.getWuJiaMap().entrySet()){
                String patternName = entry.getKey().substring(0,2);
                String god8str = entry.getValue()[0];
                String skystr = entry.getValue()[1];
                String doorstr = entry.getValue()[2];

                for(DunJiaCell cell: dunJiaCellList) {
                    if(cell.getHeavenGod8()!=null&&cell.getHeavenSky()!=null&&cell.getHeavenDoor()!=null){
                        if(cell.getHeavenGod8().getDisplayName().equals(god8str)){
                            if(cell.getHeavenSky().getDisplayName().equals(skystr)){
                                if(cell.getHeavenDoor().getDisplayName().equals(doorstr)){
                                    if(patterns.length()!=0) {
                                        patterns.append(" ");
                                    }
                                    patterns.append(cell.getTemple().getDisplayName()+"-"+patternName);
                                }
                            }
                        }
                    }
                }
            }

            // 九遁
            for(Map.Entry<String, String[]> entry : Const_DJ.getJiuDunMap().entrySet()){
                String patternName = entry.getKey().substring(0,2);
                String doorstr = entry.getValue()[0];
                String god8str = entry.getValue()[1];
                String skystr = entry.getValue()[2];
                String skystr2 = entry.getValue()[3];
                String palace = entry.getValue()[4];

                for(DunJiaCell cell: dunJiaCellList) {
                    int flag = 0;

                    if(cell.getHeavenDoor()!=null&&cell.getHeavenDoor().getDisplayName().equals(doorstr)){
                        ++flag;
                    }
                    if(!god8str.equals("")){
                        if(cell.getHeavenGod8()!=null&&cell.getHeavenGod8().getDisplayName().equals(god8str)){
                            ++flag;
                        }
                    }

                    if(!skystr.equals("")){
                        if(cell.getHeavenSky()!=null&&cell.getHeavenSky().getDisplayName().equals(skystr)){
                            ++flag;
                        }
                    }

                    if(!skystr2.equals("")){
                        if(cell.getEarthSky()!=null&&cell.getEarthSky().getDisplayName().equals(skystr2)){
                            ++flag;
                        }
                    }

                    if(!palace.equals("")){
                        if(cell.getTemple()!=null&&cell.getTemple().getDisplayName().equals(palace)){
                            ++flag;
                        }
                    }
                    if(flag==3){
                        if(patterns.length()!=0) {
                            patterns.append(" ");
                        }
                        patterns.append(cell.getTemple().getDisplayName()+"-"+patternName);
                    }
                }
            }

            // Matches from all three tables end up in one space-separated line, which is empty
            // when nothing matched.
            tvPattern.setText(patterns.toString());

        }
    }

    public List<DunJiaCell> getDunJiaCellList() {
        return dunJiaCellList;
    }

    public List<DunJiaCellViewLogic> getViewLogicList() {
        return viewLogicList;
    }

    public DunJiaBaseTableUtil getDunJiaBaseTableUtil() {
        return dunJiaBaseTableUtil;
    }
}
