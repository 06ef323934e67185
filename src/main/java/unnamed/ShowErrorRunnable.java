/*
 * Posted to the UI thread by IconUploadCallback.onMessage; shows the home page's error overlay
 * with the received message appended.
 */
package unnamed;

public final class ShowErrorRunnable implements Runnable {
    public final IconUploadCallback uploadCallback;
    public final String message;

    public ShowErrorRunnable(IconUploadCallback iconUploadCallback, String str) {
        uploadCallback = iconUploadCallback;
        message = str;
    }

    @Override
    public void run() {
        HomePageFragment.showErrorState(uploadCallback.listener.homePage, message);
    }
}
