/*
 * Playback result callback registered by MainActivity; it shows a start-playing toast on success
 * and does nothing on error.
 */
package com.vellanex.hapdlna;

import unnamed.ToastUtils;
import unnamed.VoidCallback2;

public final class MainPlayCallback implements VoidCallback2 {
    @Override // unnamed.VoidCallback2
    public final void onSuccess(Void result) {
        ToastUtils.showToastRes(R.string.toast_start_playing);
    }

    @Override // unnamed.VoidCallback2
    public final void onError(String message) {
    }
}
