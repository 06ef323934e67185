/*
 * Declares the `DeviceUtil` class, which has no members.
 */
package browser.utils;

public class DeviceUtil {
}
