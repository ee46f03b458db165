/*
 * Builds one of nine cells of a grid that compares a left and a right divination, with cellIndex
 * choosing the cell. Each case takes one trigram (upper, lower or middle) from the left, from the
 * right, or from either one's getHuDivination. addView then inflates a cell, draws it through
 * YaoDetailGridCellViewLogic, picks its up arrow and records its trigram name. The constructor
 * then sets the cell's down arrow, which is fixed per case except in cell 5. A code string built
 * from each Yao's YinYang index is the key into the Const_Yao tables for names, colors and
 * direction.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.common.Const_Yao;
import com.alvara.mewtwo.core.bean.Yao;
import com.alvara.mewtwo.core.bean.YaoDivination;

import java.util.List;

public class YaoDetailGridItemViewLogic {

    private Context context;

    private LinearLayout linearLayout;

    private LayoutInflater layoutInflater;

    private YaoDivination leftDivination;

    private YaoDivination rightDivination;

    private YaoDetailGridCellViewLogic yaoDetailGridCellViewLogic;

    /**
     * 本格三爻对应的卦名
     */
    private String guaName;

    /**
     * 右侧卦中间三爻对应的卦名
     */
    private String middleDownGuaName;

    /**
     * 1-9
     */
    private int cellIndex;

    /**
     * Each case must call a helper that reaches addView before it touches
     * yaoDetailGridCellViewLogic, because that field is created there. A cellIndex outside 1 to 9
     * adds nothing and leaves the field null, so hideDown must not be called for such a cell.
     */
    public YaoDetailGridItemViewLogic(Context context, LinearLayout linearLayout, YaoDivination leftDivination, YaoDivination rightDivination, int cellIndex) {
        this.context = context;
        this.linearLayout = linearLayout;
        this.leftDivination = leftDivination;
        this.rightDivination = rightDivination;
        this.cellIndex = cellIndex;
        layoutInflater = LayoutInflater.from(context);
        switch (this.cellIndex){
            case 1:
                benDown();
                yaoDetailGridCellViewLogic.setArrowDown(R.mipmap.icon_jaintou_xia);
                break;
            case 2:
                benHuUp();
                yaoDetailGridCellViewLogic.setArrowDown(R.mipmap.icon_jaintou_xia);
                break;
            case 3:
                bianUp();
                yaoDetailGridCellViewLogic.setArrowDown(R.mipmap.icon_jaintou_shang);
                break;
            case 4:
                benHuDown();
                yaoDetailGridCellViewLogic.setArrowDown(R.mipmap.icon_jaintou_xia);
                break;
            // Cell 5 shows the left divination's middle trigram on top and the right divination's
            // middle trigram below. The down arrow and the lower color come from the right-hand
            // middle trigram rather than being fixed.
            case 5:
                middleUp();
                List<Yao> yaoList = rightDivination.middleYao();
                int arrow = getArrowByList(yaoList);
                if (arrow == 1){
                    yaoDetailGridCellViewLogic.setArrowDown(R.mipmap.icon_jaintou_shang);
                } else {
                    yaoDetailGridCellViewLogic.setArrowDown(R.mipmap.icon_jaintou_xia);
                }
                int downColor = getColorByList(yaoList);
                yaoDetailGridCellViewLogic.setDown(yaoList,downColor);
                // Only this case fills middleDownGuaName; for the other cells it stays null.
                StringBuilder downSb = new StringBuilder();
                for (Yao yao:yaoList){
                    downSb.append(yao.getYinYang().getIndex());
                }
                middleDownGuaName = (String) Const_Yao.getThreeYaoCodeToDivinationName().get(downSb.toString());
                break;
            case 6:
                bianHuUp();
                yaoDetailGridCellViewLogic.setArrowDown(R.mipmap.icon_jaintou_shang);
                break;
            case 7:
                bianDown();
                yaoDetailGridCellViewLogic.setArrowDown(R.mipmap.icon_jaintou_xia);
                break;
            case 8:
                bianHuDown();
                yaoDetailGridCellViewLogic.setArrowDown(R.mipmap.icon_jaintou_shang);
                break;
            case 9:
                benUp();
                yaoDetailGridCellViewLogic.setArrowDown(R.mipmap.icon_jaintou_shang);
                break;
        }
    }

    private void benUp(){
        List<Yao> yaoList = leftDivination.upYao();
        int color = leftDivination.upYaoColor();
        addView(yaoList,color);
    }

    private void benDown(){
        List<Yao> yaoList = leftDivination.downYao();
        int color = leftDivination.downYaoColor();
        addView(yaoList,color);
    }

    private void bianUp(){
        List<Yao> yaoList = rightDivination.upYao();
        int color = rightDivination.upYaoColor();
        addView(yaoList,color);
    }

    private void bianDown(){
        List<Yao> yaoList = rightDivination.downYao();
        int color = rightDivination.downYaoColor();
        addView(yaoList,color);
    }

    private void benHuUp(){
        YaoDivination huDivination = leftDivination.getHuDivination();
        List<Yao> yaoList = huDivination.upYao();
        int color = huDivination.upYaoColor();
        addView(yaoList,color);
    }

    private void benHuDown(){
        YaoDivination huDivination = leftDivination.getHuDivination();
        List<Yao> yaoList = huDivination.downYao();
        int color = huDivination.downYaoColor();
        addView(yaoList,color);
    }

    private void bianHuUp(){
        YaoDivination huDivination = rightDivination.getHuDivination();
        List<Yao> yaoList = huDivination.upYao();
        int color = huDivination.upYaoColor();
        addView(yaoList,color);
    }

    private void bianHuDown(){
        YaoDivination huDivination = rightDivination.getHuDivination();
        List<Yao> yaoList = huDivination.downYao();
        int color = huDivination.downYaoColor();
        addView(yaoList,color);
    }

    /**
     * The color is looked up from the trigram itself through getColorByList, not from a divination
     * color method.
     */
    private void middleUp(){
        List<Yao> yaoList = leftDivination.middleYao();
        int color = getColorByList(yaoList);
        addView(yaoList,color);
    }

    /**
     * Each call replaces yaoDetailGridCellViewLogic and guaName, so the object keeps only the last
     * cell it added. The constructor calls it exactly once for each valid index.
     */
    private void addView(List<Yao> yaoList, int color){
        View view = layoutInflater.inflate(R.layout.layout_yao_pan_grid_item,null);
        yaoDetailGridCellViewLogic = new YaoDetailGridCellViewLogic(context,view,yaoList,color);
        // The cell fills the container in both directions.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        linearLayout.addView(view,layoutParams);
        // A direction value of 1 selects icon_jaintou_shang; any other value selects
        // icon_jaintou_xia.
        int arrow = getArrowByList(yaoList);
        if (arrow == 1){
            yaoDetailGridCellViewLogic.setArrowUp(R.mipmap.icon_jaintou_shang);
        } else {
            yaoDetailGridCellViewLogic.setArrowUp(R.mipmap.icon_jaintou_xia);
        }
        // For example, Yao indices 1, 0 and 1 would give the key "101". A code missing from the
        // table leaves guaName null.
        StringBuilder sb = new StringBuilder();
        for (Yao yao:yaoList){
            sb.append(yao.getYinYang().getIndex());
        }
        guaName = (String) Const_Yao.getThreeYaoCodeToDivinationName().get(sb.toString());
    }

    /**
     * Maps the code to a name and the name to a color. The cast result is unboxed, so a code or
     * name absent from the tables throws NullPointerException instead of returning a default.
     */
    private int getColorByList(List<Yao> yaoList){
        StringBuilder sb = new StringBuilder();
        for (Yao yao:yaoList){
            sb.append(yao.getYinYang().getIndex());
        }
        String name = (String) Const_Yao.getThreeYaoCodeToDivinationName().get(sb.toString());
        int color = (Integer) Const_Yao.getDivinationNameToColor().get(name);
        return color;
    }

    /**
     * Uses the same two-step lookup as getColorByList but reads the up/down table; callers treat 1
     * as up.
     */
    private int getArrowByList(List<Yao> yaoList){
        StringBuilder sb = new StringBuilder();
        for (Yao yao:yaoList){
            sb.append(yao.getYinYang().getIndex());
        }
        String name = (String) Const_Yao.getThreeYaoCodeToDivinationName().get(sb.toString());
        int arrow = (Integer) Const_Yao.getDivinationNameToUpDown().get(name);
        return arrow;
    }

    /**
     * Hides only the lower rows of the cell built last by addView.
     */
    public void hideDown(){
        yaoDetailGridCellViewLogic.hideDown();
    }

    public LinearLayout getLinearLayout(){
        return linearLayout;
    }

    public String getGuaName() {
        return guaName;
    }

    public String getMiddleDownGuaName() {
        return middleDownGuaName;
    }
}
