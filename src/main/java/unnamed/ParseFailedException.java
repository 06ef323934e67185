/*
 * Checked exception for a failed parse. The bytes passed in are neither stored nor used.
 */
package unnamed;

public final class ParseFailedException extends Exception {
    public ParseFailedException(byte[] bytes) {
    }
}
