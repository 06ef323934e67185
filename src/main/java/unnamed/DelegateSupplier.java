/*
 * Zero-argument supplier whose selector is fixed at construction: invoke() returns
 * AutocompleteDelegate.a() for selector 0 and UniffiLib.a() for any other value, including
 * negatives.
 */
package unnamed;

import mozilla.appservices.fxaclient.UniffiLib;
import mozilla.components.concept.toolbar.AutocompleteDelegate;

public final class DelegateSupplier implements js2 {
    public final int selector;

    public DelegateSupplier(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return AutocompleteDelegate.a();
            default:
                return UniffiLib.a();
        }
    }
}
