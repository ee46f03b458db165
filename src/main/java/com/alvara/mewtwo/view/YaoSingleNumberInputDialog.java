/*
 * Dialog that reads one integer and hands it to an optional listener. Touching outside does not
 * close it. Cancel reports onCancel and closes; OK closes only after the text parses as an int and
 * the listener, if set, has received it.
 */
package com.alvara.mewtwo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvara.mewtwo.R;

public class YaoSingleNumberInputDialog extends Dialog {

    private OnYaoSingleNumberInputDialogListener onYaoSingleNumberInputDialogListener;

    private EditText etInputNumber1;

    private TextView tvRuleText;

    private Button btnOk, btnCancel;

    public YaoSingleNumberInputDialog(Context context) {

        super(context);

        this.setCanceledOnTouchOutside(false);

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View viewRoot = layoutInflater.inflate(R.layout.layout_yao_single_number_input, null, false);

        this.setContentView(viewRoot);

        etInputNumber1 = viewRoot.findViewById(R.id.et_input_1);

        tvRuleText = viewRoot.findViewById(R.id.tv_rule_text);

        tvRuleText.setText(R.string.single_number_rule_a);

        btnOk = viewRoot.findViewById(R.id.btn_ok);

        btnCancel = viewRoot.findViewById(R.id.btn_cancel);

        btnCancel.setOnClickListener((v) -> {

            // The listener is optional; without one, Cancel just closes the dialog.
            if (onYaoSingleNumberInputDialogListener != null) {

                onYaoSingleNumberInputDialogListener.onCancel();
            }

            dismiss();
        });

        btnOk.setOnClickListener((v) -> {

            String input1 = etInputNumber1.getText().toString();

            // An empty field shows a toast and leaves the dialog open.
            if (input1.isEmpty()) {

                Toast.makeText(context, "请输入第一个数", Toast.LENGTH_LONG).show();

                return;
            }

            try {

                // Integer.parseInt rejects spaces around the digits and values outside int range
                // such as 3000000000; a leading minus sign is accepted.
                int number1 = Integer.parseInt(input1);

                if (onYaoSingleNumberInputDialogListener != null) {

                    onYaoSingleNumberInputDialogListener.onNumberInput(number1);
                }

                dismiss();
            } catch (Exception e) {

                Toast.makeText(context, "请输入正确的数字", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void setOnYaoSingleNumberInputDialogListener(OnYaoSingleNumberInputDialogListener onYaoSingleNumberInputDialogListener) {

        this.onYaoSingleNumberInputDialogListener = onYaoSingleNumberInputDialogListener;
    }

    public interface OnYaoSingleNumberInputDialogListener {

        void onCancel();

        void onNumberInput(int number1);
    }
}
