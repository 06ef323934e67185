package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.norvanex.rainhome.widget.SearchInputView;

/**
 * Keeps the save button in step with the input. Only the during-change hook does work; the other
 * two are empty.
 */
public final class SearchTextWatcher implements TextWatcher {

    public final SearchInputView inputView;

    public SearchTextWatcher(final SearchInputView searchInputView) {
        this.inputView = searchInputView;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Fires on every edit, including deletions and pastes.
        this.inputView.updateSaveButton();
    }
}
