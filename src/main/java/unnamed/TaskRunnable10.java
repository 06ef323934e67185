/*
 * Runnable that chooses its work by taskType and casts the shared target to match. Type 0 fetches
 * cloud bookmark data for a SyncCallback, type 1 releases a CountDownLatch, and any other type
 * passes the target to ua.a.
 */
package unnamed;

import com.huawei.hms.network.embedded.ua;
import com.norvanex.moduleuser.beans.BookmarkCloudSyncBean;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class TaskRunnable10 implements Runnable {
    public final int taskType;
    public final Object target;

    public TaskRunnable10(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                // A successful fetch reports the converted records only when the response says
                // they exist, and an empty list otherwise, along with the response's updated_at.
                // Any exception reports failure with an empty list and 0.
                SyncCallback callback = (SyncCallback) target;
                try {
                    BookmarkCloudSyncBean.CloudResponse result = ApiClient.fetchCloudResponse(true);
                    ApiClient.notifyResult(callback, true,
                            result.exists ? ApiClient.convertRecords(result.records) : new ArrayList<>(),
                            result.updated_at);
                } catch (Exception e) {
                    ApiClient.notifyResult(callback, false, new ArrayList<>(), 0L);
                }
                return;
            case 1:
                //target instanceof CountDownLatch
                CountDownLatch latch = (CountDownLatch) target;
                latch.countDown();
                return;
            default:
                ua.a((ua) target);
                return;
        }
    }
}
