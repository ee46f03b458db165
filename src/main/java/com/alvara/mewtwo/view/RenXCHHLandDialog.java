/*
 * Behaves like RenXCHHDialog but inflates layout_ren_xchh_land_dialog: eight on/off switches whose
 * Boolean tags hold their states, reported to a listener when OK is pressed. changeSwitch keeps
 * each tag and its background image in step, the all switch shows or hides layout_show_all, and
 * turning XingZiXing or ZiXing on turns the other off. config must seed every tag before any tap,
 * since clicks and OK unbox them. The listener it accepts is RenXCHHDialog's interface, so one
 * listener implementation can be handed to either dialog.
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
public class RenXCHHLandDialog extends Dialog {

    private Button btnOk;
    private Button btnCancel;
    private LinearLayout layoutShowAll;
    private ImageView ivShowAll, ivShowXingZiXing, ivShowZiXing,
            ivShowChong, ivShowHe, ivShowHai, ivShowXingNian, ivShowYueJiang;


    public RenXCHHLandDialog(Context context) {
        super(context);
        // An outside tap does not close the dialog; OK and Cancel are the paths that notify the
        // listener.
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ren_xchh_land_dialog, null, false);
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
        // Looked up after the listeners are attached, which works because clicks can only arrive
        // once the constructor has finished.
        layoutShowAll = view.findViewById(R.id.layout_show_all);

        btnCancel.setOnClickListener(v -> {
            if (onRenXCHHDialogListener != null) {
                onRenXCHHDialogListener.onCancel();
            }
            dismiss();
        });
        btnOk.setOnClickListener(v -> {
            // Gathered in onSubmit parameter order; the eight values are all boolean, so a
            // reordering would not be caught at compile time.
            boolean showAll = (boolean) ivShowAll.getTag();
            boolean showXingZiXing = (boolean) ivShowXingZiXing.getTag();
            boolean showZiXing = (boolean) ivShowZiXing.getTag();
            boolean showChong = (boolean) ivShowChong.getTag();
            boolean showHe = (boolean) ivShowHe.getTag();
            boolean showHai = (boolean) ivShowHai.getTag();
            boolean showXingNian = (boolean) ivShowXingNian.getTag();
            boolean showYueJiang = (boolean) ivShowYueJiang.getTag();
            if (onRenXCHHDialogListener != null) {
                onRenXCHHDialogListener.onSubmit(showAll, showXingZiXing, showZiXing, showChong, showHe, showHai,showXingNian,showYueJiang);
            }
            dismiss();
        });
    }

    /**
     * Shared by all eight switches; the new state is the inverse of the tapped view's tag, and the
     * id picks which extra rule applies.
     */
    private View.OnClickListener onSwitchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean tag = (boolean) view.getTag();
            boolean next = !tag;
            switch (view.getId()) {
                case R.id.iv_show_all:
                    changeSwitch(ivShowAll, next);
                    // Hiding the panel does not change the tags inside it, so OK still reports
                    // their last states.
                    if (!next) {
                        layoutShowAll.setVisibility(View.GONE);
                    } else {
                        layoutShowAll.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.iv_show_x_zx:
                    changeSwitch(ivShowXingZiXing, next);
                    // Example: with ZiXing on, tapping XingZiXing gives XingZiXing on and ZiXing
                    // off; turning a switch off never turns its partner on.
                    if (next && (boolean) ivShowZiXing.getTag()) {
                        changeSwitch(ivShowZiXing, false);
                    }
                    break;
                case R.id.iv_show_zx:
                    changeSwitch(ivShowZiXing, next);
                    // Same rule from the other side, keeping at most one of the pair on after each
                    // tap.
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
     * Sets all eight switches from the given values without applying the XingZiXing/ZiXing
     * exclusion, so both can start on.
     */
    public void config(boolean showAll, boolean showXingZiXing, boolean showZiXing, boolean showChong, boolean showHe, boolean showHai, boolean showXingNian, boolean showYueJiang) {
        changeSwitch(ivShowAll, showAll);
        changeSwitch(ivShowXingZiXing, showXingZiXing);
        changeSwitch(ivShowZiXing, showZiXing);
        changeSwitch(ivShowChong, showChong);
        changeSwitch(ivShowHe, showHe);
        changeSwitch(ivShowHai, showHai);
        changeSwitch(ivShowXingNian, showXingNian);
        changeSwitch(ivShowYueJiang, showYueJiang);
        // Only hides the panel; with showAll true, the panel keeps its current visibility.
        if (!showAll) {
            layoutShowAll.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the image and the tag together, so what is shown always equals what OK reads back.
     */
    private void changeSwitch(ImageView imageView, boolean open) {
        imageView.setBackgroundResource(open ? R.mipmap.btn_switch_on : R.mipmap.btn_switch_off);
        imageView.setTag(open);
    }

    /**
     * Holds a RenXCHHDialog listener, so onSubmit arrives with the same eight-value signature
     * whichever dialog is used; it may be null, and then OK and Cancel just dismiss.
     */
    private RenXCHHDialog.OnRenXCHHDialogListener onRenXCHHDialogListener;

    public void setOnRenXCHHDialogListener(RenXCHHDialog.OnRenXCHHDialogListener onRenXCHHDialogListener) {
        this.onRenXCHHDialogListener = onRenXCHHDialogListener;
    }

    public interface OnRenXCHHDialogListener {

        void onCancel();

        void onSubmit(boolean showAll, boolean showXingZiXing, boolean showZiXing, boolean showChong, boolean showHe, boolean showHai, boolean showXingNian, boolean showYueJiang);
    }


}
