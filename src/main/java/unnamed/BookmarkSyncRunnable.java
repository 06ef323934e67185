/*
 * Runs one of two jobs chosen by kind, and the three Object fields are cast to types that depend
 * on that kind. Kind 0 sends a clear request through ActivityUtil.requestCloud and reports the
 * outcome with a toast or error message and finishSync. Any other kind refills a SyncRecord
 * builder's period ids from a list builder and applies the state holder's snapshot.
 */
package unnamed;

import android.app.Activity;

import com.norvanex.moduleuser.R;

import java.util.List;

public final class BookmarkSyncRunnable implements Runnable {
    public final int kind;

    /**
     * The arguments must match kind, or run throws ClassCastException. For 0 they are an Activity,
     * a Runnable and a SyncLauncher.SyncCallback; otherwise they are a SyncSession, a list builder
     * and a MediaSource2.PeriodId.
     */
    public BookmarkSyncRunnable(Object first, int kind, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Activity activity = (Activity) this.first;
                Runnable runnable = (Runnable) this.second;
                SyncLauncher.SyncCallback syncCallback = (SyncLauncher.SyncCallback) this.third;
                try {
                    ActivityUtil.requestCloud("clear", "mobile", ActivityUtil.baseRequestParams("mobile"));
                    ActivityUtil.showToast(activity, activity.getString(R.string.bookmark_sync_cloud_cleared), 0);
                    ActivityUtil.finishSync(activity, runnable, syncCallback, true, activity.getString(R.string.bookmark_sync_cloud_cleared));
                    return;
                } catch (Exception e) {
                    ActivityUtil.showSyncError(activity, R.string.bookmark_sync_clear_cloud_failed, e);
                    // The failure path still calls finishSync, passing false and the error text,
                    // so the callback is reached whether the request succeeds or fails.
                    ActivityUtil.finishSync(activity, runnable, syncCallback, false, ActivityUtil.getErrorMessage(activity, R.string.bookmark_sync_clear_cloud_failed, e));
                    return;
                }
            default:
                SyncSession syncSession = (SyncSession) this.first;
                com.google.common.collect.o.a listBuilder = (com.google.common.collect.o.a) this.second;
                MediaSource2.PeriodId periodId = (MediaSource2.PeriodId) this.third;
                SyncRecord syncRecord = syncSession.record;
                List list = listBuilder.b();
                SyncRecord.Builder builder = syncRecord.builder;
                AbstractStateHolder abstractStateHolder = syncRecord.stateHolder;
                abstractStateHolder.getClass();
                builder.getClass();
                builder.periodIds = com.google.common.collect.o.copyOf(list);
                // With an empty list only periodIds changes: firstPeriodId and targetPeriodId keep
                // their earlier values, and periodId is not null-checked.
                if (!list.isEmpty()) {
                    builder.firstPeriodId = (MediaSource2.PeriodId) list.get(0);
                    periodId.getClass();
                    builder.targetPeriodId = periodId;
                }
                // A current period id is computed only when none has been set yet.
                if (builder.currentPeriodId == null) {
                    builder.currentPeriodId = SyncRecord.Builder.create(abstractStateHolder, builder.periodIds, builder.firstPeriodId, builder.period);
                }
                builder.apply(abstractStateHolder.snapshot());
                return;
        }
    }
}
