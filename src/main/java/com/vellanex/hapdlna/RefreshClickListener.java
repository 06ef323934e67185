/*
 * Click handler that asks the shared cast manager to search for DLNA devices again on each tap.
 */
package com.vellanex.hapdlna;

import android.view.View;

import unnamed.DlnaCastManager;

public final class RefreshClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        DlnaCastManager dlnaCastManager = DlnaCastManager.Holder.INSTANCE;
        dlnaCastManager.search2();
    }
}
