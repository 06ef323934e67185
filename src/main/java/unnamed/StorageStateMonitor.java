/*
 * Reports whether device storage is not low as a Boolean state. load reads the current sticky
 * storage broadcast for the two actions in createFilter to get the starting value. onReceive
 * updates the state through setState when either action arrives later.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class StorageStateMonitor extends BroadcastConstraintTracker {
    public StorageStateMonitor(Context context, NetworkListener taskExecutor) {
        super(context, taskExecutor);
    }

    @Override
    public final Object load() {
        String intentAction;
        boolean storageNotLow;

        // Passing a null receiver only returns the current sticky intent that matches the filter,
        // without registering anything.
        Intent curStickyIntent = context.registerReceiver(null, createFilter());
        // without a sticky broadcast the storage is treated as not low
        storageNotLow = true;

        // No sticky intent, or one with no action, gives true. DEVICE_STORAGE_OK gives true, while
        // DEVICE_STORAGE_LOW and any other action give false.
        if (curStickyIntent != null && curStickyIntent.getAction() != null) {
            intentAction = curStickyIntent.getAction();
            if (intentAction != null) {
                // a hash match that fails equals() falls through to the default
                switch (intentAction.hashCode()) {
                    case -1181163412:
                        if (intentAction.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
                            storageNotLow = false;
                            break;
                        }
                    case -730838620:
                        if (intentAction.equals("android.intent.action.DEVICE_STORAGE_OK")) {
                            break;
                        }
                    default:
                        storageNotLow = false;
                        break;
                }
            } else {
                storageNotLow = false;
            }
        }
        return Boolean.valueOf(storageNotLow);
    }

    @Override
    public final IntentFilter createFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.DEVICE_STORAGE_OK");
        intentFilter.addAction("android.intent.action.DEVICE_STORAGE_LOW");
        return intentFilter;
    }

    @Override
    public final void onReceive(Intent intent) {
        if (intent.getAction() != null) {
            Logger5 logger = Logger5.getInstance();
            int trackerState = StorageNotLowTracker.DEFAULT_STATE;
            intent.getAction();
            logger.getClass();
            // Only the two filtered actions change the state: LOW sets it to false and OK sets it
            // to true. Any other action leaves the state as it was.
            String action = intent.getAction();
            if (action != null) {
                switch (action.hashCode()) {
                    case -1181163412:
                        if (action.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
                            setState(Boolean.FALSE);
                        }
                        return;
                    case -730838620:
                        if (action.equals("android.intent.action.DEVICE_STORAGE_OK")) {
                            setState(Boolean.TRUE);
                        }
                        return;
                    default:
                        return;
                }
            }
        }

    }
}
