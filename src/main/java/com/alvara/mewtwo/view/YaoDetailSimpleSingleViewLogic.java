/*
 * Renders two hexagrams side by side and decorates their line rows with relation icons and colors.
 * The constructor works out the changing lines by comparing the two codes position by position. It
 * fills the titles and tags, inflates one YaoDivinationItemViewLogic row per yao into each side's
 * container, and marks the changing rows on the left. The interface methods then work on those two
 * row lists and on the left/right "first" text slots. Each find* method matches every row's ground
 * against a ground derived from the given Column values. The display flags set by showXCHH only
 * gate find* calls made after it, and clearAllIcon removes the icons and ground colors those calls
 * added.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.common.Const_Yao;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Yao;
import com.alvara.mewtwo.core.bean.YaoDivination;
import com.alvara.mewtwo.core.bean.YaoIcon;
import com.alvara.mewtwo.core.bean.YaoRelation;
import com.alvara.mewtwo.core.utils.YaoDivinationFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds the inflated view and its row logic for the whole life of one detail page, so every method
 * after the constructor works on the same row lists.
 */
public class YaoDetailSimpleSingleViewLogic implements YaoDetailInterface {

    private Context context;
    private LayoutInflater layoutInflater;
    private View view;
    private TextView tvLeftTitle;
    private TextView tvLeftTag;
    private LinearLayout layoutLeftContainer;
    private TextView tvRightTitle;
    private TextView tvRightTag;
    private LinearLayout layoutRightContainer;
    /**
     * Six animal slots, filled in order by setAnimals.
     */
    private TextView tvAnimals[];
    /**
     * Six slots for the lines of the left-side first hexagram, indexed the same way as that
     * hexagram's yao list.
     */
    private TextView tvLeftFirsts[];
    /**
     * Six slots for the lines of the right-side first hexagram, indexed the same way as that
     * hexagram's yao list.
     */
    private TextView tvRightFirsts[];

    private YaoDivination leftDivination;
    private YaoDivination rightDivination;

    /**
     * Both first hexagrams are derived in the constructor and are never reassigned afterwards.
     */
    private YaoDivination leftFirstDivination;
    private YaoDivination rightFirstDivination;

    /**
     * Row logic kept in getYaoList order, so list index i is the row for code position i and
     * matches the indexes stored in dongList.
     */
    private List<YaoDivinationItemViewLogic> leftDivinationViewLogic = new ArrayList<>();
    private List<YaoDivinationItemViewLogic> rightDivinationViewLogic = new ArrayList<>();

    //显示选项，页面加载时的默认值
    private boolean isShowAll = true;
    /**
     * Stored by showXCHH and read only by findXing; isShowZiXing alone still lets the self-xing
     * icons through.
     */
    private boolean isShowXingZiXing = true;
    private boolean isShowZiXing = false;
    private boolean isShowChong = true;
    private boolean isShowHe = true;
    private boolean isShowHai = true;
    /**
     * Also read by setFirstDivinationBlackColorBg, which hides left first-hexagram slots whose
     * relation already exists in the left hexagram when this is false.
     */
    private boolean isShowSame = true;

    /**
     * Zero-based code positions where the left and right codes differ, in ascending order.
     */
    private List<Integer> dongList;


    /**
     * The right code must be at least as long as the left code, because the loop below indexes
     * both by the left length and substring would throw otherwise. The view must contain every id
     * looked up below.
     */
    public YaoDetailSimpleSingleViewLogic(Context context, View view, YaoDivination left, YaoDivination right,boolean isShowSame){
        this.context = context;
        this.view = view;
        this.leftDivination = left;
        this.rightDivination = right;
        this.isShowSame = isShowSame;

        String leftPoints = left.getCode();
        String rightPoints = right.getCode();
        dongList = new ArrayList<>();

        //获取动爻信息
        int len = leftPoints.length();
        // Compares one character at a time. For example, left "111000" against right "110001"
        // differs at positions 2 and 5, so dongList becomes [2, 5].
        for(int i=0;i<len;i++){
            String left1 = leftPoints.substring(i,i+1);
            String right1 = rightPoints.substring(i,i+1);
            if(!left1.equals(right1)){
                dongList.add(i);
            }
        }

        layoutInflater = LayoutInflater.from(context);

        tvLeftTitle = view.findViewById(R.id.tv_yao_left_title);
        tvLeftTag = view.findViewById(R.id.tv_yao_left_tag);
        layoutLeftContainer = view.findViewById(R.id.layout_yao_left_container);

        tvRightTitle = view.findViewById(R.id.tv_yao_right_title);
        tvRightTag = view.findViewById(R.id.tv_yao_right_tag);
        layoutRightContainer = view.findViewById(R.id.layout_yao_right_container);

        tvAnimals = new TextView[]{
                view.findViewById(R.id.tv_yao_animal_1),
                view.findViewById(R.id.tv_yao_animal_2),
                view.findViewById(R.id.tv_yao_animal_3),
                view.findViewById(R.id.tv_yao_animal_4),
                view.findViewById(R.id.tv_yao_animal_5),
                view.findViewById(R.id.tv_yao_animal_6),
        };

        tvLeftFirsts = new TextView[]{
                view.findViewById(R.id.tv_yao_left_first_1),
                view.findViewById(R.id.tv_yao_left_first_2),
                view.findViewById(R.id.tv_yao_left_first_3),
                view.findViewById(R.id.tv_yao_left_first_4),
                view.findViewById(R.id.tv_yao_left_first_5),
                view.findViewById(R.id.tv_yao_left_first_6),
        };

        tvRightFirsts = new TextView[]{
                view.findViewById(R.id.tv_yao_right_first_1),
                view.findViewById(R.id.tv_yao_right_first_2),
                view.findViewById(R.id.tv_yao_right_first_3),
                view.findViewById(R.id.tv_yao_right_first_4),
                view.findViewById(R.id.tv_yao_right_first_5),
                view.findViewById(R.id.tv_yao_right_first_6),
        };

        // The right-hand first hexagram is looked up from the left first hexagram's group, not
        // from the right divination.
        leftFirstDivination = YaoDivinationFactory.shared().findGroupFirst(left.getCode());
        rightFirstDivination = YaoDivinationFactory.shared().findGroupRelationFirst(leftFirstDivination.getGroup());

        // A null lookup becomes an empty string so the suffix logic below can use equals and
        // concatenation.
        String leftLiuHe = YaoDivinationFactory.shared().findLiuHe(left.getTitle());
        if(leftLiuHe == null) leftLiuHe = "";

        String rightLiuHe = YaoDivinationFactory.shared().findLiuHe(right.getTitle());
        if(rightLiuHe == null) rightLiuHe = "";

        // Group index 7 appends "游魂卦" and index 8 appends "归魂卦". A space is added first only when
        // a LiuHe text is already present, so an empty LiuHe with index 7 gives just "游魂卦".
        if(left.getGroupIndex() == 7){
            if(!leftLiuHe.equals("")) leftLiuHe += " ";
            leftLiuHe += "游魂卦";
        }

        if(left.getGroupIndex() == 8){
            if(!leftLiuHe.equals("")) leftLiuHe += " ";
            leftLiuHe += "归魂卦";
        }

        // The same suffix rule is applied to the right hexagram using its own group index.
        if(right.getGroupIndex() == 7){
            if(!rightLiuHe.equals("")) rightLiuHe += " ";
            rightLiuHe += "游魂卦";
        }

        if(right.getGroupIndex() == 8){
            if(!rightLiuHe.equals("")) rightLiuHe += " ";
            rightLiuHe += "归魂卦";
        }


        tvLeftTitle.setText(left.getTitle());
        // The tag is group, then index, then a space, then the suffix text. When the suffix is
        // empty the tag ends in a space before the closing parenthesis.
        tvLeftTag.setText("(" + left.getGroup() + left.getGroupIndex() + " " + leftLiuHe + ")");

        tvRightTitle.setText(right.getTitle());
        tvRightTag.setText("(" + right.getGroup() + right.getGroupIndex() + " " + rightLiuHe + ")");

        // Each row is inflated without a parent. It is then added with MATCH_PARENT width and
        // height and weight 1, so the rows split the container's height equally.
        Iterator<Yao> iterator = left.getYaoList().iterator();
        while (iterator.hasNext()){
            Yao yao = iterator.next();
            View item = layoutInflater.inflate(R.layout.layout_yao_divination_item,null);
            YaoDivinationItemViewLogic viewLogic = new YaoDivinationItemViewLogic(item,yao,false,left.getGroup());
            leftDivinationViewLogic.add(viewLogic);

            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(-1,-1);
            parms.weight = 1.0f;
            layoutLeftContainer.addView(item,parms);
        }

        iterator = right.getYaoList().iterator();
        while (iterator.hasNext()){
            Yao yao = iterator.next();
            View item = layoutInflater.inflate(R.layout.layout_yao_divination_item,null);
            // Right rows pass true as the third argument, but both sides pass the left hexagram's
            // group as the fourth.
            YaoDivinationItemViewLogic viewLogic = new YaoDivinationItemViewLogic(item,yao,true,left.getGroup());
            rightDivinationViewLogic.add(viewLogic);

            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(-1,-1);
            parms.weight = 1.0f;
            layoutRightContainer.addView(item,parms);
        }

        //处理动爻
        for(int x:dongList){
            String yao = leftPoints.substring(x,x+1);
            int changeIndex = 0;
            if(yao.equals("1")){
                changeIndex = 0;
            }else{
                changeIndex = 1;
            }
            leftDivinationViewLogic.get(x).setChangeImageView(changeIndex);
        }
    }

    /**
     * Left slots show the relation short name plus sky plus ground. A relation missing from the
     * left hexagram is drawn white on black. With isShowSame false, slots whose relation is
     * present become INVISIBLE and keep their space.
     */
    @Override
    public void setFirstDivinationBlackColorBg(){
        // The slot arrays have six entries, so a yao list longer than six would throw here.
        int len = leftFirstDivination.getYaoList().size();
        for(int i=0;i<len;i++){
            //左侧显示本宫首卦的爻
            String relation = leftFirstDivination.getYaoList().get(i).getRelation().getSortName();
            String sky = leftFirstDivination.getYaoList().get(i).getSky().getDisplayName();
            String ground = leftFirstDivination.getYaoList().get(i).getGround().getDisplayName();
            tvLeftFirsts[i].setText(relation + sky + ground);
            tvLeftFirsts[i].setVisibility(View.VISIBLE);

            if(leftDivination.findRelationExist(leftFirstDivination.getYaoList().get(i).getRelation()) == false){
                tvLeftFirsts[i].setBackgroundResource(R.drawable.bg_000000_2);
                tvLeftFirsts[i].setTextColor(Color.parseColor("#FFFFFF"));
            }else{
                if(isShowSame == false){
                    //不显示相同的
                    tvLeftFirsts[i].setVisibility(View.INVISIBLE);
                }
            }


        }


        // On the right, the relation is not taken from the yao itself. The left hexagram's group
        // is mapped to an element, that element selects a relation map, and the map is keyed by
        // this yao's element name.
        String group = leftDivination.getGroup();
        int len2 = rightFirstDivination.getYaoList().size();
        for(int i=0;i<len2;i++){
            //右侧显示对应首卦的爻，六亲按本卦所属五行计算
            String element = rightFirstDivination.getYaoList().get(i).getElement().getDisplayName();
            Map<String,YaoRelation> map1 = Const_Yao.divinationElementRelationMap().get(Const_Yao.divinationToElementMap().get(group));
            YaoRelation yr = map1.get(element);

            String relation = yr.getSortName();
            String sky = rightFirstDivination.getYaoList().get(i).getSky().getDisplayName();
            String ground = rightFirstDivination.getYaoList().get(i).getGround().getDisplayName();
            tvRightFirsts[i].setText(relation + sky + ground);

            // Right slots are highlighted by the same existence rule but are never hidden, and
            // their visibility is not set here.
            if(leftDivination.findRelationExist(yr) == false){
                tvRightFirsts[i].setBackgroundResource(R.drawable.bg_000000_2);
                tvRightFirsts[i].setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    /**
     * 清除与问事对应的地支的背景色
     */
    @Override
    public void clearFirstDivinationWithAskGroundColor(){
        // Resets only the background drawable. Text color and visibility set by
        // setFirstDivinationBlackColorBg stay as they are.
        int len = leftFirstDivination.getYaoList().size();
        for(int i=0;i<len;i++){
            tvLeftFirsts[i].setBackgroundResource(R.drawable.bg_yao_white_color);
        }

        int len2 = rightFirstDivination.getYaoList().size();
        for(int i=0;i<len2;i++){
            tvRightFirsts[i].setBackgroundResource(R.drawable.bg_yao_white_color);
        }
    }

    /**
     * 设置问事对应的地支的背景色
     */
    @Override
    public void setFirstDivinationWithAskGroundColor(String ground,int type){
        // The type argument indexes this array, so it must be 0 to 3. Any other value throws
        // ArrayIndexOutOfBoundsException when a ground matches.
        int[] colorId = new int[]{R.drawable.bg_yao_year_color,R.drawable.bg_yao_month_color,R.drawable.bg_yao_day_color,R.drawable.bg_yao_hour_color};

        // Every slot whose ground display name equals the argument is colored, so one ground can
        // color several slots on each side.
        int len = leftFirstDivination.getYaoList().size();
        for(int i=0;i<len;i++){
            String grnd = leftFirstDivination.getYaoList().get(i).getGround().getDisplayName();
            if(grnd.equals(ground)){
                tvLeftFirsts[i].setBackgroundResource(colorId[type]);
            }
        }

        int len2 = rightFirstDivination.getYaoList().size();
        for(int i=0;i<len2;i++){
            String grnd = rightFirstDivination.getYaoList().get(i).getGround().getDisplayName();
            if(grnd.equals(ground)){
                tvRightFirsts[i].setBackgroundResource(colorId[type]);
            }
        }
    }

    @Override
    public void setAnimals(String[] animals) {
        // Writes the short form of each given animal into the slot at the same index. More than
        // six entries throws, and fewer leave the remaining slots unchanged.
        int len = animals.length;
        for(int i=0;i<len;i++){
            String animal = animals[i];

            tvAnimals[i].setText(Const_Yao.animalShort(animal));
        }
    }

    @Override
    public void findChong(List<Column> columns) {
        // Either flag being false skips the whole method. Icons already added by an earlier call
        // are not removed.
        if(isShowAll == false) return;
        if(isShowChong == false) return;

        // Index 2 of columns is treated as the day and index 1 as the month, so at least three
        // columns are needed. Day matches go to the right icon area and month matches to the left.
        String dayChong = Const_Yao.findChongRelation(columns.get(2).getGround().getDisplayName());
        for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:leftDivinationViewLogic){
            addIconForViewLogic(yaoDivinationItemViewLogic,dayChong, YaoIcon.YAO_ICON_CHONG_AN,true);
        }
        for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:rightDivinationViewLogic){
            addIconForViewLogic(yaoDivinationItemViewLogic,dayChong, YaoIcon.YAO_ICON_CHONG_AN,true);
        }

        String monthChong = Const_Yao.findChongRelation(columns.get(1).getGround().getDisplayName());
        for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:leftDivinationViewLogic){
            addIconForViewLogic(yaoDivinationItemViewLogic,monthChong, YaoIcon.YAO_ICON_CHONG_PO,false);
        }
        for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:rightDivinationViewLogic){
            addIconForViewLogic(yaoDivinationItemViewLogic,monthChong, YaoIcon.YAO_ICON_CHONG_PO,false);
        }
    }

    @Override
    public void findHe(List<Column> columns) {
        if(isShowAll == false) return;
        if(isShowHe == false) return;

        // Same layout as findChong, but day and month matches share one icon.
        String dayHe = Const_Yao.findHeRelation(columns.get(2).getGround().getDisplayName());
        for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:leftDivinationViewLogic){
            addIconForViewLogic(yaoDivinationItemViewLogic,dayHe, YaoIcon.YAO_ICON_HE,true);
        }
        for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:rightDivinationViewLogic){
            addIconForViewLogic(yaoDivinationItemViewLogic,dayHe, YaoIcon.YAO_ICON_HE,true);
        }

        String monthHe = Const_Yao.findHeRelation(columns.get(1).getGround().getDisplayName());
        for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:leftDivinationViewLogic){
            addIconForViewLogic(yaoDivinationItemViewLogic,monthHe, YaoIcon.YAO_ICON_HE,false);
        }
        for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:rightDivinationViewLogic){
            addIconForViewLogic(yaoDivinationItemViewLogic,monthHe, YaoIcon.YAO_ICON_HE,false);
        }
    }

    @Override
    public void findXing(List<Column> columns) {
        // Only isShowAll stops the whole method. The two xing flags below choose which kinds of
        // icon are added.
        if(isShowAll == false) return;

        String dayGroundDisplayName = columns.get(2).getGround().getDisplayName();
        String dayXing = Const_Yao.findXingRelation(dayGroundDisplayName);

        String pointGroundDisplayName = columns.get(1).getGround().getDisplayName();
        String monthXing = Const_Yao.findXingRelation(pointGroundDisplayName);

        // Skipped when the lookup returns null for the day or the month ground.
        if(isShowXingZiXing){
            if(dayXing != null){
                for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:leftDivinationViewLogic){
                    addIconForViewLogic(yaoDivinationItemViewLogic,dayXing,YaoIcon.YAO_ICON_XING,true);
                }
                for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:rightDivinationViewLogic){
                    addIconForViewLogic(yaoDivinationItemViewLogic,dayXing,YaoIcon.YAO_ICON_XING,true);
                }
            }

            if(monthXing != null){
                for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:leftDivinationViewLogic){
                    addIconForViewLogic(yaoDivinationItemViewLogic,monthXing,YaoIcon.YAO_ICON_XING,false);
                }
                for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:rightDivinationViewLogic){
                    addIconForViewLogic(yaoDivinationItemViewLogic,monthXing,YaoIcon.YAO_ICON_XING,false);
                }
            }
        }

        // For self-xing, the matched ground is the column's own ground. Rows whose ground equals
        // the day or month ground itself get the icon if that ground is in the self-xing set.
        if(isShowXingZiXing || isShowZiXing){
            if(Const_Yao.xingSelfRelation().contains(dayGroundDisplayName)){
                for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:leftDivinationViewLogic){
                    addIconForViewLogic(yaoDivinationItemViewLogic,dayGroundDisplayName,YaoIcon.YAO_ICON_XING_SELF,true);
                }
                for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:rightDivinationViewLogic){
                    addIconForViewLogic(yaoDivinationItemViewLogic,dayGroundDisplayName,YaoIcon.YAO_ICON_XING_SELF,true);
                }
            }

            if(Const_Yao.xingSelfRelation().contains(pointGroundDisplayName)){
                for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:leftDivinationViewLogic){
                    addIconForViewLogic(yaoDivinationItemViewLogic,pointGroundDisplayName,YaoIcon.YAO_ICON_XING_SELF,false);
                }
                for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:rightDivinationViewLogic){
                    addIconForViewLogic(yaoDivinationItemViewLogic,pointGroundDisplayName,YaoIcon.YAO_ICON_XING_SELF,false);
                }
            }
        }


    }

    @Override
    public void findHai(List<Column> columns) {
        if(isShowAll == false) return;

        if(isShowHai == false) return;

        // There is no null check here. A null result matches no row, because the comparison in
        // addIconForViewLogic is made on the row's ground.
        String dayHai = Const_Yao.findHaiRelation(columns.get(2).getGround().getDisplayName());
        for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:leftDivinationViewLogic){
            addIconForViewLogic(yaoDivinationItemViewLogic,dayHai, YaoIcon.YAO_ICON_HAI,true);
        }
        for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:rightDivinationViewLogic){
            addIconForViewLogic(yaoDivinationItemViewLogic,dayHai, YaoIcon.YAO_ICON_HAI,true);
        }

        String monthHai = Const_Yao.findHaiRelation(columns.get(1).getGround().getDisplayName());
        for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:leftDivinationViewLogic){
            addIconForViewLogic(yaoDivinationItemViewLogic,monthHai, YaoIcon.YAO_ICON_HAI,false);
        }
        for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:rightDivinationViewLogic){
            addIconForViewLogic(yaoDivinationItemViewLogic,monthHai, YaoIcon.YAO_ICON_HAI,false);
        }
    }

    @Override
    public void findFengKong(String f, String kong) {
        for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:leftDivinationViewLogic){
            addIconForViewLogic(yaoDivinationItemViewLogic,f,YaoIcon.YAO_ICON_FENG_KONG,true);
            addIconForViewLogic(yaoDivinationItemViewLogic,kong,YaoIcon.YAO_ICON_FENG_KONG,true);
        }
        for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:rightDivinationViewLogic){
            addIconForViewLogic(yaoDivinationItemViewLogic,f,YaoIcon.YAO_ICON_FENG_KONG,true);
            addIconForViewLogic(yaoDivinationItemViewLogic,kong,YaoIcon.YAO_ICON_FENG_KONG,true);
        }
    }

    @Override
    public void findYiMa(Column column) {
        // Uses the single given column's ground. Matching rows get the icon in the right icon
        // area, and no display flag is checked.
        String yima = Const_Yao.findYiMaRelation(column.getGround().getDisplayName());
        for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:leftDivinationViewLogic){
            addIconForViewLogic(yaoDivinationItemViewLogic,yima,YaoIcon.YAO_ICON_YIMA,true);
        }
        for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:rightDivinationViewLogic){
            addIconForViewLogic(yaoDivinationItemViewLogic,yima,YaoIcon.YAO_ICON_YIMA,true);
        }
    }


    /**
     * Adds the icon only when the row's ground equals the given ground. True routes it to the day
     * (right) icon area and false to the month (left) area.
     */
    public void addIconForViewLogic(YaoDivinationItemViewLogic logic,String ground,YaoIcon icon,boolean isRightOrLeft){
        if(logic.ground().equals(ground)){
            if(isRightOrLeft){
                logic.addDayRightIcon(icon);
            }else{
                logic.addMonthLeftIcon(icon);
            }
        }
    }

    @Override
    public void groundBackgroundColor(String ground,int type){
        // Same 0-to-3 type indexing as setFirstDivinationWithAskGroundColor, applied to the ground
        // cell of every matching row on both sides.
        int[] colorId = new int[]{R.drawable.bg_yao_year_color,R.drawable.bg_yao_month_color,R.drawable.bg_yao_day_color,R.drawable.bg_yao_hour_color};
        for(YaoDivinationItemViewLogic logic:leftDivinationViewLogic){
            if(logic.ground().equals(ground)){
                logic.setGroundBackground(colorId[type]);
            }
        }

        for(YaoDivinationItemViewLogic logic:rightDivinationViewLogic){
            if(logic.ground().equals(ground)){
                logic.setGroundBackground(colorId[type]);
            }
        }
    }





    @Override
    public void clearAllIcon() {
        for(YaoDivinationItemViewLogic logic:leftDivinationViewLogic){
            logic.clearIcons();
            logic.clearGroundBackground();
        }

        for(YaoDivinationItemViewLogic logic:rightDivinationViewLogic){
            logic.clearIcons();
            logic.clearGroundBackground();
        }
    }

    @Override
    public void showSameYao(boolean isShow) {
        // Passing true changes nothing, so rows hidden by an earlier false call stay hidden.
        if(isShow == false){
            int len = rightDivinationViewLogic.size();
            for(int i=0;i<len;i++){
                // Each right row is hidden first and then shown again if its index is in dongList.
                // With dongList [2, 5], only right rows 2 and 5 stay visible.
                rightDivinationViewLogic.get(i).getItem().setVisibility(View.INVISIBLE);

                //动爻不隐藏
                for(Integer x:dongList){
                    if(i == x){
                        rightDivinationViewLogic.get(i).getItem().setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void showXCHH(boolean all, boolean xcz, boolean z, boolean c, boolean h, boolean hai) {
        // The new flags only affect later find* calls. They do not remove icons that are already
        // shown.
        this.isShowAll = all;
        this.isShowXingZiXing = xcz;
        this.isShowZiXing = z;
        this.isShowChong = c;
        this.isShowHe = h;
        this.isShowHai = hai;

        // When all is false, both icon areas of every row are set to GONE. A later call with true
        // does not make them visible again.
        if(isShowAll == false){
            for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:leftDivinationViewLogic){
               yaoDivinationItemViewLogic.layoutLeftIcon.setVisibility(View.GONE);
               yaoDivinationItemViewLogic.layoutRightIcon.setVisibility(View.GONE);
            }

            for(YaoDivinationItemViewLogic yaoDivinationItemViewLogic:rightDivinationViewLogic){
                yaoDivinationItemViewLogic.layoutLeftIcon.setVisibility(View.GONE);
                yaoDivinationItemViewLogic.layoutRightIcon.setVisibility(View.GONE);
            }
        }
    }

}
