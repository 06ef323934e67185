package unnamed;

import android.view.KeyEvent;
import android.widget.LinearLayout;

import browser.ui.activities.settle.PasskeyListActivity;

import com.pelmetra.blurview.widget.BlurTitlebarView;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.SearchActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The type selects the work. 0 calls BlurTitlebarView.i on the target, 1 loads passkeys for a
 * PasskeyListActivity, and anything else shows the copy alert in a SearchActivity. The target's
 * class must match the type, or the cast throws.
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
            case 0:
                BlurTitlebarView.i((BlurTitlebarView) this.target);
                break;
            case 1:
                PasskeyListActivity activity = (PasskeyListActivity) this.target;
                int defaultIndex = PasskeyListActivity.DEFAULT_INDEX;
                try {
                    // Mode 2 lists credentials through WebauthnApi. Every other mode reads
                    // PasskeyStore and sorts the result with CreatedAtComparator.
                    boolean b = activity.webauthnMode == 2;
                    if (b) {
                        lt = WebauthnApi.listCredentials(null);
                    } else {
                        ja = PasskeyStore.getMatchingPasskeys(null, null);
                        ArrayList<JSONObject> items = new ArrayList<JSONObject>();
                        // optJSONObject returns null for entries that are not objects, so the list
                        // handed to the comparator may contain nulls.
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
                // The list is built on the calling thread; views are touched only on the UI
                // thread.
                activity.runOnUiThread(new ShowPasskeysTask(activity, failed, lt));
                break;
            default:
                final SearchActivity searchActivity = (SearchActivity) this.target;
                final int lightBg = SearchActivity.LIGHT_BG;
                try {
                    final LinearLayout key = (LinearLayout) searchActivity.findViewById(R.id.ll_copy_alert);
                    // A layout without the alert view is left alone. 0 is View.VISIBLE.
                    if (key != null) {
                        key.setVisibility(0);
                        searchActivity.findViewById(R.id.tv_settle).setOnClickListener(new SettleClickListener(searchActivity, key));
                        searchActivity.findViewById(R.id.tv_know).setOnClickListener(new ViewClickAction(key, 2));
                    }
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
                break;
        }
    }
}
