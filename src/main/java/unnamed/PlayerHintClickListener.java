/*
 * On click, replaces the clicked view's text with a fixed two-item hint; the view must be a
 * TextView.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class PlayerHintClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((TextView) view).setText("1.资源嗅探界面投放按钮  2.视频库投放按钮");
    }
}
