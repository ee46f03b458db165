/*
 * Shows a landscape Zi Wei chart and handles the toolbar around it. onCreate reads the LifeBean
 * and time type from the arguments. onViewCreated then reads the saved chart config, sizes the
 * chart from the screen and builds a ZiWeiTableUtil before changePanView creates one of four chart
 * views. Button clicks flip overlay flags that live on the current panView (reaction, laiyin, zan)
 * and keep button backgrounds in step with them. Chart type and middle-cell size are written back
 * to the saved config. The host activity must be a TableDetailLandActivity, because the click
 * handlers cast to it.
 */
package com.alvara.mewtwo.activity.table.fragmentland;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.article.land.ArticleCategoryLandActivity;
import com.alvara.mewtwo.activity.table.TableDetailLandActivity;
import com.alvara.mewtwo.activity.table.fragment.ZiWeiDetailFragmentListener;
import com.alvara.mewtwo.activity.table.view.OnZiWeiPanClickListener;
import com.alvara.mewtwo.activity.table.viewland.ZiWeiPanFlyStarLandView;
import com.alvara.mewtwo.activity.table.viewland.ZiWeiPanFullLandView;
import com.alvara.mewtwo.activity.table.viewland.ZiWeiPanLandView;
import com.alvara.mewtwo.activity.table.viewland.ZiWeiPanReactionLandView;
import com.alvara.mewtwo.activity.table.viewland.ZiWeiPanSimpleLandView;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.bean.ZiWeiPanConfigJson;
import com.alvara.mewtwo.common.Const_ZW;
import com.alvara.mewtwo.common.ViewUtil;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.Lunar;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;
import com.alvara.mewtwo.core.utils.LunarUtil;
import com.alvara.mewtwo.core.utils.StepUtil;
import com.alvara.mewtwo.core.utils.ZiWeiTableUtil;
import com.zendanex.blastoise.utils.DensityUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 紫微斗数主页面 布局处理 细节点击
 */
public class ZiWeiDetailLandFragment extends Fragment {
    /**
     * Argument keys, written by newInstance and read back in onCreate.
     */
    private static final String LIFE_BEAN = "life_bean";
    private static final String TIME_TYPE = "time_type";
    /**
     * Replaced by refreshPanView; the atp button reads its born year to work out the current
     * nominal age.
     */
    private LifeBean lifeBean;
    /**
     * Set from outside through setFragmentListener and may stay null, so every call on it is
     * guarded by a null check.
     */
    private ZiWeiDetailFragmentListener fragmentListener;

    /**
     * Rebuilt through ZiWeiTableUtil.shared in onViewCreated and refreshPanView; each new chart
     * view gets this instance.
     */
    private ZiWeiTableUtil ziWeiTableUtil;
    /**
     * The current chart view, swapped out by changePanView. The click handlers and clear methods
     * use it without a null check, so they assume changePanView has already run from
     * onViewCreated.
     */
    private ZiWeiPanLandView panView;
    private FrameLayout layoutContainer;
    private LinearLayout layoutLimitYearContainer;

    /**
     * Pixel sizes filled in by setupPanSize; changePanView reads them when it creates and lays out
     * a chart view.
     */
    int screenWidth;
    int panWidth;
    int panHeight;
    int panItemWidth;
    int panItemHeight;

    /**
     * Used as both the top and left margin of the chart, and taken off twice from the width and
     * height in setupPanSize.
     */
    int panMarginLeft = 10;

    /**
     * Index into panTypeStrings that also picks the view class in changePanView; the saved config
     * keeps it one-based as view_type.
     */
    int flagPanType = 1;//0简易盘；1三合盘；2飞星盘；3四化盘

    private TextView tvPanType;
    private String[] panTypeStrings = new String[]{"简易盘", "三合盘", "飞星盘", "四化盘"};

    int flagPanTypeLast = 1;//0简易盘；1三合盘；2飞星盘；3四化盘

    /**
     * Also indexes timeTypeStrings and timeChangeStrings, so only 0 and 1 are valid.
     */
    int flagTimeType = 0;//0生辰盘；1正时盘
    /**
     * Holds the choice pending in the time type dialog until its confirm button applies it.
     */
    int flagTimeTypeLast = 0;//0生辰盘；1正时盘
    private String[] timeTypeStrings = {"生辰盘", "正时盘"};
    private TextView tvTimeChange;
    private TextView tvTimeType;
    private String[] timeChangeStrings = {"生辰调整", "时间调整"};

    /**
     * Marks which of the dg and atp buttons is on; at most one is on, and clearZanBackground or a
     * second click resets it to 0.
     */
    int flagMingType = 0;//0无；1大哥算命宫；2安太岁算命宫

    /**
     * Packs the bean and time type into arguments so that onCreate can restore them when the
     * fragment is recreated.
     */
    public static ZiWeiDetailLandFragment newInstance(LifeBean bean, int flagTimeType) {
        ZiWeiDetailLandFragment fragment = new ZiWeiDetailLandFragment();
        Bundle args = new Bundle();
        args.putParcelable(LIFE_BEAN, bean);
        args.putInt(TIME_TYPE, flagTimeType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lifeBean = getArguments().getParcelable(LIFE_BEAN);
            flagTimeType = getArguments().getInt(TIME_TYPE, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zi_wei_detail_land, container, false);
        layoutLimitYearContainer = view.findViewById(R.id.layout_limit_year_container);
        LinearLayout layout_left = view.findViewById(R.id.layout_left);
        ViewGroup.LayoutParams layoutParams = layout_left.getLayoutParams();
        layoutParams.width = TableDetailLandActivity.askLayoutWidth;
        layout_left.setLayoutParams(layoutParams);
        LinearLayout layout_child_calendar = view.findViewById(R.id.layout_child_calendar);
        ViewGroup.LayoutParams layoutParams1 = layout_child_calendar.getLayoutParams();
        layoutParams1.width = TableDetailLandActivity.askLayoutWidth;
        layoutParams1.height = TableDetailLandActivity.askLayoutHeight;
        layout_child_calendar.setLayoutParams(layoutParams1);

        layoutContainer = view.findViewById(R.id.layout_container);
        view.findViewById(R.id.btn_zw_laiyin).setOnClickListener(onItemClickListener);
        view.findViewById(R.id.btn_zw_bigcell).setOnClickListener(onItemClickListener);
        view.findViewById(R.id.btn_zw_reaction_year).setOnClickListener(onItemClickListener);
        view.findViewById(R.id.btn_zw_reaction_month).setOnClickListener(onItemClickListener);
        view.findViewById(R.id.btn_zw_reaction_day).setOnClickListener(onItemClickListener);
        view.findViewById(R.id.btn_zw_reaction_hour).setOnClickListener(onItemClickListener);
        view.findViewById(R.id.btn_zw_geju).setOnClickListener(onItemClickListener);
        view.findViewById(R.id.btn_ziwei_settings).setOnClickListener(onItemClickListener);
        view.findViewById(R.id.btn_zw_dg).setOnClickListener(onItemClickListener);
        view.findViewById(R.id.btn_zw_atp).setOnClickListener(onItemClickListener);
        tvPanType = view.findViewById(R.id.btn_ziwei_pan_type);
        tvPanType.setOnClickListener(onItemClickListener);
        tvTimeChange = view.findViewById(R.id.tv_ziwei_change_date);
        tvTimeType = view.findViewById(R.id.tv_ziwei_time_type);
        tvTimeChange.setOnClickListener(onItemClickListener);
        tvTimeType.setOnClickListener(onItemClickListener);
        // Opens the article category screen for subject 5 with no access check.
        view.findViewById(R.id.tv_ziwei_mj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ArticleCategoryLandActivity.class);
                intent.putExtra("title", "紫微斗数");
                intent.putExtra("subject_id", 5);
                getContext().startActivity(intent);
            }
        });
        // Opens the same screen with page_type 3, but only after MyApplication.checkLoginAndVip
        // passes; otherwise it returns and does nothing.
        view.findViewById(R.id.tv_ziwei_al).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.checkLoginAndVip(getContext())) {
                    return;
                }
                Intent intent = new Intent(getContext(), ArticleCategoryLandActivity.class);
                intent.putExtra("page_type", 3);
                intent.putExtra("title", "紫微斗数");
                intent.putExtra("subject_id", 5);
                getContext().startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String json = SharePreUtil.getString(getContext(), PanModule.ZI_WEI.getTagName(), "");
        ZiWeiPanConfigJson pan = ZiWeiPanConfigJson.parser(json);
        flagPanType = pan.getView_type() - 1;
        flagPanTypeLast = pan.getView_type() - 1;

        setupPanSize();
        // The container spans the full screen width, while the chart inside it is only panWidth
        // wide.
        layoutContainer.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, panHeight));

        ziWeiTableUtil = ZiWeiTableUtil.shared(lifeBean, pan);
        changePanView();
        changeTimeType();
        // The bigcell button starts highlighted when the saved config has show_middle_big set.
        if (pan.isShow_middle_big()) {
            view.findViewById(R.id.btn_zw_bigcell).setBackgroundResource(R.drawable.bg_c2c2c2_frame);
        } else {
            view.findViewById(R.id.btn_zw_bigcell).setBackgroundResource(R.drawable.bg_000000_frame);
        }
    }

    /**
     * Swaps in a new bean and time type and rebuilds the table util and chart view. It keeps the
     * current chart type and sizes, and it calls getView, so it is only valid while the fragment
     * has a view.
     */
    public void refreshPanView(LifeBean lifeBean, int flagTimeType) {
        this.lifeBean = lifeBean;
        this.flagTimeType = flagTimeType;
        String parseJson = SharePreUtil.getString(getContext(), PanModule.ZI_WEI.getTagName(), "");
        ZiWeiPanConfigJson pan = ZiWeiPanConfigJson.parser(parseJson);
        ziWeiTableUtil = ZiWeiTableUtil.shared(this.lifeBean, pan);
        changePanView();
        changeTimeType();
        if (pan.isShow_middle_big()) {
            getView().findViewById(R.id.btn_zw_bigcell).setBackgroundResource(R.drawable.bg_c2c2c2_frame);
        } else {
            getView().findViewById(R.id.btn_zw_bigcell).setBackgroundResource(R.drawable.bg_000000_frame);
        }
    }

    /**
     * Integer division truncates. For example, with a width of 2000, askLayoutWidth 400 and margin
     * 10, panWidth = 2000-400-20 = 1580 and panItemWidth = 395. A height of 1200 gives
     * panItemHeight = (1200-20)/4 = 295.
     */
    private void setupPanSize() {
        screenWidth = DensityUtil.getWith(getContext());
        panWidth = screenWidth - TableDetailLandActivity.askLayoutWidth - panMarginLeft * 2;
        panHeight = DensityUtil.getHeight(getContext());
        panItemWidth = panWidth / 4;
        panItemHeight = (panHeight - panMarginLeft * 2) / 4;
    }

    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast throws if the host is any other activity; the settings, calendar and dg
            // branches need it.
            TableDetailLandActivity activity = (TableDetailLandActivity) getActivity();

            switch (v.getId()) {
                case R.id.btn_ziwei_settings: {
                    activity.pageToZiWeiSettings();
                    break;
                }

                case R.id.tv_ziwei_change_date: {
                    // For 生辰盘 (0) the flags passed are true, true, false; for 正时盘 (1) they are
                    // false, false, true.
                    activity.showCalendarPick(PanModule.ZI_WEI.getTagName(),
                            flagTimeType == 0,
                            flagTimeType == 0,
                            flagTimeType == 1);
                    break;
                }

                case R.id.btn_ziwei_pan_type: {
                    // Steps through the four types and wraps from 3 back to 0. The config is then
                    // re-read, given view_type = flagPanType + 1 and saved, so later onViewCreated
                    // and refresh calls restore this type.
                    flagPanType = StepUtil.mod(flagPanType + 1, 4);
                    changePanView();
                    //紫微盘类型切换保存
                    String panjson = SharePreUtil.getString(getContext(), PanModule.ZI_WEI.getTagName(), "");
                    ZiWeiPanConfigJson pan = ZiWeiPanConfigJson.parser(panjson);
                    pan.setView_type(flagPanType + 1);
                    ZiWeiPanConfigJson.refresh(getActivity(), pan);
                    break;
                }

                case R.id.btn_zw_reaction_year: {
                    // If the year reaction is already showing, onReactionClick runs again and the
                    // clear resets flagReactionShow to 0 with every button dark. Otherwise the
                    // clear runs first, then onReactionClick, and the button is lit only if the
                    // chart view set flagReactionShow to 1. Calling findViewById on v with v's own
                    // id returns v.
                    if (panView.flagReactionShow == 1) {
                        if (fragmentListener != null) {
                            panView.onReactionClick(1, fragmentListener.getColumn(1));
                        }
                        clearYearMonthDayHourReactionBackground();
                    } else {
                        clearYearMonthDayHourReactionBackground();
                        if (fragmentListener != null) {
                            panView.onReactionClick(1, fragmentListener.getColumn(1));
                        }
                        if (panView.flagReactionShow == 1) {
                            v.findViewById(R.id.btn_zw_reaction_year).setBackgroundResource(R.drawable.bg_c2c2c2_frame);
                        }
                    }
                    break;
                }

                case R.id.btn_zw_reaction_month: {
                    // Same toggle as the year button, using reaction code 2 and the listener's
                    // column 2.
                    if (panView.flagReactionShow == 2) {
                        if (fragmentListener != null) {
                            panView.onReactionClick(2, fragmentListener.getColumn(2));
                        }
                        clearYearMonthDayHourReactionBackground();
                    } else {
                        clearYearMonthDayHourReactionBackground();
                        if (fragmentListener != null) {
                            panView.onReactionClick(2, fragmentListener.getColumn(2));
                        }
                        if (panView.flagReactionShow == 2) {
                            v.findViewById(R.id.btn_zw_reaction_month).setBackgroundResource(R.drawable.bg_c2c2c2_frame);
                        }
                    }
                    break;
                }

                case R.id.btn_zw_reaction_day: {
                    // Same toggle, using reaction code 3 and column 3.
                    if (panView.flagReactionShow == 3) {
                        if (fragmentListener != null) {
                            panView.onReactionClick(3, fragmentListener.getColumn(3));
                        }
                        clearYearMonthDayHourReactionBackground();
                    } else {
                        clearYearMonthDayHourReactionBackground();
                        if (fragmentListener != null) {
                            panView.onReactionClick(3, fragmentListener.getColumn(3));
                        }
                        if (panView.flagReactionShow == 3) {
                            v.findViewById(R.id.btn_zw_reaction_day).setBackgroundResource(R.drawable.bg_c2c2c2_frame);
                        }
                    }
                    break;
                }

                case R.id.btn_zw_reaction_hour: {
                    // Same toggle, using reaction code 4 and column 4.
                    if (panView.flagReactionShow == 4) {
                        if (fragmentListener != null) {
                            panView.onReactionClick(4, fragmentListener.getColumn(4));
                        }
                        clearYearMonthDayHourReactionBackground();
                    } else {
                        clearYearMonthDayHourReactionBackground();
                        if (fragmentListener != null) {
                            panView.onReactionClick(4, fragmentListener.getColumn(4));
                        }
                        if (panView.flagReactionShow == 4) {
                            v.findViewById(R.id.btn_zw_reaction_hour).setBackgroundResource(R.drawable.bg_c2c2c2_frame);
                        }
                    }

                    break;
                }

                case R.id.btn_zw_laiyin: {
                    // The button background follows panView.isShowLaiYin as it stands after the
                    // chart view handles the click.
                    panView.onLaiYinClick();
                    if (panView.isShowLaiYin) {
                        v.findViewById(R.id.btn_zw_laiyin).setBackgroundResource(R.drawable.bg_c2c2c2_frame);
                    } else {
                        v.findViewById(R.id.btn_zw_laiyin).setBackgroundResource(R.drawable.bg_000000_frame);
                    }
                    break;
                }

                case R.id.btn_zw_dg: {
                    // Any zan shown is cleared first. A second click while dg is on turns it off
                    // and returns. Otherwise dg is lit, atp is darkened, and the activity shows a
                    // number input whose result comes back through onInputNumberValue or
                    // onInputNumberCancel.
                    panView.clearZan();
                    if (flagMingType == 1) {
                        getView().findViewById(R.id.btn_zw_dg).setBackgroundResource(R.drawable.bg_000000_frame);
                        flagMingType = 0;
                        return;
                    }
                    getView().findViewById(R.id.btn_zw_dg).setBackgroundResource(R.drawable.bg_c2c2c2_frame);
                    getView().findViewById(R.id.btn_zw_atp).setBackgroundResource(R.drawable.bg_000000_frame);
                    flagMingType = 1;
                    activity.showZiWeiNumberInputView();
                    break;
                }

                case R.id.btn_zw_atp: {
                    // Same on/off toggle as dg, but the zan position is computed here from today's
                    // date instead of from typed input.
                    panView.clearZan();
                    if (flagMingType == 2) {
                        getView().findViewById(R.id.btn_zw_atp).setBackgroundResource(R.drawable.bg_000000_frame);
                        flagMingType = 0;
                        return;
                    }
                    getView().findViewById(R.id.btn_zw_dg).setBackgroundResource(R.drawable.bg_000000_frame);
                    getView().findViewById(R.id.btn_zw_atp).setBackgroundResource(R.drawable.bg_c2c2c2_frame);
                    flagMingType = 2;
                    Calendar nowCalendar = Calendar.getInstance();
                    // Nominal age counts the birth year as 1, so a born year 24 years before the
                    // current year gives 25.
                    int nowUserAge = nowCalendar.get(Calendar.YEAR) - lifeBean.getBorn_year() + 1;
                    // Below the first big-limit entry's start age, the position comes only from
                    // Const_ZW's lunar minutes. The value is rounded up to even, halved, taken mod
                    // 12 and then stepped back one. For example, 7 becomes 8, then 4, then ground
                    // index 3.
                    if (nowUserAge < panView.ziWeiTableUtil.getBigLimitList().get(0).getAgeStart()) {
                        int lunarMinutes = Const_ZW.getZiWeiLunarMinutes();
                        if (lunarMinutes % 2 != 0) {
                            lunarMinutes += 1;
                        }
                        int mingIndex = (lunarMinutes / 2) % 12;
                        int ground_index = StepUtil.mod(mingIndex - 1, 12);
                        panView.showZan(ground_index, 2);
                        return;
                    }
                    Calendar ca = Calendar.getInstance();
                    // In the older-age case, the lunar month, day and hour of today are each used
                    // as shift amounts below.
                    Lunar lunar = LunarUtil.solar2Lunar(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH) + 1, ca.get(Calendar.DAY_OF_MONTH));
                    int month_ground_index = lunar.getMonth();
                    int day_ground_index = lunar.getDay();
                    int lunarHour_ground_index = lunar.getHour();
                    int lunarMinutes = Const_ZW.getZiWeiLunarMinutes();
                    if (lunarMinutes % 2 != 0) {
                        lunarMinutes += 1;
                    }
                    // Unlike the younger-age case, the halved minutes are not reduced mod 12 here.
                    int mingIndex = lunarMinutes / 2;
                    Column year = new Column(LunarUtil.cyclical(ca.get(Calendar.YEAR)));
                    int ground_index = year.getGround().getIndex(); // 年地支索引
                    Map<Integer, String> tempBaseOnYearMap = new HashMap<>();
                    // Maps each ground index to a temple name: temple position p, counted from
                    // TEMPLE_DESTINY, lands on (yearGround - p) mod 12. With a year ground of 2,
                    // position 0 lands on 2 and position 3 on 11.
                    for (int position = 0; position < 12; position++) {
                        ZiWeiTemple temple = ZiWeiTemple.TEMPLE_DESTINY.shift(position);
                        int index = StepUtil.mod(ground_index - position, 12);
                        tempBaseOnYearMap.put(index, temple.getDisplayName());
                    }
                    // Takes the first temple name of cell 2 in the chart and looks up its ground
                    // in the map. If no name matches, the start ground stays 0.
                    String zaijiaoName = ziWeiTableUtil.getZiWeiCellList().get(2).getTemples().get(0).getDisplayName();
                    int zaijiaoGroundIndex = 0;
                    for (Map.Entry<Integer, String> mapEntry : tempBaseOnYearMap.entrySet()) {
                        if (mapEntry.getValue().equals(zaijiaoName)) {
                            zaijiaoGroundIndex = mapEntry.getKey();
                            break;
                        }
                    }

                    // The start ground is shifted in turn by the lunar month, day, hour and halved
                    // minutes. The result is shown as zan type 2, the same type as the younger-age
                    // case.
                    Ground ground = Ground.getByIndex(zaijiaoGroundIndex);
                    ground = ground.shift(month_ground_index);
                    ground = ground.shift(day_ground_index);
                    ground = ground.shift(lunarHour_ground_index);
                    ground = ground.shift(mingIndex);
                    panView.showZan(ground.getIndex(), 2);
                    break;
                }

                case R.id.btn_zw_geju: {
                    // Delegated wholly to the listener; nothing happens when no listener is set.
                    if (fragmentListener != null) {
                        fragmentListener.onGeJuClick();
                    }
                    break;
                }

                case R.id.btn_zw_bigcell: {
                    // The config is re-read rather than cached, so this toggle sees changes saved
                    // elsewhere. The big cell is cleared only when turning off, and the flipped
                    // setting is saved in both cases.
                    String parseJson = SharePreUtil.getString(getContext(), PanModule.ZI_WEI.getTagName(), "");
                    ZiWeiPanConfigJson pan = ZiWeiPanConfigJson.parser(parseJson);
                    if (pan.isShow_middle_big()) {
                        v.findViewById(R.id.btn_zw_bigcell).setBackgroundResource(R.drawable.bg_000000_frame);
                        pan.setShow_middle_big(false);
                        panView.middleCellViewLogic.clearBigCell();
                    } else {
                        v.findViewById(R.id.btn_zw_bigcell).setBackgroundResource(R.drawable.bg_c2c2c2_frame);
                        pan.setShow_middle_big(true);
                    }
                    ZiWeiPanConfigJson.refresh(getActivity(), pan);
                    break;
                }

                case R.id.tv_ziwei_time_type: {
                    // flagTimeTypeLast is reset to the current value each time the dialog opens,
                    // so a choice dropped with cancel does not carry over. Confirm applies the
                    // choice only if it differs, then updates the labels and tells the listener.
                    flagTimeTypeLast = flagTimeType;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setSingleChoiceItems(timeTypeStrings, flagTimeType, (di, i) -> {
                        flagTimeTypeLast = i;
                    });
                    builder.setNeutralButton("确定", (di, i) -> {
                        if (flagTimeType != flagTimeTypeLast) {
                            flagTimeType = flagTimeTypeLast;
                            changeTimeType();
                            if (fragmentListener != null) {
                                fragmentListener.timeTypeSelected(flagTimeType);
                            }
                        }
                    });
                    builder.setNegativeButton("取消", (di, i) -> {

                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    break;
                }
            }
        }
    };

    private OnZiWeiPanClickListener onZiWeiPanClickListener = new OnZiWeiPanClickListener() {
        @Override
        public void onLongClick(int ground_index) {
            if (fragmentListener != null) {
                fragmentListener.onLongClick(ground_index, flagPanType);
            }
        }
    };

    /**
     * Any type other than 1, 2 or 3 falls through to the simple view. All four branches use the
     * same size, margins and limit-year container. The old view is removed from its parent first,
     * so the container holds only one chart.
     */
    private void changePanView() {
        tvPanType.setText(panTypeStrings[flagPanType]);

        if (panView != null) {
            ViewUtil.removeSelfFromParent(panView);
            panView = null;
        }

        if (flagPanType == 1) {
            panView = new ZiWeiPanFullLandView(getContext(), ziWeiTableUtil, panItemWidth, panItemHeight);
            RelativeLayout.LayoutParams panParams = new RelativeLayout.LayoutParams(panWidth, panHeight);
            panParams.topMargin = panMarginLeft;
            panParams.leftMargin = panMarginLeft;
            layoutContainer.addView(panView, panParams);
            panView.setBigLimitRunYear(layoutLimitYearContainer);
        } else if (flagPanType == 2) {
            panView = new ZiWeiPanFlyStarLandView(getContext(), ziWeiTableUtil, panItemWidth, panItemHeight);
            RelativeLayout.LayoutParams panParams = new RelativeLayout.LayoutParams(panWidth, panHeight);
            panParams.topMargin = panMarginLeft;
            panParams.leftMargin = panMarginLeft;
            layoutContainer.addView(panView, panParams);
            panView.setBigLimitRunYear(layoutLimitYearContainer);
        } else if (flagPanType == 3) {
            panView = new ZiWeiPanReactionLandView(getContext(), ziWeiTableUtil, panItemWidth, panItemHeight);
            RelativeLayout.LayoutParams panParams = new RelativeLayout.LayoutParams(panWidth, panHeight);
            panParams.topMargin = panMarginLeft;
            panParams.leftMargin = panMarginLeft;
            layoutContainer.addView(panView, panParams);
            panView.setBigLimitRunYear(layoutLimitYearContainer);
        } else {
            panView = new ZiWeiPanSimpleLandView(getContext(), ziWeiTableUtil, panItemWidth, panItemHeight);
            RelativeLayout.LayoutParams panParams = new RelativeLayout.LayoutParams(panWidth, panHeight);
            panParams.topMargin = panMarginLeft;
            panParams.leftMargin = panMarginLeft;
            layoutContainer.addView(panView, panParams);
            panView.setBigLimitRunYear(layoutLimitYearContainer);
        }

        // Each new view needs the long-click forwarder and the ShenSha button wired again, because
        // the old view's listeners go with it.
        panView.setOnZiWeiPanClickListener(onZiWeiPanClickListener);

        // The ShenSha button belongs to the chart's middle cell and opens the activity's ShenSha
        // display.
        panView.middleCellViewLogic.getBtnShenSha().setOnClickListener(view -> {
            TableDetailLandActivity activity = (TableDetailLandActivity) getActivity();
            activity.showZiWeiShaShen();
        });

        // Resets every overlay flag and button on the new view. onLaiYinClick then runs once, so
        // laiyin starts in whatever state the view sets after one toggle from off. getView is used
        // here, so this must not run before onCreateView has returned.
        clearYearMonthDayHourReactionBackground();
        clearLaiYinBackground();
        clearZanBackground();
        panView.onLaiYinClick();
        if (panView.isShowLaiYin) {
            getView().findViewById(R.id.btn_zw_laiyin).setBackgroundResource(R.drawable.bg_c2c2c2_frame);
        }
    }

    private void changeTimeType() {
        // Both labels come from the same index, so they always change together.
        tvTimeChange.setText(timeChangeStrings[flagTimeType]);
        tvTimeType.setText(timeTypeStrings[flagTimeType]);
    }

    public void setFragmentListener(ZiWeiDetailFragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    public int getFlagTimeType() {
        return flagTimeType;
    }

    /**
     * Also zeroes panView.flagReactionShow, which the reaction toggles use to tell a repeat click
     * from a new one.
     */
    public void clearYearMonthDayHourReactionBackground() {
        panView.flagReactionShow = 0;
        getView().findViewById(R.id.btn_zw_reaction_year).setBackgroundResource(R.drawable.bg_000000_frame);
        getView().findViewById(R.id.btn_zw_reaction_month).setBackgroundResource(R.drawable.bg_000000_frame);
        getView().findViewById(R.id.btn_zw_reaction_day).setBackgroundResource(R.drawable.bg_000000_frame);
        getView().findViewById(R.id.btn_zw_reaction_hour).setBackgroundResource(R.drawable.bg_000000_frame);
    }

    public void clearLaiYinBackground() {
        // Only the flag and button are reset; removing any laiyin drawing already on screen is
        // left to the chart view.
        panView.isShowLaiYin = false;
        getView().findViewById(R.id.btn_zw_laiyin).setBackgroundResource(R.drawable.bg_000000_frame);
    }

    /**
     * Resets both zan buttons and flagMingType, and clears panView.isShowZan.
     */
    public void clearZanBackground() {
        flagMingType = 0;
        panView.isShowZan = false;
        getView().findViewById(R.id.btn_zw_dg).setBackgroundResource(R.drawable.bg_000000_frame);
        getView().findViewById(R.id.btn_zw_atp).setBackgroundResource(R.drawable.bg_000000_frame);
    }

    /**
     * Re-reads only view_type and rebuilds the chart view with the current table util and sizes;
     * the time type and bean stay as they are.
     */
    public void refresh() {
        String json = SharePreUtil.getString(getContext(), PanModule.ZI_WEI.getTagName(), "");
        ZiWeiPanConfigJson panJson = ZiWeiPanConfigJson.parser(json);
        flagPanType = panJson.getView_type() - 1;
        flagPanTypeLast = panJson.getView_type() - 1;
        System.out.println("flagPanType:" + flagPanType);
        System.out.println("flagPanTypeLast:" + flagPanTypeLast);
        changePanView();
    }

    /**
     * The typed number is reduced mod 12 and stepped back one, so 14 gives 2 and then 1, and 12
     * gives StepUtil.mod(-1, 12). Any parse failure goes to onInputNumberCancel, which turns the
     * dg button off.
     */
    public void onInputNumberValue(String dghao) {
        try {
            int dg = Integer.parseInt(dghao);
            int index = StepUtil.mod(dg % 12 - 1, 12);
            panView.showZan(index, 1);
        } catch (Exception e) {
            onInputNumberCancel();
        }
    }

    /**
     * Touches only the dg button and flagMingType; the atp button is already dark whenever dg was
     * on.
     */
    public void onInputNumberCancel() {
        getView().findViewById(R.id.btn_zw_dg).setBackgroundResource(R.drawable.bg_000000_frame);
        flagMingType = 0;
    }

    public Map<String, Map<String, String>> getPanGroundTemplate() {
        // Reads from whichever chart view is current, so the result changes with the chart type.
        return panView.getPanGroundTemplate();
    }

    public ZiWeiPanLandView getPanView() {
        return panView;
    }

    /**
     * The same instance passed to the current chart view, which changes after refreshPanView.
     */
    public ZiWeiTableUtil getZiWeiTableUtil() {
        return ziWeiTableUtil;
    }
}
