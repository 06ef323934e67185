/*
 * Kotlin zero-argument lambda, arity 0 given to Lambda, that saves the captured LayoutNode's
 * pathData into its pathSink and returns Unit.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import androidx.compose.ui.node.LayoutNode;

public final class SaveAndRefreshAction extends Lambda implements ResultProvider {
    public SaveAndRefreshAction(final LayoutNode $outer) {
        super(0);
        this.$outer = $outer;
    }

    final LayoutNode $outer;

    @Override
    public Object invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        LayoutNode node = $outer;
        PathSink pathSink = node.pathSink;
        // Calling getClass() throws NullPointerException when pathSink is null, so a missing sink
        // fails here before savePath is reached.
        pathSink.getClass();
        node.savePath(pathSink, $outer.pathData);
    }
}
