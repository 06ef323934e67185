/*
 * Creates an Android Magnifier attached to the given view; this constructor needs API level 28.
 */
package unnamed;

import android.view.View;
import android.widget.Magnifier;

public final class MagnifierHelper {
    public static Magnifier create(View view) {
        return new Magnifier(view);
    }
}
