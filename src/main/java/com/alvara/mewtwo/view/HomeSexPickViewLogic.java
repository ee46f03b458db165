/*
 * Two-button toggle between male (SEX_MALE) and female (SEX_FEMALE), with each button's tag
 * carrying its flag. onClick ignores a tap on the current choice; otherwise it stores the new
 * flag, restyles both buttons and notifies the listener. setFlagSex restyles without notifying.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.alvara.mewtwo.R;

public class HomeSexPickViewLogic implements View.OnClickListener {

    public static int SEX_MALE = 1;//男
    public static int SEX_FEMALE = 2;//女

    private int flagSex = SEX_MALE;
    private Context context;
    private Button btnMale;
    private Button btnFemale;

    public HomeSexPickViewLogic(Context context, View vSex) {
        this.context = context;
        btnMale = vSex.findViewById(R.id.btn_home_sex_male);
        btnMale.setTag(SEX_MALE);
        btnMale.setOnClickListener(this);

        btnFemale = vSex.findViewById(R.id.btn_home_sex_female);
        btnFemale.setTag(SEX_FEMALE);
        btnFemale.setOnClickListener(this);

        // Styles the buttons for the initial SEX_MALE, so they match flagSex before any click.
        changeView();
    }

    public void onClick(View v) {
        // Unboxes the Integer tag set in the constructor.
        int sexFlag = (int) v.getTag();
        if (sexFlag == flagSex) {
            return;
        }
        flagSex = sexFlag;
        changeView();
        if (onHomeSexPickViewLogicListener != null) {
            // The listener gets the new flag only after the buttons are restyled.
            onHomeSexPickViewLogicListener.onChange(flagSex);
        }
    }


    public interface OnHomeSexPickViewLogicListener {
        void onChange(int flagSex);
    }

    private OnHomeSexPickViewLogicListener onHomeSexPickViewLogicListener;

    public void setOnHomeSexPickViewLogicListener(OnHomeSexPickViewLogicListener onHomeSexPickViewLogicListener) {
        this.onHomeSexPickViewLogicListener = onHomeSexPickViewLogicListener;
    }


    private void changeView() {
        // Any value other than SEX_MALE styles female as selected: white text and the select
        // background on the chosen button, grey text and the unselect background on the other.
        if (flagSex == SEX_MALE) {
            btnMale.setTextColor(Color.parseColor("#ffffff"));
            btnMale.setBackgroundResource(R.drawable.bg_pick_select);
            btnFemale.setTextColor(Color.parseColor("#585858"));
            btnFemale.setBackgroundResource(R.drawable.bg_pick_unselect);
        } else {
            btnMale.setTextColor(Color.parseColor("#585858"));
            btnMale.setBackgroundResource(R.drawable.bg_pick_unselect);
            btnFemale.setTextColor(Color.parseColor("#ffffff"));
            btnFemale.setBackgroundResource(R.drawable.bg_pick_select);
        }
    }

    public int getFlagSex() {
        return flagSex;
    }

    /**
     * Takes any int and does not call the listener.
     */
    public void setFlagSex(int flagSex) {
        this.flagSex = flagSex;
        this.changeView();
    }
}
