/*
 * Binds one chart cell's data to an inflated view and keeps that view in step as the chart
 * changes. The constructor looks up the child text views and fills in the cell's fixed labels.
 * general() then builds one vertical column per major and minor star, places the columns left to
 * right in layoutContainer and records them in listStars. The setFourReaction* methods walk that
 * list by star-name tag, restyle fixed child slots and fill reverse maps from reaction text to
 * star name, so general() has to run before them. addRunStar and clearRunStars keep the
 * running-star strip and its holder list in step.
 */
package com.alvara.mewtwo.view;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.common.Const_ZW;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiMajorStar;
import com.alvara.mewtwo.core.bean.ZiWeiMiniStar;
import com.alvara.mewtwo.core.bean.ZiWeiMinorStar;
import com.alvara.mewtwo.core.bean.ZiWeiStar;
import com.alvara.mewtwo.core.bean.ZiWeiStarEnergyLevel;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;
import com.alvara.mewtwo.view.vh.RunningStarViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 紫薇 一宫的显示数据元素
 * */
public class ZiWeiSimpleCellViewLogic implements ZiWeiCellViewLogicInterface{

    /**
     * Inflated view for this cell; every child view is looked up in it, and its context is used to
     * create the star and running-star views.
     */
    private View pan;
    private ZiWeiCell cell;

    // 当前宫位 总宽度(真实像素)
    private int cellWidth;

    /**
     * Kept only so getCellHeight can return it; no layout step here reads it.
     */
    private int cellHeight;

    // 星星的 总地占有的宽度  参考vaildWidth(要减掉L-R两侧的PAD 总宽度) 星星不要伸顶到顶部
    private int cellValidWidth;

    // 星的位移初始化数据 和最终数据
    // 首先采用尝试 按照尽量大的布局. 如果  V.width > star.width * N 采用正常渲染位置
    private int starNormalWidth = 0;
    /**
     * Start padding and running position for star columns. general() moves lastX right by one
     * column width per star and never resets it, so each call continues from where the last one
     * ended.
     */
    private float lastX = 5;
    private float lastY = 5;

    /**
     * Parent of the star columns built by general(); setBackgroundColor paints it.
     */
    public RelativeLayout layoutContainer;


    private TextView tvShenGong;
    private TextView tvTemple;
    private TextView tvGround;
    private TextView tvSky;

    private TextView tvPersist12;

    private TextView tvXian;
    private TextView tvNian;

    private TextView tvZan;
    private TextView tvCenterName;

    private TextView tvTS12;
    private TextView tvJQ12;
    private TextView tvSQ12;

    //运星列表

    private List<RunningStarViewHolder> runningStarViewHolderList= new ArrayList<>();

    /**
     * One column per major and minor star, in the order general() adds them. Each column is tagged
     * with its star name and holds its six children at fixed indexes 0 to 5, which the reaction
     * methods read through getChildAt.
     */
    private List<RelativeLayout> listStars = new ArrayList<>();


    // 当前宫的背景颜色类型  0默认颜色
    private int cellBackgroundColor = 0;

    /**
     * Reverse maps from reaction text to star name. Each stays null until its setter finds the
     * first matching star.
     */
    public Map<String, String> mapReactionBornYear = null;
    public Map<String, String> mapReactionBigLimit =null;
    public Map<String, String> mapReactionRunYear =null;
    public Map<String, String> mapReactionClick =null;
    /**
     * Click2 stores the star name, while Click, Click3 and Click4 store the temple name, the xian
     * text and the nian text for the same reaction key.
     */
    public Map<String, String> mapReactionClick2 =null;
    public Map<String, String> mapReactionClick3 =null;
    public Map<String, String> mapReactionClick4 =null;

    private TextView tvTempleRelation;
    private TextView tvMonthSky;

    private TextView tvSmallLimit;

    private TextView tvLaiYin;

    private LinearLayout layoutRunStars;

    /**
     * Example: with width 200, lastX is 5, so cellValidWidth is 200 - 10 = 190 and starNormalWidth
     * is 190 / 8 = 23 px per star column.
     */
    public ZiWeiSimpleCellViewLogic(View pan, ZiWeiCell cell, int width, int height) {
        this.pan = pan;
        this.cell = cell;
        this.cellWidth = width;
        this.cellHeight = height;
        // The cast applies to lastX before the multiply, so this subtracts 5 * 2 = 10 px of side
        // padding.
        this.cellValidWidth = cellWidth - (int)lastX*2;
        this.starNormalWidth = cellValidWidth / 8;

        // Every id must exist in pan's layout; a missing one leaves the field null and the first
        // setText on it throws.
        this.layoutContainer= (RelativeLayout)pan.findViewById(R.id.layout_container);

        tvShenGong = ( TextView)pan.findViewById( R.id.tv_shengong );
        tvTemple = ( TextView)pan.findViewById( R.id.tv_zw_temple );
        tvGround = ( TextView)pan.findViewById( R.id.tv_zw_ground );
        tvSky = ( TextView)pan.findViewById( R.id.tv_zw_sky );
        tvPersist12 = ( TextView)pan.findViewById( R.id.tv_zw_persis12 );
        tvXian = ( TextView)pan.findViewById( R.id.tv_zw_xian );
        tvNian = ( TextView)pan.findViewById( R.id.tv_zw_nian );
        tvZan = ( TextView)pan.findViewById( R.id.tv_zw_zan );
        tvCenterName = ( TextView)pan.findViewById( R.id.tv_center_name );
        tvTS12= ( TextView)pan.findViewById( R.id.tv_zw_ts12 );
        tvJQ12= ( TextView)pan.findViewById( R.id.tv_zw_jq12 );
        tvSQ12=( TextView)pan.findViewById( R.id.tv_zw_sq12 );
        tvTempleRelation=( TextView)pan.findViewById( R.id.tv_temple_relation );
        tvMonthSky=( TextView)pan.findViewById( R.id.tv_month_sky );
        tvSmallLimit =( TextView)pan.findViewById( R.id.tv_small_limit );
        tvLaiYin =( TextView)pan.findViewById( R.id.tv_laiyin );

        layoutRunStars= (LinearLayout)pan.findViewById(R.id.layout_run_stars);


        // 显示宫的宫位
        tvTemple.setText( ((ZiWeiTemple) cell.getTemples().get(0)).getDisplayName());

        // display cell dizhi
        tvGround.setText (cell.getGround().getDisplayName());
        // display cell tiangan
        tvSky.setText( cell.getSky().getDisplayName());
        // The ground, sky and persist12 labels are filled once here from the cell and are not
        // refreshed later.
        tvPersist12.setText( cell.getPersist12().getDisplayName());
        tvTS12.setText( cell.getPreDoctorStar().getDisplayName());
        // Fills the three twelve-star labels from the cell. The setters further down can overwrite
        // them with any text.
        runningStarLifeLocation();

        // The temple name always comes from index 0 of the cell's temples; the shengong marker
        // appears only when the cell carries exactly two temples.
        if ( cell.getTemples().size()==2)
            tvShenGong.setVisibility(View.VISIBLE);
        else
            tvShenGong.setVisibility(View.GONE);
    }

    /**
     * 隐藏小限位置
     * */
    public void hideSmallLimit()
    {
        // GONE frees the label's space in the layout, whereas the relation and month-sky labels
        // use INVISIBLE and keep theirs.
        tvSmallLimit.setVisibility(View.GONE);
    }


    public void showSmallLimit()
    {
        tvSmallLimit.setVisibility(View.VISIBLE);
    }


    /**
     * 隐藏来因
     * */
    public void hideLaiYin()
    {
        // GONE, like the small-limit label, so the layout closes the gap.
        tvLaiYin.setVisibility(View.GONE);
    }


    public void showLaiYin()
    {
        tvLaiYin.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏宫位关系
     * */
    public void hideTempleRelation()
    {
        tvTempleRelation.setText("");
        // Clears the text as well as hiding it, so a later show call must pass the text again.
        tvTempleRelation.setVisibility(View.INVISIBLE);
    }


    /**
     * 隐藏月干支
     * */
    public void hideMonthSky()
    {
        tvMonthSky.setText("");
        // Same pattern as the relation label: the text is emptied and the space is kept.
        tvMonthSky.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示宫位关系
     * */
    public void showTempleRelation(String relation) {
        tvTempleRelation.setText( relation);
        tvTempleRelation.setVisibility(View.VISIBLE);
    }

    /**
     * 显示月干支
     * */
    public void showMonthSky(String monthSky)
    {
        tvMonthSky.setText( monthSky );
        tvMonthSky.setVisibility(View.VISIBLE);
    }


    /**
     * 清空运星
     * */
    public void clearRunStars()
    {
        // Clears the views and the holder list together, so the holder list stays parallel to the
        // strip's children.
        layoutRunStars.removeAllViews();
        runningStarViewHolderList.clear();
    }

    /**
     * 增加运星
     * */
    public void addRunStar(ZiWeiStar runStar, String runYear,int color)
    {
        // Each entry is a 20 x 50 px box holding two 20 x 25 px labels stacked vertically: the
        // year text at y = 0 and the star text at y = 25.
        RelativeLayout layoutLine= new RelativeLayout(pan.getContext());

        TextView txt1 = new TextView(pan.getContext());
        txt1.setTag("xian_tv_1");
        txt1.setText( runYear);
        txt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
        txt1.setTextColor(color);
        // 0x11 is Gravity.CENTER, horizontal and vertical centring combined.
        txt1.setGravity(0x11);
        txt1.setX(0);
        txt1.setY(0);
        layoutLine.addView(txt1, new LinearLayout.LayoutParams(20, 25));


        // Star names in the list below are reduced to a single character so they fit the 20 px
        // wide box. Each check compares against a different full name, so at most one can match,
        // and any other name passes through unchanged.
        String starText = runStar.getDisplayName();
        if ( (starText.equals("天马")))
            starText = "马";

        // 禄存
        if ( (starText.equals("禄存")))
            starText = "禄";

        // 擎羊
        if ( (starText.equals("擎羊")))
            starText = "羊";

        // 陀罗
        if ( (starText.equals("陀罗")))
            starText = "陀";

        // 天魁
        if ( (starText.equals("天魁")))
            starText = "魁";

        // 天钺
        if ( (starText.equals("天钺")))
            starText = "钺";

        // 文曲
        if ( (starText.equals("文曲")))
            starText = "曲";

        // 文昌
        if ( (starText.equals("文昌")))
            starText = "昌";

        // 天喜
        if ( (starText.equals("天喜")))
            starText = "喜";
        // 红鸾
        if ( (starText.equals("红鸾")))
            starText = "鸾";


        TextView txt2 = new TextView(pan.getContext());
        txt2.setTag("xian_tv_2");
        txt2.setText( starText);
        txt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
        txt2.setTextColor(color);
        txt2.setGravity(0x11);
        txt2.setX(0);
        txt2.setY(25);
        layoutLine.addView(txt2, new LinearLayout.LayoutParams(20, 25));

        // Adds the entry to layoutRunStars at a fixed 20 x 50 px.
        ViewGroup.LayoutParams lineParam= new ViewGroup.LayoutParams( 20 , 50);
        layoutRunStars.addView( layoutLine, lineParam);

        // The holder title is the year text followed directly by the star text, with no separator.
        RunningStarViewHolder h = new RunningStarViewHolder();
        // 小限-龙德
        h.setTitle(txt1.getText().toString() + txt2.getText().toString());
        h.setColor( color );

        // Holders are appended in the same order as the entries, so index i in this list matches
        // child i of layoutRunStars.
        runningStarViewHolderList.add( h);
    }


    /**
     * 显示将前、岁前、博士十二星
     * */
    public void runningStarLifeLocation()
    {
        // Reads the general, age and doctor twelve-star names from the cell into their labels.
        tvJQ12.setText( cell.getPreGeneralStar().getDisplayName());
        tvSQ12.setText( cell.getPreAgeStar().getDisplayName());
        tvTS12.setText( cell.getPreDoctorStar().getDisplayName());
    }


    /**
     * These three setters change only the label text, not the cell, so a later
     * runningStarLifeLocation call restores the cell's values.
     */
    public void setPreGeneralStar(String v)
    {
        tvJQ12.setText( v );
    }

    public void setPreAgeStar(String v)
    {
        tvSQ12.setText( v );
    }

    public void setTS12Star(String v)
    {
        tvTS12.setText( v );
    }


    /**
     * Lays out the star columns at the same width each, majors first and then minors. A cell with
     * more than 8 of them passes the overflow check, for example 9 * 23 = 207 > 190.
     */
    public void general()
    { int horCount = starNumber();
      int width = starNormalWidth;

        // 如果显示得区域有效需要小于 所有的象限数，就把有效区域平分满
        if ( horCount* width > cellValidWidth){

            int miniLastWidth = cellValidWidth - starMajorNumber()*width - starMinorNumber()*width;
            int miniWidth = ( miniLastWidth/starMiniNumber()); // 使用的是平均位移
            miniLastWidth =0;
        }

        // Example with width 23 and a start of 5: the columns land at x = 5, 28, 51 and so on, and
        // lastX ends after the last column.
        for ( ZiWeiMajorStar ms : cell.getMajorStars())
        {
            // layoutStar works out the brightness from the star name and the cell's ground index.
            RelativeLayout starLayout=layoutStar(width, ms.getDisplayName(), ms.getEnergyLevel());
            listStars.add(starLayout);

            starLayout.setX( lastX);
            starLayout.setY( lastY);
            // The position is set before the column is added, so it appears in place right away.
            layoutContainer.addView( starLayout );
            lastX += width;
        }

        for ( ZiWeiMinorStar ms : cell.getMinorStars())
        {
            RelativeLayout starLayout=layoutStar( width, ms.getDisplayName(), ms.getEnergyLevel());
            listStars.add(starLayout);

            starLayout.setX( lastX);
            starLayout.setY( lastY);
            layoutContainer.addView( starLayout );
            lastX += width;
        }

    }


    // 生成星
    private RelativeLayout layoutStar(int width, String starName, ZiWeiStarEnergyLevel e)
    {
        // 将显示的文字文本放入
        RelativeLayout layoutStar= new RelativeLayout(pan.getContext());

        // 以星名作为tag
        layoutStar.setTag( starName);

        // Builds one column of six stacked labels: two name characters, brightness, then three
        // hidden reaction slots.
        TextView txt = new TextView(pan.getContext());

        txt.setTag("tx1");

        // Shows the first character of the name and, below, the second. Names shorter than two
        // characters make substring throw StringIndexOutOfBoundsException.
        txt.setText( starName.substring(0,1));
        // The pixel text size equals the column width, so each glyph fills its width+10 px tall
        // slot.
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, width);
        txt.setTextColor( getTextColor( starName));
        txt.setGravity(Gravity.CENTER);
        txt.setX ( 0);
        txt.setY( 0);
        layoutStar.addView( txt,0,new LinearLayout.LayoutParams(width, width+10));

        // 是个竖的  下面的Y偏移量
        int sY = 0 + width + 10;
        // Worked Y offsets for width 23: tx1 at 0, tx2 at 33, tx3 at 66, tx4 at 99, tx5 at 130,
        // tx6 at 161, and a total height of 192.
        TextView txt2 = new TextView(pan.getContext());
        txt2.setTag("tx2");

        txt2.setText( starName.substring(1,2));
        txt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, width);
        txt2.setTextColor(getTextColor( starName));
        txt2.setGravity(Gravity.CENTER);
        txt2.setX ( 0);
        txt2.setY( sY);
        layoutStar.addView( txt2, 1,new LinearLayout.LayoutParams(width, width+10));

        // 星曜亮度
        sY += (width+10);
        TextView txt3 = new TextView(pan.getContext());
        txt3.setTag("tx3");

        txt3.setText( "");
        txt3.setTextSize(TypedValue.COMPLEX_UNIT_PX, width-2);
        txt3.setTextColor( Color.GRAY);
        txt3.setGravity(Gravity.CENTER);
        txt3.setX ( 0);
        txt3.setY( sY);

        // Brightness is looked up by star name and ground index. A null result leaves the slot
        // blank.
        ZiWeiStarEnergyLevel energyLevel = Const_ZW.getStarEnergyWithGround( starName, cell.getGround().getIndex());
        if ( energyLevel!=null)
            txt3.setText( energyLevel.getDisplayName());

        // The explicit indexes 0 to 5 fix the order of the children. setFourReactionByBornSky,
        // setFourReactionByLimitSky and setFourReactionByYearSky read slots 3, 4 and 5, and the
        // click handler reads slots 0 and 1.
        layoutStar.addView( txt3, 2, new LinearLayout.LayoutParams(width, width+10));

        // 显示四化   Y位移
        sY += (width+10);
        TextView txt4 = new TextView(pan.getContext());
        txt4.setTag("tx4");
        // The preset text and background stay hidden until setFourReactionByBornSky replaces the
        // text and, for its four known values, the background.
        txt4.setBackgroundColor( Color.parseColor("#f45a58") );
        txt4.setText( "禄");
        txt4.setTextSize(TypedValue.COMPLEX_UNIT_PX, width-5);
        txt4.setTextColor(Color.WHITE);
        txt4.setGravity(0x11);
        txt4.setX(0);
        txt4.setY( sY );
        txt4.setVisibility( View.INVISIBLE);
        // The three reaction slots are width+5 px tall, and sY adds a 3 px gap after each.
        layoutStar.addView( txt4,3, new LinearLayout.LayoutParams(width, width+5));

        sY += (width+5+3);
        TextView txt5 = new TextView(pan.getContext());
        txt5.setTag("tx5");
        txt5.setBackgroundColor( Color.parseColor("#dd8f06")   );
        txt5.setText("权");
        txt5.setTextSize(TypedValue.COMPLEX_UNIT_PX, width - 5);
        txt5.setTextColor(Color.WHITE);
        txt5.setGravity(0x11);
        txt5.setX(0);
        txt5.setY( sY );
        txt5.setVisibility( View.INVISIBLE);
        layoutStar.addView( txt5 , 4, new LinearLayout.LayoutParams(width, width+5));


        sY += (width+5+3);
        TextView txt6 = new TextView(pan.getContext());
        txt6.setTag("tx6");
        txt6.setBackgroundColor( Color.parseColor("#1889e9"));
        txt6.setText( "科");
        txt6.setTextSize(TypedValue.COMPLEX_UNIT_PX, width - 5);
        txt6.setTextColor(Color.WHITE);
        txt6.setGravity(0x11);
        txt6.setX(0);
        txt6.setY( sY );
        txt6.setVisibility( View.INVISIBLE);
        layoutStar.addView( txt6, 5, new LinearLayout.LayoutParams(width, width+5));

        sY += (width+5+3);
        // The column's own size is one column width by the summed height of all six slots.
        LinearLayout.LayoutParams lineParam= new LinearLayout.LayoutParams( width , sY);
        layoutStar.setLayoutParams(lineParam);

        return layoutStar;
    }


    /**
     * Counts only the major and minor stars, which general() places; mini stars are counted
     * separately by starMiniNumber.
     */
    @Override
    public int starNumber(){
        return starMajorNumber() + starMinorNumber();
    }

    @Override
    public int starMajorNumber(){
        return cell.getMajorStars().size();
    }

    @Override
    public int starMinorNumber(){
        return cell.getMinorStars().size();
    }



    @Override
    public int starMiniNumber(){return cell.getMiniStars().size(); }

    // 修改对应的显示的文字
    public void setXianText( String x){
        // setFourReactionByCellClick reads this text back and stores it in mapReactionClick3 when
        // it is not empty.
        this.tvXian.setText( x);
    }

    public void setNianText( String x){
        // Read back the same way into mapReactionClick4.
        this.tvNian.setText( x);
    }


    // 原局反应
    @Override
    public void setFourReactionByBornSky(Map<String, String> reaction)
    {
        // Each column's slot 3 is cleared first, so a null map or a star missing from it leaves
        // the slot empty and hidden.
        for( RelativeLayout layoutStar : listStars)
        {
            String tag = (String)layoutStar.getTag();
            TextView txtV = (TextView)layoutStar.getChildAt( 3 );
            txtV.setText( "");
            txtV.setVisibility( View.INVISIBLE);

            if ( reaction==null) continue;

            if ( !reaction.containsKey(tag)) continue;

            txtV.setText( reaction.get(tag));

            // 这时候处理 背景色调整
            String vn= reaction.get(tag);
            // Only these four values get a new background; any other value keeps whatever
            // background the slot last had.
            if ( vn.equals("禄")) txtV.setBackgroundColor( Color.parseColor("#3b9033"));
            if ( vn.equals("权")) txtV.setBackgroundColor( Color.parseColor("#800190"));
            if ( vn.equals("科")) txtV.setBackgroundColor( Color.parseColor("#1173de"));
            if ( vn.equals("忌")) txtV.setBackgroundColor( Color.parseColor("#f53f31"));

            txtV.setVisibility( View.VISIBLE);

            // 按照四化的文字, 存入对应的星名
            if ( mapReactionBornYear==null) mapReactionBornYear = new HashMap<>();
            // Keyed by reaction text, so if two stars carry the same text, the later column in
            // listStars wins. This map is not emptied at the start of the method, so entries from
            // earlier calls remain unless the same key is written again.
            mapReactionBornYear.put( reaction.get(tag), tag);
        }
    }

    // 大限反应
    public void setFourReactionByLimitSky(Map<String, String> reaction)
    {
        // Empties the previous entries first but keeps the map object. Only the text of slot 4
        // changes; its background stays the one set by layoutStar.
        if ( mapReactionBigLimit !=null) mapReactionBigLimit.clear();
        for( RelativeLayout layoutStar : listStars)
        {
            String tag = (String)layoutStar.getTag();
            TextView txtV = (TextView)layoutStar.getChildAt( 4 );
            txtV.setText( "");
            txtV.setVisibility( View.INVISIBLE);

            if ( reaction==null) continue;

            if ( !reaction.containsKey(tag)) continue;

            txtV.setText( reaction.get(tag));
            txtV.setVisibility( View.VISIBLE);

            // 按照四化的文字, 存入对应的星名
            if ( mapReactionBigLimit ==null) mapReactionBigLimit = new HashMap<>();
            mapReactionBigLimit.put( reaction.get(tag), tag);
        }
    }

    // 流年反应
    public void setFourReactionByYearSky(Map<String, String> reaction)
    {
        // Same steps as the limit version, using slot 5 and mapReactionRunYear.
        if ( mapReactionRunYear !=null) mapReactionRunYear.clear();
        for( RelativeLayout layoutStar : listStars)
        {
            String tag = (String)layoutStar.getTag();
            TextView txtV = (TextView)layoutStar.getChildAt( 5 );
            txtV.setText( "");
            txtV.setVisibility( View.INVISIBLE);

            if ( reaction==null) continue;

            if ( !reaction.containsKey(tag)) continue;

            txtV.setText( reaction.get(tag));
            txtV.setVisibility( View.VISIBLE);

            // 按照四化的文字, 存入对应的星名
            if ( mapReactionRunYear ==null) mapReactionRunYear = new HashMap<>();
            mapReactionRunYear.put( reaction.get(tag), tag);
        }
    }


    // 单宫的反应
    public void setFourReactionByCellClick(Map<String, String> reaction)
    {
        // 重置
        mapReactionClick=null;
        // All four maps go back to null rather than to empty, so their getters return null when no
        // star in this cell matches.
        mapReactionClick2=null;
        mapReactionClick3=null;
        mapReactionClick4=null;

        for( RelativeLayout layoutStar : listStars)
        {
            String tag = (String)layoutStar.getTag();
            TextView txtV1 = (TextView)layoutStar.getChildAt( 0);
            TextView txtV2 = (TextView)layoutStar.getChildAt( 1 );

            // First restores each name's normal colour and a transparent background, so a star
            // highlighted by an earlier click is cleared.
            txtV1.setTextColor( getTextColor( tag ));
            txtV2.setTextColor( getTextColor( tag ));
            txtV1.setBackgroundColor( Color.TRANSPARENT );
            txtV2.setBackgroundColor( Color.TRANSPARENT );

            if ( reaction==null) continue;

            if ( !reaction.containsKey(tag)) continue;

            txtV1.setTextColor(Color.WHITE);
            txtV2.setTextColor(Color.WHITE);

            // 这时候处理 背景色调整
            String vn= reaction.get(tag);
            // Values other than the three checked below keep this first colour.
            int clr= Color.parseColor("#3b9033"); // 禄
            if ( vn.equals("权")) clr = Color.parseColor("#800190");
            if ( vn.equals("科")) clr = Color.parseColor("#1173de");
            if ( vn.equals("忌")) clr= Color.parseColor("#f53f31");
            txtV1.setBackgroundColor( clr );
            txtV2.setBackgroundColor( clr );

            // 按照四化的文字, 存入当前宫的名字
            if ( mapReactionClick ==null) mapReactionClick = new HashMap<>();
            // Records this cell's temple name under the reaction text; with several matches, the
            // last column processed sets the value.
            mapReactionClick.put( vn, tvTemple.getText().toString());

            // 按照四化的文字, 存入对应的星名
            if ( mapReactionClick2 ==null) mapReactionClick2 = new HashMap<>();
            mapReactionClick2.put( vn, tag);

            // The xian and nian maps are filled only when those labels have non-empty text.
            if (!getTvXian().getText().toString().equals("")) {
                if ( mapReactionClick3 ==null) mapReactionClick3 = new HashMap<>();
                mapReactionClick3.put(vn, getTvXian().getText().toString());
            }

            if (!getTvNian().getText().toString().equals("")) {

                // 按照四化的文字, 存入流年文字
                if ( mapReactionClick4 ==null) mapReactionClick4 = new HashMap<>();

                mapReactionClick4.put(vn,getTvNian().getText().toString());
            }

        }
    }



    /** 依赖 命中设计的文字颜色 */
    public static int getTextColor(String name)
    {
        // Stars found in neither list, such as major stars, keep the first colour. The mini check
        // runs last, so a name found in both lists takes the mini colour.
        int color = Color.parseColor("#861700");
        if ( ZiWeiMinorStar.exist(name))
        {
            if ( ZiWeiMinorStar.isLuck(name)) color = Color.parseColor("#9f4a9f");
            else color = Color.parseColor("#000000");
        }

        if ( ZiWeiMiniStar.exist(name))
        {
            if ( ZiWeiMiniStar.isLuck(name)) color = Color.parseColor("#2482e2");
            else color = Color.parseColor("#000000");
        }
        return color;
    }


    @Override
    public ZiWeiCell getCell() {
        return cell;
    }

    @Override
    public TextView getTvTemple() {
        return tvTemple;
    }

    @Override
    public TextView getTvGround() {
        return tvGround;
    }

    @Override
    public TextView getTvSky() {
        return tvSky;
    }

    @Override
    public TextView getTvPersist12() {
        return tvPersist12;
    }

    @Override
    public TextView getTvTS12() {
        return tvTS12;
    }

    @Override
    public TextView getTvJQ12() {
        return tvJQ12;
    }

    @Override
    public TextView getTvSQ12() {
        return tvSQ12;
    }

    @Override
    public TextView getTvXian() {
        return tvXian;
    }

    @Override
    public TextView getTvNian() {
        return tvNian;
    }

    @Override
    public TextView getTvTempleRelation() {
        return tvTempleRelation;
    }

    @Override
    public TextView getTvMonthSky() {
        return tvMonthSky;
    }

    @Override
    public TextView getTvSmallLimit() {
        return tvSmallLimit;
    }

    @Override
    public TextView getTvLaiYin() {
        return tvLaiYin;
    }



    @Override
    public List<RunningStarViewHolder> getRunningStarViewHolderList() {
        // Returns the live list, so changes made through it affect this object's state.
        return runningStarViewHolderList;
    }

    @Override
    public List<RelativeLayout> getListStars() {
        return listStars;
    }


    public void setBackgroundColor(int id) {

        cellBackgroundColor = id;
        // Ids 1 to 4 each set one shared colour, and any other id, including 0, sets white. The
        // raw id is kept for getCellBackgroundColor.
        if ( cellBackgroundColor==1) this.layoutContainer.setBackgroundColor(Color.parseColor("#efefef"));
        else if (cellBackgroundColor == 2) this.layoutContainer.setBackgroundColor( Color.parseColor("#efefef") );
        else if (cellBackgroundColor == 3) this.layoutContainer.setBackgroundColor( Color.parseColor("#efefef") );
        else if (cellBackgroundColor == 4) this.layoutContainer.setBackgroundColor( Color.parseColor("#efefef") );
        else this.layoutContainer.setBackgroundColor( Color.WHITE );
    }

    public void setZanText(String text) {
        this.tvZan.setText( text );
    }

    public void setCenterNameText(String text) {
        this.tvCenterName.setText( text );
    }


    @Override
    public TextView getTvZan() {
        return tvZan;
    }

    @Override
    public TextView getTvCenterName() {
        return tvCenterName;
    }

    @Override
    public int  getCellBackgroundColor() {
        return cellBackgroundColor;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public Map<String, String> getMapReactionBornYear() {
        // Returns the live map, which may be null before a matching reaction is set.
        return mapReactionBornYear;
    }

    public Map<String, String> getMapReactionBigLimit() {
        return mapReactionBigLimit;
    }

    public Map<String, String> getMapReactionRunYear() {
        return mapReactionRunYear;
    }

    public Map<String, String> getMapReactionClick() {
        return mapReactionClick;
    }

    public Map<String, String> getMapReactionClick2() {
        return mapReactionClick2;
    }

    public Map<String, String> getMapReactionClick3() {
        return mapReactionClick3;
    }

    public Map<String, String> getMapReactionClick4() {
        return mapReactionClick4;
    }

    @Override
    public TextView getTvShenGong() {
        return tvShenGong;
    }

    @Override
    public TextView getTvAge() {
        // This class keeps no age, duration or year label, so these three getters return null.
        return null;
    }

    @Override
    public TextView getTvDuration() {
        return null;
    }

    @Override
    public TextView getTvYear() {
        return null;
    }
}
