package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.beans.PasswordCloudSyncBean;

import org.mozilla.geckoview.GeckoSession;

/**
 * Dispatches on mode. Mode 0 sets the navigation delegate (second) on the session (first) and
 * loads the request (third). Any other mode
 * runs a password cloud restore, with first as the String argument, second as the Activity and
 * third as the callback.
 */
public final class TaskRunner implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunner(Object first, int mode, Object second, Object third) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0:
                // The session gets the navigation delegate, then loads the given request.
                ((GeckoSession) first).setNavigationDelegate((GeckoSession.NavigationDelegate) second);
                ((GeckoSession) first).load((GeckoSession.Loader) third);
                return;
            default:
                // These casts sit outside the try, so wrong argument types throw here without any
                // callback being notified.
                String str = (String) first;
                Activity activity = (Activity) second;
                Notifier.SyncCallback callback = (Notifier.SyncCallback) third;

                try {

                    PasswordCloudSyncBean.CloudResponse response =
                            Notifier.requestWithFailover("restore", str, new Object());


                    // State is loaded before the restore so it can be updated from the same
                    // response afterwards.
                    PasswordCloudSyncBean.SyncState state = Notifier.loadState();
                    Notifier.applyRemoteItems(response.items);
                    Notifier.applyResponse(state, response);

                    // The safety id is acknowledged only when the response carries a safety block.
                    if (response.safety != null) {
                        state.acknowledgedSafetyId = response.safety.event_id;
                    }

                    // Saved once, after all updates. On an exception nothing is saved.
                    Notifier.saveState(state);

                    String msg = activity.getString(R.string.password_cloud_restored);

                    // The toast goes through mainHandler, so this runner may execute on any
                    // thread.
                    Notifier.mainHandler.post(
                            () -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                    );

                    Notifier.notifyResult(callback, true);

                } catch (Exception e) {
                    // Any failure, including one from restoreItems, reports false to the callback.
                    Notifier.showFailure(activity, e);
                    Notifier.notifyResult(callback, false);
                }
        }
    }
}
