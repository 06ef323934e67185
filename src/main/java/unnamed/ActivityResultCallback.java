/*
 * Single-method callback contract that hands one result of type O to its implementer.
 */
package unnamed;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
