/*
 * Shows a "fail" toast; IconSyncCallback.onFailure posts it to the UI thread.
 */
package unnamed;

// 失败提示 Runnable
public final class LogFailRunnable implements Runnable {
    @Override
    public void run() {
        ToastUtils.showToast("fail");
    }
}
