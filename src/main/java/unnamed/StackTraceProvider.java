/*
 * Declares one method returning stack trace elements for an int argument.
 */
package unnamed;

public interface StackTraceProvider {
    StackTraceElement[] getStackTrace2(int i);
}
