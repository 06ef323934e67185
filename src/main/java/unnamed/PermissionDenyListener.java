package unnamed;

import android.content.DialogInterface;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

/**
 * Negative button of the site permission prompt: answers the request with deny.
 */
public final class PermissionDenyListener implements DialogInterface.OnClickListener {
    public final GeckoResult<Integer> result;

    public PermissionDenyListener(GeckoResult<Integer> result) {
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        result.complete(GeckoSession.PermissionDelegate.ContentPermission.VALUE_DENY);
    }
}
