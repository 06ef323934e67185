/*
 * Runs one native blur of a bitmap on a worker thread and signals a shared CountDownLatch when
 * done, so a caller can wait for several parallel tasks.
 */
package unnamed;

import android.graphics.Bitmap;

import com.pelmetra.blurview.BlurNative;

import java.util.concurrent.CountDownLatch;

public final class BlurTask implements Runnable {

    public final int height;
    public final Bitmap image;
    public final CountDownLatch latch;
    public final int radius;
    public final int width;

    @Override
    public final void run() {
        try {
            // Any exception from the blur is swallowed.
            BlurNative.blur(this.image, this.radius, BlurNative.d, this.width, this.height);
        } catch (Exception exception) {
            if (Boolean.TRUE.equals(null)) {
                exception.printStackTrace();
            }
        } finally {
            // Counting down in finally releases the waiting thread even if the blur throws.
            this.latch.countDown();
        }
    }

    public BlurTask(final Bitmap image, final int radius, final int width, final int height, final CountDownLatch latch) {
        this.image = image;
        this.radius = radius;
        this.width = width;
        this.height = height;
        this.latch = latch;
    }
}
