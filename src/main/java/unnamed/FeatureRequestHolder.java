/*
 * Abstract base holding three values fixed at construction: client settings, an array of required
 * features and an auto-resolve flag. The array reference is stored as given, so changes the caller
 * makes to that array later show through this field.
 */
package unnamed;


import mozilla.appservices.viaduct.ClientSettings;
import com.google.android.gms.common.Feature;

public abstract class FeatureRequestHolder<A extends Api.ClientBase, L> {
    public final boolean autoResolve;
    public final Feature[] requiredFeatures;
    public final ClientSettings methodKey;

    public FeatureRequestHolder(ClientSettings methodKey, Feature[] requiredFeatures, boolean autoResolve) {
        this.methodKey = methodKey;
        this.requiredFeatures = requiredFeatures;
        this.autoResolve = autoResolve;
    }
}
