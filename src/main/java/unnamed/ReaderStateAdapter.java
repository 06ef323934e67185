/*
 * Function adapter that casts its argument to ReaderState and returns ReaderStateReducer.a applied
 * to it.
 */
package unnamed;

import mozilla.components.browser.state.reducer.ReaderStateReducer;
import mozilla.components.browser.state.state.ReaderState;

public final class ReaderStateAdapter implements kotlin.jvm.functions.Function1 {
    @Override
    public final Object invoke(Object obj) {
        return ReaderStateReducer.a((ReaderState) obj);
    }
}
