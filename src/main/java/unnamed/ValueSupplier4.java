/*
 * Returns a value chosen by variant: 0 gives the shared LazyDefaults.INSTANCE, and any other
 * variant returns the result of WebURLFinder.b(), called anew each time.
 */
package unnamed;

import mozilla.components.support.utils.WebURLFinder;

public final class ValueSupplier4 implements ResultProvider
{
    public final int variant;
    
    public ValueSupplier4(final int variant) {
        this.variant = variant;
    }
    
    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                return LazyDefaults.INSTANCE;
            }
            default: {
                return WebURLFinder.b();
            }
        }
    }
}
