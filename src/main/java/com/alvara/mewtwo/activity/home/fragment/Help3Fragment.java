/*
 * Gives HelpPageFragment the third tour picture and false for the last-page flag, so this page's
 * start button gets no click action.
 */
package com.alvara.mewtwo.activity.home.fragment;

import com.alvara.mewtwo.R;

/**
 * Page 3 of the first-run tour.
 */
public class Help3Fragment extends HelpPageFragment {

    public Help3Fragment() {
        super(R.mipmap.bg_help_3, false);
    }

    public static Help3Fragment newInstance() {
        return new Help3Fragment();
    }
}
