package unnamed;

import browser.ui.activities.settle.BookmarkSettleActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

/**
 * Stores the index of the chosen menu item under BOOKMARK_HISTORY_COMPONENTv2 in MmkvPrefs, then
 * calls the settle activity's onSetupComplete; the item text is ignored.
 */
public final class BookmarkMenuClickListener2 implements OnMenuItemClickListener {
    public final BookmarkSettleActivity activity;

    public BookmarkMenuClickListener2(final BookmarkSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(String text, int index) {
        MmkvPrefs.putInt(index, "BOOKMARK_HISTORY_COMPONENTv2");
        this.activity.onSetupComplete();
    }
}
