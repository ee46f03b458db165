/*
 * Builds a ZiWei chart from four pillar strings and a sex string. onViewCreated converts the
 * pillars to a Gregorian Calendar through ChineseCalendar.gz2gl, fills a LifeBean, and loads the
 * saved ZiWei config from shared preferences. It then sizes the container from the screen width,
 * creates a ZiWeiTableUtil, and has changePanView attach one ZiWeiPanView subclass chosen by
 * flagPanType. If the conversion throws ChineseCalendarException, a toast is shown and no chart is
 * built.
 */
package com.alvara.mewtwo.activity.article.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.table.view.ZiWeiPanFlyStarView;
import com.alvara.mewtwo.activity.table.view.ZiWeiPanFullView;
import com.alvara.mewtwo.activity.table.view.ZiWeiPanReactionView;
import com.alvara.mewtwo.activity.table.view.ZiWeiPanSimpleView;
import com.alvara.mewtwo.activity.table.view.ZiWeiPanView;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.bean.ZiWeiPanConfigJson;
import com.alvara.mewtwo.common.ViewUtil;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.chinese.ChineseCalendar;
import com.alvara.mewtwo.core.chinese.ChineseCalendarException;
import com.alvara.mewtwo.core.utils.ZiWeiTableUtil;
import com.zendanex.blastoise.utils.DensityUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PanZiWeiFragment extends Fragment {
    private static final String SEX = "sex";
    private static final String COLUMN_YEAR = "column_year";
    private static final String COLUMN_MONTH = "column_month";
    private static final String COLUMN_DAY = "column_day";
    private static final String COLUMN_HOUR = "column_hour";

    private FrameLayout layoutContainer;
    /**
     * Forced to 1 in onViewCreated just before changePanView, so the full view is what gets built.
     */
    int flagPanType = 1;
    int flagTimeType = 0;//时间类型

    /**
     * Used as a raw pixel count: it is added directly to pixel sizes and used as margins.
     */
    int panMarginLeft = 10;//四周边距
    int panWidth;//盘宽度
    int panHeight;//盘高度
    int screenWidth;//屏幕宽度
    int panItemWidth;//每个宫位的宽度
    int panItemHeight;//每个宫位的高度


    private ZiWeiPanView panView;//紫微盘

    private String strSex;
    private String strColumnYear;
    private String strColumnMonth;
    private String strColumnDay;
    private String strColumnHour;

    private LifeBean lifeBean;
    private List<Column> columnList;

    private ZiWeiTableUtil ziWeiTableUtil;

    public PanZiWeiFragment() {
        // Required empty public constructor
    }

    public static PanZiWeiFragment newInstance(String sex, String year, String month, String day, String hour) {
        PanZiWeiFragment fragment = new PanZiWeiFragment();
        Bundle args = new Bundle();
        args.putString(SEX, sex);
        args.putString(COLUMN_YEAR, year);
        args.putString(COLUMN_MONTH, month);
        args.putString(COLUMN_DAY, day);
        args.putString(COLUMN_HOUR, hour);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            strSex = getArguments().getString(SEX);
            strColumnYear = getArguments().getString(COLUMN_YEAR);
            strColumnMonth = getArguments().getString(COLUMN_MONTH);
            strColumnDay = getArguments().getString(COLUMN_DAY);
            strColumnHour = getArguments().getString(COLUMN_HOUR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_pan_zi_wei, container, false);
        this.layoutContainer = (FrameLayout) v.findViewById(R.id.layout_container);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //计算日期保存生辰信息
        columnList = new ArrayList<>();
        columnList.add(new Column(strColumnYear));
        columnList.add(new Column(strColumnMonth));
        columnList.add(new Column(strColumnDay));
        columnList.add(new Column(strColumnHour));

        try {
            Calendar calendar = ChineseCalendar.shared().gz2gl(strColumnYear, strColumnMonth, strColumnDay, strColumnHour);
            lifeBean = new LifeBean();
            // The string "男" maps to 1 and anything else to 2. strSex must be non-null, because
            // equals is called on it.
            lifeBean.setSex(strSex.equals("男") ? 1 : 2);
            lifeBean.setDate_type(1);
            lifeBean.setBorn_year(calendar.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based, so 1 is added to store a 1 to 12 month.
            lifeBean.setBorn_month(calendar.get(Calendar.MONTH) + 1);
            lifeBean.setBorn_day(calendar.get(Calendar.DAY_OF_MONTH));
            lifeBean.setBorn_hour(calendar.get(Calendar.HOUR_OF_DAY));
            // An empty string is the fallback when nothing is saved. parser must still return an
            // object, because setView_type is called on it next.
            ZiWeiPanConfigJson configJson = ZiWeiPanConfigJson.parser(SharePreUtil.getString(getContext(), PanModule.ZI_WEI.getTagName(), ""));
            configJson.setView_type(2);
            flagPanType = 1;//默认详细
            // Must run before the LayoutParams below and before changePanView, since both read
            // screenWidth, panWidth, panHeight and the item sizes.
            setupPanSize(getContext());
            //设置容器大小
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, panHeight + 2 * panMarginLeft);
            layoutContainer.setLayoutParams(layoutParams);
            ziWeiTableUtil = ZiWeiTableUtil.shared(lifeBean, configJson);
            changePanView();


        } catch (ChineseCalendarException e) {
            Toast.makeText(getContext(),"日期计算失败",Toast.LENGTH_SHORT).show();
        }

    }

    private void setupPanSize(Context context) {
        // Example: a 1080 px screen at density 3 gives panWidth 1060 and item width 265. 140 dp is
        // 420 px, so item height is 420 and panHeight is 1680 + 150 = 1830.
        screenWidth = DensityUtil.getWith(context);
        panWidth = screenWidth - panMarginLeft * 2;
        panItemWidth = panWidth / 4;
        int itemHeightHalf = DensityUtil.dip2px(context, 140);
        panItemHeight = Math.max(panItemWidth, itemHeightHalf);
        panHeight = panItemHeight * 4 + 150;
    }

    /**
     * 按类型切换紫微盘
     */
    private void changePanView() {
        // Detaches the previous chart so the container holds a single ZiWeiPanView.
        if (panView != null) {
            ViewUtil.removeSelfFromParent(panView);
            panView = null;
        }
        switch (flagPanType) {
            case 1:
                panView = new ZiWeiPanFullView(getContext(), ziWeiTableUtil, panItemWidth, panItemHeight);
                // Every branch uses the same size and places the chart panMarginLeft in from the
                // top and left; only the view class differs.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(panWidth, panHeight);
                lp.topMargin = panMarginLeft;
                lp.leftMargin = panMarginLeft;
                layoutContainer.addView(panView, lp);
                break;
            case 2:
                panView = new ZiWeiPanFlyStarView(getContext(), ziWeiTableUtil, panItemWidth, panItemHeight);
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(panWidth, panHeight);
                lp2.topMargin = panMarginLeft;
                lp2.leftMargin = panMarginLeft;
                layoutContainer.addView(panView, lp2);
                break;
            case 3:
                panView = new ZiWeiPanReactionView(getContext(), ziWeiTableUtil, panItemWidth, panItemHeight);
                RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(panWidth, panHeight);
                lp3.topMargin = panMarginLeft;
                lp3.leftMargin = panMarginLeft;
                layoutContainer.addView(panView, lp3);
                break;
            default:
                panView = new ZiWeiPanSimpleView(getContext(), ziWeiTableUtil, panItemWidth, panItemHeight);
                RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(panWidth, panHeight);
                lp4.topMargin = panMarginLeft;
                lp4.leftMargin = panMarginLeft;
                layoutContainer.addView(panView, lp4);
                break;
        }
        // panView is non-null here because every branch, including default, assigns it. The
        // ShenSha button in its middle cell is hidden whichever view was built.
        panView.middleCellViewLogic.getBtnShenSha().setVisibility(View.GONE);
    }


}
