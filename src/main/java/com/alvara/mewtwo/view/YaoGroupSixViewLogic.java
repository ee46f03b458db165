/*
 * Builds the six-row line display for one YaoDivination and later recolours it. The constructor
 * inflates one line view per yao into the six row containers and keeps each row's colourable bars
 * in listItem by yao index. color() and changeBackground() reach rows through that same index, so
 * they work only after construction and only for indices the yao list filled.
 */
package com.alvara.mewtwo.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.core.bean.Yao;
import com.alvara.mewtwo.core.bean.YaoDivination;
import com.alvara.mewtwo.core.bean.YinYang;

import java.util.ArrayList;
import java.util.List;

public class YaoGroupSixViewLogic {

    private View view;

    private LayoutInflater layoutInflater;

    private YaoDivination divination;

    private LinearLayout layoutGroup1, layoutGroup2, layoutGroup3, layoutGroup4, layoutGroup5, layoutGroup6;

    /**
     * One entry per yao, in yao-list order: two bars for a YIN_YANG_0 yao, one bar for any other.
     */
    private List<List<View>> listItem = new ArrayList<>();

    public YaoGroupSixViewLogic(LayoutInflater layoutInflater, View view, YaoDivination divination) {

        this.layoutInflater = layoutInflater;

        this.view = view;

        this.divination = divination;

        layoutGroup1 = view.findViewById(R.id.layout_yao_group_1);

        layoutGroup2 = view.findViewById(R.id.layout_yao_group_2);

        layoutGroup3 = view.findViewById(R.id.layout_yao_group_3);

        layoutGroup4 = view.findViewById(R.id.layout_yao_group_4);

        layoutGroup5 = view.findViewById(R.id.layout_yao_group_5);

        layoutGroup6 = view.findViewById(R.id.layout_yao_group_6);

        // Yao i goes into container i, so a yao list longer than six throws
        // ArrayIndexOutOfBoundsException here.
        LinearLayout[] layoutGroups = {layoutGroup1, layoutGroup2, layoutGroup3, layoutGroup4, layoutGroup5, layoutGroup6};

        for (int i = 0, length = divination.getYaoList().size(); i < length; i++) {

            Yao yao = divination.getYaoList().get(i);

            View viewYaoGroup;

            List<View> list = new ArrayList<>();

            if (yao.getYinYang().equals(YinYang.YIN_YANG_0)) {

                // Inflated with no parent, so the layout's own root layout attributes are dropped
                // and addView below applies default parameters.
                viewYaoGroup = layoutInflater.inflate(R.layout.layout_yao_yin, null);

                list.add(viewYaoGroup.findViewById(R.id.v_item_1));

                list.add(viewYaoGroup.findViewById(R.id.v_item_2));
            } else {

                viewYaoGroup = layoutInflater.inflate(R.layout.layout_yao_yang, null);

                list.add(viewYaoGroup.findViewById(R.id.v_item_1));
            }

            listItem.add(list);

            layoutGroups[i].addView(viewYaoGroup);
        }
    }

    public void color() {

        int[] colors = divination.getColors();

        // Colour i goes to every bar of row i; a colours array longer than the yao list throws
        // IndexOutOfBoundsException from listItem.get.
        for (int i = 0, length = colors.length; i < length; i++) {

            int color = colors[i];

            List<View> list = listItem.get(i);

            for (View view : list) {

                view.setBackgroundColor(color);
            }
        }
    }

    /**
     * Selecting swaps each bar of row i to the framed drawable; deselecting paints it plain black,
     * replacing any colour set by color().
     */
    public void changeBackground(int i, boolean select) {

        List<View> list = listItem.get(i);

        for (View view : list) {

            if(select) {

                view.setBackgroundResource(R.drawable.bg_white_frame);
            } else {

                view.setBackgroundColor(Color.BLACK);
            }
        }
    }
}
