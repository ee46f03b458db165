/*
 * Gives HelpPageFragment the first tour picture and false for the last-page flag, so this page's
 * start button gets no click action.
 */
package com.alvara.mewtwo.activity.home.fragment;

import com.alvara.mewtwo.R;

/**
 * Page 1 of the first-run tour.
 */
public class Help1Fragment extends HelpPageFragment {

    public Help1Fragment() {
        super(R.mipmap.bg_help_1, false);
    }

    public static Help1Fragment newInstance() {
        return new Help1Fragment();
    }
}
