/*
 * Shows the same centred red 打开失败 toast; openDlanScheme posts it after a network failure or when
 * the body is empty or lacks status.
 */
package com.norvanex.modulecomom;

import unnamed.ToastManager;
import unnamed.ToastLayer;

// 打开失败 tip
public final class ShowOpenFailTipC implements Runnable {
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
