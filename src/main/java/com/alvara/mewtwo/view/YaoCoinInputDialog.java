/*
 * Collects six ordered picks in a dialog of six tappable slots. The slots are revealed one at a
 * time, starting at tvInput6 and moving down to tvInput1. Tapping a slot only forwards the slot
 * view to the listener's onShowOptionPickDialog. setOption, given that same view and a text, fills
 * the slot and reveals the next one. OK refuses to finish until all six slots hold text, then
 * hands the values to onStringInput and dismisses; Cancel calls onCancel and dismisses.
 */
package com.alvara.mewtwo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alvara.mewtwo.R;

public class YaoCoinInputDialog extends Dialog {

    public static String[] pickString = {"字字花","花花字","花花花","字字字"};

    private TextView tvInput1;

    private TextView tvInput2;

    private TextView tvInput3;

    private TextView tvInput4;

    private TextView tvInput5;

    private TextView tvInput6;

    private TextView[] textViews;

    private TextView tvRuleText;

    private Button btnOk;

    private Button btnCancel;

    /**
     * Receives slot taps, the six final values and cancel. It may be null, in which case taps do
     * nothing and OK or Cancel only dismiss the dialog.
     */
    private OnYaoCoinInputDialogListener onYaoCoinInputDialogListener;

    /**
     * Shared by all six slots. The tapped view is passed on unchanged, so its tag can later tell
     * setOption which slot was filled.
     */
    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(onYaoCoinInputDialogListener != null){
                onYaoCoinInputDialogListener.onShowOptionPickDialog(v);
            }
        }
    };

    public void setOnYaoCoinInputDialogListener(OnYaoCoinInputDialogListener onYaoCoinInputDialogListener) {
        this.onYaoCoinInputDialogListener = onYaoCoinInputDialogListener;
    }

    public YaoCoinInputDialog(final Context context) {
        super(context);
        // Only touches outside the dialog are blocked here. The listener's onCancel is reached
        // solely through the Cancel button.
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_yao_coin_input,null,false);
        setContentView(view);
        tvInput1 = view.findViewById(R.id.tv_input_1);
        tvInput2 = view.findViewById(R.id.tv_input_2);
        tvInput3 = view.findViewById(R.id.tv_input_3);
        tvInput4 = view.findViewById(R.id.tv_input_4);
        tvInput5 = view.findViewById(R.id.tv_input_5);
        tvInput6 = view.findViewById(R.id.tv_input_6);
        tvRuleText = view.findViewById(R.id.tv_rule_text);
        tvRuleText.setText(R.string.coin_rule);
        // A slot's position in this array equals its tag, which setOption relies on to find the
        // next slot to reveal.
        textViews = new TextView[]{tvInput1,tvInput2,tvInput3,tvInput4,tvInput5,tvInput6};

        // Tags run from 0 to 5 and every slot starts hidden. The last step of the constructor
        // shows tvInput6 alone.
        tvInput1.setTag(0);
        tvInput1.setVisibility(View.INVISIBLE);
        tvInput1.setOnClickListener(onItemClickListener);

        tvInput2.setTag(1);
        tvInput2.setVisibility(View.INVISIBLE);
        tvInput2.setOnClickListener(onItemClickListener);

        tvInput3.setTag(2);
        tvInput3.setVisibility(View.INVISIBLE);
        tvInput3.setOnClickListener(onItemClickListener);

        tvInput4.setTag(3);
        tvInput4.setVisibility(View.INVISIBLE);
        tvInput4.setOnClickListener(onItemClickListener);

        tvInput5.setTag(4);
        tvInput5.setVisibility(View.INVISIBLE);
        tvInput5.setOnClickListener(onItemClickListener);

        tvInput6.setTag(5);
        tvInput6.setVisibility(View.INVISIBLE);
        tvInput6.setOnClickListener(onItemClickListener);

        btnOk = view.findViewById(R.id.btn_ok);
        btnCancel = view.findViewById(R.id.btn_cancel);

        btnCancel.setOnClickListener(v -> {
            if (onYaoCoinInputDialogListener != null){
                onYaoCoinInputDialogListener.onCancel();
            }
            dismiss();
        });
        // Checks slots from tvInput1 to tvInput6 and stops at the first empty one with a toast
        // naming that round, so nothing reaches the listener until all six are filled. The toasts
        // count tvInput6 as the first round and tvInput1 as the sixth.
        btnOk.setOnClickListener(v -> {
            String input1 = tvInput1.getText().toString();
            String input2 = tvInput2.getText().toString();
            String input3 = tvInput3.getText().toString();
            String input4 = tvInput4.getText().toString();
            String input5 = tvInput5.getText().toString();
            String input6 = tvInput6.getText().toString();
            if (input1.isEmpty()){
                Toast.makeText(context,"请填入第六次结果",Toast.LENGTH_LONG).show();
                return;
            }
            if (input2.isEmpty()){
                Toast.makeText(context,"请填入第五次结果",Toast.LENGTH_LONG).show();
                return;
            }
            if (input3.isEmpty()){
                Toast.makeText(context,"请填入第四次结果",Toast.LENGTH_LONG).show();
                return;
            }
            if (input4.isEmpty()){
                Toast.makeText(context,"请填入第三次结果",Toast.LENGTH_LONG).show();
                return;
            }
            if (input5.isEmpty()){
                Toast.makeText(context,"请填入第二次结果",Toast.LENGTH_LONG).show();
                return;
            }
            if (input6.isEmpty()){
                Toast.makeText(context,"请填入第一次结果",Toast.LENGTH_LONG).show();
                return;
            }
            if (onYaoCoinInputDialogListener != null){
                // Arguments go in slot order 1 to 6, which the interface names t6 down to t1, so
                // the first argument is the last round entered.
                onYaoCoinInputDialogListener.onStringInput(input1,input2,input3,input4,input5,input6);
            }
            dismiss();
        });
        // Reveals only the entry point; every later slot appears through setOption.
        tvInput6.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the given slot and reveals the slot whose tag is one lower: a view tagged 5 (tvInput6)
     * shows textViews[4] (tvInput5). For tag 0 the index is -1 and nothing more is shown. The view
     * must be one of this dialog's slots, since its tag is cast to int and used as an index.
     */
    public void setOption(View view, String option){
        ((TextView)view).setText(option);
        int index = (int)view.getTag() - 1;
        if (index >= 0){
            textViews[index].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callbacks in the order a session uses them: slot taps, then either the six values or a
     * cancel.
     */
    public interface OnYaoCoinInputDialogListener {
        void onShowOptionPickDialog(View view);
        void onStringInput(String t6,String t5,String t4,String t3,String t2,String t1);
        void onCancel();
    }


}
