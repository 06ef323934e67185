package unnamed;

import com.pelmetra.blurview.base.BaseBlurView;

public final class BlurRunnable implements Runnable {
    public final int kind;
    public final BaseBlurView blurView;

    public BlurRunnable(BaseBlurView baseBlurView, int i) {
        this.kind = i;
        this.blurView = baseBlurView;
    }

    @Override
    public final void run() {
        // Both kinds clear B. Only kind 0 also calls a(f, g) and redraws.
        int i = this.kind;
        BaseBlurView baseBlurView = this.blurView;
        switch (i) {
            case 0:
                baseBlurView.B = false;
                baseBlurView.a(baseBlurView.f, baseBlurView.g);
                baseBlurView.invalidate();
                return;
            default:
                baseBlurView.B = false;
                return;
        }
    }
}
