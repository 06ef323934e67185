/*
 * Confirm handler that deletes every history entry of one group. It collects child ids from the
 * owner's current group with the same name, or from the captured group when that yields none, then
 * runs the deletion on a thread pool together with a follow-up runnable. onClick returns false on
 * every path.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class HistoryGroupDeleteListener implements OnDialogButtonClickListener {
    public final HistoryPanel owner;
    public final HistoryGroupBean group;

    public HistoryGroupDeleteListener(final HistoryPanel owner, final HistoryGroupBean group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View view) {
        // A set, so an id listed twice is deleted only once.
        HashSet ids = new HashSet<>();
        ArrayList<HistoryGroupBean> groups = this.owner.groups;
        // prefer the current list's copy of the group, fall back to the captured one
        if (groups != null) {
            Iterator<HistoryGroupBean> groupIterator = groups.iterator();

            while(groupIterator.hasNext()) {
                HistoryGroupBean candidate = groupIterator.next();
                if (candidate != null && TextUtils.equals(candidate.getName(), this.group.getName()) && candidate.getList() != null) {
                    for (HistoryChildBean child : candidate.getList()) {
                        ids.add(child.getId());
                    }
                    // Only the first group with a matching name is used.
                    break;
                }
            }
        }

        // An empty set also covers a matching group whose list was empty, so the captured copy is
        // tried in that case too.
        if (ids.isEmpty()) {
            if (this.group.getList() == null) {
                return false;
            }

            for (HistoryChildBean child : this.group.getList()) {
                ids.add(child.getId());
            }
        }

        // Nothing to delete: no task is scheduled.
        if (ids.isEmpty()) {
            return false;
        }

        DispatchingRunnable onDeleted = new DispatchingRunnable(this, 1);
        // The id set and a follow-up runnable bound to this listener are handed to the pool
        // together.
        GeekThreadPools.executeWithGeekThreadPool(new TaskRunnable9(ids, onDeleted, 1));
        return false;
    }
}
