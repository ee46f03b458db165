/*
 * Renders a six-line divination reading from the pan JSON held by the LifeBean passed in through
 * newInstance. onViewCreated takes the left and right codes from the LIU_YAO entry and marks the
 * positions where they differ. It builds one item view per yao for each side and adds the MeiHua
 * panel. It then derives the year, month, day and hour columns from the ask date and passes them
 * to setAskColumn. setAskColumn clears every icon and background and applies them again in a fixed
 * order, so the item view logics must already exist when it is called.
 */
package com.alvara.mewtwo.activity.table.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.BaZhiPanConfigJson;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.common.Const_Yao;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Yao;
import com.alvara.mewtwo.core.bean.YaoDivination;
import com.alvara.mewtwo.core.bean.YaoIcon;
import com.alvara.mewtwo.core.utils.LunarUtil;
import com.alvara.mewtwo.core.utils.YaoDivinationFactory;
import com.alvara.mewtwo.view.YaoDivinationItemNaYinViewLogic;
import com.alvara.mewtwo.view.YaoMeiHuaSimpleViewLogic;
import com.zendanex.blastoise.utils.DensityUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiuYaoDetail1Fragment extends Fragment {

    /**
     * Bundle key that newInstance writes and onCreate reads.
     */
    private static final String LIFE_BEAN = "life_bean";

    /**
     * Filled only from the fragment arguments; onViewCreated reads it without a null check, so the
     * fragment should be created through newInstance.
     */
    private LifeBean lifeBean;

    private TextView tvLeftTitle;
    private TextView tvLeftTag;
    private LinearLayout layoutLeftContainer;
    private TextView tvRightTitle;
    private TextView tvRightTag;
    private LinearLayout layoutRightContainer;
    private LinearLayout layoutMeiHua;
    /**
     * Six animal labels, one per row; setAnimals writes animals[i] into tvAnimals[i].
     */
    private TextView[] tvAnimals;
    /**
     * Index i of each of these four arrays pairs with element i of the yao list of
     * leftFirstDivination or rightFirstDivination, so those lists should hold at most six entries.
     */
    private TextView[] tvLeftFirsts;
    private TextView[] tvRightFirsts;

    private TextView[] tvLeftFirstsNaYin;
    private TextView[] tvRightFirstsNaYin;

    /**
     * One view logic per yao, in getYaoList order; every icon and color pass in setAskColumn walks
     * these lists, so they stay empty until onViewCreated has run.
     */
    private List<YaoDivinationItemNaYinViewLogic> leftDivinationViewLogic = new ArrayList<>();
    private List<YaoDivinationItemNaYinViewLogic> rightDivinationViewLogic = new ArrayList<>();

    private YaoMeiHuaSimpleViewLogic meiHuaViewLogic;

    /**
     * Set in onViewCreated from codes[0] and codes[1]; the two first divinations are looked up
     * from the group of the left one.
     */
    private YaoDivination leftDivination;
    private YaoDivination rightDivination;
    private YaoDivination leftFirstDivination;
    private YaoDivination rightFirstDivination;

    public LiuYaoDetail1Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment LiuYaoDetail1Fragment.
     */
    public static LiuYaoDetail1Fragment newInstance(LifeBean lifeBean) {
        // The LifeBean goes into the arguments Bundle as a Parcelable, so it is still there when
        // the system rebuilds the fragment through the empty constructor.
        LiuYaoDetail1Fragment fragment = new LiuYaoDetail1Fragment();
        Bundle args = new Bundle();
        args.putParcelable(LIFE_BEAN, lifeBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments lifeBean stays null.
        if (getArguments() != null) {
            lifeBean = (LifeBean) getArguments().getParcelable(LIFE_BEAN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_liu_yao_detail_1, container, false);
        // Views are looked up once here and kept in fields, because the later setters in this
        // class write to them directly.
        tvLeftTitle = view.findViewById(R.id.tv_yao_left_title);
        tvLeftTag = view.findViewById(R.id.tv_yao_left_tag);
        layoutLeftContainer = view.findViewById(R.id.layout_yao_left_container);
        tvRightTitle = view.findViewById(R.id.tv_yao_right_title);
        tvRightTag = view.findViewById(R.id.tv_yao_right_tag);
        layoutRightContainer = view.findViewById(R.id.layout_yao_right_container);
        layoutMeiHua = view.findViewById(R.id.layout_yao_mei_hua);

        tvAnimals = new TextView[]{
                view.findViewById(R.id.tv_yao_animal_1),
                view.findViewById(R.id.tv_yao_animal_2),
                view.findViewById(R.id.tv_yao_animal_3),
                view.findViewById(R.id.tv_yao_animal_4),
                view.findViewById(R.id.tv_yao_animal_5),
                view.findViewById(R.id.tv_yao_animal_6)
        };
        // Each row text is relation short name plus sky plus ground, filled by
        // setFirstDivinationBlackColorBg.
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

        // NaYin labels sit beside the first-divination rows and show the column NaYin string in
        // parentheses.
        tvLeftFirstsNaYin = new TextView[]{
                view.findViewById(R.id.tv_yao_left_first_1_nayin),
                view.findViewById(R.id.tv_yao_left_first_2_nayin),
                view.findViewById(R.id.tv_yao_left_first_3_nayin),
                view.findViewById(R.id.tv_yao_left_first_4_nayin),
                view.findViewById(R.id.tv_yao_left_first_5_nayin),
                view.findViewById(R.id.tv_yao_left_first_6_nayin)
        };
        tvRightFirstsNaYin = new TextView[]{
                view.findViewById(R.id.tv_yao_right_first_1_nayin),
                view.findViewById(R.id.tv_yao_right_first_2_nayin),
                view.findViewById(R.id.tv_yao_right_first_3_nayin),
                view.findViewById(R.id.tv_yao_right_first_4_nayin),
                view.findViewById(R.id.tv_yao_right_first_5_nayin),
                view.findViewById(R.id.tv_yao_right_first_6_nayin)
        };


        // No data is bound here; all binding happens in onViewCreated, once the fields are set.
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Any exception, such as a missing key or no LIU_YAO entry, is printed and skips the
        // remaining steps, so the view keeps whatever it had filled in so far.
        try {

            // Cleared so that a recreated view does not keep view logics from an earlier view.
            leftDivinationViewLogic.clear();
            rightDivinationViewLogic.clear();

            // pan_json is an array of objects, each with a "tag" and an "ext"; the first one whose
            // tag matches LIU_YAO is used.
            JSONArray array = new JSONArray(lifeBean.getPan_json());
            JSONObject liuYaoPan = null;
            for (int i = 0, size = array.length(); i < size; i++) {
                JSONObject pan = array.getJSONObject(i);
                if (pan.getString("tag").equals(PanModule.LIU_YAO.getTagName())) {
                    liuYaoPan = pan.getJSONObject("ext");
                    break;
                }
            }

            // codes[0] is the left code and codes[1] the right code; each character stands for one
            // yao.
            String leftCode = liuYaoPan.getJSONArray("codes").get(0).toString();
            String rightCode = liuYaoPan.getJSONArray("codes").get(1).toString();
            List<Integer> changArrays = new ArrayList<>();

            // Collects the indexes where the two codes differ. For example, left "101101" and
            // right "100101" differ only at index 2, so changArrays is [2]. The loop runs over
            // leftCode's length, so rightCode must be at least as long.
            for (int i = 0, size = leftCode.length(); i < size; i++) {
                String leftYao = leftCode.substring(i, i + 1);
                String rightYao = rightCode.substring(i, i + 1);
                if (!leftYao.equals(rightYao)) {
                    changArrays.add(i);
                }
            }

            leftDivination = YaoDivinationFactory.shared().find(leftCode);
            rightDivination = YaoDivinationFactory.shared().find(rightCode);

            // The left first divination comes from the left code's group; the right one comes from
            // the group related to it, not from rightCode.
            leftFirstDivination = YaoDivinationFactory.shared().findGroupFirst(liuYaoPan.getJSONArray("codes").get(0).toString());
            rightFirstDivination = YaoDivinationFactory.shared().findGroupRelationFirst(leftFirstDivination.getGroup());

            String leftLiuHe = YaoDivinationFactory.shared().findLiuHe(leftDivination.getTitle());
            // A null LiuHe becomes an empty string, so the tag never shows the word null.
            leftLiuHe = leftLiuHe == null ? "" : leftLiuHe;
            String rightLiuHe = YaoDivinationFactory.shared().findLiuHe(rightDivination.getTitle());
            rightLiuHe = rightLiuHe == null ? "" : rightLiuHe;

            tvLeftTitle.setText(leftDivination.getTitle());
            // The tag reads "(" + group + group index + space + LiuHe + ")"; with an empty LiuHe
            // it ends in a space before the closing parenthesis.
            tvLeftTag.setText("(" + leftDivination.getGroup() + leftDivination.getGroupIndex() + " " + leftLiuHe + ")");
            tvRightTitle.setText(rightDivination.getTitle());
            tvRightTag.setText("(" + rightDivination.getGroup() + rightDivination.getGroupIndex() + " " + rightLiuHe + ")");


            LayoutInflater inflater = LayoutInflater.from(getContext());
            /*
             * 加入左卦各爻
             * */
            for (Yao item : leftDivination.getYaoList()) {
                // Inflated without a parent; the LayoutParams given to addView set the size. A
                // weight of 1 on each item splits the container evenly among the yao.
                View itemView = inflater.inflate(R.layout.layout_yao_divination_item_nayin, null);
                YaoDivinationItemNaYinViewLogic itemViewLogic = new YaoDivinationItemNaYinViewLogic(itemView, item, false, leftDivination.getGroup());
                leftDivinationViewLogic.add(itemViewLogic);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                param.weight = 1;
                layoutLeftContainer.addView(itemView, param);
            }
            /*
             * 加入右卦各爻
             * */
            for (Yao item : rightDivination.getYaoList()) {
                View itemView = inflater.inflate(R.layout.layout_yao_divination_item_nayin, null);
                // The right items also get the left divination's group; the flag true is the only
                // argument that sets them apart from the left items.
                YaoDivinationItemNaYinViewLogic itemViewLogic = new YaoDivinationItemNaYinViewLogic(itemView, item, true, leftDivination.getGroup());
                rightDivinationViewLogic.add(itemViewLogic);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                param.weight = 1;
                layoutRightContainer.addView(itemView, param);
            }
            /*
             * 标记改变的爻位置
             * */
            for (int index : changArrays) {
                // Only left items are marked. An index from the code string is used as an index
                // into leftDivinationViewLogic, which relies on getYaoList following the code's
                // character order. Image 0 is used where the left character is "1" and image 1
                // otherwise; in the example above index 2 holds "1", so it gets 0.
                String changCode = leftCode.substring(index, index + 1);
                int changImage = changCode.equals("1") ? 0 : 1;
                int lineIndex = index;
                leftDivinationViewLogic.get(lineIndex).setChangeImageView(changImage);
            }
            View meiHuaView = inflater.inflate(R.layout.layout_yao_mei_hua, null);
            meiHuaViewLogic = new YaoMeiHuaSimpleViewLogic(getContext(), meiHuaView, leftDivination, rightDivination);
            // The panel height is eleven yao line heights plus 30dp, converted to pixels.
            int meiHuaLineHeight = Const_Yao.getYaoLineHeight(getContext()) * 11 + DensityUtil.dip2px(getContext(), 30);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    meiHuaLineHeight);
            layoutMeiHua.addView(meiHuaView, params);

            /*
             * 取出问事时间的日期
             * */
            Calendar calendar = Calendar.getInstance();
            // Fills the calendar from ask_date, which supplies the four columns below.
            calendar.setTime(lifeBean.getAsk_date());
            /*
             * 取出问事时间的八字具体分解，年月日时 4项
             * */
            String baZhiPanConfig = SharePreUtil.getString(MyApplication.getContext(), PanModule.BA_ZHI.getTagName(), "");
            BaZhiPanConfigJson json = BaZhiPanConfigJson.parser(baZhiPanConfig);
            // Calendar.MONTH counts from zero, so 1 is added before the month is passed on.
            List<String> askColumnString = LunarUtil.columnFour(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    json.isIs_zhi_zao());
            // setAskColumn reads index 0 as the year, 1 as the month, 2 as the day and 3 as the
            // hour, so the list must hold at least four entries.
            List<Column> columns = new ArrayList<>();
            for (String item : askColumnString) {
                columns.add(new Column(item));
            }
            setAskColumn(columns);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For each first-divination row, this sets the text and NaYin label. If leftDivination lacks
     * the row's relation, it paints the row black with white text. Both the left and right rows
     * are tested against leftDivination. It runs last in setAskColumn, so the black background
     * replaces any year, month, day or hour color set just before.
     */
    private void setFirstDivinationBlackColorBg() {
        String leftDateShort, leftDateDay, leftHourShort;
        int size = leftFirstDivination.getYaoList().size();
        for (int i = 0; i < size; i++) {
            leftDateShort = leftFirstDivination.getYaoList().get(i).getRelation().getSortName();
            leftDateDay = leftFirstDivination.getYaoList().get(i).getSky().getDisplayName();
            leftHourShort = leftFirstDivination.getYaoList().get(i).getGround().getDisplayName();
            tvLeftFirsts[i].setText(leftDateShort + leftDateDay + leftHourShort);
            tvLeftFirstsNaYin[i].setText("(" + leftFirstDivination.getYaoList().get(i).getColumn().getNaYinString() + ")");

            if (!leftDivination.findRelationExist(leftFirstDivination.getYaoList().get(i).getRelation())) {
                tvLeftFirsts[i].setBackgroundResource(R.drawable.bg_000000_2);
                tvLeftFirsts[i].setTextColor(Color.parseColor("#FFFFFF"));
            }
        }

        String rightDateShort, rightDateDay, rightHourShort;
        size = rightFirstDivination.getYaoList().size();
        for (int i = 0; i < size; i++) {
            rightDateShort = rightFirstDivination.getYaoList().get(i).getRelation().getSortName();
            rightDateDay = rightFirstDivination.getYaoList().get(i).getSky().getDisplayName();
            rightHourShort = rightFirstDivination.getYaoList().get(i).getGround().getDisplayName();
            tvRightFirsts[i].setText(rightDateShort + rightDateDay + rightHourShort);
            tvRightFirstsNaYin[i].setText("(" + rightFirstDivination.getYaoList().get(i).getColumn().getNaYinString() + ")");

            if (!leftDivination.findRelationExist(rightFirstDivination.getYaoList().get(i).getRelation())) {
                tvRightFirsts[i].setBackgroundResource(R.drawable.bg_000000_2);
                tvRightFirsts[i].setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }


    /**
     * Resets only the row backgrounds to the white drawable; text color is not touched.
     */
    public void clearFirstDivinationWithAskGroundColor() {
        for (int i = 0, size = leftFirstDivination.getYaoList().size(); i < size; i++) {
            tvLeftFirsts[i].setBackgroundResource(R.drawable.bg_yao_white_color);
        }
        for (int i = 0, size = rightFirstDivination.getYaoList().size(); i < size; i++) {
            tvRightFirsts[i].setBackgroundResource(R.drawable.bg_yao_white_color);
        }
    }


    /**
     * 问事地支在上卦用颜色标注的函数
     *
     * @param colorIndex 0-3年月日时
     * @param ground     年月日时地支
     */
    public void setFirstDivinationWithAskGroundColor(String ground, int colorIndex) {
        // Indexed by colorIndex, so a value outside 0 to 3 throws; the order matches the
        // groundBackgroundColor table.
        int[] colorBg = new int[]{
                R.drawable.bg_yao_year_color,
                R.drawable.bg_yao_month_color,
                R.drawable.bg_yao_day_color,
                R.drawable.bg_yao_hour_color
        };
        String leftGround, rightGround;
        // Every row whose ground display name equals the given ground is colored, so one ground
        // can color several rows. Later calls in setAskColumn overwrite earlier ones, and the hour
        // wins on a shared ground.
        for (int i = 0, size = leftFirstDivination.getYaoList().size(); i < size; i++) {
            leftGround = leftFirstDivination.getYaoList().get(i).getGround().getDisplayName();
            if (leftGround.equals(ground)) {
                tvLeftFirsts[i].setBackgroundResource(colorBg[colorIndex]);
            }
        }
        for (int i = 0, size = rightFirstDivination.getYaoList().size(); i < size; i++) {
            rightGround = rightFirstDivination.getYaoList().get(i).getGround().getDisplayName();
            if (rightGround.equals(ground)) {
                tvRightFirsts[i].setBackgroundResource(colorBg[colorIndex]);
            }
        }
    }


    /**
     * Clears before applying, so calling this again with other columns replaces the marks instead
     * of adding to them. Icons come first, then ground backgrounds, then first-divination colors,
     * then the black backgrounds, which must stay last to take priority.
     */
    public void setAskColumn(List<Column> columns) {

        clearAllIcon();
        clearFirstDivinationWithAskGroundColor();

        /**
         * 通过日天干得出六兽分布
         * */
        setAnimals(Const_Yao.animals(columns.get(2).getSky()));

        // These positions follow the list built in onViewCreated: year, month, day, hour.
        Column yearColumn = columns.get(0);
        Column monthColumn = columns.get(1);
        Column dayColumn = columns.get(2);
        Column hourColumn = columns.get(3);

        // 找空亡
        findFengKong(dayColumn);

        // 找冲
        findChong(columns);

        // 找合
        findHe(columns);

        // 找刑
        findXing(columns);

        // 找害
        findHai(columns);

        // 找驿马
        findYiMa(dayColumn);

        // Item grounds that match several columns end with the color of the last matching call, so
        // hour beats day, day beats month and month beats year.
        groundBackgroundColor(yearColumn.getGround().getDisplayName(), 0);
        groundBackgroundColor(monthColumn.getGround().getDisplayName(), 1);
        groundBackgroundColor(dayColumn.getGround().getDisplayName(), 2);
        groundBackgroundColor(hourColumn.getGround().getDisplayName(), 3);

        setFirstDivinationWithAskGroundColor(yearColumn.getGround().getDisplayName(), 0);
        setFirstDivinationWithAskGroundColor(monthColumn.getGround().getDisplayName(), 1);
        setFirstDivinationWithAskGroundColor(dayColumn.getGround().getDisplayName(), 2);
        setFirstDivinationWithAskGroundColor(hourColumn.getGround().getDisplayName(), 3);

        setFirstDivinationBlackColorBg();
    }

    /**
     * 设置六兽
     */
    public void setAnimals(String[] animals) {
        // Loops over animals.length, so an array longer than six would run past tvAnimals.
        for (int i = 0, size = animals.length; i < size; i++) {
            tvAnimals[i].setText(Const_Yao.animalShort(animals[i]));
        }
    }

    /**
     * 找冲
     * */
    private void findChong(List<Column> columns) {
        // 冲暗动(日)
        String dayChongAnDong = Const_Yao.findChongRelation(columns.get(2).getGround().getDisplayName());
        // The day clash ground marks both sides in the day-right slot; the month clash ground
        // below marks both sides in the month-left slot.
        for (YaoDivinationItemNaYinViewLogic item : leftDivinationViewLogic) {
            addIconForViewLogic(item, dayChongAnDong, YaoIcon.YAO_ICON_CHONG_AN, true);
        }
        for (YaoDivinationItemNaYinViewLogic item : rightDivinationViewLogic) {
            addIconForViewLogic(item, dayChongAnDong, YaoIcon.YAO_ICON_CHONG_AN, true);
        }
        // 冲动爻主破
        String monthChongDongYaoMao = Const_Yao.findChongRelation(columns.get(1).getGround().getDisplayName());
        // A null lookup result simply matches no item, because addIconForViewLogic calls equals on
        // the item's ground.
        for (YaoDivinationItemNaYinViewLogic item : leftDivinationViewLogic) {
            addIconForViewLogic(item, monthChongDongYaoMao, YaoIcon.YAO_ICON_CHONG_PO, false);
        }
        for (YaoDivinationItemNaYinViewLogic item : rightDivinationViewLogic) {
            addIconForViewLogic(item, monthChongDongYaoMao, YaoIcon.YAO_ICON_CHONG_PO, false);
        }
    }

    /**
     * 找合
     * */
    private void findHe(List<Column> columns) {
        // 暗动爻合住（动爻）
        String dayHeAnDong = Const_Yao.findHeRelation(columns.get(2).getGround().getDisplayName());
        // Unlike findChong, the day result marks only left items and the month result only right
        // items.
        for (YaoDivinationItemNaYinViewLogic item : leftDivinationViewLogic) {
            addIconForViewLogic(item, dayHeAnDong, YaoIcon.YAO_ICON_HE, true);
        }
        // 合爻主合
        String monthHeDongYao = Const_Yao.findHeRelation(columns.get(1).getGround().getDisplayName());
        for (YaoDivinationItemNaYinViewLogic item : rightDivinationViewLogic) {
            addIconForViewLogic(item, monthHeDongYao, YaoIcon.YAO_ICON_HE, false);
        }
    }

    /**
     * 找刑
     */
    private void findXing(List<Column> columns) {

        // 刑暗动爻
        String dayXingAnDong = columns.get(2).getGround().getDisplayName();
        // A null result means no match, so the loop is skipped entirely.
        String dayXingAnDongGet = Const_Yao.findXingRelation(dayXingAnDong);
        if (dayXingAnDongGet != null) {
            for (YaoDivinationItemNaYinViewLogic item : leftDivinationViewLogic) {
                addIconForViewLogic(item, dayXingAnDongGet, YaoIcon.YAO_ICON_XING, true);
            }
        }
        // 刑动爻
        String monthXingDongYao = columns.get(1).getGround().getDisplayName();
        String monthXingDongYaoGet = Const_Yao.findXingRelation(monthXingDongYao);
        if (monthXingDongYaoGet != null) {
            for (YaoDivinationItemNaYinViewLogic item : rightDivinationViewLogic) {
                addIconForViewLogic(item, monthXingDongYaoGet, YaoIcon.YAO_ICON_XING, false);
            }
        }

        // 自刑
        if (Const_Yao.xingSelfRelation().contains(dayXingAnDong)) {
            for (YaoDivinationItemNaYinViewLogic item : leftDivinationViewLogic) {
                addIconForViewLogic(item, dayXingAnDong, YaoIcon.YAO_ICON_XING_SELF, true);
            }
        }
        if (Const_Yao.xingSelfRelation().contains(monthXingDongYao)) {
            for (YaoDivinationItemNaYinViewLogic item : rightDivinationViewLogic) {
                addIconForViewLogic(item, monthXingDongYao, YaoIcon.YAO_ICON_XING_SELF, false);
            }
        }
    }

    /**
     * 找害
     */
    private void findHai(List<Column> columns) {
        // 害暗动爻
        String dayWeiHai = Const_Yao.findHaiRelation(columns.get(2).getGround().getDisplayName());
        // Day result goes to left items and month result to right items, matching findHe; a null
        // result marks nothing.
        for (YaoDivinationItemNaYinViewLogic item : leftDivinationViewLogic) {
            addIconForViewLogic(item, dayWeiHai, YaoIcon.YAO_ICON_HAI, true);
        }
        // 害动爻
        String monthWeiDongYaoHai = Const_Yao.findHaiRelation(columns.get(1).getGround().getDisplayName());
        for (YaoDivinationItemNaYinViewLogic item : rightDivinationViewLogic) {
            addIconForViewLogic(item, monthWeiDongYaoHai, YaoIcon.YAO_ICON_HAI, false);
        }
    }

    /**
     * 找空亡
     */
    private void findFengKong(Column dayColumn) {
        // getLoopBlank must hold at least two characters; each character is one ground, and each
        // is matched on its own against every item on both sides.
        String fengKong = dayColumn.getLoopBlank();
        String fengKong01 = fengKong.substring(0, 1);
        String fengKong02 = fengKong.substring(1, 2);
        for (YaoDivinationItemNaYinViewLogic item : leftDivinationViewLogic) {
            addIconForViewLogic(item, fengKong01, YaoIcon.YAO_ICON_FENG_KONG, true);
            addIconForViewLogic(item, fengKong02, YaoIcon.YAO_ICON_FENG_KONG, true);
        }
        for (YaoDivinationItemNaYinViewLogic item : rightDivinationViewLogic) {
            addIconForViewLogic(item, fengKong01, YaoIcon.YAO_ICON_FENG_KONG, true);
            addIconForViewLogic(item, fengKong02, YaoIcon.YAO_ICON_FENG_KONG, true);
        }
        // 梅花爻盘中显示空亡
        if (meiHuaViewLogic != null) {
            meiHuaViewLogic.findFengKong(fengKong01, fengKong02);
        }

    }

    /**
     * 找驿马
     */
    private void findYiMa(Column dayColumn) {
        // A single day-derived ground, matched against both sides in the day-right slot.
        String yiMa = Const_Yao.findYiMaRelation(dayColumn.getGround().getDisplayName());

        for (YaoDivinationItemNaYinViewLogic item : leftDivinationViewLogic) {
            addIconForViewLogic(item, yiMa, YaoIcon.YAO_ICON_YIMA, true);
        }
        for (YaoDivinationItemNaYinViewLogic item : rightDivinationViewLogic) {
            addIconForViewLogic(item, yiMa, YaoIcon.YAO_ICON_YIMA, true);
        }

    }

    /**
     * Adds the icon only when the item's ground equals the given ground; isDayRight picks the
     * day-right slot over the month-left slot. A null ground never matches.
     */
    private void addIconForViewLogic(YaoDivinationItemNaYinViewLogic itemViewLogic, String ground, YaoIcon icon, boolean isDayRight) {
        if (itemViewLogic.ground().equals(ground)) {
            if (isDayRight) {
                itemViewLogic.addDayRightIcon(icon);
            } else {
                itemViewLogic.addMonthLeftIcon(icon);
            }

        }
    }

    /**
     * Colors every item on both sides whose ground matches, using the same four-entry table, so
     * colorIndex must be 0 to 3.
     */
    private void groundBackgroundColor(String ground, int colorIndex) {
        int[] colorBg = new int[]{
                R.drawable.bg_yao_year_color,
                R.drawable.bg_yao_month_color,
                R.drawable.bg_yao_day_color,
                R.drawable.bg_yao_hour_color
        };
        for (YaoDivinationItemNaYinViewLogic itemViewLogic : leftDivinationViewLogic) {
            if (itemViewLogic.ground().equals(ground)) {
                itemViewLogic.setGroundBackground(colorBg[colorIndex]);
            }

        }
        for (YaoDivinationItemNaYinViewLogic itemViewLogic : rightDivinationViewLogic) {
            if (itemViewLogic.ground().equals(ground)) {
                itemViewLogic.setGroundBackground(colorBg[colorIndex]);
            }
        }
    }


    /**
     * Clears icons and ground backgrounds on both sides; without this, a repeated setAskColumn
     * would stack icons from the earlier columns.
     */
    private void clearAllIcon() {
        for (YaoDivinationItemNaYinViewLogic itemViewLogic : leftDivinationViewLogic) {
            itemViewLogic.clearIcons();
            itemViewLogic.clearGroundBackground();
        }
        for (YaoDivinationItemNaYinViewLogic itemViewLogic : rightDivinationViewLogic) {
            itemViewLogic.clearIcons();
            itemViewLogic.clearGroundBackground();
        }

    }
}
