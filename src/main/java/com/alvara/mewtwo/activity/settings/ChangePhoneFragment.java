/*
 * Form for changing the account phone number to a new number confirmed by a code.
 * VerifyCodeButtonLogic is built on the inflated view and reports send-code clicks. Both sending a
 * code and submitting go to the host by casting getActivity() to SettingsActivity, so this
 * fragment only works inside that activity. The host is expected to call
 * startVerifyCodeButtonLogic and stopVerifyCodeButtonLogic once its requests are under way or
 * finished.
 */
package com.alvara.mewtwo.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.settings.view.VerifyCodeButtonLogic;

public class ChangePhoneFragment extends Fragment implements View.OnClickListener {

    private VerifyCodeButtonLogic verifyCodeButtonLogic;
    private EditText etPhone;
    private EditText etCode;

    public ChangePhoneFragment() {
    }

    public static ChangePhoneFragment newInstance() {
        return new ChangePhoneFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_phone, container, false);
        etPhone = view.findViewById(R.id.et_change_phone);
        etCode = view.findViewById(R.id.et_change_code);
        // Created in onCreateView, so it exists only once the view has been inflated.
        verifyCodeButtonLogic = new VerifyCodeButtonLogic(getContext(), view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(this::onClick);
        verifyCodeButtonLogic.setOnVerifyCodeButtonLogicListener(new VerifyCodeButtonLogic.OnVerifyCodeButtonLogicListener() {
            @Override
            public void onSendSmsClick() {
                ((SettingsActivity) getActivity()).requestSendCode(etPhone.getText().toString());
            }
        });

        // Passes the phone and code text as they stand when submit is pressed. The host activity
        // handles any checks on them.
        view.findViewById(R.id.btn_submit).setOnClickListener(view1 -> ((SettingsActivity) getActivity()).requestChangePhone(etPhone.getText().toString(), etCode.getText().toString()));
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Has no null check, so calling it before onCreateView would throw. stopVerifyCodeButtonLogic
     * guards against that case and is safe to call at any time.
     */
    public void startVerifyCodeButtonLogic() {
        verifyCodeButtonLogic.start();
    }

    public void stopVerifyCodeButtonLogic() {
        if (verifyCodeButtonLogic != null) {
            verifyCodeButtonLogic.stop();
        }
    }
}
