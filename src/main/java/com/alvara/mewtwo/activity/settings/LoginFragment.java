/*
 * Phone-number and SMS-code login screen. It passes code sending and login to the host activity,
 * casting getActivity() to SettingsActivity, so it only works inside that activity. Login is
 * blocked until the consent check is ticked. The code countdown is driven by
 * VerifyCodeButtonLogic, which outside callers start and stop through the two public methods.
 */
package com.alvara.mewtwo.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.settings.view.VerifyCodeButtonLogic;

public class LoginFragment extends Fragment implements View.OnClickListener {

    private EditText etPhone, etCode;
    private VerifyCodeButtonLogic verifyCodeButtonLogic;
    private ImageView ivLoginCheck;
    /**
     * Consent flag. It starts false and is flipped by each tap on the consent row, which also
     * swaps the checked or unchecked image.
     */
    private boolean isCheck = false;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        etPhone = view.findViewById(R.id.et_login_phone);
        etCode = view.findViewById(R.id.et_login_code);
        // Built from the inflated view, so the start and stop methods below only act after
        // onCreateView has run.
        verifyCodeButtonLogic = new VerifyCodeButtonLogic(getContext(), view);
        ivLoginCheck = view.findViewById(R.id.iv_login_check);
        view.findViewById(R.id.layout_login_check).setOnClickListener(view1 -> {
            isCheck = !isCheck;
            ivLoginCheck.setBackgroundResource(isCheck ? R.mipmap.icon_xuanzhong : R.mipmap.icon_wei_xuanzhong);
        });

        // Both agreement links ask the host activity to open a page, passing 1 or 2 to choose
        // which.
        view.findViewById(R.id.tv_yhxy).setOnClickListener(view1 -> ((SettingsActivity)getActivity()).pageToHtml(1));
        view.findViewById(R.id.tv_yszc).setOnClickListener(view1 -> ((SettingsActivity)getActivity()).pageToHtml(2));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(this::onClick);
        // Sending a code only forwards the raw phone text to the host. Starting the countdown is a
        // separate call to startVerifyCodeButtonLogic.
        verifyCodeButtonLogic.setOnVerifyCodeButtonLogicListener(new VerifyCodeButtonLogic.OnVerifyCodeButtonLogicListener() {
            @Override
            public void onSendSmsClick() {
                ((SettingsActivity) getActivity()).requestSendCode(etPhone.getText().toString());
            }
        });

        // Without consent, a toast is shown and the host is never called. With consent, the phone
        // and code texts are passed on without checks.
        view.findViewById(R.id.btn_login).setOnClickListener(view1 -> {
            if(!isCheck){
                Toast.makeText(getContext(),"请先阅读并同意用户协议和隐私政策",Toast.LENGTH_SHORT).show();
                return;
            }
            ((SettingsActivity) getActivity()).requestLogin(etPhone.getText().toString(), etCode.getText().toString());
        });
    }


    /**
     * Has no null guard, unlike stop, so it must be called only after onCreateView.
     */
    public void startVerifyCodeButtonLogic() {
        verifyCodeButtonLogic.start();
    }

    /**
     * The null guard lets this run before the view exists, in which case it does nothing.
     */
    public void stopVerifyCodeButtonLogic() {
        if (null != verifyCodeButtonLogic) {
            verifyCodeButtonLogic.stop();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
