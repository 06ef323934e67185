/*
 * Wraps an Android GestureDetector built from a SwipeFlingView gesture listener, and exposes only
 * the option to attach a double-tap listener to it.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;

import com.norvanex.modulenews.libs.SwipeFlingView;

@Deprecated
public final class DoubleTapDetector {

    public final GestureDetector detector;

    public DoubleTapDetector(Context context, SwipeFlingView.GestureListener listener) {
        this.detector = new GestureDetector(context, listener, null);
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        detector.setOnDoubleTapListener(listener);
    }
}
