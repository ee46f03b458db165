/*
 * Bottom-anchored dialog with two linked wheels. setData fills the province wheel from the
 * top-level RegionBean names, and the city wheel from the children of the province at index
 * flagProvince. Scrolling the province wheel rebuilds the city list only when the selected index
 * differs from flagProvince. OK hands the selected province and its selected child city to the
 * registered OnRegionPickDialogListener. setData has to run with a non-empty list before OK is
 * pressed, since the OK handler indexes regionBeanList directly.
 */
package com.zendanex.blastoise.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.minevex.loopcore.LoopView;
import com.minevex.loopcore.OnItemSelectedListener;
import com.zendanex.blastoise.R;
import com.zendanex.blastoise.bean.RegionBean;

import java.util.ArrayList;
import java.util.List;

public class RegionPickDialog extends Dialog {


    private Button btnOk;
    private Button btnCancel;
    private LoopView lpProvince, lpCity;


    private List<RegionBean> regionBeanList;
    private OnRegionPickDialogListener onRegionPickDialogListener;

    private List<String> provinceRange = new ArrayList<>();
    private List<String> cityRange = new ArrayList<>();

    /**
     * Index of the province whose cities fill lpCity; it starts at 0, so setData first shows the
     * first province's cities.
     */
    private int flagProvince = 0;

    public RegionPickDialog(Context context) {
        super(context, R.style.bla_DialogTheme);
        this.setCanceledOnTouchOutside(false);
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.bla_menu_animStyle);
        // Full width, content height and bottom gravity make the window sit as a sheet along the
        // bottom edge.
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


        View view = LayoutInflater.from(context).inflate(R.layout.bla_region_dialog_pick, null, false);
        this.setContentView(view);
        btnOk = view.findViewById(R.id.bla_btn_ok);
        btnCancel = view.findViewById(R.id.bla_btn_cancel);
        lpProvince = view.findViewById(R.id.bla_lp_province);
        lpCity = view.findViewById(R.id.bla_lp_city);

        lpProvince.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                changeCityOfProvince();
            }
        });

        btnOk.setOnClickListener(v -> {

            // Both indices come straight from the wheels and index regionBeanList and that
            // province's child list, so the city wheel must hold the children of the selected
            // province.
            int provinceIndex = lpProvince.getSelectedItem();
            int cityIndex = lpCity.getSelectedItem();

            if (onRegionPickDialogListener != null) {
                onRegionPickDialogListener.onRegionResult(regionBeanList.get(provinceIndex),
                        regionBeanList.get(provinceIndex).getChild().get(cityIndex));
            }

        });

        btnCancel.setOnClickListener(v -> {
            this.dismiss();
        });
    }


    public void setData(List<RegionBean> regionBeanList) {
        this.regionBeanList = regionBeanList;
        // On null or empty input the list is still stored, but the wheels keep their previous
        // items.
        if (regionBeanList == null || regionBeanList.size() == 0) {
            return;
        }
        provinceRange.clear();
        for (RegionBean regionBean : this.regionBeanList) {
            provinceRange.add(regionBean.getName());
        }
        lpProvince.setItems(provinceRange);

        setupCityData();
    }


    private void changeCityOfProvince() {

        int  clickProvinceItem = lpProvince.getSelectedItem();
        // Skips the rebuild when the wheel reports the same province again, so the city wheel
        // keeps its position.
        if (flagProvince == clickProvinceItem) {
            return;
        }
        flagProvince = clickProvinceItem;

        setupCityData();

    }

    private void setupCityData() {

        // Resets the city wheel to its first entry before the list is swapped, so a previous city
        // index is not carried over to a province with fewer cities.
        lpCity.setCurrentPosition(0);

        List<RegionBean> cityBeans = regionBeanList.get(flagProvince).getChild();
        cityRange.clear();
        for (RegionBean regionBean : cityBeans) {
            cityRange.add(regionBean.getName());
        }

        lpCity.setItems(cityRange);

    }

    public void setOnRegionPickDialogListener(OnRegionPickDialogListener onRegionPickDialogListener) {
        this.onRegionPickDialogListener = onRegionPickDialogListener;
    }
}
