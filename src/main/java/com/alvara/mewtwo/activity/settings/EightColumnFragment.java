/*
 * Shows the stored ba-zhi chart settings as on/off switch images and pick-one text fields, and
 * writes each change straight back to shared preferences. onViewCreated parses the JSON string
 * saved under the BA_ZHI tag, finds every control, paints its current state with changeSwitch or
 * changeSelect, and attaches one of two shared click listeners. The switch listener flips the
 * boolean held in the view's tag, and the select listener opens a list dialog and keeps the picked
 * 1-based index. Both update the in-memory config and then call saveConfig, which first takes the
 * shen sha pick from storage so the separate shen sha page's value survives.
 */
package com.alvara.mewtwo.activity.settings;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.BaZhiPanConfigJson;
import com.alvara.mewtwo.bean.PanModule;
import com.zendanex.blastoise.utils.SharePreUtil;

public class EightColumnFragment extends Fragment {

    /**
     * Scoped to this fragment through ViewModelProvider, so the same instance is returned across
     * configuration changes while the fragment lives.
     */
    private EightColumnViewModel mViewModel;

    /**
     * In-memory copy of the stored config: every handler changes a field here and saveConfig then
     * serializes the whole object, so fields not touched on this page are written back as they
     * were read.
     */
    private BaZhiPanConfigJson panConfigJson;

    /**
     * The tag of each switch image holds its current Boolean state, set by changeSwitch and read
     * back by onSwitchClickListener.
     */
    private ImageView ivShowZaoZhi, ivCangGan;
    /**
     * The tag of each select text holds the chosen option as a 1-based index into its label array.
     */
    private TextView tvViewType, tvColorFourColumn;//排盘视图，四柱颜色标示
    private ImageView ivShowCurrentYun, ivShowRenYuan;
    private TextView tvYuanMethod;
    private ImageView ivShowShenSha;
    private ImageView ivShowTenGod, ivShowBigYun;//显示天干十神，大运
    private TextView tvXiaoYunMethod;//小运排法

    public static EightColumnFragment newInstance() {
        return new EightColumnFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.eight_column_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(EightColumnViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read again each time the view is created, so coming back to this page shows whatever
        // other pages saved under the same key.
        panConfigJson = BaZhiPanConfigJson.parser(SharePreUtil.getString(getActivity(), PanModule.BA_ZHI.getTagName(), ""));

        ivShowZaoZhi = view.findViewById(R.id.iv_config_show_zao_zhi);
        ivCangGan = view.findViewById(R.id.iv_config_cang_gan);
        tvViewType = view.findViewById(R.id.tv_config_view_type);//排盘视图
        tvColorFourColumn = view.findViewById(R.id.tv_config_color_four_column);//四柱颜色标示方法
        ivShowCurrentYun = view.findViewById(R.id.iv_config_show_current_yun);
        ivShowRenYuan = view.findViewById(R.id.iv_config_show_ren_yuan);
        tvYuanMethod = view.findViewById(R.id.tv_config_yuan_method);
        ivShowShenSha = view.findViewById(R.id.iv_config_show_shen_sha);
        ivShowTenGod = view.findViewById(R.id.iv_config_show_ten_god);
        ivShowBigYun = view.findViewById(R.id.iv_config_show_big_yun);
        tvXiaoYunMethod = view.findViewById(R.id.tv_config_xiao_yun_method);//小运排法

        // changeSwitch must run before the listener is attached, because the click handler casts
        // the tag it sets and would fail on an untagged view.
        changeSwitch(ivShowZaoZhi, panConfigJson.isIs_zhi_zao());//是否显示造制
        ivShowZaoZhi.setOnClickListener(onSwitchClickListener);

        changeSwitch(ivCangGan, panConfigJson.isIs_show_cang_gan());//显示藏干
        ivCangGan.setOnClickListener(onSwitchClickListener);

        // Stored select values are 1-based, so a view_type of 1 shows VIEW_TYPE[0].
        changeSelect(tvViewType, BaZhiPanConfigJson.VIEW_TYPE, panConfigJson.getView_type());//排盘视图
        tvViewType.setOnClickListener(onSelectClickListener);

        changeSelect(tvColorFourColumn, BaZhiPanConfigJson.COLOR_FOUR_COLUMN, panConfigJson.getColor_four_column());//四柱颜色标示方法
        tvColorFourColumn.setOnClickListener(onSelectClickListener);

        changeSwitch(ivShowCurrentYun, panConfigJson.isIs_show_current_yun());//显示流年
        ivShowCurrentYun.setOnClickListener(onSwitchClickListener);

        changeSwitch(ivShowRenYuan, panConfigJson.isIs_show_ren_yuan());//显示人员
        ivShowRenYuan.setOnClickListener(onSwitchClickListener);

        changeSelect(tvYuanMethod, BaZhiPanConfigJson.REN_YUAN_METHOD, panConfigJson.getRen_yuan_method());//人员取法
        tvYuanMethod.setOnClickListener(onSelectClickListener);

        changeSwitch(ivShowShenSha, panConfigJson.isIs_show_shen_sha());//显示神煞
        ivShowShenSha.setOnClickListener(onSwitchClickListener);

        changeSwitch(ivShowTenGod, panConfigJson.isIs_show_ten_god());//显示十神
        ivShowTenGod.setOnClickListener(onSwitchClickListener);

        changeSwitch(ivShowBigYun, panConfigJson.isIs_show_big_yun());//显示大运
        ivShowBigYun.setOnClickListener(onSwitchClickListener);

        changeSelect(tvXiaoYunMethod, BaZhiPanConfigJson.XIAO_YUN_METHOD, panConfigJson.getXiao_yun_method());//小运排法
        tvXiaoYunMethod.setOnClickListener(onSelectClickListener);

        // The whole shen sha row hands off to the host activity to open the picker page; the cast
        // requires this fragment to be hosted by SettingsActivity.
        view.findViewById(R.id.layout_shen_sha).setOnClickListener(v -> {
            SettingsActivity settingsActivity = (SettingsActivity) getActivity();
            settingsActivity.pageToBaZiShenShaPicker();
        });
    }

    /**
     * Keeps the image and the tag in step: check true gives the on image and tag true, which the
     * switch listener then negates on the next tap.
     */
    private void changeSwitch(ImageView view, boolean check) {
        view.setBackgroundResource(check ? R.mipmap.btn_switch_on : R.mipmap.btn_switch_off);
        view.setTag(check);
    }

    /**
     * index must lie from 1 to vals.length; for example index 2 shows vals[1] and stores 2 in the
     * tag, while 0 or a value past the array end makes the array access throw.
     */
    private void changeSelect(TextView view, String[] vals, int index) {
        view.setText(vals[index - 1]);
        view.setTag(index);
    }

    private void saveConfig() {
        try {
            // This is the same object as panConfigJson, not a copy, so the shen sha value set
            // below also lands in the field.
            BaZhiPanConfigJson baZhiPanConfigJson = panConfigJson;
            // The shen sha pick is saved by its own page, opened on top of this one: keep it.
            baZhiPanConfigJson.setShow_shen_sha(BaZhiPanConfigJson.parser(SharePreUtil.getString(getActivity(), PanModule.BA_ZHI.getTagName(), "")).getShow_shen_sha());
            // The whole config is written as one JSON string under the module's tag, replacing
            // whatever was there.
            String str = baZhiPanConfigJson.toJsonObject().toString();
            Log.d(EightColumnFragment.class.getName(), str);
            SharePreUtil.putString(getActivity(), PanModule.BA_ZHI.getTagName(), str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the four select texts and told apart by view id; each case shows a list dialog of
     * that setting's labels and saves on the first pick.
     */
    private View.OnClickListener onSelectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_config_view_type://排盘视图
                    AlertDialog instance = new AlertDialog.Builder(getActivity())
                            .setTitle("默认排盘视图")
                            .setItems(BaZhiPanConfigJson.VIEW_TYPE, (dialog, which) -> {
                                // which is the 0-based row tapped, and stored values are 1-based:
                                // tapping the third row gives which 2 and stores 3, which
                                // changeSelect shows as label [2].
                                int realPos = which + 1;
                                changeSelect(tvViewType, BaZhiPanConfigJson.VIEW_TYPE, realPos);
                                panConfigJson.setView_type(realPos);
                                saveConfig();
                            }).create();
                    instance.show();
                    break;
                case R.id.tv_config_color_four_column://四柱颜色标示
                    instance = new AlertDialog.Builder(getActivity())
                            .setTitle("四柱彩色标示方法")
                            .setItems(BaZhiPanConfigJson.COLOR_FOUR_COLUMN, (dialog, which) -> {
                                int realPos = which + 1;
                                changeSelect(tvColorFourColumn, BaZhiPanConfigJson.COLOR_FOUR_COLUMN, realPos);
                                panConfigJson.setColor_four_column(realPos);
                                saveConfig();
                            }).create();
                    instance.show();
                    break;
                case R.id.tv_config_yuan_method://人员取法
                    instance = new AlertDialog.Builder(getActivity())
                            .setTitle("人员司令取法")
                            .setItems(BaZhiPanConfigJson.REN_YUAN_METHOD, (dialog, which) -> {
                                int realPos = which + 1;
                                changeSelect(tvYuanMethod, BaZhiPanConfigJson.REN_YUAN_METHOD, realPos);
                                panConfigJson.setRen_yuan_method(realPos);
                                saveConfig();
                            }).create();
                    instance.show();
                    break;
                case R.id.tv_config_xiao_yun_method://小运排法
                    instance = new AlertDialog.Builder(getActivity())
                            .setTitle("小运排法")
                            .setItems(BaZhiPanConfigJson.XIAO_YUN_METHOD, (dialog, which) -> {
                                int realPos = which + 1;
                                changeSelect(tvXiaoYunMethod, BaZhiPanConfigJson.XIAO_YUN_METHOD, realPos);
                                panConfigJson.setXiao_yun_method(realPos);
                                saveConfig();
                            }).create();
                    instance.show();
                    break;
                // Any other id opens nothing and saves nothing.
                default:
                    break;
            }
        }
    };

    /**
     * Shared by the seven switch images; each tap updates exactly one config field, picked by view
     * id, and then saves.
     */
    private View.OnClickListener onSwitchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the state changeSwitch last set, so negating it gives the new state: a
            // switch tagged true becomes false and shows the off image.
            boolean checked = !(boolean) v.getTag();
            switch (v.getId()) {
                case R.id.iv_config_show_zao_zhi://是否显示造制
                    changeSwitch(ivShowZaoZhi, checked);
                    panConfigJson.setIs_zhi_zao(checked);
                    break;
                case R.id.iv_config_cang_gan://显示藏干
                    changeSwitch(ivCangGan, checked);
                    panConfigJson.setIs_show_cang_gan(checked);
                    break;

                case R.id.iv_config_show_current_yun://显示流年
                    changeSwitch(ivShowCurrentYun, checked);
                    panConfigJson.setIs_show_current_yun(checked);
                    break;

                case R.id.iv_config_show_ren_yuan://显示人员
                    changeSwitch(ivShowRenYuan, checked);
                    panConfigJson.setIs_show_ren_yuan(checked);
                    break;

                case R.id.iv_config_show_shen_sha://显示神煞
                    changeSwitch(ivShowShenSha, checked);
                    panConfigJson.setIs_show_shen_sha(checked);
                    break;

                case R.id.iv_config_show_ten_god://显示十神
                    changeSwitch(ivShowTenGod, checked);
                    panConfigJson.setIs_show_ten_god(checked);
                    break;

                case R.id.iv_config_show_big_yun://显示大运
                    changeSwitch(ivShowBigYun, checked);
                    panConfigJson.setIs_show_big_yun(checked);
                    break;

                default:
                    break;
            }
            // Runs after the switch, so a tap is saved at once, including for an id no case
            // matched, which rewrites the config unchanged.
            saveConfig();
        }
    };

}
