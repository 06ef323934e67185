/*
 * Second half of the search toggle, run after the delay: it calls toggleSearch with the flag held
 * by the dialog listener, once the fragment has been sent back to the root.
 */
package unnamed;

public final class SearchToggleRunnable implements Runnable {
    public final SearchToggleDialogListener dialogListener;

    public SearchToggleRunnable(SearchToggleDialogListener searchToggleDialogListener) {
        this.dialogListener = searchToggleDialogListener;
    }

    @Override
    public void run() {
        dialogListener.fragment.toggleSearch(dialogListener.searchOn);
    }
}
