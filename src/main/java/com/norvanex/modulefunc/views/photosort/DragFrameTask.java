/*
 * Runnable that applies one animation frame to the outer DragImageView by passing the four frame
 * values, in order, to setFrame; the array needs at least four non-null entries because each one
 * is unboxed.
 */
package com.norvanex.modulefunc.views.photosort;

public final class DragFrameTask implements Runnable {
    public final DragImageView.FrameAnimator owner;
    public final Integer[] frame;

    public DragFrameTask(final DragImageView.FrameAnimator owner, final Integer[] frame) {
        this.owner = owner;
        this.frame = frame;
    }

    @Override
    public final void run() {
        DragImageView outer = owner.outer;
        outer.setFrame(frame[0], frame[1], frame[2], frame[3]);
    }
}
