package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Service;

/**
 * Holders of one renderer service each with the control point that executes its actions. The
 * action callbacks report back through the main-thread handler.
 */
public final class PlayController {
    public static class ServiceHolder {
        public final ControlPoint controlPoint;
        /** Null when the renderer lacks the service. */
        public final Service service;
        public final Handler handler = new Handler(Looper.getMainLooper());

        public ServiceHolder(ControlPoint controlPoint, Service service) {
            this.controlPoint = controlPoint;
            this.service = service;
        }
    }

    /** The AVTransport service of a renderer. */
    public static final class PlayListener extends ServiceHolder {
        public PlayListener(ControlPoint controlPoint, Service service) {
            super(controlPoint, service);
        }
    }

    /** The RenderingControl service of a renderer. */
    public static final class VolumeListener extends ServiceHolder {
        public VolumeListener(ControlPoint controlPoint, Service service) {
            super(controlPoint, service);
        }
    }
}
