/*
 * A ResultProvider whose invoke refreshes the wrapped ViewAdapter and returns Unit, so the refresh
 * fits where a no-result function is expected.
 */
package unnamed;


import kotlin.Unit;
import androidx.compose.ui.node.ViewAdapter;
public final class CoroutineDispatcher implements ResultProvider {
    public final ViewAdapter adapter;

    public CoroutineDispatcher(ViewAdapter viewAdapter) {
        this.adapter = viewAdapter;
    }

    @Override
    public final Object invoke() {
        this.adapter.refresh();
        return Unit.INSTANCE;
    }
}
