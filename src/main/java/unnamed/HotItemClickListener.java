package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.norvanex.rainhome.beans.HotSearchItem;
import com.norvanex.rainhome.widget.RainHomeView;

/**
 * Tap on a hot search row: opens the entry's link, or searches its title when it has none.
 */
public final class HotItemClickListener implements View.OnClickListener {
    public final HotSearchItem item;
    public final String title;

    public HotItemClickListener(HotSearchItem item, String title) {
        this.item = item;
        this.title = title;
    }

    @Override
    public final void onClick(View v) {
        if (item != null && !TextUtils.isEmpty(item.url)) {
            RainHomeView.onEvent("URL", item.url);
        } else if (!TextUtils.isEmpty(title)) {
            RainHomeView.onEvent("SEARCH", title);
        }
    }
}
