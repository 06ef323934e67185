/*
 * Text watcher serving one of two targets chosen by its constructor. For the downloads screen,
 * each change stores the text as the search query and refreshes the list. For the dialog, each
 * change updates its save button.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.norvanex.rainhome.widget.EditIconDialog;

public final class SearchTextWatcher implements TextWatcher {

    public final EditIconDialog inputView;

    /** The downloads screen whose list the typed text filters, or null. */
    public final browser.ui.activities.Downloadedv2Activity downloads;

    public SearchTextWatcher(final EditIconDialog searchInputView) {
        this.inputView = searchInputView;
        this.downloads = null;
    }

    public SearchTextWatcher(final browser.ui.activities.Downloadedv2Activity downloads) {
        this.inputView = null;
        this.downloads = downloads;
    }

    /**
     * Only onTextChanged reacts; the before and after hooks are empty.
     */
    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Each constructor sets exactly one target, and the early return keeps the downloads path
        // from reaching the null inputView.
        if (this.downloads != null) {
            this.downloads.searchQuery = charSequence.toString();
            this.downloads.refreshDownloads();
            return;
        }
        this.inputView.updateSaveButton();
    }
}
