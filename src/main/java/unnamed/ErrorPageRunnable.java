/*
 * Waits about 300 ms on the calling thread, then posts an ErrorPagePostRunnable to the application
 * handler, which calls the listener there.
 */
package unnamed;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import org.mozilla.geckoview.WebRequestError;

public final class ErrorPageRunnable implements Runnable {
    public final WebNavigationDelegate delegate;
    public final WebRequestError error;

    public ErrorPageRunnable(final WebNavigationDelegate delegate, final WebRequestError error) {
        this.delegate = delegate;
        this.error = error;
    }

    @Override
    public void run() {

        try {
            // An interrupted or failed sleep is ignored, and the post still happens.
            Thread.sleep(300);
        } catch (Exception e) {

        }
        BaseApplication.getAppContext().getHandler().post(new ErrorPagePostRunnable(this));
    }
}
