/*
 * Supplies a three-page pager whose fragments are all built eagerly in the constructor from the
 * same pillar strings. getItem looks pages up by position in that list, and getCount's fixed 3
 * matches the three fragments added, so positions 0 to 2 are valid.
 */
package com.alvara.mewtwo.activity.table.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alvara.mewtwo.activity.table.fragment.BaZhi2Fragment;
import com.alvara.mewtwo.activity.table.fragment.BaZhi3Fragment;
import com.alvara.mewtwo.activity.table.fragment.BaZhiFragment;

import java.util.ArrayList;
import java.util.List;

public class BaZhiDetailAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public BaZhiDetailAdapter(@NonNull FragmentManager fm, int behavior, String nianZhu, String yueZhu, String riZhu, String shiZhu, String taiYuan, String benMing, String shenGong) {
        super(fm, behavior);

        fragments.add(BaZhiFragment.newInstance(nianZhu, yueZhu, riZhu, shiZhu, taiYuan));

        // Only this second page also gets benMing and shenGong.
        fragments.add(BaZhi2Fragment.newInstance(nianZhu, yueZhu, riZhu, shiZhu, taiYuan, benMing, shenGong));

        fragments.add(BaZhi3Fragment.newInstance(nianZhu, yueZhu, riZhu, shiZhu, taiYuan));
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Returns the live list rather than a copy, so edits through it change what getItem returns.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
