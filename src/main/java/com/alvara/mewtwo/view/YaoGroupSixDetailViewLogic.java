/*
 * Draws a divination's yao as a stack of bar views and colors or marks them afterwards. The
 * constructor inflates a yin layout with two segments or a yang layout with one for each yao, adds
 * it to the group container with the same index, and stores the segment views per yao in listItem.
 * color, changeBackground and setDongList address yao by that same 0-based index. setYongTi fills
 * two tag labels with 用 or 体.
 */
package com.alvara.mewtwo.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.core.bean.Yao;
import com.alvara.mewtwo.core.bean.YaoDivination;
import com.alvara.mewtwo.core.bean.YinYang;

import java.util.ArrayList;
import java.util.List;

public class YaoGroupSixDetailViewLogic {

    private View view;

    private YaoDivination divination;

    private LayoutInflater layoutInflater;

    private LinearLayout layoutGroup1;
    private LinearLayout layoutGroup2;
    private LinearLayout layoutGroup3;
    private LinearLayout layoutGroup4;
    private LinearLayout layoutGroup5;
    private LinearLayout layoutGroup6;

    /**
     * Entry i holds the segment views of yao i: two for yin, one for yang.
     */
    private List<List<View>> listItem = new ArrayList<>();

    private TextView tvTagUp;
    private TextView tvTagDown;

    public YaoGroupSixDetailViewLogic(LayoutInflater layoutInflater, View top, YaoDivination divination) {
        this.layoutInflater = layoutInflater;
        this.view = top;
        this.divination = divination;

        layoutGroup1 = (LinearLayout)top.findViewById(R.id.layout_yao_group_1);
        layoutGroup2 = (LinearLayout)top.findViewById(R.id.layout_yao_group_2);
        layoutGroup3 = (LinearLayout)top.findViewById(R.id.layout_yao_group_3);
        layoutGroup4 = (LinearLayout)top.findViewById(R.id.layout_yao_group_4);
        layoutGroup5 = (LinearLayout)top.findViewById(R.id.layout_yao_group_5);
        layoutGroup6 = (LinearLayout)top.findViewById(R.id.layout_yao_group_6);

        tvTagUp = (TextView)top.findViewById(R.id.tv_yao_tag_2);
        tvTagDown = (TextView)top.findViewById(R.id.tv_yao_tag_5);

        LinearLayout[] layouts = new LinearLayout[]{
            layoutGroup1,
            layoutGroup2,
            layoutGroup3,
            layoutGroup4,
            layoutGroup5,
            layoutGroup6
        };

        // Yao i goes into layouts[i], so the list may hold at most six yao.
        for (int i = 0, size = divination.getYaoList().size(); i < size; ++i) {
            Yao yao = divination.getYaoList().get(i);
            List<View> itemList = new ArrayList<>();
            View item = null;
            if (yao.getYinYang().equals(YinYang.YIN_YANG_0)) {
                item = layoutInflater.inflate(R.layout.layout_yao_yin, null);
                itemList.add(item.findViewById(R.id.v_item_1));
                itemList.add(item.findViewById(R.id.v_item_2));
            } else {
                item = layoutInflater.inflate(R.layout.layout_yao_yang, null);
                itemList.add(item.findViewById(R.id.v_item_1));
            }
            listItem.add(itemList);
            layouts[i].addView(item);
        }
    }

    /**
     * colors[i] paints every segment of yao i; there must be no more colors than yao.
     */
    public void color() {
        int[] colors = divination.getColors();
        for (int i = 0, l = colors.length; i < l; ++i) {
            int c = colors[i];
            for (View v : listItem.get(i)) {
                v.setBackgroundColor(c);
            }
        }
    }

    /**
     * true gives the segments of that yao the white frame drawable, false gives solid black;
     * either replaces any color set by color().
     */
    public void changeBackground(int index, boolean change) {
        for (View v : listItem.get(index)) {
            if (change) {
                v.setBackgroundResource(R.drawable.bg_white_frame);
            } else {
                v.setBackgroundColor(Color.BLACK);
            }
        }
    }

    /**
     * true gives 用 and false gives 体, separately for the upper and lower tag.
     */
    public void setYongTi(boolean up, boolean down) {
        tvTagUp.setText(up ? "用" : "体");
        tvTagDown.setText(down ? "用" : "体");
    }

    /**
     * Each index, 0 to 5, picks both a character of the divination code and one of the six icon
     * views. A "1" at that position shows icon_o_hei, anything else icon_x_hei; e.g. index 2 with
     * code "101100" reads "1". Icons for indexes not in the list are left as they were.
     */
    public void setDongList(List<Integer> yaoIndexList) {
        String code = divination.getCode();
        ImageView[] imageViews = {
                (ImageView)view.findViewById(R.id.iv_yao_icon_1),
                (ImageView)view.findViewById(R.id.iv_yao_icon_2),
                (ImageView)view.findViewById(R.id.iv_yao_icon_3),
                (ImageView)view.findViewById(R.id.iv_yao_icon_4),
                (ImageView)view.findViewById(R.id.iv_yao_icon_5),
                (ImageView)view.findViewById(R.id.iv_yao_icon_6)
        };

        for (int index : yaoIndexList) {
            if (code.substring(index, index+1).equals("1")) {
                imageViews[index].setBackgroundResource(R.mipmap.icon_o_hei);
            } else {
                imageViews[index].setBackgroundResource(R.mipmap.icon_x_hei);
            }

            imageViews[index].setVisibility(View.VISIBLE);
        }
    }
}
