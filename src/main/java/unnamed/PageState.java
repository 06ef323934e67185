/*
 * Extends Player2 with queries for whether the page is secure and visible.
 */
package unnamed;

public interface PageState extends Player2 {
    boolean isSecure();
    boolean isVisible();
}
