/*
 * Builds a side-by-side view of two hexagram divinations: the left and right titles and tags, one
 * inflated row per yao on each side, and two columns of "first" cells taken from the left
 * divination's group. The constructor finds the line positions where the two hexagram codes
 * differ. It uses them to mark changing lines on the left and, through showSameYao, to pick which
 * right rows stay visible. The find* methods take ground names from date columns and add icons to
 * every row whose ground matches, one side for day matches and the other for month matches. The
 * show* flags set later decide which of those calls draw anything, so clearAllIcon is what resets
 * rows between rounds.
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
import java.util.List;
import java.util.Map;

public class YaoDetailSimpleViewLogic implements YaoDetailInterface {

    /**
     * Kept but only used while the constructor runs; views are looked up from the passed root
     * view.
     */
    private Context context;
    private View view;

    /**
     * The left divination drives most derived data: the first-cell divinations, the group passed
     * to every row (right rows included) and the relation checks in
     * setFirstDivinationBlackColorBg.
     */
    private YaoDivination leftDivination;
    private YaoDivination rightDivination;
    /**
     * Row controllers in the order of getYaoList, so list index i matches code character i and
     * dongList positions.
     */
    private List<YaoDivinationItemViewLogic> leftDivinationViewLogic = new ArrayList<>();
    private List<YaoDivinationItemViewLogic> rightDivinationViewLogic = new ArrayList<>();

    /**
     * Zero-based positions where the left and right codes differ, in ascending order; filled once
     * in the constructor and never changed.
     */
    private List<Integer> dongList;

    private LayoutInflater layoutInflater;
    private TextView tvLeftTitle;
    private TextView tvLeftTag;
    private LinearLayout layoutLeftContainer;
    private TextView tvRightTitle;
    private TextView tvRightTag;
    private LinearLayout layoutRightContainer;

    /**
     * Each of these three arrays has six cells, so any yao list or animals array written into them
     * must have at most six entries.
     */
    private TextView[] tvAnimals;
    private TextView[] tvLeftFirsts;
    private TextView[] tvRightFirsts;

    private YaoDivination leftFirstDivination;
    private YaoDivination rightFirstDivination;

    /**
     * Display gates read by the find* methods; showXCHH replaces all six at once, and they only
     * affect calls made after that.
     */
    private boolean isShowAll = true;
    private boolean isShowXingZiXing = true;
    private boolean isShowZiXing = false;
    private boolean isShowChong = true;
    private boolean isShowHe = true;
    private boolean isShowHai = true;

    /**
     * Only decides whether first cells whose relation already exists on the left are hidden;
     * showSameYao takes its own argument and never updates this field.
     */
    private boolean isShowSame = true;

    /**
     * Does all setup at once: the differing-line scan, view lookup, first-divination lookup, title
     * and tag text, row inflation and changing-line marks, so the object is fully drawn when
     * construction returns.
     */
    public YaoDetailSimpleViewLogic(Context context, View view, YaoDivination leftDivination, YaoDivination rightDivination, boolean isShowSame) {
        this.context = context;
        this.view = view;
        this.leftDivination = leftDivination;
        this.rightDivination = rightDivination;
        this.isShowSame = isShowSame;

        String leftCode = this.leftDivination.getCode();
        String rightCode = this.rightDivination.getCode();
        dongList = new ArrayList<>();

        // Compares the codes one character at a time over the left code's length, so the right
        // code must be at least that long. Example: left "101010" and right "100011" differ at 2
        // and 5, giving dongList [2, 5].
        for (int i = 0, length = leftCode.length(); i < length; i++) {
            if (!leftCode.substring(i, i + 1).equals(rightCode.substring(i, i + 1))) {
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
                view.findViewById(R.id.tv_yao_animal_6)
        };

        tvLeftFirsts = new TextView[]{
                view.findViewById(R.id.tv_yao_left_first_1),
                view.findViewById(R.id.tv_yao_left_first_2),
                view.findViewById(R.id.tv_yao_left_first_3),
                view.findViewById(R.id.tv_yao_left_first_4),
                view.findViewById(R.id.tv_yao_left_first_5),
                view.findViewById(R.id.tv_yao_left_first_6)
        };

        tvRightFirsts = new TextView[]{
                view.findViewById(R.id.tv_yao_right_first_1),
                view.findViewById(R.id.tv_yao_right_first_2),
                view.findViewById(R.id.tv_yao_right_first_3),
                view.findViewById(R.id.tv_yao_right_first_4),
                view.findViewById(R.id.tv_yao_right_first_5),
                view.findViewById(R.id.tv_yao_right_first_6)
        };


        // Both first divinations come from the left side: the group first of the left code, then
        // the related group first found from that group's name, so the right divination plays no
        // part in the first cells.
        leftFirstDivination = YaoDivinationFactory.shared().findGroupFirst(leftDivination.getCode());
        rightFirstDivination = YaoDivinationFactory.shared().findGroupRelationFirst(leftFirstDivination.getGroup());

        String leftLiuHe = YaoDivinationFactory.shared().findLiuHe(leftDivination.getTitle());
        // A missing value becomes "" so the appends and the equals checks below work without null
        // tests.
        if (leftLiuHe == null) leftLiuHe = "";
        String rightLiuHe = YaoDivinationFactory.shared().findLiuHe(rightDivination.getTitle());
        if (rightLiuHe == null) rightLiuHe = "";

        // Group index 7 adds 游魂卦 and 8 adds 归魂卦, with a space only when text is already there.
        // Example: group G, index 7, no six-he text gives the tag "(G7 游魂卦)"; with index 3 and no
        // text it is "(G3 )".
        if (leftDivination.getGroupIndex() == 7) {
            if (!leftLiuHe.equals("")) {
                leftLiuHe += " ";
            }
            leftLiuHe += "游魂卦";
        }
        if (leftDivination.getGroupIndex() == 8) {
            if (!leftLiuHe.equals("")) {
                leftLiuHe += " ";
            }
            leftLiuHe += "归魂卦";
        }
        if (rightDivination.getGroupIndex() == 7) {
            if (!rightLiuHe.equals("")) {
                rightLiuHe += " ";
            }
            rightLiuHe += "游魂卦";
        }
        if (rightDivination.getGroupIndex() == 8) {
            if (!rightLiuHe.equals("")) {
                rightLiuHe += " ";
            }
            rightLiuHe += "归魂卦";
        }

        tvLeftTitle.setText(leftDivination.getTitle());
        tvLeftTag.setText("(" + leftDivination.getGroup() + leftDivination.getGroupIndex() + " " + leftLiuHe + ")");
        tvRightTitle.setText(rightDivination.getTitle());
        tvRightTag.setText("(" + rightDivination.getGroup() + rightDivination.getGroupIndex() + " " + rightLiuHe + ")");

        for (Yao yao : leftDivination.getYaoList()) {
            // Inflated with no parent, so the layout params come only from the MATCH_PARENT params
            // with weight 1 below, which split the container evenly among the rows.
            View yaoView = layoutInflater.inflate(R.layout.layout_yao_divination_item, null);
            leftDivinationViewLogic.add(new YaoDivinationItemViewLogic(yaoView, yao, false, leftDivination.getGroup()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            layoutLeftContainer.addView(yaoView, params);
        }

        for (Yao yao : rightDivination.getYaoList()) {
            View yaoView = layoutInflater.inflate(R.layout.layout_yao_divination_item, null);
            // Right rows get true for the flag but still the left divination's group, matching the
            // first cells, which also take their relations from the left group.
            rightDivinationViewLogic.add(new YaoDivinationItemViewLogic(yaoView, yao, true, leftDivination.getGroup()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            layoutRightContainer.addView(yaoView, params);
        }

        // Marks changing lines on the left rows only: a left character "1" gives 0 and anything
        // else gives 1. With the [2, 5] example, "1" at index 2 gives 0 and "0" at index 5 gives
        // 1. Each index must be below the left yao count.
        for (int index : dongList) {
            String value = leftCode.substring(index, index + 1);
            leftDivinationViewLogic.get(index).setChangeImageView(!value.equals("1") ? 1 : 0);
        }
    }

    /**
     * Fills both first columns with relation short name + sky + ground. A cell whose relation the
     * left divination lacks gets the black background and white text. A cell whose relation it has
     * stays normal, or turns INVISIBLE (keeping its space) when isShowSame is false.
     */
    @Override
    public void setFirstDivinationBlackColorBg() {
        int length = leftFirstDivination.getYaoList().size();
        for (int i = 0; i < length; i++) {
            String name = leftFirstDivination.getYaoList().get(i).getRelation().getSortName();
            String skyName = leftFirstDivination.getYaoList().get(i).getSky().getDisplayName();
            String groundName = leftFirstDivination.getYaoList().get(i).getGround().getDisplayName();
            tvLeftFirsts[i].setText(name + skyName + groundName);
            tvLeftFirsts[i].setVisibility(View.VISIBLE);
            if (!leftDivination.findRelationExist(leftFirstDivination.getYaoList().get(i).getRelation())) {
                tvLeftFirsts[i].setBackgroundResource(R.drawable.bg_000000_2);
                tvLeftFirsts[i].setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                if (!isShowSame) {
                    tvLeftFirsts[i].setVisibility(View.INVISIBLE);
                }
            }
        }

        // Right-side relations are not read from the right-first yao itself. The left group maps
        // to an element, that element maps to a relation table, and the yao's element display name
        // looks up the relation. A missing key at any step gives null and fails on getSortName.
        String group = leftDivination.getGroup();
        length = rightFirstDivination.getYaoList().size();
        for (int i = 0; i < length; i++) {
            YaoRelation yaoRelation = Const_Yao.divinationElementRelationMap().get(Const_Yao.divinationToElementMap().get(group)).get(rightFirstDivination.getYaoList().get(i).getElement().getDisplayName());
            String name = yaoRelation.getSortName();
            String skyName = rightFirstDivination.getYaoList().get(i).getSky().getDisplayName();
            String groundName = rightFirstDivination.getYaoList().get(i).getGround().getDisplayName();
            tvRightFirsts[i].setText(name + skyName + groundName);
            tvRightFirsts[i].setVisibility(View.VISIBLE);
            if (!leftDivination.findRelationExist(yaoRelation)) {
                tvRightFirsts[i].setBackgroundResource(R.drawable.bg_000000_2);
                tvRightFirsts[i].setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                if (!isShowSame) {
                    tvRightFirsts[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Resets only the backgrounds of both first columns; the white text color set by
     * setFirstDivinationBlackColorBg stays as it was.
     */
    @Override
    public void clearFirstDivinationWithAskGroundColor() {
        int length = leftFirstDivination.getYaoList().size();
        for (int i = 0; i < length; i++) {
            tvLeftFirsts[i].setBackgroundResource(R.drawable.bg_yao_white_color);
        }

        length = rightFirstDivination.getYaoList().size();
        for (int i = 0; i < length; i++) {
            tvRightFirsts[i].setBackgroundResource(R.drawable.bg_yao_white_color);
        }
    }

    /**
     * index picks the background by the inline legend (0 year, 1 month, 2 day, 3 hour) and must be
     * 0 to 3. Only first cells whose ground display name equals groundName change, so repeated
     * calls with different grounds stack highlights until the clear call above.
     */
    @Override
    public void setFirstDivinationWithAskGroundColor(String groundName, int index) {
        int[] yaoImgArray = new int[]{
                R.drawable.bg_yao_year_color,//0年
                R.drawable.bg_yao_month_color,//1月
                R.drawable.bg_yao_day_color,//2日
                R.drawable.bg_yao_hour_color//3时
        };

        int length = leftFirstDivination.getYaoList().size();
        for (int i = 0; i < length; i++) {
            if (leftFirstDivination.getYaoList().get(i).getGround().getDisplayName().equals(groundName)) {
                tvLeftFirsts[i].setBackgroundResource(yaoImgArray[index]);
            }
        }

        length = rightFirstDivination.getYaoList().size();
        for (int i = 0; i < length; i++) {
            if (rightFirstDivination.getYaoList().get(i).getGround().getDisplayName().equals(groundName)) {
                tvRightFirsts[i].setBackgroundResource(yaoImgArray[index]);
            }
        }
    }

    /**
     * Writes the short animal form into the first animals.length cells in order; more than six
     * names runs past tvAnimals, fewer leaves the remaining cells as they were.
     */
    @Override
    public void setAnimals(String[] animals) {
        for (int i = 0, length = animals.length; i < length; i++) {
            tvAnimals[i].setText(Const_Yao.animalShort(animals[i]));
        }
    }

    /**
     * Column 2 is read as the day and column 1 as the month, the same naming findXing uses. The
     * day's clash ground gets CHONG_AN on the right icon side, the month's gets CHONG_PO on the
     * left. A null lookup result matches no row, because String.equals(null) is false.
     */
    @Override
    public void findChong(List<Column> columnList) {
        if (!isShowAll) return;
        if (!isShowChong) return;

        String ground = columnList.get(2).getGround().getDisplayName();
        String chongName = Const_Yao.findChongRelation(ground);
        for (YaoDivinationItemViewLogic divinationItemViewLogic : leftDivinationViewLogic) {
            addIconForViewLogic(divinationItemViewLogic, chongName, YaoIcon.YAO_ICON_CHONG_AN, true);
        }
        for (YaoDivinationItemViewLogic divinationItemViewLogic : rightDivinationViewLogic) {
            addIconForViewLogic(divinationItemViewLogic, chongName, YaoIcon.YAO_ICON_CHONG_AN, true);
        }

        ground = columnList.get(1).getGround().getDisplayName();
        chongName = Const_Yao.findChongRelation(ground);
        for (YaoDivinationItemViewLogic divinationItemViewLogic : leftDivinationViewLogic) {
            addIconForViewLogic(divinationItemViewLogic, chongName, YaoIcon.YAO_ICON_CHONG_PO, false);
        }
        for (YaoDivinationItemViewLogic divinationItemViewLogic : rightDivinationViewLogic) {
            addIconForViewLogic(divinationItemViewLogic, chongName, YaoIcon.YAO_ICON_CHONG_PO, false);
        }
    }

    /**
     * Same day and month split as findChong, but both passes use the single HE icon, so only the
     * side (right for day, left for month) shows which column matched.
     */
    @Override
    public void findHe(List<Column> columnList) {
        if (!isShowAll) return;
        if (!isShowHe) return;

        String ground = columnList.get(2).getGround().getDisplayName();
        String name = Const_Yao.findHeRelation(ground);
        for (YaoDivinationItemViewLogic divinationItemViewLogic : leftDivinationViewLogic) {
            addIconForViewLogic(divinationItemViewLogic, name, YaoIcon.YAO_ICON_HE, true);
        }
        for (YaoDivinationItemViewLogic divinationItemViewLogic : rightDivinationViewLogic) {
            addIconForViewLogic(divinationItemViewLogic, name, YaoIcon.YAO_ICON_HE, true);
        }

        ground = columnList.get(1).getGround().getDisplayName();
        name = Const_Yao.findHeRelation(ground);
        for (YaoDivinationItemViewLogic divinationItemViewLogic : leftDivinationViewLogic) {
            addIconForViewLogic(divinationItemViewLogic, name, YaoIcon.YAO_ICON_HE, false);
        }
        for (YaoDivinationItemViewLogic divinationItemViewLogic : rightDivinationViewLogic) {
            addIconForViewLogic(divinationItemViewLogic, name, YaoIcon.YAO_ICON_HE, false);
        }
    }

    /**
     * Only isShowAll gates the method as a whole. The plain punishment pass needs isShowXingZiXing
     * and skips null lookups. The self-punishment pass runs when either xing flag is set.
     */
    @Override
    public void findXing(List<Column> columnList) {
        if (!isShowAll) return;

        String dayGround = columnList.get(2).getGround().getDisplayName();
        String dayXingName = Const_Yao.findXingRelation(dayGround);

        String monthGround = columnList.get(1).getGround().getDisplayName();
        String monthXingName = Const_Yao.findXingRelation(monthGround);

        if (isShowXingZiXing) {
            if (dayXingName != null) {
                for (YaoDivinationItemViewLogic divinationItemViewLogic : leftDivinationViewLogic) {
                    addIconForViewLogic(divinationItemViewLogic, dayXingName, YaoIcon.YAO_ICON_XING, true);
                }
                for (YaoDivinationItemViewLogic divinationItemViewLogic : rightDivinationViewLogic) {
                    addIconForViewLogic(divinationItemViewLogic, dayXingName, YaoIcon.YAO_ICON_XING, true);
                }
            }
            if (monthXingName != null) {
                for (YaoDivinationItemViewLogic divinationItemViewLogic : leftDivinationViewLogic) {
                    addIconForViewLogic(divinationItemViewLogic, monthXingName, YaoIcon.YAO_ICON_XING, false);
                }
                for (YaoDivinationItemViewLogic divinationItemViewLogic : rightDivinationViewLogic) {
                    addIconForViewLogic(divinationItemViewLogic, monthXingName, YaoIcon.YAO_ICON_XING, false);
                }
            }
        }

        // Self-punishment matches the column ground itself instead of a looked-up partner. If the
        // day ground is in xingSelfRelation, rows with that same ground get XING_SELF on the right
        // side.
        if (isShowXingZiXing || isShowZiXing) {
            if (Const_Yao.xingSelfRelation().contains(dayGround)) {
                for (YaoDivinationItemViewLogic divinationItemViewLogic : leftDivinationViewLogic) {
                    addIconForViewLogic(divinationItemViewLogic, dayGround, YaoIcon.YAO_ICON_XING_SELF, true);
                }
                for (YaoDivinationItemViewLogic divinationItemViewLogic : rightDivinationViewLogic) {
                    addIconForViewLogic(divinationItemViewLogic, dayGround, YaoIcon.YAO_ICON_XING_SELF, true);
                }
            }
            if (Const_Yao.xingSelfRelation().contains(monthGround)) {
                for (YaoDivinationItemViewLogic divinationItemViewLogic : leftDivinationViewLogic) {
                    addIconForViewLogic(divinationItemViewLogic, monthGround, YaoIcon.YAO_ICON_XING_SELF, false);
                }
                for (YaoDivinationItemViewLogic divinationItemViewLogic : rightDivinationViewLogic) {
                    addIconForViewLogic(divinationItemViewLogic, monthGround, YaoIcon.YAO_ICON_XING_SELF, false);
                }
            }
        }
    }

    /**
     * Same day/month pattern as findChong, with the HAI icon on both sides and the isShowHai gate.
     */
    @Override
    public void findHai(List<Column> columnList) {
        if (!isShowAll) return;
        if (!isShowHai) return;

        String ground = columnList.get(2).getGround().getDisplayName();
        String name = Const_Yao.findHaiRelation(ground);
        for (YaoDivinationItemViewLogic divinationItemViewLogic : leftDivinationViewLogic) {
            addIconForViewLogic(divinationItemViewLogic, name, YaoIcon.YAO_ICON_HAI, true);
        }
        for (YaoDivinationItemViewLogic divinationItemViewLogic : rightDivinationViewLogic) {
            addIconForViewLogic(divinationItemViewLogic, name, YaoIcon.YAO_ICON_HAI, true);
        }

        ground = columnList.get(1).getGround().getDisplayName();
        name = Const_Yao.findHaiRelation(ground);
        for (YaoDivinationItemViewLogic divinationItemViewLogic : leftDivinationViewLogic) {
            addIconForViewLogic(divinationItemViewLogic, name, YaoIcon.YAO_ICON_HAI, false);
        }
        for (YaoDivinationItemViewLogic divinationItemViewLogic : rightDivinationViewLogic) {
            addIconForViewLogic(divinationItemViewLogic, name, YaoIcon.YAO_ICON_HAI, false);
        }
    }

    /**
     * Not gated by any show flag. Both names are matched against every row and both go to the day
     * (right) side, so a row matching either name gets a FENG_KONG icon.
     */
    @Override
    public void findFengKong(String dayName, String hourName) {
        for (YaoDivinationItemViewLogic divinationItemViewLogic : leftDivinationViewLogic) {
            addIconForViewLogic(divinationItemViewLogic, dayName, YaoIcon.YAO_ICON_FENG_KONG, true);
            addIconForViewLogic(divinationItemViewLogic, hourName, YaoIcon.YAO_ICON_FENG_KONG, true);
        }
        for (YaoDivinationItemViewLogic divinationItemViewLogic : rightDivinationViewLogic) {
            addIconForViewLogic(divinationItemViewLogic, dayName, YaoIcon.YAO_ICON_FENG_KONG, true);
            addIconForViewLogic(divinationItemViewLogic, hourName, YaoIcon.YAO_ICON_FENG_KONG, true);
        }
    }

    /**
     * Uses only the passed day column and is not gated by any show flag; matching rows on both
     * sides get the YIMA icon on the right side.
     */
    @Override
    public void findYiMa(Column dayColumn) {
        String ground = dayColumn.getGround().getDisplayName();
        String name = Const_Yao.findYiMaRelation(ground);
        for (YaoDivinationItemViewLogic divinationItemViewLogic : leftDivinationViewLogic) {
            addIconForViewLogic(divinationItemViewLogic, name, YaoIcon.YAO_ICON_YIMA, true);
        }
        for (YaoDivinationItemViewLogic item : rightDivinationViewLogic) {
            addIconForViewLogic(item, name, YaoIcon.YAO_ICON_YIMA, true);
        }
    }

    /**
     * Shared matcher for all find* methods: it acts only when the row's ground equals name, then
     * dayRight picks the right-side (day) icon list or the left-side (month) list. A null name
     * adds nothing as long as item.ground() is not null.
     */
    public void addIconForViewLogic(YaoDivinationItemViewLogic item, String name, YaoIcon yaoIcon, boolean dayRight) {
        String ground = item.ground();
        if (ground.equals(name)) {
            if (dayRight) {
                item.addDayRightIcon(yaoIcon);
            } else {
                item.addMonthLeftIcon(yaoIcon);
            }
        }
    }

    /**
     * Uses the same year/month/day/hour index legend as the first-cell highlight, so index must be
     * 0 to 3. It colors the ground area of each row on both sides whose ground equals name.
     */
    @Override
    public void groundBackgroundColor(String name, int index) {
        int[] yaoImgArray = new int[]{
                R.drawable.bg_yao_year_color,//0年
                R.drawable.bg_yao_month_color,//1月
                R.drawable.bg_yao_day_color,//2日
                R.drawable.bg_yao_hour_color//3时
        };
        for (YaoDivinationItemViewLogic item : leftDivinationViewLogic) {
            if (item.ground().equals(name)) {
                item.setGroundBackground(yaoImgArray[index]);
            }
        }
        for (YaoDivinationItemViewLogic item : rightDivinationViewLogic) {
            if (item.ground().equals(name)) {
                item.setGroundBackground(yaoImgArray[index]);
            }
        }
    }

    /**
     * Clears icons and ground backgrounds on every row of both sides, and nothing else; the first
     * cells and the show flags are untouched, so calling this before a new round of find* calls
     * gives rows without earlier icons.
     */
    @Override
    public void clearAllIcon() {
        for (YaoDivinationItemViewLogic item : leftDivinationViewLogic) {
            item.clearIcons();
            item.clearGroundBackground();
        }
        for (YaoDivinationItemViewLogic item : rightDivinationViewLogic) {
            item.clearIcons();
            item.clearGroundBackground();
        }
    }

    /**
     * Acts only when the argument is false: every right row is made INVISIBLE, then rows whose
     * position is in dongList are made VISIBLE again. With dongList [2, 5], rows 0, 1, 3 and 4 are
     * hidden. Passing true leaves the current visibility as it is.
     */
    @Override
    public void showSameYao(boolean isShowSame) {
        if (!isShowSame) {
            for (int i = 0, length = rightDivinationViewLogic.size(); i < length; i++) {
                rightDivinationViewLogic.get(i).getItem().setVisibility(View.INVISIBLE);
                for (int index : dongList) {
                    if (i == index) {
                        rightDivinationViewLogic.get(i).getItem().setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Stores the six flags for later find* calls. When isShowAll is false it also sets both icon
     * layouts of every row to GONE; when it is true the layouts' visibility is left unchanged.
     */
    @Override
    public void showXCHH(boolean isShowAll, boolean isShowXingZiXing, boolean isShowZiXing, boolean isShowChong, boolean isShowHe, boolean isShowHai) {
        this.isShowAll = isShowAll;
        this.isShowXingZiXing = isShowXingZiXing;
        this.isShowZiXing = isShowZiXing;
        this.isShowChong = isShowChong;
        this.isShowHe = isShowHe;
        this.isShowHai = isShowHai;

        if (!isShowAll) {
            for (YaoDivinationItemViewLogic item : leftDivinationViewLogic) {
                item.layoutLeftIcon.setVisibility(View.GONE);
                item.layoutRightIcon.setVisibility(View.GONE);
            }
            for (YaoDivinationItemViewLogic item : rightDivinationViewLogic) {
                item.layoutLeftIcon.setVisibility(View.GONE);
                item.layoutRightIcon.setVisibility(View.GONE);
            }
        }
    }
}
