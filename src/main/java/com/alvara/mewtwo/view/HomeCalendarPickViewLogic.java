/*
 * Two-button toggle between solar (SEX_SOLAR) and lunar (SEX_LUNAR) calendars. Each button's tag
 * holds its flag, so onClick reads the tag, ignores a tap on the calendar already chosen, restyles
 * both buttons through changeView and notifies the listener. setFlagCalendar restyles without
 * notifying.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.alvara.mewtwo.R;

public class HomeCalendarPickViewLogic implements View.OnClickListener {

    public static int SEX_SOLAR = 1;//阳历
    public static int SEX_LUNAR = 2;//阴历

    /**
     * Starts as solar, but the constructor does not call changeView, so the buttons keep the
     * layout's own styling until a click or setFlagCalendar.
     */
    private int flagCalendar = SEX_SOLAR;
    private Context context;
    private Button btnSolar;
    private Button btnLunar;

    public HomeCalendarPickViewLogic(Context context, View vSex) {
        this.context = context;
        btnSolar = vSex.findViewById(R.id.btn_home_calendar_solar);
        btnSolar.setTag(SEX_SOLAR);
        btnSolar.setOnClickListener(this);
        btnLunar = vSex.findViewById(R.id.btn_home_calendar_lunar);
        btnLunar.setTag(SEX_LUNAR);
        btnLunar.setOnClickListener(this);
    }

    public void onClick(View v) {
        // The tag set in the constructor is an Integer, and the cast unboxes it.
        int sexFlag = (int) v.getTag();
        if (sexFlag == flagCalendar) {
            return;
        }
        flagCalendar = sexFlag;
        changeView();
        if (onHomeCalendarPickViewLogic != null) {
            onHomeCalendarPickViewLogic.onChange(flagCalendar);
        }
    }


    public interface OnHomeCalendarPickViewLogic {
        void onChange(int flagSex);
    }

    private OnHomeCalendarPickViewLogic onHomeCalendarPickViewLogic;

    public void setOnHomeCalendarPickViewLogic(OnHomeCalendarPickViewLogic onHomeCalendarPickViewLogic) {
        this.onHomeCalendarPickViewLogic = onHomeCalendarPickViewLogic;
    }


    private void changeView() {
        // Any flag other than SEX_SOLAR, including an unknown value passed to setFlagCalendar,
        // styles lunar as selected.
        if (flagCalendar == SEX_SOLAR) {
            btnSolar.setTextColor(Color.parseColor("#ffffff"));
            btnSolar.setBackgroundResource(R.drawable.bg_pick_select);
            btnLunar.setTextColor(Color.parseColor("#585858"));
            btnLunar.setBackgroundResource(R.drawable.bg_pick_unselect);
        } else {
            btnSolar.setTextColor(Color.parseColor("#585858"));
            btnSolar.setBackgroundResource(R.drawable.bg_pick_unselect);
            btnLunar.setTextColor(Color.parseColor("#ffffff"));
            btnLunar.setBackgroundResource(R.drawable.bg_pick_select);
        }
    }

    /**
     * Accepts any int and does not call the listener.
     */
    public void setFlagCalendar(int flagCalendar) {
        this.flagCalendar = flagCalendar;
        this.changeView();
    }

    public int getFlagCalendar() {
        return flagCalendar;
    }
}
