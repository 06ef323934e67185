/*
 * Supplies the ViewCompositionStrategy to use for a given AbstractComposeView.
 */
package unnamed;

import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;

public interface ViewCompositionStrategyFactory {
    ViewCompositionStrategy createStrategy(AbstractComposeView view);
}
