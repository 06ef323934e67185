package com.norvanex.moduleuser.ui.activitys;

import unnamed.SearchEngineManager;

/**
 * Callback for the search engine picker that does nothing.
 */
public final class NoOpCallback implements SearchEngineManager.Callback {
    /**
     * The picker's result needs no follow-up from the search screen.
     */
    @Override
    public void onComplete() { /* no-op */ }
}
