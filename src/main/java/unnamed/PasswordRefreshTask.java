package unnamed;

import com.norvanex.geckomainbase.PassWordActivity;

import java.util.ArrayList;

import org.mozilla.geckoview.Autocomplete;

/**
 * Runs on the pool after the password screen leaves edit mode: reloads the stored logins and
 * shows them in the screen's list on the UI thread.
 */
public final class PasswordRefreshTask implements Runnable {
    public final PassWordActivity activity;

    public PasswordRefreshTask(PassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final ArrayList<Autocomplete.LoginEntry> entries = activity.loadLoginEntries();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.adapter.getList().clear();
                activity.adapter.getList().addAll(entries);
                activity.adapter.notifyDataSetChanged();
            }
        });
    }
}
