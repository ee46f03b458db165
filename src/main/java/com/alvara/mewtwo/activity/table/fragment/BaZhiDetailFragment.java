/*
 * Shows a LifeBean, received through the fragment arguments, in two sections. onCreate reads the
 * bean back, onCreateView finds the two containers, and onViewCreated passes each container with
 * the context and bean to a view-logic constructor.
 */
package com.alvara.mewtwo.activity.table.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.view.BigYunDetailViewLogic;
import com.alvara.mewtwo.view.MasterBaZiDetailViewLogic;

public class BaZhiDetailFragment extends Fragment {
    private static final String LIFE_BEAN = "life_bean";

    private LifeBean lifeBean;

    private LinearLayout layoutBigYun;
    private LinearLayout layoutDetail;

    /**
     * Keeping the bean in the arguments bundle lets the framework restore it when it recreates the
     * fragment.
     */
    public static BaZhiDetailFragment newInstance(LifeBean lifeBean) {
        BaZhiDetailFragment fragment = new BaZhiDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(LIFE_BEAN, lifeBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only if the fragment was built without newInstance; lifeBean then
        // stays null.
        if (getArguments() != null) {
            lifeBean = getArguments().getParcelable(LIFE_BEAN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ba_zhi_detail, container, false);
        layoutBigYun = view.findViewById(R.id.layout_master_bid_yun);
        layoutDetail = view.findViewById(R.id.layout_master_detail);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreateView has already set both containers by now.
        new BigYunDetailViewLogic(view.getContext(), layoutBigYun, lifeBean);
        new MasterBaZiDetailViewLogic(view.getContext(), layoutDetail, lifeBean);
    }

    /**
     * GONE frees the section's layout space; calling this before onCreateView hits a null
     * layoutDetail.
     */
    public void showLiuDetail(boolean v) {
        layoutDetail.setVisibility(v ? View.VISIBLE : View.GONE);
    }

    /**
     * INVISIBLE also counts as hidden here.
     */
    public boolean isShowLiuDetail() {
        return layoutDetail.getVisibility() == View.VISIBLE;
    }
}
