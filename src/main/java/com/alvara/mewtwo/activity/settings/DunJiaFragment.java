/*
 * Settings screen for the DUN_JIA chart config. It loads the stored JSON from shared preferences
 * into panConfigJson, then binds four on/off switches and five single-choice fields to it. A
 * switch tap flips its Boolean tag, and a field tap opens a list dialog. Either path updates the
 * matching config property and calls saveConfig, which writes the whole JSON back under the same
 * key. changeSwitch and changeSelect set both the display and the tag, so onViewCreated must seed
 * every view before its listener can fire.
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

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.DunJiaPanConfigJson;
import com.alvara.mewtwo.bean.PanModule;
import com.zendanex.blastoise.utils.SharePreUtil;

import org.json.JSONObject;

public class DunJiaFragment extends Fragment {

    private DunJiaPanConfigJson panConfigJson;
    private ImageView ivShowAnGan;
    private ImageView ivShowZaoZhi;
    private TextView tvLayerType;
    private TextView tvMethodJiGong;
    private TextView tvMethodAnGan;
    private TextView tvPanModule;
    private TextView tvPanJiXingRuMu;
    private ImageView ivShowYiXingHuanDou;
    private ImageView ivShowShenSha;

    public DunJiaFragment() {
    }

    /**
     * Each dialog reports a 0-based position, while the config and changeSelect use 1-based
     * values. The handlers therefore add 1. For example, picking the second row gives which = 1,
     * so 2 is stored and changeSelect shows strings[1].
     */
    private View.OnClickListener onSelectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_config_pan_module:
                    new AlertDialog.Builder(getActivity()).setTitle("默认盘")
                            .setItems(DunJiaPanConfigJson.PAN_MODULE, (dialog, which) -> {
                                        int select = which + 1;
                                        changeSelect(tvPanModule, DunJiaPanConfigJson.PAN_MODULE, select);
                                        panConfigJson.setPan_type(select);
                                        saveConfig();
                                    }
                            ).create().show();
                    break;
                case R.id.tv_config_layer_type:
                    new AlertDialog.Builder(getActivity()).setTitle("默认局")
                            .setItems(DunJiaPanConfigJson.LAYER_MODULE, (dialog, which) -> {
                                        int select = which + 1;
                                        changeSelect(tvLayerType, DunJiaPanConfigJson.LAYER_MODULE, select);
                                        panConfigJson.setLayer_type(select);
                                        saveConfig();
                                    }
                            ).create().show();
                    break;
                case R.id.tv_config_ji_gong_method:
                    new AlertDialog.Builder(getActivity()).setTitle("寄宫方式")
                            .setItems(DunJiaPanConfigJson.JI_GONG_METHOD, (dialog, which) -> {
                                        int select = which + 1;
                                        changeSelect(tvMethodJiGong, DunJiaPanConfigJson.JI_GONG_METHOD, select);
                                        panConfigJson.setJi_gong_method(select);
                                        saveConfig();
                                    }
                            ).create().show();
                    break;
                case R.id.tv_config_an_gan_method:
                    new AlertDialog.Builder(getActivity()).setTitle("暗干方式")
                            .setItems(DunJiaPanConfigJson.AN_GAN_METHOD, (dialog, which) -> {
                                        int select = which + 1;
                                        changeSelect(tvMethodAnGan, DunJiaPanConfigJson.AN_GAN_METHOD, select);
                                        panConfigJson.setAn_gan_method(select);
                                        saveConfig();
                                    }
                            ).create().show();
                    break;
                case R.id.tv_config_ji_xing_ru_mu:
                    new AlertDialog.Builder(getActivity()).setTitle("击刑入墓")
                            .setItems(DunJiaPanConfigJson.JI_XING_RU_MU, (dialog, which) -> {
                                        int select = which + 1;
                                        changeSelect(tvPanJiXingRuMu, DunJiaPanConfigJson.JI_XING_RU_MU, select);
                                        panConfigJson.setPan_ji_xing_ru_mu(select);
                                        saveConfig();
                                    }
                            ).create().show();
                    break;
            }
        }
    };

    private View.OnClickListener onSwitchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Negates the tag that changeSwitch put on the view, so every view using this listener
            // must first be seeded by changeSwitch. For example, a switch tagged true becomes
            // false, gets the off image and has its config flag set to false.
            boolean state = !(Boolean) v.getTag();
            switch (v.getId()) {
                case R.id.iv_config_show_an_gan:
                    changeSwitch(ivShowAnGan, state);
                    panConfigJson.setShow_an_gan(state);
                    break;
                case R.id.iv_config_show_zao_zhi:
                    changeSwitch(ivShowZaoZhi, state);
                    panConfigJson.setZhi_zao(state);
                    break;
                case R.id.iv_config_show_yi_xing_huan_dou:
                    changeSwitch(ivShowYiXingHuanDou, state);
                    panConfigJson.setShow_yi_xing_huan_dong(state);
                    break;
                case R.id.iv_config_show_shen_sha:
                    changeSwitch(ivShowShenSha, state);
                    panConfigJson.setIs_show_shen_sha(state);
                    break;
            }
            // Saves after the switch block, so the save also runs for a view id that matches no
            // case.
            saveConfig();
        }
    };

    public static DunJiaFragment newInstance() {
        DunJiaFragment fragment = new DunJiaFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dun_jia, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the same key that saveConfig writes. An empty default is handed to the parser when
        // nothing has been stored yet.
        String version = SharePreUtil.getString(getActivity(), PanModule.DUN_JIA.getTagName(), "");
        panConfigJson = DunJiaPanConfigJson.parser(version);

        ivShowAnGan = view.findViewById(R.id.iv_config_show_an_gan);
        ivShowZaoZhi = view.findViewById(R.id.iv_config_show_zao_zhi);
        tvLayerType = view.findViewById(R.id.tv_config_layer_type);
        tvMethodJiGong = view.findViewById(R.id.tv_config_ji_gong_method);
        tvMethodAnGan = view.findViewById(R.id.tv_config_an_gan_method);
        tvPanModule = view.findViewById(R.id.tv_config_pan_module);
        tvPanJiXingRuMu = view.findViewById(R.id.tv_config_ji_xing_ru_mu);
        ivShowYiXingHuanDou = view.findViewById(R.id.iv_config_show_yi_xing_huan_dou);
        ivShowShenSha = view.findViewById(R.id.iv_config_show_shen_sha);

        // Each switch is seeded before its listener is attached, so its tag already holds a
        // Boolean by the time it can be clicked.
        changeSwitch(ivShowAnGan, panConfigJson.isShow_an_gan());
        ivShowAnGan.setOnClickListener(onSwitchClickListener);
        changeSwitch(ivShowYiXingHuanDou, panConfigJson.isShow_yi_xing_huan_dong());
        ivShowYiXingHuanDou.setOnClickListener(onSwitchClickListener);
        changeSwitch(ivShowZaoZhi, panConfigJson.isZhi_zao());
        ivShowZaoZhi.setOnClickListener(onSwitchClickListener);
        // Stored values go straight into changeSelect as 1-based indexes. A stored 0 or a value
        // above the array length would throw when the text is looked up.
        changeSelect(tvPanModule, DunJiaPanConfigJson.PAN_MODULE, panConfigJson.getPan_type());
        tvPanModule.setOnClickListener(onSelectClickListener);
        changeSelect(tvLayerType, DunJiaPanConfigJson.LAYER_MODULE, panConfigJson.getLayer_type());
        tvLayerType.setOnClickListener(onSelectClickListener);
        changeSelect(tvMethodJiGong, DunJiaPanConfigJson.JI_GONG_METHOD, panConfigJson.getJi_gong_method());
        tvMethodJiGong.setOnClickListener(onSelectClickListener);
        changeSelect(tvMethodAnGan, DunJiaPanConfigJson.AN_GAN_METHOD, panConfigJson.getAn_gan_method());
        tvMethodAnGan.setOnClickListener(onSelectClickListener);
        changeSelect(tvPanJiXingRuMu, DunJiaPanConfigJson.JI_XING_RU_MU, panConfigJson.getPan_ji_xing_ru_mu());
        tvPanJiXingRuMu.setOnClickListener(onSelectClickListener);
        changeSwitch(ivShowShenSha, panConfigJson.isIs_show_shen_sha());
        ivShowShenSha.setOnClickListener(onSwitchClickListener);
    }


    /**
     * Keeps the image and the Boolean tag in step. The tag is the only state onSwitchClickListener
     * reads to decide the next value.
     */
    private void changeSwitch(ImageView view, boolean state) {
        view.setBackgroundResource(state ? R.mipmap.btn_switch_on : R.mipmap.btn_switch_off);
        view.setTag(state);
    }

    /**
     * index runs from 1 to strings.length. For example, index 1 shows strings[0], and index 0
     * throws ArrayIndexOutOfBoundsException.
     */
    private void changeSelect(TextView view, String[] strings, int index) {
        view.setText(strings[index - 1]);
        view.setTag(index);
    }

    /**
     * Writes the whole config rather than only the changed field, logging the JSON at debug level
     * first. If serialising throws, the stack trace is printed and nothing is stored, but the
     * in-memory config keeps the change.
     */
    private void saveConfig() {
        try {
            JSONObject object = panConfigJson.toJsonObject();
            String jsonString = object.toString();
            Log.d(DunJiaFragment.class.getName(), jsonString);
            SharePreUtil.putString(getActivity(), PanModule.DUN_JIA.getTagName(), jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
