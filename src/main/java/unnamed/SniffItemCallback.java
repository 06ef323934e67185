package unnamed;

import com.norvanex.modulefunc.adapters.NewItemAdapter;

/** The sniff list's row callback: a row's "more" button opens the item menu of this dialog. */
public final class SniffItemCallback implements NewItemAdapter.ItemActionCallback {
    public final SniffResultDialog dialog;

    public SniffItemCallback(SniffResultDialog dialog) {
        this.dialog = dialog;
    }
}
