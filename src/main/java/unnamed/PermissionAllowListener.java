package unnamed;

import android.content.DialogInterface;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

/**
 * Positive button of the site permission prompt: answers the request with allow.
 */
public final class PermissionAllowListener implements DialogInterface.OnClickListener {
    public final GeckoResult<Integer> result;

    public PermissionAllowListener(GeckoResult<Integer> result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.complete(GeckoSession.PermissionDelegate.ContentPermission.VALUE_ALLOW);
    }
}
