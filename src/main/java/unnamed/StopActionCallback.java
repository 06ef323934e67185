/*
 * Handles the result of a UPnP AVTransport Stop action and reports it to an optional
 * PlayCallbackListener. Failure calls onError with the message, and success calls onSuccess with
 * null. When the result arrives off the main looper, the report is posted to the owner's handler;
 * on the main thread it runs at once. A null callback means nothing is reported.
 */
package unnamed;

import android.os.Looper;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.Stop;

public final class StopActionCallback extends Stop {
    public final PlayCallbackListener callback;
    public final PlayController.PlayListener owner;

    public StopActionCallback(final PlayController.PlayListener owner, Service service, final PlayCallbackListener callback) {
        super(service);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void failure(ActionInvocation actionInvocation, UpnpResponse upnpResponse, String str) {
        // The owner is used only for its handler, and only when this runs off the main thread.
        PlayController.PlayListener listener = this.owner;
        PlayCallbackListener playCallbackListener = this.callback;
        if (playCallbackListener != null) {
            Runnable multiTaskRunnable = () -> playCallbackListener.onError(str);
            // Comparing the current looper with the main looper tells whether this thread is the
            // main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                listener.handler.post(multiTaskRunnable);
                return;
            }
            multiTaskRunnable.run();
        }
    }

    @Override
    public final void success(ActionInvocation actionInvocation) {
        PlayController.PlayListener listener = this.owner;
        PlayCallbackListener playCallbackListener = this.callback;
        if (playCallbackListener != null) {
            Runnable completionRunnable = () -> playCallbackListener.onSuccess(null);
            if (Looper.myLooper() != Looper.getMainLooper()) {
                listener.handler.post(completionRunnable);
                return;
            }
            completionRunnable.run();
        }
    }
}
