package unnamed;

import android.view.PixelCopy;

import com.pelmetra.blurview.base.BaseBlurView;

public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final BaseBlurView blurView;

    public PixelCopyListener(BaseBlurView blurView) {
        this.blurView = blurView;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        BaseBlurView blurView = this.blurView;
        // The copy result is reposted through blurView.u, so BlurRunnable handles it instead of
        // this callback.
        blurView.u.post(new BlurRunnable(blurView, copyResult));
    }
}
