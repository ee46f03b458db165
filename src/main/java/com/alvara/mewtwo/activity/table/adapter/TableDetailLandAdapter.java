/*
 * ViewPager2 takes the page count from getItemCount and each page from createFragment. Both read
 * the list given to the constructor, whose order is the page order.
 */
package com.alvara.mewtwo.activity.table.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of the landscape chart screen: the given fragments, in their order.
 */
public class TableDetailLandAdapter extends FragmentStateAdapter {
    private List<Fragment> fragments;

    public TableDetailLandAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // position runs from 0 to size minus one; the list is read on every call, so it must not
        // shrink while the pager shows it.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
