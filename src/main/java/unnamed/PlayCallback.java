/*
 * Relays the outcome of the UPnP AVTransport Play action to a PlayCallbackListener. When the
 * callback already runs on the main looper, the listener is called directly; otherwise the call is
 * posted to the owner's handler. Both outcomes do nothing when no listener was given.
 */
package unnamed;

import android.os.Looper;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.Play;

public final class PlayCallback extends Play {

    public final PlayController.PlayListener owner;
    public final PlayCallbackListener listener;

    public PlayCallback(PlayController.PlayListener owner, Service playTransportService, PlayCallbackListener callbackListener) {
        super(playTransportService);
        this.owner = owner;
        this.listener = callbackListener;
    }

    @Override
    public final void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
        PlayController.PlayListener controller = this.owner;
        PlayCallbackListener listener = this.listener;
        // failure passes the library's default message to onError.
        if (listener != null) {
            Runnable disconnectTask = () -> listener.onError(defaultMsg);
            if (Looper.myLooper() != Looper.getMainLooper()) {
                controller.handler.post(disconnectTask);
            } else {
                disconnectTask.run();
            }
        }
    }

    @Override
    public final void success(ActionInvocation invocation) {
        PlayController.PlayListener controller = this.owner;
        PlayCallbackListener listener = this.listener;
        if (listener != null) {
            // success carries no data to the listener, so onSuccess receives null.
            Runnable disconnectTask = () -> listener.onSuccess(null);
            if (Looper.myLooper() != Looper.getMainLooper()) {
                controller.handler.post(disconnectTask);
            } else {
                disconnectTask.run();
            }

        }
    }
}
