/*
 * Binds one Yao to an already inflated row view and shows its nayin, relation, sky, ground and
 * element. The constructor looks up every child view, fills the texts, shows the change-direction
 * label only when there is a direction, and shows one or two line bars depending on yin/yang.
 * Afterwards callers can add month icons to the left and day icons to the right; each side has two
 * visible slots, but every added icon is kept in a list. jsonIconArray serializes those lists, and
 * clearIcons must run before the icons are rebuilt, because adding only appends.
 * setChangeImageView swaps the bars for an o/x image.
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

public class YaoDivinationItemNaYinViewLogic {
    private LinearLayout layoutContainer;
    private TextView tvNaYin;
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
     * Every icon added since the last clearIcons, in order; the list size also picks the next free
     * slot, and icons past the second are kept here although they are not shown.
     */
    private List<YaoIcon> leftYaoIcons = new ArrayList<>();
    private List<YaoIcon> rightYaoIcons = new ArrayList<>();

    public LinearLayout layoutLeftIcon;
    public LinearLayout layoutRightIcon;
    /**
     * Exactly two slots per side, fixed when the object is built, so at most two icons per side
     * are ever visible.
     */
    private TextView[] tvLeftIcons;
    private TextView[] tvRightIcons;

    private View item;

    private Yao yao;

    /**
     * With useDivinationRelation, the relation label is worked out from the divination's element
     * instead of the yao's own relation; the lookups have no null checks, so divination and the
     * yao element name must be keys in the Const_Yao maps.
     */
    public YaoDivinationItemNaYinViewLogic(View item, Yao yao,boolean useDivinationRelation, String divination) {
        this.item = item;
        this.yao = yao;

        tvNaYin = (TextView)item.findViewById(R.id.tv_yao_nayin);
        tvNaYin.setText("(" + yao.getColumn().getNaYinString() + ")");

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

        if (useDivinationRelation) {
            // Two-step lookup: divination string to element, then element to a map keyed by
            // element display name, giving this yao's relation to that element.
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
     * The argument works as a flag, not a resource id: 0 shows icon_o and any other value shows
     * icon_x. The bars and divider become GONE, so the image takes their space.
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
     * Resets both lists and empties and hides all four slots, so the next added icons start again
     * at slot 0.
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

    /**
     * Puts back the default white background that setGroundBackground may have replaced.
     */
    public void clearGroundBackground() {
        tvGround.setBackgroundResource(R.drawable.bg_yao_white_color);
    }

    public void setGroundBackground(int drawableResId) {
        tvGround.setBackgroundResource(drawableResId);
    }

    /**
     * The slot comes from how many icons were added before: the first goes to slot 0, the second
     * to slot 1, and a third is only recorded. getBackgroundColor is used as a drawable resource
     * id.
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
     * Same slot rule as the month icons, using the right-hand slots and list.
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

    /**
     * Same text that the constructor put into the ground label.
     */
    public String ground() {
        return this.yao.getGround().getDisplayName();
    }

    public View getItem() {return item;}

    /**
     * Month icons come first, each prefixed "月", then day icons prefixed "日"; e.g. one month and
     * two day icons give three strings, in that order. Icons beyond the visible slots are
     * included. Returns an empty list after clearIcons.
     */
    public List<String> jsonIconArray() {
        List<String> jsons = new ArrayList<>();

        String tag = null;

        for (YaoIcon icon : leftYaoIcons) {
            tag = "月" + icon.getJsonStr();
            jsons.add(tag);
        }

        for (YaoIcon icon : rightYaoIcons) {
            tag = "日" + icon.getJsonStr();
            jsons.add(tag);
        }

        return jsons;
    }
}
