/*
 * ItemTouchHelper calls onMove at each step of a drag. onMove passes both adapter positions to
 * TableSortRecyAdapter.onItemMove, which moves the tag within its list, so the list order follows
 * the drag as it happens.
 */
package com.alvara.mewtwo.activity.settings.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Long-press and drag a row up or down to move it; no swiping.
 */
public class RecyItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final TableSortRecyAdapter adapter;

    public RecyItemTouchHelperCallback(TableSortRecyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The swipe flags are 0, so together with isItemViewSwipeEnabled returning false, no swipe
        // is started.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper that the move took effect, so it goes on tracking
        // the dragged row from its new position.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
