/*
 * Home-check callback that ignores every outcome: error, status and unauthorized all do nothing.
 */
package com.norvanex.rainhome.widget;

import unnamed.RainHomeApi;

public final class LoadCallbackAdapter implements RainHomeApi.HomeCheckCallback {
    @Override
    public final void onError() {
    }

    @Override
    public final void onStatus(boolean v) {
    }

    @Override
    public final void onUnauthorized() {
    }
}
