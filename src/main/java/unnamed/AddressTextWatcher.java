/*
 * Starts a function search after each edit of the watched text. afterTextChanged submits a new
 * FunctionSearchTask, built from the dialog and its mContext, to the GeekThreadPools pool, and the
 * other two callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelvivel.thread.GeekThreadPools;

import browser.ui.activities.FunctionPickerDialog;
import browser.ui.activities.FunctionSearchTask;

public final class AddressTextWatcher implements TextWatcher {
    public final FunctionPickerDialog activity;

    public AddressTextWatcher(final FunctionPickerDialog functionPickerDialog) {
        this.activity = functionPickerDialog;
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        final FunctionPickerDialog activity = this.activity;
        // Each edit submits its own task, and no earlier task is cancelled here, so fast typing
        // can queue several searches.
        GeekThreadPools.executeWithGeekThreadPool(new FunctionSearchTask(activity, activity.mContext));
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
