/*
 * Shows the same centred red 打开失败 toast; openDlanScheme posts it when the response body cannot be
 * parsed into the expected JSON fields.
 */
package com.norvanex.modulecomom;

import unnamed.ToastManager;
import unnamed.ToastLayer;

// 打开失败 tip
public final class ShowOpenFailTipB implements Runnable {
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
