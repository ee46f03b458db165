/*
 * Builds the compact view for a pair of divinations: a column of change icons, plain line groups
 * for the left and right divinations, and coloured groups for the left, its hu derivation and the
 * right. The constructor first derives the changed positions from the two codes and labels the
 * upper and lower halves. It then runs the setup steps, which read dongList or the divinations.
 * The left and right groups are kept in fields because findFengKong later re-marks their rows; the
 * three coloured groups are not retained.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.common.Const_Yao;
import com.alvara.mewtwo.core.bean.Yao;
import com.alvara.mewtwo.core.bean.YaoDivination;

import java.util.ArrayList;
import java.util.List;

public class YaoMeiHuaSimpleViewLogic implements YaoMeiHuaViewLogicInterface {

    private Context context;

    private View view;

    private LayoutInflater layoutInflater;

    private YaoDivination leftDivination, rightDivination;

    private LinearLayout layoutIcon, layoutLeftDivination, layoutRightDivination, layoutBenDivination, layoutHuDivination, layoutBianDivination;

    /**
     * Uncoloured groups whose rows findFengKong toggles between the framed highlight and black.
     */
    private YaoGroupSixViewLogic leftYaoGroupSixViewLogic, rightYaoGroupSixViewLogic;

    private TextView tvUp, tvDown;

    private List<Integer> dongList;

    private boolean isUpChange = false, isDownChange = false;

    public YaoMeiHuaSimpleViewLogic(Context context, View view, YaoDivination left, YaoDivination right) {

        this.context = context;

        this.view = view;

        layoutInflater = LayoutInflater.from(context);

        this.leftDivination = left;

        this.rightDivination = right;

        layoutIcon = view.findViewById(R.id.layout_div_icon);

        layoutLeftDivination = view.findViewById(R.id.layout_div_left);

        layoutRightDivination = view.findViewById(R.id.layout_div_right);

        layoutBenDivination = view.findViewById(R.id.layout_div_ben);

        layoutHuDivination = view.findViewById(R.id.layout_div_hu);

        layoutBianDivination = view.findViewById(R.id.layout_div_bian);

        tvUp = view.findViewById(R.id.tv_yao_up);

        tvDown = view.findViewById(R.id.tv_yao_down);

        String codeOld = left.getCode();

        String codeNew = right.getCode();

        dongList = new ArrayList<>();

        // Same diff as the detail view. Indices where the codes differ go into dongList; index 0
        // to 2 sets isUpChange, and 3 onward sets isDownChange. The right code must be at least as
        // long as the left.
        for (int i = 0, length = codeOld.length(); i < length; i++) {

            if (!codeOld.substring(i, i + 1).equals(codeNew.substring(i, i + 1))) {

                dongList.add(i);

                if (i < 3) {

                    isUpChange = true;
                } else {

                    isDownChange = true;
                }
            }
        }

        // Labels are set only when exactly one half changed: the changed half gets 用 and the other
        // 体. For example, a change at index 4 alone gives tvUp 体 and tvDown 用. With changes in
        // both halves or in neither, the layout's own text stays.
        if (isUpChange != isDownChange) {

            tvUp.setText((isUpChange ? "用" : "体"));

            tvDown.setText((isDownChange ? "用" : "体"));
        }

        // Must follow the diff loop, since the icon column reads dongList.
        setupIconView();

        setupLeftDivinationView();

        setupRightDivinationView();

        setupBenDivinationView();

        setupHuDivinationView();

        setupBianDivinationView();
    }

    /**
     * For each changed index, the icon takes icon_o_hei when the left code has 1 there and
     * icon_x_hei otherwise, then becomes visible. Unchanged rows keep whatever visibility the
     * layout sets. An index of 6 or more would overflow ivItems.
     */
    private void setupIconView() {

        String codeOld = leftDivination.getCode();

        View view = layoutInflater.inflate(R.layout.layout_yao_group_six_icon, null);

        ImageView ivItem1 = view.findViewById(R.id.iv_yao_icon_1);

        ImageView ivItem2 = view.findViewById(R.id.iv_yao_icon_2);

        ImageView ivItem3 = view.findViewById(R.id.iv_yao_icon_3);

        ImageView ivItem4 = view.findViewById(R.id.iv_yao_icon_4);

        ImageView ivItem5 = view.findViewById(R.id.iv_yao_icon_5);

        ImageView ivItem6 = view.findViewById(R.id.iv_yao_icon_6);

        ImageView[] ivItems = {ivItem1, ivItem2, ivItem3, ivItem4, ivItem5, ivItem6};

        for (int i : dongList) {

            if (codeOld.substring(i, i + 1).equals("1")) {

                ivItems[i].setBackgroundResource(R.mipmap.icon_o_hei);
            } else {

                ivItems[i].setBackgroundResource(R.mipmap.icon_x_hei);
            }

            ivItems[i].setVisibility(View.VISIBLE);
        }

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        layoutIcon.addView(view, param);
    }

    private void setupLeftDivinationView() {

        View viewLeft = layoutInflater.inflate(R.layout.layout_yao_group_six, null);

        // Held in a field and never passed through color(), so findFengKong is the only thing that
        // later changes these bars.
        leftYaoGroupSixViewLogic = new YaoGroupSixViewLogic(layoutInflater, viewLeft, leftDivination);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(Const_Yao.getYaoLineWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);

        layoutLeftDivination.addView(viewLeft, param);
    }

    private void setupRightDivinationView() {

        View viewRight = layoutInflater.inflate(R.layout.layout_yao_group_six, null);

        // Kept for findFengKong like the left group, and likewise left uncoloured.
        rightYaoGroupSixViewLogic = new YaoGroupSixViewLogic(layoutInflater, viewRight, rightDivination);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(Const_Yao.getYaoLineWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);

        layoutRightDivination.addView(viewRight, param);
    }

    private void setupBenDivinationView() {

        // Shows the same divination as the left group, but coloured and with no reference kept.
        View benView = layoutInflater.inflate(R.layout.layout_yao_group_six, null);

        YaoGroupSixViewLogic yaoGroupSixViewLogic = new YaoGroupSixViewLogic(layoutInflater, benView, leftDivination);

        yaoGroupSixViewLogic.color();

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(Const_Yao.getYaoLineWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);

        layoutBenDivination.addView(benView, param);
    }

    private void setupHuDivinationView() {

        View huView = layoutInflater.inflate(R.layout.layout_yao_group_six, null);

        YaoGroupSixViewLogic yaoGroupSixViewLogic = new YaoGroupSixViewLogic(layoutInflater, huView, leftDivination.getHuDivination());

        yaoGroupSixViewLogic.color();

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(Const_Yao.getYaoLineWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);

        layoutHuDivination.addView(huView, param);
    }

    private void setupBianDivinationView() {

        // Shows the same divination as the right group, but coloured and with no reference kept.
        View bianView = layoutInflater.inflate(R.layout.layout_yao_group_six, null);

        YaoGroupSixViewLogic yaoGroupSixViewLogic = new YaoGroupSixViewLogic(layoutInflater, bianView, rightDivination);

        yaoGroupSixViewLogic.color();

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(Const_Yao.getYaoLineWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);

        layoutBianDivination.addView(bianView, param);
    }

    /**
     * Walks the left yao list by index. For both groups, row i is framed when that yao's ground
     * display name equals kong1 or kong2 and painted black otherwise, so every row is reset on
     * each call. The right yao list must be at least as long as the left, and the constructor must
     * already have built both groups.
     */
    @Override
    public void findFengKong(String kong1, String kong2) {

        int size = leftDivination.getYaoList().size();

        for(int i = 0; i < size; i++) {

            Yao leftYao = leftDivination.getYaoList().get(i);

            if(leftYao.getGround().getDisplayName().equals(kong1) || leftYao.getGround().getDisplayName().equals(kong2)) {

                leftYaoGroupSixViewLogic.changeBackground(i, true);
            } else {

                leftYaoGroupSixViewLogic.changeBackground(i, false);
            }

            Yao rightYao = rightDivination.getYaoList().get(i);

            if(rightYao.getGround().getDisplayName().equals(kong1) || rightYao.getGround().getDisplayName().equals(kong2)) {

                rightYaoGroupSixViewLogic.changeBackground(i, true);
            } else {

                rightYaoGroupSixViewLogic.changeBackground(i, false);
            }
        }
    }
}
