/*
 * Callback whose two onResult overloads default to no-ops, so implementers override only the ones
 * they need.
 */
package unnamed;

public interface ResultCallback5 extends Marker {
    default void onResult(CallbackResponse response) {
    }

    default void onResult(CoroutineJob job, InstallResult result) {
    }
}
