/*
 * Declares a callback that either receives a String result or is cancelled.
 */
package app.browser.web;

public interface CancelableCallback {
    void onComplete(String result);

    void cancel();
}
