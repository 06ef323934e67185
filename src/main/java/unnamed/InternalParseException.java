/*
 * Unchecked exception with no fields or extra constructors, so code that throws it need not
 * declare it.
 */
package unnamed;

public class InternalParseException extends RuntimeException {
}
