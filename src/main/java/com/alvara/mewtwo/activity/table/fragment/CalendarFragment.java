/*
 * Shows a calendar summary for the ask date carried by a parcelled LifeBean: solar date and
 * weekday, lunar date and hour, body text, four sky/ground columns with their loop values, the
 * current and previous solar terms, and the dun-jia layer. onCreate pulls the bean from the
 * arguments. onCreateView binds every text view and groups the column rows into parallel lists,
 * and onViewCreated computes everything through TodayCalendarUtil and fills the views. The lists
 * must be filled before onViewCreated indexes them by column position.
 */
package com.alvara.mewtwo.activity.table.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.SolarTerm;
import com.alvara.mewtwo.core.utils.TodayCalendarUtil;

import java.util.ArrayList;
import java.util.List;

public class CalendarFragment extends Fragment {
  private static final String LIFE_BEAN = "life_bean";
  private LifeBean lifeBean;
  private TextView tvCalendarSolar;
  private TextView tvCalendarLunar;
  private TextView tvDunJiaLayer;
  private TextView tvColumnSky1;
  private TextView tvColumnGround1;
  private TextView tvColumnBlank1;
  private TextView tvColumnSky2;
  private TextView tvColumnGround2;
  private TextView tvColumnBlank2;
  private TextView tvColumnSky3;
  private TextView tvColumnGround3;
  private TextView tvColumnBlank3;
  private TextView tvColumnSky4;
  private TextView tvColumnGround4;
  private TextView tvColumnBlank4;
  private TextView tvCalendarBody;
  private TextView tvCalendarBlankFirstDay;
  private TextView tvCalendarBlankFirstMonth;
  private TextView tvSolarTermTitle1;
  private TextView tvSolarTermDate1;
  private TextView tvSolarTermTitle2;
  private TextView tvSolarTermDate2;

  /**
   * Parallel lists indexed by column position 0 to 3, where entry i of each list belongs to the
   * same column, so the order of the add calls in onCreateView matters.
   */
  private List<TextView> columnSky = new ArrayList<>();
  private List<TextView> columnGround = new ArrayList<>();
  private List<TextView> columnBlank = new ArrayList<>();

  /**
   * Parcels the bean into arguments so the fragment can be re-created by the system with the same
   * data.
   */
  public static CalendarFragment newInstance(LifeBean lifeBean) {
    CalendarFragment fragment = new CalendarFragment();
    Bundle args = new Bundle();
    args.putParcelable(LIFE_BEAN, lifeBean);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments lifeBean stays null, and onViewCreated would then fail on getAsk_date.
    if (getArguments() != null) {
      lifeBean = getArguments().getParcelable(LIFE_BEAN);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_calendar, container, false);
    tvCalendarSolar = view.findViewById(R.id.tv_calendar_solar);
    tvCalendarLunar = view.findViewById(R.id.tv_calendar_lunar);
    tvDunJiaLayer = view.findViewById(R.id.tv_calendar_dunjia_layer);
    tvColumnSky1 = view.findViewById(R.id.tv_calendar_sky_1);
    tvColumnGround1 = view.findViewById(R.id.tv_calendar_ground_1);
    tvColumnBlank1 = view.findViewById(R.id.tv_calendar_blank_1);
    tvColumnSky2 = view.findViewById(R.id.tv_calendar_sky_2);
    tvColumnGround2 = view.findViewById(R.id.tv_calendar_ground_2);
    tvColumnBlank2 = view.findViewById(R.id.tv_calendar_blank_2);
    tvColumnSky3 = view.findViewById(R.id.tv_calendar_sky_3);
    tvColumnGround3 = view.findViewById(R.id.tv_calendar_ground_3);
    tvColumnBlank3 = view.findViewById(R.id.tv_calendar_blank_3);
    tvColumnSky4 = view.findViewById(R.id.tv_calendar_sky_4);
    tvColumnGround4 = view.findViewById(R.id.tv_calendar_ground_4);
    tvColumnBlank4 = view.findViewById(R.id.tv_calendar_blank_4);
    tvCalendarBody = view.findViewById(R.id.tv_calendar_body);
    tvCalendarBlankFirstDay = view.findViewById(R.id.tv_calendar_blank_first_day);
    tvCalendarBlankFirstMonth = view.findViewById(R.id.tv_calendar_blank_first_month);
    tvSolarTermTitle1 = view.findViewById(R.id.tv_calendar_solar_term_title_1);
    tvSolarTermDate1 = view.findViewById(R.id.tv_calendar_solar_term_date_1);
    tvSolarTermTitle2 = view.findViewById(R.id.tv_calendar_solar_term_title_2);
    tvSolarTermDate2 = view.findViewById(R.id.tv_calendar_solar_term_date_2);

    // The lists are fields that outlive the view, so they are cleared first; without this a
    // re-created view would keep the old views at 0 to 3 and put the new ones at 4 to 7, and the
    // old ones would receive the text.
    columnSky.clear();
    columnGround.clear();
    columnBlank.clear();
    columnSky.add(tvColumnSky1);
    columnSky.add(tvColumnSky2);
    columnSky.add(tvColumnSky3);
    columnSky.add(tvColumnSky4);
    columnGround.add(tvColumnGround1);
    columnGround.add(tvColumnGround2);
    columnGround.add(tvColumnGround3);
    columnGround.add(tvColumnGround4);
    columnBlank.add(tvColumnBlank1);
    columnBlank.add(tvColumnBlank2);
    columnBlank.add(tvColumnBlank3);
    columnBlank.add(tvColumnBlank4);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Log.d(CalendarFragment.class.getName(), "onViewCreated");
    // Every value shown below is derived from this one util, built from the bean's ask date, so
    // all fields describe the same moment.
    TodayCalendarUtil todayCalendarUtil = TodayCalendarUtil.standard(lifeBean.getAsk_date());
    tvCalendarSolar.setText(todayCalendarUtil.solarDateTimeString() + " " + todayCalendarUtil.weekString());
    tvCalendarLunar.setText(todayCalendarUtil.getAnimal() + "年" + todayCalendarUtil.lunarMonthDayString() + todayCalendarUtil.lunarHourString(false) + "时");
    tvCalendarBody.setText(lifeBean.getBody());

    List<Column> columnFour = todayCalendarUtil.getColumnFour();
    // Iterates over the util's columns, and the four view slots in each list must cover every
    // index it yields.
    for (int i = 0, size = columnFour.size(); i < size; i++) {
      Column column = columnFour.get(i);
      TextView textViewColumnSky = columnSky.get(i);
      TextView textViewColumnGround = columnGround.get(i);
      TextView textViewColumnBlank = columnBlank.get(i);
      textViewColumnSky.setText(column.getSky().getDisplayName());
      textViewColumnGround.setText(column.getGround().getDisplayName());
      textViewColumnBlank.setText(column.getLoopBlank());
      // Only the second and third columns have a separate first-loop box: index 1 fills the month
      // box and index 2 fills the day box.
      if (i == 1) {
        tvCalendarBlankFirstMonth.setText(column.getLoopFirst());
      }
      if (i == 2) {
        tvCalendarBlankFirstDay.setText(column.getLoopFirst());
      }
    }

    // Slot 2 holds the term returned for the date and slot 1 holds its predecessor from last(),
    // both formatted as day, hour and minute.
    SolarTerm solarTerm = todayCalendarUtil.solarTerm();
    tvSolarTermTitle2.setText(solarTerm.getDisplayName());
    tvSolarTermDate2.setText(solarTerm.getDateTime("dd日HH时mm分"));
    SolarTerm solarTermFormer = solarTerm.last();
    tvSolarTermTitle1.setText(solarTermFormer.getDisplayName());
    tvSolarTermDate1.setText(solarTermFormer.getDateTime("dd日HH时mm分"));

    // The label prefix is fixed text, and only the layer value comes from the util.
    tvDunJiaLayer.setText("时家:定气法-" + todayCalendarUtil.getDunJiaLayer());
  }
}
