/*
 * Extends GeckoView's text-selection action menu with three additions: a SEARCH action that opens
 * the selection in a new tab, a BONG action that hands the selection to
 * ActivityLauncher2.openBigBang, and a group of other apps that accept text through
 * ACTION_PROCESS_TEXT. getAllActions fixes the action order, and onPrepareActionMode turns that
 * order into menu ids. isActionAvailable and prepareAction decide which items show and what their
 * titles are. performAction runs the chosen item, passing built-in actions such as copy to the
 * Gecko selection.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.TransactionTooLargeException;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebgecko.R;

import java.util.ArrayList;
import java.util.List;

import org.mozilla.gecko.util.ThreadUtils;
import org.mozilla.geckoview.BasicSelectionActionDelegate;
import org.mozilla.geckoview.GeckoSession;

public class SelectionActionHandler extends BasicSelectionActionDelegate {
    public SelectionActionHandler(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public final Activity activity;

    @Override
    public final String[] getAllActions() {
        // Menu ids come from this order, starting at 1: CUT is 1, BONG is 7 and PROCESS_TEXT is 8,
        // so reordering changes every item's id.
        return new String[]{"org.mozilla.geckoview.CUT", "org.mozilla.geckoview.COPY", "org.mozilla.geckoview.PASTE",
                "org.mozilla.geckoview.SELECT_ALL", "org.mozilla.geckoview.PASTE_AS_PLAIN_TEXT",
                "org.mozilla.geckoview.SEARCH", "org.mozilla.geckoview.BONG", Intent.ACTION_PROCESS_TEXT};
    }

    /**
     * Returns "" when nothing is selected. Text of at least length characters is cut to its first
     * length characters, so "hello" with length 3 gives "hel"; shorter text is returned whole.
     */
    public final String getSelectedText(final int length) {

        if (mSelection == null) {
            return "";
        } else if (!TextUtils.isEmpty(mSelection.text) && mSelection.text.length() >= length) {
            return mSelection.text.substring(0, length);
        }

        return mSelection.text;
    }

    @Override
    public boolean isActionAvailable(String action) {
        // With no selection, reading mSelection.text throws; the exception is caught and the base
        // class decides.
        try {
            if (TextUtils.equals("org.mozilla.geckoview.SEARCH", action)) {
                return !TextUtils.isEmpty(mSelection.text);
            }
            if (TextUtils.equals("org.mozilla.geckoview.BONG", action)) {
                return !TextUtils.isEmpty(mSelection.text);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.isActionAvailable(action);
    }

    @Override
    public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        ThreadUtils.assertOnUiThread();
        final String[] actions = getAllActions();
        int position = 0;
        // Records whether the menu already had items before this pass.
        mRepopulatedMenu = menu.size() != 0;

        for (final String action : actions) {
            // Menu ids start at 1: the counter is advanced before it is used.
            final int id = ++position;
            if (Intent.ACTION_PROCESS_TEXT.equals(action)) {
                // With no selection or empty text, the whole group of text-processing apps is
                // removed.
                if (mSelection == null || mSelection.text.isEmpty()) {
                    if (menu.findItem(id) != null) {
                        menu.removeGroup(id);
                    }
                    continue;
                }

                // Clearing the group first keeps repeated prepares from adding the same apps
                // twice.
                menu.removeGroup(id);
                final PackageManager pm = activity.getPackageManager();
                final List<ResolveInfo> proccessActs = pm.queryIntentActivityOptions(null, null,
                        getProcessTextIntent(null), PackageManager.MATCH_DEFAULT_ONLY);

                final ArrayList<ResolveInfo> exportedProcessActivities = new ArrayList<>();
                for (final ResolveInfo info : proccessActs) {
                    // Only exported activities are kept, since other apps' unexported activities
                    // cannot be started from here.
                    if (info.activityInfo.exported) {
                        exportedProcessActivities.add(info);
                    }
                }
                if (exportedProcessActivities.isEmpty()) {
                    continue;
                }

                for (final ResolveInfo info : exportedProcessActivities) {
                    final PackageManager packageManager = activity.getPackageManager();
                    try {
                        // Every app item uses 8 as its group, id and order, so removeGroup clears
                        // them all together.
                        menu.add(id, id, id, info.loadLabel(packageManager))
                                .setIcon(info.loadIcon(packageManager))
                                .setIntent(getProcessTextIntent(info));
                    } catch (final RuntimeException e) {
                        // A per-app item that fails with TransactionTooLargeException is skipped;
                        // this can happen with up to 100000 characters of text in its intent.
                        // Other runtime failures propagate.
                        if (!(e.getCause() instanceof TransactionTooLargeException)) {
                            throw e;
                        }
                    }
                }
                continue;
            }
            // Items already in the menu are left as they are; prepareAction runs only for newly
            // added ones.
            if (isActionAvailable(action)) {
                if (menu.findItem(id) == null) {
                    prepareAction(action, menu.add(0, id, id, ""));
                }
            } else {
                if (menu.findItem(id) != null) {
                    menu.removeItem(id);
                }
            }
        }
        return true;
    }

    @Override
    public void onShowActionRequest(final GeckoSession session, final Selection selection) {
        try {
            // Any failure in the base class is swallowed, so no action menu appears for that
            // request.
            super.onShowActionRequest(session, selection);
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public boolean performAction(String action, MenuItem item) {
        if (TextUtils.equals(action, "org.mozilla.geckoview.SEARCH")) {
            try {
                // When the activity is not a BrowserBridge nothing opens, yet the action still
                // reports handled.
                if (activity instanceof BrowserBridge) {
                    String selectionText = getSelection().text;
                    String text = UrlUtil2.toUrl(selectionText);
                    ((BrowserBridge) activity).openInNewTab(text, "new");
                }

                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        if (TextUtils.equals(action, "org.mozilla.geckoview.BONG")) {
            try {

                //大爆炸
                String query = getSelectedText(10000);
                ActivityLauncher2.openBigBang(activity, query);
                return true;
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    return true;
                } catch (ActivityNotFoundException e2) {
                    return false;
                }
            }
        }

        if (Intent.ACTION_PROCESS_TEXT.equals(action)) {
            try {
                // The item's intent was built in onPrepareActionMode and already targets the
                // chosen app.
                activity.startActivity(item.getIntent());
                return true;
            } catch (final ActivityNotFoundException ex) {
                return false;
            }
        }

        if (mSelection == null) {
            return false;
        }
        // Built-in actions such as cut, copy, paste and select all go to Gecko through the
        // selection.
        mSelection.execute(action);
        if (ACTION_COPY.equals(action)) {
            // After a copy with the floating toolbar, the selection is cleared 333 ms later on the
            // application handler; otherwise the action mode finishes at once.
            if (mUseFloatingToolbar) {
                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            clearSelection();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 333);
            } else {
                mActionMode.finish();
            }
        }
        return true;
    }

    public final Intent getProcessTextIntent(final ResolveInfo info) {
        final Intent intent = new Intent(Intent.ACTION_PROCESS_TEXT);
        // A null info gives the implicit intent used to query handlers; a given info pins the
        // intent to that app's activity.
        if (info != null) {
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        // Carries up to 100000 characters of the selection and is marked read-only, so the
        // receiving app is not expected to return changed text.
        intent.addCategory(Intent.CATEGORY_DEFAULT)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_PROCESS_TEXT, getSelectedText(100000))
                .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, true);
        return intent;
    }

    @Override
    public void prepareAction(final String action, final MenuItem item) {
        if (TextUtils.equals(action, "org.mozilla.geckoview.SEARCH")) {
            String selection = getSelection().text;
            // A selection that UrlUtil.isWebUrl accepts gets the zhuandao title; anything else
            // gets the search title.
            if (UrlUtil.isWebUrl(selection)) {
                item.setTitle(R.string.zhuandao);
            } else {
                item.setTitle(R.string.search);
            }
            return;
        }

        if (TextUtils.equals(action, "org.mozilla.geckoview.BONG")) {
            item.setTitle(R.string.bigbang_);
            return;
        }
        super.prepareAction(action, item);
    }
}
