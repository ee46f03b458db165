/*
 * Builds a two-column panel inside a host RelativeLayout that compares a left YaoDivination with a
 * right one, line by line. The constructor inflates the layout and records which code positions
 * differ between the two (dongList). It creates one YaoDivinationItemNaYinViewLogic row per yao on
 * each side and sets each row's first visibility. The public find and color methods then add icons
 * or backgrounds to rows whose ground name matches a given value; the find methods check the
 * isShow switches that showXCHH stores. One row, indexed by flag, is highlighted, and six buttons
 * change it and notify an optional listener. getCurrentQueryJsonObj reads that row, the right
 * rows' visibility and the fuCang marks written by setFirstDivinationBlackColorBg, so it reflects
 * those marks only if that method ran first.
 */
package com.alvara.mewtwo.activity.table.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.common.Const_Yao;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Yao;
import com.alvara.mewtwo.core.bean.YaoDivination;
import com.alvara.mewtwo.core.bean.YaoIcon;
import com.alvara.mewtwo.core.bean.YaoRelation;
import com.alvara.mewtwo.core.utils.YaoDivinationFactory;
import com.alvara.mewtwo.view.YaoDivinationItemNaYinViewLogic;
import com.zendanex.blastoise.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TableAnalysisLiuYaoPanView {
    private Context context;

    private YaoDivination leftDivination;
    private YaoDivination rightDivination;
    /**
     * Group-first divination found from the left code. Its rows fill the left "first" column and
     * carry the fuCang marks that the JSON query reads.
     */
    private YaoDivination leftFirstDivination;
    /**
     * Found from leftFirstDivination's group, not from rightDivination.
     */
    private YaoDivination rightFirstDivination;

    /**
     * Zero-based positions where the left and right codes differ, in ascending order. Each entry
     * is used directly as a row index into the yao lists and views, so code position i is treated
     * as row i.
     */
    private List<Integer> dongList;

    private LayoutInflater layoutInflater;
    private RelativeLayout layoutPan;

    /**
     * Every six-element array here is indexed by row, the same index that flag and yaoPositionStr
     * use.
     */
    private TextView[] tvAnimals;
    private LinearLayout[] layoutYaoLeftFirst;
    private TextView[] tvLeftFirsts;
    private TextView[] tvLeftFirstsNaYin;
    private TextView[] tvRightFirsts;
    private TextView[] tvRightFirstsNaYin;

    //view
    private List<View> viewYaoLeft;
    /**
     * Right row views. Whether one is exactly VISIBLE decides if getCurrentQueryJsonObj and
     * getIconsJsonArray include right-side data for that row.
     */
    private List<View> viewYaoRight;
    //view-logic
    private List<YaoDivinationItemNaYinViewLogic> leftDivinationViewLogic = new ArrayList<>();
    /**
     * Both logic lists run parallel to viewYaoLeft and viewYaoRight: element i wraps the row view
     * at the same index on the same side.
     */
    private List<YaoDivinationItemNaYinViewLogic> rightDivinationViewLogic = new ArrayList<>();

    private LinearLayout layoutLeftContainer;
    private LinearLayout layoutRightContainer;
    private TextView btnYao1, btnYao2, btnYao3, btnYao4, btnYao5, btnYao6;
    /**
     * Buttons in the order btnYao1 to btnYao6, whose tags are 5 down to 0. List index k therefore
     * holds the button for row 5 - k.
     */
    private List<TextView> btnYaoList;

    /**
     * Switches written by showXCHH and checked at the start of the find methods. Changing them
     * does not remove icons already added.
     */
    private boolean isShowAll = true;
    private boolean isShowXingZiXing = true;
    private boolean isShowZiXing = false;
    private boolean isShowChong = true;
    private boolean isShowHe = true;
    private boolean isShowHai = true;

    /**
     * When false, right rows at unchanged positions are hidden, and left-first cells whose
     * relation already appears in leftDivination are hidden.
     */
    private boolean isShowSame = true;

    /**
     * Selected row, 0 to 5. The starting value 5 selects 初爻 and btnYao1.
     */
    private int flag = 5;
    /**
     * Index 0 is the top line and index 5 the bottom, so row indexes count from the top down.
     */
    private String[] yaoPositionStr = {"六爻", "五爻", "四爻", "三爻", "二爻", "初爻"};

    private OnTableAnalysisLiuYaoPanClickListener onTableAnalysisLiuYaoPanClickListener;

    /**
     * Both divinations need at least six yao, because the row loop below indexes 0 to 5 directly.
     * rightCode must be at least as long as leftCode. findGroupFirst must return a divination, or
     * the findGroupRelationFirst call dereferences null.
     */
    public TableAnalysisLiuYaoPanView(Context context, RelativeLayout layoutPan, YaoDivination leftDivination, YaoDivination rightDivination,
                                      boolean isShowSame) {
        layoutInflater = LayoutInflater.from(context);

        this.context = context;
        this.layoutPan = layoutPan;
        this.leftDivination = leftDivination;
        this.rightDivination = rightDivination;
        this.isShowSame = isShowSame;

        // The codes are compared one character at a time. For example, left "101101" and right
        // "100101" differ only at index 2, so dongList becomes [2]. A right code shorter than the
        // left throws StringIndexOutOfBoundsException.
        String leftCode = leftDivination.getCode();
        String rightCode = rightDivination.getCode();
        dongList = new ArrayList<>();
        for (int i = 0, len = leftCode.length(); i < len; i++) {
            if (!leftCode.substring(i, i + 1).equals(rightCode.substring(i, i + 1))) {
                dongList.add(i);
            }
        }

        // Inflated with a null root, so the XML root's layout params are not applied. The panel
        // gets paramsLayout when it is added to layoutPan below.
        View view = layoutInflater.inflate(R.layout.layout_analysis_yao_pan, null);

        TextView tvLeftTitle = (TextView) view.findViewById(R.id.tv_yao_left_title);
        TextView tvLeftTag = (TextView) view.findViewById(R.id.tv_yao_left_tag);
        TextView tvRightTitle = (TextView) view.findViewById(R.id.tv_yao_right_title);
        TextView tvRightTag = (TextView) view.findViewById(R.id.tv_yao_right_tag);

        // findLiuHe can return null. Null is replaced by an empty string so the suffixes below can
        // be appended with no null check.
        String leftLiuHe = YaoDivinationFactory.shared().findLiuHe(leftDivination.getTitle());
        if (leftLiuHe == null) {
            leftLiuHe = "";
        }

        String rightLiuHe = YaoDivinationFactory.shared().findLiuHe(rightDivination.getTitle());
        if (rightLiuHe == null) {
            rightLiuHe = "";
        }

        // Group indexes 7 and 8 append a suffix, with a separating space only when 六合 text is
        // already present. For example, groupIndex 7 with no 六合 text yields the tag "(" + group +
        // "7 游魂卦)".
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

        // The tag format is "(" + group + groupIndex + " " + suffix + ")". With no suffix it ends
        // in a space before the closing parenthesis.
        tvLeftTitle.setText(leftDivination.getTitle());
        tvLeftTag.setText("(" + leftDivination.getGroup() + leftDivination.getGroupIndex() + " " + leftLiuHe + ")");
        tvRightTitle.setText(rightDivination.getTitle());
        tvRightTag.setText("(" + rightDivination.getGroup() + rightDivination.getGroupIndex() + " " + rightLiuHe + ")");

        // init button
        btnYaoList = new ArrayList<>();
        // Each button's tag is the row it selects, read back in onYaoButtonClickListener. btnYao1
        // selects row 5 and btnYao6 selects row 0. They are added to btnYaoList in this order,
        // which setupViewOnFlag's index arithmetic depends on.
        btnYao1 = (TextView) view.findViewById(R.id.btn_yao_1);
        btnYao1.setTag(5);
        btnYao1.setOnClickListener(onYaoButtonClickListener);
        btnYaoList.add(btnYao1);

        btnYao2 = (TextView) view.findViewById(R.id.btn_yao_2);
        btnYao2.setTag(4);
        btnYao2.setOnClickListener(onYaoButtonClickListener);
        btnYaoList.add(btnYao2);

        btnYao3 = (TextView) view.findViewById(R.id.btn_yao_3);
        btnYao3.setTag(3);
        btnYao3.setOnClickListener(onYaoButtonClickListener);
        btnYaoList.add(btnYao3);

        btnYao4 = (TextView) view.findViewById(R.id.btn_yao_4);
        btnYao4.setTag(2);
        btnYao4.setOnClickListener(onYaoButtonClickListener);
        btnYaoList.add(btnYao4);

        btnYao5 = (TextView) view.findViewById(R.id.btn_yao_5);
        btnYao5.setTag(1);
        btnYao5.setOnClickListener(onYaoButtonClickListener);
        btnYaoList.add(btnYao5);

        btnYao6 = (TextView) view.findViewById(R.id.btn_yao_6);
        btnYao6.setTag(0);
        btnYao6.setOnClickListener(onYaoButtonClickListener);
        btnYaoList.add(btnYao6);


        layoutLeftContainer = (LinearLayout) view.findViewById(R.id.layout_yao_left_container);
        layoutRightContainer = (LinearLayout) view.findViewById(R.id.layout_yao_right_container);

        // findViewById returns null for an id the layout lacks, which would surface as a
        // NullPointerException at the later setVisibility or setText calls.
        tvAnimals = new TextView[6];
        tvAnimals[0] = (TextView) view.findViewById(R.id.tv_yao_animal_1);
        tvAnimals[1] = (TextView) view.findViewById(R.id.tv_yao_animal_2);
        tvAnimals[2] = (TextView) view.findViewById(R.id.tv_yao_animal_3);
        tvAnimals[3] = (TextView) view.findViewById(R.id.tv_yao_animal_4);
        tvAnimals[4] = (TextView) view.findViewById(R.id.tv_yao_animal_5);
        tvAnimals[5] = (TextView) view.findViewById(R.id.tv_yao_animal_6);

        layoutYaoLeftFirst = new LinearLayout[6];
        layoutYaoLeftFirst[0] = (LinearLayout) view.findViewById(R.id.layout_yao_left_first_1);
        layoutYaoLeftFirst[1] = (LinearLayout) view.findViewById(R.id.layout_yao_left_first_2);
        layoutYaoLeftFirst[2] = (LinearLayout) view.findViewById(R.id.layout_yao_left_first_3);
        layoutYaoLeftFirst[3] = (LinearLayout) view.findViewById(R.id.layout_yao_left_first_4);
        layoutYaoLeftFirst[4] = (LinearLayout) view.findViewById(R.id.layout_yao_left_first_5);
        layoutYaoLeftFirst[5] = (LinearLayout) view.findViewById(R.id.layout_yao_left_first_6);

        tvLeftFirsts = new TextView[6];
        tvLeftFirsts[0] = (TextView) view.findViewById(R.id.tv_yao_left_first_1);
        tvLeftFirsts[1] = (TextView) view.findViewById(R.id.tv_yao_left_first_2);
        tvLeftFirsts[2] = (TextView) view.findViewById(R.id.tv_yao_left_first_3);
        tvLeftFirsts[3] = (TextView) view.findViewById(R.id.tv_yao_left_first_4);
        tvLeftFirsts[4] = (TextView) view.findViewById(R.id.tv_yao_left_first_5);
        tvLeftFirsts[5] = (TextView) view.findViewById(R.id.tv_yao_left_first_6);

        tvRightFirsts = new TextView[6];
        tvRightFirsts[0] = (TextView) view.findViewById(R.id.tv_yao_right_first_1);
        tvRightFirsts[1] = (TextView) view.findViewById(R.id.tv_yao_right_first_2);
        tvRightFirsts[2] = (TextView) view.findViewById(R.id.tv_yao_right_first_3);
        tvRightFirsts[3] = (TextView) view.findViewById(R.id.tv_yao_right_first_4);
        tvRightFirsts[4] = (TextView) view.findViewById(R.id.tv_yao_right_first_5);
        tvRightFirsts[5] = (TextView) view.findViewById(R.id.tv_yao_right_first_6);

        tvLeftFirstsNaYin = new TextView[6];
        tvLeftFirstsNaYin[0] = (TextView) view.findViewById(R.id.tv_yao_left_first_1_nayin);
        tvLeftFirstsNaYin[1] = (TextView) view.findViewById(R.id.tv_yao_left_first_2_nayin);
        tvLeftFirstsNaYin[2] = (TextView) view.findViewById(R.id.tv_yao_left_first_3_nayin);
        tvLeftFirstsNaYin[3] = (TextView) view.findViewById(R.id.tv_yao_left_first_4_nayin);
        tvLeftFirstsNaYin[4] = (TextView) view.findViewById(R.id.tv_yao_left_first_5_nayin);
        tvLeftFirstsNaYin[5] = (TextView) view.findViewById(R.id.tv_yao_left_first_6_nayin);

        tvRightFirstsNaYin = new TextView[6];
        tvRightFirstsNaYin[0] = (TextView) view.findViewById(R.id.tv_yao_right_first_1_nayin);
        tvRightFirstsNaYin[1] = (TextView) view.findViewById(R.id.tv_yao_right_first_2_nayin);
        tvRightFirstsNaYin[2] = (TextView) view.findViewById(R.id.tv_yao_right_first_3_nayin);
        tvRightFirstsNaYin[3] = (TextView) view.findViewById(R.id.tv_yao_right_first_4_nayin);
        tvRightFirstsNaYin[4] = (TextView) view.findViewById(R.id.tv_yao_right_first_5_nayin);
        tvRightFirstsNaYin[5] = (TextView) view.findViewById(R.id.tv_yao_right_first_6_nayin);

        // Neither lookup uses rightDivination. The right-first divination comes only from the
        // left-first divination's group.
        leftFirstDivination = YaoDivinationFactory.shared().findGroupFirst(leftDivination.getCode());
        rightFirstDivination = YaoDivinationFactory.shared().findGroupRelationFirst(leftFirstDivination.getGroup());

        // One row view per yao, each with weight 1 so the rows share the container evenly along
        // its orientation. Rows start GONE and are shown by the loop further down.
        viewYaoLeft = new ArrayList<>();
        for (Yao yao : leftDivination.getYaoList()) {
            View viewYao = layoutInflater.inflate(R.layout.layout_yao_divination_item_nayin, null);
            leftDivinationViewLogic.add(new YaoDivinationItemNaYinViewLogic(viewYao, yao, false, leftDivination.getGroup()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1.0f;
            layoutLeftContainer.addView(viewYao, params);
            viewYao.setVisibility(View.GONE);
            viewYaoLeft.add(viewYao);
        }

        viewYaoRight = new ArrayList<>();
        for (Yao yao : rightDivination.getYaoList()) {
            View viewYao = layoutInflater.inflate(R.layout.layout_yao_divination_item_nayin, null);
            // Right rows also receive leftDivination's group, and they pass true where left rows
            // pass false.
            rightDivinationViewLogic.add(new YaoDivinationItemNaYinViewLogic(viewYao, yao, true, leftDivination.getGroup()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1.0f;
            layoutRightContainer.addView(viewYao, params);
            viewYao.setVisibility(View.GONE);
            viewYaoRight.add(viewYao);
        }

        // Only changed positions on the left side get a change image. The argument is 0 when the
        // left character is "1", otherwise 1. In the example above index 2 holds "1", so row 2
        // gets 0.
        for (int i : dongList) {
            String chars = leftCode.substring(i, i + 1);
            leftDivinationViewLogic.get(i).setChangeImageView(chars.equals("1") ? 0 : 1);
        }


        // The panel takes the width DensityUtil.getWith reports and wraps its content in height.
        int w = DensityUtil.getWith(context);
        int h = LinearLayout.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams(w, h);

        layoutPan.addView(view, paramsLayout);

        // Assumes six rows per side. Fewer yao throw IndexOutOfBoundsException, and any rows past
        // the sixth stay GONE.
        for (int i = 0; i < 6; i++) {
            tvAnimals[i].setVisibility(View.VISIBLE);
            layoutYaoLeftFirst[i].setVisibility(View.VISIBLE);
            viewYaoLeft.get(i).setVisibility(View.VISIBLE);

            // Inside the inner loop, each non-matching entry sets the row INVISIBLE and a match
            // sets it VISIBLE and stops. The row ends VISIBLE at changed positions and INVISIBLE
            // elsewhere. With an empty dongList the body never runs and the right rows stay GONE;
            // getCurrentQueryJsonObj treats GONE and INVISIBLE alike as not visible.
            if (!isShowSame) {
                for (int j : dongList) {
                    if (i == j) {
                        viewYaoRight.get(i).setVisibility(View.VISIBLE);
                        break;
                    }
                    viewYaoRight.get(i).setVisibility(View.INVISIBLE);
                }
            } else {
                viewYaoRight.get(i).setVisibility(View.VISIBLE);
            }
        }

        // Applies the starting highlight for row 5.
        setupViewOnFlag();
    }

    // 给所有的地支加背景色(黑色)、不展示同位爻判断、获取同位爻数据源
    public void setFirstDivinationBlackColorBg() {
        // Fills both first columns. Each left-first yao is marked fuCang when leftDivination lacks
        // its relation, and getCurrentQueryJsonObj reads those marks. Marked cells get a black
        // background and white text.
        int count = leftFirstDivination.getYaoList().size();
        for (int i = 0; i < count; i++) {
            // Cell text joins the relation sort name with the sky and ground display names, and
            // the 纳音 string goes in parentheses in its own view. More than six yao would overrun
            // the six-element TextView arrays.
            String groundTextFirst = leftFirstDivination.getYaoList().get(i).getRelation().getSortName();
            String skyTextFirst = leftFirstDivination.getYaoList().get(i).getSky().getDisplayName();
            String groundTextFirstFirst = leftFirstDivination.getYaoList().get(i).getGround().getDisplayName();
            tvLeftFirsts[i].setText(groundTextFirst + skyTextFirst + groundTextFirstFirst);
            tvLeftFirstsNaYin[i].setText("(" + leftFirstDivination.getYaoList().get(i).getColumn().getNaYinString() + ")");
            tvLeftFirsts[i].setVisibility(View.VISIBLE);
            tvLeftFirstsNaYin[i].setVisibility(View.VISIBLE);

            // Both left cells are made VISIBLE first on every call. A missing relation then marks
            // the yao fuCang. An existing relation clears the mark and, when isShowSame is false,
            // hides the cell again.
            boolean isExist = leftDivination.findRelationExist(leftFirstDivination.getYaoList().get(i).getRelation());
            if (!isExist) {
                tvLeftFirsts[i].setBackgroundResource(R.drawable.bg_000000_2);
                tvLeftFirsts[i].setTextColor(Color.parseColor("#FFFFFF"));

                leftFirstDivination.getYaoList().get(i).setFuCang(true);
            } else {
                leftFirstDivination.getYaoList().get(i).setFuCang(false);

                if (!isShowSame) {
                    tvLeftFirsts[i].setVisibility(View.INVISIBLE);
                    tvLeftFirstsNaYin[i].setVisibility(View.INVISIBLE);
                }
            }
        }

        // Right-first relations come from leftDivination's group, not from the yao. The group maps
        // to an element through divinationToElementMap, and that element maps through
        // divinationElementRelationMap to a name-to-relation map. The yao's element display name
        // is then looked up in it, and a missing entry at any step throws NullPointerException.
        String group = leftDivination.getGroup();
        int count1 = rightFirstDivination.getYaoList().size();
        for (int i = 0; i < count1; i++) {
            Map<String, YaoRelation> data = Const_Yao.divinationElementRelationMap().get(Const_Yao.divinationToElementMap().get(group));
            YaoRelation relation = data.get(rightFirstDivination.getYaoList().get(i).getElement().getDisplayName());

            String groundTextFirst = relation.getSortName();
            String skyTextFirst = rightFirstDivination.getYaoList().get(i).getSky().getDisplayName();
            String groundTextFirstFirst = rightFirstDivination.getYaoList().get(i).getGround().getDisplayName();
            tvRightFirsts[i].setText(groundTextFirst + skyTextFirst + groundTextFirstFirst);
            tvRightFirstsNaYin[i].setText("(" + rightFirstDivination.getYaoList().get(i).getColumn().getNaYinString() + ")");

            // Unlike the left column, a right cell is hidden whenever the relation exists,
            // whatever isShowSame is, and no fuCang mark is written.
            boolean isExist = leftDivination.findRelationExist(relation);
            if (!isExist) {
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

    // clear first divination- (ground)color
    public void clearFirstDivinationWithAskGroundColor() {
        // Resets only backgrounds, for every row of both first columns. Main-row backgrounds are
        // reset by clearAllIcon instead.
        int count = leftFirstDivination.getYaoList().size();
        for (int i = 0; i < count; i++) {
            tvLeftFirsts[i].setBackgroundResource(R.drawable.bg_yao_white_color);
        }
        int count1 = rightFirstDivination.getYaoList().size();
        for (int i = 0; i < count1; i++) {
            tvRightFirsts[i].setBackgroundResource(R.drawable.bg_yao_white_color);
        }
    }

    // first divination-(地支点卦)
    public void setFirstDivinationWithAskGroundColor(String groundName, int askType) {
        // askType indexes this array: 0 year, 1 month, 2 day, 3 hour. Any other value throws
        // ArrayIndexOutOfBoundsException. Every first-column cell whose ground display name equals
        // groundName is colored, so several cells can match.
        int[] backgroundRes = new int[]{R.drawable.bg_yao_year_color, R.drawable.bg_yao_month_color,
                R.drawable.bg_yao_day_color, R.drawable.bg_yao_hour_color};

        int count = leftFirstDivination.getYaoList().size();
        for (int i = 0; i < count; i++) {
            if (leftFirstDivination.getYaoList().get(i).getGround().getDisplayName().equals(groundName)) {
                tvLeftFirsts[i].setBackgroundResource(backgroundRes[askType]);
            }
        }
        int count1 = rightFirstDivination.getYaoList().size();
        for (int i = 0; i < count1; i++) {
            if (rightFirstDivination.getYaoList().get(i).getGround().getDisplayName().equals(groundName)) {
                tvRightFirsts[i].setBackgroundResource(backgroundRes[askType]);
            }
        }
    }

    /**
     * Writes animals[i] into row i. An array longer than six throws, and a shorter one leaves the
     * remaining rows unchanged. The selected row's text later becomes "god" in
     * getCurrentQueryJsonObj.
     */
    public void setAnimals(String[] animals) {
        int len = animals.length;
        for (int i = 0; i < len; i++) {
            tvAnimals[i].setText(animals[i]);
        }
    }

    // 冲暗、冲破
    public void findChong(List<Column> columns) {
        // Needs at least three columns. Index 2 feeds chongRelationMonth and index 1 feeds
        // chongRelationDay; index 0 is not read.
        if (!isShowAll) {
            return;
        }
        if (!isShowChong) {
            return;
        }

        // The relation from index 2 passes true to addIconForViewLogic and goes to the right icon
        // slot. The relation from index 1 passes false and goes to the left slot. A null relation
        // matches no row.
        String chongRelationMonth = Const_Yao.findChongRelation(columns.get(2).getGround().getDisplayName());
        for (YaoDivinationItemNaYinViewLogic viewLogic : leftDivinationViewLogic) {
            addIconForViewLogic(viewLogic, chongRelationMonth, YaoIcon.YAO_ICON_CHONG_AN, true);
        }
        for (YaoDivinationItemNaYinViewLogic viewLogic : rightDivinationViewLogic) {
            addIconForViewLogic(viewLogic, chongRelationMonth, YaoIcon.YAO_ICON_CHONG_AN, true);
        }

        String chongRelationDay = Const_Yao.findChongRelation(columns.get(1).getGround().getDisplayName());
        for (YaoDivinationItemNaYinViewLogic viewLogic : leftDivinationViewLogic) {
            addIconForViewLogic(viewLogic, chongRelationDay, YaoIcon.YAO_ICON_CHONG_PO, false);
        }
        for (YaoDivinationItemNaYinViewLogic viewLogic : rightDivinationViewLogic) {
            addIconForViewLogic(viewLogic, chongRelationDay, YaoIcon.YAO_ICON_CHONG_PO, false);
        }
    }

    // 六合
    public void findHe(List<Column> columns) {
        // Same column indexes and slot routing as findChong, but both passes add YAO_ICON_HE. The
        // local variable names are carried over from findChong.
        if (!isShowAll) {
            return;
        }

        if (!isShowHe) {
            return;
        }

        String chongRelationMonth = Const_Yao.findHeRelation(columns.get(2).getGround().getDisplayName());
        for (YaoDivinationItemNaYinViewLogic viewLogic : leftDivinationViewLogic) {
            addIconForViewLogic(viewLogic, chongRelationMonth, YaoIcon.YAO_ICON_HE, true);
        }
        for (YaoDivinationItemNaYinViewLogic viewLogic : rightDivinationViewLogic) {
            addIconForViewLogic(viewLogic, chongRelationMonth, YaoIcon.YAO_ICON_HE, true);
        }

        String chongRelationDay = Const_Yao.findHeRelation(columns.get(1).getGround().getDisplayName());
        for (YaoDivinationItemNaYinViewLogic viewLogic : leftDivinationViewLogic) {
            addIconForViewLogic(viewLogic, chongRelationDay, YaoIcon.YAO_ICON_HE, false);
        }
        for (YaoDivinationItemNaYinViewLogic viewLogic : rightDivinationViewLogic) {
            addIconForViewLogic(viewLogic, chongRelationDay, YaoIcon.YAO_ICON_HE, false);
        }
    }

    // 刑月刑日 自刑
    public void findXing(List<Column> columns) {
        if (!isShowAll) {
            return;
        }

        // Only isShowAll guards the whole method. The 刑 pass from the two relations needs
        // isShowXingZiXing, while the 自刑 pass runs when either isShowXingZiXing or isShowZiXing is
        // set.
        String grounMonth = columns.get(2).getGround().getDisplayName();
        String chongRelationMonth = Const_Yao.findXingRelation(grounMonth);
        String grounDay = columns.get(1).getGround().getDisplayName();
        String chongRelationDay = Const_Yao.findXingRelation(grounDay);
        if (isShowXingZiXing) {
            if (chongRelationMonth != null) {
                for (YaoDivinationItemNaYinViewLogic viewLogic : leftDivinationViewLogic) {
                    addIconForViewLogic(viewLogic, chongRelationMonth, YaoIcon.YAO_ICON_XING, true);
                }
                for (YaoDivinationItemNaYinViewLogic viewLogic : rightDivinationViewLogic) {
                    addIconForViewLogic(viewLogic, chongRelationMonth, YaoIcon.YAO_ICON_XING, true);
                }
            }

            if (chongRelationDay != null) {
                for (YaoDivinationItemNaYinViewLogic viewLogic : leftDivinationViewLogic) {
                    addIconForViewLogic(viewLogic, chongRelationDay, YaoIcon.YAO_ICON_XING, false);
                }
                for (YaoDivinationItemNaYinViewLogic viewLogic : rightDivinationViewLogic) {
                    addIconForViewLogic(viewLogic, chongRelationDay, YaoIcon.YAO_ICON_XING, false);
                }
            }
        }
        if (isShowXingZiXing || isShowZiXing) {
            // For 自刑, the icon goes on rows whose ground equals the column's own ground, not a
            // derived relation. This happens only when that ground is listed in xingSelfRelation.
            if (Const_Yao.xingSelfRelation().contains(grounMonth)) {
                for (YaoDivinationItemNaYinViewLogic viewLogic : leftDivinationViewLogic) {
                    addIconForViewLogic(viewLogic, grounMonth, YaoIcon.YAO_ICON_XING_SELF, true);
                }
                for (YaoDivinationItemNaYinViewLogic viewLogic : rightDivinationViewLogic) {
                    addIconForViewLogic(viewLogic, grounMonth, YaoIcon.YAO_ICON_XING_SELF, true);
                }
            }
            if (Const_Yao.xingSelfRelation().contains(grounDay)) {
                for (YaoDivinationItemNaYinViewLogic viewLogic : leftDivinationViewLogic) {
                    addIconForViewLogic(viewLogic, grounDay, YaoIcon.YAO_ICON_XING_SELF, false);
                }
                for (YaoDivinationItemNaYinViewLogic viewLogic : rightDivinationViewLogic) {
                    addIconForViewLogic(viewLogic, grounDay, YaoIcon.YAO_ICON_XING_SELF, false);
                }
            }
        }
    }

    // 六害
    public void findHai(List<Column> columns) {
        if (!isShowAll) {
            return;
        }

        if (!isShowHai) {
            return;
        }

        // Same pattern and slot routing as findChong with YAO_ICON_HAI, guarded by isShowAll and
        // isShowHai.
        String haiRelationMonth = Const_Yao.findHaiRelation(columns.get(2).getGround().getDisplayName());
        for (YaoDivinationItemNaYinViewLogic viewLogic : leftDivinationViewLogic) {
            addIconForViewLogic(viewLogic, haiRelationMonth, YaoIcon.YAO_ICON_HAI, true);
        }
        for (YaoDivinationItemNaYinViewLogic viewLogic : rightDivinationViewLogic) {
            addIconForViewLogic(viewLogic, haiRelationMonth, YaoIcon.YAO_ICON_HAI, true);
        }

        String haiRelationDay = Const_Yao.findHaiRelation(columns.get(1).getGround().getDisplayName());
        for (YaoDivinationItemNaYinViewLogic viewLogic : leftDivinationViewLogic) {
            addIconForViewLogic(viewLogic, haiRelationDay, YaoIcon.YAO_ICON_HAI, false);
        }
        for (YaoDivinationItemNaYinViewLogic viewLogic : rightDivinationViewLogic) {
            addIconForViewLogic(viewLogic, haiRelationDay, YaoIcon.YAO_ICON_HAI, false);
        }
    }

    /**
     * Not checked against isShowAll or any other switch. Both month and day pass true, so every
     * match lands in the right icon slot. A row whose ground equals both gets the icon through two
     * separate calls.
     */
    public void findFengKong(String month, String day) {
        for (YaoDivinationItemNaYinViewLogic viewLogic : leftDivinationViewLogic) {
            addIconForViewLogic(viewLogic, month, YaoIcon.YAO_ICON_FENG_KONG, true);
            addIconForViewLogic(viewLogic, day, YaoIcon.YAO_ICON_FENG_KONG, true);
        }
        for (YaoDivinationItemNaYinViewLogic viewLogic : rightDivinationViewLogic) {
            addIconForViewLogic(viewLogic, month, YaoIcon.YAO_ICON_FENG_KONG, true);
            addIconForViewLogic(viewLogic, day, YaoIcon.YAO_ICON_FENG_KONG, true);
        }
    }

    // 驿马
    public void findYiMa(Column column) {
        // Unguarded like findFengKong. A single relation from one column is placed in the right
        // icon slot of matching rows on both sides.
        String yiMaRelation = Const_Yao.findYiMaRelation(column.getGround().getDisplayName());
        for (YaoDivinationItemNaYinViewLogic viewLogic : leftDivinationViewLogic) {
            addIconForViewLogic(viewLogic, yiMaRelation, YaoIcon.YAO_ICON_YIMA, true);
        }
        for (YaoDivinationItemNaYinViewLogic viewLogic : rightDivinationViewLogic) {
            addIconForViewLogic(viewLogic, yiMaRelation, YaoIcon.YAO_ICON_YIMA, true);
        }
    }

    /**
     * Shared by all the find methods. It does nothing unless the row's ground equals displayName,
     * and by the equals contract a null displayName matches nothing. true routes to
     * addDayRightIcon and false to addMonthLeftIcon.
     */
    public void addIconForViewLogic(YaoDivinationItemNaYinViewLogic viewLogic, String displayName, YaoIcon yaoIcon, boolean isMonthOrDivination) {
        if (viewLogic.ground().equals(displayName)) {
            if (isMonthOrDivination) {
                viewLogic.addDayRightIcon(yaoIcon);
            } else {
                viewLogic.addMonthLeftIcon(yaoIcon);
            }
        }
    }

    /**
     * Main-row counterpart of setFirstDivinationWithAskGroundColor, with the same askType mapping
     * and the same exception for an index outside 0 to 3. clearAllIcon removes these backgrounds.
     */
    public void groundBackgroundColor(String groundDisplayName, int askType) {
        int[] backgroundRes = new int[]{R.drawable.bg_yao_year_color, R.drawable.bg_yao_month_color, R.drawable.bg_yao_day_color,
                R.drawable.bg_yao_hour_color};
        for (YaoDivinationItemNaYinViewLogic viewLogic : leftDivinationViewLogic) {
            if (viewLogic.ground().equals(groundDisplayName)) {
                viewLogic.setGroundBackground(backgroundRes[askType]);
            }
        }
        for (YaoDivinationItemNaYinViewLogic viewLogic : rightDivinationViewLogic) {
            if (viewLogic.ground().equals(groundDisplayName)) {
                viewLogic.setGroundBackground(backgroundRes[askType]);
            }
        }
    }

    /**
     * Removes icons and ground backgrounds from every main row. The find methods only add, so this
     * is how to start from empty before running them again. First-column backgrounds are left to
     * clearFirstDivinationWithAskGroundColor.
     */
    public void clearAllIcon() {
        for (YaoDivinationItemNaYinViewLogic viewLogic : leftDivinationViewLogic) {
            viewLogic.clearIcons();
            viewLogic.clearGroundBackground();
        }
        for (YaoDivinationItemNaYinViewLogic viewLogic : rightDivinationViewLogic) {
            viewLogic.clearIcons();
            viewLogic.clearGroundBackground();
        }
    }

    /**
     * Acts only when isShow is false. Each right item is set INVISIBLE, then VISIBLE if its index
     * is in dongList, so an empty dongList leaves all of them INVISIBLE. Passing true changes
     * nothing, and the isShowSame field is not updated.
     */
    public void showSameYao(boolean isShow) {
        if (isShow == false) {
            int count = rightDivinationViewLogic.size();
            for (int i = 0; i < count; i++) {
                rightDivinationViewLogic.get(i).getItem().setVisibility(View.INVISIBLE);
                for (int j : dongList) {
                    if (i == j) {
                        rightDivinationViewLogic.get(i).getItem().setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Stores the six switches for later find calls. Turning isShowAll off hides both icon layouts
     * of every row at once. Turning it back on does not show them again here.
     */
    public void showXCHH(boolean isShowAll,
                         boolean isShowXingZiXing,
                         boolean isShowZiXing,
                         boolean isShowChong,
                         boolean isShowHe,
                         boolean isShowHai) {
        this.isShowAll = isShowAll;
        this.isShowXingZiXing = isShowXingZiXing;
        this.isShowZiXing = isShowZiXing;
        this.isShowChong = isShowChong;
        this.isShowHe = isShowHe;
        this.isShowHai = isShowHai;

        if (!isShowAll) {
            for (YaoDivinationItemNaYinViewLogic viewLogic : leftDivinationViewLogic) {
                viewLogic.layoutLeftIcon.setVisibility(View.GONE);
                viewLogic.layoutRightIcon.setVisibility(View.GONE);
            }
            for (YaoDivinationItemNaYinViewLogic viewLogic : rightDivinationViewLogic) {
                viewLogic.layoutLeftIcon.setVisibility(View.GONE);
                viewLogic.layoutRightIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row i pairs with btnYaoList index |i - 5|, the button whose tag is i. For example, flag 5
     * frames btnYao1 (list index 0) and tints the bottom row's cells #f9f0e7. Every other row goes
     * white with the plain frame.
     */
    private void setupViewOnFlag() {
        for (int i = 0; i < 6; i++) {
            if (flag == i) {
                btnYaoList.get(Math.abs(i - 5)).setBackgroundResource(R.drawable.bg_c2c2c2_frame);
                tvAnimals[i].setBackgroundColor(Color.parseColor("#f9f0e7"));
                layoutYaoLeftFirst[i].setBackgroundColor(Color.parseColor("#f9f0e7"));
                viewYaoLeft.get(i).setBackgroundColor(Color.parseColor("#f9f0e7"));
                viewYaoRight.get(i).setBackgroundColor(Color.parseColor("#f9f0e7"));
            } else {
                btnYaoList.get(Math.abs(i - 5)).setBackgroundResource(R.drawable.bg_000000_frame);
                tvAnimals[i].setBackgroundColor(Color.WHITE);
                layoutYaoLeftFirst[i].setBackgroundColor(Color.WHITE);
                viewYaoLeft.get(i).setBackgroundColor(Color.WHITE);
                viewYaoRight.get(i).setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * Reads the row from the tag set in the constructor. A click on the row already selected
     * returns early, so the listener fires only when the selection actually changes.
     */
    private View.OnClickListener onYaoButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int f = (int) view.getTag();
            if (flag == f) {
                return;
            }

            flag = f;
            setupViewOnFlag();

            if (onTableAnalysisLiuYaoPanClickListener != null) {
                onTableAnalysisLiuYaoPanClickListener.onClick();
            }
        }
    };

    /**
     * Only one listener is held: a new one replaces the old, and null stops notifications.
     */
    public void setOnTableAnalysisLiuYaoPanClickListener(OnTableAnalysisLiuYaoPanClickListener onTableAnalysisLiuYaoPanClickListener) {
        this.onTableAnalysisLiuYaoPanClickListener = onTableAnalysisLiuYaoPanClickListener;
    }

    /**
     * Builds the JSON for the selected row, flag. Right-side keys appear only if that right row is
     * VISIBLE, and first-column keys only if the left-first yao is marked fuCang. A null
     * otherGroundData gives an empty shen_sha array.
     */
    public JSONObject getCurrentQueryJsonObj(Map<String, String> otherGroundData) throws JSONException {
        JSONObject object = new JSONObject();

        List<String> shenshaList = new ArrayList<>();
        if (otherGroundData != null) {
            // A key is added when its value contains the left row's ground name, or the right
            // row's ground name if that row is visible. For a fuCang row it is also added when the
            // value contains the left-first ground name and that name is itself a key in the map.
            // The contains checks keep each key once, in the map's iteration order, and a null
            // value throws NullPointerException.
            for (Map.Entry<String, String> entry : otherGroundData.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                if (value.contains(leftDivination.getYaoList().get(flag).getGround().getDisplayName())) {
                    if (!shenshaList.contains(key)) {
                        shenshaList.add(key);
                    }
                }
                if (viewYaoRight.get(flag).getVisibility() == View.VISIBLE) {
                    if (value.contains(rightDivination.getYaoList().get(flag).getGround().getDisplayName())) {
                        if (!shenshaList.contains(key)) {
                            shenshaList.add(key);
                        }
                    }
                }
                if (leftFirstDivination.getYaoList().get(flag).isFuCang()) {
                    if (otherGroundData.containsKey(leftFirstDivination.getYaoList().get(flag).getGround().getDisplayName())) {
                        if (value.contains(leftFirstDivination.getYaoList().get(flag).getGround().getDisplayName())) {
                            if (!shenshaList.contains(key)) {
                                shenshaList.add(key);
                            }
                        }
                    }
                }
            }
        }

        JSONArray array0 = new JSONArray();
        for (String str : shenshaList) {
            array0.put(str);
        }
        object.put("shen_sha", array0);

        // na_yin holds up to three strings, in the order left, right, left-first.
        JSONArray array1 = new JSONArray();
        array1.put(leftDivination.getYaoList().get(flag).getColumn().getNaYinString());
        if (viewYaoRight.get(flag).getVisibility() == View.VISIBLE) {
            array1.put(rightDivination.getYaoList().get(flag).getColumn().getNaYinString());
        }
        if (leftFirstDivination.getYaoList().get(flag).isFuCang()) {
            array1.put(leftFirstDivination.getYaoList().get(flag).getColumn().getNaYinString());
        }
        object.put("na_yin", array1);

        object.put("yao_position", yaoPositionStr[flag]);

        object.put("god", tvAnimals[flag].getText().toString());
        if (leftFirstDivination.getYaoList().get(flag).isFuCang()) {
            object.put("ground_first", leftFirstDivination.getYaoList().get(flag).getGround().getDisplayName());
            object.put("relation_first", leftFirstDivination.getYaoList().get(flag).getRelation().getDisplayName());
        }

        object.put("ground_left", leftDivination.getYaoList().get(flag).getGround().getDisplayName());
        object.put("relation_left", leftDivination.getYaoList().get(flag).getRelation().getDisplayName());
        object.put("direction_left", leftDivination.getYaoList().get(flag).getDirection().getDisplayName());
        // dong_left is the string "1" or "0", not a number or a boolean.
        if (dongList.contains(flag)) {
            object.put("dong_left", "1");
        } else {
            object.put("dong_left", "0");
        }
        // relation_right is derived the same way as the right-first cells in
        // setFirstDivinationBlackColorBg, through leftDivination's group rather than
        // rightDivination's.
        if (viewYaoRight.get(flag).getVisibility() == View.VISIBLE) {
            String group = leftDivination.getGroup();
            object.put("relation_right",
                    Const_Yao.divinationElementRelationMap().get(Const_Yao.divinationToElementMap().get(group)).get(rightDivination.getYaoList().get(flag).getElement().getDisplayName()).getDisplayName());

            object.put("ground_right", rightDivination.getYaoList().get(flag).getGround().getDisplayName());
        }
        // The up and down names for the left side are put on every call; the right pair is added
        // only when the right row is visible.
        object.put("yao_icon", getIconsJsonArray());
        object.put("up_left", leftDivination.upYaoName());
        object.put("down_left", leftDivination.downYaoName());
        if (viewYaoRight.get(flag).getVisibility() == View.VISIBLE) {
            object.put("up_right", rightDivination.upYaoName());
            object.put("down_right", rightDivination.downYaoName());
        }

        return object;
    }

    /**
     * Returns an object, not an array. "zhu" holds the left row's icon strings and "bian" the
     * right row's; "bian" stays empty when the right row is not visible.
     */
    private JSONObject getIconsJsonArray() throws JSONException {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        for (String str : leftDivinationViewLogic.get(flag).jsonIconArray()) {
            array.put(str);
        }
        object.put("zhu", array);

        JSONArray array1 = new JSONArray();
        if (viewYaoRight.get(flag).getVisibility() == View.VISIBLE) {
            for (String str : rightDivinationViewLogic.get(flag).jsonIconArray()) {
                array1.put(str);
            }
        }
        object.put("bian", array1);

        return object;
    }

    /**
     * Called with no arguments after the selection changes. The new row is not passed, but
     * getCurrentQueryJsonObj reads it from flag.
     */
    public interface OnTableAnalysisLiuYaoPanClickListener {
        public void onClick();
    }

}
