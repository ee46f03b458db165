/*
 * Fills one yao row view from a Yao: relation, sky, ground and element labels, a direction label
 * when the yao changes, and one or two bars for yang or yin. After construction, callers place up
 * to two month icons on the left and two day icons on the right, and can replace the bars with an
 * o/x image or change the ground label's background. The icon lists grow with each add and are
 * emptied only by clearIcons, which also hides all slots, so redraws must clear first.
 */
package com.alvara.mewtwo.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.common.Const_Yao;
import com.alvara.mewtwo.core.bean.Yao;
import com.alvara.mewtwo.core.bean.YaoDirection;
import com.alvara.mewtwo.core.bean.YaoIcon;
import com.alvara.mewtwo.core.bean.YaoRelation;
import com.alvara.mewtwo.core.bean.YinYang;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YaoDivinationItemViewLogic {
    private LinearLayout layoutContainer;
    private TextView tvRelation;
    private TextView tvSky;
    private TextView tvGround;
    private TextView tvElement;
    private ImageView ivDirection;
    private TextView tvDirection;
    private View vLine1;
    private View vLine2;
    private View vLineDiv;

    /**
     * Every icon added per side; the current size is the index of the next slot to fill.
     */
    private List<YaoIcon> leftYaoIcons = new ArrayList<>();
    private List<YaoIcon> rightYaoIcons = new ArrayList<>();

    public LinearLayout layoutLeftIcon;
    public LinearLayout layoutRightIcon;
    /**
     * Two label slots per side, looked up once in the constructor.
     */
    private TextView[] tvLeftIcons;
    private TextView[] tvRightIcons;

    private View item;

    private Yao yao;

    /**
     * The row must contain every id looked up here. When useDivinationRelation is set, the
     * relation text comes from the Const_Yao maps keyed by divination, then element name; there is
     * no null check on either lookup.
     */
    public YaoDivinationItemViewLogic(View item, Yao yao, boolean useDivinationRelation, String divination) {
        this.item = item;
        this.yao = yao;

        tvRelation = (TextView)item.findViewById(R.id.tv_yao_relation);
        tvSky = (TextView)item.findViewById(R.id.tv_yao_sky);
        tvGround = (TextView)item.findViewById(R.id.tv_yao_ground);
        tvElement = (TextView)item.findViewById(R.id.tv_yao_element);
        ivDirection = (ImageView)item.findViewById(R.id.iv_yao_direction);
        tvDirection = (TextView)item.findViewById(R.id.tv_yao_direction);
        vLine1 = item.findViewById(R.id.v_yao_line1);
        vLine2 = item.findViewById(R.id.v_yao_line2);
        vLineDiv  = item.findViewById(R.id.v_yao_line_div);
        layoutLeftIcon = (LinearLayout)item.findViewById(R.id.layout_left_icon);
        layoutRightIcon = (LinearLayout)item.findViewById(R.id.layout_right_icon);

        tvLeftIcons = new TextView[]{(TextView)item.findViewById(R.id.tv_left_icon_1),
                (TextView)item.findViewById(R.id.tv_left_icon_2)};
        tvRightIcons = new TextView[]{(TextView)item.findViewById(R.id.tv_right_icon_1),
                (TextView)item.findViewById(R.id.tv_right_icon_2)};

        // Relation relative to the divination's element, e.g. when the whole reading is judged
        // against one element, instead of the relation stored on the yao.
        if (useDivinationRelation) {
            String element = Const_Yao.divinationToElementMap().get(divination);
            Map<String, YaoRelation> subMap = Const_Yao.divinationElementRelationMap().get(element);
            YaoRelation relation = subMap.get(yao.getElement().getDisplayName());
            tvRelation.setText(relation.getSortName());
        } else {
            tvRelation.setText(yao.getRelation().getSortName());
        }
        tvSky.setText(yao.getSky().getDisplayName());
        tvGround.setText(yao.getGround().getDisplayName());
        tvElement.setText(yao.getElement().getDisplayName());

        // 변효
        if (this.yao.getDirection().getIndex() != YaoDirection.YAO_DIRECTION_NONE.getIndex()) {
            tvDirection.setVisibility(View.VISIBLE);
            tvDirection.setText(this.yao.getDirection().getDisplayName());
        }

        // 음양
        if (this.yao.getYinYang().equals(YinYang.YIN_YANG_0)) {
            vLine1.setVisibility(View.VISIBLE);
            vLine2.setVisibility(View.VISIBLE);
        } else {
            vLine1.setVisibility(View.VISIBLE);
            vLine2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 0 selects icon_o, anything else icon_x. GONE on both bars and the divider removes them from
     * the layout, leaving only the image.
     */
    public void setChangeImageView(int drawableId) {
        ivDirection.setVisibility(View.VISIBLE);
        vLine1.setVisibility(View.GONE);
        vLine2.setVisibility(View.GONE);
        vLineDiv.setVisibility(View.GONE);
        if (drawableId == 0) {
            ivDirection.setBackgroundResource(R.mipmap.icon_o);
        } else {
            ivDirection.setBackgroundResource(R.mipmap.icon_x);
        }
    }

    /**
     * Empties both lists and blanks and hides every slot; needed before re-adding icons, since the
     * add methods never overwrite earlier slots.
     */
    public void clearIcons() {
        leftYaoIcons.clear();
        rightYaoIcons.clear();
        for (TextView tvIcon : tvLeftIcons) {
            tvIcon.setText("");
            tvIcon.setVisibility(View.INVISIBLE);
        }
        for (TextView tvIcon : tvRightIcons) {
            tvIcon.setText("");
            tvIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void clearGroundBackground() {
        tvGround.setBackgroundResource(R.drawable.bg_yao_white_color);
    }

    /**
     * The argument is a drawable resource id; clearGroundBackground restores the white default.
     */
    public void setGroundBackground(int drawableResId) {
        tvGround.setBackgroundResource(drawableResId);
    }

    /**
     * The slot index is the count of month icons already added, so calls fill slot 0, then 1;
     * later ones are stored but not drawn.
     */
    public void addMonthLeftIcon(YaoIcon yaoIcon) {
        int index = leftYaoIcons.size();

        if (index < tvLeftIcons.length) {
            tvLeftIcons[index].setVisibility(View.VISIBLE);
            tvLeftIcons[index].setText(yaoIcon.getDisplayName());
            tvLeftIcons[index].setTextColor(yaoIcon.getFontColor());
            tvLeftIcons[index].setBackgroundResource(yaoIcon.getBackgroundColor());
        }

        leftYaoIcons.add(yaoIcon);
    }

    /**
     * Mirrors addMonthLeftIcon on the right-hand day slots.
     */
    public void addDayRightIcon(YaoIcon yaoIcon) {
        int index = rightYaoIcons.size();

        if (index < tvRightIcons.length) {
            tvRightIcons[index].setVisibility(View.VISIBLE);
            tvRightIcons[index].setText(yaoIcon.getDisplayName());
            tvRightIcons[index].setTextColor(yaoIcon.getFontColor());
            tvRightIcons[index].setBackgroundResource(yaoIcon.getBackgroundColor());
        }

        rightYaoIcons.add(yaoIcon);
    }

    public String ground() {
        return this.yao.getGround().getDisplayName();
    }

    public View getItem() {return item;}
}
