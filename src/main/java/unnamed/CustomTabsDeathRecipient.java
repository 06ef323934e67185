/*
 * Handles the death of a Custom Tabs session's callback process by unlinking and removing the
 * entry kept for that callback's binder inside the service. This happens under a lock on that same
 * holder.
 */
package unnamed;

import android.os.IBinder;

import androidx.browser.customtabs.CustomTabsService;
import androidx.browser.customtabs.CustomTabsService$a;

import java.util.NoSuchElementException;

public final class CustomTabsDeathRecipient implements IBinder.DeathRecipient {

    public final SessionToken session;
    public final CustomTabsService$a service;

    public CustomTabsDeathRecipient(CustomTabsService$a stub, SessionToken token) {
        this.service = stub;
        this.session = token;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        CustomTabsService$a stub = this.service;
        SessionToken token = this.session;
        CustomTabsService customTabsService = stub.this$0;
        // unlinkToDeath throws NoSuchElementException when the recipient was never linked. That
        // exception is swallowed here, and the removal that follows it is then skipped.
        try {
            synchronized (customTabsService.a) {
                // A session without a callback has no binder, so nothing is unlinked or removed.
                IBinder asBinder = token.callback == null ? null : token.callback.asBinder();
                if (asBinder != null) {
                    asBinder.unlinkToDeath(customTabsService.a.get(asBinder), 0);
                    customTabsService.a.remove(asBinder);
                }
            }
        } catch (NoSuchElementException e) {
        }
    }
}
