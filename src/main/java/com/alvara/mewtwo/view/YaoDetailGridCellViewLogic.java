/*
 * Draws trigram lines into a single grid cell view. The constructor turns each Yao of a list into
 * an inflated yin or yang line and places them in three upper row containers, and setDown does the
 * same for three lower containers. A yin entry gets the two-segment layout with both segments
 * tinted, and any other entry the single-segment layout. Callers set both arrow images, and may
 * hide the lower rows, after construction.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.core.bean.Yao;
import com.alvara.mewtwo.core.bean.YinYang;

import java.util.List;

public class YaoDetailGridCellViewLogic {

    private Context context;

    private View view;

    private LayoutInflater layoutInflater;

    private LinearLayout layoutGroup1;

    private LinearLayout layoutGroup2;

    private LinearLayout layoutGroup3;

    private List<Yao> yaoList;

    private ImageView ivArrowUp;

    private ImageView ivArrowDown;

    private LinearLayout layoutGroup11;

    private LinearLayout layoutGroup12;

    private LinearLayout layoutGroup13;

    private LinearLayout[] groupDown;

    /**
     * The list holds at most three entries: entry i goes into group i+1, so a fourth entry would
     * index past parentLayout. The color is applied as the background of every line segment.
     */
    public YaoDetailGridCellViewLogic(Context context, View view, List<Yao> yaoList, int color) {
        this.context = context;
        this.view = view;
        this.yaoList = yaoList;
        layoutInflater = LayoutInflater.from(context);
        layoutGroup1 = view.findViewById(R.id.layout_yao_group_1);
        layoutGroup2 = view.findViewById(R.id.layout_yao_group_2);
        layoutGroup3 = view.findViewById(R.id.layout_yao_group_3);
        ivArrowUp = view.findViewById(R.id.iv_yao_arrow_1);
        ivArrowDown = view.findViewById(R.id.iv_yao_arrow_2);
        final LinearLayout[] parentLayout = new LinearLayout[]{layoutGroup1,layoutGroup2,layoutGroup3};
        int size = yaoList.size();
        for (int i=0;i<size;i++){
            View yaoView;
            Yao yao = yaoList.get(i);
            // Only YIN_YANG_0 counts as yin; every other value draws a solid line.
            if (yao.getYinYang().equals(YinYang.YIN_YANG_0)){
                // Inflated without a parent, so the line is attached only when it is added to its
                // row container below.
                yaoView = layoutInflater.inflate(R.layout.layout_yao_yin,null);
                yaoView.findViewById(R.id.v_item_1).setBackgroundColor(color);
                yaoView.findViewById(R.id.v_item_2).setBackgroundColor(color);
            }  else {
                yaoView = layoutInflater.inflate(R.layout.layout_yao_yang,null);
                yaoView.findViewById(R.id.v_item_1).setBackgroundColor(color);
            }
            parentLayout[i].addView(yaoView);
        }
        layoutGroup11 = view.findViewById(R.id.layout_yao_group_11);
        layoutGroup12 = view.findViewById(R.id.layout_yao_group_12);
        layoutGroup13 = view.findViewById(R.id.layout_yao_group_13);
        groupDown = new LinearLayout[]{layoutGroup11,layoutGroup12,layoutGroup13};
    }

    /**
     * res is a drawable resource id set as the image's background, not its source.
     */
    public void setArrowUp(int res){
        ivArrowUp.setBackgroundResource(res);
    }

    public void setArrowDown(int res){
        ivArrowDown.setBackgroundResource(res);
    }

    /**
     * Applies the constructor's yin/yang rule to the lower containers. Views are added without
     * clearing, so a second call stacks another set of lines.
     */
    public void setDown(List<Yao> yaoList, int color){
        int size = yaoList.size();
        for (int i=0;i<size;i++){
            Yao yao = yaoList.get(i);
            View yaoView;
            if (yao.getYinYang().equals(YinYang.YIN_YANG_0)){
                yaoView = layoutInflater.inflate(R.layout.layout_yao_yin,null);
                yaoView.findViewById(R.id.v_item_1).setBackgroundColor(color);
                yaoView.findViewById(R.id.v_item_2).setBackgroundColor(color);
            }  else {
                yaoView = layoutInflater.inflate(R.layout.layout_yao_yang,null);
                yaoView.findViewById(R.id.v_item_1).setBackgroundColor(color);
            }
            groupDown[i].addView(yaoView);
        }
    }

    /**
     * Collapses the lower rows entirely (GONE takes no layout space), whether or not setDown was
     * called.
     */
    public void hideDown(){
        for (LinearLayout linearLayout:groupDown){
            linearLayout.setVisibility(View.GONE);
        }
    }

}
