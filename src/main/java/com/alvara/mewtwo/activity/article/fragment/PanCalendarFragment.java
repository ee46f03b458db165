/*
 * Shows a date title and four columns built from the year, month, day and hour strings passed in
 * as arguments. Each column's text goes in the top row and its getLoopBlank value in the row
 * below. The four day and hour step buttons in the layout are hidden. The back button finishes the
 * host activity.
 */
package com.alvara.mewtwo.activity.article.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.core.bean.Column;

import java.util.ArrayList;
import java.util.List;

public class PanCalendarFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * constant.
     */
    private static final String TITLE = "title";
    private static final String COLUMN_YEAR = "column_year";
    private static final String COLUMN_MONTH = "column_month";
    private static final String COLUMN_DAY = "column_day";
    private static final String COLUMN_HOUR = "column_hour";
    private String strTitle;
    private String strColumnYear;
    private String strColumnMonth;
    private String strColumnDay;
    private String strColumnHour;
    /**
     * Holds the four columns in year, month, day, hour order; position i is drawn into
     * tvColumn(i+1) and the matching doubled-digit view.
     */
    private List<Column> columnsList;
    private TextView tvTitle;
    private TextView tvColumn1;
    private TextView tvColumn2;
    private TextView tvColumn3;
    private TextView tvColumn4;
    private TextView tvColumn11;
    private TextView tvColumn22;
    private TextView tvColumn33;
    private TextView tvColumn44;

    public PanCalendarFragment() {
    }

    /**
     * Values go through arguments so they are restored when the framework recreates the fragment.
     */
    public static PanCalendarFragment newInstance(String title, String columnYear, String columnMonth, String columnDay, String columnHour) {
        PanCalendarFragment fragment = new PanCalendarFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(COLUMN_YEAR, columnYear);
        args.putString(COLUMN_MONTH, columnMonth);
        args.putString(COLUMN_DAY, columnDay);
        args.putString(COLUMN_HOUR, columnHour);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            strTitle = getArguments().getString(TITLE);
            strColumnYear = getArguments().getString(COLUMN_YEAR);
            strColumnMonth = getArguments().getString(COLUMN_MONTH);
            strColumnDay = getArguments().getString(COLUMN_DAY);
            strColumnHour = getArguments().getString(COLUMN_HOUR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pan_calendar, container, false);
        tvTitle = view.findViewById(R.id.tv_calendar_date);
        tvColumn1 = view.findViewById(R.id.tv_calendar_column_1);
        tvColumn2 = view.findViewById(R.id.tv_calendar_column_2);
        tvColumn3 = view.findViewById(R.id.tv_calendar_column_3);
        tvColumn4 = view.findViewById(R.id.tv_calendar_column_4);

        tvColumn11 = view.findViewById(R.id.tv_calendar_column_11);
        tvColumn22 = view.findViewById(R.id.tv_calendar_column_22);
        tvColumn33 = view.findViewById(R.id.tv_calendar_column_33);
        tvColumn44 = view.findViewById(R.id.tv_calendar_column_44);

        // The layout carries day and hour step buttons; this screen only displays a fixed date, so
        // all four are hidden.
        view.findViewById(R.id.btn_calendar_day_jian).setVisibility(View.GONE);
        view.findViewById(R.id.btn_calendar_day_jia).setVisibility(View.GONE);
        view.findViewById(R.id.btn_calendar_hour_jian).setVisibility(View.GONE);
        view.findViewById(R.id.btn_calendar_hour_jia).setVisibility(View.GONE);

        View btnBack = view.findViewById(R.id.btn_navigation_back);
        // The back button closes the whole host activity rather than popping this fragment.
        btnBack.setOnClickListener(view1 -> getActivity().finish());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Columns are created only once the views exist, because showColumnView writes into the
        // views bound in onCreateView.
        columnsList = new ArrayList<>();
        columnsList.add(new Column(strColumnYear));
        columnsList.add(new Column(strColumnMonth));
        columnsList.add(new Column(strColumnDay));
        columnsList.add(new Column(strColumnHour));
        tvTitle.setText(strTitle);
        showColumnView();
    }

    /**
     * Both arrays hold exactly four views, so columnsList must have at most four entries. Column i
     * writes its toString to the top row and getLoopBlank to the lower row.
     */
    private void showColumnView() {
        TextView[] tvList = new TextView[]{tvColumn1, tvColumn2, tvColumn3, tvColumn4};
        TextView[] tvList2 = new TextView[]{tvColumn11, tvColumn22, tvColumn33, tvColumn44};
        int size = columnsList.size();
        for (int i = 0; i < size; i++) {
            Column c = columnsList.get(i);
            tvList[i].setText(c.toString());
            tvList2[i].setText(c.getLoopBlank());
        }
    }

}
