/*
 * Holds a fragment that takes no arguments and only inflates its landscape layout; the factory
 * method is the intended way to build one, and the view is created from the layout resource alone.
 */
package com.alvara.mewtwo.activity.table.fragmentland;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.R;

public class LiuYaoDetailLandFragment extends Fragment {

    public LiuYaoDetailLandFragment() {
    }

    /**
     * Attaches an empty Bundle, so getArguments() returns non-null in onCreate even though no
     * values are stored.
     */
    public static LiuYaoDetailLandFragment newInstance() {
        LiuYaoDetailLandFragment fragment = new LiuYaoDetailLandFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    /**
     * Passes false for attachToRoot because the fragment manager adds the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_liu_yao_detail_land, container, false);
    }
}
