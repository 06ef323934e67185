/*
 * Runs when a Custom Tabs client's binder dies: holding the lock of the service's field a, it
 * unlinks the recipient stored for the session callback's binder and removes that entry.
 */
package unnamed;

import android.os.IBinder;

import androidx.browser.customtabs.CustomTabsService;
import androidx.browser.customtabs.CustomTabsService$a;

import java.util.NoSuchElementException;

public final class ServiceDeathRecipient implements IBinder.DeathRecipient {
    public final CustomTabsService$a stub;
    public final SessionEntry session;

    public ServiceDeathRecipient(CustomTabsService$a stub, SessionEntry session) {
        this.stub = stub;
        this.session = session;
    }

    @Override
    public void binderDied() {
        try {
            CustomTabsService service = stub.this$0;
            SessionEntry currentSession = session;
            synchronized (service.a) {
                IBinder token = currentSession.callback == null ? null : currentSession.callback.asBinder();
                if (token != null) {
                    // unlinkToDeath throws NoSuchElementException if that recipient is not linked;
                    // the empty catch ignores it, and the removal is then skipped.
                    token.unlinkToDeath(service.a.get(token), 0);
                    service.a.remove(token);
                }
            }
        } catch (NoSuchElementException e) {
        }
    }
}
