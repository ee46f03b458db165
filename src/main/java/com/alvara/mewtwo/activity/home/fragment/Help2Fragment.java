/*
 * Gives HelpPageFragment the second tour picture and false for the last-page flag, so this page's
 * start button gets no click action.
 */
package com.alvara.mewtwo.activity.home.fragment;

import com.alvara.mewtwo.R;

/**
 * Page 2 of the first-run tour.
 */
public class Help2Fragment extends HelpPageFragment {

    public Help2Fragment() {
        super(R.mipmap.bg_help_2, false);
    }

    public static Help2Fragment newInstance() {
        return new Help2Fragment();
    }
}
