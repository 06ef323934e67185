/*
 * Adds the current login's origin to the SAVEPWBLOCK set in MmkvPrefs and closes the save dialog.
 * It reads the stored JSON set, adds the origin and writes the whole set back.
 * AutocompleteRequestRunnable then dismisses later save requests from that origin.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Collection;
import java.util.HashSet;

import org.mozilla.geckoview.Autocomplete;

public final class SaveBlockedOriginRunnable implements Runnable {
    public final SaveBlockedOriginDialogListener dialogListener;
    public SaveBlockedOriginRunnable(SaveBlockedOriginDialogListener dialogListener) {
        super();
        this.dialogListener = dialogListener;
    }
    @Override public final void run() {
        NeverSaveClickListener clickListener=this.dialogListener.clickListener;
        String blockOrigin = MmkvPrefs.getString("SAVEPWBLOCK", "");
        // A set keeps each origin once, so blocking the same origin again leaves the stored list
        // unchanged.
        final HashSet<String> ONLINEONLYFOCUS = new HashSet();
        Gson gson = GsonProvider.getInstance().getGson();
        if (!TextUtils.isEmpty(blockOrigin)) {
            ONLINEONLYFOCUS.addAll((Collection)gson.fromJson(blockOrigin, (new BlockedOriginsSetTypeToken()).getType()));
        }
        // same origin as the one checked before showing the save dialog
        Autocomplete.LoginEntry entry = clickListener.dialogRunnable.requestRunnable.entry;
        String origin = entry.formActionOrigin;
        if (TextUtils.isEmpty(origin) || TextUtils.equals(origin, "javascript:")) {
            origin = entry.origin;
        }
        ONLINEONLYFOCUS.add(origin);
        MmkvPrefs.putString("SAVEPWBLOCK", gson.toJson(ONLINEONLYFOCUS));
        // The save dialog is closed only after the block list has been written.
        clickListener.dialog.doDismiss();
    }
}
