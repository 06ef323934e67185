/*
 * Posted work that finishes a pixel copy on a BaseBlurViewGroup, with kind selecting the success
 * or failure path.
 */
package unnamed;

import com.pelmetra.blurview.base.BaseBlurViewGroup;

public final class BlurRunnable implements Runnable {
    public final int kind;
    public final BaseBlurViewGroup blurView;

    public BlurRunnable(BaseBlurViewGroup baseBlurView, int kind) {
        this.kind = kind;
        this.blurView = baseBlurView;
    }

    @Override
    public final void run() {
        // Every result clears the copy flag. Only kind 0 (success) also blurs the copy and redraws.
        int i = this.kind;
        BaseBlurViewGroup baseBlurView = this.blurView;
        switch (i) {
            case 0:
                baseBlurView.pixelCopyInProgress = false;
                // Blurs capturedBitmap into blurredBitmap; the invalidate that follows makes the
                // group redraw with the new result.
                baseBlurView.blurBitmap(baseBlurView.capturedBitmap, baseBlurView.blurredBitmap);
                baseBlurView.blurViewGroup.invalidate();
                return;
            default:
                baseBlurView.pixelCopyInProgress = false;
                return;
        }
    }
}
