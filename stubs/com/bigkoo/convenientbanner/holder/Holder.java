/*
 * Stand-in for ConvenientBanner (com.bigkoo, not served by any registry): a banner page's holder,
 * written from this app's callers.
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One banner page: initView finds its views once, updateUI shows an item on it.
 */
public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(@NonNull View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
