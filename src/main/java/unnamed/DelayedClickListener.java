/*
 * Click handler for a saved-input row. It makes the row the adapter's selected index, calls h for
 * the previously selected row and the new one, reports the position to the listener's callback,
 * and schedules the selection to be cleared 1.5 seconds later.
 */
package unnamed;

import android.view.View;

public final class DelayedClickListener implements View.OnClickListener {
    public final SavedInputsPanel.SavedInputsAdapter adapter;
    public final SavedInputsPanel.SavedInputsAdapter.SavedInputViewHolder itemHolder;

    public DelayedClickListener(final SavedInputsPanel.SavedInputsAdapter savedInputsAdapter, final SavedInputsPanel.SavedInputsAdapter.SavedInputViewHolder savedInputViewHolder) {
        this.adapter = savedInputsAdapter;
        this.itemHolder = savedInputViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final int c2 = this.itemHolder.c();
        // A holder position of -1 ends the click with no change.
        if (c2 == -1) {
            return;
        }
        SavedInputsPanel.SavedInputsAdapter savedInputsAdapter = this.adapter;
        int i = savedInputsAdapter.selectedIndex;
        savedInputsAdapter.selectedIndex = c2;
        // No previous selection is stored as -1, so only a real earlier row is refreshed.
        if (i != -1) {
            savedInputsAdapter.h(i);
        }
        savedInputsAdapter.h(savedInputsAdapter.selectedIndex);
        savedInputsAdapter.listener.callback.onItemSelected(c2);
        // Clears the highlight later unless another item has been selected meanwhile
        view.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                SavedInputsPanel.SavedInputsAdapter savedInputsAdapter2 = DelayedClickListener.this.adapter;
                // Example: tapping row 2 and then row 5 within 1.5 seconds leaves selectedIndex at
                // 5, so row 2's runnable does nothing.
                if (savedInputsAdapter2.selectedIndex == c2) {
                    savedInputsAdapter2.selectedIndex = -1;
                    savedInputsAdapter2.h(c2);
                }
            }
        }, 1500L);
    }
}
