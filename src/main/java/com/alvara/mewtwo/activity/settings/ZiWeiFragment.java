/*
 * Shows and edits the stored chart settings for the ZI_WEI pan module as a settings screen.
 * onViewCreated reads a JSON string from shared preferences under the module's tag name and parses
 * it into panConfigJson. It then paints five text pickers and ten image switches from that object
 * and attaches one shared click listener to each group. Every pick or toggle updates the on-screen
 * widget, writes the new value into panConfigJson, and saves the whole object back under the same
 * key. Each widget also keeps its current value in its view tag, which the listeners and helpers
 * read.
 */
package com.alvara.mewtwo.activity.settings;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.bean.ZiWeiPanConfigJson;
import com.zendanex.blastoise.utils.SharePreUtil;

public class ZiWeiFragment extends Fragment {

    /**
     * Settings object shared by every handler. It is null until onViewCreated parses it, so no
     * listener may run before that point. Each edit mutates it in place, and saveConfig serializes
     * it whole.
     */
    ZiWeiPanConfigJson panConfigJson;


    /**
     * Picker labels. Each keeps its 1-based option index as an Integer tag, set by changeSelect.
     */
    private TextView tvLunarRunType;
    private TextView tvBornYearType;
    private TextView tvViewType;

    /**
     * Switch images. Each keeps its on/off state as a Boolean tag, set by changeSwitch, and
     * onSwitchClickListener reads that tag to decide the next state.
     */
    private ImageView ivShowUmbrellaLine;
    private ImageView ivShowBackgroundColor;

    private ImageView ivShowMiddleBig;
    private ImageView ivShowSmallLimit;

    private ImageView ivShowStar1;
    private ImageView ivShowStar2;

    private ImageView ivShowGod1;
    private ImageView ivShowGod2;
    private ImageView ivShowGod3;
    private ImageView ivShowRunStar;

    private TextView tvTypeDianGong;
    private TextView tvTypeATP;


    public ZiWeiFragment() {
        // Required empty public constructor
    }

    /**
     * Passes no arguments, because all state comes from shared preferences when the view is
     * created.
     */
    public static ZiWeiFragment newInstance() {
        return new ZiWeiFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_zi_wei, container, false);

        // Every widget is looked up here so that onViewCreated and the listeners can use the
        // fields. A missing id in the layout would leave a field null and fail later in
        // onViewCreated.
        tvLunarRunType = view.findViewById(R.id.tv_config_lunar_run_type);
        tvBornYearType = view.findViewById(R.id.tv_born_year_type);
        tvViewType = view.findViewById(R.id.tv_config_view_type);

        ivShowUmbrellaLine = view.findViewById(R.id.iv_config_show_umbrella_line);
        ivShowBackgroundColor = view.findViewById(R.id.iv_config_show_background_color);

        ivShowMiddleBig = view.findViewById(R.id.iv_config_show_middle_big);
        ivShowSmallLimit = view.findViewById(R.id.iv_config_show_small_limit);

        ivShowStar1 = view.findViewById(R.id.iv_config_show_star_1);
        ivShowStar2 = view.findViewById(R.id.iv_config_show_star_2);

        ivShowGod1 = view.findViewById(R.id.iv_config_show_god_1);
        ivShowGod2 = view.findViewById(R.id.iv_config_show_god_2);
        ivShowGod3 = view.findViewById(R.id.iv_config_show_god_3);
        ivShowRunStar = view.findViewById(R.id.iv_config_show_run_star);

        tvTypeDianGong = view.findViewById(R.id.tv_config_type_dian_gong);
        tvTypeATP = view.findViewById(R.id.tv_config_type_atp);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An empty string is the fallback passed to the parser when nothing has been stored under
        // this key yet.
        String bazis_json_str = SharePreUtil.getString(getActivity(), PanModule.ZI_WEI.getTagName(), "");
        panConfigJson = ZiWeiPanConfigJson.parser(bazis_json_str);

        // Each changeSelect call happens before its listener is attached, so the label and tag
        // reflect the stored index. The stored index must lie between 1 and the option array's
        // length, or changeSelect throws.
        changeSelect(tvLunarRunType, ZiWeiPanConfigJson.LUNAR_RUN_TYPE, panConfigJson.getLunar_run_type());
        tvLunarRunType.setOnClickListener(onSelectClickListener);
        changeSelect(tvBornYearType, ZiWeiPanConfigJson.BORN_YEAR_TYPE, panConfigJson.getType_born_year());
        tvBornYearType.setOnClickListener(onSelectClickListener);
        changeSelect(tvViewType, ZiWeiPanConfigJson.VIEW_TYPE, panConfigJson.getView_type());
        tvViewType.setOnClickListener(onSelectClickListener);

        changeSelect(tvTypeDianGong, ZiWeiPanConfigJson.TYPE_DIAN_GONG, panConfigJson.getType_dian_gong());
        tvTypeDianGong.setOnClickListener(onSelectClickListener);
        changeSelect(tvTypeATP, ZiWeiPanConfigJson.TYPE_ATP, panConfigJson.getType_atp());
        tvTypeATP.setOnClickListener(onSelectClickListener);

        // changeSwitch must run before the listener is attached. onSwitchClickListener casts the
        // tag to boolean, and a view whose tag was never set would make that unboxing throw.
        changeSwitch(ivShowUmbrellaLine, panConfigJson.isShow_umbrella_line());
        ivShowUmbrellaLine.setOnClickListener(onSwitchClickListener);
        changeSwitch(ivShowBackgroundColor, panConfigJson.isShow_background_color());
        ivShowBackgroundColor.setOnClickListener(onSwitchClickListener);
        changeSwitch(ivShowMiddleBig, panConfigJson.isShow_middle_big());
        ivShowMiddleBig.setOnClickListener(onSwitchClickListener);
        changeSwitch(ivShowSmallLimit, panConfigJson.isShow_small_limit());
        ivShowSmallLimit.setOnClickListener(onSwitchClickListener);
        changeSwitch(ivShowStar1, panConfigJson.isShow_star_1());
        ivShowStar1.setOnClickListener(onSwitchClickListener);
        changeSwitch(ivShowStar2, panConfigJson.isShow_star_2());
        ivShowStar2.setOnClickListener(onSwitchClickListener);

        changeSwitch(ivShowGod1, panConfigJson.isShow_god_1());
        ivShowGod1.setOnClickListener(onSwitchClickListener);
        changeSwitch(ivShowGod2, panConfigJson.isShow_god_2());
        ivShowGod2.setOnClickListener(onSwitchClickListener);
        changeSwitch(ivShowGod3, panConfigJson.isShow_god_3());
        ivShowGod3.setOnClickListener(onSwitchClickListener);
        changeSwitch(ivShowRunStar, panConfigJson.isShow_run_star());
        ivShowRunStar.setOnClickListener(onSwitchClickListener);
    }

    // 选择按钮回调
    private View.OnClickListener onSelectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // One listener serves all five pickers and picks the option array, the setter and the
            // dialog by the clicked view's id. An id that matches no case does nothing.
            final int selId = view.getId();
            switch (selId) {
                case R.id.tv_config_lunar_run_type: // 闰月
                    final AlertDialog.Builder runTypeDialog = new AlertDialog.Builder(getActivity());
                    runTypeDialog.setTitle("闰月")
                            .setItems(ZiWeiPanConfigJson.LUNAR_RUN_TYPE, (dialog, which) -> {
                                // The dialog reports a 0-based row while the config stores 1-based
                                // values. For example, tapping the first row gives which 0, so
                                // selIdx is 1 and changeSelect shows LUNAR_RUN_TYPE[0].
                                int selIdx = which + 1;
                                changeSelect(tvLunarRunType, ZiWeiPanConfigJson.LUNAR_RUN_TYPE, selIdx);
                                panConfigJson.setLunar_run_type(selIdx);
                                // Saved on every choice, so no separate confirm step is needed
                                // before leaving the screen.
                                saveConfig();
                            }).create().show();
                    break;
                case R.id.tv_born_year_type: // 生辰计算
                    final AlertDialog.Builder bornTypeDialog = new AlertDialog.Builder(getActivity());
                    bornTypeDialog.setTitle("生辰计算")
                            .setItems(ZiWeiPanConfigJson.BORN_YEAR_TYPE, (dialog, which) -> {
                                // Same 0-to-1-based shift as the other pickers. The second row
                                // gives 2, stored by setType_born_year.
                                int selIdx = which + 1;
                                changeSelect(tvBornYearType, ZiWeiPanConfigJson.BORN_YEAR_TYPE, selIdx);
                                panConfigJson.setType_born_year(selIdx);
                                saveConfig();
                            }).create().show();
                    break;
                case R.id.tv_config_view_type: // 默认盘
                    final AlertDialog.Builder viewTypeDialog = new AlertDialog.Builder(getActivity());
                    viewTypeDialog.setTitle("默认盘")
                            .setItems(ZiWeiPanConfigJson.VIEW_TYPE, (dialog, which) -> {
                                int selIdx = which + 1;
                                changeSelect(tvViewType, ZiWeiPanConfigJson.VIEW_TYPE, selIdx);
                                panConfigJson.setView_type(selIdx);
                                saveConfig();
                            }).create().show();
                    break;
                case R.id.tv_config_type_dian_gong: // 点宫报数
                    final AlertDialog.Builder bornPanTypeDialog = new AlertDialog.Builder(getActivity());
                    bornPanTypeDialog.setTitle("点宫报数")
                            .setItems(ZiWeiPanConfigJson.TYPE_DIAN_GONG, (dialog, which) -> {
                                // Same shift again. The value stored through setType_dian_gong is
                                // the row plus one.
                                int selIdx = which + 1;
                                changeSelect(tvTypeDianGong, ZiWeiPanConfigJson.TYPE_DIAN_GONG, selIdx);
                                panConfigJson.setType_dian_gong(selIdx);
                                saveConfig();
                            }).create().show();
                    break;
                case R.id.tv_config_type_atp: // ATP紫占
                    final AlertDialog.Builder bornPanTypeDialog1 = new AlertDialog.Builder(getActivity());
                    bornPanTypeDialog1.setTitle("ATP紫占")
                            .setItems(ZiWeiPanConfigJson.TYPE_ATP, (dialog, which) -> {
                                int selIdx = which + 1;
                                changeSelect(tvTypeATP, ZiWeiPanConfigJson.TYPE_ATP, selIdx);
                                panConfigJson.setType_atp(selIdx);
                                saveConfig();
                            }).create().show();
                    break;
            }
        }
    };

    private View.OnClickListener onSwitchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The new state is the negation of the Boolean tag set earlier. For example, a tag of
            // true gives false, so the switch shows btn_switch_off and the setter receives false.
            boolean newTag = !(boolean) view.getTag();
            switch (view.getId()) {
                case R.id.iv_config_show_umbrella_line:
                    changeSwitch(ivShowUmbrellaLine, newTag);
                    panConfigJson.setShow_umbrella_line(newTag);
                    break;
                case R.id.iv_config_show_background_color:
                    changeSwitch(ivShowBackgroundColor, newTag);
                    panConfigJson.setShow_background_color(newTag);
                    break;
                case R.id.iv_config_show_middle_big:
                    changeSwitch(ivShowMiddleBig, newTag);
                    panConfigJson.setShow_middle_big(newTag);
                    break;
                case R.id.iv_config_show_small_limit:
                    changeSwitch(ivShowSmallLimit, newTag);
                    panConfigJson.setShow_small_limit(newTag);
                    break;
                case R.id.iv_config_show_star_1:
                    changeSwitch(ivShowStar1, newTag);
                    panConfigJson.setShow_star_1(newTag);
                    break;
                case R.id.iv_config_show_star_2:
                    changeSwitch(ivShowStar2, newTag);
                    panConfigJson.setShow_star_2(newTag);
                    break;
                case R.id.iv_config_show_god_1:
                    changeSwitch(ivShowGod1, newTag);
                    panConfigJson.setShow_god_1(newTag);
                    break;
                case R.id.iv_config_show_god_2:
                    changeSwitch(ivShowGod2, newTag);
                    panConfigJson.setShow_god_2(newTag);
                    break;
                case R.id.iv_config_show_god_3:
                    changeSwitch(ivShowGod3, newTag);
                    panConfigJson.setShow_god_3(newTag);
                    break;
                case R.id.iv_config_show_run_star:
                    changeSwitch(ivShowRunStar, newTag);
                    panConfigJson.setShow_run_star(newTag);
                    break;
            }
            // Runs after the switch for every click, including an id no case matched. In that case
            // it rewrites unchanged settings.
            saveConfig();
        }
    };

    /**
     * Keeps the image and the tag in step. The tag, not the image, is what the next click reads,
     * so both must be set together.
     */
    private void changeSwitch(ImageView switchView, boolean newTag) {
        switchView.setBackgroundResource(newTag ? R.mipmap.btn_switch_on : R.mipmap.btn_switch_off);
        switchView.setTag(newTag);
    }

    /**
     * selId is 1-based and indexes title at selId - 1. A value of 1 shows title[0], while 0 or
     * anything above title.length throws ArrayIndexOutOfBoundsException. The tag keeps the 1-based
     * value.
     */
    private void changeSelect(TextView selectView, String[] title, int selId) {
        selectView.setText(title[selId - 1]);
        selectView.setTag(selId);
    }

    /**
     * Overwrites the same preference key that onViewCreated reads, so the next time this screen is
     * created it shows the saved values.
     */
    private void saveConfig() {
        try {
            String outStr = panConfigJson.toJsonObject().toString();
            SharePreUtil.putString(getActivity(), PanModule.ZI_WEI.getTagName(), outStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
