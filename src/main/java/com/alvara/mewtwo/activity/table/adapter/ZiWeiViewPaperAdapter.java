/*
 * Supplies a three-page pager from one LifeBean kept by the constructor.
 */
package com.alvara.mewtwo.activity.table.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alvara.mewtwo.activity.table.fragment.ZiWeiDetailFragment;
import com.alvara.mewtwo.bean.LifeBean;

public class ZiWeiViewPaperAdapter extends FragmentPagerAdapter {
    private LifeBean lifeBean;

    public ZiWeiViewPaperAdapter(@NonNull FragmentManager fm, int behavior, LifeBean lifeBean) {
        super(fm, behavior);
        this.lifeBean = lifeBean;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment on each call with the stored bean and 0, whatever the position.
        return ZiWeiDetailFragment.newInstance(lifeBean, 0);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
