/*
 * Callback interface with one method that receives the new enabled state as a boolean.
 */
package unnamed;

public interface OnEnabledChangedListener {
    void onEnabledChanged(boolean z);
}
