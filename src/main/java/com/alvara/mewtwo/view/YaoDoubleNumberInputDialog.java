/*
 * Dialog that asks for two integers and a rule, A or B, and hands them to a listener. Rule A is
 * the default, and tapping a rule button stores that button's tag as the current rule, restyles
 * both buttons and swaps the explanation text. OK checks that both fields are filled and parse as
 * int; only then is the listener called and the dialog dismissed, otherwise a toast is shown and
 * the dialog stays open. Cancel notifies the listener and dismisses. Touching outside does not
 * cancel.
 */
package com.alvara.mewtwo.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvara.mewtwo.R;

public class YaoDoubleNumberInputDialog extends Dialog {
    /**
     * The rule values are stored as button tags and passed to the listener as the flag argument, 1
     * for A and 2 for B.
     */
    static int RULE_A = 1;
    static int RULE_B = 2;

    private int flagRule = RULE_A;

    private Button btnRuleA;
    private Button btnRuleB;
    private Button btnOk;
    private Button btnCancel;

    private EditText etInputNumber1;
    private EditText etInputNumber2;

    private TextView tvRuleText;

    private OnYaoDoubleNumberInputDialogListener onYaoDoubleNumberInputDialogListener;

    public YaoDoubleNumberInputDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);

        View top = LayoutInflater.from(context).inflate(R.layout.layout_yao_double_number_input, null, false);
        setContentView(top);
        etInputNumber1 = top.findViewById(R.id.et_input_1);
        etInputNumber2 = top.findViewById(R.id.et_input_2);

        tvRuleText = top.findViewById(R.id.tv_rule_text);
        tvRuleText.setText(R.string.double_number_rule_a);

        // 규칙
        btnRuleA = top.findViewById(R.id.btn_ruleA);
        // The click handler reads the rule back from the tag, so tag and constant must agree.
        btnRuleA.setTag(RULE_A);
        btnRuleA.setOnClickListener((View v) -> {
            flagRule = (int) v.getTag();
            // changeView reads flagRule, so it must run after flagRule is updated. It is not
            // called at construction, so the first styling comes from the layout.
            changeView();
            tvRuleText.setText(R.string.double_number_rule_a);
        });

        btnRuleB = top.findViewById(R.id.btn_ruleB);
        btnRuleB.setTag(RULE_B);
        btnRuleB.setOnClickListener((View v) -> {
            flagRule = (int) v.getTag();
            changeView();
            tvRuleText.setText(R.string.double_number_rule_b);
        });

        btnOk = top.findViewById(R.id.btn_ok);
        btnCancel = top.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener((View v) -> {
            if (onYaoDoubleNumberInputDialogListener != null) {
                onYaoDoubleNumberInputDialogListener.onCancel();
            }
            dismiss();
        });

        // Empty fields are checked first, so each gets its own prompt. parseInt then rejects text
        // such as "12a" or values beyond int range such as "3000000000"; the catch shows a toast
        // and skips dismiss.
        btnOk.setOnClickListener((View v) -> {
            String str1 = etInputNumber1.getText().toString();
            String str2 = etInputNumber2.getText().toString();

            if (str1.isEmpty()) {
                Toast.makeText(context, "请输入第一个数", Toast.LENGTH_LONG).show();
                return;
            }

            if (str2.isEmpty()) {
                Toast.makeText(context, "请输入第二个数", Toast.LENGTH_LONG).show();
                return;
            }

            try {
                int number1 = Integer.parseInt(str1);
                int number2 = Integer.parseInt(str2);

                // The listener is optional; without one, OK just closes the dialog.
                if (onYaoDoubleNumberInputDialogListener != null) {
                    onYaoDoubleNumberInputDialogListener.onNumberInput(number1, number2, flagRule);
                }
                dismiss();
            } catch (Exception e) {
                Toast.makeText(context, "请输入正确的数字", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void setOnYaoDoubleNumberInputDialogListener(OnYaoDoubleNumberInputDialogListener listener) {
        this.onYaoDoubleNumberInputDialogListener = listener;
    }

    /**
     * The selected rule's button gets white text and bg_pick_select, and the other gets grey text
     * and bg_pick_unselect, so exactly one looks selected.
     */
    private void changeView() {
        if (flagRule == RULE_A) {
            btnRuleA.setTextColor(Color.parseColor("#ffffff"));
            btnRuleA.setBackgroundResource(R.drawable.bg_pick_select);
            btnRuleB.setTextColor(Color.parseColor("#585858"));
            btnRuleB.setBackgroundResource(R.drawable.bg_pick_unselect);
        } else {
            btnRuleA.setTextColor(Color.parseColor("#585858"));
            btnRuleA.setBackgroundResource(R.drawable.bg_pick_unselect);
            btnRuleB.setTextColor(Color.parseColor("#ffffff"));
            btnRuleB.setBackgroundResource(R.drawable.bg_pick_select);
        }
    }

    /**
     * flag is RULE_A or RULE_B, whichever rule was selected when OK was pressed.
     */
    public interface OnYaoDoubleNumberInputDialogListener {
        void onNumberInput(int number1, int number2, int flag);
        void onCancel();
    }
}
