/*
 * Loads passkeys in the background for a list screen and hands the result back on the UI thread.
 * The type given to the constructor chooses the work done in run. The target is cast to
 * PasskeyListActivity only in type 1, so a target of another class needs another type value. In
 * type 1, exactly one ShowPasskeysTask is posted, carrying the list and a failure flag, whether
 * loading succeeds or throws.
 */
package unnamed;

import android.view.KeyEvent;

import browser.ui.activities.settle.PasskeyListActivity;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Type 1 loads passkeys for a PasskeyListActivity (the target); other types do nothing.
 */
public final class ActionRunnable implements Runnable {
    public final int type;
    public final KeyEvent.Callback target;

    public ActionRunnable(final KeyEvent.Callback target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        JSONArray ja;
        boolean failed = false;
        List lt;
        switch (this.type) {
            case 1:
                PasskeyListActivity activity = (PasskeyListActivity) this.target;
                try {
                    // Mode 2 takes credentials straight from WebauthnApi and leaves them unsorted;
                    // any other mode reads the stored passkeys JSON and sorts the entries with
                    // CreatedAtComparator.
                    boolean b = activity.webauthnMode == 2;
                    if (b) {
                        lt = WebauthnApi.listCredentials(null);
                    } else {
                        ja = PasskeyStore.getMatchingPasskeys(null, null);
                        ArrayList<JSONObject> items = new ArrayList<JSONObject>();
                        for (int i = 0; i < ja.length(); ++i) {
                            items.add(ja.optJSONObject(i));
                        }
                        Collections.sort(items, new CreatedAtComparator());
                        lt = items;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    lt = Collections.EMPTY_LIST;
                    failed = true;
                }
                activity.runOnUiThread(new ShowPasskeysTask(activity, failed, lt));
                break;
        }
    }
}
