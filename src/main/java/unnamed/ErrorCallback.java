/*
 * Single-method callback that receives the exception of a failed operation.
 */
package unnamed;

public interface ErrorCallback {
    void onError(Exception exc);
}
