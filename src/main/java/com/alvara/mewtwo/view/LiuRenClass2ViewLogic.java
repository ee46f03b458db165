/*
 * Fills the ke part (viewKe) and the chuan part (viewChuan) of a pan, looking up each target view
 * by resource id on every call. renPanConfigJson drives the display. Its is_double_string flag
 * picks full display names over short names, and its show_bg_color flag turns the ground
 * background colouring on or off. setColumnList must run before addKeClass or addChuanClassGround:
 * both read column 2's loop blank, and the colouring reads the grounds of columns 0 to 3.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.RenPanConfigJson;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.LiuRenStar;
import com.alvara.mewtwo.core.bean.YaoRelation;

import java.util.List;

/**
 * 大六壬传课经版
 */
public class LiuRenClass2ViewLogic {

    private Context context;
    private View viewKe;
    private View viewChuan;
    private RenPanConfigJson renPanConfigJson;

    private LayoutInflater layoutInflater;

    private List<Column> columnList;

    public LiuRenClass2ViewLogic(Context context, View viewKe, View viewChuan, RenPanConfigJson renPanConfigJson) {
        this.context = context;
        this.viewKe = viewKe;
        this.viewChuan = viewChuan;
        this.renPanConfigJson = renPanConfigJson;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setColumnList(List<Column> columnList) {
        this.columnList = columnList;
    }

    /**
     * The text colour always comes from the star; only the text itself depends on
     * is_double_string.
     */
    public void addKeStarName(int resId, LiuRenStar liuRenStar) {
        TextView textView = (TextView) viewKe.findViewById(resId);
        textView.setTextColor(liuRenStar.getColor());

        if(renPanConfigJson.isIs_double_string()){
            textView.setText(liuRenStar.getDisplayName());
        }else {
            textView.setText(liuRenStar.getShortName());
        }
    }

    //res 课地支, resFrame 课框
    public void addKeClass(int resId, String classStr, int resFrame) {
        TextView textView = (TextView) viewKe.findViewById(resId);
        textView.setText(classStr);

        // The loop blank must have at least two characters, and each one is compared on its own. A
        // frame is only ever set to red here, never reset.
        String s = columnList.get(2).getLoopBlank();//旬空
        String str1 = s.substring(0, 1);
        String str2 = s.substring(1, 2);

        //背景框的颜色
        if(resFrame != 0){
            if(classStr.equals(str1) || classStr.equals(str2)){
                viewKe.findViewById(resFrame).setBackgroundResource(R.drawable.bg_red_frame_board);
            }
        }

        //背景底颜色
        groundBackgroundColor(textView);
    }

    /**
     * Unlike addKeClass, resFrame is used without a zero check, so it must name a view in
     * viewChuan whenever classStr matches the loop blank.
     */
    public void addChuanClassGround(int resId, String classStr, int resFrame) {
        TextView textView = (TextView) viewChuan.findViewById(resId);
        textView.setText(classStr);

        String s = columnList.get(2).getLoopBlank();//旬空
        final String str1 = s.substring(0, 1);
        final String str2 = s.substring(1, 2);

        //背景框的颜色
        if(classStr.equals(str1) || classStr.equals(str2)){
            viewChuan.findViewById(resFrame).setBackgroundResource(R.drawable.bg_red_frame_board);
        }

        //背景底颜色
        groundBackgroundColor(textView);

    }

    public void addChuanSky(int resId, String classStr) {
        TextView textView = (TextView) viewChuan.findViewById(resId);
        textView.setText(classStr);
    }

    /**
     * In short mode the relation's getSortName is shown.
     */
    public void addChuanRelation(int resId, YaoRelation yaoRelation) {
        TextView textView = (TextView) viewChuan.findViewById(resId);
        if(renPanConfigJson.isIs_double_string()){
            textView.setText(yaoRelation.getDisplayName());
        }else {
            textView.setText(yaoRelation.getSortName());
        }

    }

    public void addChuanStarName(int resId, LiuRenStar liuRenStar) {
        TextView textView = (TextView) viewChuan.findViewById(resId);
        textView.setTextColor(liuRenStar.getColor());
        if(renPanConfigJson.isIs_double_string()){
            textView.setText(liuRenStar.getDisplayName());
        }else {
            textView.setText(liuRenStar.getShortName());
        }

    }

    //背景底颜色
    private void groundBackgroundColor(TextView textView) {
        if(!renPanConfigJson.isShow_bg_color()){
            return;
        }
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
