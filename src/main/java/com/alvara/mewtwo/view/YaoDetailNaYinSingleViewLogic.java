/*
 * Drives a two-column detail view that compares a left and a right hexagram, each row showing one
 * line with its na-yin item. The constructor does all of the setup: it finds the views, fills the
 * titles and tags, inflates one row controller per line for each side, and marks where the two
 * codes differ. After that, the interface methods restyle the first-of-group labels, colour
 * matching grounds and add relation icons to the rows. The six boolean flags set by showXCHH gate
 * some of the icon finders, so the flags must be set before those finders run. clearAllIcon is the
 * only method here that removes icons the finders have added.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zendanex.blastoise.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YaoDetailNaYinSingleViewLogic implements YaoDetailInterface {

    private Context context;

    private View view;

    private YaoDivination leftDivination;

    private YaoDivination rightDivination;

    private LayoutInflater layoutInflater;

    private TextView tvLeftTitle;
    private TextView tvLeftTag;
    private LinearLayout layoutLeftContainer;
    /**
     * One row controller per line of the left hexagram, in yao-list order; later code looks rows
     * up by the index of a code character.
     */
    private List<YaoDivinationItemNaYinViewLogic> leftDivinationViewLogic = new ArrayList<>();

    private TextView tvRightTitle;
    private TextView tvRightTag;
    private LinearLayout layoutRightContainer;
    /**
     * Row controllers for the right hexagram, built in the same order as the left list.
     */
    private List<YaoDivinationItemNaYinViewLogic> rightDivinationViewLogic = new ArrayList<>();

    private TextView tvAnimalBlank;
    /**
     * Six animal labels, matched by position to the array passed to setAnimals.
     */
    private TextView[] tvAnimals;

    private TextView[] tvLeftFirsts;
    private TextView[] tvRightFirsts;

    private TextView[] tvLeftFirstsNaYin;
    private TextView[] tvRightFirstsNaYin;

    /**
     * First hexagram of the left hexagram's group, found from the left code; its lines fill the
     * left first labels.
     */
    private YaoDivination leftFirstDivination;

    /**
     * Found through the left hexagram's group rather than from the right code, so it depends on
     * leftFirstDivination being set first.
     */
    private YaoDivination rightFirstDivination;

    /**
     * Indices where the left and right codes differ. It is filled once in the constructor and read
     * by the change markers and by showSameYao.
     */
    private List<Integer> dongList;

    /**
     * Only setFirstDivinationBlackColorBg reads this; showSameYao takes its own argument and does
     * not update it.
     */
    private boolean isShowSame = true;

    /**
     * Constructor.
     *
     * @param context  context
     * @param view     yao detail view
     * @param left     left divination
     * @param right    right divination
     * @param isSame   is show same yao
     */
    public YaoDetailNaYinSingleViewLogic(Context context, View view,
                                         YaoDivination left, YaoDivination right, boolean isSame) {

        this.context = context;
        this.view = view;
        this.leftDivination = left;
        this.rightDivination = right;
        this.isShowSame = isSame;

        String leftCode = left.getCode();
        String rightCode = right.getCode();

        // Each code is compared one character at a time. For example, left "101100" and right
        // "100110" differ at 2 and 4, so dongList becomes [2, 4]. The right code must be at least
        // as long as the left one, or substring throws.
        dongList = new ArrayList<>();

        int size = leftCode.length();
        for (int i = 0; i < size; i++) {
            if (!leftCode.substring(i, i + 1).equals(rightCode.substring(i, i + 1))) {
                dongList.add(i);
            }
        }

        // The inflater is created once and reused for every row inflated below.
        layoutInflater = LayoutInflater.from(context);


        tvLeftTitle = (TextView) view.findViewById(R.id.tv_yao_left_title);
        tvLeftTag = (TextView) view.findViewById(R.id.tv_yao_left_tag);
        layoutLeftContainer = (LinearLayout) view.findViewById(R.id.layout_yao_left_container);
        tvRightTitle = (TextView) view.findViewById(R.id.tv_yao_right_title);
        tvRightTag = (TextView) view.findViewById(R.id.tv_yao_right_tag);
        layoutRightContainer = (LinearLayout) view.findViewById(R.id.layout_yao_right_container);

        tvAnimalBlank = (TextView) view.findViewById(R.id.tv_yao_animal_blank);
        tvAnimals = new TextView[]{(TextView) view.findViewById(R.id.tv_yao_animal_1),
                (TextView) view.findViewById(R.id.tv_yao_animal_2),
                (TextView) view.findViewById(R.id.tv_yao_animal_3),
                (TextView) view.findViewById(R.id.tv_yao_animal_4),
                (TextView) view.findViewById(R.id.tv_yao_animal_5),
                (TextView) view.findViewById(R.id.tv_yao_animal_6)};

        // Firsts
        tvLeftFirsts = new TextView[]{(TextView) view.findViewById(R.id.tv_yao_left_first_1),
                (TextView) view.findViewById(R.id.tv_yao_left_first_2),
                (TextView) view.findViewById(R.id.tv_yao_left_first_3),
                (TextView) view.findViewById(R.id.tv_yao_left_first_4),
                (TextView) view.findViewById(R.id.tv_yao_left_first_5),
                (TextView) view.findViewById(R.id.tv_yao_left_first_6)};
        tvRightFirsts = new TextView[]{(TextView) view.findViewById(R.id.tv_yao_right_first_1),
                (TextView) view.findViewById(R.id.tv_yao_right_first_2),
                (TextView) view.findViewById(R.id.tv_yao_right_first_3),
                (TextView) view.findViewById(R.id.tv_yao_right_first_4),
                (TextView) view.findViewById(R.id.tv_yao_right_first_5),
                (TextView) view.findViewById(R.id.tv_yao_right_first_6)};

        // Firsts NaYin
        tvLeftFirstsNaYin = new TextView[]{(TextView) view.findViewById(R.id.tv_yao_left_first_1_nayin),
                (TextView) view.findViewById(R.id.tv_yao_left_first_2_nayin),
                (TextView) view.findViewById(R.id.tv_yao_left_first_3_nayin),
                (TextView) view.findViewById(R.id.tv_yao_left_first_4_nayin),
                (TextView) view.findViewById(R.id.tv_yao_left_first_5_nayin),
                (TextView) view.findViewById(R.id.tv_yao_left_first_6_nayin)};
        tvRightFirstsNaYin = new TextView[]{(TextView) view.findViewById(R.id.tv_yao_right_first_1_nayin),
                (TextView) view.findViewById(R.id.tv_yao_right_first_2_nayin),
                (TextView) view.findViewById(R.id.tv_yao_right_first_3_nayin),
                (TextView) view.findViewById(R.id.tv_yao_right_first_4_nayin),
                (TextView) view.findViewById(R.id.tv_yao_right_first_5_nayin),
                (TextView) view.findViewById(R.id.tv_yao_right_first_6_nayin)};

        // Divination First
        leftFirstDivination = YaoDivinationFactory.shared().findGroupFirst(this.leftDivination.getCode());
        // The right-hand first divination comes from the left group, so both first columns
        // describe the left hexagram's group.
        rightFirstDivination = YaoDivinationFactory.shared().findGroupRelationFirst(leftFirstDivination.getGroup());

        String leftLiuHe = YaoDivinationFactory.shared().findLiuHe(leftDivination.getTitle());
        // A missing LiuHe result becomes an empty string, so the suffix code below can append to
        // it safely.
        if (leftLiuHe == null) leftLiuHe = "";

        String rightLiuHe = YaoDivinationFactory.shared().findLiuHe(rightDivination.getTitle());
        if (rightLiuHe == null) rightLiuHe = "";

        // Group indices 7 and 8 add their own labels, with a space only when a LiuHe text is
        // already present. For example, index 7 with no LiuHe gives "游魂卦", and index 8 with LiuHe
        // text gives that text, a space and "归魂卦".
        if (leftDivination.getGroupIndex() == 7) {
            if (!leftLiuHe.equals("")) leftLiuHe += " ";
            leftLiuHe += "游魂卦";
        }

        if (leftDivination.getGroupIndex() == 8) {
            if (!leftLiuHe.equals("")) leftLiuHe += " ";
            leftLiuHe += "归魂卦";
        }

        if (rightDivination.getGroupIndex() == 7) {
            if (!rightLiuHe.equals("")) rightLiuHe += " ";
            rightLiuHe += "游魂卦";
        }

        if (rightDivination.getGroupIndex() == 8) {
            if (!rightLiuHe.equals("")) rightLiuHe += " ";
            rightLiuHe += "归魂卦";
        }

        tvLeftTitle.setText(leftDivination.getTitle());
        // The tag reads "(" + group + index + " " + suffix + ")". The space is always written, so
        // an empty suffix leaves a trailing space inside the brackets.
        tvLeftTag.setText("(" + leftDivination.getGroup() + leftDivination.getGroupIndex() + " " + leftLiuHe + ")");
        tvRightTitle.setText(rightDivination.getTitle());
        tvRightTag.setText("(" + rightDivination.getGroup() + rightDivination.getGroupIndex() + " " + rightLiuHe + ")");

        for (Yao yao : leftDivination.getYaoList()) {
            // Each row is inflated with no parent and then added with weight 1 and MATCH_PARENT,
            // so every line gets an equal share of its container.
            View item = (View) layoutInflater.inflate(R.layout.layout_yao_divination_item_nayin, null);
            leftDivinationViewLogic.add(new YaoDivinationItemNaYinViewLogic(item, yao, false, leftDivination.getGroup()));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1f;
            layoutLeftContainer.addView(item, lp);
        }

        for (Yao yao : rightDivination.getYaoList()) {
            View item = (View) layoutInflater.inflate(R.layout.layout_yao_divination_item_nayin, null);
            // Right rows get true as the third argument and also get the left hexagram's group,
            // not the right one.
            rightDivinationViewLogic.add(new YaoDivinationItemNaYinViewLogic(item, yao, true, leftDivination.getGroup()));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1f;
            layoutRightContainer.addView(item, lp);
        }

        // Only the left rows get a change marker. A differing position whose left character is "1"
        // passes 0, and any other character passes 1. In the earlier example, index 2 holds "1"
        // and gets 0, while index 4 holds "0" and gets 1.
        for (Integer i : dongList) {
            String value = leftCode.substring(i, i + 1);
            leftDivinationViewLogic.get(i).setChangeImageView(!value.equals("1") ? 1 : 0);
        }

    }

    @Override
    public void setFirstDivinationBlackColorBg() {
        // The first-divination yao list must have at most six entries, the length of the label
        // arrays.
        for (int i=0, size=leftFirstDivination.getYaoList().size(); i<size; i++) {
            // The label text is the relation short name, then the sky name, then the ground name,
            // with no separators. The na-yin text goes in brackets in the paired label.
            String relationStr = leftFirstDivination.getYaoList().get(i).getRelation().getSortName();
            String skyStr = leftFirstDivination.getYaoList().get(i).getSky().getDisplayName();
            String groundStr = leftFirstDivination.getYaoList().get(i).getGround().getDisplayName();
            tvLeftFirsts[i].setText( relationStr + skyStr + groundStr );
            tvLeftFirstsNaYin[i].setText("("+leftFirstDivination.getYaoList().get(i).getColumn().getNaYinString()+")");
            tvLeftFirsts[i].setVisibility(View.VISIBLE);
            tvLeftFirstsNaYin[i].setVisibility(View.VISIBLE);

            YaoRelation checkRelation = leftFirstDivination.getYaoList().get(i).getRelation();
            // A relation that the left hexagram lacks is highlighted with a black background and
            // white text. A relation it already has keeps its style and is hidden only when
            // isShowSame is false.
            if (!leftDivination.findRelationExist(checkRelation)) {
                tvLeftFirsts[i].setBackgroundResource(R.drawable.bg_000000_2);
                tvLeftFirsts[i].setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                if (!isShowSame) {
                    tvLeftFirsts[i].setVisibility(View.INVISIBLE);
                    tvLeftFirstsNaYin[i].setVisibility(View.INVISIBLE);
                }
            }
        }

        String group = this.leftDivination.getGroup();

        int leftSize = rightFirstDivination.getYaoList().size();
        for (int i=0; i<leftSize; i++) {
            // The right relation is not read from the yao. It is looked up in two steps: the left
            // group maps to an element, and that element's map is keyed by the yao element's
            // display name. A missing key in either map makes relation null, and getSortName would
            // then throw.
            YaoRelation relation = (YaoRelation) ((Map) Const_Yao.divinationElementRelationMap().get(Const_Yao.divinationToElementMap().get(group))).get(rightFirstDivination.getYaoList().get(i).getElement().getDisplayName());
            String relationStr = relation.getSortName();
            String skyStr = rightFirstDivination.getYaoList().get(i).getSky().getDisplayName();
            String groundStr = rightFirstDivination.getYaoList().get(i).getGround().getDisplayName();
            tvRightFirsts[i].setText( relationStr + skyStr + groundStr );
            tvRightFirstsNaYin[i].setText("("+rightFirstDivination.getYaoList().get(i).getColumn().getNaYinString()+")");

            // Unlike the left column, right labels are shown only for relations missing from the
            // left hexagram, whatever isShowSame is. These labels are also the only ones that are
            // set back to visible.
            if (!leftDivination.findRelationExist(relation)) {
                tvRightFirsts[i].setBackgroundResource(R.drawable.bg_000000_2);
                tvRightFirsts[i].setTextColor(Color.parseColor("#FFFFFF"));
                tvRightFirsts[i].setVisibility(View.VISIBLE);
                tvRightFirstsNaYin[i].setVisibility(View.VISIBLE);
            } else {
                tvRightFirsts[i].setVisibility(View.INVISIBLE);
                tvRightFirstsNaYin[i].setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void clearFirstDivinationWithAskGroundColor() {
        for (int i=0, size=leftFirstDivination.getYaoList().size(); i<size; i++) {
            // Only backgrounds are reset. The white text colour and the visibility set by
            // setFirstDivinationBlackColorBg stay as they were.
            tvLeftFirsts[i].setBackgroundResource(R.drawable.bg_yao_white_color);
        }
        for (int i=0, size=rightFirstDivination.getYaoList().size(); i<size; i++) {
            tvRightFirsts[i].setBackgroundResource(R.drawable.bg_yao_white_color);
        }
    }

    @Override
    public void setFirstDivinationWithAskGroundColor(String ground, int askIndex) {
        // askIndex selects the drawable by position: 0 gives bg_yao_year_color, 1 month, 2 day and
        // 3 hour. Any other value throws ArrayIndexOutOfBoundsException.
        int[] bgIds = new int[]{
                R.drawable.bg_yao_year_color,
                R.drawable.bg_yao_month_color,
                R.drawable.bg_yao_day_color,
                R.drawable.bg_yao_hour_color
        };

        for (int i=0, size=leftFirstDivination.getYaoList().size(); i<size; i++) {
            // Every label whose ground display name equals the argument is coloured, so a ground
            // that appears on several lines colours all of them.
            if (leftFirstDivination.getYaoList().get(i).getGround().getDisplayName().equals(ground)) {
                tvLeftFirsts[i].setBackgroundResource(bgIds[askIndex]);
            }
        }
        for (int i=0, size=rightFirstDivination.getYaoList().size(); i<size; i++) {
            if (rightFirstDivination.getYaoList().get(i).getGround().getDisplayName().equals(ground)) {
                tvRightFirsts[i].setBackgroundResource(bgIds[askIndex]);
            }
        }
    }

    @Override
    public void setAnimals(String[] animals) {
        // The width is read once per call. Values below 400 switch every label to the
        // Const_Yao.animalShort form.
        int screenW = DensityUtil.getWith(context);
        int count = animals.length;
        for (int i = 0; i < count; i++) {
            if (screenW < 400) {
                tvAnimals[i].setText(Const_Yao.animalShort(animals[i]));
                // The blank label is overwritten on each pass, so it ends up holding the last
                // animal's text. The animals array may have at most six entries.
                tvAnimalBlank.setText(Const_Yao.animalShort(animals[i]));
            } else {
                tvAnimals[i].setText(animals[i]);
                tvAnimalBlank.setText(animals[i]);
            }
        }
    }

    @Override
    public void findChong(List<Column> cols) {
        // Both the global switch and the Chong switch must be on; either one being false returns
        // before any icon is added.
        if (!isShowAll) return;
        if (!isShowChong) return;

        // Column 2 drives the CHONG_AN icon on the right icon slot, and column 1 drives CHONG_PO
        // on the left slot. cols must therefore hold at least three entries.
        String chongAn = Const_Yao.findChongRelation(cols.get(2).getGround().getDisplayName());
        for (YaoDivinationItemNaYinViewLogic item : leftDivinationViewLogic) {
            addIconForViewLogic(item, chongAn, YaoIcon.YAO_ICON_CHONG_AN, true);
        }
        for (YaoDivinationItemNaYinViewLogic item : rightDivinationViewLogic) {
            addIconForViewLogic(item, chongAn, YaoIcon.YAO_ICON_CHONG_AN, true);
        }

        String chongPo = Const_Yao.findChongRelation(cols.get(1).getGround().getDisplayName());
        for (YaoDivinationItemNaYinViewLogic item : leftDivinationViewLogic) {
            addIconForViewLogic(item, chongPo, YaoIcon.YAO_ICON_CHONG_PO, false);
        }
        for (YaoDivinationItemNaYinViewLogic item : rightDivinationViewLogic) {
            addIconForViewLogic(item, chongPo, YaoIcon.YAO_ICON_CHONG_PO, false);
        }
    }

    @Override
    public void findHe(List<Column> cols) {
        if (!isShowAll) return;
        if (!isShowHe) return;

        // Like the other finders, the column-2 and column-1 He results are applied to both left
        // and right items.
        String heAn = Const_Yao.findHeRelation(cols.get(2).getGround().getDisplayName());
        for (YaoDivinationItemNaYinViewLogic item : leftDivinationViewLogic) {
            addIconForViewLogic(item, heAn, YaoIcon.YAO_ICON_HE, true);
        }
        for (YaoDivinationItemNaYinViewLogic item : rightDivinationViewLogic) {
            addIconForViewLogic(item, heAn, YaoIcon.YAO_ICON_HE, true);
        }

        String hePo = Const_Yao.findHeRelation(cols.get(1).getGround().getDisplayName());
        for (YaoDivinationItemNaYinViewLogic item : leftDivinationViewLogic) {
            addIconForViewLogic(item, hePo, YaoIcon.YAO_ICON_HE, false);
        }
        for (YaoDivinationItemNaYinViewLogic item : rightDivinationViewLogic) {
            addIconForViewLogic(item, hePo, YaoIcon.YAO_ICON_HE, false);
        }
    }

    @Override
    public void findXing(List<Column> cols) {
        if (!isShowAll) return;

        String chongAn = cols.get(2).getGround().getDisplayName();
        // The Xing lookups may return null. They are checked before use, unlike the Chong, He and
        // Hai lookups, which go straight to addIconForViewLogic.
        String xingAn = Const_Yao.findXingRelation(chongAn);

        String chongPo = cols.get(1).getGround().getDisplayName();
        String xingPo = Const_Yao.findXingRelation(chongPo);

        // The plain Xing icons need isShowXingZiXing. The self-Xing block below runs when either
        // flag is on, so showZi alone adds only XING_SELF icons.
        if (isShowXingZiXing) {
            if (xingAn != null) {
                for (YaoDivinationItemNaYinViewLogic item : leftDivinationViewLogic) {
                    addIconForViewLogic(item, xingAn, YaoIcon.YAO_ICON_XING, true);
                }
                for (YaoDivinationItemNaYinViewLogic item : rightDivinationViewLogic) {
                    addIconForViewLogic(item, xingAn, YaoIcon.YAO_ICON_XING, true);
                }
            }

            if (xingPo != null) {
                for (YaoDivinationItemNaYinViewLogic item : leftDivinationViewLogic) {
                    addIconForViewLogic(item, xingPo, YaoIcon.YAO_ICON_XING, false);
                }
                for (YaoDivinationItemNaYinViewLogic item : rightDivinationViewLogic) {
                    addIconForViewLogic(item, xingPo, YaoIcon.YAO_ICON_XING, false);
                }
            }
        }

        if (isShowXingZiXing || isShowZiXing) {
            // Self-Xing is tested with the raw ground names of columns 2 and 1, not with a
            // looked-up relation, and icons go to rows whose ground is that same name.
            if (Const_Yao.xingSelfRelation().contains(chongAn)) {
                for (YaoDivinationItemNaYinViewLogic item : leftDivinationViewLogic) {
                    addIconForViewLogic(item, chongAn, YaoIcon.YAO_ICON_XING_SELF, true);
                }
                for (YaoDivinationItemNaYinViewLogic item : rightDivinationViewLogic) {
                    addIconForViewLogic(item, chongAn, YaoIcon.YAO_ICON_XING_SELF, true);
                }
            }

            if (Const_Yao.xingSelfRelation().contains(chongPo)) {
                for (YaoDivinationItemNaYinViewLogic item : leftDivinationViewLogic) {
                    addIconForViewLogic(item, chongPo, YaoIcon.YAO_ICON_XING_SELF, false);
                }
                for (YaoDivinationItemNaYinViewLogic item : rightDivinationViewLogic) {
                    addIconForViewLogic(item, chongPo, YaoIcon.YAO_ICON_XING_SELF, false);
                }
            }
        }
    }

    @Override
    public void findHai(List<Column> cols) {
        if (!isShowAll) return;
        if (!isShowHai) return;

        // Like findChong, column 2 feeds the right icon slot and column 1 the left slot, gated by
        // isShowAll and isShowHai.
        String haiAn = Const_Yao.findHaiRelation(cols.get(2).getGround().getDisplayName());
        for (YaoDivinationItemNaYinViewLogic item : leftDivinationViewLogic) {
            addIconForViewLogic(item, haiAn, YaoIcon.YAO_ICON_HAI, true);
        }
        for (YaoDivinationItemNaYinViewLogic item : rightDivinationViewLogic) {
            addIconForViewLogic(item, haiAn, YaoIcon.YAO_ICON_HAI, true);
        }

        String haiPo = Const_Yao.findHaiRelation(cols.get(1).getGround().getDisplayName());
        for (YaoDivinationItemNaYinViewLogic item : leftDivinationViewLogic) {
            addIconForViewLogic(item, haiPo, YaoIcon.YAO_ICON_HAI, false);
        }
        for (YaoDivinationItemNaYinViewLogic item : rightDivinationViewLogic) {
            addIconForViewLogic(item, haiPo, YaoIcon.YAO_ICON_HAI, false);
        }
    }

    @Override
    public void findFengKong(String monthAn, String monthPo) {

        // No show flag is checked here. Both month grounds go to the right icon slot of every row
        // on both sides whose ground matches.
        for (YaoDivinationItemNaYinViewLogic item : leftDivinationViewLogic) {
            addIconForViewLogic(item, monthAn, YaoIcon.YAO_ICON_FENG_KONG, true);
            addIconForViewLogic(item, monthPo, YaoIcon.YAO_ICON_FENG_KONG, true);
        }

        for (YaoDivinationItemNaYinViewLogic item : rightDivinationViewLogic) {
            addIconForViewLogic(item, monthAn, YaoIcon.YAO_ICON_FENG_KONG, true);
            addIconForViewLogic(item, monthPo, YaoIcon.YAO_ICON_FENG_KONG, true);
        }
    }

    @Override
    public void findYiMa(Column dayCol) {
        // The YiMa ground comes from the given day column only, is not gated by any flag, and
        // lands in the right icon slot.
        String yiMa = Const_Yao.findYiMaRelation(dayCol.getGround().getDisplayName());

        for (YaoDivinationItemNaYinViewLogic item : leftDivinationViewLogic) {
            addIconForViewLogic(item, yiMa, YaoIcon.YAO_ICON_YIMA, true);
        }
        for (YaoDivinationItemNaYinViewLogic item : rightDivinationViewLogic) {
            addIconForViewLogic(item, yiMa, YaoIcon.YAO_ICON_YIMA, true);
        }

    }

    /**
     * Add icon for viewLogic item.
     *
     * @param viewLogic  yao item
     * @param ground     ground
     * @param icon       icon
     * @param isRight    is right position
     */
    public void addIconForViewLogic(YaoDivinationItemNaYinViewLogic viewLogic, String ground, YaoIcon icon, boolean isRight) {

        // Rows whose ground differs are left unchanged. When it matches, isRight true calls
        // addDayRightIcon and false calls addMonthLeftIcon, so each finder's first/second column
        // choice picks the slot.
        if (viewLogic.ground().equals(ground)) {
            if (isRight) {
                viewLogic.addDayRightIcon(icon);
            } else {
                viewLogic.addMonthLeftIcon(icon);
            }
        }
    }

    @Override
    public void groundBackgroundColor(String ground, int index) {
        // The index maps to the same four drawables as in setFirstDivinationWithAskGroundColor,
        // and the same 0 to 3 range applies.
        int[] bgIds = new int[]{
                R.drawable.bg_yao_year_color,
                R.drawable.bg_yao_month_color,
                R.drawable.bg_yao_day_color,
                R.drawable.bg_yao_hour_color
        };
        for (YaoDivinationItemNaYinViewLogic item : leftDivinationViewLogic) {
            if (item.ground().equals(ground)) {
                item.setGroundBackground(bgIds[index]);
            }
        }
        for (YaoDivinationItemNaYinViewLogic item : rightDivinationViewLogic) {
            if (item.ground().equals(ground)) {
                item.setGroundBackground(bgIds[index]);
            }
        }
    }

    @Override
    public void clearAllIcon() {
        // The finders only ever add icons, so this call is how earlier marks and ground colours
        // are removed before new columns are applied.
        for (YaoDivinationItemNaYinViewLogic item : leftDivinationViewLogic) {
            item.clearIcons();
            item.clearGroundBackground();
        }
        for (YaoDivinationItemNaYinViewLogic item : rightDivinationViewLogic) {
            item.clearIcons();
            item.clearGroundBackground();
        }
    }

    @Override
    public void showSameYao(boolean isShowSame) {
        // The argument shadows the field and is not stored. Passing true does nothing, so rows
        // hidden by an earlier false call stay hidden.
        if (!isShowSame) {
            // only the changing yao stay visible on the right side
            int count = rightDivinationViewLogic.size();
            // Every right row is hidden first and then re-shown if its index is in dongList. With
            // dongList [2, 4], only right rows 2 and 4 stay visible.
            for (int i = 0; i < count; i++) {
                rightDivinationViewLogic.get(i).getItem().setVisibility(View.INVISIBLE);

                for (Integer pos : dongList) {
                    if (i == pos) {
                        rightDivinationViewLogic.get(i).getItem().setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The defaults enable every finder except self-Xing-only mode. showXCHH replaces all six
     * together, and the new values apply only to finder calls made afterwards.
     */
    private boolean isShowAll = true;
    private boolean isShowXingZiXing = true;
    private boolean isShowZiXing = false;
    private boolean isShowChong = true;
    private boolean isShowHe = true;
    private boolean isShowHai = true;

    @Override
    public void showXCHH(boolean showAll, boolean showXing, boolean showZi, boolean showChong, boolean showHe, boolean showHai) {
        // The flags are stored before the layouts are touched, so later finders honour them even
        // when showAll is true.
        isShowAll = showAll;
        isShowXingZiXing = showXing;
        isShowZiXing = showZi;
        isShowChong = showChong;
        isShowHe = showHe;
        isShowHai = showHai;

        // Turning showAll off sets both icon layouts of every row to GONE. Turning it back on does
        // not make them visible again here.
        if (!showAll) {
            for (YaoDivinationItemNaYinViewLogic item : leftDivinationViewLogic) {
                item.layoutLeftIcon.setVisibility(View.GONE);
                item.layoutRightIcon.setVisibility(View.GONE);
            }
            for (YaoDivinationItemNaYinViewLogic item : rightDivinationViewLogic) {
                item.layoutLeftIcon.setVisibility(View.GONE);
                item.layoutRightIcon.setVisibility(View.GONE);
            }
        }
    }
}
