/*
 * Looks up the AV transport and rendering control services on a Cling device. Each service is
 * wrapped, together with the control point, in a playback listener or a volume listener.
 */
package unnamed;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;

public final class MediaRendererServices {
    public final PlayController.PlayListener transport;
    public final PlayController.VolumeListener volume;

    public MediaRendererServices(ControlPoint cp, Device<?,?,?> dev) {
        Service service = dev.findService(DlnaCastManager.AV_TRANSPORT);
        transport = new PlayController.PlayListener(cp, service);
        // The variable is reassigned, so each listener gets the result of its own lookup.
        service = dev.findService(DlnaCastManager.RENDERING_CONTROL);
        volume = new PlayController.VolumeListener(cp, service);
    }
}
