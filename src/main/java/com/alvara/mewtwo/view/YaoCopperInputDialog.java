/*
 * Collects six ordered picks through six slot views that appear one by one, from tvInput6 down to
 * tvInput1. A tap on a visible slot is only forwarded to the listener. Filling happens when
 * setOption is called with that slot view and a text; setOption also uncovers the slot tagged one
 * lower. OK checks that every slot has text before passing all six to onStringInput and closing,
 * and Cancel reports onCancel and closes.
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

public class YaoCopperInputDialog extends Dialog {

    public static String[] pickString = {"正正反(少阳)","反反正(少阴)","反反反(老阳)","正正正(老阴)"};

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
     * Optional; when null, taps are ignored and the two buttons just dismiss.
     */
    private OnYaoCopperInputDialogListener onYaoCopperInputDialogListener;

    /**
     * One handler for all slots, so the tapped view itself carries the slot identity (its tag) to
     * the listener and back into setOption.
     */
    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(onYaoCopperInputDialogListener != null){
                onYaoCopperInputDialogListener.onShowOptionPickDialog(v);
            }
        }
    };

    public void setOnYaoCopperInputDialogListener(OnYaoCopperInputDialogListener onYaoCopperInputDialogListener) {
        this.onYaoCopperInputDialogListener = onYaoCopperInputDialogListener;
    }

    public YaoCopperInputDialog(final Context context) {
        super(context);
        // Blocks closing by touching outside; the listener hears onCancel only from the Cancel
        // button.
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_yao_copper_input,null,false);
        setContentView(view);
        tvInput1 = view.findViewById(R.id.tv_input_1);
        tvInput2 = view.findViewById(R.id.tv_input_2);
        tvInput3 = view.findViewById(R.id.tv_input_3);
        tvInput4 = view.findViewById(R.id.tv_input_4);
        tvInput5 = view.findViewById(R.id.tv_input_5);
        tvInput6 = view.findViewById(R.id.tv_input_6);
        tvRuleText = view.findViewById(R.id.tv_rule_text);
        tvRuleText.setText(R.string.coin_rule);
        // Array positions match the tags set below, letting setOption turn a tag into the
        // neighbouring slot.
        textViews = new TextView[]{tvInput1,tvInput2,tvInput3,tvInput4,tvInput5,tvInput6};

        // Every slot gets tag 0 to 5 and starts invisible. Only tvInput6 is made visible at the
        // end of the constructor.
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
            if (onYaoCopperInputDialogListener != null){
                onYaoCopperInputDialogListener.onCancel();
            }
            dismiss();
        });
        // Validation runs from tvInput1 to tvInput6 and returns at the first empty slot after a
        // toast, so a partly filled dialog stays open. The toast text numbers rounds the other
        // way, tvInput6 being the first and tvInput1 the sixth.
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
            if (onYaoCopperInputDialogListener != null){
                // Passed in slot order 1 to 6; the interface labels these t6 to t1, so input1 is
                // the sixth round.
                onYaoCopperInputDialogListener.onStringInput(input1,input2,input3,input4,input5,input6);
            }
            dismiss();
        });
        // Starts entry at the last slot; the rest are uncovered by setOption.
        tvInput6.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the option into the slot and shows textViews[tag - 1]. For example, after filling
     * tvInput4 (tag 3), tvInput3 at index 2 becomes visible. Filling tvInput1 (tag 0) gives -1 and
     * reveals nothing. The view needs the integer tag set in the constructor.
     */
    public void setOption(View view, String option){
        ((TextView)view).setText(option);
        int index = (int)view.getTag() - 1;
        if (index >= 0){
            textViews[index].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used in order: slot taps while filling, then a single onStringInput or onCancel.
     */
    public interface OnYaoCopperInputDialogListener {
        void onShowOptionPickDialog(View view);
        void onStringInput(String t6,String t5,String t4,String t3,String t2,String t1);
        void onCancel();
    }


}
