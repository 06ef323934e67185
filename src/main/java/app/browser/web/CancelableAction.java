/*
 * Declares an action that is either accepted through onAccept or cancelled.
 */
package app.browser.web;

public interface CancelableAction {
    void onAccept();

    void cancel();
}
