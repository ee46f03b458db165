/*
 * Settings page for the JIN_KOU_JUE module with one pick-one field, the yuejiang type.
 * onViewCreated parses the JSON saved under that module's tag, shows the stored choice and
 * attaches the click listener. A tap opens a list dialog of the labels; the pick is stored as a
 * 1-based index in the in-memory config, and saveConfig writes the whole object back under the
 * same key.
 */
package com.alvara.mewtwo.activity.settings;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.GoldPanConfigJson;
import com.alvara.mewtwo.bean.PanModule;
import com.zendanex.blastoise.utils.SharePreUtil;

public class GoldPanFragment extends Fragment {

    private TextView tvYueJiangType;

    /**
     * In-memory config parsed from storage; the dialog handler changes its yuejiang type and
     * saveConfig serializes all of it.
     */
    private GoldPanConfigJson panConfigJson;

    public static GoldPanFragment newInstance() {
        return new GoldPanFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_gold_pan, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read each time the view is created, so the page shows the last saved choice.
        String string = SharePreUtil.getString(getActivity(), PanModule.JIN_KOU_JUE.getTagName(), "");
        panConfigJson = GoldPanConfigJson.parser(string);
        tvYueJiangType = view.findViewById(R.id.tv_config_yuejiang_type);

        changeSelect(tvYueJiangType, GoldPanConfigJson.YUEJIANG_TYPE, panConfigJson.getYuejiang_type());
        tvYueJiangType.setOnClickListener(onSelectClickListener);
    }

    /**
     * index must lie from 1 to vals.length; a stored 1 shows vals[0], and 0 or a value past the
     * end makes the array access throw.
     */
    private void changeSelect(TextView view, String[] vals, int index) {
        view.setText(vals[index - 1]);
        view.setTag(index);
    }

    /**
     * Unlike the eight-column page, nothing is re-read from storage here; the in-memory object is
     * written as it stands.
     */
    private void saveConfig() {
        try {
            GoldPanConfigJson configJson = panConfigJson;
            String str = configJson.toJsonObject().toString();
            Log.d(GoldPanFragment.class.getName(), str);
            SharePreUtil.putString(getActivity(), PanModule.JIN_KOU_JUE.getTagName(), str);
        } catch (Exception e) {
            // A failure is only printed, so the text can show a choice that was not stored.
            e.printStackTrace();
        }
    }

    private View.OnClickListener onSelectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the yuejiang text is handled; clicks from any other view do nothing.
            switch (v.getId()) {
                case R.id.tv_config_yuejiang_type://月将取法
                    AlertDialog instance = new AlertDialog.Builder(getActivity())
                            .setTitle("月将取法")
                            .setItems(GoldPanConfigJson.YUEJIANG_TYPE, (dialog, which) -> {
                                // which is 0-based while the stored value is 1-based: tapping the
                                // second row stores 2 and shows label [1].
                                int realPos = which + 1;
                                changeSelect(tvYueJiangType, GoldPanConfigJson.YUEJIANG_TYPE, realPos);
                                panConfigJson.setYuejiang_type(realPos);
                                saveConfig();
                            }).create();
                    instance.show();
                    break;
            }
        }
    };

}
