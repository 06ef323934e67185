/*
 * Runnable with two jobs, chosen by its constructor. Type 0 renumbers the children of a bookmark
 * group through BookmarkDao. Type 1 hands a Task's result to the listener held in a TaskHolder.
 * The untyped first and second fields are cast back in run according to type.
 */
package unnamed;

import android.text.TextUtils;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.google.android.gms.tasks.Task;

public final class BookmarkTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public BookmarkTask(TaskHolder taskHolder, Task event2) {
        this.type = 1;
        this.first = event2;
        this.second = taskHolder;
    }

    public BookmarkTask(String groupId, String newGroupId) {
        this.type = 0;
        this.first = groupId;
        this.second = newGroupId;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                try {
                    // Children are walked in query order. The child whose id equals second gets
                    // order 0, and the others get 1, 2, 3 and so on. For example, children A, B, C
                    // with second = B end up as A→1, B→0, C→2. An exception stops the remaining
                    // updates and is only printed, so earlier children stay renumbered.
                    int index = 1;
                    for (NewBookmarkBean child : BookmarkDao.queryChildren((String) this.first)) {
                        if (TextUtils.equals((String) this.second, child.getId())) {
                            BookmarkDao.updateBookmarkFields(child.getId(), null, null, null, null, 0);
                        } else {
                            BookmarkDao.updateBookmarkFields(child.getId(), null, null, null, null, index);
                            index++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                TaskHolder taskHolder = (TaskHolder) this.second;
                // The listener is read and invoked while holding taskHolder.lock, so code that
                // sets or clears the listener under the same lock cannot interleave with this
                // call. A null listener means the result is dropped.
                synchronized (taskHolder.lock) {
                    TaskSuccessListener taskSuccessListener = taskHolder.listener;
                    if (taskSuccessListener != null) {
                        taskSuccessListener.onSuccess(((Task) this.first).getResult());
                    }
                }
                return;
        }
    }
}
