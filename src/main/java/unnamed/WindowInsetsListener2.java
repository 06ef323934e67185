/*
 * Callback that receives a view with its ViewPayload insets and returns a ViewPayload.
 */
package unnamed;

import android.view.View;

public interface WindowInsetsListener2 {
    ViewPayload onApplyWindowInsets(View v, ViewPayload insets);
}
