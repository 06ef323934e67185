package unnamed;

import android.os.Looper;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;

/**
 * Sends SetAVTransportURI with the DIDL-Lite metadata and reports the outcome on the main thread:
 * result on success, the failure message otherwise.
 */
public final class SetUriAction extends SetAVTransportURI {
    public final PlayController.PlayListener owner;
    public final PlayCallbackListener listener;
    public final String result;

    public SetUriAction(PlayController.PlayListener owner, Service service, String uri, String metadata,
                        PlayCallbackListener listener, String result) {
        super(service, uri, metadata);
        this.owner = owner;
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void success(ActionInvocation invocation) {
        PlayCallbackListener listener = this.listener;
        if (listener != null) {
            report(() -> listener.onSuccess(this.result));
        }
    }

    @Override
    public void failure(ActionInvocation invocation, UpnpResponse response, String defaultMsg) {
        PlayCallbackListener listener = this.listener;
        if (listener != null) {
            report(() -> listener.onError(defaultMsg));
        }
    }

    private void report(Runnable task) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.owner.handler.post(task);
        } else {
            task.run();
        }
    }
}
