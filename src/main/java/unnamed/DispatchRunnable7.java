package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioRouting;

import com.norvanex.rainhome.widget.RainHomeView;
import com.norvanex.rainhome.widget.RainHomeView$FailureCallback;

public final class DispatchRunnable7 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable7(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        // Kind 0 handles an audio routing change. Any other kind is the home view's failure path
        // and needs a FailureCallback and an Exception.
        switch (kind) {
            case 0: {
                RoutingTracker.AudioRouteOwner routeOwner = (RoutingTracker.AudioRouteOwner) first;
                AudioDeviceInfo routedDevice = ((AudioRouting) second).getRoutedDevice();
                // Without a routed device nothing is posted. Otherwise the device is handed to the
                // owner's handler, so handling runs on that handler's thread.
                if (routedDevice != null) {
                    routeOwner.handler.post(new DispatchRunnable8(routeOwner, routedDevice, 0));
                }
                return;
            }
            default: {
                RainHomeView$FailureCallback view = (RainHomeView$FailureCallback) first;
                Exception exception = (Exception) second;
                // Switches the view to offline mode with the exception that caused the failure.
                RainHomeView.invokeEnterOfflineMode(view.this$0, exception);
                return;
            }
        }
    }
}
