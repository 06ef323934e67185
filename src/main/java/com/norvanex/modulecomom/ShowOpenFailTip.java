/*
 * Shows a centred red toast reading 打开失败; openDlanScheme posts it when the server answers with a
 * non-zero msg.status.
 */
package com.norvanex.modulecomom;

import unnamed.ToastManager;
import unnamed.ToastLayer;

// 打开失败 tip
public final class ShowOpenFailTip implements Runnable {
    @Override
    public void run() {
        ToastLayer toast = ToastManager.newToast();
        toast.setMessage("打开失败");
        toast.resetTextColor();
        toast.setBackgroundColor(R.color.red);
        toast.setGravityCenter();
        toast.show();
    }
}
