/*
 * Text watcher that copies each edit of a search field into the activity's searchQuery and then
 * calls the activity's onSearchCleared.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.norvanex.modulefunc.activitys.BasePasswordListBackActivity;

public final class PasswordSearchWatcher implements TextWatcher {
    public final BasePasswordListBackActivity activity;

    public PasswordSearchWatcher(BasePasswordListBackActivity basePasswordListBackActivity) {
        this.activity = basePasswordListBackActivity;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Empty text stores an empty query; both branches set the query before calling
        // onSearchCleared, so the callback sees the new value.
        String text = charSequence.toString();
        if (TextUtils.isEmpty(text)) {
            this.activity.searchQuery = "";
            this.activity.onSearchCleared();
        } else {
            this.activity.searchQuery = text;
            this.activity.onSearchCleared();
        }
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }
}
