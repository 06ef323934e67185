/*
 * Base for an input registered with a BackCallbackStack. remove() adds the input first if it is
 * not marked as added. If it owns the queue's pending entry at index -1, remove() settles that
 * entry, then clears the added flag. Calling remove() with no dispatcher goes to throwIllegalState
 * instead.
 */
package unnamed;


import android.view.InputQueue;
public abstract class DispatchedInput {
    public BackCallbackStack dispatcher;
    public boolean added;

    public void onEnabledChanged(boolean enabled) {
    }

    public final void remove() {
        BackCallbackStack dispatcher = this.dispatcher;
        if (dispatcher != null) {
            if (!this.added) {
                dispatcher.add(this, null);
            }

            InputQueue queue = dispatcher.inputQueue;
            InputStateHolder stateHolder = dispatcher.stateHolder;
            // Only the input that owns a pending entry at index -1 settles it; any other input
            // only has its added flag cleared.
            if (this.equals(queue.pendingOwner) && -1 == queue.pendingIndex) {
                PendingInput pendingInput = queue.pendingInput;
                if (pendingInput == null) {
                    // If creating a pending input also yields null, the back handler's
                    // onBackPressedCallback runs in place of completion.
                    pendingInput = queue.createPendingInput(-1);
                }

                // The pending slot is reset (no input, index 0, no owner) before the pending input
                // completes or the callback runs.
                queue.pendingInput = null;
                queue.pendingIndex = 0;
                queue.pendingOwner = null;
                if (pendingInput == null) {
                    Runnable callback = ((BackNavigationHandler) stateHolder.backHandler).onBackPressedCallback;
                    if (callback != null) {
                        callback.run();
                    }
                } else {
                    pendingInput.complete();
                }

                queue.state.setValue(TransferState.IdleState.INSTANCE);
            }

            this.added = false;
            return;
        }
        StarNamingCacheEntry.throwIllegalState("This input is not added to any dispatcher.");
    }
}
