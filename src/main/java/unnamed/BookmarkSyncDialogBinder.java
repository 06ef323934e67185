/*
 * Styles and fills the bookmark backup dialog each time its layer is shown. It picks a night or
 * day palette and shows either a backup list or an empty-state panel. onShow reads the host
 * dialog's context, layer and bookmark list, then looks up each child view by id. It skips any
 * view that comes back null. The close button gets a listener that dismisses the host, and
 * onDismiss does nothing, so nothing set here is undone when the layer closes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.beans.BookmarkYunBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.util.List;

public final class BookmarkSyncDialogBinder implements per.goweii.anylayer.Layer.OnVisibleChangedListener {
    public final BookmarkYunDialog host;

    public BookmarkSyncDialogBinder(BookmarkYunDialog dialog) {
        this.host = dialog;
    }

    @Override
    public final void onShow(per.goweii.anylayer.Layer dialogLayer) {
        Context context = host.context;
        RecyclerView recyclerView = (RecyclerView) dialogLayer.getView(R.id.rv_backups);
        View emptyState = dialogLayer.getView(R.id.ll_empty_state);
        View emptyIconBg = dialogLayer.getView(R.id.fl_empty_icon_bg);
        ImageView emptyIcon = (ImageView) dialogLayer.getView(R.id.iv_empty_icon);
        TextView emptyTitle = (TextView) dialogLayer.getView(R.id.tv_empty_title);
        TextView emptySubtitle = (TextView) dialogLayer.getView(R.id.tv_empty_subtitle);
        ImageView closeButton = (ImageView) dialogLayer.getView(R.id.iv_close);
        TextView titleView = (TextView) dialogLayer.getView(R.id.tv_title);
        View contentView = host.layer.M();
        // Defaults to false, and any exception from the application lookup is swallowed, so
        // styling still goes ahead with the day palette.
        boolean isNightMode = false;
        try {
            isNightMode = BaseApplication.getAppContext().isNightMode();
        } catch (Exception e) {
        }
        List<BookmarkYunBean> list = host.bookmarks;
        // An int flag that is 0 when the list is null or empty and 1 otherwise; it decides both
        // the empty-state and the list visibility below.
        int hasBackups = (list == null || list.isEmpty()) ? 0 : 1;
        if (contentView != null) {
            contentView.setBackgroundResource(isNightMode ? R.drawable.bg_bookmark_sync_dialog_night : R.drawable.bg_bookmark_sync_dialog);
        }
        if (titleView != null) {
            titleView.setTextColor(Color.parseColor(isNightMode ? "#E5E7EB" : "#111827"));
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(new DialogDismissClick(host));
            closeButton.setBackgroundResource(isNightMode ? R.drawable.bg_bookmark_sync_close_night : R.drawable.bg_bookmark_sync_close);
            closeButton.setColorFilter(Color.parseColor(isNightMode ? "#9CA3AF" : "#4B5563"));
        }
        if (emptyState != null) {
            if (isNightMode) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                // Shape 0 is GradientDrawable.RECTANGLE, and the corner radius is 20dp converted
                // to pixels, for example 40px at a density of 2.0.
                gradientDrawable.setShape(0);
                gradientDrawable.setColor(Color.parseColor("#242424"));
                gradientDrawable.setCornerRadius(context.getResources().getDisplayMetrics().density * 20.0f);
                emptyState.setBackground(gradientDrawable);
            } else {
                emptyState.setBackgroundResource(R.drawable.shape_empty_state_bg);
            }
            // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the empty state shows only when
            // there are no backups.
            emptyState.setVisibility(hasBackups == 0 ? 0 : 8);
        }
        if (emptyIconBg != null) {
            if (isNightMode) {
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                // Shape 1 is GradientDrawable.OVAL, so in night mode the icon sits on a round
                // background.
                gradientDrawable2.setShape(1);
                gradientDrawable2.setColor(Color.parseColor("#2D2D2D"));
                emptyIconBg.setBackground(gradientDrawable2);
            } else {
                emptyIconBg.setBackgroundResource(R.drawable.shape_empty_icon_bg);
            }
        }
        if (emptyIcon != null) {
            emptyIcon.setColorFilter(Color.parseColor(isNightMode ? "#E5E7EB" : "#9CA3AF"));
        }
        if (emptyTitle != null) {
            emptyTitle.setTextColor(Color.parseColor(isNightMode ? "#E5E7EB" : "#111827"));
        }
        if (emptySubtitle != null) {
            emptySubtitle.setTextColor(Color.parseColor(isNightMode ? "#9CA3AF" : "#6B7280"));
        }
        // All styling above runs before this return, so a layout without the list still gets its
        // empty state and colours.
        if (recyclerView == null) {
            return;
        }
        recyclerView.setVisibility(hasBackups != 0 ? 0 : 8);
        if (hasBackups != 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The adapter is made as an inner instance of the host dialog, and a new layout
            // manager and adapter are set on every show.
            recyclerView.setAdapter(host.new BackupAdapter());
        } else {
            // Setting the adapter to null when there are no backups drops any rows left over from
            // an earlier show.
            recyclerView.setAdapter(null);
        }
    }

    @Override
    public final void onDismiss(per.goweii.anylayer.Layer dialogLayer) {
    }
}
