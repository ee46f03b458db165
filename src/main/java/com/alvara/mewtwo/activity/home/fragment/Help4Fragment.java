package com.alvara.mewtwo.activity.home.fragment;

import com.alvara.mewtwo.R;

/**
 * Page 4, the last page of the first-run tour: its button goes on to the home screen.
 */
public class Help4Fragment extends HelpPageFragment {

    public Help4Fragment() {
        super(R.mipmap.bg_help_4, true);
    }

    public static Help4Fragment newInstance() {
        return new Help4Fragment();
    }
}
