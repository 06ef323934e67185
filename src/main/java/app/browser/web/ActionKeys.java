package app.browser.web;

/**
 * A listener a page view is handed through setCallback (FullScreenController); the system page
 * view keeps none.
 */
public interface ActionKeys {
}
