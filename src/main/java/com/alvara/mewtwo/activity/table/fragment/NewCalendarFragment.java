/*
 * Shows the four pillars for a moving point in time that starts at the LifeBean's ask date, and
 * lets the user step it by a day or by two hours. TodayCalendarUtil holds that time. Each click
 * handler changes it, then showColumnView redraws the pillars and date, and the listener's onFresh
 * tells the host to update. The getters expose the current pillars, the date, the lunar day text
 * and a fresh LifeBean built from the shifted time. The host can be TableDetailActivity,
 * TableDetailLandActivity or HeLuoZeRiActivity.
 */
package com.alvara.mewtwo.activity.table.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.draw.HeLuoZeRiActivity;
import com.alvara.mewtwo.activity.table.TableDetailActivity;
import com.alvara.mewtwo.activity.table.TableDetailLandActivity;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.utils.TodayCalendarUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NewCalendarFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NewCalendarFragment extends Fragment {

    /**
     * life bean
     */
    private LifeBean lifeBean;
    /**
     * Argument key used by newInstance to store the LifeBean and by onCreate to read it.
     */
    private static final String LIFE_BEAN = "life_bean";

    /**
     * controls
     */
    private TextView tvDate;
    private TextView tvBody;
    private TextView tvColumn1;
    private TextView tvColumn2;
    private TextView tvColumn3;
    private TextView tvColumn4;
    private TextView tvColumn11;
    private TextView tvColumn22;
    private TextView tvColumn33;
    private TextView tvColumn44;

    private LinearLayout layoutGroupControl;
    private ImageButton btnControl;

    /**
     * Holds the time being viewed and is created in onViewCreated. getAskDate, lunarDayString,
     * isJiePreDay, getNowLifeBean and the step buttons all need the view to exist first.
     */
    private TodayCalendarUtil todayCalendarUtil;
    /**
     * Pillars from the latest showColumnView, rebuilt after every step.
     */
    private List<Column> columnsList;
    /**
     * Optional, so it is checked for null before each notification.
     */
    private OnNewCalendarFragmentListener onNewCalendarFragmentListener;


    public NewCalendarFragment() {
        // Required empty public constructor
    }


    public static NewCalendarFragment newInstance(LifeBean lifeBean) {
        NewCalendarFragment fragment = new NewCalendarFragment();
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_calendar, container, false);
        tvDate = (TextView) view.findViewById(R.id.tv_calendar_date);
        tvBody = (TextView) view.findViewById(R.id.tv_calendar_body);
        tvColumn1 = (TextView) view.findViewById(R.id.tv_calendar_column_1);
        tvColumn2 = (TextView) view.findViewById(R.id.tv_calendar_column_2);
        tvColumn3 = (TextView) view.findViewById(R.id.tv_calendar_column_3);
        tvColumn4 = (TextView) view.findViewById(R.id.tv_calendar_column_4);
        tvColumn11 = (TextView) view.findViewById(R.id.tv_calendar_column_11);
        tvColumn22 = (TextView) view.findViewById(R.id.tv_calendar_column_22);
        tvColumn33 = (TextView) view.findViewById(R.id.tv_calendar_column_33);
        tvColumn44 = (TextView) view.findViewById(R.id.tv_calendar_column_44);

        btnControl = (ImageButton) view.findViewById(R.id.btn_control);
        layoutGroupControl = (LinearLayout) view.findViewById(R.id.layout_group_control);
        // The control group starts collapsed with the icon_zhedie2 image. The toggle below swaps
        // visibility and the icon together.
        layoutGroupControl.setVisibility(View.GONE);
        btnControl.setBackgroundResource(R.mipmap.icon_zhedie2);

        btnControl.setOnClickListener(view1 -> {
            if (layoutGroupControl.getVisibility() == View.VISIBLE) {
                layoutGroupControl.setVisibility(View.GONE);
                btnControl.setBackgroundResource(R.mipmap.icon_zhedie2);
            } else {
                layoutGroupControl.setVisibility(View.VISIBLE);
                btnControl.setBackgroundResource(R.mipmap.icon_zhedie1);
            }
        });

        view.findViewById(R.id.btn_calendar_day_jia).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_calendar_day_jian).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_calendar_hour_jia).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_calendar_hour_jian).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_navigation_back).setOnClickListener(onClickListener);

        view.findViewById(R.id.layout_pan_title).setOnClickListener(view1 -> {
            // Dispatches on the host's exact class, and any host other than the two table
            // activities is cast to HeLuoZeRiActivity.
            if (getActivity().getClass().equals(TableDetailActivity.class))
                ((TableDetailActivity) getActivity()).showCalendarPick(PanModule.ZAN_SHI.getTagName(), false, false, true);
            else if (getActivity().getClass().equals(TableDetailLandActivity.class))
                ((TableDetailLandActivity) getActivity()).showCalendarPick(PanModule.ZAN_SHI.getTagName(), false, false, true);
            else
                ((HeLuoZeRiActivity) getActivity()).showCalendarPick(PanModule.ZAN_SHI.getTagName(), false, false, true);
        });

        return view;
    }

    public void hideBackButton() {
        // Uses getView(), so it can only be called once the view has been created.
        getView().findViewById(R.id.btn_navigation_back).setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts from the LifeBean's ask date, not the birth date. This also means nothing that
        // reads todayCalendarUtil works before onViewCreated.
        todayCalendarUtil = TodayCalendarUtil.standard(lifeBean.getAsk_date());

        // The "测:" line is filled only when the body text is non-null and non-empty.
        if (lifeBean.getBody() != null&& !lifeBean.getBody().isEmpty()) {
            tvBody.setText("测:" + lifeBean.getBody());
        }

        showColumnView();
    }

    private void showColumnView() {
        // Index i of both arrays belongs to pillar i. Each array holds four views, one for each
        // pillar returned by getColumnFour.
        TextView[] tvColumns = new TextView[]{tvColumn1, tvColumn2, tvColumn3, tvColumn4};
        TextView[] tvBlanks = new TextView[]{tvColumn11, tvColumn22, tvColumn33, tvColumn44};
        columnsList = todayCalendarUtil.getColumnFour();
        int len = columnsList.size();
        for (int i = 0; i < len; i++) {
            Column column = columnsList.get(i);
            tvColumns[i].setText(column.toString());
            // The second row shows each pillar's loop blank under its pillar text.
            tvBlanks[i].setText(column.getLoopBlank());
        }
        tvDate.setText(todayCalendarUtil.solarDateTimeString());
    }

    public List<Column> getColumnsList() {
        return columnsList;
    }


    public Date getAskDate() {
        // Returns the shifted time after any day or hour steps, not the original ask date.
        return todayCalendarUtil.getCalendar().getTime();
    }


    public void setOnNewCalendarFragmentListener(OnNewCalendarFragmentListener onNewCalendarFragmentListener) {
        this.onNewCalendarFragmentListener = onNewCalendarFragmentListener;
    }

    /**
     * 返回农历日期
     */
    public String lunarDayString() {
        return todayCalendarUtil.lunarDayString();
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Day buttons move one day, and hour buttons move two hours, one double-hour.
            switch (v.getId()) {
                case R.id.btn_calendar_day_jian:
                    todayCalendarUtil.addDay(-1);
                    break;
                case R.id.btn_calendar_day_jia:
                    todayCalendarUtil.addDay(1);
                    break;
                case R.id.btn_calendar_hour_jian:
                    // For example, 13:00 becomes 11:00, which puts the hour pillar one step
                    // earlier.
                    todayCalendarUtil.addHour(-2);
                    break;
                case R.id.btn_calendar_hour_jia:
                    todayCalendarUtil.addHour(2);
                    break;
                case R.id.btn_navigation_back:
                    FragmentActivity activity = getActivity();
                    // Compares class names exactly, so only these two hosts get a back action. Any
                    // other host falls through to the redraw.
                    if (activity.getClass().getName().equals(TableDetailActivity.class.getName())) {
                        ((TableDetailActivity) activity).btnBackClick();
                    }
                    if (activity.getClass().getName().equals(TableDetailLandActivity.class.getName())) {
                        //横屏回退
                        ((TableDetailLandActivity) activity).btnBackClick();
                    }
                    break;
            }
            // Runs after every branch, including back, so the pillars and the host are refreshed
            // even when nothing moved.
            showColumnView();
            if (onNewCalendarFragmentListener != null) {
                onNewCalendarFragmentListener.onFresh();
            }
        }
    };

    /**
     * Lets the host rebuild whatever depends on this fragment's time after each button click.
     */
    public interface OnNewCalendarFragmentListener {
        void onFresh();
    }


    /**
     * Asks the calendar utility whether the current shifted day is a jie pre-day.
     */
    public boolean isJiePreDay() {
        return todayCalendarUtil.isJiePreDay();
    }


    public LifeBean getNowLifeBean() {
        int year = todayCalendarUtil.getCalendar().get(Calendar.YEAR);
        // Adds 1 because Calendar months are zero-based. For example, March is read as 2 and
        // passed as 3.
        int month = todayCalendarUtil.getCalendar().get(Calendar.MONTH) + 1;
        int day = todayCalendarUtil.getCalendar().get(Calendar.DAY_OF_MONTH);
        int hour = todayCalendarUtil.getCalendar().get(Calendar.HOUR_OF_DAY);
        int minute = todayCalendarUtil.getCalendar().get(Calendar.MINUTE);
        Date nowDate = todayCalendarUtil.getCalendar().getTime();
        // Builds a LifeBean for the current shifted time, using the app-wide homeSex and fixed
        // values for the other fields.
        return new LifeBean("", MyApplication.homeSex, 1, year, month, day, hour, minute, false, null, null, null, nowDate, "", null);

    }
}
