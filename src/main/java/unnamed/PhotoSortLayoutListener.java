/*
 * Records the top of the window's visible display frame into the activity's state field when a
 * global layout happens, doing so only while that field is still zero.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.norvanex.modulefunc.views.photosort.PhotoSortrActivity;

public final class PhotoSortLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PhotoSortrActivity activity;

    public PhotoSortLayoutListener(PhotoSortrActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onGlobalLayout() {
        PhotoSortrActivity that = activity;
        // 只记录一次可见区域的顶部位置
        if (that.state == 0) {
            android.graphics.Rect rect = new android.graphics.Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // If the frame's top is 0, state stays 0, and the measurement runs again on the next
            // layout.
            activity.state = rect.top;
        }
    }
}
