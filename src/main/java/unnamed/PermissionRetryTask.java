package unnamed;

import android.content.pm.PackageManager;
import android.webkit.PermissionRequest;

import androidx.core.content.ContextCompat;

/**
 * Kind 1: answers SysWebViewAdapter's pending microphone request once the app's permission is
 * known. Granted: the page gets the audio capture. Not granted: the first run (while the system
 * dialog may still be up) only marks the request as asked; a later run (after onResume) denies it.
 */
public final class PermissionRetryTask implements Runnable {
    public final SysWebViewAdapter adapter;
    public final int kind;

    public PermissionRetryTask(SysWebViewAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SysWebViewAdapter adapter = this.adapter;
        PermissionRequest request = adapter.pendingPermissionRequest;
        if (kind != 1 || request == null || adapter.webView == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(adapter.webView.getContext(), "android.permission.RECORD_AUDIO")
                == PackageManager.PERMISSION_GRANTED) {
            adapter.pendingPermissionRequest = null;
            request.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
        } else if (adapter.pendingPermissionState > 0) {
            adapter.pendingPermissionRequest = null;
            request.deny();
        } else {
            adapter.pendingPermissionState = 1;
        }
    }
}
