/*
 * Binder interface whose DESCRIPTOR is built at load time by turning each dollar sign into a dot.
 */
package unnamed;

import android.os.IInterface;

public interface UnusedAppRestrictionsBackportCallback extends IInterface {
    String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportCallback".replace('$', '.');
}
