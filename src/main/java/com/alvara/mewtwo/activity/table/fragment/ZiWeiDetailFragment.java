/*
 * Hosts a Zi Wei chart screen for one LifeBean. It builds one of four ZiWeiPanView subclasses into
 * a container sized from the screen width, and routes the buttons to the pan view, the hosting
 * TableDetailActivity and an optional ZiWeiDetailFragmentListener. The pan type comes from the
 * ZiWeiPanConfigJson saved in SharePreUtil under the ZI_WEI tag, and is handed back to
 * ZiWeiPanConfigJson.refresh when the user cycles it. Toggle state lives partly on the fragment
 * (flagMingType) and partly on panView (flagReactionShow, isShowLaiYin, isShowZan); button
 * backgrounds mirror it, grey c2c2c2 for on and 000000 for off. onViewCreated must size the pan
 * and create ziWeiTableUtil before changePanView runs, and most public methods dereference
 * panView, so they need that first build.
 */
package com.alvara.mewtwo.activity.table.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.article.ArticleCategoryActivity;
import com.alvara.mewtwo.activity.table.TableDetailActivity;
import com.alvara.mewtwo.activity.table.view.OnZiWeiPanClickListener;
import com.alvara.mewtwo.activity.table.view.ZiWeiPanFlyStarView;
import com.alvara.mewtwo.activity.table.view.ZiWeiPanFullView;
import com.alvara.mewtwo.activity.table.view.ZiWeiPanReactionView;
import com.alvara.mewtwo.activity.table.view.ZiWeiPanSimpleView;
import com.alvara.mewtwo.activity.table.view.ZiWeiPanView;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.bean.ZiWeiPanConfigJson;
import com.alvara.mewtwo.common.Const_ZW;
import com.alvara.mewtwo.common.ViewUtil;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.Lunar;
import com.alvara.mewtwo.core.bean.ZiWeiData;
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
 * The host activity must be a TableDetailActivity, because several click handlers cast
 * getActivity() to it without checking.
 */
public class ZiWeiDetailFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read back in onCreate, so the values survive
     * fragment recreation.
     */
    private static final String LIFE_BEAN = "life_bean";
    private static final String TIME_TYPE = "time_type";

    /**
     * Subject of the chart; it feeds ZiWeiTableUtil.shared and gives the birth year used by the
     * btn_zw_atp age check.
     */
    private LifeBean lifeBean;

    private TextView tvPanType;
    private FrameLayout layoutContainer;

    private ZiWeiPanView panView;
    private TextView tvTimeChange, tvTimeType;

    private LinearLayout layoutControlBtn, layoutControl;

    /**
     * Set through setFragmentListener. The long-click, reaction and time-type paths check it for
     * null before calling it.
     */
    private ZiWeiDetailFragmentListener fragmentListener;

    /**
     * Rebuilt from lifeBean and the saved config in onViewCreated and refresh, then passed to
     * every new pan view.
     */
    private ZiWeiTableUtil ziWeiTableUtil;

    /**
     * 盘 类型 0、简易盘；1、三合盘；2、飞星盘；3、四化盘；
     */
    int flagPanType = 1;
    int flagPanTypeLast = 1;
    /**
     * Indexed by flagPanType, which is 0..3, while the saved view_type is 1-based; for example
     * view_type 2 gives index 1, the second label and a ZiWeiPanFullView.
     */
    private String[] panTypeStrings = new String[]{"简易盘", "三合盘", "飞星盘", "四化盘"};
    /**
     * 时间类型 0、生辰盘；1、正时盘；
     */
    int flagTimeType = 0;
    /**
     * Holds the pending radio choice while the time-type dialog is open; flagTimeType changes only
     * when the dialog is confirmed.
     */
    int flagTimeTypeLast = 0;
    private String[] timeTypeStrings = new String[]{"生辰盘", "正时盘"};
    /**
     * Both label arrays are indexed by flagTimeType, so that flag must stay 0 or 1.
     */
    private String[] timeChangeStrings = new String[]{"生辰调整", "时间调整"};

    /**
     * 命主 类型 0、不展示；1、入盘点干；2、安太岁
     */
    int flagMingType = 0;

    /**
     * panMarginLeft serves as both the top and left margin of the pan, and is also added twice to
     * the container height.
     */
    int screenWidth, panWidth, panHeight, panItemWidth, panItemHeight, panMarginLeft = 10;

    public ZiWeiDetailFragment() {

    }

    /**
     * Use this factory rather than the constructor, so the LifeBean and time type travel in the
     * arguments bundle.
     */
    public static ZiWeiDetailFragment newInstance(LifeBean lifeBean, int flagTimeType) {
        ZiWeiDetailFragment fragment = new ZiWeiDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(LIFE_BEAN, lifeBean);
        args.putInt(TIME_TYPE, flagTimeType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, lifeBean stays null and flagTimeType keeps its default of 0.
        if (getArguments() != null) {
            lifeBean = getArguments().getParcelable(LIFE_BEAN);
            flagTimeType = getArguments().getInt(TIME_TYPE, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 创建fragment的布局,xml
        View view = inflater.inflate(R.layout.fragment_zi_wei_detail, container, false);

        layoutContainer = view.findViewById(R.id.layout_container);
        // Opens the host's full shen sha screen for the Zi Wei layout; the cast fails if the host
        // is any other activity.
        view.findViewById(R.id.btn_shen_sha_all).setOnClickListener((v) -> {
            ((TableDetailActivity) getActivity()).openShenShaAllActivity(R.id.layout_ziwei);
        });
        // These buttons share onItemClickListener, which dispatches on the clicked view's id.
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

        // The control panel starts collapsed behind layout_control_btn. Tapping that button
        // expands it, and resetControl collapses it again.
        view.findViewById(R.id.layout_control).setVisibility(View.GONE);
        view.findViewById(R.id.layout_control_btn).setVisibility(View.VISIBLE);
        layoutControlBtn = view.findViewById(R.id.layout_control_btn);
        layoutControl = view.findViewById(R.id.layout_control);

        view.findViewById(R.id.layout_control_btn).setOnClickListener(v -> {
            view.findViewById(R.id.layout_control).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_control_btn).setVisibility(View.GONE);
        });

        tvPanType = view.findViewById(R.id.btn_ziwei_pan_type);
        tvPanType.setOnClickListener(onItemClickListener);
        tvTimeChange = view.findViewById(R.id.tv_ziwei_change_date);
        tvTimeType = view.findViewById(R.id.tv_ziwei_time_type);

        tvTimeChange.setOnClickListener(onItemClickListener);
        tvTimeType.setOnClickListener(onItemClickListener);

        // Opens the article list for subject 5. The tv_ziwei_al handler below adds page_type 3 and
        // returns early unless MyApplication.checkLoginAndVip passes.
        view.findViewById(R.id.tv_ziwei_mj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ArticleCategoryActivity.class);
                intent.putExtra("title", "紫微斗数");
                intent.putExtra("subject_id", 5);
                getContext().startActivity(intent);
            }
        });
        view.findViewById(R.id.tv_ziwei_al).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!MyApplication.checkLoginAndVip(getContext())) return;

                Intent intent = new Intent(getContext(), ArticleCategoryActivity.class);
                intent.putExtra("page_type", 3);
                intent.putExtra("title", "紫微斗数");
                intent.putExtra("subject_id", 5);
                getContext().startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads the saved config, defaulting to an empty string when nothing is stored; view_type
        // is 1-based, hence the minus one.
        ZiWeiPanConfigJson configJson = ZiWeiPanConfigJson.parser(SharePreUtil.getString(getContext(), PanModule.ZI_WEI.getTagName(), ""));
        flagPanType = configJson.getView_type() - 1;
        flagPanTypeLast = configJson.getView_type() - 1;

        // Sizes are computed first because the container params below and every pan view
        // constructor in changePanView read them.
        setupPanSize();
        // Container height is the pan height plus the top margin and an equal gap below.
        layoutContainer.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, panHeight + panMarginLeft * 2));

        // Must be assigned before changePanView, which passes it to the new view's constructor.
        ziWeiTableUtil = ZiWeiTableUtil.shared(lifeBean, configJson);

        changePanView();
        changeTimeType();

        // Brings the bigcell button's highlight in line with the saved show_middle_big setting.
        if (configJson.isShow_middle_big()) {
            view.findViewById(R.id.btn_zw_bigcell).setBackgroundResource(R.drawable.bg_c2c2c2_frame);
        } else {
            view.findViewById(R.id.btn_zw_bigcell).setBackgroundResource(R.drawable.bg_000000_frame);
        }
    }

    /**
     * Fits four columns into the screen width minus both margins, with each cell at least 140dp
     * tall. Example: a 1000 px screen gives panWidth 980 and panItemWidth 245; if 140dp converts
     * to 420 px, panItemHeight is 420 and panHeight is 4 * 420 + 150 = 1830.
     */
    private void setupPanSize() {
        screenWidth = DensityUtil.getWith(getContext());
        panWidth = screenWidth - panMarginLeft * 2;
        panItemWidth = panWidth / 4;
        int bh = DensityUtil.dip2px(getContext(), 140);
        panItemHeight = Math.max(panItemWidth, bh);
        panHeight = panItemHeight * 4;
        panHeight += 150;
    }

    /**
     * Replaces the current pan view according to flagPanType: 1 is full, 2 is fly star, 3 is
     * reaction, and any other value, including 0, is simple. Each gets the same size and margins.
     * It then rewires the view's listeners and resets the reaction, laiyin and zan state, because
     * the new view starts without those overlays.
     */
    private void changePanView() {
        tvPanType.setText(panTypeStrings[flagPanType]);

        // Detaches the old view so the container never holds two pans at once.
        if (panView != null) {
            ViewUtil.removeSelfFromParent(panView);
            panView = null;
        }

        if (flagPanType == 1) {
            panView = new ZiWeiPanFullView(getContext(), ziWeiTableUtil, panItemWidth, panItemHeight);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(panWidth, panHeight);
            params.topMargin = panMarginLeft;
            params.leftMargin = panMarginLeft;
            layoutContainer.addView(panView, params);
        } else if (flagPanType == 2) {
            panView = new ZiWeiPanFlyStarView(getContext(), ziWeiTableUtil, panItemWidth, panItemHeight);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(panWidth, panHeight);
            params.topMargin = panMarginLeft;
            params.leftMargin = panMarginLeft;
            layoutContainer.addView(panView, params);
        } else if (flagPanType == 3) {
            panView = new ZiWeiPanReactionView(getContext(), ziWeiTableUtil, panItemWidth, panItemHeight);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(panWidth, panHeight);
            params.topMargin = panMarginLeft;
            params.leftMargin = panMarginLeft;
            layoutContainer.addView(panView, params);
        } else {
            panView = new ZiWeiPanSimpleView(getContext(), ziWeiTableUtil, panItemWidth, panItemHeight);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(panWidth, panHeight);
            params.topMargin = panMarginLeft;
            params.leftMargin = panMarginLeft;
            layoutContainer.addView(panView, params);
        }

        // Long presses forward the cell index together with the current pan type, so the listener
        // knows which layout was pressed.
        panView.setOnZiWeiPanClickListener(new OnZiWeiPanClickListener() {
            @Override
            public void onLongClick(int index) {
                if (fragmentListener != null) {
                    fragmentListener.onLongClick(index, flagPanType);
                }
            }
        });
        // The middle cell's shen sha button belongs to the new view, so it must be wired again on
        // every rebuild.
        panView.middleCellViewLogic.getBtnShenSha().setOnClickListener(v -> {
            ((TableDetailActivity) getActivity()).showZiWeiShaShen();
        });

        // These clear methods write flags on panView, so they can run only after the new view has
        // been assigned above.
        clearYearMonthDayHourReactionBackground();
        clearLaiYinBackground();
        clearZanBackground();

        // Toggles laiyin once on the fresh view; the button turns grey only if the view then
        // reports isShowLaiYin as true.
        panView.onLaiYinClick();
        if (panView.isShowLaiYin) {
            getActivity().findViewById(R.id.btn_zw_laiyin).setBackgroundResource(R.drawable.bg_c2c2c2_frame);
        }
    }

    /**
     * Updates both time labels together; flagTimeType outside 0..1 would throw
     * ArrayIndexOutOfBoundsException.
     */
    private void changeTimeType() {
        tvTimeChange.setText(timeChangeStrings[flagTimeType]);
        tvTimeType.setText(timeTypeStrings[flagTimeType]);
    }

    /**
     * Inside this handler, view is the clicked button itself, and View.findViewById returns the
     * view itself when the id matches, so view.findViewById(ownId) recolours the pressed button.
     */
    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            TableDetailActivity activity = (TableDetailActivity) getActivity();

            switch (view.getId()) {
                case R.id.btn_ziwei_settings:
                    activity.pageToZiWeiSettings();
                    break;
                case R.id.btn_zw_geju:
                    fragmentListener.onGeJuClick();
                    break;
                case R.id.btn_ziwei_pan_type: {
                    // Steps to the next of the four pan types through StepUtil.mod with 4, then
                    // rebuilds the pan.
                    flagPanType = StepUtil.mod(flagPanType + 1, 4);
                    changePanView();

                    // Re-reads the stored config rather than keeping a copy, changes only
                    // view_type (1-based again) and passes it to ZiWeiPanConfigJson.refresh.
                    ZiWeiPanConfigJson configJson = ZiWeiPanConfigJson.parser(SharePreUtil.getString(getContext(), PanModule.ZI_WEI.getTagName(), ""));
                    configJson.setView_type(flagPanType + 1);
                    ZiWeiPanConfigJson.refresh(getActivity(), configJson);
                    break;
                }
                case R.id.tv_ziwei_change_date:
                    // The three flags depend only on the time type: 0 passes true, true, false and
                    // 1 passes false, false, true.
                    activity.showCalendarPick(PanModule.ZI_WEI.getTagName(), flagTimeType == 0, flagTimeType == 0, flagTimeType == 1);
                    break;
                case R.id.tv_ziwei_time_type:
                    // Seeds the pending choice with the current type, so stale selections from a
                    // cancelled dialog are discarded.
                    flagTimeTypeLast = flagTimeType;

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setSingleChoiceItems(timeTypeStrings, flagTimeType, (DialogInterface dialog, int which) -> {
                        flagTimeTypeLast = which;
                    });
                    // On confirm, only a real change updates the labels and notifies the listener;
                    // picking the current type again does nothing.
                    builder.setNeutralButton("确定", (dialog, which) -> {

                        if (flagTimeType != flagTimeTypeLast) {
                            flagTimeType = flagTimeTypeLast;
                            changeTimeType();

                            if (fragmentListener != null) {
                                fragmentListener.timeTypeSelected(flagTimeType);
                            }
                        }
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> {

                    });
                    builder.create().show();
                    break;
                case R.id.btn_zw_laiyin:
                    // Toggles laiyin on the pan, then colours the button from the view's resulting
                    // flag rather than assuming the toggle succeeded.
                    panView.onLaiYinClick();

                    if (panView.isShowLaiYin) {
                        view.findViewById(R.id.btn_zw_laiyin).setBackgroundResource(R.drawable.bg_c2c2c2_frame);
                    } else {
                        view.findViewById(R.id.btn_zw_laiyin).setBackgroundResource(R.drawable.bg_000000_frame);
                    }
                    break;
                case R.id.btn_zw_bigcell: {
                    // Flips the saved show_middle_big setting. Turning it off also clears the big
                    // cell on the current pan; turning it on only changes the button and the
                    // config.
                    ZiWeiPanConfigJson configJson = ZiWeiPanConfigJson.parser(SharePreUtil.getString(getContext(), PanModule.ZI_WEI.getTagName(), ""));
                    if (configJson.isShow_middle_big()) {
                        view.findViewById(R.id.btn_zw_bigcell).setBackgroundResource(R.drawable.bg_000000_frame);
                        configJson.setShow_middle_big(false);

                        panView.middleCellViewLogic.clearBigCell();
                    } else {
                        view.findViewById(R.id.btn_zw_bigcell).setBackgroundResource(R.drawable.bg_c2c2c2_frame);
                        configJson.setShow_middle_big(true);
                    }
                    ZiWeiPanConfigJson.refresh(getActivity(), configJson);
                    break;
                }
                // Reaction buttons use codes 1 year, 2 month, 3 day and 4 hour. If this code is
                // already showing, onReactionClick is called again and every highlight is cleared.
                // Otherwise the other highlights are cleared first, and this button turns grey
                // only if panView now reports this code. With no listener, nothing is called, so
                // the button stays off.
                case R.id.btn_zw_reaction_year:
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
                            view.findViewById(R.id.btn_zw_reaction_year).setBackgroundResource(R.drawable.bg_c2c2c2_frame);
                        }
                    }
                    break;
                // Same toggle pattern as the year button, using code 2 and the listener's column
                // 2.
                case R.id.btn_zw_reaction_month:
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
                            view.findViewById(R.id.btn_zw_reaction_month).setBackgroundResource(R.drawable.bg_c2c2c2_frame);
                        }
                    }
                    break;
                // Same toggle pattern as the year button, using code 3.
                case R.id.btn_zw_reaction_day:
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
                            view.findViewById(R.id.btn_zw_reaction_day).setBackgroundResource(R.drawable.bg_c2c2c2_frame);
                        }
                    }
                    break;
                // Same toggle pattern as the year button, using code 4.
                case R.id.btn_zw_reaction_hour:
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
                            view.findViewById(R.id.btn_zw_reaction_hour).setBackgroundResource(R.drawable.bg_c2c2c2_frame);
                        }
                    }
                    break;
                // Any shown zan is cleared first. Switching on also switches btn_zw_atp off and
                // asks the host for a number, whose result arrives through onInputNumberValue or
                // onInputNumberCancel.
                case R.id.btn_zw_dg:
                    panView.clearZan();
                    if (flagMingType == 1) {
                        getActivity().findViewById(R.id.btn_zw_dg).setBackgroundResource(R.drawable.bg_000000_frame);
                        flagMingType = 0;
                    } else {
                        getActivity().findViewById(R.id.btn_zw_dg).setBackgroundResource(R.drawable.bg_c2c2c2_frame);
                        getActivity().findViewById(R.id.btn_zw_atp).setBackgroundResource(R.drawable.bg_000000_frame);
                        flagMingType = 1;

                        activity.showZiWeiNumberInputView();
                    }
                    break;
                // Switching on turns btn_zw_dg off and marks a cell at once with showZan mode 2.
                // Which cell depends on whether the nominal age has reached the first big limit's
                // start age.
                case R.id.btn_zw_atp: {
                    panView.clearZan();
                    if (flagMingType == 2) {
                        getActivity().findViewById(R.id.btn_zw_atp).setBackgroundResource(R.drawable.bg_000000_frame);
                        flagMingType = 0;
                    } else {
                        getActivity().findViewById(R.id.btn_zw_dg).setBackgroundResource(R.drawable.bg_000000_frame);
                        getActivity().findViewById(R.id.btn_zw_atp).setBackgroundResource(R.drawable.bg_c2c2c2_frame);
                        flagMingType = 2;

                        // Counts the birth year as age 1; for example, born 1990 and viewed in
                        // 2024 gives 35.
                        int age = Calendar.getInstance().get(Calendar.YEAR) - lifeBean.getBorn_year() + 1;
                        ZiWeiData.BigLimit currentBigLimit = panView.ziWeiTableUtil.getBigLimitList().get(0);
                        if (age < currentBigLimit.getAgeStart()) {
                            // Halves lunarMinute and rounds up, then maps the hour to a cell.
                            // Example: 7 gives 3 + 1 = 4, and mod(4 % 12 - 1, 12) gives cell 3.
                            int lunarMinute = Const_ZW.getZiWeiLunarMinutes();
                            int hour = lunarMinute / 2;
                            if (lunarMinute % 2 != 0) {
                                hour++;
                            }

                            int cellIndex = StepUtil.mod(hour % 12 - 1, 12);
                            panView.showZan(cellIndex, 2);
                        } else {
                            Calendar calendar = Calendar.getInstance();
                            Lunar lunar = LunarUtil.solar2Lunar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                            int month = lunar.getMonth();
                            int day = lunar.getDay();
                            int hour = lunar.getHour();
                            int lunarMinutes = Const_ZW.getZiWeiLunarMinutes();
                            // Uses the same round-up halving as the branch above; for example, 7
                            // gives 4 and 6 gives 3.
                            int lunarHour = (lunarMinutes % 2 != 0 ? lunarMinutes + 1 : lunarMinutes) / 2;
                            // 流年
                            Column currentYear = new Column(LunarUtil.cyclical(calendar.get(Calendar.YEAR)));
                            // Maps ground indices to temple names, counting backward from the
                            // current year's ground index. With startIndex 4, index 4 gets
                            // TEMPLE_DESTINY unshifted, 3 gets shift 1, and 5 gets shift 11.
                            int startIndex = currentYear.getGround().getIndex();

                            Map<Integer, String> currentIndexDict = new HashMap<Integer, String>();
                            for (int i = 0; i < 12; i++) {
                                ZiWeiTemple similar = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                                currentIndexDict.put(StepUtil.mod(startIndex - i, 12), similar.getDisplayName());
                            }

                            // Takes the first temple name of cell 2 and finds the index carrying
                            // that name; if no entry matches, mindex stays 0.
                            String wan = ziWeiTableUtil.getZiWeiCellList().get(2).getTemples().get(0).getDisplayName();
                            int mindex = 0;
                            for (Map.Entry<Integer, String> entry : currentIndexDict.entrySet()) {
                                if (entry.getValue().equals(wan)) {
                                    mindex = entry.getKey();
                                    break;
                                }
                            }

                            // Starts from that ground and applies Ground.shift by the lunar month,
                            // day and hour, then by lunarHour, in this order; the final index is
                            // the cell marked.
                            Ground aYear = Ground.getByIndex(mindex);
                            aYear = aYear.shift(month);
                            aYear = aYear.shift(day);
                            aYear = aYear.shift(hour);
                            aYear = aYear.shift(lunarHour);
                            panView.showZan(aYear.getIndex(), 2);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Without a listener, the reaction and time-type callbacks are skipped.
     */
    public void setFragmentListener(ZiWeiDetailFragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    public int getFlagTimeType() {
        return flagTimeType;
    }

    /**
     * Resets the reaction state on panView and all four reaction buttons. The buttons are found
     * through the activity, so the fragment must be attached and its view in the activity's tree.
     */
    public void clearYearMonthDayHourReactionBackground() {
        panView.flagReactionShow = 0;
        getActivity().findViewById(R.id.btn_zw_reaction_year).setBackgroundResource(R.drawable.bg_000000_frame);
        getActivity().findViewById(R.id.btn_zw_reaction_month).setBackgroundResource(R.drawable.bg_000000_frame);
        getActivity().findViewById(R.id.btn_zw_reaction_day).setBackgroundResource(R.drawable.bg_000000_frame);
        getActivity().findViewById(R.id.btn_zw_reaction_hour).setBackgroundResource(R.drawable.bg_000000_frame);
    }

    /**
     * Only resets the flag and the button; whatever the pan view already drew is left to the
     * caller.
     */
    public void clearLaiYinBackground() {
        panView.isShowLaiYin = false;
        getActivity().findViewById(R.id.btn_zw_laiyin).setBackgroundResource(R.drawable.bg_000000_frame);
    }

    /**
     * Resets both dg and atp together, because they share flagMingType.
     */
    public void clearZanBackground() {
        flagMingType = 0;
        panView.isShowZan = false;
        getActivity().findViewById(R.id.btn_zw_dg).setBackgroundResource(R.drawable.bg_000000_frame);
        getActivity().findViewById(R.id.btn_zw_atp).setBackgroundResource(R.drawable.bg_000000_frame);
    }

    /**
     * Re-reads the saved config and rebuilds the table util and pan view. The time-type labels and
     * the bigcell button are not updated here.
     */
    public void refresh() {
        ZiWeiPanConfigJson configJson = ZiWeiPanConfigJson.parser(SharePreUtil.getString(getContext(), PanModule.ZI_WEI.getTagName(), ""));
        flagPanType = configJson.getView_type() - 1;
        flagPanTypeLast = configJson.getView_type() - 1;

        System.out.println("flagPanType:" + flagPanType);
        System.out.println("flagPanTypeLast:" + flagPanTypeLast);
        ziWeiTableUtil = ZiWeiTableUtil.shared(lifeBean, configJson);
        changePanView();
    }

    /**
     * Maps the typed number to a cell and marks it with showZan mode 1; for example, 15 gives
     * mod(3 - 1, 12) = 2. Empty, non-numeric or out-of-int input throws NumberFormatException and
     * takes the cancel path.
     */
    public void onInputNumberValue(String value) {
        try {
            int num = Integer.parseInt(value);
            int index = StepUtil.mod(num % 12 - 1, 12);
            panView.showZan(index, 1);
        } catch (Exception e) {
            onInputNumberCancel();
        }
    }

    /**
     * Only switches the dg toggle off; it does not clear any zan already shown on the pan.
     */
    public void onInputNumberCancel() {
        getActivity().findViewById(R.id.btn_zw_dg).setBackgroundResource(R.drawable.bg_000000_frame);
        flagMingType = 0;
    }

    /**
     * 获取当前盘的地支模板
     */
    public Map<String, Map<String, String>> getPanGroundTemplate() {
        // Delegates to the current pan view, so this fails if called before onViewCreated has
        // built one.
        return panView.getPanGroundTemplate();
    }

    public ZiWeiPanView getPanView() {
        return panView;
    }

    public ZiWeiTableUtil getZiWeiTableUtil() {
        return ziWeiTableUtil;
    }

    /**
     * Collapses the control panel back to its toggle button; the layout refs exist only after
     * onCreateView.
     */
    public void resetControl() {
        layoutControlBtn.setVisibility(View.VISIBLE);
        layoutControl.setVisibility(View.GONE);
    }
}
