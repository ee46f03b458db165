/*
 * Scrolls a LoopView toward a target offset in shrinking steps. Each run moves totalScrollY by a
 * tenth of what remains, at least one unit, and sends handler message 1000. Once nothing remains,
 * it cancels the scheduled future and sends message 3000.
 */
package com.minevex.loopcore;

final class SmoothScrollTimerTask implements Runnable {
    final LoopView loopView;
    int offset;
    int realOffset;
    int realTotalOffset;

    SmoothScrollTimerTask(LoopView loopview, int offset) {
        loopView = loopview;
        this.offset = offset;
        realTotalOffset = 0x7fffffff;
        realOffset = 0;
    }

    public final void run() {
        // 0x7fffffff marks that the target offset has not been taken over yet
        if (realTotalOffset == 0x7fffffff)
            realTotalOffset = offset;
        // The int cast truncates toward zero, so small remainders step by ±1. For example, an
        // offset of 25 moves 2 and leaves 23, then moves 2 again and leaves 21, and so on. An
        // offset of -3 moves -1 three times before stopping.
        realOffset = (int) ((float) realTotalOffset * 0.1F);
        if (realOffset == 0) {
            if (realTotalOffset < 0)
                realOffset = -1;
            else
                realOffset = 1;
        }
        if (Math.abs(realTotalOffset) <= 0) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.totalScrollY = loopView.totalScrollY + realOffset;
            loopView.handler.sendEmptyMessage(1000);
            realTotalOffset = realTotalOffset - realOffset;
        }
    }
}
