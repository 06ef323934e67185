/*
 * Runnable that starts a device search on the shared cast manager when run.
 */
package com.vellanex.hapdlna;

import unnamed.DlnaCastManager;

public final class SearchDevicesTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        DlnaCastManager dlnaCastManager = DlnaCastManager.Holder.INSTANCE;
        dlnaCastManager.search2();
    }
}
