/*
 * Edits the DA_LIU_REN chart config stored in shared preferences. The page loads a
 * RenPanConfigJson, shows its two choice fields as text that opens a list dialog, and shows its
 * flags as image switches. The whole config is written back after every change. Each switch keeps
 * its on/off state as a Boolean view tag set by changeSwitch, and the shared click listener
 * negates that tag to get the new value. Two master switches show or hide a group of sub-switches.
 * The shen sha row hands off to the host activity's picker page, which stores its pick under the
 * same preference key.
 */
package com.alvara.mewtwo.activity.settings;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.bean.RenPanConfigJson;
import com.zendanex.blastoise.utils.SharePreUtil;

/**
 * Holds one view reference per config field, so adding a setting means a field, a findViewById, an
 * init call in onViewCreated and a case in the matching listener.
 */
public class LiuRenFragment extends Fragment {
    private TextView tvViewType;
    private TextView tvGuiRenType;
    private ImageView ivShowAll;
    private LinearLayout layoutXCHH;
    private ImageView ivShowXingZiXing;
    private ImageView ivShowZiXing;
    private ImageView ivShowChong;
    private ImageView ivShowHe;
    private ImageView ivShowHai;
    private ImageView ivShowXingNian;
    private ImageView ivShowYueJiang;
    private ImageView ivShowDoubleString;
    private ImageView ivShowSky;
    private ImageView ivShowBgColor;
    private ImageView ivShowGolden;
    private ImageView ivShowShenSha;
    private ImageView ivShowNaYinAll;
    private LinearLayout layoutNaYin;
    private ImageView ivShowNaYinHeaven;
    private ImageView ivShowNaYinEarth;

    /**
     * This is the in-memory copy that every handler mutates before saving it whole. It is only
     * assigned in onViewCreated, so no listener may fire before that point.
     */
    RenPanConfigJson panConfigJson;

    public LiuRenFragment() {

    }

    /**
     * Takes no arguments and sets no bundle, so every value this page shows comes from
     * preferences.
     */
    public static LiuRenFragment newInstance() {
        LiuRenFragment fragment = new LiuRenFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liu_ren, container, false);
        tvViewType = view.findViewById(R.id.tv_config_view_type);
        tvGuiRenType = view.findViewById(R.id.tv_config_guiren);
        ivShowAll = view.findViewById(R.id.iv_config_show_all);
        ivShowXingZiXing = view.findViewById(R.id.iv_config_show_xing_zi_xing);
        ivShowZiXing = view.findViewById(R.id.iv_config_show_zi_xing);
        ivShowChong = view.findViewById(R.id.iv_config_show_chong);
        ivShowHe = view.findViewById(R.id.iv_config_show_he);
        ivShowHai = view.findViewById(R.id.iv_config_show_hai);
        ivShowXingNian = view.findViewById(R.id.iv_config_show_xingnian);
        ivShowYueJiang = view.findViewById(R.id.iv_config_show_yuejiang);
        ivShowSky = view.findViewById(R.id.iv_config_show_sky);
        ivShowBgColor = view.findViewById(R.id.iv_config_show_bg_color);
        ivShowGolden = view.findViewById(R.id.iv_config_show_golden);
        ivShowNaYinAll = view.findViewById(R.id.iv_config_show_nayin_all);
        ivShowNaYinHeaven = view.findViewById(R.id.iv_config_show_nayin_heaven);
        ivShowNaYinEarth = view.findViewById(R.id.iv_config_show_nayin_earth);
        ivShowShenSha = view.findViewById(R.id.iv_config_show_shen_sha);
        ivShowDoubleString = view.findViewById(R.id.iv_config_show_double_string);
        layoutXCHH = view.findViewById(R.id.layout_xchh);
        layoutNaYin = view.findViewById(R.id.layout_nayin);
        // The cast requires the host to be SettingsActivity; any other host throws
        // ClassCastException on tap.
        view.findViewById(R.id.layout_shen_sha).setOnClickListener(v -> {
            SettingsActivity activity = (SettingsActivity) getActivity();
            activity.pageToLiuRenShenShaPicker();
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //此时需要ConfigJson对象
        panConfigJson = RenPanConfigJson.parser(
                SharePreUtil.getString(getActivity(),
                        PanModule.DA_LIU_REN.getTagName(),
                        ""));
        // The config is reread from preferences each time the view is created. This page and the
        // shen sha picker both save the whole config under the same key; saveConfig keeps the
        // picker's stored pick.
        changeSelect(tvViewType, RenPanConfigJson.VIEW_TYPE, panConfigJson.getView_type());
        // Each widget gets its initial state, which also sets its tag, before its listener is
        // attached. The switch listener unboxes that tag, so the order matters.
        tvViewType.setOnClickListener(onSelectClickListener);
        changeSelect(tvGuiRenType, RenPanConfigJson.GUIREN_TYPE, panConfigJson.getGuiren_type());
        tvGuiRenType.setOnClickListener(onSelectClickListener);
        changeSwitch(ivShowAll, panConfigJson.isShow_all());
        ivShowAll.setOnClickListener(onSwitchClickListener);
        changeSwitch(ivShowXingZiXing, panConfigJson.isShow_xing_zi_xing());
        ivShowXingZiXing.setOnClickListener(onSwitchClickListener);
        changeSwitch(ivShowZiXing, panConfigJson.isShow_zi_xing());
        ivShowZiXing.setOnClickListener(onSwitchClickListener);
        changeSwitch(ivShowChong, panConfigJson.isShow_chong());
        ivShowChong.setOnClickListener(onSwitchClickListener);
        changeSwitch(ivShowHe, panConfigJson.isShow_he());
        ivShowHe.setOnClickListener(onSwitchClickListener);
        changeSwitch(ivShowHai, panConfigJson.isShow_hai());
        ivShowHai.setOnClickListener(onSwitchClickListener);
        changeSwitch(ivShowXingNian, panConfigJson.isShow_xing_nian());
        ivShowXingNian.setOnClickListener(onSwitchClickListener);
        changeSwitch(ivShowYueJiang, panConfigJson.isShow_yue_jiang());
        ivShowYueJiang.setOnClickListener(onSwitchClickListener);
        changeSwitch(ivShowDoubleString, panConfigJson.isIs_double_string());
        ivShowDoubleString.setOnClickListener(onSwitchClickListener);
        changeSwitch(ivShowSky, panConfigJson.isShow_sky());
        ivShowSky.setOnClickListener(onSwitchClickListener);
        changeSwitch(ivShowBgColor, panConfigJson.isShow_bg_color());
        ivShowBgColor.setOnClickListener(onSwitchClickListener);
        changeSwitch(ivShowGolden, panConfigJson.isShow_golden());
        ivShowGolden.setOnClickListener(onSwitchClickListener);
        changeSwitch(ivShowNaYinAll, panConfigJson.isShow_na_yin_all());
        ivShowNaYinAll.setOnClickListener(onSwitchClickListener);
        changeSwitch(ivShowNaYinHeaven, panConfigJson.isShow_na_yin_heaven());
        ivShowNaYinHeaven.setOnClickListener(onSwitchClickListener);
        changeSwitch(ivShowNaYinEarth, panConfigJson.isShow_na_yin_earth());
        ivShowNaYinEarth.setOnClickListener(onSwitchClickListener);
        // Initial visibility mirrors show_all exactly as the show_all case in
        // onSwitchClickListener does, so the two stay in step.
        if (panConfigJson.isShow_all()) {
            layoutXCHH.setVisibility(View.VISIBLE);
        } else {
            layoutXCHH.setVisibility(View.GONE);
        }
        if (panConfigJson.isShow_na_yin_all()) {
            layoutNaYin.setVisibility(View.VISIBLE);
        } else {
            layoutNaYin.setVisibility(View.GONE);
        }
        // The shen sha on/off flag is separate from the stored pick list, which only the picker
        // page edits.
        changeSwitch(ivShowShenSha, panConfigJson.isIs_show_shen_sha());
        ivShowShenSha.setOnClickListener(onSwitchClickListener);
    }

    /**
     * The tag must be a Boolean, because onSwitchClickListener casts and unboxes it; a switch
     * clicked before this call would throw.
     */
    private void changeSwitch(ImageView imageView, boolean isOn) {
        imageView.setBackgroundResource(isOn ? R.mipmap.btn_switch_on : R.mipmap.btn_switch_off);
        imageView.setTag(isOn);
    }

    /**
     * The select value is 1-based: 1 shows items[0], and 0 or a value above items.length throws.
     * The tag keeps the same 1-based number.
     */
    private void changeSelect(TextView textView, String[] items, int select) {
        textView.setText(items[select - 1]);
        textView.setTag(select);
    }

    /**
     * Dispatches by view id, and only the two choice text views are wired to it. Each branch saves
     * only when the user picks an item, not when the dialog is dismissed.
     */
    private View.OnClickListener onSelectClickListener = v -> {
        switch (v.getId()) {
            case R.id.tv_config_view_type:
                AlertDialog.Builder alertDialogView = new AlertDialog.Builder(getActivity())
                        .setTitle("默认盘")
                        .setItems(RenPanConfigJson.VIEW_TYPE, (di, viewType) -> {
                            // Dialog indexes are 0-based and the stored value is 1-based. For
                            // example, tapping the second entry gives index 1, which stores 2, and
                            // changeSelect then shows VIEW_TYPE[1].
                            int select = viewType + 1;
                            changeSelect(tvViewType, RenPanConfigJson.VIEW_TYPE, select);
                            panConfigJson.setView_type(select);
                            saveConfig();
                        });
                alertDialogView.create().show();
                break;
            case R.id.tv_config_guiren:
                AlertDialog.Builder alertDialogGr = new AlertDialog.Builder(getActivity())
                        .setTitle("贵人起法")
                        .setItems(RenPanConfigJson.GUIREN_TYPE, (di, type) -> {
                            // The same 0-to-1-based conversion applies to the guiren choice.
                            int select = type + 1;
                            changeSelect(tvGuiRenType, RenPanConfigJson.GUIREN_TYPE, select);
                            panConfigJson.setGuiren_type(select);
                            saveConfig();
                        });
                alertDialogGr.create().show();
                break;
        }
    };

    private View.OnClickListener onSwitchClickListener = view -> {
        // The new state is the opposite of the one recorded in the tag. If the tag is true, isOn
        // becomes false, and the case below turns that switch off both on screen and in the
        // config.
        boolean isOn = !(boolean) view.getTag();
        switch (view.getId()) {
            case R.id.iv_config_show_all:
                changeSwitch(ivShowAll, isOn);
                panConfigJson.setShow_all(isOn);
                // Hiding the group does not change the sub-switch flags, so they keep their values
                // while hidden.
                if (panConfigJson.isShow_all()) {
                    layoutXCHH.setVisibility(View.VISIBLE);
                } else {
                    layoutXCHH.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_config_show_xing_zi_xing:
                changeSwitch(ivShowXingZiXing, isOn);
                panConfigJson.setShow_xing_zi_xing(isOn);
                //星自刑、自刑，需要有一方关闭
                if (isOn && panConfigJson.isShow_zi_xing()) {
                    changeSwitch(ivShowZiXing, false);
                    panConfigJson.setShow_zi_xing(false);
                }
                break;
            case R.id.iv_config_show_zi_xing:
                changeSwitch(ivShowZiXing, isOn);
                panConfigJson.setShow_zi_xing(isOn);
                // This mirrors the rule in the previous case from the other side.
                if (isOn && panConfigJson.isShow_xing_zi_xing()) {
                    changeSwitch(ivShowXingZiXing, false);
                    panConfigJson.setShow_xing_zi_xing(false);
                }
                break;
            case R.id.iv_config_show_chong:
                changeSwitch(ivShowChong, isOn);
                panConfigJson.setShow_chong(isOn);
                break;
            case R.id.iv_config_show_he:
                changeSwitch(ivShowHe, isOn);
                panConfigJson.setShow_he(isOn);
                break;
            case R.id.iv_config_show_hai:
                changeSwitch(ivShowHai, isOn);
                panConfigJson.setShow_hai(isOn);
                break;
            case R.id.iv_config_show_xingnian:
                changeSwitch(ivShowXingNian, isOn);
                panConfigJson.setShow_xing_nian(isOn);
                break;
            case R.id.iv_config_show_yuejiang:
                changeSwitch(ivShowYueJiang, isOn);
                panConfigJson.setShow_yue_jiang(isOn);
                break;
            case R.id.iv_config_show_double_string:
                changeSwitch(ivShowDoubleString, isOn);
                panConfigJson.setIs_double_string(isOn);
                break;
            case R.id.iv_config_show_sky:

                changeSwitch(ivShowSky, isOn);
                panConfigJson.setShow_sky(isOn);
                break;
            case R.id.iv_config_show_bg_color:
                changeSwitch(ivShowBgColor, isOn);
                panConfigJson.setShow_bg_color(isOn);
                break;
            case R.id.iv_config_show_golden:
                changeSwitch(ivShowGolden, isOn);
                panConfigJson.setShow_golden(isOn);
                break;
            case R.id.iv_config_show_nayin_all:
                changeSwitch(ivShowNaYinAll, isOn);
                panConfigJson.setShow_na_yin_all(isOn);
                // Hiding or showing the na yin group, like the show_all group, keeps the heaven
                // and earth flags unchanged.
                if (panConfigJson.isShow_na_yin_all()) {
                    layoutNaYin.setVisibility(View.VISIBLE);
                } else {
                    layoutNaYin.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_config_show_nayin_heaven:
                changeSwitch(ivShowNaYinHeaven, isOn);
                panConfigJson.setShow_na_yin_heaven(isOn);
                break;
            case R.id.iv_config_show_nayin_earth:
                changeSwitch(ivShowNaYinEarth, isOn);
                panConfigJson.setShow_na_yin_earth(isOn);
                break;
            case R.id.iv_config_show_shen_sha:
                changeSwitch(ivShowShenSha, isOn);
                panConfigJson.setIs_show_shen_sha(isOn);
                break;
        }
        // Runs once after every switch case, so each tap is persisted at once with no separate
        // save step.
        saveConfig();
    };

    private void saveConfig() {
        try {
            // Any exception from parsing, serializing or storing is printed, no write takes place,
            // and the on-screen state stays ahead of what is stored.
            panConfigJson.setShow_shen_sha(RenPanConfigJson.parser(SharePreUtil.getString(getActivity(), PanModule.DA_LIU_REN.getTagName(), "")).getShow_shen_sha());
            String str = panConfigJson.toJsonObject().toString();
            //本地存储
            SharePreUtil.putString(getActivity(), PanModule.DA_LIU_REN.getTagName(), str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
