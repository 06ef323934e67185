/*
 * Checked exception with no members beyond a fixed serialVersionUID.
 */
package unnamed;

public class SafeException extends Exception {
	private static final long serialVersionUID = 1;
}
