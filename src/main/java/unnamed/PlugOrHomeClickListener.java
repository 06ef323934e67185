/*
 * A click listener whose action depends on type. Type 0 treats the stored callback as a
 * PlugActivity and moves its view pager to the first page. Any other type passes the callback,
 * cast to RainHomeView, together with the clicked view to its init-click handler. A callback that
 * does not match its type fails the cast.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.norvanex.rainhome.widget.RainHomeView;

import custom.PlugActivity;

public final class PlugOrHomeClickListener implements View.OnClickListener {
    public final int type;
    public final KeyEvent.Callback value;

    public PlugOrHomeClickListener(KeyEvent.Callback callback, int type) {
        this.type = type;
        this.value = callback;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        KeyEvent.Callback callback = this.value;
        switch (i) {
            case 0:
                ((PlugActivity)callback).viewPager.setCurrentItem(0);
                return;
            default:
                RainHomeView.invokeInitClick((RainHomeView)callback, view);
                return;
        }
    }
}
