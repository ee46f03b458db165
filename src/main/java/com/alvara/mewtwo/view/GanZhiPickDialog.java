/*
 * Dialog with six looping wheels for picking the four sky-ground pillars (year, month, day, hour),
 * previewing the matching Gregorian time and passing the picks to a listener. Choosing a year or
 * day sky rebuilds the wheels that depend on it through setupYearSky and setupDaySky: the year
 * ground and month wheels, or the day ground and hour wheels. Every selection change ends in
 * getPickColumn, which reads the current item of each wheel, joins them into four strings and
 * refreshes tvTime. setColumn restores an earlier pick by rebuilding the dependent lists first and
 * then searching them for the stored strings.
 */
package com.alvara.mewtwo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.minevex.loopcore.LoopView;
import com.minevex.loopcore.OnItemSelectedListener;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.table.TableDetailLandActivity;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.chinese.ChineseCalendar;
import com.zendanex.blastoise.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GanZhiPickDialog extends Dialog {

    /**
     * Stem and branch lists built by setupDataLogic; the yin and yang variants take alternate
     * entries of the full lists.
     */
    private List<String> skyYinRange = null;
    private List<String> skyYangRange = null;
    private List<String> skyFullRange = null;
    private List<String> groundYinRange = null;
    private List<String> groundYangRange = null;
    private List<String> groundFullRange = null;

    private TextView tvTime;
    private LoopView lpYearSky;
    private LoopView lpYearGround;
    private LoopView lpMonth;
    private LoopView lpDaySky;
    private LoopView lpDayGround;
    private LoopView lpHour;

    private Button btnOk;
    private Button btnCancel;

    /**
     * Optional extra text buttons, hidden in the constructor and shown only once setTextLeft,
     * setTextLeft2 or setTextRight gives them a title and listener.
     */
    private TextView btnTextLeft;
    private TextView btnTextLeft2;
    private TextView btnTextRight;


    public GanZhiPickDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        // The lists must exist before the wheels are filled, and the listeners below index into
        // skyFullRange.
        setupDataLogic();

        int viewId = R.layout.bla_ganzhi_dialog_pick;
        // Exact class-name comparison: only a TableDetailLandActivity instance itself gets the
        // landscape layout, not a subclass or a wrapping context.
        if (context.getClass().getName().equals(TableDetailLandActivity.class.getName())) {
            viewId = R.layout.bla_ganzhi_land_dialog_pick;
        }
        View dialog = LayoutInflater.from(context).inflate(viewId, null);
        setContentView(dialog);

        btnTextLeft = dialog.findViewById(R.id.bla_btn_left);
        btnTextLeft2 = dialog.findViewById(R.id.bla_btn_left2);
        btnTextRight = dialog.findViewById(R.id.bla_btn_right);
        btnTextLeft.setVisibility(View.INVISIBLE);
        btnTextLeft2.setVisibility(View.INVISIBLE);
        btnTextRight.setVisibility(View.INVISIBLE);

        btnOk = dialog.findViewById(R.id.bla_btn_ok);
        btnCancel = dialog.findViewById(R.id.bla_btn_cancel);

        btnCancel.setOnClickListener(v -> dismiss());
        // Reading the wheels, notifying and dismissing share one try; if any step throws, the
        // steps after it are skipped and the dialog stays open.
        btnOk.setOnClickListener(v -> {
            try {
                List<String> ganZhis = getPickColumn();
                if (onGanZhiPickDialogListener != null) {
                    onGanZhiPickDialogListener.onResult(ganZhis);
                }
                GanZhiPickDialog.this.dismiss();
            } catch (Exception e) {
            }
        });

        tvTime = dialog.findViewById(R.id.bla_text_time);
        lpYearSky = dialog.findViewById(R.id.bla_lp_year_s);
        lpYearGround = dialog.findViewById(R.id.bla_lp_year_g);
        lpMonth = dialog.findViewById(R.id.bla_lp_month);
        lpDaySky = dialog.findViewById(R.id.bla_lp_day_s);
        lpDayGround = dialog.findViewById(R.id.bla_lp_day_g);
        lpHour = dialog.findViewById(R.id.bla_lp_hour);


        lpYearSky.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The index maps into skyFullRange because both sky wheels are filled with that
                // list at the end of the constructor; the year ground and month wheels are
                // refilled before the preview is recomputed.
                setupYearSky(skyFullRange.get(index));
                getPickColumn();
            }
        });

        lpYearGround.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                getPickColumn();
            }
        });

        lpMonth.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                getPickColumn();
            }
        });

        lpDaySky.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // As with the year sky, this refills the day ground and hour wheels before
                // recomputing the preview.
                setupDaySky(skyFullRange.get(index));
                getPickColumn();
            }
        });
        lpDayGround.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                getPickColumn();
            }
        });
        lpHour.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                getPickColumn();
            }
        });

        // This runs after the listeners are attached. The two setup calls then give the ground,
        // month and hour wheels their lists for 甲, so the dependent wheels have data before any
        // selection.
        lpYearSky.setItems(skyFullRange);
        lpDaySky.setItems(skyFullRange);
        setupYearSky("甲");
        setupDaySky("甲");
    }

    private List<String> getPickColumn() {
        // Year and day pillars are built by joining a one-character sky item and a one-character
        // ground item; the month and hour wheels already hold whole two-character pillars.
        String column1 = lpYearSky.getLoopData().get(lpYearSky.getSelectedItem()) + lpYearGround.getLoopData().get(lpYearGround.getSelectedItem());
        String column2 = lpMonth.getLoopData().get(lpMonth.getSelectedItem());
        String column3 = lpDaySky.getLoopData().get(lpDaySky.getSelectedItem()) + lpDayGround.getLoopData().get(lpDayGround.getSelectedItem());
        String column4 = lpHour.getLoopData().get(lpHour.getSelectedItem());

        System.out.println("getPickColumn");
        System.out.println(column1);
        System.out.println(column2);
        System.out.println(column3);
        System.out.println(column4);

        // The order is year, month, day, hour, which is the order setColumn expects.
        List<String> columns = new ArrayList<>();
        columns.add(column1);
        columns.add(column2);
        columns.add(column3);
        columns.add(column4);

        // gz2gl turns the four pillars into a Calendar; if it throws, the previous preview text
        // stays and the columns are still returned.
        try {
            Calendar calendar = ChineseCalendar.shared().gz2gl(column1, column2, column3, column4);
            String showStr = TimeUtil.byPattern(calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm");
            tvTime.setText(showStr);
        } catch (Exception e) {
        }

        return columns;
    }

    private void setupYearSky(String sky2) {

        // A YinYang index of 0 selects groundYinRange and any other index selects groundYangRange,
        // so the ground wheel offers only the six branches of the list that matches this stem.
        if (Sky.getByDisplayName(sky2).getYinYang().getIndex() == 0) {
            lpYearGround.setItems(groundYinRange);
        } else {
            lpYearGround.setItems(groundYangRange);
        }


        // The month wheel starts from the sky that fiveTigerSky returns for the year sky.
        List<String> columnRange2 = getColumnByMonthSkyFirst(Sky.getByDisplayName(sky2).fiveTigerSky());
        lpMonth.setItems(columnRange2);
    }

    private void setupDaySky(String sky3) {

        if (Sky.getByDisplayName(sky3).getYinYang().getIndex() == 0) {
            lpDayGround.setItems(groundYinRange);
        } else {
            lpDayGround.setItems(groundYangRange);
        }
        // The hour wheel starts from the sky that fiveMouseSky returns for the day sky.
        List<String> columnRange4 = getColumnBySkyFirst(Sky.getByDisplayName(sky3).fiveMouseSky());
        lpHour.setItems(columnRange4);
    }

    /**
     * @param columns 取 四根柱子位置
     */
    public void setColumn(List<String> columns) {

        // Any list that does not hold exactly four pillars is ignored, and the wheels stay
        // unchanged.
        if (columns.size() != 4) {
            return;
        }

        String column1 = columns.get(0);
        // The year and day pillars are split into a one-character sky and a one-character ground;
        // each needs at least two characters, or substring throws.
        String sky1 = column1.substring(0, 1);
        String ground1 = column1.substring(1, 2);

        String column2 = columns.get(1);
        String column3 = columns.get(2);
        String sky3 = column3.substring(0, 1);
        String ground3 = column3.substring(1, 2);

        String column4 = columns.get(3);

        // The dependent lists are rebuilt first, so the searches below run over the lists that
        // match the stored skies.
        setupYearSky(sky1);
        setupDaySky(sky3);

        // This relies on Sky.getIndex following the same order as skyFullRange, the list both sky
        // wheels hold.
        lpYearSky.setCurrentPosition(Sky.getByDisplayName(sky1).getIndex());
        lpDaySky.setCurrentPosition(Sky.getByDisplayName(sky3).getIndex());
        // The ground lists hold six entries and the month and hour lists twelve, matching the loop
        // bounds; a string that is not found leaves that wheel where it was.
        for (int i = 0; i < 6; i++) {
            if (ground1.equals(lpYearGround.getLoopData().get(i))) {
                lpYearGround.setCurrentPosition(i);
            }
            if (ground3.equals(lpDayGround.getLoopData().get(i))) {
                lpDayGround.setCurrentPosition(i);
            }
        }

        for (int i = 0; i < 12; i++) {
            if (column2.equals(lpMonth.getLoopData().get(i))) {
                lpMonth.setCurrentPosition(i);
            }
            if (column4.equals(lpHour.getLoopData().get(i))) {
                lpHour.setCurrentPosition(i);
            }
        }

    }


    /**
     * Ten stems and twelve branches in listed order; the yang lists take the even positions of
     * each full list (甲, 丙…; 子, 寅…) and the yin lists take the odd positions.
     */
    private void setupDataLogic() {
        skyYinRange = new ArrayList<>();
        skyYangRange = new ArrayList<>();
        skyFullRange = new ArrayList<>();
        groundYinRange = new ArrayList<>();
        groundYangRange = new ArrayList<>();
        groundFullRange = new ArrayList<>();

        skyYinRange.add("乙");
        skyYinRange.add("丁");
        skyYinRange.add("己");
        skyYinRange.add("辛");
        skyYinRange.add("癸");

        skyYangRange.add("甲");
        skyYangRange.add("丙");
        skyYangRange.add("戊");
        skyYangRange.add("庚");
        skyYangRange.add("壬");

        skyFullRange.add("甲");
        skyFullRange.add("乙");
        skyFullRange.add("丙");
        skyFullRange.add("丁");
        skyFullRange.add("戊");
        skyFullRange.add("己");
        skyFullRange.add("庚");
        skyFullRange.add("辛");
        skyFullRange.add("壬");
        skyFullRange.add("癸");

        groundYinRange.add("丑");
        groundYinRange.add("卯");
        groundYinRange.add("巳");
        groundYinRange.add("未");
        groundYinRange.add("酉");
        groundYinRange.add("亥");

        groundYangRange.add("子");
        groundYangRange.add("寅");
        groundYangRange.add("辰");
        groundYangRange.add("午");
        groundYangRange.add("申");
        groundYangRange.add("戌");

        groundFullRange.add("子");
        groundFullRange.add("丑");
        groundFullRange.add("寅");
        groundFullRange.add("卯");
        groundFullRange.add("辰");
        groundFullRange.add("巳");
        groundFullRange.add("午");
        groundFullRange.add("未");
        groundFullRange.add("申");
        groundFullRange.add("酉");
        groundFullRange.add("戌");
        groundFullRange.add("亥");
    }

    /**
     * Builds twelve month pillars by shifting this sky and the ground at index 2 together, then
     * moves the last two to the front: entries e0..e11 become e10, e11, e0..e9.
     */
    public List<String> getColumnByMonthSkyFirst(Sky sky) {
        List<String> columns = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            columns.add(sky.shift(i).getDisplayName() + Ground.getByIndex(2).shift(i).getDisplayName());
        }
        String c0 = columns.get(10);
        String c1 = columns.get(11);
        // Removing the higher index first keeps position 10 valid; inserting c1 and then c0 at the
        // front leaves c0 (old entry 10) first.
        columns.remove(11);
        columns.remove(10);

        columns.add(0, c1);
        columns.add(0, c0);

        return columns;
    }

    /**
     * Twelve hour pillars, with sky and ground shifted together from this sky and the ground at
     * index 0, in order and not rotated.
     */
    public List<String> getColumnBySkyFirst(Sky sky) {
        List<String> columns = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            columns.add(sky.shift(i).getDisplayName() + Ground.getByIndex(0).shift(i).getDisplayName());
        }
        return columns;
    }


    public interface OnGanZhiPickDialogListener {
        void onResult(List<String> ganZhis);
    }

    /**
     * Null is allowed; the OK button then only dismisses the dialog.
     */
    public OnGanZhiPickDialogListener onGanZhiPickDialogListener;

    public void setOnGanZhiPickDialogListener(OnGanZhiPickDialogListener onGanZhiPickDialogListener) {
        this.onGanZhiPickDialogListener = onGanZhiPickDialogListener;
    }

    /**
     * Shows the hidden left button with the given title and click listener; a later call replaces
     * the earlier listener.
     */
    public void setTextLeft(String title, View.OnClickListener listener) {
        btnTextLeft.setText(title);
        btnTextLeft.setVisibility(View.VISIBLE);
        btnTextLeft.setOnClickListener(listener);
    }

    public void setTextLeft2(String title, View.OnClickListener listener) {
        btnTextLeft2.setText(title);
        btnTextLeft2.setVisibility(View.VISIBLE);
        btnTextLeft2.setOnClickListener(listener);
    }

    public void setTextRight(String title, View.OnClickListener listener) {
        btnTextRight.setText(title);
        btnTextRight.setVisibility(View.VISIBLE);
        btnTextRight.setOnClickListener(listener);
    }

}
