package app.browser.web;

/** Opaque hit test data. */
public interface HitTestData {
}
