/*
 * One listener class serving three views, chosen by kind. Kind 0 sends a search URL event built
 * from an ImageViewHolder2, and kind 1 forwards the click to FolderBookmarkView's scroll handler.
 * Any other kind shows a plug-in tip on a PlugLocalFragment. The stored view must have the type
 * its kind expects.
 */
package unnamed;

import android.view.View;

import com.norvanex.moduleuser.ui.view.FolderBookmarkView;
import app.extension.ui.PlugLocalFragment;

import com.norvanex.modulewebgecko.R;
import com.norvanex.rainhome.widget.RainHomeView;

public final class TaggedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object view;

    public TaggedClickListener(Object view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        String url;
        int type = this.kind;
        Object view = this.view;
        switch (type) {
            case 0:
                url = "ktllq://gosearch";
                ImageViewHolder2 e = (ImageViewHolder2) view;
                try {
                    String selectedUrl = e.selectedUrl;
                    // When the selected URL contains the domain checked here, the meta-search URL
                    // is used, carrying the holder's mode and type, e.g. mode 1 and type 2 append
                    // ?mode=1&type=2.
                    if (selectedUrl != null && selectedUrl.contains("metaso.cn")) {
                        url = "ktllq://gometasearch?mode=" + e.searchMode + "&type=" + e.selectedType;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                RainHomeView.onEvent("URL", url);
                return;
            case 1:
                FolderBookmarkView.onScrollTopBottomClick((FolderBookmarkView) view, v);
                return;
            default:
                PlugLocalFragment fragment = (PlugLocalFragment) view;
                ClipboardUtil.showTip(fragment.context, R.string.tip, R.string.error_tip_plug, new PlugTipListener(fragment));
                return;
        }
    }
}
