/*
 * Image-load target that puts an icon at the left of a search result row's title. On success it
 * sizes the loaded drawable to a square of iconSize and sets it as the left compound drawable. On
 * failure it uses a bundled network icon instead, choosing the white variant in night mode or when
 * the result's weight is 1.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;

public final class SearchIconTarget extends TextViewTarget {
    public final YjSearchResultBean searchResult;
    public final int iconSize;
    public final TabListAdapter2.ViewHolder holder;
    public final TabListAdapter2 adapter;

    public SearchIconTarget(final int size, TabListAdapter2.ViewHolder holder, final TabListAdapter2 adapter, final TextView textView, final YjSearchResultBean result) {
        super(textView);
        this.adapter = adapter;
        this.iconSize = size;
        this.holder = holder;
        this.searchResult = result;
    }

    @Override
    public final void onResourceReady(Object resource, ResultMatcher transition) {
        Drawable drawable = (Drawable) resource;
        int size = this.iconSize;
        // setCompoundDrawables uses the drawable's bounds instead of its intrinsic size, so the
        // bounds must be set first or the icon would not appear at iconSize.
        drawable.setBounds(0, 0, size, size);
        this.holder.titleView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public final void onLoadFailed(Drawable placeholder) {
        boolean inNightMode = BaseApplication.getAppContext().getNightModeParent();
        int resId;
        // For example, day mode with weight 2 picks net, while night mode, or weight 1 in either
        // mode, picks net_white.
        if (!inNightMode && this.searchResult.getWeight() != 1) {
            resId = com.norvanex.modulecolorful.R.drawable.net;
        } else {
            resId = com.norvanex.modulecolorful.R.drawable.net_white;
        }
        Drawable drawable = adapter.context.getDrawable(resId);
        // When no drawable comes back, the title keeps whatever compound drawable it already had.
        if (drawable != null) {
            int size = this.iconSize;
            drawable.setBounds(0, 0, size, size);
            this.holder.titleView.setCompoundDrawables(drawable, null, null, null);
        }
    }
}
