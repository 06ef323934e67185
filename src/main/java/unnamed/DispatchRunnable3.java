/*
 * Runnable that picks one of two UI actions by kind. Kind 0 shows the payload string as a long
 * toast in the handler's context. Any other kind scrolls the dialog's scroll view so the payload
 * row is fully visible with a margin.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public final class DispatchRunnable3 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchRunnable3(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        Object obj2 = this.payload;
        switch (i) {
            case 0:
                XmlHttpHandler xmlHttpRequestHandler = (XmlHttpHandler) obj;
                String str = (String) obj2;
                ToastUtils.showLongToast(xmlHttpRequestHandler.context, str);
                return;
            default:
                Rect rect = new Rect();
                View emptyRow = (View) obj2;
                emptyRow.getDrawingRect(rect);
                SearchSettingsDialog searchSettingsDialog = (SearchSettingsDialog) obj;
                // Converts the row's drawing rect into scroll-view coordinates, then widens it by
                // dp(24) above (clamped at 0) and below. If dp(24) is 72 and the rect spans 50 to
                // 150, it becomes 0 to 222; immediate true skips the animated scroll.
                searchSettingsDialog.scrollView.offsetDescendantRectToMyCoords(emptyRow, rect);
                int px = searchSettingsDialog.dp(24);
                rect.top = Math.max(0, rect.top - px);
                rect.bottom += px;
                searchSettingsDialog.scrollView.requestChildRectangleOnScreen(emptyRow, rect, true);
        }
    }
}
