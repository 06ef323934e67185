/*
 * Wraps a cursor but forwards the CrossProcessCursor window calls, and getWrappedCursor, to the
 * separate windowCursor field. That field can differ from the cursor passed to the constructor.
 * Other Cursor calls still go to the constructor's cursor through CursorWrapper.
 */
package unnamed;

import android.database.AbstractWindowedCursor;
import android.database.CrossProcessCursor;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.CursorWrapper;

public final class WindowedCursorWrapper extends CursorWrapper implements CrossProcessCursor {
    public WindowedCursorWrapper(Cursor cursor) {
        super(cursor);
    }

    @Override
    public final void fillWindow (int position, CursorWindow window) {
        windowCursor.fillWindow(position, window);
    }

    @Override
    public final CursorWindow getWindow() {
        return windowCursor.getWindow();
    }

    @Override
    public final Cursor getWrappedCursor() {
        return windowCursor;
    }

    @Override
    public final boolean onMove (int oldPosition, int newPosition) {
        return windowCursor.onMove(oldPosition, newPosition);
    }

    /**
     * Not set by the constructor; it must be assigned before any forwarded call, or that call
     * throws NullPointerException.
     */
    public AbstractWindowedCursor windowCursor;
}
