/*
 * Fills the chuan and ke area of a single view by resource id. The star, sky and relation methods
 * set text and, where given, a fixed frame background. addClass inflates a small ground group,
 * adds it as a 40dp square to a LinearLayout, and fills it. When given a LiuRenIconViewLogic from
 * a pan cell, addClass mirrors that cell's ground background and visible icon slots, so the class
 * ground looks like the matching cell on the pan.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.core.bean.YaoIcon;
import com.zendanex.blastoise.utils.DensityUtil;

public class LiuRenClassViewLogic {

    private Context context;
    private View view;

    private LayoutInflater layoutInflater;

    public LiuRenClassViewLogic(Context context, View view) {
        this.context = context;
        this.view = view;
        this.layoutInflater = LayoutInflater.from(context);
    }

    //传课星名背景
    public void addStarName(int resId, String classStr) {
        TextView textView = (TextView) view.findViewById(resId);
        textView.setText(classStr);
        textView.setBackgroundResource(R.drawable.bg_fbe0a9_frame);
    }
    //传课星名2背景
    public void addStarName2(int resId, String classStr) {
        TextView textView = (TextView) view.findViewById(resId);
        textView.setText(classStr);
        textView.setBackgroundResource(R.drawable.bg_aafafb_frame);
    }

    //传课天干
    public void addSky(int resId, String classStr) {
        TextView textView = (TextView) view.findViewById(resId);
        textView.setText(classStr);
    }

    //传课六亲
    public void addRelation(int resId, String classStr) {
        TextView textView = (TextView) view.findViewById(resId);
        textView.setText(classStr);
        textView.setBackgroundResource(R.drawable.bg_fcabaa_frame);
    }

    //传课地支与底板
    public void addClass(int resId, String classStr, LiuRenIconViewLogic liuRenIconViewLogic) {
        LinearLayout linearLayout = (LinearLayout) view.findViewById(resId);
        // Inflated without a parent; its size comes from the layout params passed to addView
        // below.
        View viewContainer = layoutInflater.inflate(R.layout.layout_liuren_ground_group, null);

        TextView tvGround = (TextView) viewContainer.findViewById(R.id.tv_ren_ground);
        tvGround.setText(classStr);
        // Only the layout_class_1b container gets red bold text, elevation and a grey fill. When
        // an icon helper is given, the background copied below replaces that grey fill, even with
        // null when the pan ground has no background.
        if(resId == R.id.layout_class_1b){
            tvGround.setTextColor(Color.parseColor("#FFFF0300"));
            tvGround.setElevation(10f);
            tvGround.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvGround.setBackgroundColor(Color.parseColor("#dddcdc"));

        }
        // Applied after the highlight branch, so every ground, highlighted or not, uses 21sp.
        tvGround.setTextSize(21f);

        TextView tvIconMid1 = (TextView) viewContainer.findViewById(R.id.tv_ren_icon_mid_1);
        TextView tvIconLeft2 = (TextView) viewContainer.findViewById(R.id.tv_ren_icon_left_2);
        TextView tvIconMid3 = (TextView) viewContainer.findViewById(R.id.tv_ren_icon_mid_3);

        TextView[] tvIconLeft = new TextView[] {
                (TextView) viewContainer.findViewById(R.id.tv_ren_icon_left_1),
                (TextView) viewContainer.findViewById(R.id.tv_ren_icon_left_3)};

        TextView[] tvIconRight = new TextView[] {
                (TextView) viewContainer.findViewById(R.id.tv_ren_icon_right_1),
                (TextView) viewContainer.findViewById(R.id.tv_ren_icon_right_3)};

        // Every group is a fixed square, 40 by 40 as converted by DensityUtil.dip2px.
        linearLayout.addView(viewContainer, new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 40f), DensityUtil.dip2px(context, 40f)));

        if(liuRenIconViewLogic != null){
            // Takes a copy of the pan cell's ground background, so both show the same colour.
            Drawable groundBg = liuRenIconViewLogic.getTvGround().getBackground();
            tvGround.setBackground(groundBg == null || groundBg.getConstantState() == null
                    ? groundBg : groundBg.getConstantState().newDrawable().mutate());
            //设置星年、月将、本命
            //星年
            if(liuRenIconViewLogic.getTvIconXingNian().getVisibility() == View.VISIBLE){
                YaoIcon xingNian = YaoIcon.YAO_ICON_XINGNIAN;
                tvIconMid1.setVisibility(View.VISIBLE);
                tvIconMid1.setText(xingNian.getDisplayName());
                tvIconMid1.setTextColor(xingNian.getFontColor());
                tvIconMid1.setBackgroundResource(xingNian.getBackgroundColor());
            }
            //月将
            if(liuRenIconViewLogic.getTvIconJiang().getVisibility() == View.VISIBLE){
                YaoIcon yuejiang = YaoIcon.YAO_ICON_YUEJIANG;
                tvIconLeft2.setVisibility(View.VISIBLE);
                tvIconLeft2.setText(yuejiang.getDisplayName());
                tvIconLeft2.setTextColor(yuejiang.getFontColor());
                tvIconLeft2.setBackgroundResource(yuejiang.getBackgroundColor());
            }
            //本命
            if(liuRenIconViewLogic.getTvIconMing().getVisibility() == View.VISIBLE){
                YaoIcon benMing = YaoIcon.YAO_ICON_BENMING;
                tvIconMid3.setVisibility(View.VISIBLE);
                tvIconMid3.setText(benMing.getDisplayName());
                tvIconMid3.setTextColor(benMing.getFontColor());
                tvIconMid3.setBackgroundResource(benMing.getBackgroundColor());
            }


            // At most two icons are shown per side, in slots 1 and 3. With three left icons, the
            // first two fill left_1 and left_3 and the third is dropped. With one icon, only
            // left_1 is filled. An empty list leaves both slots untouched.
            if(liuRenIconViewLogic.getLeftYaoIcons().size() != 0){
                if(liuRenIconViewLogic.getLeftYaoIcons().size() >= 2){
                    for(int i = 0; i < 2; i++){
                        YaoIcon tmpYaoIcon = liuRenIconViewLogic.getLeftYaoIcons().get(i);
                        tvIconLeft[i].setVisibility(View.VISIBLE);
                        tvIconLeft[i].setText(tmpYaoIcon.getDisplayName());
                        tvIconLeft[i].setTextColor(tmpYaoIcon.getFontColor());
                        tvIconLeft[i].setBackgroundResource(tmpYaoIcon.getBackgroundColor());
                    }
                }else {
                    for(int i = 0; i < liuRenIconViewLogic.getLeftYaoIcons().size(); i++){
                        YaoIcon tmpYaoIcon = liuRenIconViewLogic.getLeftYaoIcons().get(i);
                        tvIconLeft[i].setVisibility(View.VISIBLE);
                        tvIconLeft[i].setText(tmpYaoIcon.getDisplayName());
                        tvIconLeft[i].setTextColor(tmpYaoIcon.getFontColor());
                        tvIconLeft[i].setBackgroundResource(tmpYaoIcon.getBackgroundColor());
                    }
                }

            }

            // The right side follows the same rule as the left: the first two icons at most, in
            // list order.
            if(liuRenIconViewLogic.getRightYaoIcons().size() != 0){
                if(liuRenIconViewLogic.getRightYaoIcons().size() >= 2){
                    for(int i = 0; i < 2; i++){
                        YaoIcon tmpYaoIcon = liuRenIconViewLogic.getRightYaoIcons().get(i);
                        tvIconRight[i].setVisibility(View.VISIBLE);
                        tvIconRight[i].setText(tmpYaoIcon.getDisplayName());
                        tvIconRight[i].setTextColor(tmpYaoIcon.getFontColor());
                        tvIconRight[i].setBackgroundResource(tmpYaoIcon.getBackgroundColor());
                    }
                }else {
                    for(int i = 0; i < liuRenIconViewLogic.getRightYaoIcons().size(); i++){
                        YaoIcon tmpYaoIcon = liuRenIconViewLogic.getRightYaoIcons().get(i);
                        tvIconRight[i].setVisibility(View.VISIBLE);
                        tvIconRight[i].setText(tmpYaoIcon.getDisplayName());
                        tvIconRight[i].setTextColor(tmpYaoIcon.getFontColor());
                        tvIconRight[i].setBackgroundResource(tmpYaoIcon.getBackgroundColor());
                    }
                }
            }
        }
    }
}
