package unnamed;

import android.annotation.TargetApi;
import android.database.CursorWindow;

/** Cursor windows larger than the platform's 2 MB default, so rows with long text columns still fit (API 28+). */
public final class CursorWindowFactory {
    public static final long WINDOW_SIZE_BYTES = 10L * 1024 * 1024;

    private CursorWindowFactory() {
    }

    @TargetApi(28)
    public static CursorWindow create() {
        return new CursorWindow(null, WINDOW_SIZE_BYTES);
    }
}
