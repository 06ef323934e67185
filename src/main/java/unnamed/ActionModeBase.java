/*
 * Declares the contract for an action mode: subclasses supply its custom view, menu, inflater,
 * title and subtitle and implement finish and invalidate, while ActionModeCallback receives
 * creation, preparation, item clicks and destruction for a mode. The tag and titleOptional fields
 * are plain public state for subclasses and callers to read or set.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionModeBase {
    /**
     * Free slot for caller data; nothing in this class reads it.
     */
    public Object tag;
    public boolean titleOptional;

    public abstract View getCustomView();

    public abstract Menu getMenu();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract void finish();

    public abstract void invalidate();

    public abstract boolean isTitleOptional();

    public abstract void setCustomView(View item);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setTitle(CharSequence title);

    public abstract void setSubtitleResource(int resId);

    public abstract void setTitleOptional(boolean titleOptional);

    public abstract void setTitleResource(int resId);

    public interface ActionModeCallback {
        boolean onActionItemClicked(ActionModeBase mode, MenuItem item);

        boolean onCreateActionMode(ActionModeBase mode, Menu menu);

        void onDestroyActionMode(ActionModeBase mode);

        boolean onPrepareActionMode(ActionModeBase mode, Menu menu);
    }
}
