/*
 * Sets the status bar's top inset as the top margin of the view the listener is attached to and of
 * the activity's player and imageView, then returns the insets without consuming them.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.norvanex.moduledlnarenderer.SuperDlnaActivity;

public final class InsetsMarginListener implements OnApplyWindowInsetsListener {
    public final SuperDlnaActivity activity;

    public InsetsMarginListener(SuperDlnaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        // Each view's layout params must be MarginLayoutParams or the cast throws; setLayoutParams
        // is called again so the new margin is applied in the next layout.
        ViewGroup.MarginLayoutParams viewParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        viewParams.topMargin = topInset;
        view.setLayoutParams(viewParams);
        SuperDlnaActivity activity = this.activity;
        View player = activity.player;
        ViewGroup.MarginLayoutParams playerParams = (ViewGroup.MarginLayoutParams) player.getLayoutParams();
        playerParams.topMargin = topInset;
        player.setLayoutParams(playerParams);
        View imageView = activity.imageView;
        ViewGroup.MarginLayoutParams imageParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        imageParams.topMargin = topInset;
        imageView.setLayoutParams(imageParams);
        return insets;
    }
}
