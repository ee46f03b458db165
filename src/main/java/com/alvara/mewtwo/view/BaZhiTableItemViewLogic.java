/*
 * Fills ten text views of a table row with the display names and text colours of the first ten
 * items in the given list, once, inside the constructor.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.BaZhiTableItem;

import java.util.ArrayList;
import java.util.List;

public class BaZhiTableItemViewLogic {
    private Context context;
    private View vContainer;
    private List<BaZhiTableItem> cell;

    public BaZhiTableItemViewLogic(Context context, View vContainer, List<BaZhiTableItem> cell) {
        this.context = context;
        this.vContainer = vContainer;
        this.cell = cell;

        List<TextView> listTitle=new ArrayList<>();
        listTitle.add((TextView)vContainer.findViewById(R.id.tv_value_1));
        listTitle.add((TextView)vContainer.findViewById(R.id.tv_value_2));
        listTitle.add((TextView)vContainer.findViewById(R.id.tv_value_3));
        listTitle.add((TextView)vContainer.findViewById(R.id.tv_value_4));
        listTitle.add((TextView)vContainer.findViewById(R.id.tv_value_5));
        listTitle.add((TextView)vContainer.findViewById(R.id.tv_value_6));
        listTitle.add((TextView)vContainer.findViewById(R.id.tv_value_7));
        listTitle.add((TextView)vContainer.findViewById(R.id.tv_value_8));
        listTitle.add((TextView)vContainer.findViewById(R.id.tv_value_9));
        listTitle.add((TextView)vContainer.findViewById(R.id.tv_value_10));

        // View i shows item i; the list must hold at least ten items, and each text colour must be
        // a string Color.parseColor accepts, such as #ff3000, or the constructor throws.
        for (int i =0;i<10;i++) {
            listTitle.get(i).setText(cell.get(i).getDisplayName());
            listTitle.get(i).setTextColor(Color.parseColor(cell.get(i).getTextColor()));
        }

    }
}
