/*
 * Builds the settings screen: it inflates the layout and caches its views, fills the toggle labels
 * from SharedPreferences through SharePreUtil, and wires each row either to a navigation method on
 * the hosting SettingsActivity or to a chooser dialog that writes the pick back under one of the
 * public keys. Views are looked up in onCreateView and used from onActivityCreated onward, so that
 * order matters. The account section depends only on whether a token is stored:
 * checkTokenViewState shows the phone, the VIP status and the logout and change-phone rows when a
 * token exists, and hides them otherwise. It runs on every resume, after a confirmed logout and
 * from setUserInfo. Every row handler casts the host activity to SettingsActivity, so the fragment
 * must be hosted there.
 */
package com.alvara.mewtwo.activity.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.settings.bean.UserInfoResponseBean;
import com.zendanex.blastoise.utils.ApkUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

public class SettingsFragment extends Fragment {

    /**
     * Preference keys written by this screen's choosers; each stores "1" for the first chooser
     * label and "2" for the second, and an unset key reads as "1".
     */
    public static String KEY_LIUREN_PRO = "key_liuren_pro";
    public static String KEY_DISPLAY_MODEL = "key_display_model";
    public static String KEY_ZIWEI_PRO = "key_ziwei_pro";
    public static String KEY_DUNJIA_CHUANREN = "key_dunjia_chuanren";

    private SettingsViewModel mViewModel;
    private ImageView ivLoginArrow;
    private LinearLayout layoutLogin, layoutVip, layoutChangePhone;
    private Button btnLogout;
    private TextView tvAccount, tvVipDate, tvVersion, tvDisplay, tvZiWeiPro,tvDunJiaChuanRen,tvLiuRenPro;

    /**
     * Chooser labels are indexed by the dialog's which value. Index 0 (竖屏模式 portrait, 关闭 off) is
     * stored as "1" and index 1 (横屏模式 landscape, 开启 on) as "2", so the array order must match the
     * stored codes.
     */
    private String[] arrayDisplayType = new String[]{"竖屏模式", "横屏模式"};
    private String[] arrayRadioType = new String[]{"关闭", "开启"};

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are only cached here; listeners and initial text are set in onActivityCreated,
        // which runs after this view exists.
        View view = inflater.inflate(R.layout.settings_fragment, container, false);
        ivLoginArrow = view.findViewById(R.id.iv_login_arrow);
        btnLogout = view.findViewById(R.id.btn_logout);
        tvAccount = view.findViewById(R.id.tv_account);
        layoutLogin = view.findViewById(R.id.layout_settings_login);
        layoutVip = view.findViewById(R.id.layout_settings_vip);
        tvVipDate = view.findViewById(R.id.tv_vip_date);
        tvDisplay = view.findViewById(R.id.tv_display);
        tvZiWeiPro = view.findViewById(R.id.tv_ziweipro);
        tvLiuRenPro = view.findViewById(R.id.tv_liurenpro);
        tvDunJiaChuanRen = view.findViewById(R.id.tv_dunjiachuanren);
        tvVersion = view.findViewById(R.id.tv_version);
        layoutChangePhone = view.findViewById(R.id.layout_settings_change_phone);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
        tvVersion.setText("Ver:" + ApkUtil.getVersionName(getActivity()));

        // Any stored value other than "1" shows the second label, for example "2" under
        // KEY_ZIWEI_PRO shows 开启 (on).
        if (SharePreUtil.getString(getActivity(), KEY_DISPLAY_MODEL, "1").equals("1")) {
            tvDisplay.setText(arrayDisplayType[0]);
        } else {
            tvDisplay.setText(arrayDisplayType[1]);
        }

        if (SharePreUtil.getString(getActivity(), KEY_ZIWEI_PRO, "1").equals("1")) {
            tvZiWeiPro.setText(arrayRadioType[0]);
        } else {
            tvZiWeiPro.setText(arrayRadioType[1]);
        }

        if (SharePreUtil.getString(getActivity(), KEY_DUNJIA_CHUANREN, "1").equals("1")) {
            tvDunJiaChuanRen.setText(arrayRadioType[0]);
        } else {
            tvDunJiaChuanRen.setText(arrayRadioType[1]);
        }

        if (SharePreUtil.getString(getActivity(), KEY_LIUREN_PRO, "1").equals("1")) {
            tvLiuRenPro.setText(arrayRadioType[0]);
        } else {
            tvLiuRenPro.setText(arrayRadioType[1]);
        }

        // Nothing changes until 确定 (confirm) is pressed; the 取消 (cancel) handler is empty and the
        // dialog just closes.
        btnLogout.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("提示");
            builder.setMessage("是否确定退出登录？");
            //监听下方button点击事件
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //点击确定的时候清除保存的登录信息，并且重新执行checkTokenViewState()方法
                    SharePreUtil.deleShare(getContext(), "token");
                    // The phone and VIP entries are removed together with the token, so none of
                    // this account's data stays in storage for checkTokenViewState to read later.
                    SharePreUtil.deleShare(getContext(), "phone");
                    SharePreUtil.deleShare(getContext(), "is_vip");
                    SharePreUtil.deleShare(getContext(), "vip_expired_at");
                    SharePreUtil.deleShare(getContext(), "vip_type");
                    checkTokenViewState();

                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();

        });
        // getView() is non-null here because onActivityCreated runs after onCreateView returns;
        // each row delegates to a SettingsActivity method, and the cast throws ClassCastException
        // under any other host.
        getView().findViewById(R.id.layout_settings_eight).setOnClickListener(view -> ((SettingsActivity) getActivity()).pageToEightColumn());
        getView().findViewById(R.id.layout_settings_dun_jia).setOnClickListener(view -> ((SettingsActivity) getActivity()).pageToDunJia());
        getView().findViewById(R.id.layout_settings_zi_wei).setOnClickListener(view -> ((SettingsActivity) getActivity()).pageToZiWei());
        getView().findViewById(R.id.layout_settings_liu_yao).setOnClickListener(view -> ((SettingsActivity) getActivity()).pageToLiuYao());
        getView().findViewById(R.id.layout_settings_liu_ren).setOnClickListener(view -> ((SettingsActivity) getActivity()).pageToLiuRen());
        getView().findViewById(R.id.layout_settings_jinkoujue).setOnClickListener(view -> ((SettingsActivity) getActivity()).pageToJinKouJue());
        getView().findViewById(R.id.layout_settings_sort).setOnClickListener(view -> ((SettingsActivity) getActivity()).pageToTableSort());
        // pageToHtml receives 1 for the user row and 2 for the privacy row.
        getView().findViewById(R.id.layout_settings_user).setOnClickListener(view -> ((SettingsActivity) getActivity()).pageToHtml(1));
        getView().findViewById(R.id.layout_settings_private).setOnClickListener(view -> ((SettingsActivity) getActivity()).pageToHtml(2));
        // The login row navigates only when no token is stored; while logged in, tapping it does
        // nothing.
        getView().findViewById(R.id.layout_settings_login).setOnClickListener(view -> {
            String token = SharePreUtil.getString(getContext(), "token", null);
            if (token == null) {
                ((SettingsActivity) getActivity()).pageToLoginView();
            }

        });
        getView().findViewById(R.id.layout_settings_change_phone).setOnClickListener(view -> ((SettingsActivity) getActivity()).pageToChangePhoneView());
        getView().findViewById(R.id.layout_settings_vip).setOnClickListener(view -> ((SettingsActivity) getActivity()).pageToVipActivity());
        // The label is updated at once from the picked item, without re-reading preferences.
        getView().findViewById(R.id.layout_settings_display).setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("显示模式");
            builder.setItems(arrayDisplayType, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    tvDisplay.setText(arrayDisplayType[which]); //设置选择了那个item的文字
                    // which is the tapped index: 0 saves "1", any other index saves "2".
                    if (which == 0) {
                        SharePreUtil.putString(getContext(), KEY_DISPLAY_MODEL, "1");
                    } else {
                        SharePreUtil.putString(getContext(), KEY_DISPLAY_MODEL, "2");
                    }
                }
            });

            builder.show();

        });

        // The three on/off choosers below follow the same pattern with arrayRadioType: picking 关闭
        // (index 0) saves "1" and 开启 (index 1) saves "2" under the row's own key.
        getView().findViewById(R.id.layout_settings_ziweipro).setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("紫微高级版本");
            builder.setItems(arrayRadioType, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    tvZiWeiPro.setText(arrayRadioType[which]); //设置选择了那个item的文字
                    if (which == 0) {
                        SharePreUtil.putString(getContext(), KEY_ZIWEI_PRO, "1");
                    } else {
                        SharePreUtil.putString(getContext(), KEY_ZIWEI_PRO, "2");
                    }
                }
            });

            builder.show();

        });

        getView().findViewById(R.id.layout_settings_dunjiachuanren).setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("遁甲穿壬");
            builder.setItems(arrayRadioType, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    tvDunJiaChuanRen.setText(arrayRadioType[which]); //设置选择了那个item的文字
                    if (which == 0) {
                        SharePreUtil.putString(getContext(), KEY_DUNJIA_CHUANREN, "1");
                    } else {
                        SharePreUtil.putString(getContext(), KEY_DUNJIA_CHUANREN, "2");
                    }

                }
            });

            builder.show();

        });

        getView().findViewById(R.id.layout_settings_liurenpro).setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("大六壬高级版");
            builder.setItems(arrayRadioType, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    tvLiuRenPro.setText(arrayRadioType[which]); //设置选择了那个item的文字
                    if (which == 0) {
                        SharePreUtil.putString(getContext(), KEY_LIUREN_PRO, "1");
                    } else {
                        SharePreUtil.putString(getContext(), KEY_LIUREN_PRO, "2");
                    }
                }
            });

            builder.show();

        });

        // The version check itself is left to the activity.
        getView().findViewById(R.id.layout_settings_version).setOnClickListener(view -> {
            ((SettingsActivity) getActivity()).checkVersion();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored token each time the fragment returns to the foreground, so login
        // data written to preferences while it was paused shows up.
        checkTokenViewState();
    }

    /**
     * A non-null token is the only test for being logged in; its content is not checked.
     */
    public void checkTokenViewState() {
        String token = SharePreUtil.getString(getContext(), "token", null);
        if (token != null) {
            tvAccount.setText(SharePreUtil.getString(getContext(), "phone", ""));
            String expiredAt = SharePreUtil.getString(getContext(), "vip_expired_at", "");
            // vip_type, read as an int defaulting to 0, picks between 普通用户 (plain user) and the
            // expiry text; for example vip_type 2 with vip_expired_at "X" shows 有效期至:X.
            int isVip = SharePreUtil.getInt(getContext(), "vip_type", 0);
            if (isVip == 0) {
                tvVipDate.setText("普通用户");
            } else {
                tvVipDate.setText("有效期至:" + expiredAt);
            }
            //已登录显示各项内容
            layoutChangePhone.setVisibility(View.VISIBLE);
            layoutVip.setVisibility(View.VISIBLE);
            btnLogout.setVisibility(View.VISIBLE);
            // The arrow on the login row is hidden while logged in, matching that row's click
            // doing nothing then.
            ivLoginArrow.setVisibility(View.INVISIBLE);
        } else {
            tvAccount.setText("当前未登录");
            layoutChangePhone.setVisibility(View.GONE);
            layoutVip.setVisibility(View.GONE);
            btnLogout.setVisibility(View.GONE);
            ivLoginArrow.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Refreshes from stored preferences rather than from the passed bean, so the new values must
     * already be saved when this is called.
     */
    public void setUserInfo(UserInfoResponseBean userInfoResponseBean) {
        checkTokenViewState();//更新信息之后再刷新当前界面
    }

    /**
     * Uses getView(), so it works only after the view has been created.
     */
    public void showDisplayLayout() {
        getView().findViewById(R.id.layout_settings_display_top).setVisibility(View.VISIBLE);
    }
}
