/*
 * Builds a side-by-side comparison of two divinations and their "group first" divinations, then
 * decorates it on request. The constructor finds the code positions where the left and right codes
 * differ and fills in titles and tags. It inflates one item view per yao on each side and marks
 * the left items at the differing positions. The interface methods then add icons or background
 * colours to items whose ground matches a computed ground, fill and colour the two rows of
 * first-divination cells, or change visibility. Flags stored by showXCHH gate the later find*
 * calls, so they must be set before those calls to have any effect.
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

public class YaoDetailNaYinViewLogic implements YaoDetailInterface {

    private Context context;
    private View view;
    private YaoDivination leftDivination;
    private YaoDivination rightDivination;
    /**
     * Character positions at which the left and right codes differ. The constructor uses them to
     * pick which left items get a change image, and showSameYao uses them to keep those right
     * items visible.
     */
    private List<Integer> dongList;

    private LayoutInflater layoutInflater;

    /**
     * Holds one item per yao, in yao-list order. The constructor looks items up by code character
     * position, so this order must match the character order of the code string.
     */
    private List<YaoDivinationItemNaYinViewLogic> leftDivinationViewLogic = new ArrayList<>();
    private List<YaoDivinationItemNaYinViewLogic> rightDivinationViewLogic = new ArrayList<>();

    private TextView tvLeftTitle;
    private TextView tvLeftTag;
    private LinearLayout layoutLeftContainer;
    private TextView tvRightTitle;
    private TextView tvRightTag;
    private LinearLayout layoutRightContainer;

    /**
     * Each array holds exactly six cells, indexed like the first divination's yao list. A list or
     * animals array longer than six would run past the end.
     */
    private TextView tvAnimals[];
    private TextView tvLeftFirsts[];
    private TextView tvRightFirsts[];
    private TextView tvLeftFirstsNaYin[];
    private TextView tvRightFirstsNaYin[];

    /**
     * Derived from the left code, and rightFirstDivination is derived from this one's group. The
     * right divination's own code is never consulted for either.
     */
    private YaoDivination leftFirstDivination;
    private YaoDivination rightFirstDivination;

    private boolean isShowSame = true; // 是否显示相同卦
    private boolean isShowAll = true;   // 是否显示冲合害刑
    private boolean isShowXingZiXing = true; // 是否显示刑 刑自刑
    private boolean isShowZiXing = false; // 是否显示自刑
    /**
     * Read only by findChong, findHe and findHai. The values are replaced wholesale by showXCHH.
     */
    private boolean isShowChong = true;
    private boolean isShowHe = true;
    private boolean isShowHai = true;


    /**
     * showAll only seeds isShowSame, which decides whether matching first-divination cells are
     * hidden. It does not touch the chong/he/xing/hai flags.
     */
    public YaoDetailNaYinViewLogic(Context context, View view, YaoDivination left, YaoDivination right, boolean showAll) {
        this.context = context;
        this.view = view;
        this.leftDivination = left;
        this.rightDivination = right;
        this.isShowSame = showAll;

        // positions where the two codes differ (moving lines)
        String l = left.getCode();
        String r = right.getCode();
        dongList = new ArrayList<>();
        // Walks the left code's length. The right code must be at least as long, or substring
        // throws. Example: "111000" against "101001" gives dongList [1, 5].
        for(int i = 0; i < l.length(); i++) {
            String l1 = l.substring(i, i+1);
            String r1 = r.substring(i, i+1);
            if(!l1.equals(r1)) {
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
        tvAnimals = new TextView[] { view.findViewById(R.id.tv_yao_animal_1), view.findViewById(R.id.tv_yao_animal_2), view.findViewById(R.id.tv_yao_animal_3), view.findViewById(R.id.tv_yao_animal_4), view.findViewById(R.id.tv_yao_animal_5), view.findViewById(R.id.tv_yao_animal_6)};
        tvLeftFirsts = new TextView[] {view.findViewById(R.id.tv_yao_left_first_1), view.findViewById(R.id.tv_yao_left_first_2), view.findViewById(R.id.tv_yao_left_first_3), view.findViewById(R.id.tv_yao_left_first_4), view.findViewById(R.id.tv_yao_left_first_5), view.findViewById(R.id.tv_yao_left_first_6)};
        tvRightFirsts = new TextView[] {view.findViewById(R.id.tv_yao_right_first_1), view.findViewById(R.id.tv_yao_right_first_2), view.findViewById(R.id.tv_yao_right_first_3), view.findViewById(R.id.tv_yao_right_first_4), view.findViewById(R.id.tv_yao_right_first_5), view.findViewById(R.id.tv_yao_right_first_6)};
        tvLeftFirstsNaYin = new TextView[] {view.findViewById(R.id.tv_yao_left_first_1_nayin), view.findViewById(R.id.tv_yao_left_first_2_nayin), view.findViewById(R.id.tv_yao_left_first_3_nayin), view.findViewById(R.id.tv_yao_left_first_4_nayin), view.findViewById(R.id.tv_yao_left_first_5_nayin), view.findViewById(R.id.tv_yao_left_first_6_nayin)};
        tvRightFirstsNaYin = new TextView[] {view.findViewById(R.id.tv_yao_right_first_1_nayin), view.findViewById(R.id.tv_yao_right_first_2_nayin), view.findViewById(R.id.tv_yao_right_first_3_nayin), view.findViewById(R.id.tv_yao_right_first_4_nayin), view.findViewById(R.id.tv_yao_right_first_5_nayin), view.findViewById(R.id.tv_yao_right_first_6_nayin)};

        // The left code selects the left first divination. The right one is looked up from that
        // result's group, so both rows follow the left divination.
        leftFirstDivination = YaoDivinationFactory.shared().findGroupFirst(left.getCode());
        rightFirstDivination = YaoDivinationFactory.shared().findGroupRelationFirst(leftFirstDivination.getGroup());

        // A missing entry becomes an empty string so the tag text never contains "null". It also
        // lets the label logic below test for emptiness.
        String leftLiuHe = YaoDivinationFactory.shared().findLiuHe(left.getTitle());
        if(leftLiuHe == null) {
            leftLiuHe = "";
        }
        String rightLiuHe = YaoDivinationFactory.shared().findLiuHe(right.getTitle());
        if(rightLiuHe == null) {
            rightLiuHe = "";
        }

        // Group index 7 and group index 8 each append a label, with a space only when text is
        // already present. For example, "" becomes "游魂卦" and "X" becomes "X 游魂卦". Only one of the
        // two can match.
        if(left.getGroupIndex() == 7) {
            if(!leftLiuHe.equals(""))leftLiuHe += " ";
            leftLiuHe += "游魂卦";
        }
        if(left.getGroupIndex() == 8) {
            if(!leftLiuHe.equals(""))leftLiuHe += " ";
            leftLiuHe += "归魂卦";
        }

        if(right.getGroupIndex() == 7) {
            if(!rightLiuHe.equals(""))rightLiuHe += " ";
            rightLiuHe += "游魂卦";
        }
        if(right.getGroupIndex() == 8) {
            if(!rightLiuHe.equals(""))rightLiuHe += " ";
            rightLiuHe += "归魂卦";
        }



        tvLeftTitle.setText(left.getTitle());
        // Format is "(" + group + index + " " + labels + ")". With no labels, a space is left
        // before the closing parenthesis. For example, group G with index 3 gives "(G3 )".
        tvLeftTag.setText("(" + left.getGroup() + left.getGroupIndex() + " " + leftLiuHe + ")");
        tvRightTitle.setText(right.getTitle());
        tvRightTag.setText("(" + right.getGroup() + right.getGroupIndex() + " " + rightLiuHe + ")");




        for(Yao yao : left.getYaoList()) {
            // Inflated without a parent and then added with explicit params. MATCH_PARENT with
            // weight 1 makes every item take an equal share of the container.
            View yaoView = layoutInflater.inflate(R.layout.layout_yao_divination_item_nayin, null);
            leftDivinationViewLogic.add(new YaoDivinationItemNaYinViewLogic(yaoView, yao, false, left.getGroup()));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            layoutLeftContainer.addView(yaoView, layoutParams);
        }

        for(Yao yao : right.getYaoList()) {
            View yaoView = layoutInflater.inflate(R.layout.layout_yao_divination_item_nayin, null);
            // Right items pass true for the flag and use the left divination's group, not the
            // right one's.
            rightDivinationViewLogic.add(new YaoDivinationItemNaYinViewLogic(yaoView, yao, true, left.getGroup()));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            layoutRightContainer.addView(yaoView, layoutParams);
        }

        // For each differing position, the left item at that index gets image 0 when the left
        // character is "1" and image 1 otherwise. For codes "111000" and "101001", position 1 gets
        // 0 and position 5 gets 1.
        for(Integer n : dongList) {
            String l1 = l.substring(n, n+1);
            YaoDivinationItemNaYinViewLogic y = leftDivinationViewLogic.get(n);
            y.setChangeImageView(l1.equals("1") ? 0 : 1);
        }

    }


    /**
     * Fills both rows with relation name + sky + ground, and the na yin string in parentheses. A
     * cell whose relation does not exist in the left divination turns black with white text. A
     * cell whose relation does exist is hidden when isShowSame is false. Every cell is made
     * visible first, so an earlier hide is undone on each call.
     */
    @Override
    public void setFirstDivinationBlackColorBg() {
        int count1 = leftFirstDivination.getYaoList().size();
        for(int i = 0; i < count1; i++) {
            String relation = leftFirstDivination.getYaoList().get(i).getRelation().getSortName();
            String sky = leftFirstDivination.getYaoList().get(i).getSky().getDisplayName();
            String ground = leftFirstDivination.getYaoList().get(i).getGround().getDisplayName();

            tvLeftFirsts[i].setText(relation + sky + ground);
            tvLeftFirstsNaYin[i].setText("(" + leftFirstDivination.getYaoList().get(i).getColumn().getNaYinString() + ")");

            tvLeftFirsts[i].setVisibility(View.VISIBLE);
            tvLeftFirstsNaYin[i].setVisibility(View.VISIBLE);

            if(!leftDivination.findRelationExist(leftFirstDivination.getYaoList().get(i).getRelation())) {
                tvLeftFirsts[i].setBackgroundResource(R.drawable.bg_000000_2);
                tvLeftFirsts[i].setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                if(!isShowSame) {
                    tvLeftFirsts[i].setVisibility(View.INVISIBLE);
                    tvLeftFirstsNaYin[i].setVisibility(View.INVISIBLE);
                }
            }
        }

        String group = leftDivination.getGroup();
        count1 = rightFirstDivination.getYaoList().size();
        for(int i = 0; i < count1; i++) {
            // The right row's relation is not read from the yao itself. The left group maps to an
            // element, and that element's relation table is indexed by the yao's element name.
            // Both lookups must succeed, or rr1 is null and getSortName throws.
            Map<String, String> m = Const_Yao.divinationToElementMap();
            String element = m.get(group);
            Map<String, Map<String, YaoRelation>> m1 = Const_Yao.divinationElementRelationMap();
            YaoRelation rr1 = m1.get(element).get(rightFirstDivination.getYaoList().get(i).getElement().getDisplayName());

            String relation = rr1.getSortName();
            String sky = rightFirstDivination.getYaoList().get(i).getSky().getDisplayName();
            String ground = rightFirstDivination.getYaoList().get(i).getGround().getDisplayName();
            tvRightFirsts[i].setText(relation + sky + ground);
            tvRightFirstsNaYin[i].setText("(" + rightFirstDivination.getYaoList().get(i).getColumn().getNaYinString() + ")");

            tvRightFirsts[i].setVisibility(View.VISIBLE);
            tvRightFirstsNaYin[i].setVisibility(View.VISIBLE);

            // The derived relation is checked against the left divination, not the right one. So
            // both rows highlight relations missing from the left side.
            if(!leftDivination.findRelationExist(rr1)) {
                tvRightFirsts[i].setBackgroundResource(R.drawable.bg_000000_2);
                tvRightFirsts[i].setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                if(!isShowSame) {
                    tvRightFirsts[i].setVisibility(View.INVISIBLE);
                    tvRightFirstsNaYin[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Resets both rows' cell backgrounds to the white drawable. That replaces the black background
     * as well, but text colour set to white earlier is left as it is.
     */
    @Override
    public void clearFirstDivinationWithAskGroundColor() {
        int count1 = leftFirstDivination.getYaoList().size();
        for(int i = 0; i < count1; i++) {
            tvLeftFirsts[i].setBackgroundResource(R.drawable.bg_yao_white_color);
        }

        count1 = rightFirstDivination.getYaoList().size();
        for(int i = 0; i < count1; i++) {
            tvRightFirsts[i].setBackgroundResource(R.drawable.bg_yao_white_color);
        }
    }

    /**
     * index chooses the drawable in the order year, month, day, hour, so it must be 0 to 3. Only
     * cells whose ground display name equals ground exactly are recoloured, and the others keep
     * their current background.
     */
    @Override
    public void setFirstDivinationWithAskGroundColor(String ground, int index) {
        int resourceId[] = new int[] {
                R.drawable.bg_yao_year_color,
                R.drawable.bg_yao_month_color,
                R.drawable.bg_yao_day_color,
                R.drawable.bg_yao_hour_color
        };
        int count1 = leftFirstDivination.getYaoList().size();
        for(int i = 0; i < count1; i++) {
            String leftY = leftFirstDivination.getYaoList().get(i).getGround().getDisplayName();
            if(leftY.equals(ground)) {
                tvLeftFirsts[i].setBackgroundResource(resourceId[index]);
            }
        }


        count1 = rightFirstDivination.getYaoList().size();
        for(int i = 0; i < count1; i++) {
            String rightY = rightFirstDivination.getYaoList().get(i).getGround().getDisplayName();
            if(rightY.equals(ground)) {
                tvRightFirsts[i].setBackgroundResource(resourceId[index]);
            }
        }
    }

    /**
     * Writes each animal's short form to the matching cell, top to bottom by array index. The
     * array may be shorter than six, leaving the remaining cells untouched.
     */
    @Override
    public void setAnimals(String animals[]) {
        int count1 = animals.length;
        for(int i = 0; i < count1; i++) {
            tvAnimals[i].setText(Const_Yao.animalShort(animals[i]));
        }
    }

    /**
     * Needs at least three columns. The chong ground of column 2 goes to the right-hand icon area
     * (true), and that of column 1 goes to the left-hand area (false). The same icon constant is
     * used for both sources.
     */
    @Override
    public void findChong(List<Column> columnList) {
        if(!isShowAll) {
            return;
        }
        if(!isShowChong) {
            return;
        }

        // The relation string may be any value, including null. addIconForViewLogic then simply
        // finds no match.
        String chong = Const_Yao.findChongRelation(columnList.get(2).getGround().getDisplayName());
        for(YaoDivinationItemNaYinViewLogic logic : leftDivinationViewLogic) {
            addIconForViewLogic(logic, chong, YaoIcon.YAO_ICON_CHONG_AN, true);
        }
        for(YaoDivinationItemNaYinViewLogic logic : rightDivinationViewLogic) {
            addIconForViewLogic(logic, chong, YaoIcon.YAO_ICON_CHONG_AN, true);
        }

        chong = Const_Yao.findChongRelation(columnList.get(1).getGround().getDisplayName());
        for(YaoDivinationItemNaYinViewLogic logic : leftDivinationViewLogic) {
            addIconForViewLogic(logic, chong, YaoIcon.YAO_ICON_CHONG_PO, false);
        }
        for(YaoDivinationItemNaYinViewLogic logic : rightDivinationViewLogic) {
            addIconForViewLogic(logic, chong, YaoIcon.YAO_ICON_CHONG_PO, false);
        }

    }

    /**
     * Same flow as findChong, but the same HE icon is used for both columns. Only the target area
     * distinguishes the two sources.
     */
    @Override
    public void findHe(List<Column> columnList) {
        if(!isShowAll) {
            return;
        }
        if(!isShowHe) {
            return;
        }
        String he = Const_Yao.findHeRelation(columnList.get(2).getGround().getDisplayName());
        for(YaoDivinationItemNaYinViewLogic logic : leftDivinationViewLogic) {
            addIconForViewLogic(logic, he, YaoIcon.YAO_ICON_HE, true);
        }
        for(YaoDivinationItemNaYinViewLogic logic : rightDivinationViewLogic) {
            addIconForViewLogic(logic, he, YaoIcon.YAO_ICON_HE, true);
        }

        he = Const_Yao.findHeRelation(columnList.get(1).getGround().getDisplayName());
        for(YaoDivinationItemNaYinViewLogic logic : leftDivinationViewLogic) {
            addIconForViewLogic(logic, he, YaoIcon.YAO_ICON_HE, false);
        }
        for(YaoDivinationItemNaYinViewLogic logic : rightDivinationViewLogic) {
            addIconForViewLogic(logic, he, YaoIcon.YAO_ICON_HE, false);
        }
    }

    /**
     * Only isShowAll gates this method. Ordinary xing icons need isShowXingZiXing, and self-xing
     * icons need either that flag or isShowZiXing. A null xing result is skipped explicitly.
     */
    @Override
    public void findXing(List<Column> columnList) {
        if(!isShowAll) {
            return;
        }

        String dayGround = columnList.get(2).getGround().getDisplayName();
        String xing = Const_Yao.findXingRelation(dayGround);
        String monthGround = columnList.get(1).getGround().getDisplayName();
        String xing1 = Const_Yao.findXingRelation(monthGround);

        if(isShowXingZiXing) {
            if(xing != null) {
                for (YaoDivinationItemNaYinViewLogic logic : leftDivinationViewLogic) {
                    addIconForViewLogic(logic, xing, YaoIcon.YAO_ICON_XING, true);
                }
                for (YaoDivinationItemNaYinViewLogic logic : rightDivinationViewLogic) {
                    addIconForViewLogic(logic, xing, YaoIcon.YAO_ICON_XING, true);
                }
            }
            if(xing1 != null) {
                for (YaoDivinationItemNaYinViewLogic logic : leftDivinationViewLogic) {
                    addIconForViewLogic(logic, xing1, YaoIcon.YAO_ICON_XING, false);
                }
                for (YaoDivinationItemNaYinViewLogic logic : rightDivinationViewLogic) {
                    addIconForViewLogic(logic, xing1, YaoIcon.YAO_ICON_XING, false);
                }
            }
        }

        // Self-xing compares items with the column's own ground instead of a derived one. An icon
        // is added when that ground appears in the self-xing set.
        if(isShowXingZiXing || isShowZiXing) {
            if (Const_Yao.xingSelfRelation().contains(dayGround)) {
                for (YaoDivinationItemNaYinViewLogic logic : leftDivinationViewLogic) {
                    addIconForViewLogic(logic, dayGround, YaoIcon.YAO_ICON_XING_SELF, true);
                }
                for (YaoDivinationItemNaYinViewLogic logic : rightDivinationViewLogic) {
                    addIconForViewLogic(logic, dayGround, YaoIcon.YAO_ICON_XING_SELF, true);
                }
            }
            if (Const_Yao.xingSelfRelation().contains(monthGround)) {
                for (YaoDivinationItemNaYinViewLogic logic : leftDivinationViewLogic) {
                    addIconForViewLogic(logic, monthGround, YaoIcon.YAO_ICON_XING_SELF, false);
                }
                for (YaoDivinationItemNaYinViewLogic logic : rightDivinationViewLogic) {
                    addIconForViewLogic(logic, monthGround, YaoIcon.YAO_ICON_XING_SELF, false);
                }
            }
        }
    }

    /**
     * Mirrors findChong with the hai relation: column 2 feeds the right-hand area and column 1 the
     * left-hand area. It is gated by isShowAll and isShowHai.
     */
    @Override
    public void findHai(List<Column> columnList) {
        if(!isShowAll) {
            return;
        }
        if(!isShowHai) {
            return;
        }
        String hai = Const_Yao.findHaiRelation(columnList.get(2).getGround().getDisplayName());
        for(YaoDivinationItemNaYinViewLogic logic : leftDivinationViewLogic) {
            addIconForViewLogic(logic, hai, YaoIcon.YAO_ICON_HAI, true);
        }
        for(YaoDivinationItemNaYinViewLogic logic : rightDivinationViewLogic) {
            addIconForViewLogic(logic, hai, YaoIcon.YAO_ICON_HAI, true);
        }

        hai = Const_Yao.findHaiRelation(columnList.get(1).getGround().getDisplayName());
        for(YaoDivinationItemNaYinViewLogic logic : leftDivinationViewLogic) {
            addIconForViewLogic(logic, hai, YaoIcon.YAO_ICON_HAI, false);
        }
        for(YaoDivinationItemNaYinViewLogic logic : rightDivinationViewLogic) {
            addIconForViewLogic(logic, hai, YaoIcon.YAO_ICON_HAI, false);
        }
    }

    /**
     * Both grounds are tested against every item on both sides and always use the right-hand area.
     * This method ignores the show flags.
     */
    @Override
    public void findFengKong(String first, String second) {
        for(YaoDivinationItemNaYinViewLogic logic : leftDivinationViewLogic) {
            addIconForViewLogic(logic, first, YaoIcon.YAO_ICON_FENG_KONG, true);
            addIconForViewLogic(logic, second, YaoIcon.YAO_ICON_FENG_KONG, true);
        }

        for(YaoDivinationItemNaYinViewLogic logic : rightDivinationViewLogic) {
            addIconForViewLogic(logic, first, YaoIcon.YAO_ICON_FENG_KONG, true);
            addIconForViewLogic(logic, second, YaoIcon.YAO_ICON_FENG_KONG, true);
        }
    }

    /**
     * Uses a single column's ground and is not gated by any flag. Matching items get the icon in
     * the right-hand area.
     */
    @Override
    public void findYiMa(Column column) {
        String yima = Const_Yao.findYiMaRelation(column.getGround().getDisplayName());
        for(YaoDivinationItemNaYinViewLogic logic : leftDivinationViewLogic) {
            addIconForViewLogic(logic, yima, YaoIcon.YAO_ICON_YIMA, true);
        }
        for(YaoDivinationItemNaYinViewLogic logic : rightDivinationViewLogic) {
            addIconForViewLogic(logic, yima, YaoIcon.YAO_ICON_YIMA, true);
        }
    }

    /**
     * An icon is added only when the item's ground string equals ground exactly, and a null ground
     * never matches. true routes to addDayRightIcon and false to addMonthLeftIcon. Repeated calls
     * with the same arguments call the item again each time.
     */
    public void addIconForViewLogic(YaoDivinationItemNaYinViewLogic logic, String ground, YaoIcon icon, boolean dayOrMonth) {
        if(logic.ground().equals(ground)) {
            if(dayOrMonth) {
                logic.addDayRightIcon(icon);
            } else {
                logic.addMonthLeftIcon(icon);
            }
        }
    }

    /**
     * Uses the same year/month/day/hour index mapping as setFirstDivinationWithAskGroundColor, but
     * colours item grounds on both sides. index must be 0 to 3.
     */
    @Override
    public void groundBackgroundColor(String ground, int index) {
        int resourceId[] = new int[] {
                R.drawable.bg_yao_year_color,
                R.drawable.bg_yao_month_color,
                R.drawable.bg_yao_day_color,
                R.drawable.bg_yao_hour_color
        };

        for(YaoDivinationItemNaYinViewLogic logic : leftDivinationViewLogic) {
            if(logic.ground().equals(ground)) {
                logic.setGroundBackground(resourceId[index]);
            }
        }

        for(YaoDivinationItemNaYinViewLogic logic : rightDivinationViewLogic) {
            if(logic.ground().equals(ground)) {
                logic.setGroundBackground(resourceId[index]);
            }
        }
    }

    /**
     * Clears icons and ground backgrounds on every item. The first-divination rows are left
     * untouched, and clearFirstDivinationWithAskGroundColor resets those.
     */
    @Override
    public void clearAllIcon() {
        for(YaoDivinationItemNaYinViewLogic logic : leftDivinationViewLogic) {
            logic.clearIcons();
            logic.clearGroundBackground();
        }
        for(YaoDivinationItemNaYinViewLogic logic : rightDivinationViewLogic) {
            logic.clearIcons();
            logic.clearGroundBackground();
        }
    }

    /**
     * With false, every right item is hidden and then re-shown if its list index appears in
     * dongList. For codes "111000" and "101001", only items 1 and 5 stay visible. Passing true
     * leaves visibility as it is.
     */
    @Override
    public void showSameYao(boolean showSame) {
        if(!showSame) {
            int l = rightDivinationViewLogic.size();
            for(int i = 0; i < l; i++) {
                rightDivinationViewLogic.get(i).getItem().setVisibility(View.INVISIBLE);
                for(Integer n : dongList) {
                    if (i == n) {
                        rightDivinationViewLogic.get(i).getItem().setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Stores the flags read by later find* calls. With all false, the icon layouts of every item
     * are set to GONE, which also hides icons added earlier. Only the false case changes views
     * here.
     */
    @Override
    public void showXCHH(boolean all, boolean xing, boolean selfXing, boolean isShowChong, boolean isShowHe, boolean isShowHai) {
        this.isShowAll = all;
        this.isShowXingZiXing = xing;
        this.isShowZiXing = selfXing;
        this.isShowChong = isShowChong;
        this.isShowHe = isShowHe;
        this.isShowHai = isShowHai;
        if(!all) {
            int l = leftDivinationViewLogic.size();
            for(int i = 0; i < l; i++) {
                leftDivinationViewLogic.get(i).layoutLeftIcon.setVisibility(View.GONE);
                leftDivinationViewLogic.get(i).layoutRightIcon.setVisibility(View.GONE);
            }
            int r = rightDivinationViewLogic.size();
            for(int i = 0; i < r; i++) {
                rightDivinationViewLogic.get(i).layoutLeftIcon.setVisibility(View.GONE);
                rightDivinationViewLogic.get(i).layoutRightIcon.setVisibility(View.GONE);
            }
        }
    }
}
