/*
 * Dialog that reads three integers plus a rule choice and passes them to an optional listener.
 * Each of the two rule buttons carries its rule constant as a view tag; clicking one stores it in
 * flagRule, restyles both buttons and swaps the rule text. OK validates the fields in order and
 * reports the numbers with the current flagRule. Cancel reports onCancel, and outside touches do
 * not close the dialog.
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

public class YaoThreeNumberInputDialog extends Dialog {

    /**
     * Rule values passed out as ruleFlag; flagRule starts at RULE_A to match the rule A text set
     * in the constructor.
     */
    static int RULE_A = 1, RULE_B = 2;

    private int flagRule = RULE_A;

    private OnYaoThreeNumberInputDialogListener onYaoThreeNumberInputDialogListener;

    private EditText etInputNumber1, etInputNumber2, etInputNumber3;

    private TextView tvRuleText;

    private Button btnRuleA, btnRuleB, btnOk, btnCancel;

    public YaoThreeNumberInputDialog(Context context) {

        super(context);

        this.setCanceledOnTouchOutside(false);

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View viewRoot = layoutInflater.inflate(R.layout.layout_yao_three_number_input, null, false);

        this.setContentView(viewRoot);

        etInputNumber1 = viewRoot.findViewById(R.id.et_input_1);

        etInputNumber2 = viewRoot.findViewById(R.id.et_input_2);

        etInputNumber3 = viewRoot.findViewById(R.id.et_input_3);

        tvRuleText = viewRoot.findViewById(R.id.tv_rule_text);

        tvRuleText.setText(R.string.three_number_rule_a);

        btnRuleA = viewRoot.findViewById(R.id.btn_ruleA);

        // The tag is read back and cast to int on click, so it must stay an Integer equal to one
        // of the rule constants.
        btnRuleA.setTag(RULE_A);

        btnRuleA.setOnClickListener((v) -> {

            flagRule = (int) v.getTag();

            // changeView is not called during construction, so until the first rule click the
            // buttons keep the styling from the layout.
            changeView();

            tvRuleText.setText(R.string.three_number_rule_a);
        });

        btnRuleB = viewRoot.<Button>findViewById(R.id.btn_ruleB);

        btnRuleB.setTag(RULE_B);

        btnRuleB.setOnClickListener((v) -> {

            flagRule = (int) v.getTag();

            changeView();

            tvRuleText.setText(R.string.three_number_rule_b);
        });

        btnOk = viewRoot.findViewById(R.id.btn_ok);

        btnCancel = viewRoot.findViewById(R.id.btn_cancel);

        btnCancel.setOnClickListener((v) -> {

            if (onYaoThreeNumberInputDialogListener != null) {

                onYaoThreeNumberInputDialogListener.onCancel();
            }

            dismiss();
        });

        btnOk.setOnClickListener((v) -> {

            String input1 = etInputNumber1.getText().toString();

            String input2 = etInputNumber2.getText().toString();

            String input3 = etInputNumber3.getText().toString();

            // Only the first empty field is reported per press; for example, with the second and
            // third fields empty, only the second-field toast appears.
            if (input1.isEmpty()) {

                Toast.makeText(context, "请输入第一个数", Toast.LENGTH_LONG).show();

                return;
            }

            if (input2.isEmpty()) {

                Toast.makeText(context, "请输入第二个数", Toast.LENGTH_LONG).show();

                return;
            }

            if (input3.isEmpty()) {

                Toast.makeText(context, "请输入第三个数", Toast.LENGTH_LONG).show();

                return;
            }

            try {

                // A parse failure in any field shows one shared toast, and nothing is sent.
                // Exceptions from the listener call also end in this catch and keep the dialog
                // open.
                int number1 = Integer.parseInt(input1);

                int number2 = Integer.parseInt(input2);

                int number3 = Integer.parseInt(input3);

                if (onYaoThreeNumberInputDialogListener != null) {

                    onYaoThreeNumberInputDialogListener.onNumberInput(number1, number2, number3, flagRule);
                }

                dismiss();
            } catch (Exception e) {

                Toast.makeText(context, "请输入正确的数字", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void setOnYaoThreeNumberInputDialogListener(OnYaoThreeNumberInputDialogListener onYaoThreeNumberInputDialogListener) {

        this.onYaoThreeNumberInputDialogListener = onYaoThreeNumberInputDialogListener;
    }

    /**
     * The selected button gets white text and the select drawable, the other gets grey text and
     * the unselect drawable. Any flagRule other than RULE_A styles B as selected.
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

    public interface OnYaoThreeNumberInputDialogListener {

        void onCancel();

        void onNumberInput(int number1, int number2, int number3, int ruleFlag);
    }
}
