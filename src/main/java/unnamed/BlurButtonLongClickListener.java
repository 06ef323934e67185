/*
 * Long-click listener that reads the static int K from BlurFloatingButtonView and returns false,
 * so Android treats the long click as not consumed.
 */
package unnamed;

import android.view.View;

import com.pelmetra.blurview.widget.BlurFloatingButtonView;

public final class BlurButtonLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View it) {
        int i = BlurFloatingButtonView.K;
        return false;
    }
}
