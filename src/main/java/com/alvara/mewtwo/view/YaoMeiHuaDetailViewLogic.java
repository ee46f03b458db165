/*
 * Builds the five-panel detail view for a pair of divinations. The constructor first finds which
 * line positions differ between the left and right codes. It then renders the left divination, its
 * hu, cuo and zong derivations, and the right divination, each through a
 * YaoGroupSixDetailViewLogic placed in its own container and recorded in viewLogicMap by container
 * id. Only the panel in layoutBenDivination then receives the changed positions and the
 * upper/lower change flags.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.common.Const_Yao;
import com.alvara.mewtwo.core.bean.YaoDivination;
import com.zendanex.blastoise.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YaoMeiHuaDetailViewLogic implements YaoMeiHuaViewLogicInterface {

    private Context context;

    private View view;

    private LayoutInflater layoutInflater;

    private YaoDivination leftDivination, rightDivination;

    private LinearLayout layoutBenDivination, layoutHuDivination, layoutBianDivination, layoutCuoDivination, layoutZongDivination;

    private TextView tvGroupBen, tvGroupHu, tvGroupBian, tvGroupCuo, tvGroupZong;

    /**
     * Indices where the two codes differ, in ascending order.
     */
    private List<Integer> dongList;

    /**
     * Set while building dongList: isUpChange for a difference at index 0 to 2, isDownChange for
     * index 3 or above.
     */
    private boolean isUpChange = false, isDownChange = false;

    /**
     * Keyed by container view id; if two containers shared an id, the later setup would overwrite
     * the earlier entry.
     */
    private Map<Integer, YaoGroupSixDetailViewLogic> viewLogicMap = null;

    public YaoMeiHuaDetailViewLogic(Context context, View view, YaoDivination left, YaoDivination right) {

        this.context = context;

        this.view = view;

        layoutInflater = LayoutInflater.from(context);

        this.leftDivination = left;

        this.rightDivination = right;

        layoutBenDivination = view.findViewById(R.id.layout_div_ben);

        layoutHuDivination = view.findViewById(R.id.layout_div_hu);

        layoutBianDivination = view.findViewById(R.id.layout_div_bian);

        layoutCuoDivination = view.findViewById(R.id.layout_div_cuo);

        layoutZongDivination = view.findViewById(R.id.layout_div_zong);

        tvGroupBen = view.findViewById(R.id.tv_group_ben);

        tvGroupHu = view.findViewById(R.id.tv_group_hu);

        tvGroupBian = view.findViewById(R.id.tv_group_bian);

        tvGroupCuo = view.findViewById(R.id.tv_group_cuo);

        tvGroupZong = view.findViewById(R.id.tv_group_zong);

        String codeOld = left.getCode();

        String codeNew = right.getCode();

        dongList = new ArrayList<>();

        // Compares char by char over the left code's length, so the right code must be at least as
        // long or substring throws. Example: left 101100 and right 111101 differ at 1 and 5,
        // giving dongList [1, 5] with both flags set.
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

        // Must exist before the setup calls below, since each of them puts into it.
        viewLogicMap = new HashMap<>();

        setupBenDivinationView();

        setupHuDivinationView();

        setupBianDivinationView();

        setupCuoDivinationView();

        setupZongDivination();

        // Works only because setupBenDivinationView has already stored its logic under this
        // container's id; moving this lookup before the setup calls would yield null.
        YaoGroupSixDetailViewLogic yaoGroupSixDetailViewLogic = viewLogicMap.get(layoutBenDivination.getId());

        yaoGroupSixDetailViewLogic.setYongTi(isUpChange, isDownChange);

        yaoGroupSixDetailViewLogic.setDongList(dongList);
    }

    private void setupBenDivinationView() {

        tvGroupBen.setText(leftDivination.getTitle());

        setupDivinationView(leftDivination, layoutBenDivination);
    }

    private void setupHuDivinationView() {

        YaoDivination hu = leftDivination.getHuDivination();

        tvGroupHu.setText(hu.getTitle());

        setupDivinationView(hu, layoutHuDivination);
    }

    private void setupBianDivinationView() {

        tvGroupBian.setText(rightDivination.getTitle());

        setupDivinationView(rightDivination, layoutBianDivination);
    }

    private void setupCuoDivinationView() {

        YaoDivination cuo = leftDivination.getCuoDivination();

        tvGroupCuo.setText(cuo.getTitle());

        setupDivinationView(cuo, layoutCuoDivination);
    }

    private void setupZongDivination() {

        YaoDivination zong = leftDivination.getZongDivination();

        tvGroupZong.setText(zong.getTitle());

        setupDivinationView(zong, layoutZongDivination);
    }

    /**
     * Shared by all five panels: inflates a detail group, colours it at once, and fixes its width
     * to the yao line width plus 40dp converted to pixels, with the height filling the container.
     */
    private void setupDivinationView(YaoDivination yaoDivination, LinearLayout linearLayout) {

        View yaoGroup = layoutInflater.inflate(R.layout.layout_yao_group_six_detail, null);

        YaoGroupSixDetailViewLogic yaoGroupSixDetailViewLogic = new YaoGroupSixDetailViewLogic(layoutInflater, yaoGroup, yaoDivination);

        yaoGroupSixDetailViewLogic.color();

        int itemWidthPx = Const_Yao.getYaoLineWidth(context) + DensityUtil.dip2px(context, 40);

        linearLayout.addView(yaoGroup, new LinearLayout.LayoutParams(itemWidthPx, ViewGroup.LayoutParams.MATCH_PARENT));

        viewLogicMap.put(linearLayout.getId(), yaoGroupSixDetailViewLogic);
    }

    @Override
    public void findFengKong(String kong1, String kong2) {
    }
}
