/*
 * Single-method interface for anything that can return a View through getView.
 */
package unnamed;

import android.view.View;

public interface ViewProvider {
    View getView();
}
