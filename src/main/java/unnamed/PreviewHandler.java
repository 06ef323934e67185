/*
 * Handler subclass with no overrides of its own.
 */
package unnamed;

import android.os.Handler;

public final class PreviewHandler extends Handler {
}
