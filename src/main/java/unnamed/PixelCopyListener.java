package unnamed;

import android.view.PixelCopy;

import com.pelmetra.blurview.base.BaseBlurViewGroup;

public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final BaseBlurViewGroup blurView;

    public PixelCopyListener(BaseBlurViewGroup blurView) {
        this.blurView = blurView;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        BaseBlurViewGroup blurView = this.blurView;
        // The copy result is reposted through blurView.mainHandler, so BlurRunnable handles it instead of
        // this callback.
        blurView.mainHandler.post(new BlurRunnable(blurView, copyResult));
    }
}
