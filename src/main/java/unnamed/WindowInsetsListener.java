/*
 * Callback that takes a view and an xf8 value and returns an xf8 value.
 */
package unnamed;

import android.view.View;

public interface WindowInsetsListener {
    xf8 onApplyWindowInsets(View v, xf8 insets);
}
