/*
 * Declares a dialog receiver that reports whether it is enabled and takes a selected message and
 * result.
 */
package app.browser.web;

public interface DialogHandler {
    boolean isEnabled();
    void onSelected(String message, String result);
}
