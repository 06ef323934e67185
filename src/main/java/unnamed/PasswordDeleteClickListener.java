/*
 * Handles the confirm button of a delete dialog for one saved login. It removes the entry from the
 * adapter's list right away, looks up a cached string for that entry, and passes both to a
 * PasswordDeleteTask on a background pool. The list is refreshed before the background removal
 * finishes.
 */
package unnamed;

import app.web.HashUtils;

import android.view.View;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.geckomainbase.PassWordActivity;

import java.util.ArrayList;

import org.mozilla.geckoview.Autocomplete;

public final class PasswordDeleteClickListener implements OnDialogButtonClickListener {
    public final PassWordActivity activity;
    public final int position;

    public PasswordDeleteClickListener(final PassWordActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final boolean onClick(BaseDialog dialog, View view) {
        PassWordActivity passWordActivity = activity;
        ArrayList<Autocomplete.LoginEntry> adapterList = (ArrayList<Autocomplete.LoginEntry>) passWordActivity.adapter.getList();
        int index = position;

        // The entry is read before remove(index), because removal shifts later items and would
        // change what sits at that index.
        Autocomplete.LoginEntry loginEntry = adapterList.get(index);
        adapterList.remove(index);
        String removeUrl = null;
        try {
            // The cache key is the MD5 hex of the entry's toString. If the lookup throws,
            // removeUrl stays null and is passed to the task as null.
            removeUrl = passWordActivity.stringCache.get(HashUtils.md5Hex(loginEntry.toString()));
        } catch (Exception e) {
        }

        // The stored removals run on the thread pool, while the adapter is updated right away on
        // the calling thread.
        GeekThreadPools.executeWithGeekThreadPool(new PasswordDeleteTask(loginEntry, removeUrl));
        passWordActivity.adapter.notifyDataSetChanged();
        return false;
    }
}
