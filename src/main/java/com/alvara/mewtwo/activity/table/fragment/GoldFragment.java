/*
 * Shows a computed chart for a date inside layoutContainerGolden. onAskDateChange turns the date
 * into four pillar columns, picks a LiuRenMoon either from the month pillar or from the last solar
 * term, and runs LiuRenGoldenFormulaUtil with the sex and birth year from lifeBean.
 * setupGoldenView then inflates the chart, adds it to the container and fills in the empty-void
 * and avoid-hour text. onViewCreated draws the first chart. Each later date change replaces the
 * old chart view. Long clicks on the chart go to a listener set through
 * setOnGoldViewLongClickListener.
 */
package com.alvara.mewtwo.activity.table.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.settings.GoldPanFragment;
import com.alvara.mewtwo.activity.table.TableDetailActivity;
import com.alvara.mewtwo.bean.GoldPanConfigJson;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.common.Const_Ren;
import com.alvara.mewtwo.common.LongClickUtils;
import com.alvara.mewtwo.common.ViewUtil;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.LiuRenMoon;
import com.alvara.mewtwo.core.bean.SolarTerm;
import com.alvara.mewtwo.core.utils.LiuRenDiFenMinute;
import com.alvara.mewtwo.core.utils.LiuRenGoldenFormulaUtil;
import com.alvara.mewtwo.core.utils.TodayCalendarUtil;
import com.alvara.mewtwo.view.LiuRenGoldenViewLogic;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GoldFragment extends Fragment {
    /**
     * Bundle key that newInstance writes the LifeBean under and that onCreate reads it back from.
     */
    private static final String LIFE_BEAN = "life_bean";

    /**
     * Set only from the arguments in onCreate; it supplies the ask date, sex and birth year.
     */
    private LifeBean lifeBean;

    private FrameLayout layoutContainerGolden;

    /**
     * The chart currently inside layoutContainerGolden; onAskDateChange detaches it and sets it to
     * null before building a new one, so only one chart is shown at a time.
     */
    private View goldenView;
    /**
     * Replaced on every setupGoldenView call, so a reference taken from getGoldenViewLogic goes
     * stale after a date change.
     */
    LiuRenGoldenViewLogic goldenViewLogic;

    private LiuRenMoon liuRenMoon;

    /**
     * Pillar columns from TodayCalendarUtil; setupGoldenView reads index 0 as year, 1 as month and
     * 2 as day.
     */
    private List<Column> columnList;

    private LiuRenGoldenFormulaUtil liuRenGoldenFormulaUtil;

    private OnGoldViewLongClickListener onGoldViewLongClickListener;
    /**
     * Returns true in every case, so the long click is consumed even when no listener is
     * registered.
     */
    private View.OnLongClickListener onViewLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if(onGoldViewLongClickListener !=null){
                onGoldViewLongClickListener.onLongClick();
            }
            return true;
        }
    };

    /**
     * Passing the LifeBean in the argument bundle lets onCreate restore it when the system
     * recreates the fragment.
     */
    public static GoldFragment newInstance(LifeBean lifeBean) {
        GoldFragment fragment = new GoldFragment();
        Bundle args = new Bundle();
        args.putParcelable(LIFE_BEAN, lifeBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lifeBean = getArguments().getParcelable(LIFE_BEAN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_gold, container, false);
        layoutContainerGolden = view.findViewById(R.id.layout_container_golden);
        // The cast requires the host activity to be TableDetailActivity.
        view.findViewById(R.id.btn_shen_sha_all).setOnClickListener((v)->{

            ((TableDetailActivity)getActivity()).openShenShaAllActivity(R.id.layout_jinkoujue);
        }
        );
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first chart is built here because layoutContainerGolden, which setupGoldenView adds
        // to, is only assigned in onCreateView.
        onAskDateChange(lifeBean.getAsk_date());
    }

    /**
     * Requires that onAskDateChange has already set liuRenGoldenFormulaUtil and columnList,
     * because the util goes into the view logic and pillars 0 to 2 are read.
     */
    private void setupGoldenView() {
        goldenView = getLayoutInflater().inflate(R.layout.layout_liuren_golden, null);
        goldenViewLogic =new LiuRenGoldenViewLogic(getContext(),goldenView,liuRenGoldenFormulaUtil);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 将视图添加到容器中
        layoutContainerGolden.addView(goldenView, params);

        Column year = columnList.get(0);
        Column month = columnList.get(1);
        Column day = columnList.get(2);

        // Joins the empty-void strings looked up by the year pillar's and the day pillar's loop
        // values; a missing key gives null, which concatenation prints as "null".
        String kongWang = (String) Const_Ren.kongWangMap().get(year.getLoopFirst());
        kongWang = kongWang + (String) Const_Ren.kongWangMap().get
                (day.getLoopFirst());

        goldenViewLogic.getTvSiDaKongWang().setText("四大空亡: " + kongWang);

        // The avoid-hour text is the map entry for the month's ground followed by the entry for
        // the day's sky.
        String jiShi = (String) Const_Ren.jiMonthGround().get(month.getGround().getDisplayName()) + (String) Const_Ren.jiDaySky().get
                (day.getSky()
                        .getDisplayName());

        goldenViewLogic.getTvJiShi().setText("忌时: " + jiShi + "时");

        goldenView.findViewById(R.id.tv_ren_change_date).setOnClickListener((v) -> {
            ((TableDetailActivity) getActivity()).showCalendarPick(PanModule.JIN_KOU_JUE.getTagName(), false, true, true);
        });
        // Consume clicks so they don't reach views underneath
        goldenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        LongClickUtils.setLongClick(MyApplication.myHandler, goldenView, onViewLongClickListener);
    }


    public interface OnGoldViewLongClickListener{
        void onLongClick();
    }
    public void onAskDateChange(Date ask_date) {
        if(goldenView!=null){
            ViewUtil.removeSelfFromParent(goldenView);
            goldenView =null;
        }
        TodayCalendarUtil todayCalendarUtil = TodayCalendarUtil.standard(ask_date);
        columnList = todayCalendarUtil.getColumnFour();
        // Reads the saved config for this module; yuejiang_type 1 picks the jiang from the month
        // ground, and any other value picks it from the last solar term.
        String yueJiangType = SharePreUtil.getString(getContext(), PanModule.JIN_KOU_JUE.getTagName(), "");
        GoldPanConfigJson goldPanConfigJson = GoldPanConfigJson.parser(yueJiangType);
        if (goldPanConfigJson.getYuejiang_type() == 1) {
            String[] diZhi = {"丑", "子", "亥", "戌", "酉", "申", "未", "午", "巳", "辰", "卯", "寅"};
            //中气换将
            String s = diZhi[columnList.get(1).getGround().getIndex()];
            liuRenMoon = LiuRenMoon.getByJiang(s);
            Log.e(GoldPanFragment.class.getName(), "中气换将:" + liuRenMoon.jiang);
        } else {
            SolarTerm last = todayCalendarUtil.solarTerm().last();
            liuRenMoon = (LiuRenMoon) Const_Ren.yueJianMap().get(last.getDisplayName());
            Log.e(GoldPanFragment.class.getName(), "交节换将:" + liuRenMoon.jiang);
        }

        liuRenGoldenFormulaUtil = new LiuRenGoldenFormulaUtil(columnList, liuRenMoon);
        // Sex and birth year are set before general() runs, which computes with them.
        liuRenGoldenFormulaUtil.setSex(lifeBean.getSex());
        liuRenGoldenFormulaUtil.setBornYear(lifeBean.getBorn_year());
        Calendar calendar = todayCalendarUtil.getCalendar();
        int minute = calendar.get(Calendar.MINUTE);
        int hour1 = calendar.get(Calendar.HOUR_OF_DAY);
        // Second hour of a two-hour period: count minutes from the period start
        if(hour1%2==0){
            minute = minute + 60;
        }
        // general() stores its result in the util, which setupGoldenView then passes to the new
        // view logic.
        liuRenGoldenFormulaUtil.general(new LiuRenDiFenMinute(minute));
        setupGoldenView();
    }

    /**
     * Returns null until the first chart has been built in onViewCreated.
     */
    public LiuRenGoldenViewLogic getGoldenViewLogic() {
        return goldenViewLogic;
    }

    public void setOnGoldViewLongClickListener(OnGoldViewLongClickListener onGoldViewLongClickListener) {
        this.onGoldViewLongClickListener = onGoldViewLongClickListener;
    }
}
