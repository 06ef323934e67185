/*
 * Runs one frame of a SmoothScrollTask on the UI thread, scrolling the base's current child to the
 * offset step pixels away from to, on the side of from.
 */
package com.norvanex.modulewebbase.utils;

public final class ScrollStepTask implements Runnable {

    public final SmoothScrollTask owner;
    public final int step;

    public ScrollStepTask(final SmoothScrollTask owner, final int step) {
        this.owner = owner;
        this.step = step;
    }

    @Override
    public final void run() {
        if (owner.from > owner.to) {
            owner.base.scrollTo(owner.x, owner.to + step);
        } else {
            owner.base.scrollTo(owner.x, owner.to - step);
        }
    }
}
