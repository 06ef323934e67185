package unnamed;

import com.norvanex.moduleuser.ui.activitys.SearchPopActivity;

/**
 * UI-thread step of PopupRemovalTask: drops the deleted history row from the list and the adapter.
 */
public final class PopupDismissTask implements Runnable {
    public final SearchPopActivity activity;
    public final int position;

    public PopupDismissTask(SearchPopActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        if (position < 0 || position >= activity.resultList.size()) {
            return;
        }
        activity.resultList.remove(position);
        if (activity.suggestionAdapter != null) {
            activity.suggestionAdapter.notifyItemRemoved(position);
        }
    }
}
