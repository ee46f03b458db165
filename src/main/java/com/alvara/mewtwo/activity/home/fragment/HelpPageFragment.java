/*
 * Each tour page subclass passes its picture and a last-page flag up through its constructor.
 * onCreateView inflates the shared page layout and sets the picture. Only on the last page does it
 * also make the start button visible and send its tap to the hosting activity.
 */
package com.alvara.mewtwo.activity.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.home.HelpActivity;

/**
 * One page of the first-run tour: a full-screen picture; the last page also has the button that
 * leaves the tour for the home screen.
 */
abstract class HelpPageFragment extends Fragment {

    private final int imageRes;
    private final boolean isLastPage;

    /**
     * The values come from each subclass's no-argument constructor, so a fragment the system
     * recreates gets the same picture and flag without needing a Bundle.
     */
    HelpPageFragment(int imageRes, boolean isLastPage) {
        this.imageRes = imageRes;
        this.isLastPage = isLastPage;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        ((ImageView) view.findViewById(R.id.iv_help)).setImageResource(imageRes);
        if (isLastPage) {
            View btnStart = view.findViewById(R.id.btn_help_start);
            btnStart.setVisibility(View.VISIBLE);
            // The cast requires HelpActivity as the host; any other host throws ClassCastException
            // when the button is tapped.
            btnStart.setOnClickListener(v -> ((HelpActivity) requireActivity()).pageToMainActivity());
        }
        return view;
    }
}
