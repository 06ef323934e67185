package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

/** Helper for calling newer APIs on {@link WindowInsets.Builder}. */
public final class WindowInsetsHelper {

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }
}
