/*
 * Runnable that runs one password cloud sync pass (taskKind 0) for a Notifier.SyncCallback, using
 * the Activity for prompts when there is one. The sync pass loads the saved state and sends a
 * bootstrap request. It then adopts the remote items, backs off, raises a safety prompt, only
 * saves state, or sends a merge. It shares Notifier's static handler, flags, revision counter and
 * retryDelay, and its finally block always clears runningFlag.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.norvanex.modulefunc.beans.PasswordCloudSyncBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class PasswordSyncTask
implements Runnable {
    /**
     * Selects the branch in run: 0 is the sync pass.
     */
    public final int taskKind;
    /**
     * Cast in run to Notifier.SyncCallback; argument is then the Activity, which may be null.
     */
    public final Object target;
    public final Object argument;

    public PasswordSyncTask(Object object, Object object2, int n) {
        this.taskKind = n;
        this.target = object;
        this.argument = object2;
    }

    @Override
    public final void run() {
        switch (this.taskKind) {
            case 0: {
                Notifier.SyncCallback syncCallback = (Notifier.SyncCallback)this.target;
                Activity activity = (Activity)this.argument;
                SyncRetryTask syncRetryTask = Notifier.retryTask;
                Handler handler = Notifier.mainHandler;
                AtomicBoolean pendingFlag = Notifier.dirtyFlag;
                AtomicBoolean runningFlag = Notifier.syncInProgress;
                try {
                    AtomicLong revisionCounter = Notifier.localRevision;
                    // Counter snapshot taken before the network call; a changed counter
                    // afterwards lets the pass end with a false result before changing any
                    // state.
                    long startToken = revisionCounter.get();
                    PasswordCloudSyncBean.SyncState syncState = Notifier.loadState();
                    // The saved storage tag must equal the active backend, which is "gecko-mmkv"
                    // when com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getCeckoRuntime() is set and "rains" otherwise; on a mismatch
                    // force_items asks for the full item list.
                    boolean sameStorage = TextUtils.equals((CharSequence)syncState.storage, (CharSequence)(com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getCeckoRuntime() == null ? "rains" : "gecko-mmkv"));
                    long knownRevision = syncState.revision;
                    String acknowledgedSafetyId = syncState.acknowledgedSafetyId;
                    PasswordCloudSyncBean.BootstrapRequest bootstrapRequest = new PasswordCloudSyncBean.BootstrapRequest();
                    bootstrapRequest.known_revision = knownRevision;
                    bootstrapRequest.acknowledged_safety_event_id = acknowledgedSafetyId;
                    bootstrapRequest.force_items = !sameStorage;
                    PasswordCloudSyncBean.CloudResponse cloudResponse = Notifier.requestWithFailover("bootstrap", null, bootstrapRequest);
                    if (revisionCounter.get() != startToken) {
                        Notifier.notifyResult(syncCallback, false);
                        return;
                    }
                    ArrayList<PasswordCloudSyncBean.Item> itemList;
                    if (!sameStorage) {
                        // Storage backend changed: drop the local bookkeeping and rebuild from the items.
                        syncState.known.clear();
                        syncState.tombstones.clear();
                        syncState.knownItems.clear();
                        syncState.tombstoneItems.clear();
                        syncState.pendingSafety = null;
                        syncState.dirty = false;
                        itemList = Notifier.buildLocalItems(syncState);
                        int localCount = Notifier.activeItems(itemList).size();
                        int remoteCount = Notifier.activeItems(cloudResponse.items).size();
                        // With no local items the remote set is taken as it is; an empty remote
                        // list is not stored, but the response is still applied and the state
                        // saved.
                        if (localCount == 0) {
                            if (remoteCount > 0) {
                                Notifier.applyRemoteItems(cloudResponse.items);
                            }
                            Notifier.applyResponse(syncState, cloudResponse);
                            Notifier.saveState(syncState);
                            Notifier.retryDelay = 5000L;
                            Notifier.notifyResult(syncCallback, true);
                            return;
                        }
                        // A much smaller local set is replaced by the remote one: 100 remote and
                        // 40 local items (40 < 50) takes the remote set, while 60 local items
                        // falls through. Below 50 remote items this rule never fires.
                        if (remoteCount >= 50 && localCount < remoteCount * 0.5) {
                            Notifier.applyRemoteItems(cloudResponse.items);
                            Notifier.applyResponse(syncState, cloudResponse);
                            Notifier.saveState(syncState);
                            Notifier.retryDelay = 5000L;
                            Notifier.notifyResult(syncCallback, true);
                            return;
                        }
                    } else {
                        itemList = null;
                    }
                    // Only still null when the storage matched, because the mismatch branch
                    // already built the list after clearing state.
                    if (itemList == null) {
                        itemList = Notifier.buildLocalItems(syncState);
                    }
                    int knownCount = syncState.known.size();
                    int currentCount = Notifier.activeItems(itemList).size();
                    // Most known items vanished locally without local edits: back off instead of syncing the loss.
                    if (syncState.initialized && knownCount >= 50 && currentCount < knownCount * 0.5 && !syncState.dirty) {
                        SyncBackoffTask backoffTask = Notifier.backoffTask;
                        handler.removeCallbacks((Runnable)backoffTask);
                        handler.postDelayed((Runnable)backoffTask, Notifier.retryDelay);
                        // Each backoff doubles the next delay up to 300000 ms: 5000, 10000, 20000
                        // and so on.
                        Notifier.retryDelay = Math.min(300000L, Notifier.retryDelay * 2L);
                        Notifier.notifyResult(syncCallback, false);
                        return;
                    }
                    // checkSafetyEvent compares the safety event with both item lists; when it reports
                    // true, the event is kept as pendingSafety and no items are written in this
                    // pass.
                    boolean safetyTriggered = Notifier.checkSafetyEvent(cloudResponse.safety, syncState, itemList, cloudResponse.items);
                    PasswordCloudSyncBean.SafetyEvent safetyEvent = cloudResponse.safety;
                    if (safetyTriggered) {
                        syncState.pendingSafety = safetyEvent;
                        Notifier.saveState(syncState);
                        // The prompt is posted at most once per event id and only with an
                        // Activity; this path returns without calling notifyResult and hands the
                        // callback to the delete prompt (PasswordSyncDialog).
                        if (activity != null && !TextUtils.equals((CharSequence)syncState.promptedSafetyId, (CharSequence)cloudResponse.safety.event_id)) {
                            syncState.promptedSafetyId = cloudResponse.safety.event_id;
                            Notifier.saveState(syncState);
                            runningFlag.set(false);
                            java.util.HashSet<String> liveKeys = new java.util.HashSet<>();
                            for (PasswordCloudSyncBean.Item item : Notifier.activeItems(itemList)) {
                                liveKeys.add(item.key);
                            }
                            int deleteCount = 0;
                            for (PasswordCloudSyncBean.Item item : cloudResponse.items) {
                                if (item.deleted != 0 && liveKeys.contains(item.key)) {
                                    deleteCount++;
                                }
                            }
                            final int count = deleteCount;
                            final CloudSyncRequest request = new CloudSyncRequest(syncCallback, activity, cloudResponse, syncState, itemList);
                            handler.post(() -> new PasswordSyncDialog(activity, count, request).show());
                            return;
                        }
                        Notifier.retryDelay = 5000L;
                        Notifier.notifyResult(syncCallback, false);
                        return;
                    }
                    // An event raised by this device is acknowledged at once, so later bootstraps
                    // send it as acknowledged_safety_event_id after the state is saved below.
                    if (safetyEvent != null && TextUtils.equals((CharSequence)safetyEvent.source_device, (CharSequence)syncState.deviceId)) {
                        syncState.acknowledgedSafetyId = cloudResponse.safety.event_id;
                    }
                    // Fresh counter snapshot for the write phase; the cancellation checks sit
                    // between the network call, the item store and the state save, so a cancel
                    // stops before the next write.
                    long token = revisionCounter.get();
                    boolean localChanges = Notifier.hasPendingChanges(itemList, syncState);
                    long remoteRevision = cloudResponse.revision;
                    long localRevision = syncState.revision;
                    // Three cases. Differing revisions with no local changes pulls the remote
                    // items. Equal revisions with no local changes only saves the state. Any local
                    // changes send a merge and store what the server returns.
                    if (remoteRevision != localRevision && !localChanges) {
                        if (revisionCounter.get() != token) {
                            Notifier.notifyResult(syncCallback, false);
                            return;
                        }
                        Notifier.applyRemoteItems(cloudResponse.items);
                        if (revisionCounter.get() != token) {
                            Notifier.notifyResult(syncCallback, false);
                            return;
                        }
                        Notifier.applyResponse(syncState, cloudResponse);
                        Notifier.saveState(syncState);
                    } else if (!localChanges && remoteRevision >= localRevision) {
                        Notifier.saveState(syncState);
                    } else {
                        if (revisionCounter.get() != token) {
                            Notifier.notifyResult(syncCallback, false);
                            return;
                        }
                        // The merge is sent against the last saved revision, and its response is
                        // stored and applied the same way as a pull.
                        PasswordCloudSyncBean.CloudResponse cloudResponse2 = Notifier.syncItems(itemList, "merge", syncState.revision, null);
                        if (revisionCounter.get() != token) {
                            Notifier.notifyResult(syncCallback, false);
                            return;
                        }
                        Notifier.applyRemoteItems(cloudResponse2.items);
                        if (revisionCounter.get() != token) {
                            Notifier.notifyResult(syncCallback, false);
                            return;
                        }
                        Notifier.applyResponse(syncState, cloudResponse2);
                        Notifier.saveState(syncState);
                    }
                    // Every successful path resets the backoff delay to its 5000 ms base.
                    Notifier.retryDelay = 5000L;
                    Notifier.notifyResult(syncCallback, true);
                    return;
                }
                catch (Exception exception) {
                    // Any exception ends the pass like a backoff: backoffTask is rescheduled after
                    // the current delay, the delay doubles up to the same cap, and the result is
                    // false.
                    Handler retryHandler = Notifier.mainHandler;
                    SyncBackoffTask backoffTask = Notifier.backoffTask;
                    retryHandler.removeCallbacks((Runnable)backoffTask);
                    retryHandler.postDelayed((Runnable)backoffTask, Notifier.retryDelay);
                    Notifier.retryDelay = Math.min(300000L, Notifier.retryDelay * 2L);
                    Notifier.notifyResult(syncCallback, false);
                    return;
                }
                finally {
                    runningFlag.set(false);
                    // A sync requested while this pass ran is replayed once, 100 ms later;
                    // getAndSet clears the flag so the replay is queued only once.
                    if (pendingFlag.getAndSet(false)) {
                        handler.removeCallbacks((Runnable)syncRetryTask);
                        handler.postDelayed((Runnable)syncRetryTask, 100L);
                    }
                }
            }
        }
    }
}
