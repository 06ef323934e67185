/*
 * Supplier2 whose invoke delegates straight to TrackingProtectionExceptionStorage.a() and returns
 * its result unchanged.
 */
package unnamed;

import mozilla.components.concept.engine.content.blocking.TrackingProtectionExceptionStorage;

public final class ExceptionStorageProvider implements Supplier2 {
    @Override
    public final Object invoke() {
        return TrackingProtectionExceptionStorage.a();
    }
}
