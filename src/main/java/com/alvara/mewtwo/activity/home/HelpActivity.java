/*
 * Shows a four-page help guide in a ViewPager, with four dot images that mark the current page.
 * The nested HelpAdapter builds the four fragments once, in its constructor, and returns them by
 * position. The page-change listener swaps dot backgrounds when a page is selected. The back key
 * is swallowed, and pageToMainActivity opens MainActivity and finishes this activity.
 */
package com.alvara.mewtwo.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvara.mewtwo.MainActivity;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.home.fragment.Help1Fragment;
import com.alvara.mewtwo.activity.home.fragment.Help2Fragment;
import com.alvara.mewtwo.activity.home.fragment.Help3Fragment;
import com.alvara.mewtwo.activity.home.fragment.Help4Fragment;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private ImageView ivPoint1;
    private ImageView ivPoint2;
    private ImageView ivPoint3;
    private ImageView ivPoint4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        viewPager = findViewById(R.id.view_paper);
        ivPoint1 = findViewById(R.id.iv_point_1);
        ivPoint2 = findViewById(R.id.iv_point_2);
        ivPoint3 = findViewById(R.id.iv_point_3);
        ivPoint4 = findViewById(R.id.iv_point_4);

        // The 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
        // visible page is resumed and its neighbours stop at STARTED.
        HelpAdapter adapter = new HelpAdapter(getSupportFragmentManager(),1);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each branch sets the _o dot for the chosen page and the plain dot for the other
                // three, and a position above 3 changes nothing. Adding a page means adding a dot
                // field and a branch here.
                if (position == 0){
                    ivPoint1.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian_o);
                    ivPoint2.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian);
                    ivPoint3.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian);
                    ivPoint4.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian);
                }
                if (position == 1){
                    ivPoint1.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian);
                    ivPoint2.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian_o);
                    ivPoint3.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian);
                    ivPoint4.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian);
                }

                if (position == 2){
                    ivPoint1.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian);
                    ivPoint2.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian);
                    ivPoint3.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian_o);
                    ivPoint4.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian);
                }

                if (position == 3){
                    ivPoint1.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian);
                    ivPoint2.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian);
                    ivPoint3.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian);
                    ivPoint4.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian_o);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A non-static inner class, so each instance holds a reference to the enclosing HelpActivity.
     */
    public class HelpAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();

        /**
         * The fragments are made once here and reused, so getItem returns the same instance for a
         * given position each time it is asked.
         */
        public HelpAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
            fragments.add(Help1Fragment.newInstance());
            fragments.add(Help2Fragment.newInstance());
            fragments.add(Help3Fragment.newInstance());
            fragments.add(Help4Fragment.newInstance());
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public List<Fragment> getFragments(){
            return fragments;
        }

        @Override
        public int getCount() {
            // Fixed at 4 rather than fragments.size(), so the two must stay equal; otherwise
            // getItem is asked for a position the list lacks, or a fragment never shows.
            return 4;
        }
    }

    public void pageToMainActivity(){
        // Calling finish after startActivity removes the help screen from the back stack, so
        // pressing back in MainActivity does not return here.
        startActivity(new Intent(HelpActivity.this,MainActivity.class));
        finish();
    }

    /**
     * Empty and without a call to super, so pressing back on this screen does nothing.
     */
    @Override
    public void onBackPressed() {
    }
}
