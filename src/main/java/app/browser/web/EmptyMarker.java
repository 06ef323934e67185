/*
 * Declares a memberless marker type that any class can implement without adding code.
 */
package app.browser.web;

public interface EmptyMarker {
}
