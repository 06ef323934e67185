/*
 * Turns Android connectivity data into NetworkState values whose arguments are, in order:
 * connected, validated, metered, not roaming and constrained. The constrained flag is always
 * copied from the caller. getState queries the active network through ConnectivityManager, while
 * fromCapabilities reads a single NetworkCapabilities snapshot.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

/**
 * Builds {@link NetworkState} values from the system connectivity services.
 */
public final class NetworkStates {

    public static final int DEFAULT_FLAGS = 0;

    static {
        LogTagHelper.truncateTag("NetworkStateTracker");
    }

    /**
     * Gets the current network state properties.
     */
    public static NetworkState getState(ConnectivityManager connMgr, boolean constrainedNetwork) {
        try {
            NetworkInfo network = connMgr.getActiveNetworkInfo();
            boolean isConnected = network != null && network.isConnected();
            boolean isValidated;
            try {
                NetworkCapabilities capabilities = connMgr.getNetworkCapabilities(connMgr.getActiveNetwork());
                if (capabilities != null) {
                    // If no capabilities object is returned, the network counts as not validated.
                    isValidated = capabilities.hasCapability(16);
                } else {
                    isValidated = false;
                }
            } catch (SecurityException e) {
                LogTagHelper.getInstance();
                isValidated = false;
            }
            boolean activeNetworkIsMetered = connMgr.isActiveNetworkMetered();
            boolean notRoaming = network != null && !network.isRoaming();
            return new NetworkState(isConnected, isValidated, activeNetworkIsMetered, notRoaming, constrainedNetwork);
        } catch (SecurityException e) {
            LogTagHelper.getInstance();
            return new NetworkState(false, false, false, true, constrainedNetwork);
        }
    }

    public static NetworkState fromCapabilities(NetworkCapabilities capabilities, boolean constrainedNetwork) {
        // The constants 12, 16, 11 and 18 are INTERNET, VALIDATED, NOT_METERED and NOT_ROAMING, so
        // "metered" is derived from the absence of NOT_METERED.
        boolean isConnected = capabilities.hasCapability(12);
        boolean isValidated = capabilities.hasCapability(16);
        boolean isMetered = !capabilities.hasCapability(11);
        boolean notRoaming = capabilities.hasCapability(18);
        return new NetworkState(isConnected, isValidated, isMetered, notRoaming, constrainedNetwork);
    }
}
