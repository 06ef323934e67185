/*
 * Reacts to Android audio routing changes in two hops. The platform callback schedules work on the
 * shared executor, which reads the routed device. The owner's handler thread then recomputes audio
 * capabilities, but only if that device differs from the one last recorded in the route state. The
 * owner object carries both the handler and the listener whose controller holds that state. While
 * the owner has no target, the callback schedules nothing.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioRouting;

import java.util.List;

public final class AudioRoutingListener implements AudioRouting.OnRoutingChangedListener {
    public final AudioOutput.AudioRouteOwner owner;

    public AudioRoutingListener(final AudioOutput.AudioRouteOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onRoutingChanged(final AudioRouting audioRouter) {
        // Without a target the change is dropped before any thread hop.
        if (owner.target == null) {
            return;
        }
        ExecutorProvider.getExecutor().execute(() -> routeChanged(owner, audioRouter));
    }

    /** On the shared executor: hands the newly routed device to the owner's handler. */
    private static void routeChanged(Object first, Object second) {
        RoutingTracker.AudioRouteOwner routeOwner = (RoutingTracker.AudioRouteOwner) first;
        AudioDeviceInfo routedDevice = ((AudioRouting) second).getRoutedDevice();
        // A null routed device posts nothing to the handler.
        if (routedDevice != null) {
            routeOwner.handler.post(() -> deviceRouted(routeOwner, routedDevice));
        }
        return;
    }

    /** On the owner's handler: recomputes the audio capabilities for a newly routed device. */
    private static void deviceRouted(Object arg0, Object arg1) {
        AudioDeviceCallback.AudioRouteOwner audioRouteOwner = (AudioDeviceCallback.AudioRouteOwner) arg0;
        AudioDeviceInfo audioDeviceInfo = (AudioDeviceInfo) arg1;
        if (audioRouteOwner.handler != null) {
            AudioRouteController.RouteListener routeListener = (AudioRouteController.RouteListener) audioRouteOwner.listener;
            AudioRouteState audioRouteState = routeListener.controller.routeState;
            // Recomputing only on a device change keeps repeated callbacks for the same device
            // from re-reading the HDMI state and re-announcing identical capabilities.
            if (audioRouteState != null && !audioDeviceInfo.equals(audioRouteState.routedDevice)) {
                audioRouteState.routedDevice = audioDeviceInfo;
                Context context = audioRouteState.context;
                AudioRouteConfig config = audioRouteState.config;
                List<Integer> list = audioRouteState.getEncodings();
                com.google.common.collect.o<Integer> defaultValues = HdmiAudioHelper.DEFAULT_VALUES;
                // registerReceiver with a null receiver registers nothing and only returns the
                // last sticky HDMI plug intent, or null. That intent feeds the capability
                // computation together with the config, the device and the current encodings.
                audioRouteState.onCapabilitiesChanged(HdmiAudioHelper.computeCapabilities(context, context.registerReceiver(null, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG")), config, audioDeviceInfo, list));
                return;
            }
            return;
        }
        return;
    }
}
