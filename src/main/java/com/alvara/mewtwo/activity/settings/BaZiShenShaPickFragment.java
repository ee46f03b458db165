/*
 * Lets the user choose which shen sha names appear. It reads the BA_ZHI config JSON from shared
 * preferences and seeds the selection from the stored list, or from the common list when nothing
 * is stored. It then builds two three-column grids, one for the common names and one for the
 * uncommon names. Each tap toggles a name in listUserPick, swaps its check image and writes the
 * whole config back to preferences at once.
 */
package com.alvara.mewtwo.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.BaZhiPanConfigJson;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.core.utils.BaZiShenShaNamesUtil;
import com.zendanex.blastoise.utils.DensityUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BaZiShenShaPickFragment extends Fragment {

    private RelativeLayout layoutOther;
    private RelativeLayout layoutNormal;

    BaZhiPanConfigJson panConfigJson;
    private List<String> listUserPick;
    private LayoutInflater layoutInflater;

    /**
     * Reads the Boolean tag that setupLayout puts on the check image, so only items built there
     * may use this listener. The visible name text is the key into listUserPick.
     */
    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageView selectImage = v.findViewById(R.id.iv_picker_select);
            TextView name = v.findViewById(R.id.tv_picker_name);
            String shenShaName = name.getText().toString();
            Boolean tage = (Boolean) selectImage.getTag();
            if (tage) {
                // remove(Object) drops only the first matching entry.
                listUserPick.remove(shenShaName);
                selectImage.setBackgroundResource(R.mipmap.icon_wei_xuanzhong);
                selectImage.setTag(false);
            } else {
                listUserPick.add(shenShaName);
                selectImage.setBackgroundResource(R.mipmap.icon_xuanzhong);
                selectImage.setTag(true);
            }
            // Saves on every tap rather than on exit, so the preferences always match what is on
            // screen. If building the JSON throws, the error is only printed and the in-memory
            // selection keeps the change.
            panConfigJson.setShow_shen_sha(BaZhiPanConfigJson.formatShowShenShaToString(listUserPick));
            try {
                JSONObject object = panConfigJson.toJsonObject();
                String jsonString = object.toString();
                SharePreUtil.putString(getContext(), PanModule.BA_ZHI.getTagName(), jsonString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public BaZiShenShaPickFragment() {
    }

    public static BaZiShenShaPickFragment newInstance() {
        BaZiShenShaPickFragment fragment = new BaZiShenShaPickFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View pickView = inflater.inflate(R.layout.fragment_ba_zi_shen_sha_pick, container, false);
        layoutNormal = pickView.findViewById(R.id.layout_normal);
        layoutOther = pickView.findViewById(R.id.layout_other);
        return pickView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the same preferences key that the click listener writes, so choices made here are
        // read back the next time the view is created.
        String version = SharePreUtil.getString(getActivity(), PanModule.BA_ZHI.getTagName(), "");
        panConfigJson = BaZhiPanConfigJson.parser(version);
        listUserPick = new ArrayList<>();
        // An empty stored value falls back to the common list, so the common names start out
        // checked.
        if (panConfigJson.getShow_shen_sha().isEmpty()) {
            listUserPick.addAll(BaZiShenShaNamesUtil.getInstance().getChangYong());
        } else {
            listUserPick.addAll(BaZhiPanConfigJson.formatShowShenShaToList(panConfigJson.getShow_shen_sha()));
        }

        // Must run before setupLayout, which inflates every item with this inflater.
        layoutInflater = LayoutInflater.from(getContext());
        List<String> normal = BaZiShenShaNamesUtil.getInstance().getChangYong();
        setupLayout(layoutNormal, normal);
        List<String> buNormal = BaZiShenShaNamesUtil.getInstance().getBuChangYong();
        setupLayout(layoutOther, buNormal);
    }

    /**
     * Places items by absolute x and y inside the RelativeLayout instead of using layout rules.
     * Each cell is a third of the screen width and a fixed 120 pixels tall. For example, with 7
     * names the grid gets 3 rows and item 4 lands at x = width and y = 120.
     */
    private void setupLayout(RelativeLayout layout, List<String> shenShaList) {
        int width = DensityUtil.getWith(getContext()) / 3;
        int size = shenShaList.size();
        // Rounds up so a partial last row still counts. For example, 7 % 3 = 1, so rows = 2 + 1 =
        // 3, while 6 names give exactly 2 rows.
        int rows = size % 3 == 0 ? size / 3 : (size / 3) + 1;

        int itemHeight = 120;
        for (int i = 0; i < size; i++) {
            View item = (View) layoutInflater.inflate(R.layout.layout_shen_sha_pick_item, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, itemHeight);

            item.setX(i % 3 * width);
            item.setY((i / 3) * itemHeight);
            TextView shenShaName = item.findViewById(R.id.tv_picker_name);
            shenShaName.setText(shenShaList.get(i));
            ImageView selectImage = item.findViewById(R.id.iv_picker_select);
            // The check state comes from listUserPick, which onViewCreated must fill before this
            // runs. The tag must be set here because the click listener unboxes it.
            if (listUserPick.contains(shenShaList.get(i))) {
                selectImage.setBackgroundResource(R.mipmap.icon_xuanzhong);
                selectImage.setTag(true);
            } else {
                selectImage.setBackgroundResource(R.mipmap.icon_wei_xuanzhong);
                selectImage.setTag(false);
            }
            layout.addView(item, params);
            item.setOnClickListener(onItemClickListener);
        }
        // Items are positioned with setX and setY, so the container height is set by hand to rows
        // × 120. For example, 7 names give 360.
        layout.getLayoutParams().height = rows * itemHeight;
    }
}
