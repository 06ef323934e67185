/*
 * Checked exception type that adds nothing to Exception and has only the implicit no-argument
 * constructor.
 */
package unnamed;

public class FailureException extends Exception {

}
