/*
 * Base for a home view that keeps the host activity, both as an Activity and cast to
 * BrowserBridge, together with a header layout whose height it reports. Subclasses supply populate
 * and setOnClickListener.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import browser.ui.activities.CompatStatusBarActivity;

import java.util.ArrayList;

public abstract class TopHeightProvider implements HomeViewContract {
    public final Activity activity;
	public final BrowserBridge host;
	public LinearLayout headerView;

	public abstract void populate(ArrayList list, SignInStore callback);

    public TopHeightProvider(CompatStatusBarActivity activity) {
        this.activity = activity;
        // The activity must also implement BrowserBridge, or construction throws
        // ClassCastException.
        host = (BrowserBridge) this.activity;
    }

    @Override
    public abstract void setOnClickListener(View.OnClickListener listener);

    @Override
    public int getTopHeight() {
        int height = -1;

        if (headerView != null && headerView.getHeight() != 0) {
            height = headerView.getHeight();
        }

        // A laid-out height of 0, such as before the first layout pass, falls through to measuring
        // with UNSPECIFIED specs, which gives the header's natural height. With no header, the
        // result stays -1.
        if (height == -1 && headerView != null) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            headerView.measure(widthSpec, heightSpec);
            return headerView.getMeasuredHeight();
        }

        return height;
    }
}
