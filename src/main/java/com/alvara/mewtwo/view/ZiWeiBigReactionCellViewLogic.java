/*
 * Builds an enlarged copy of one chart cell by reading texts, visibility flags and star rows from
 * a ZiWeiCellViewLogicInterface source and writing them into the views found in the given pan
 * layout. All of the work runs in the constructor. It fills the header text views first, then
 * rebuilds each source star row through layoutStar as a vertical column of six text views. It
 * places those columns left to right inside layoutContainer and sets the background last. The
 * lastX field serves as the horizontal cursor for placing columns, so it changes as the
 * constructor runs.
 */
package com.alvara.mewtwo.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;

public class ZiWeiBigReactionCellViewLogic {
/**
 * Both start at 5 px; lastY stays the top offset of every star column, while lastX is also the
 * side margin and grows by one column width per star added.
 */
private float lastY=5;
private float lastX=5;
private int starNormalWidth=0;
private View pan;
private TextView tvTemple1;
private TextView tvTemple2;
private TextView tvGround;
private TextView tvSky;
private TextView tvDuration;
public RelativeLayout layoutContainer;
private TextView tvXian;
private TextView tvAge;
private TextView tvZhan;
private TextView tvShenGong;
private TextView tvLaiYin;
private int cellValidWidth;
private ZiWeiReactionCellViewLogic viewLogic;
private int cellWidth,cellHeight;
/**
 * The first temple's display name must hold at least two characters, or the substring calls below
 * throw StringIndexOutOfBoundsException.
 */
public ZiWeiBigReactionCellViewLogic(View pan,ZiWeiCellViewLogicInterface zwcvli,int cellWidth,int cellHeight) {
	this.pan=pan;
	this.cellWidth=cellWidth;
	this.cellHeight=cellHeight;
	layoutContainer=(RelativeLayout)pan.findViewById(R.id.layout_container);
	tvTemple1=(TextView)pan.findViewById(R.id.tv_zw_temple1);
	tvTemple2=(TextView)pan.findViewById(R.id.tv_zw_temple2);
	tvGround=(TextView)pan.findViewById(R.id.tv_zw_ground);
	tvSky=(TextView)pan.findViewById(R.id.tv_zw_sky);
	tvDuration=(TextView)pan.findViewById(R.id.tv_zw_duration);
	tvXian=(TextView)pan.findViewById(R.id.tv_zw_xian);
	tvAge=(TextView)pan.findViewById(R.id.tv_zw_age);
	tvZhan=(TextView)pan.findViewById(R.id.tv_zw_zhan);
	tvShenGong=(TextView)pan.findViewById(R.id.tv_shengong);
	tvLaiYin=(TextView)pan.findViewById(R.id.tv_laiyin);
	// Visibility is only ever switched on here, never off, so these two views keep whatever
	// default the layout gives them when the source view is not visible.
	if(zwcvli.getTvShenGong().getVisibility()==View.VISIBLE)
		tvShenGong.setVisibility(View.VISIBLE);
	if(zwcvli.getTvLaiYin().getVisibility()==View.VISIBLE)
		tvLaiYin.setVisibility(View.VISIBLE);

	// The name is split one character per view, so the two characters can be shown stacked in
	// separate views.
	tvTemple1.setText(((ZiWeiTemple)zwcvli.getCell().getTemples().get(0)).getDisplayName().substring(0, 1));
	tvTemple2.setText(((ZiWeiTemple)zwcvli.getCell().getTemples().get(0)).getDisplayName().substring(1, 2));
	tvGround.setText(zwcvli.getCell().getGround().getDisplayName());
	tvSky.setText(zwcvli.getCell().getSky().getDisplayName());
	// Gives a range such as "12~21", built from the cell's start and end ages.
	tvDuration.setText(""+zwcvli.getCell().getAgeStart()+"~"+zwcvli.getCell().getAgeEnd());

	tvXian.setText(zwcvli.getTvXian().getText().toString());
	tvAge.setText(zwcvli.getTvAge().getText().toString());

	// With cellWidth 200 and the 5 px margin on each side, cellValidWidth is 190 and the default
	// column width is 190/8 = 23.
	cellValidWidth=cellWidth-((int)lastX*2);
	starNormalWidth=cellValidWidth/8;
	int starNumber=zwcvli.starNumber();
	// With 10 stars, 23*10 = 230 exceeds 190, so the width shrinks to 190/10 = 19 and every column
	// still fits; with zero stars the check is false and no division by zero happens.
	if(starNormalWidth*starNumber>cellValidWidth){
		starNormalWidth=cellValidWidth/starNumber;
	}
	for(int i=0;i<starNumber;i++){
		RelativeLayout layout=zwcvli.getListStars().get(i);
		// Each source star row is expected to have at least six children, in this order: three
		// text views, then the three relation markers.
		String text1=((TextView)layout.getChildAt(0)).getText().toString();
		String text2=((TextView)layout.getChildAt(1)).getText().toString();
		String text3=((TextView)layout.getChildAt(2)).getText().toString();
		TextView luTv=(TextView)layout.getChildAt(0);//让星显示为luTv一样
		TextView luRelationTV=(TextView)layout.getChildAt(3);
		TextView quanRelationTV=(TextView)layout.getChildAt(4);
		TextView keRelationTV=(TextView)layout.getChildAt(5);
		// Joining the first two texts gives the two-character name that layoutStar splits across
		// two stacked views.
		RelativeLayout layout1=layoutStar(starNormalWidth,text1+text2,text3,luTv,luRelationTV,quanRelationTV,keRelationTV);
		layout1.setX(lastX);
		layout1.setY(lastY);
		layoutContainer.addView(layout1);
		lastX=lastX+starNormalWidth;
	}
	tvZhan.setText(zwcvli.getTvZan().getText().toString());
	// Any of the values 1 to 4 replaces the white background with the same grey fill and a 1 px
	// black border; any other value leaves it white.
	int color=zwcvli.getCellBackgroundColor();
	layoutContainer.setBackgroundColor(Color.WHITE);
	if(color==1){
		GradientDrawable mGroup = new GradientDrawable();
		mGroup.setColor(Color.parseColor("#efefef"));
		mGroup.setStroke(1, Color.parseColor("#000000"));
		layoutContainer.setBackground(mGroup);

	}
	if(color==2){
		GradientDrawable mGroup = new GradientDrawable();
		mGroup.setColor(Color.parseColor("#efefef"));
		mGroup.setStroke(1, Color.parseColor("#000000"));
		layoutContainer.setBackground(mGroup);
	}
	if(color==3){
		GradientDrawable mGroup = new GradientDrawable();
		mGroup.setColor(Color.parseColor("#efefef"));
		mGroup.setStroke(1, Color.parseColor("#000000"));
		layoutContainer.setBackground(mGroup);
	}
	if(color==4){
		GradientDrawable mGroup = new GradientDrawable();
		mGroup.setColor(Color.parseColor("#efefef"));
		mGroup.setStroke(1, Color.parseColor("#000000"));
		layoutContainer.setBackground(mGroup);
	}
}
/**
 * Builds a new instance on every call, and nothing is cached.
 */
public static ZiWeiBigReactionCellViewLogic shared(View pan,ZiWeiCellViewLogicInterface zwcvli,int cellWidth,int cellHeight){
	ZiWeiBigReactionCellViewLogic ziWeiCellViewLogic=new ZiWeiBigReactionCellViewLogic(pan,zwcvli,cellWidth,cellHeight);
	return ziWeiCellViewLogic;
}
	/**
	 * Builds one star column whose children sit at fixed y offsets, added at indexes 0 to 5 in the
	 * same order as the source row. Each relation marker copies its text and visibility from the
	 * matching source view. starName must have at least two characters.
	 */
	private RelativeLayout layoutStar(int width, String starName, String age,
									  TextView luTv,TextView luRelationTV,TextView quanRelationTV,TextView keRelationTV){
		RelativeLayout layout = new RelativeLayout(pan.getContext());
		layout.setTag(starName);
		TextView tv2 = new TextView(pan.getContext());
		tv2.setTag("tx1");
		tv2.setText(starName.substring(0, 1));
		// Text size in pixels equals the column width, so each glyph fills its square cell.
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, width);
		tv2.setTextColor(luTv.getCurrentTextColor());
		tv2.setBackground(luTv.getBackground());
		tv2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		tv2.setX(0);
		tv2.setY(0);
		layout.addView(tv2,0,new LinearLayout.LayoutParams(width, width+10));
		// This local value shadows the field and tracks the next free y offset within the column,
		// starting at 0.
		float lastY=0+width+10;

		TextView tv3 = new TextView(pan.getContext());
		tv3.setTag("tx2");
		tv3.setText(starName.substring(1, 2));
		tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, width);
		tv3.setTextColor(luTv.getCurrentTextColor());
		tv3.setBackground(luTv.getBackground());
		tv3.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		tv3.setX(0);
		tv3.setY(lastY);
		layout.addView(tv3,1,new LinearLayout.LayoutParams(width, width+10));
		lastY=lastY+width+10;

		TextView tv4 = new TextView(pan.getContext());
		tv4.setTag("tx3");
		tv4.setText("");
		tv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, width-2);
		tv4.setTextColor(Color.GRAY);
		tv4.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		tv4.setX(0);
		tv4.setY(lastY);
		// With a null or empty age, the third view stays blank but keeps its height, so the
		// markers below it do not shift.
		if(age!=null&&!age.isEmpty()) {
			tv4.setText(age);
		}
		layout.addView(tv4,2,new LinearLayout.LayoutParams(width, width+10));
		lastY=lastY+width+10;


		TextView luRelactionTV=new TextView(pan.getContext());
		luRelactionTV.setTag("tx4");
		luRelactionTV.setBackgroundColor(Color.parseColor("#f45a58"));
		luRelactionTV.setText("禄");
		luRelactionTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, width-5);
		luRelactionTV.setTextColor(Color.WHITE);
		luRelactionTV.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		luRelactionTV.setX(0);
		luRelactionTV.setY(lastY);
		// Markers start hidden but still take up space, so the three marker rows stay aligned
		// across columns.
		luRelactionTV.setVisibility(View.INVISIBLE);
		if(luRelationTV.getVisibility()==View.VISIBLE) {
			luRelactionTV.setText(luRelationTV.getText().toString());
			luRelactionTV.setVisibility(View.VISIBLE);
		}
		layout.addView(luRelactionTV,3,new LinearLayout.LayoutParams(width, width+5));
		// The offset step is 8 while the view height is width+5, which leaves a 3 px gap between
		// markers.
		lastY=lastY+width+8;

		TextView quanRelactionTV=new TextView(pan.getContext());
		quanRelactionTV.setTag("tx5");
		quanRelactionTV.setBackgroundColor(Color.parseColor("#3b9033"));
		quanRelactionTV.setText("权");
		quanRelactionTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, width-5);
		quanRelactionTV.setTextColor(Color.WHITE);
		quanRelactionTV.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		quanRelactionTV.setX(0);
		quanRelactionTV.setY(lastY);
		quanRelactionTV.setVisibility(View.INVISIBLE);
		if(quanRelationTV.getVisibility()==View.VISIBLE) {
			quanRelactionTV.setText(quanRelationTV.getText().toString());
			quanRelactionTV.setVisibility(View.VISIBLE);
		}
		layout.addView(quanRelactionTV,4,new LinearLayout.LayoutParams(width, width+5));
		lastY=lastY+width+8;

		TextView keRelatioTV=new TextView(pan.getContext());
		keRelatioTV.setTag("tx6");
		keRelatioTV.setBackgroundColor(Color.parseColor("#1889e9"));
		keRelatioTV.setText("科");
		keRelatioTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, width-5);
		keRelatioTV.setTextColor(Color.WHITE);
		keRelatioTV.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		keRelatioTV.setX(0);
		keRelatioTV.setY(lastY);
		keRelatioTV.setVisibility(View.INVISIBLE);
		if(keRelationTV.getVisibility()==View.VISIBLE) {
			keRelatioTV.setText(keRelationTV.getText().toString());
			keRelatioTV.setVisibility(View.VISIBLE);
		}
		layout.addView(keRelatioTV,5,new LinearLayout.LayoutParams(width, width+5));
		lastY=lastY+width+8;


		// The total height is 3*(width+10) + 3*(width+8) = 6*width+54; with width 23 that is 192
		// px.
		layout.setLayoutParams(new LinearLayout.LayoutParams(width,(int)(lastY)));
		return layout;
	}
}
