package unnamed;

import java.util.Map;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;

/**
 * One cast to one renderer device: its services and the callbacks registered by CastAction name.
 */
public final class CastSession {
    public final Device device;
    public final MediaRendererServices control;
    public final Map callbacks;

    public CastSession(ControlPoint controlPoint, Device device, Map callbacks) {
        this.device = device;
        this.control = new MediaRendererServices(controlPoint, device);
        this.callbacks = callbacks;
    }

    public PlayCallbackListener getCallback(CastAction action) {
        return (PlayCallbackListener) this.callbacks.get(action.name());
    }

    /** Stops playback on the renderer, when its AVTransport declares Stop. */
    public void stop() {
        PlayController.PlayListener transport = this.control.transport;
        Service service = transport.service;
        if (service != null && service.getAction("Stop") != null) {
            transport.controlPoint.execute(new StopActionCallback(transport, service, null));
        }
    }
}
