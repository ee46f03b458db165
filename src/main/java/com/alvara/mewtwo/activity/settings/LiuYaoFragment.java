/*
 * Shows and edits the display settings of the LIU_YAO panel, which are kept as one JSON string in
 * shared preferences under that module's tag name. onCreateView binds the widgets. onViewCreated
 * reads and parses the stored JSON into panConfigJson and sets every control from it. The two
 * click listeners then change panConfigJson and the matching widget together and call saveConfig,
 * which writes the whole object back. Each toggle ImageView keeps its current boolean in its tag,
 * and each selector TextView keeps its 1-based choice in its tag.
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
import com.alvara.mewtwo.bean.YaoPanConfigJson;
import com.zendanex.blastoise.utils.SharePreUtil;

public class LiuYaoFragment extends Fragment {

    private TextView tvViewType, tvViewTypeMeiHua;
    /**
     * Container that is visible only while the show-all switch is on.
     */
    private LinearLayout layoutXCHH;
    private ImageView ivShowBgColor, ivShowAll, ivShowXingZiXing,
            ivShowZiXing, ivShowChong, ivShowHe,
            ivShowHai, ivShowMiddleBottom, ivShowYinYangYao,
            ivShowShenSha, ivShowNaYin;

    /**
     * In-memory config, assigned in onViewCreated before any listener is attached. Listeners
     * change it in place, and saveConfig serializes all of it on every change.
     */
    YaoPanConfigJson panConfigJson;


    public static LiuYaoFragment newInstance() {
        return new LiuYaoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liu_yao, container, false);
        tvViewType = view.findViewById(R.id.tv_config_view_type);
        tvViewTypeMeiHua = view.findViewById(R.id.tv_config_view_type_meihua);
        ivShowYinYangYao = view.findViewById(R.id.iv_config_show_yin_yang_yao);
        ivShowShenSha = view.findViewById(R.id.iv_config_show_shen_sha);
        ivShowBgColor = view.findViewById(R.id.iv_config_show_bg_color);
        ivShowAll = view.findViewById(R.id.iv_config_show_all);
        ivShowXingZiXing = view.findViewById(R.id.iv_config_show_xing_zi_xing);
        ivShowZiXing = view.findViewById(R.id.iv_config_show_zi_xing);
        ivShowChong = view.findViewById(R.id.iv_config_show_chong);
        ivShowHe = view.findViewById(R.id.iv_config_show_he);
        ivShowHai = view.findViewById(R.id.iv_config_show_hai);
        ivShowMiddleBottom = view.findViewById(R.id.iv_config_show_middle_bottom);
        ivShowNaYin = view.findViewById(R.id.iv_config_show_nayin);
        layoutXCHH = view.findViewById(R.id.layout_xchh);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When nothing is stored yet, the empty-string default goes to the parser. The lines below
        // call the result without a null check.
        String json = SharePreUtil.getString(getActivity(), PanModule.LIU_YAO.getTagName(), "");
        panConfigJson = YaoPanConfigJson.parser(json);

        //单选部分赋值及相关点击事件
        changeSelect(tvViewType, YaoPanConfigJson.VIEW_TYPE, panConfigJson.getView_type());
        tvViewType.setOnClickListener(onSelectClickListener);
        changeSelect(tvViewTypeMeiHua, YaoPanConfigJson.VIEW_TYPE_MEIHUA, panConfigJson.getView_type_meihua());
        tvViewTypeMeiHua.setOnClickListener(onSelectClickListener);


        //开关项 赋值及相关点击事件
        changeSwitch(ivShowYinYangYao,panConfigJson.isShow_yin_yang_yao());
        ivShowYinYangYao.setOnClickListener(onSwitchClickListener);

        changeSwitch(ivShowShenSha,panConfigJson.isShow_shen_sha());
        ivShowShenSha.setOnClickListener(onSwitchClickListener);

        changeSwitch(ivShowBgColor,panConfigJson.isShow_bg_color());
        ivShowBgColor.setOnClickListener(onSwitchClickListener);

        changeSwitch(ivShowAll,panConfigJson.isShow_all());
        ivShowAll.setOnClickListener(onSwitchClickListener);

        changeSwitch(ivShowXingZiXing,panConfigJson.isShow_xing_zi_xing());
        ivShowXingZiXing.setOnClickListener(onSwitchClickListener);

        changeSwitch(ivShowZiXing,panConfigJson.isShow_zi_xing());
        ivShowZiXing.setOnClickListener(onSwitchClickListener);

        changeSwitch(ivShowChong,panConfigJson.isShow_chong());
        ivShowChong.setOnClickListener(onSwitchClickListener);

        changeSwitch(ivShowHe,panConfigJson.isShow_he());
        ivShowHe.setOnClickListener(onSwitchClickListener);

        changeSwitch(ivShowHai,panConfigJson.isShow_hai());
        ivShowHai.setOnClickListener(onSwitchClickListener);

        changeSwitch(ivShowMiddleBottom,panConfigJson.isShow_middle_bottom());
        ivShowMiddleBottom.setOnClickListener(onSwitchClickListener);

        changeSwitch(ivShowNaYin,panConfigJson.isShow_nayin());
        ivShowNaYin.setOnClickListener(onSwitchClickListener);

        // Sets the starting visibility from the stored show-all flag, using the same rule the
        // show-all switch applies later.
        if (panConfigJson.isShow_all()) {
            layoutXCHH.setVisibility(View.VISIBLE);
        } else {
            layoutXCHH.setVisibility(View.GONE);
        }
    }


    /**
     * Changes the switch image and stores the state as a Boolean tag. The switch listener unboxes
     * and negates that tag, so every toggle must pass through here before its first click.
     */
    private void changeSwitch(ImageView imageView, boolean state) {
        imageView.setBackgroundResource(state ? R.mipmap.btn_switch_on : R.mipmap.btn_switch_off);
        imageView.setTag(state);
    }

    /**
     * index is 1-based: index 1 shows args[0]. It must be between 1 and args.length, or the array
     * access throws.
     */
    private void changeSelect(TextView textView, String[] args, int index) {
        textView.setText(args[index - 1]);
        textView.setTag(index);
    }


    /**
     * Opens a list dialog for whichever selector was tapped and applies the picked item.
     */
    private View.OnClickListener onSelectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.tv_config_view_type:
                    new AlertDialog.Builder(getActivity()).setTitle("默认盘")
                            .setItems(YaoPanConfigJson.VIEW_TYPE, (dialogInterface, i) -> {
                                // The dialog position i is 0-based, and the config keeps 1-based
                                // values. Picking the second item (i = 1) stores 2, which
                                // changeSelect shows as args[1].
                                int viewTypeIndex = i + 1;
                                changeSelect(tvViewType, YaoPanConfigJson.VIEW_TYPE, viewTypeIndex);
                                panConfigJson.setView_type(viewTypeIndex);
                                // Each pick is saved at once; there is no separate confirm step.
                                saveConfig();
                            }).create().show();
                    break;

                case R.id.tv_config_view_type_meihua:
                    new AlertDialog.Builder(getActivity()).setTitle("默认梅花显示")
                            .setItems(YaoPanConfigJson.VIEW_TYPE_MEIHUA, (dialogInterface, i) -> {
                                // Same 0-based to 1-based conversion as the default-panel
                                // selector.
                                int viewTypeIndex = i + 1;
                                changeSelect(tvViewTypeMeiHua, YaoPanConfigJson.VIEW_TYPE_MEIHUA, viewTypeIndex);
                                panConfigJson.setView_type_meihua(viewTypeIndex);
                                saveConfig();
                            }).create().show();
                    break;
            }
        }
    };

    /**
     * One listener serves every toggle. It flips the state held in the clicked view's tag and
     * dispatches on the view id to update the widget and the config field.
     */
    private View.OnClickListener onSwitchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //标签保存当前状态，取反即为新状态
            boolean state = !(boolean) v.getTag();

            switch (v.getId()) {

                case R.id.iv_config_show_yin_yang_yao:
                    changeSwitch(ivShowYinYangYao, state);
                    panConfigJson.setShow_yin_yang_yao(state);
                    break;

                case R.id.iv_config_show_shen_sha:
                    changeSwitch(ivShowShenSha, state);
                    panConfigJson.setShow_shen_sha(state);
                    break;

                case R.id.iv_config_show_bg_color:
                    changeSwitch(ivShowBgColor, state);
                    panConfigJson.setShow_bg_color(state);
                    break;

                case R.id.iv_config_show_all:
                    changeSwitch(ivShowAll, state);
                    panConfigJson.setShow_all(state);
                    // The show-all switch also shows or hides layoutXCHH, the same way
                    // onViewCreated does on load.
                    if (panConfigJson.isShow_all()) {
                        layoutXCHH.setVisibility(View.VISIBLE);
                    } else {
                        layoutXCHH.setVisibility(View.GONE);
                    }
                    break;

                case R.id.iv_config_show_xing_zi_xing:
                    changeSwitch(ivShowXingZiXing, state);
                    panConfigJson.setShow_xing_zi_xing(state);
                    // The xing-zi-xing and zi-xing options exclude each other. Turning one on also
                    // turns the other off, in both the widget and the config, while turning one
                    // off leaves the other as it is. For example, with zi-xing on, tapping
                    // xing-zi-xing leaves xing-zi-xing true and zi-xing false.
                    if (state && panConfigJson.isShow_zi_xing()){
                        changeSwitch(ivShowZiXing,false);
                        panConfigJson.setShow_zi_xing(false);
                    }
                    break;
                case R.id.iv_config_show_zi_xing:
                    changeSwitch(ivShowZiXing, state);
                    panConfigJson.setShow_zi_xing(state);
                    // Mirror of the rule above: turning zi-xing on clears xing-zi-xing.
                    if (state && panConfigJson.isShow_xing_zi_xing()){
                        changeSwitch(ivShowXingZiXing,false);
                        panConfigJson.setShow_xing_zi_xing(false);
                    }
                    break;

                case R.id.iv_config_show_chong:
                    changeSwitch(ivShowChong, state);
                    panConfigJson.setShow_chong(state);
                    break;

                case R.id.iv_config_show_he:
                    changeSwitch(ivShowHe, state);
                    panConfigJson.setShow_he(state);
                    break;

                case R.id.iv_config_show_hai:
                    changeSwitch(ivShowHai, state);
                    panConfigJson.setShow_hai(state);
                    break;

                case R.id.iv_config_show_middle_bottom:
                    changeSwitch(ivShowMiddleBottom, state);
                    panConfigJson.setShow_middle_bottom(state);
                    break;

                case R.id.iv_config_show_nayin:
                    changeSwitch(ivShowNaYin, state);
                    panConfigJson.setShow_nayin(state);
                    break;


            }
            // Runs after every click, whichever id matched, and rewrites the full config.
            saveConfig();
        }
    };


    /**
     * Serializes the full config and overwrites the single preference key. Any exception from
     * serializing or writing is only printed, so the widgets can show a state that was not stored.
     */
    private void saveConfig() {
        try {
            String json = panConfigJson.toJsonObject().toString();
            SharePreUtil.putString(getActivity(), PanModule.LIU_YAO.getTagName(), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
