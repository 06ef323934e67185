/*
 * Source of a Drawable icon, paired with a release call.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface IconProvider {

    void release();

    Drawable getIcon();
}
