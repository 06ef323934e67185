/*
 * Extends GeckoView's text-selection action mode with a search action, a BONG_ACTION that hands
 * the selection to ActivityLauncher.startBigBangActivity, and one ACTION_PROCESS_TEXT entry per
 * exported activity that handles plain text. getAllActions fixes the action order,
 * onPrepareActionMode turns that order into menu ids and adds or removes items as the selection
 * changes, prepareAction titles the custom items, and performAction runs the tapped one.
 * mSelection comes from the base class and may be null.
 */
package app.browser.delegate;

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

import app.browser.web.BrowserView;
import urls.UrlNormalizer;
import app.web.ActivityLauncher;
import app.web.UrlUtils;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebgecko.R;

import java.util.ArrayList;
import java.util.List;

import org.mozilla.gecko.util.ThreadUtils;
import org.mozilla.geckoview.BasicSelectionActionDelegate;
import org.mozilla.geckoview.GeckoSession;

public class ActionModeSelectionDelegate extends BasicSelectionActionDelegate {
    private final Activity activity;
    /**
     * Custom action keys, matched by string in isActionAvailable, prepareAction and performAction,
     * which returns before mSelection.execute would see them.
     */
    public static String SEARCH_ACTION = "org.mozilla.geckoview.SEARCH";

    public static String BONG_ACTION = "org.mozilla.geckoview.BONG";


    public ActionModeSelectionDelegate(Activity activity) {
        super(activity);
        this.activity = activity;
    }


    /**
     * Group id, item id and order all equal id, so every process-text entry shares one group that
     * removeGroup clears at once. A RuntimeException caused by TransactionTooLargeException skips
     * this entry and returns false; any other failure is rethrown.
     */
    private boolean addProcessTextMenuItem(
            final Menu menu, final int id, final ResolveInfo info) {
        final PackageManager pm = activity.getPackageManager();
        try {
            menu.add(id, id, id, info.loadLabel(pm))
                    .setIcon(info.loadIcon(pm))
                    .setIntent(getProcessTextIntent(info));
        } catch (final RuntimeException e) {
            if (e.getCause() instanceof TransactionTooLargeException) {
                return false;
            }

            throw e;
        }
        return true;
    }

    /**
     * Resolves a component-less intent to find every activity handling ACTION_PROCESS_TEXT for
     * text/plain with CATEGORY_DEFAULT, then keeps only exported ones.
     */
    private List<ResolveInfo> getProcessTextExportedActivities() {
        // Get list of all exported activities for ACTION_PROCESS_TEXT intent.
        final List<ResolveInfo> infoList = activity.getPackageManager()
                .queryIntentActivityOptions(null, null, getProcessTextIntent(null),
                        PackageManager.MATCH_DEFAULT_ONLY);

        final ArrayList<ResolveInfo> exportedInfoList = new ArrayList<>();
        for (final ResolveInfo info : infoList) {
            // Skip activities that are not exported.
            if (info.activityInfo.exported) {
                exportedInfoList.add(info);
            }
        }
        return exportedInfoList;
    }

    /**
     * With null info the intent only serves for resolving handlers; with info it targets that
     * activity. The text is capped at 100000 characters and marked read-only.
     */
    private Intent getProcessTextIntent(final ResolveInfo info) {
        final Intent processTextIntent = new Intent(Intent.ACTION_PROCESS_TEXT);

        if (info != null) {
            processTextIntent.setComponent(new ComponentName(
                    info.activityInfo.packageName,
                    info.activityInfo.name));
        }

        processTextIntent.addCategory(Intent.CATEGORY_DEFAULT);
        processTextIntent.setType("text/plain");
        processTextIntent.putExtra(Intent.EXTRA_PROCESS_TEXT, getSelectedText(100000));
        processTextIntent.putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, true);
        return processTextIntent;
    }

    /**
     * Returns "" without a selection and empty or null text unchanged; otherwise at most size
     * characters, e.g. 12000 characters with size 10000 yields the first 10000.
     */
    private String getSelectedText(int size) {
        if (mSelection == null) {
            return "";
        }
        if (TextUtils.isEmpty(mSelection.text)) {
            return mSelection.text;
        }
        if (mSelection.text.length()  < size) {
            return mSelection.text;
        }
        return mSelection.text.substring(0, size);
    }

    /**
     * Order defines menu ids: onPrepareActionMode gives index i the id i+1, so SEARCH_ACTION is 6,
     * BONG_ACTION 7 and ACTION_PROCESS_TEXT 8; inserting an action shifts every later id.
     */
    @Override
    protected String[] getAllActions() {
        return new String[]{
                ACTION_CUT,
                ACTION_COPY,
                ACTION_PASTE,
                ACTION_SELECT_ALL,
                ACTION_PASTE_AS_PLAIN_TEXT,
                SEARCH_ACTION,BONG_ACTION,
                Intent.ACTION_PROCESS_TEXT,
        };
    }


    @Override
    protected boolean isActionAvailable(final String action) {
        // Both custom actions need non-empty text. A null mSelection makes the read throw; the
        // exception is printed and the base class decides.
        try {
            if (TextUtils.equals(SEARCH_ACTION, action)) {
                return !TextUtils.isEmpty(mSelection.text);
            }
            if (TextUtils.equals(BONG_ACTION, action)) {
                return !TextUtils.isEmpty(mSelection.text);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return super.isActionAvailable(action);
    }

    @Override
    public void onHideAction(final GeckoSession session, final @HideReason int reason) {
        super.onHideAction(session,reason);
    }


    @Override
    public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        ThreadUtils.assertOnUiThread();

        final String[] actions = getAllActions();
        // Remember whether the menu was already populated.
        mRepopulatedMenu = menu.size() != 0;

        // The id advances for every action, shown or not, so each action keeps one id across calls
        // and findItem can tell whether its item exists.
        int id = 0;
        for (final String action : actions) {
            id++;

            if (Intent.ACTION_PROCESS_TEXT.equals(action)) {
                if (mSelection == null || mSelection.text.isEmpty()) {
                    if (menu.findItem(id) != null) {
                        menu.removeGroup(id);
                    }
                    continue;
                }

                // Entries are rebuilt on every call so their intents carry the current selection
                // and the current set of handlers.
                menu.removeGroup(id);
                final List<ResolveInfo> infoList = getProcessTextExportedActivities();
                if (infoList.isEmpty()) {
                    continue;
                }

                for (final ResolveInfo info : infoList) {
                    addProcessTextMenuItem(menu, id, info);
                }

            } else if (isActionAvailable(action)) {
                // prepareAction runs only when the item is first added.
                if (menu.findItem(id) == null) {
                    prepareAction(action, menu.add(Menu.NONE, id, id, ""));
                }

            } else if (menu.findItem(id) != null) {
                menu.removeItem(id);
            }
        }

        return true;
    }


    @Override
    public void onShowActionRequest(final GeckoSession session, final Selection selection) {
        try {
            // Exceptions from the base handling are caught and discarded here.
            super.onShowActionRequest(session, selection);
        }catch (Exception e){
        }
    }

    @Override
    protected boolean performAction(final String action, final MenuItem item) {

        // Loads the normalized selection through BrowserView.loadUrl with "new"; it reports
        // handled even when the activity is not a BrowserView.
        if (TextUtils.equals(SEARCH_ACTION, action)) {
            try {
                if (activity instanceof BrowserView) {
                    ((BrowserView) activity).loadUrl(UrlNormalizer.normalize(getSelection().text), "new");
                }
            } catch (final ActivityNotFoundException e) {
                return false;
            }
            return true;
        }
        if (TextUtils.equals(BONG_ACTION, action)) {
            try {
                // Passes at most 10000 characters; a failure is printed and the action still
                // reports handled.
                ActivityLauncher.startBigBangActivity(activity, getSelectedText(10000));
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (final ActivityNotFoundException e2) {
                    return false;
                }
            }
            return true;
        }
        if (Intent.ACTION_PROCESS_TEXT.equals(action)) {
            try {
                activity.startActivity(item.getIntent());
                return true;
            } catch (final ActivityNotFoundException e) {
                return false;
            }
        }

        if (mSelection == null) {
            return false;
        }

        mSelection.execute(action);

        // After a copy with the floating toolbar, the selection is cleared on the application
        // handler 333 ms later; otherwise the action mode is finished at once.
        if (ACTION_COPY.equals(action)) {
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

    @Override
    protected void prepareAction(String action, MenuItem item) {
        if (TextUtils.equals(SEARCH_ACTION, action)) {
            // Text accepted by UrlUtils.isSupportedUrl gets the R.string.zhuandao title, other
            // text R.string.search.
            if (UrlUtils.isSupportedUrl(getSelection().text)) {
                item.setTitle(R.string.zhuandao);
            } else {
                item.setTitle(R.string.search);
            }
        } else if (TextUtils.equals(BONG_ACTION, action)) {
            item.setTitle(R.string.bigbang_);
        } else {
            super.prepareAction(action, item);
        }
    }
}
