package com.example.modulewebExposed.views;

import app.prefs.events.FullScreenController;

/**
 * PreviewLoadListener whose onCreated does nothing, for callers with no setup.
 */
public final class NoOpWebListener implements FullScreenController.PreviewLoadListener {

    @Override
    public void onCreated(FullScreenController builder) {

    }

}
