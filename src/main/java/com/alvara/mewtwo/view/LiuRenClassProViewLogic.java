/*
 * Fills one combined ke and chuan view by resource id, with no configuration object. Star and
 * relation names are always the short forms, and ground background colouring always runs.
 * setColumnList must be called before addKeClass or addChuanClassGround, because both read column
 * 2's loop blank and the colouring reads the grounds of columns 0 to 3.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.LiuRenStar;
import com.alvara.mewtwo.core.bean.YaoRelation;

import java.util.List;

/**
 * 大六壬
 */
public class LiuRenClassProViewLogic {
    private Context context;
    private View view;

    private LayoutInflater layoutInflater;

    private List<Column> columnList;

    public LiuRenClassProViewLogic(Context context, View view) {
        this.context = context;
        this.view = view;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setColumnList(List<Column> columnList) {
        this.columnList = columnList;
    }

    /**
     * The text colour and the short name both come from the star, whatever the setting elsewhere.
     */
    public void addKeStarName(int resId, LiuRenStar liuRenStar) {
        TextView textView = (TextView) view.findViewById(resId);
        textView.setTextColor(liuRenStar.getColor());
        textView.setText(liuRenStar.getShortName());
    }

    //res 课地支, resFrame 课框
    public void addKeClass(int resId, String classStr, int resFrame) {
        TextView textView = (TextView) view.findViewById(resId);
        textView.setText(classStr);

        String s = columnList.get(2).getLoopBlank();//旬空
        final String str1 = s.substring(0, 1);
        final String str2 = s.substring(1, 2);

        //背景框的颜色
        if(resFrame != 0){
            if(classStr.equals(str1) || classStr.equals(str2)){
                view.findViewById(resFrame).setBackgroundResource(R.drawable.bg_red_frame_board);
            }
        }

        //背景底颜色
        groundBackgroundColor(textView);
    }

    /**
     * resFrame is used with no zero check here, so it must resolve in `view` whenever classStr
     * matches the loop blank.
     */
    public void addChuanClassGround(int resId, String classStr, int resFrame) {
        TextView textView = (TextView) view.findViewById(resId);
        textView.setText(classStr);

        String s = columnList.get(2).getLoopBlank();//旬空
        final String str1 = s.substring(0, 1);
        final String str2 = s.substring(1, 2);

        //背景框的颜色
        if(classStr.equals(str1) || classStr.equals(str2)){
            view.findViewById(resFrame).setBackgroundResource(R.drawable.bg_red_frame_board);
        }

        //背景底颜色
        groundBackgroundColor(textView);

    }

    public void addChuanSky(int resId, String classStr) {
        TextView textView = (TextView) view.findViewById(resId);
        textView.setText(classStr);
    }

    /**
     * Always shows the relation's getSortName.
     */
    public void addChuanRelation(int resId, YaoRelation yaoRelation) {
        TextView textView = (TextView) view.findViewById(resId);
        textView.setText(yaoRelation.getSortName());
    }

    public void addChuanStarName(int resId, LiuRenStar liuRenStar) {
        TextView textView = (TextView) view.findViewById(resId);
        textView.setTextColor(liuRenStar.getColor());
        textView.setText(liuRenStar.getShortName());
    }

    //背景底颜色
    private void groundBackgroundColor(TextView textView) {
        final int[] resIds = new int[] {R.drawable.bg_yao_year_color, R.drawable.bg_yao_month_color,
                R.drawable.bg_yao_day_color, R.drawable.bg_yao_hour_color};

        String groundStr = textView.getText().toString();
        String year = columnList.get(0).getGround().getDisplayName();
        String month = columnList.get(1).getGround().getDisplayName();
        String day = columnList.get(2).getGround().getDisplayName();
        String hour = columnList.get(3).getGround().getDisplayName();
        if (year.equals(groundStr)) {
            textView.setBackgroundResource(resIds[0]);
        }
        if (month.equals(groundStr)) {
            textView.setBackgroundResource(resIds[1]);
        }
        if (day.equals(groundStr)) {
            textView.setBackgroundResource(resIds[2]);
        }
        if (hour.equals(groundStr)) {
            textView.setBackgroundResource(resIds[3]);
        }
    }

}
