// Stand-in for GeckoView (the page engine, not rebuilt): BasicSelectionActionDelegate, the text-selection menu.
package org.mozilla.geckoview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/** Shows an action mode with the actions the current selection allows, and runs the chosen one. */
public class BasicSelectionActionDelegate implements ActionMode.Callback, GeckoSession.SelectionActionDelegate {
    private static final String[] ACTIONS = {
        ACTION_CUT, ACTION_COPY, ACTION_PASTE, ACTION_SELECT_ALL
    };

    protected final Activity mActivity;
    protected final boolean mUseFloatingToolbar;
    protected GeckoSession mSession;
    protected Selection mSelection;
    protected ActionMode mActionMode;
    protected boolean mRepopulatedMenu;

    public BasicSelectionActionDelegate(final Activity activity) {
        this(activity, true);
    }

    public BasicSelectionActionDelegate(final Activity activity, final boolean useFloatingToolbar) {
        mActivity = activity;
        mUseFloatingToolbar = useFloatingToolbar;
    }

    public Selection getSelection() {
        return mSelection;
    }

    public void clearSelection() {
        if (mSelection != null) {
            mSelection = null;
        }
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    protected String[] getAllActions() {
        return ACTIONS.clone();
    }

    protected boolean isActionAvailable(final String action) {
        return mSelection != null && mSelection.isActionAvailable(action);
    }

    protected void prepareAction(final String action, final MenuItem item) {
        item.setTitle(action.substring(action.lastIndexOf('.') + 1));
    }

    protected boolean performAction(final String action, final MenuItem item) {
        if (mSelection == null) {
            return false;
        }
        if (ACTION_COPY.equals(action) || ACTION_CUT.equals(action)) {
            final ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText(null, mSelection.text));
            }
        }
        mSelection.execute(action);
        return true;
    }

    @Override
    public void onShowActionRequest(final GeckoSession session, final Selection selection) {
        mSession = session;
        mSelection = selection;
        if (mActionMode != null) {
            mActionMode.invalidate();
            return;
        }
        if (mActivity != null) {
            mActionMode = mActivity.startActionMode(this);
        }
    }

    @Override
    public void onHideAction(final GeckoSession session, final int reason) {
        if (mActionMode != null) {
            mActionMode.finish();
        }
        mSelection = null;
    }

    @Override
    public boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        final String[] actions = getAllActions();
        menu.clear();
        for (int i = 0; i < actions.length; i++) {
            if (isActionAvailable(actions[i])) {
                prepareAction(actions[i], menu.add(Menu.NONE, i + Menu.FIRST, i + Menu.FIRST, ""));
            }
        }
        return true;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
        final String[] actions = getAllActions();
        final int index = item.getItemId() - Menu.FIRST;
        if (index >= 0 && index < actions.length) {
            return performAction(actions[index], item);
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(final ActionMode mode) {
        mActionMode = null;
    }
}
