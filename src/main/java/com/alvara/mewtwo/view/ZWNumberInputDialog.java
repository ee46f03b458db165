/*
 * Shows a dialog that asks for a whole number, checks it, and returns the entered text to a
 * listener. OK rejects empty, unparsable, too-large or negative input with a toast and keeps the
 * dialog open. A valid entry is passed on and the dialog closes. Cancel notifies the listener and
 * closes.
 */
package com.alvara.mewtwo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alvara.mewtwo.R;

public class ZWNumberInputDialog extends Dialog {

    private OnZWNumberInputDialogListener onZWNumberInputDialogListener;

    private EditText etInputNumber;
    private Button btnOk, btnCancel;

    public ZWNumberInputDialog(Context context) {
        super(context);

        // Touching outside the dialog does not close it; the dialog closes only through its
        // buttons.
        this.setCanceledOnTouchOutside(false);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_zw_number_input, null, false);
        setContentView(view);

        etInputNumber = view.findViewById(R.id.et_input);
        btnOk = view.findViewById(R.id.btn_ok);
        btnCancel = view.findViewById(R.id.btn_cancel);

        btnCancel.setOnClickListener(v -> {
            if (onZWNumberInputDialogListener != null) {
                onZWNumberInputDialogListener.onCancel();
            }

            dismiss();
        });

        btnOk.setOnClickListener(v -> {

            // The try block covers parsing, so any input that fails to parse shows an error toast
            // instead of throwing out of the click handler.
            try {
                String inputNumberText = etInputNumber.getText().toString();

                // Empty input returns early with a toast, and the dialog stays open.
                if (inputNumberText.isEmpty()) {
                    Toast.makeText(context, "请输入数字", Toast.LENGTH_SHORT).show();
                    return;
                }

                // verify
                int inputNumber = Integer.parseInt(inputNumberText);

                // Zero passes this check; only values below zero are refused.
                if (inputNumber < 0) {
                    Toast.makeText(context, "不能输入负数", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (onZWNumberInputDialogListener != null) {
                    // The raw text is passed on, not the parsed int, so entries such as "007" or
                    // "+5" reach the listener exactly as typed.
                    onZWNumberInputDialogListener.onNumberInput(inputNumberText);
                }

                dismiss();
            } catch (Exception e) {
                // On a parse failure the dialog is not dismissed, so the user can correct the
                // entry.
                Toast.makeText(context, "输入错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setOnZWNumberInputDialogListener(OnZWNumberInputDialogListener onZWNumberInputDialogListener) {
        this.onZWNumberInputDialogListener = onZWNumberInputDialogListener;
    }

    public interface OnZWNumberInputDialogListener {

        void onNumberInput(String inputNumber);

        void onCancel();
    }
}
