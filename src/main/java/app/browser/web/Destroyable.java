/*
 * Declares a single no-argument destory call with no result.
 */
package app.browser.web;

public interface Destroyable {
    void destory();
}
