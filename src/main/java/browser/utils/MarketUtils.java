/*
 * Declares an empty class in the utils package with no members.
 */
package browser.utils;

public class MarketUtils {

}
