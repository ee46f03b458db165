/*
 * Shows a modal dialog with eight on/off switches and hands their states to a listener on OK.
 * Every switch is an ImageView whose Boolean tag is its state and whose background image mirrors
 * it, both set together by changeSwitch. The all switch shows or hides the layout_show_all panel,
 * and the XingZiXing and ZiXing switches exclude each other: turning one on turns the other off,
 * while both may be off. config must run before the user taps anything, because clicks and OK
 * unbox the tags.
 */
package com.alvara.mewtwo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvara.mewtwo.R;

/**
 * 刑冲合害选择弹窗
 */
public class RenXCHHDialog extends Dialog {

    private Button btnOk;
    private Button btnCancel;
    private LinearLayout layoutShowAll;
    private ImageView ivShowAll, ivShowXingZiXing, ivShowZiXing,
            ivShowChong, ivShowHe, ivShowHai, ivShowXingNian, ivShowYueJiang;


    /**
     * Inflates the layout, binds the views and attaches one shared click listener to all eight
     * switches; no switch has a state until config is called.
     */
    public RenXCHHDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ren_xchh_dialog, null, false);
        setContentView(view);

        btnOk = view.findViewById(R.id.btn_ok);
        btnCancel = view.findViewById(R.id.btn_cancel);
        ivShowAll = view.findViewById(R.id.iv_show_all);
        ivShowXingZiXing = view.findViewById(R.id.iv_show_x_zx);
        ivShowZiXing = view.findViewById(R.id.iv_show_zx);
        ivShowChong = view.findViewById(R.id.iv_show_chong);
        ivShowHe = view.findViewById(R.id.iv_show_he);
        ivShowHai = view.findViewById(R.id.iv_show_hai);
        ivShowXingNian = view.findViewById(R.id.iv_show_xingnian);
        ivShowYueJiang = view.findViewById(R.id.iv_show_yuejiang);

        ivShowAll.setOnClickListener(onSwitchClickListener);
        ivShowXingZiXing.setOnClickListener(onSwitchClickListener);
        ivShowZiXing.setOnClickListener(onSwitchClickListener);
        ivShowChong.setOnClickListener(onSwitchClickListener);
        ivShowHe.setOnClickListener(onSwitchClickListener);
        ivShowHai.setOnClickListener(onSwitchClickListener);
        ivShowXingNian.setOnClickListener(onSwitchClickListener);
        ivShowYueJiang.setOnClickListener(onSwitchClickListener);
        // Bound after the listeners are attached, which works because no click can run before the
        // constructor returns.
        layoutShowAll = view.findViewById(R.id.layout_show_all);

        btnCancel.setOnClickListener(v -> {
            if (onRenXCHHDialogListener != null) {
                onRenXCHHDialogListener.onCancel();
            }
            dismiss();
        });
        btnOk.setOnClickListener(v -> {
            // Collected in the same order as the onSubmit parameters; since every parameter is
            // boolean, swapping two would silently swap settings.
            boolean showAll = (boolean) ivShowAll.getTag();
            boolean showXingZiXing = (boolean) ivShowXingZiXing.getTag();
            boolean showZiXing = (boolean) ivShowZiXing.getTag();
            boolean showChong = (boolean) ivShowChong.getTag();
            boolean showHe = (boolean) ivShowHe.getTag();
            boolean showHai = (boolean) ivShowHai.getTag();
            boolean showXingNian = (boolean) ivShowXingNian.getTag();
            boolean showYueJiang = (boolean) ivShowYueJiang.getTag();
            if (onRenXCHHDialogListener != null) {
                onRenXCHHDialogListener.onSubmit(showAll, showXingZiXing, showZiXing, showChong, showHe, showHai, showXingNian, showYueJiang);
            }
            dismiss();
        });
    }

    /**
     * Flips whichever switch was tapped, using its own tag as the current state, then applies any
     * side effect tied to that switch.
     */
    private View.OnClickListener onSwitchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean tag = (boolean) view.getTag();
            boolean next = !tag;
            switch (view.getId()) {
                case R.id.iv_show_all:
                    changeSwitch(ivShowAll, next);
                    if (!next) {
                        layoutShowAll.setVisibility(View.GONE);
                    } else {
                        layoutShowAll.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.iv_show_x_zx:
                    changeSwitch(ivShowXingZiXing, next);
                    // Example: with ZiXing on, tapping XingZiXing turns it on and ZiXing off;
                    // tapping XingZiXing again turns it off and leaves ZiXing off.
                    if (next && (boolean) ivShowZiXing.getTag()) {
                        changeSwitch(ivShowZiXing, false);
                    }
                    break;
                case R.id.iv_show_zx:
                    changeSwitch(ivShowZiXing, next);
                    // Mirror of the case above, so after any tap at most one of the two is on.
                    if (next && (boolean) ivShowXingZiXing.getTag()) {
                        changeSwitch(ivShowXingZiXing, false);
                    }
                    break;
                case R.id.iv_show_chong:
                    changeSwitch(ivShowChong, next);
                    break;
                case R.id.iv_show_he:
                    changeSwitch(ivShowHe, next);
                    break;
                case R.id.iv_show_hai:
                    changeSwitch(ivShowHai, next);
                    break;
                case R.id.iv_show_xingnian:
                    changeSwitch(ivShowXingNian, next);
                    break;
                case R.id.iv_show_yuejiang:
                    changeSwitch(ivShowYueJiang, next);
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * config does not apply the XingZiXing/ZiXing exclusion, so passing true for both shows both
     * on until the user taps one of them.
     */
    public void config(boolean showAll, boolean showXingZiXing, boolean showZiXing,
                       boolean showChong, boolean showHe, boolean showHai, boolean showXingNian, boolean showYueJiang) {
        changeSwitch(ivShowAll, showAll);
        changeSwitch(ivShowXingZiXing, showXingZiXing);
        changeSwitch(ivShowZiXing, showZiXing);
        changeSwitch(ivShowChong, showChong);
        changeSwitch(ivShowHe, showHe);
        changeSwitch(ivShowHai, showHai);
        changeSwitch(ivShowXingNian, showXingNian);
        changeSwitch(ivShowYueJiang, showYueJiang);
        // This only hides the panel; a true showAll keeps whatever visibility the panel already
        // has.
        if (!showAll) {
            layoutShowAll.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the image and the tag together, so the picture always matches the value OK will report.
     */
    private void changeSwitch(ImageView imageView, boolean open) {
        imageView.setBackgroundResource(open ? R.mipmap.btn_switch_on : R.mipmap.btn_switch_off);
        imageView.setTag(open);
    }

    private OnRenXCHHDialogListener onRenXCHHDialogListener;

    public void setOnRenXCHHDialogListener(OnRenXCHHDialogListener onRenXCHHDialogListener) {
        this.onRenXCHHDialogListener = onRenXCHHDialogListener;
    }

    /**
     * onSubmit receives the eight states in the order the fields are declared, with the all switch
     * first.
     */
    public interface OnRenXCHHDialogListener {

        void onCancel();

        void onSubmit(boolean showAll, boolean showXingZiXing, boolean showZiXing, boolean showChong, boolean showHe, boolean showHai, boolean showXingNian, boolean showYueJiang);
    }


}
