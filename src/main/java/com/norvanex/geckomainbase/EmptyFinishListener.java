/*
 * HomeActivity.FinishListener whose finish does nothing, for callers that must supply one.
 */
package com.norvanex.geckomainbase;

import browser.ui.activities.HomeActivity;

public final class EmptyFinishListener implements HomeActivity.FinishListener {
    @Override // browser.ui.activities.HomeActivity.FinishListener
    public final void finish() {
    }
}
