/*
 * Declares a task started through onRun that can also be cancelled.
 */
package app.browser.web;

public interface CancelableTask {
    void onRun();

    void cancel();
}
