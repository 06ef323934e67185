/*
 * Receives batches of sync account events and handles each one in list order. Tabs sent from
 * another device become one TOURLADDTAB HomeActivityEvent per tab URL on the default
 * EventDispatcher. Profile, auth-state, account and device-connection changes are only logged
 * through the stored AccountManagerUtil. Other incoming commands are printed to standard output,
 * and Unknown events are ignored.
 */
package unnamed;

import custom.AccountManagerUtil;

import com.norvanex.modulebase.events.HomeActivityEvent;

import java.util.Iterator;
import java.util.List;

import mozilla.components.concept.sync.AccountEvent;
import mozilla.components.concept.sync.AccountEventsObserver;
import mozilla.components.concept.sync.Device;
import mozilla.components.concept.sync.DeviceCommandIncoming;
import mozilla.components.concept.sync.TabData;

public final class AccountEventsHandler implements AccountEventsObserver {
    public final AccountManagerUtil browserAccountSyncActivity;

    public AccountEventsHandler(AccountManagerUtil accountManagerUtil) {
        this.browserAccountSyncActivity = accountManagerUtil;
    }

    @Override
    public final void onEvents(List<? extends AccountEvent> list) {
        // Throws NullPointerException when the batch is null, before any event is handled.
        list.getClass();
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            AccountEvent event = (AccountEvent) it.next();
            // Events are tested in a fixed order. The first matching type decides what happens,
            // and the loop then moves on to the next event.
            boolean z = event instanceof AccountEvent.DeviceCommandIncoming;
            AccountManagerUtil accountManagerUtil = this.browserAccountSyncActivity;
            if (z) {
                AccountEvent.DeviceCommandIncoming deviceCommandIncoming = (AccountEvent.DeviceCommandIncoming) event;
                if (deviceCommandIncoming.getCommand() instanceof DeviceCommandIncoming.TabReceived) {
                    DeviceCommandIncoming command = deviceCommandIncoming.getCommand();
                    command.getClass();
                    DeviceCommandIncoming.TabReceived tabReceived = (DeviceCommandIncoming.TabReceived) command;
                    // The sender can be null, in which case the text reads "Tab(s) from: null".
                    Device from = tabReceived.getFrom();
                    String strA = "Tab(s) from: " + (from != null ? from.getDisplayName() : null) + "\n";
                    for (TabData tabData : tabReceived.getEntries()) {
                        strA = strA + tabData.getTitle() + ": " + tabData.getUrl() + "\n";
                        // One event is posted per entry, so a command carrying three tabs produces
                        // three events, in the order the entries are listed.
                        EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, tabData.getUrl()));
                    }
                } else {
                    String str = "Unknown command: " + deviceCommandIncoming.getCommand();
                    System.out.println((Object) str);
                }
            } else if (event instanceof AccountEvent.ProfileUpdated) {
                accountManagerUtil.log("The user's profile was updated");
            } else if (event instanceof AccountEvent.AccountAuthStateChanged) {
                accountManagerUtil.log("The account auth state changed");
            } else if (event instanceof AccountEvent.AccountDestroyed) {
                accountManagerUtil.log("The account was destroyed");
            } else if (event instanceof AccountEvent.DeviceConnected) {
                accountManagerUtil.log("Another device connected to the account");
            } else if (event instanceof AccountEvent.DeviceDisconnected) {
                AccountEvent.DeviceDisconnected deviceDisconnected = (AccountEvent.DeviceDisconnected) event;
                // A disconnect of this device gets its own message; otherwise the remote device's
                // id is logged.
                if (deviceDisconnected.isLocalDevice()) {
                    accountManagerUtil.log("This device disconnected");
                } else {
                    accountManagerUtil.log("The device " + deviceDisconnected.getDeviceId() + " disconnected");
                }
            } else if (!(event instanceof AccountEvent.Unknown)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
        }
    }
}
