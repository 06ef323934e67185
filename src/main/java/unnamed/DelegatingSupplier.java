/*
 * ResultProvider whose invoke depends on kind. Kind 0 runs the wrapped ResultProvider, discards
 * its value and returns Kotlin's Unit. Any other kind casts target to SearchEngine and returns
 * SearchEngine.a of it.
 */
package unnamed;


import kotlin.Unit;
import mozilla.components.browser.state.search.SearchEngine;

public final class DelegatingSupplier implements ResultProvider {
    public final int kind;
    public final Object target;

    public DelegatingSupplier(Object target,int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {

        int kind  = this.kind;
        Object target = this.target;
        switch (kind){
            case 0:
                ((ResultProvider) target).invoke();
                return Unit.INSTANCE;
            default:
                SearchEngine searchEngine = (SearchEngine) target;
                return SearchEngine.a(searchEngine);
        }
    }
}
