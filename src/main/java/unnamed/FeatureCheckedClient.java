/*
 * Holds a task registration together with the call options, required features and metrics-logging
 * flag that are passed on to FeatureRequestHolder.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class FeatureCheckedClient extends FeatureRequestHolder {
    public final TaskRegistration callback;

    public FeatureCheckedClient(TaskRegistration registration, ApiCallOptions options, Feature[] features, boolean shouldForceMetricsLogging) {
        super(options, features, shouldForceMetricsLogging);
        this.callback = registration;
    }
}
