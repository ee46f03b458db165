/*
 * Shows a modal dialog with three on/off switches (all, earth, heaven) and reports their states to
 * a listener when OK is pressed. Each switch is an ImageView whose Boolean tag holds its state and
 * whose background shows the matching on or off image; changeSwitch keeps the two in step. Callers
 * should call config to seed every tag before the user can tap a switch or OK, since both of those
 * paths unbox the tag. Turning the all switch off hides the layout_show_all panel and turning it
 * on shows it again.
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
 * 人纳音开关选择弹窗
 */
public class RenNaYinDialog extends Dialog {

    private Button btnOk;
    private Button btnCancel;
    private LinearLayout layoutShowAll;
    private ImageView ivShowAll, ivShowHeaven, ivShowEarth;


    public RenNaYinDialog(Context context) {
        super(context);
        // An outside tap does not close the dialog; it closes through OK or Cancel, which notify
        // the listener, or through the default Dialog cancel paths, which do not.
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ren_nayin_dialog, null, false);
        setContentView(view);

        btnOk = view.findViewById(R.id.btn_ok);
        btnCancel = view.findViewById(R.id.btn_cancel);
        ivShowAll = view.findViewById(R.id.iv_show_all);
        ivShowEarth = view.findViewById(R.id.iv_show_earth);
        ivShowHeaven = view.findViewById(R.id.iv_show_heaven);
        layoutShowAll = view.findViewById(R.id.layout_show_all);

        // One listener serves all three switches and tells them apart by view id.
        ivShowAll.setOnClickListener(onSwitchClickListener);
        ivShowEarth.setOnClickListener(onSwitchClickListener);
        ivShowHeaven.setOnClickListener(onSwitchClickListener);

        btnCancel.setOnClickListener(v -> {
            if (onRenNaYinDialogListener != null) {
                onRenNaYinDialogListener.onCancel();
            }
            dismiss();
        });
        btnOk.setOnClickListener(v -> {
            // Reads each state from its tag; a tag that config never set would fail to unbox here.
            boolean showAll = (boolean) ivShowAll.getTag();
            boolean showEarth = (boolean) ivShowEarth.getTag();
            boolean showHeaven = (boolean) ivShowHeaven.getTag();
            if (onRenNaYinDialogListener != null) {
                onRenNaYinDialogListener.onSubmit(showAll, showEarth, showHeaven);
            }
            dismiss();
        });
    }

    private View.OnClickListener onSwitchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean tag = (boolean) view.getTag();
            // The new state is the inverse of the tapped view's own tag, so every tap flips
            // exactly that switch.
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
                case R.id.iv_show_earth:
                    changeSwitch(ivShowEarth, next);
                    break;
                case R.id.iv_show_heaven:
                    changeSwitch(ivShowHeaven, next);
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Seeds both the tags and the images from saved settings, e.g. config(false, true, true) shows
     * earth and heaven as on but hides their panel.
     */
    public void config(boolean showAll, boolean showEarth, boolean showHeaven) {
        changeSwitch(ivShowAll, showAll);
        changeSwitch(ivShowEarth, showEarth);
        changeSwitch(ivShowHeaven, showHeaven);
        // Only hides the panel; when showAll is true, the visibility is left as the layout or an
        // earlier toggle set it.
        if (!showAll) {
            layoutShowAll.setVisibility(View.GONE);
        }
    }

    private void changeSwitch(ImageView imageView, boolean open) {
        imageView.setBackgroundResource(open ? R.mipmap.btn_switch_on : R.mipmap.btn_switch_off);
        imageView.setTag(open);
    }

    private OnRenNaYinDialogListener onRenNaYinDialogListener;

    public void setOnRenNaYinDialogListener(OnRenNaYinDialogListener onRenNaYinDialogListener) {
        this.onRenNaYinDialogListener = onRenNaYinDialogListener;
    }

    /**
     * Cancel passes no values; onSubmit passes the three switch states in all, earth, heaven
     * order.
     */
    public interface OnRenNaYinDialogListener {

        void onCancel();

        void onSubmit(boolean showAll, boolean showEarth, boolean showHeaven);
    }


}
