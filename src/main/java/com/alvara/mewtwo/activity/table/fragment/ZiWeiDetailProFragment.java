/*
 * Shows a ZiWei chart panel for one LifeBean and lets the user highlight a palace in one of two
 * modes. onViewCreated reads a saved config string, sizes a grid of square cells from the screen
 * width, and adds a ZiWeiProPanView built on ZiWeiTableUtil.shared. flagMingType is the mode
 * shared by both click handlers: 0 none, 1 number input through the host activity, 2 date-derived
 * palace. Each handler calls clearZan first, and tapping its own mode again switches back to 0.
 * The activity answers through onInputNumberValue or onInputNumberCancel, both of which need the
 * fragment's view to exist.
 */
package com.alvara.mewtwo.activity.table.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.table.TableDetailActivity;
import com.alvara.mewtwo.activity.table.view.ZiWeiProPanView;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.bean.ZiWeiPanConfigJson;
import com.alvara.mewtwo.common.Const_ZW;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.LiuRenClassBean;
import com.alvara.mewtwo.core.bean.Lunar;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;
import com.alvara.mewtwo.core.utils.LiuRenClassDataUtil;
import com.alvara.mewtwo.core.utils.LiuRenTableUtil;
import com.alvara.mewtwo.core.utils.LunarUtil;
import com.alvara.mewtwo.core.utils.StepUtil;
import com.alvara.mewtwo.core.utils.ZiWeiTableUtil;
import com.zendanex.blastoise.utils.DensityUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ZiWeiDetailProFragment extends Fragment {

    /**
     * Argument key that newInstance writes the LifeBean under and onCreate reads it back from.
     */
    private static final String LIFE_BEAN = "life_bean";
    private LifeBean lifeBean;
    private FrameLayout layoutContainer;
    private ZiWeiTableUtil ziWeiTableUtil;
    private ZiWeiProPanView panView;
    /**
     * Pixel sizes filled by setupPanSize; they must be set before the container and pan view get
     * their layout params.
     */
    int panHeight, panWidth;
    int panItemWidth, panItemHeight;
    int screenWidth;
    /**
     * Active highlight mode: 0 none, 1 number input, 2 date-derived.
     */
    int flagMingType = 0;
    /**
     * Pixel gap above and left of the pan view; the container height adds it twice.
     */
    int panMarginLeft = 10;
    private LinearLayout layoutControlBtn, layoutControl;


    public static ZiWeiDetailProFragment newInstance(LifeBean lifeBean) {
        ZiWeiDetailProFragment fragment = new ZiWeiDetailProFragment();
        Bundle args = new Bundle();
        args.putParcelable(LIFE_BEAN, lifeBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lifeBean = getArguments().getParcelable(LIFE_BEAN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zi_wei_detail_pro, container, false);
        layoutContainer = view.findViewById(R.id.layout_container);
        view.findViewById(R.id.btn_zw_dg).setOnClickListener(onItemClickListener);
        // The control panel starts hidden, and tapping the button row swaps the two; nothing here
        // swaps them back.
        view.findViewById(R.id.layout_control).setVisibility(View.GONE);
        view.findViewById(R.id.layout_control_btn).setVisibility(View.VISIBLE);
        layoutControlBtn = view.findViewById(R.id.layout_control_btn);
        layoutControl = view.findViewById(R.id.layout_control);
        view.findViewById(R.id.layout_control_btn).setOnClickListener(v -> {
            view.findViewById(R.id.layout_control).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_control_btn).setVisibility(View.GONE);
        });
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String json = SharePreUtil.getString(getContext(),
                PanModule.ZI_WEI.getTagName(), "");
        // With nothing saved, the parser receives the empty default.
        ZiWeiPanConfigJson ziWeiPanConfigJson = ZiWeiPanConfigJson.parser(json);
        // Must run before the container sizing below, which reads screenWidth and panHeight.
        setupPanSize();
        // Example: screenWidth 1080 gives panWidth 1060, cells 265, panHeight 265*4+150=1210, so
        // the container is 1230 tall.
        layoutContainer.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, panHeight + panMarginLeft * 2));
        ziWeiTableUtil = ZiWeiTableUtil.shared(lifeBean, ziWeiPanConfigJson);
        panView = new ZiWeiProPanView(getContext(), ziWeiTableUtil, panItemWidth, panItemHeight);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(panWidth, panHeight);
        layoutParams.topMargin = panMarginLeft;
        layoutParams.leftMargin = panMarginLeft;
        layoutContainer.addView(panView, layoutParams);
        panView.setOnZiWeiProPanViewClickListen(onZiWeiProPanViewClickListener);
    }


    ZiWeiProPanView.OnZiWeiProPanViewClickListener onZiWeiProPanViewClickListener = new ZiWeiProPanView.OnZiWeiProPanViewClickListener() {

        @Override
        public void btnATPClick() {
            panView.clearZan();
            // A second tap in mode 2 turns it off; otherwise mode 2 starts and the number button
            // is reset to its unselected frame, since mode 1 ends.
            if (flagMingType == 2) {
                panView.setMidBtnZanSelected(false);
                flagMingType = 0;
            } else {
                panView.setMidBtnZanSelected(true);
                getView().findViewById(R.id.btn_zw_dg)
                        .setBackgroundResource(R.drawable.bg_000000_frame);
                flagMingType = 2;

                int nowYear = Calendar.getInstance().get(Calendar.YEAR);
                // Age counted inclusively: born 1990, in 2024 this gives 35.
                int liuLianNowYear = nowYear - lifeBean.getBorn_year() + 1;
                // Needs getBigLimitList to be non-empty; compares the age with the start age of
                // its first entry.
                if (liuLianNowYear >= panView.ziWeiTableUtil.getBigLimitList().get(0).getAgeStart()) {
                    Calendar calendar = Calendar.getInstance();

                    Lunar lunar = LunarUtil.solar2Lunar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                    int lunarM = lunar.getMonth();
                    int lunarD = lunar.getDay();
                    int lunarH = lunar.getHour();


                    // An odd minute count is rounded up before halving, so 7 becomes 8 and bgIndex
                    // is 4.
                    int minutes = Const_ZW.getZiWeiLunarMinutes();
                    if (minutes % 2 != 0) {
                        minutes = minutes + 1;
                    }

                    int bgIndex = minutes / 2;

                    // Ground index of the current year's cyclical column.
                    int zan = new Column(LunarUtil.cyclical(calendar.get(Calendar.YEAR))).getGround().getIndex();

                    Map<Integer, String> temples = new HashMap<>();
                    // Maps each ground index to a temple name: the temple i steps from
                    // TEMPLE_DESTINY goes to (zan - i) mod 12, e.g. zan 7, i 2 gives 5.
                    for (int i = 0; i < 12; i++) {
                        ZiWeiTemple ziWeiTemple = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                        temples.put(StepUtil.mod(zan - i, 12), ziWeiTemple.getDisplayName());
                    }
                    // The index whose temple name matches the first temple of cell 2 is the start
                    // point; zanIndex stays 0 if no name matches.
                    String zanMing = ziWeiTableUtil.getZiWeiCellList().get(2).getTemples().get(0).getDisplayName();
                    int zanIndex = 0;
                    Iterator<Map.Entry<Integer, String>> it = temples.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<Integer, String> entry = it.next();
                        if (entry.getValue().equals(zanMing)) {
                            zanIndex = entry.getKey();
                            break;
                        }
                    }
                    Ground bgGround = Ground.getByIndex(zanIndex);
                    // The start ground is shifted in turn by lunar month, day, hour and bgIndex;
                    // the result is highlighted in mode 2.
                    Ground liuLianBag = bgGround.shift(lunarM).shift(lunarD).shift(lunarH).shift(bgIndex);
                    panView.showZan(liuLianBag.getIndex(), 2);

                } else {
                    // Same rounding as above done after halving: minutes 5 gives bgIndex 3, then
                    // ming 2 after taking 12 and subtracting one.
                    int minutes = Const_ZW.getZiWeiLunarMinutes();
                    int bgIndex = minutes / 2;
                    if (minutes % 2 != 0) {
                        bgIndex = bgIndex + 1;
                    }
                    bgIndex = bgIndex % 12;
                    int ming = bgIndex - 1;
                    ming = StepUtil.mod(ming, 12);
                    panView.showZan(ming, 2);
                }
            }

        }


    };


    /**
     * Splits the screen width minus both margins into four square cells; the height is four cell
     * rows plus 150 pixels.
     */
    private void setupPanSize() {
        screenWidth = DensityUtil.getWith(getContext());
        panWidth = screenWidth - panMarginLeft * 2;
        panItemWidth = panWidth / 4;
        panItemHeight = panItemWidth;

        panHeight = panItemHeight * 4 + 150;
    }


    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Assumes the host is a TableDetailActivity.
            TableDetailActivity detailActivity = (TableDetailActivity) getActivity();
            if (v.getId() == R.id.btn_zw_dg) {
                panView.clearZan();

                // Tapping again in mode 1 ends it; otherwise mode 1 starts, the button turns grey,
                // the mid button is deselected and the activity shows its number input.
                if (flagMingType == 1) {
                    getView().findViewById(R.id.btn_zw_dg)
                            .setBackgroundResource(R.drawable.bg_000000_frame);
                    flagMingType = 0;
                } else {
                    getView().findViewById(R.id.btn_zw_dg)
                            .setBackgroundResource(R.drawable.bg_c2c2c2_frame);
                    panView.setMidBtnZanSelected(false);
                    flagMingType = 1;
                    detailActivity.showZiWeiNumberInputView();
                }
            }

        }
    };


    /**
     * Highlights the palace for the entered number, then builds LiuRen data for the given time
     * with the bean's sex and birth year, looks up the class bean by the third column and the
     * heaven ground over GROUND_2, and passes it to the pan view. Any exception, including a
     * non-numeric string, falls back to onInputNumberCancel.
     */
    public void onInputNumberValue(String number, Date time) {
        // Map the entered number onto one of the twelve palaces
        try {
            // Example: 14 gives 14 % 12 - 1 = 1, and 1 gives 0.
            int index = Integer.parseInt(number) % 12 - 1;
            index = StepUtil.mod(index, 12);
            panView.showZan(index, 1);
            LiuRenTableUtil leiRenTableUtil = new LiuRenTableUtil(getContext(), time);
            leiRenTableUtil.setSex(lifeBean.getSex());
            leiRenTableUtil.setBornYear(lifeBean.getBorn_year());
            Column column = (Column) leiRenTableUtil.getColumnFour().get(2);
            String heavenGroundStr = leiRenTableUtil.tableIndexList.get(Ground.GROUND_2.getIndex()).getHeavenGround().getDisplayName();
            LiuRenClassBean liuRenClassBean = LiuRenClassDataUtil.getInstance()
                    .findBean(column.toString(), heavenGroundStr);
            panView.setThreeChuanData(liuRenClassBean);
        } catch (Exception e) {
            onInputNumberCancel();
        }
    }

    /**
     * Resets the button and the mode only; highlights already shown on the pan view stay.
     */
    public void onInputNumberCancel() {
        getView().findViewById(R.id.btn_zw_dg).setBackgroundResource(R.drawable.bg_000000_frame);
        flagMingType = 0;
    }


}
