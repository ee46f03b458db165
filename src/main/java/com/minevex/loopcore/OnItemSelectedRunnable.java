/*
 * Passes the LoopView's item, as selected when run() executes rather than at construction, to its
 * onItemSelectedListener.
 */
package com.minevex.loopcore;

final class OnItemSelectedRunnable implements Runnable {
    final LoopView loopView;

    OnItemSelectedRunnable(LoopView loopview) {
        loopView = loopview;
    }

    public final void run() {
        loopView.onItemSelectedListener.onItemSelected(loopView.getSelectedItem());
    }
}
