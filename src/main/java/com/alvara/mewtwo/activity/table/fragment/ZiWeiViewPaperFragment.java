/*
 * Hosts a ViewPager for one LifeBean, with three dot images marking the selected page. newInstance
 * stores the bean in the arguments and onCreate reads it back. onCreateView finds the pager and
 * dots, then onViewCreated attaches a ZiWeiViewPaperAdapter given the bean, plus a listener that
 * swaps the dot images.
 */
package com.alvara.mewtwo.activity.table.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.table.adapter.ZiWeiViewPaperAdapter;
import com.alvara.mewtwo.bean.LifeBean;

public class ZiWeiViewPaperFragment extends Fragment {
    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String LIFE_BEAN = "life_bean";
    private LifeBean lifeBean;
    private ViewPager viewPager;
    /**
     * Changed only in onPageSelected, so the images shown before the first page change come from
     * the layout.
     */
    private ImageView ivPoint1, ivPoint2, ivPoint3;

    public static ZiWeiViewPaperFragment newInstance(LifeBean lifeBean) {
        ZiWeiViewPaperFragment fragment = new ZiWeiViewPaperFragment();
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
        View view = inflater.inflate(R.layout.fragment_zi_wei_view_paper, container, false);
        viewPager = view.findViewById(R.id.view_paper);
        ivPoint1 = view.findViewById(R.id.iv_point_1);
        ivPoint2 = view.findViewById(R.id.iv_point_2);
        ivPoint3 = view.findViewById(R.id.iv_point_3);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter uses the child fragment manager. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
        ZiWeiViewPaperAdapter ziWeiViewPaperAdapter = new ZiWeiViewPaperAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, lifeBean);
        viewPager.setAdapter(ziWeiViewPaperAdapter);
        // Only onPageSelected does work; the other two callbacks are left empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected position gets the _o image and the other two get the plain one;
                // positions above 2 leave all dots unchanged.
                if (position == 0) {
                    ivPoint1.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian_o);
                    ivPoint2.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian);
                    ivPoint3.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian);
                }
                if (position == 1) {
                    ivPoint1.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian);
                    ivPoint2.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian_o);
                    ivPoint3.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian);
                }
                if (position == 2) {
                    ivPoint1.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian);
                    ivPoint2.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian);
                    ivPoint3.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian_o);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
