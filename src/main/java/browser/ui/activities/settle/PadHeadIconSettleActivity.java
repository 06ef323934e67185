/*
 * Builds a settings list with one switch per pad header icon and a closing tip row, then hands row
 * clicks to PadHeadIconClickListener. The static iconItems table drives both the row order and
 * each row's id. A switch's value is "1" when its key is in PadHiddenIcons's hidden set and "0"
 * otherwise.
 */
package browser.ui.activities.settle;

import android.os.Bundle;

import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

import unnamed.PadHiddenIcons;

/**
 * Settings screen for showing or hiding each pad header icon. A switch's starting state comes from
 * the keys in PadHiddenIcons's hidden set.
 */
public class PadHeadIconSettleActivity extends SimpleListv2Activity {

    // Configurable pad header icons: key, label, icon and item id
    public static final ArrayList<IconItem> iconItems = new ArrayList<>();

    static {
        iconItems.add(new IconItem("home", R.string.homepage, com.norvanex.modulebase.R.drawable.v8_ic_home, 523));
        // Ids are not in list order: safe is second in the list but carries 530, higher than every
        // other id.
        iconItems.add(new IconItem("safe", R.string.web_message, com.norvanex.modulecolorful.R.drawable.v8_ic_safe, 530));
        iconItems.add(new IconItem("fresh", R.string.refresh, com.norvanex.modulecolorful.R.drawable.v8_ic_refresh, 524));
        iconItems.add(new IconItem("qrcode", R.string.scankit_title, com.norvanex.modulecolorful.R.drawable.v8_ic_qrcode, 525));
        iconItems.add(new IconItem("collect", R.string.collect, com.norvanex.modulecolorful.R.drawable.v8_ic_star, 526));
        iconItems.add(new IconItem("video", R.string.pad_icon_video_sniff, com.norvanex.modulecolorful.R.drawable.v8_ic_video, 527));
        iconItems.add(new IconItem("book", R.string.readmode, com.norvanex.modulecolorful.R.drawable.v8_ic_book, 528));
        iconItems.add(new IconItem("plug", R.string.icon_extension, com.norvanex.modulecolorful.R.drawable.v8_ic_extension, 529));
    }

    public static final class IconItem {
        public final String key;
        public final int labelRes;
        public final int iconRes;
        /**
         * Passed as the row id of the SettleActivityBean and not used for sorting, so rows keep
         * iconItems's insertion order.
         */
        public final int order;

        public IconItem(String key, int labelRes, int iconRes, int order) {
            this.key = key;
            this.labelRes = labelRes;
            this.iconRes = iconRes;
            this.order = order;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle(R.string.pad_head_icon_settle);
    }

    @Override
    public final void onSetupComplete() {
        // The list is built fresh each time setup completes, so running setup again does not
        // duplicate rows.
        items = new ArrayList<>();
        for (IconItem item : iconItems) {
            // The hidden set is fetched again for every icon.
            boolean isHidden = PadHiddenIcons.getHiddenIcons().contains(item.key);
            items.add(new SettleActivityBean(
                    item.order,
                    getString(item.labelRes),
                    SettleAdapter.SettleItemType.SWITCH,
                    isHidden ? "1" : "0",
                    item.iconRes));
        }
        // The tip row uses id -1, which no icon id takes, and an empty value.
        items.add(new SettleActivityBean(-1,
                getString(R.string.pad_head_icon_protected_tip),
                SettleAdapter.SettleItemType.SBLIT,
                ""));

        refreshAdapter(-1);

        listView.setOnItemClickListener(new PadHeadIconClickListener(this));
    }
}
