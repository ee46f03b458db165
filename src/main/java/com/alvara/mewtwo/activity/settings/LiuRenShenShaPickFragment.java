/*
 * Lets the user choose which shen sha names are shown, as two grids of checkable cells built from
 * the common and uncommon lists of LiuRenShenShaNamesUtil. The stored DA_LIU_REN config is read
 * into panConfigJson, and its pick string is split into listUserPick. Each cell tap toggles one
 * name in that list, reserializes it into the config and writes the whole config back under the
 * same key the main settings page uses.
 */
package com.alvara.mewtwo.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.bean.RenPanConfigJson;
import com.alvara.mewtwo.core.utils.LiuRenShenShaNamesUtil;
import com.zendanex.blastoise.utils.DensityUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.List;

public class LiuRenShenShaPickFragment extends Fragment {
    /**
     * The config is loaded once per view creation. Only its shen sha pick is changed here, and
     * every other field is written back as it was read.
     */
    RenPanConfigJson panConfigJson;
    private RelativeLayout layoutNormal;
    private RelativeLayout layoutOther;
    private LayoutInflater layoutInflater;
    //用户选择的神煞
    private List<String> listUserPick;

    public LiuRenShenShaPickFragment() {

    }

    public static LiuRenShenShaPickFragment newInstance() {
        LiuRenShenShaPickFragment fragment = new LiuRenShenShaPickFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liu_ren_shen_sha_pick, container, false);
        layoutNormal = view.findViewById(R.id.layout_normal);
        layoutOther = view.findViewById(R.id.layout_other);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        panConfigJson = RenPanConfigJson.parser(
                SharePreUtil.getString(getActivity(),
                        PanModule.DA_LIU_REN.getTagName(),
                        ""));
        listUserPick = new ArrayList<>();
        // When the stored pick is empty, the common names are checked by default, but that default
        // exists only in memory until the first tap saves a pick.
        if (panConfigJson.getShow_shen_sha().isEmpty()) {
            //初次安装未打开过配置，配置为空，则默认展示常用
            listUserPick.addAll(LiuRenShenShaNamesUtil.getInstance().getChangYong());
        } else {
            listUserPick.addAll(RenPanConfigJson.formatShowShenShaToList(panConfigJson.getShow_shen_sha()));
        }
        // The inflater must be set before setupLayout, which inflates every cell with it.
        layoutInflater = LayoutInflater.from(getContext());
        List<String> listData = LiuRenShenShaNamesUtil.getInstance().getChangYong();
        setupLayout(layoutNormal, listData);
        listData = LiuRenShenShaNamesUtil.getInstance().getBuChangYong();
        setupLayout(layoutOther, listData);
    }

    /**
     * 更新神煞布局
     * 每行三个
     *
     * @param layoutContainer 父布局
     * @param list
     */
    private void setupLayout(RelativeLayout layoutContainer, List<String> list) {
        //添加item
        int screenWidth = DensityUtil.getWith(getContext());
        // Cells sit three to a row, each a third of the screen wide and 120 pixels high, placed by
        // absolute offsets inside the RelativeLayout.
        int itemWidth = screenWidth / 3;
        int pickSize = list.size();
        int line = 0;//排版行数
        // The row count rounds up. For example, 7 names give 7/3 = 2 with a remainder, so 3 rows,
        // and 6 names give exactly 2.
        if (pickSize % 3 == 0) {
            line = pickSize / 3;
        } else {
            line = pickSize / 3 + 1;
        }
        for (int i = 0; i < list.size(); i++) {
            View itemView = layoutInflater.inflate(R.layout.layout_shen_sha_pick_item, null);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, 120);
            // Cell i goes to column i%3 and row i/3. For example, i = 4 lands at x = itemWidth and
            // y = 120.
            itemView.setX((i % 3) * itemWidth);
            itemView.setY((i / 3) * 120);
            ((TextView) itemView.findViewById(R.id.tv_picker_name)).setText(list.get(i));
            ImageView imageView = itemView.findViewById(R.id.iv_picker_select);
            // The check state is stored as a Boolean tag that onItemClickListener reads back, the
            // same scheme the main page uses for its switches.
            if (listUserPick.contains(list.get(i))) {
                imageView.setBackgroundResource(R.mipmap.icon_xuanzhong);
                imageView.setTag(true);
            } else {
                imageView.setBackgroundResource(R.mipmap.icon_wei_xuanzhong);
                imageView.setTag(false);
            }
            layoutContainer.addView(itemView, layoutParams);
            itemView.setOnClickListener(onItemClickListener);
        }
        ViewGroup.LayoutParams params = layoutContainer.getLayoutParams();
        // The container height is set to cover all rows, which is 360 for 7 names.
        params.height = 120 * line;
    }

    private View.OnClickListener onItemClickListener = v -> {
        ImageView imageView = v.findViewById(R.id.iv_picker_select);
        TextView textView = v.findViewById(R.id.tv_picker_name);
        String text = textView.getText().toString();
        // The name shown in the cell is the key used to add to or remove from listUserPick, so
        // cell text must match the stored names exactly.
        boolean currentStatus = (boolean) imageView.getTag();
        if (currentStatus) {
            //已选
            listUserPick.remove(text);
            //切换成未选
            imageView.setBackgroundResource(R.mipmap.icon_wei_xuanzhong);
            imageView.setTag(false);
        } else {
            //未选,切换成已选
            listUserPick.add(text);
            imageView.setBackgroundResource(R.mipmap.icon_xuanzhong);
            imageView.setTag(true);
        }
        //获取所有已选的item
        panConfigJson.setShow_shen_sha(RenPanConfigJson.formatShowShenShaToString(listUserPick));
        //存本地配置
        try {
            // A failure while serializing or storing is printed and the change is not saved,
            // although the cell already shows its new state.
            String configStr = panConfigJson.toJsonObject().toString();
            SharePreUtil.putString(getContext(),
                    PanModule.DA_LIU_REN.getTagName(), configStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    };
}
