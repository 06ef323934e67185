/*
 * On a layer's pre-dismiss callback, unbinds the DLNA cast manager's service connection from the
 * context captured at construction; the post-dismiss callback does nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.fourthline.cling.model.types.UDAServiceType;

public final class CastServiceLayerCallback implements per.goweii.anylayer.Layer.OnDismissListener {
    public final Context context;

    public CastServiceLayerCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onPreDismiss(per.goweii.anylayer.Layer layer) {
        UDAServiceType serviceType = DlnaCastManager.AV_TRANSPORT;
        DlnaCastManager castManager = ((DlnaCastManager.Holder) null).INSTANCE;
        // getClass throws NullPointerException on a null manager, so a missing instance fails here
        // before any unbind is tried.
        castManager.getClass();
        // Contexts other than an Application or an Activity are only logged, and the connection
        // stays bound.
        if (!(context instanceof Application) && !(context instanceof Activity)) {
            CastLog.error("bindCastService only support Application or Activity implementation.");
            return;
        }
        context.unbindService(castManager.serviceConnection);
    }

    @Override
    public final void onPostDismiss(per.goweii.anylayer.Layer layer) {
    }
}
