/*
 * Click listener that asks its BlurredWidgetDialog to apply the holo_green_dark color to its text
 * each time the view is clicked.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulecommon.R;

public final class ThemeClickListener implements View.OnClickListener {

    public final BlurredWidgetDialog owner;

    public ThemeClickListener(final BlurredWidgetDialog ownerObj) {
        this.owner = ownerObj;
    }

    @Override
    public final void onClick(View view) {
        // 应用绿色文本颜色
        BlurredWidgetDialog.applyTextColor(this.owner, R.color.holo_green_dark);
    }

}
