/*
 * Shows a dialog of six on/off switches and reports their final states to a listener when OK is
 * pressed. Each switch keeps its state as a Boolean tag on its ImageView, written only by
 * changeSwitch, which also swaps the on/off image. config must run before the dialog is shown,
 * because the click handler and the OK button unbox those tags. The "all" switch also shows or
 * hides layoutShowAll, and the XingZiXing and ZiXing switches cannot both be on. Cancel calls
 * onCancel and OK calls onSubmit; both then dismiss the dialog.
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

public class YaoXCHHDialog extends Dialog {

    /**
     * Optional receiver for the OK and Cancel results; both buttons check it for null, so the
     * dialog still closes when no listener is set.
     */
    private OnXCHHDialogListener onXCHHDialogListener;

    private Button btnOk, btnCancel;
    private ImageView ivShowAll;
    private ImageView ivShowXingZiXing;
    private ImageView ivShowZiXing;
    private ImageView ivShowChong;
    private ImageView ivShowHe;
    private ImageView ivShowHai;

    private LinearLayout layoutShowAll;

    /**
     * One handler serves all six switches and picks the branch by view id. The switch's current
     * state is read from its tag, not from its image.
     */
    private View.OnClickListener onSwitchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Flips the stored state: a tag of true gives result false, which turns the switch
            // off. The tag must already hold a Boolean, so config has to be called before the user
            // can tap.
            boolean result = !((boolean) v.getTag());

            switch (v.getId()) {
                case R.id.iv_show_all:
                    // view visibility
                    changeSwitch(ivShowAll, result);
                    // The "all" switch is the only one that also changes the visibility of another
                    // view. Turning it off collapses layoutShowAll with GONE, so that view takes
                    // no space.
                    if (!result) {
                        layoutShowAll.setVisibility(View.GONE);
                    } else {
                        layoutShowAll.setVisibility(View.VISIBLE);
                    }
                    break;

                case R.id.iv_show_x_zx:
                    changeSwitch(ivShowXingZiXing, result);

                    // Turning XingZiXing on forces ZiXing off, so the two are mutually exclusive.
                    // Turning it off leaves ZiXing unchanged, so both can be off at once.
                    if (result && (boolean) ivShowZiXing.getTag()) {
                        changeSwitch(ivShowZiXing, false);
                    }
                    break;

                case R.id.iv_show_zx:
                    changeSwitch(ivShowZiXing, result);

                    // Mirror of the rule above: turning ZiXing on clears XingZiXing.
                    if (result && (boolean) ivShowXingZiXing.getTag()) {
                        changeSwitch(ivShowXingZiXing, false);
                    }
                    break;

                case R.id.iv_show_chong:
                    changeSwitch(ivShowChong, result);
                    break;

                case R.id.iv_show_he:
                    changeSwitch(ivShowHe, result);
                    break;

                case R.id.iv_show_hai:
                    changeSwitch(ivShowHai, result);
                    break;

                default:
                    break;
            }
        }
    };

    public YaoXCHHDialog(Context context) {
        super(context);

        // Touching outside the dialog does not close it. Only the Cancel button calls onCancel.
        this.setCanceledOnTouchOutside(false);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_yao_xchh_dialog, null, false);
        setContentView(view);

        // init views
        btnOk = view.findViewById(R.id.btn_ok);
        btnCancel = view.findViewById(R.id.btn_cancel);
        ivShowAll = view.findViewById(R.id.iv_show_all);
        ivShowXingZiXing = view.findViewById(R.id.iv_show_x_zx);
        ivShowZiXing = view.findViewById(R.id.iv_show_zx);
        ivShowChong = view.findViewById(R.id.iv_show_chong);
        ivShowHe = view.findViewById(R.id.iv_show_he);
        ivShowHai = view.findViewById(R.id.iv_show_hai);

        // add click listener
        ivShowAll.setOnClickListener(onSwitchClickListener);
        ivShowXingZiXing.setOnClickListener(onSwitchClickListener);
        ivShowZiXing.setOnClickListener(onSwitchClickListener);
        ivShowChong.setOnClickListener(onSwitchClickListener);
        ivShowHe.setOnClickListener(onSwitchClickListener);
        ivShowHai.setOnClickListener(onSwitchClickListener);

        layoutShowAll = view.findViewById(R.id.layout_show_all);

        btnCancel.setOnClickListener(v -> {
            if (onXCHHDialogListener != null) {
                onXCHHDialogListener.onCancel();
            }

            dismiss();
        });

        btnOk.setOnClickListener(v -> {

            // Reads the state of every switch from its tag. Each tag must hold a Boolean, which
            // config guarantees if it ran first.
            boolean showAll = (boolean) ivShowAll.getTag();
            boolean showXZX = (boolean) ivShowXingZiXing.getTag();
            boolean showZX = (boolean) ivShowZiXing.getTag();
            boolean showChong = (boolean) ivShowChong.getTag();
            boolean showHe = (boolean) ivShowHe.getTag();
            boolean showHai = (boolean) ivShowHai.getTag();

            if (onXCHHDialogListener != null) {
                onXCHHDialogListener.onSubmit(showAll, showXZX, showZX, showChong, showHe, showHai);
            }

            dismiss();
        });
    }

    /**
     * Sets all six switches at once and must be called before show, since it writes the tags that
     * later reads unbox.
     */
    public void config(boolean showAll, boolean showXZX, boolean showZX, boolean showChong, boolean showHe, boolean showHai) {
        changeSwitch(ivShowAll, showAll);
        changeSwitch(ivShowXingZiXing, showXZX);
        changeSwitch(ivShowZiXing, showZX);
        changeSwitch(ivShowChong, showChong);
        changeSwitch(ivShowHe, showHe);
        changeSwitch(ivShowHai, showHai);

        // A false showAll hides layoutShowAll. A true value leaves that view's visibility as the
        // layout defines it rather than forcing it visible.
        if (!showAll) {
            layoutShowAll.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps image and state in step. The tag is the only record of a switch's state, so every
     * state change goes through this method.
     */
    private void changeSwitch(ImageView imageView, boolean result) {
        int res = result ? R.mipmap.btn_switch_on : R.mipmap.btn_switch_off;
        imageView.setBackgroundResource(res);
        imageView.setTag(result);
    }

    public void setOnXCHHDialogListener(OnXCHHDialogListener onXCHHDialogListener) {
        this.onXCHHDialogListener = onXCHHDialogListener;
    }

    /**
     * Callback for the dialog's two outcomes. onSubmit receives the six switch states in the same
     * order config accepts them.
     */
    public interface OnXCHHDialogListener {

        void onSubmit(boolean showAll, boolean showXZX, boolean showZX, boolean showChong, boolean showHe, boolean showHai);

        void onCancel();

    }
}
