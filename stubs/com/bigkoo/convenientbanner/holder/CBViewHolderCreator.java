/*
 * Stand-in for ConvenientBanner (com.bigkoo, not served by any registry): the page factory of
 * the banner, written from this app's callers.
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * Makes the banner's pages: the layout of a page and the holder that binds it.
 */
public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
