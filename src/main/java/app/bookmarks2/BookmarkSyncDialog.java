/*
 * Builds a bottom sheet with AnyLayer that lists cloud bookmark backups, or an empty-state panel
 * when there are none. The constructor builds the dialog straight away, but its child views are
 * only looked up and styled in the onShow callback, so they are bound again each time show()
 * displays it. The adapter reads the shared bookmarks list directly. Tapping a row passes that
 * item and its position to the listener and then closes the dialog. Day or night colours come from
 * the application's night-mode flag, read again on every bind.
 */
package app.bookmarks2;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.beans.BookmarkYunBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.util.List;

import anim.AnimUtil;
import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;
import per.goweii.anylayer.AnyLayer;

/**
 * Bookmark sync dialog
 */
public class BookmarkSyncDialog {
    /**
     * Used to inflate rows, resolve format strings and convert dp to pixels.
     */
    private final Context context;
    /**
     * Held as given and read by the adapter at bind time; null and empty both lead to the
     * empty-state panel.
     */
    private final List<BookmarkYunBean> bookmarks;
    /**
     * May be null; the row click handler checks before calling it.
     */
    private OnBookmarkClickListener listener;
    /**
     * Set by the constructor, so show() and dismiss() work as soon as the object exists; the null
     * checks there only matter if the field is reassigned from outside.
     */
    public DialogLayer dialog;

    public interface OnBookmarkClickListener {
        void onBookmarkClick(BookmarkYunBean item, int position);
    }

    /**
     * Only builds and configures the layer; nothing is shown and no child view is bound until
     * show() is called.
     */
    public BookmarkSyncDialog(Context context, List<BookmarkYunBean> bookmarks, OnBookmarkClickListener listener) {
        this.context = context;
        this.bookmarks = bookmarks;
        this.listener = listener;

        setupDialog();
    }

    private GradientDrawable createCircleBackground(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        return shape;
    }

    /**
     * The radius is scaled by screen density, so 20 dp at density 3.0 gives a 60 px corner.
     */
    private GradientDrawable createRoundedBackground(int color, float cornerRadiusDp) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        shape.setCornerRadius(cornerRadiusDp * context.getResources().getDisplayMetrics().density);
        return shape;
    }

    /**
     * The scrim colour is chosen once here, so a later night-mode change does not alter it, while
     * colours set in bindDialogViews follow the mode in force at each show.
     */
    private void setupDialog() {
        final boolean isNightMode = isNightMode();
        dialog = (DialogLayer) AnyLayer.dialog(context)
                .setContentView(R.layout.dialog_bookmark_sync)
                .setAvoidStatusBar(true)
                .setBackgroundColorInt(Color.parseColor(isNightMode ? "#CC000000" : "#370C0C0C"))
                .setGravity(Gravity.BOTTOM)
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(true)
                .setSwipeDismiss(8)
                .setContentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View view) {
                        return AnimUtil.createInAnimator(view);
                    }

                    @Override
                    public Animator createOutAnimator(View view) {
                        return AnimUtil.createOutAnimator(view);
                    }
                })
                .addOnVisibleChangeListener(new Layer.OnVisibleChangedListener() {
                    @Override
                    public void onShow(Layer layer) {
                        // Runs on every show, so an instance shown again picks up the current list
                        // contents and night mode.
                        bindDialogViews(layer);
                    }

                    @Override
                    public void onDismiss(Layer layer) {
                    }
                });
    }

    /**
     * Any exception from the application context counts as day mode, so styling falls back to the
     * light palette.
     */
    private boolean isNightMode() {
        try {
            return BaseApplication.getAppContext().isNightMode();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Each lookup may return null, and every use below is guarded, so a layout without one of
     * these ids still shows without crashing.
     */
    private void bindDialogViews(Layer layer) {
        RecyclerView rvBackups = (RecyclerView) layer.getView(R.id.rv_backups);
        View mEmptyStateLayout = layer.getView(R.id.ll_empty_state);
        View mEmptyIconBg = layer.getView(R.id.fl_empty_icon_bg);
        ImageView mEmptyIcon = (ImageView) layer.getView(R.id.iv_empty_icon);
        TextView mEmptyTitle = (TextView) layer.getView(R.id.tv_empty_title);
        TextView mEmptySubtitle = (TextView) layer.getView(R.id.tv_empty_subtitle);
        ImageView mCloseButton = (ImageView) layer.getView(R.id.iv_close);
        TextView mTitleText = (TextView) layer.getView(R.id.tv_title);
        // The sheet background is applied to the dialog's content view taken from the field, not
        // from the layer passed in.
        View rootView = dialog.getContentView();
        boolean isNightMode = isNightMode();

        // This one flag drives both panels; when both views exist exactly one of the empty state
        // and the list is visible.
        boolean hasData = bookmarks != null && !bookmarks.isEmpty();

        if (rootView != null) {
            rootView.setBackgroundResource(isNightMode ? R.drawable.bg_bookmark_sync_dialog_night : R.drawable.bg_bookmark_sync_dialog);
        }
        if (mTitleText != null) {
            mTitleText.setTextColor(Color.parseColor(isNightMode ? "#E5E7EB" : "#111827"));
        }
        if (mCloseButton != null) {
            mCloseButton.setOnClickListener(v -> dismiss());
            mCloseButton.setBackgroundResource(isNightMode ? R.drawable.bg_bookmark_sync_close_night : R.drawable.bg_bookmark_sync_close);
            mCloseButton.setColorFilter(Color.parseColor(isNightMode ? "#9CA3AF" : "#4B5563"));
        }
        // Bind empty state views
        if (mEmptyStateLayout != null) {
            if (isNightMode) {
                // In night mode the panel background is built in code with 20 dp corners instead
                // of loaded from a drawable resource.
                mEmptyStateLayout.setBackground(createRoundedBackground(Color.parseColor("#242424"), 20f));
            } else {
                mEmptyStateLayout.setBackgroundResource(R.drawable.shape_empty_state_bg);
            }
            mEmptyStateLayout.setVisibility(hasData ? View.GONE : View.VISIBLE);
        }
        if (mEmptyIconBg != null) {
            if (isNightMode) {
                mEmptyIconBg.setBackground(createCircleBackground(Color.parseColor("#2D2D2D")));
            } else {
                mEmptyIconBg.setBackgroundResource(R.drawable.shape_empty_icon_bg);
            }
        }
        if (mEmptyIcon != null) {
            mEmptyIcon.setColorFilter(Color.parseColor(isNightMode ? "#E5E7EB" : "#9CA3AF"));
        }

        if (mEmptyTitle != null) {
            mEmptyTitle.setTextColor(Color.parseColor(isNightMode ? "#E5E7EB" : "#111827"));
        }
        if (mEmptySubtitle != null) {
            mEmptySubtitle.setTextColor(Color.parseColor(isNightMode ? "#9CA3AF" : "#6B7280"));
        }

        // Bind RecyclerView
        if (rvBackups != null) {
            rvBackups.setVisibility(hasData ? View.VISIBLE : View.GONE);
            // A fresh layout manager and adapter are set on each show; with no data the adapter is
            // cleared so no old rows remain.
            if (hasData) {
                rvBackups.setLayoutManager(new LinearLayoutManager(context));
                rvBackups.setAdapter(new BookmarkAdapter());
            } else {
                rvBackups.setAdapter(null);
            }
        }
    }

    /**
     * An inner class, so it reads the outer bookmarks, context and listener; row count and
     * contents follow that list at bind time.
     */
    private class BookmarkAdapter extends RecyclerView.Adapter<BookmarkViewHolder> {

        @Override
        public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_bookmark_yun_backup, parent, false);
            return new BookmarkViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BookmarkViewHolder holder, int position) {
            // The item and position are captured here by the click lambda below, so a click
            // reports the values from this bind.
            BookmarkYunBean item = bookmarks.get(position);

            holder.nameText.setText(item.getDevice());
            holder.countText.setText(context.getString(com.norvanex.modulebase.R.string.bookmark_sync_count_format, item.getBcount()));
            holder.timeText.setText(context.getString(com.norvanex.modulebase.R.string.bookmark_sync_last_backup_format, item.getTimedesc()));

            // Apply night mode styling
            final boolean isNightMode = isNightMode();

            holder.root.setBackgroundResource(isNightMode ? R.drawable.bg_bookmark_sync_item_night : R.drawable.bg_bookmark_sync_item);
            holder.nameText.setTextColor(Color.parseColor(isNightMode ? "#E5E7EB" : "#111827"));
            holder.timeText.setTextColor(Color.parseColor(isNightMode ? "#9CA3AF" : "#6B7280"));

            // Set device icon based on position
            int resId;
            int colorLight, colorDark;
            int iconBgLightRes, iconBgDarkRes;
            int tagBgLightRes, tagBgDarkRes;
            // The icon and accent colours cycle by row index, not by any field of the item: rows
            // 0, 3, 6 get the phone style, 1, 4, 7 the Mac style, and 2, 5, 8 the tablet style;
            // for example position 4 gives 4 % 3 = 1, the indigo Mac style.
            switch (position % 3) {
                case 0:
                    // mobile phone
                    resId = R.drawable.ic_device_mobile;
                    colorLight = Color.parseColor("#2563EB");
                    colorDark = Color.parseColor("#60A5FA");
                    iconBgLightRes = R.drawable.bg_bookmark_sync_icon_blue;
                    iconBgDarkRes = R.drawable.bg_bookmark_sync_icon_blue_night;
                    tagBgLightRes = R.drawable.bg_bookmark_sync_count_blue;
                    tagBgDarkRes = R.drawable.bg_bookmark_sync_count_blue_night;
                    break;
                case 1:
                    // Mac computer
                    resId = R.drawable.ic_device_mac;
                    colorLight = Color.parseColor("#4F46E5");
                    colorDark = Color.parseColor("#818CF8");
                    iconBgLightRes = R.drawable.bg_bookmark_sync_icon_indigo;
                    iconBgDarkRes = R.drawable.bg_bookmark_sync_icon_indigo_night;
                    // In this case and the next, the count tag reuses the same drawables as the
                    // icon background.
                    tagBgLightRes = R.drawable.bg_bookmark_sync_icon_indigo;
                    tagBgDarkRes = R.drawable.bg_bookmark_sync_icon_indigo_night;
                    break;
                case 2:
                // Adapter positions are not negative, so only 0 to 2 occur; the default lets the
                // compiler see every local assigned before use.
                default:
                    // iPad / tablet
                    resId = R.drawable.ic_device_ipad;
                    colorLight = Color.parseColor("#9333EA");
                    colorDark = Color.parseColor("#A855F7");
                    iconBgLightRes = R.drawable.bg_bookmark_sync_icon_purple;
                    iconBgDarkRes = R.drawable.bg_bookmark_sync_icon_purple_night;
                    tagBgLightRes = R.drawable.bg_bookmark_sync_icon_purple;
                    tagBgDarkRes = R.drawable.bg_bookmark_sync_icon_purple_night;
                    break;
            }

            // 公共的“设备 icon 外框”样式（Icon wrapper）
            holder.iconContainer.setBackgroundResource(isNightMode ? iconBgDarkRes : iconBgLightRes);
            holder.iconView.setImageResource(resId);
            // The icon tint and the count text share one colour, so each row's accent matches.
            holder.iconView.setColorFilter(isNightMode ? colorDark : colorLight);
            // 公共的“同步数量标签”样式
            holder.countText.setBackgroundResource(isNightMode ? tagBgDarkRes : tagBgLightRes);
            holder.countText.setTextColor(isNightMode ? colorDark : colorLight);


            // The listener, if set, is called before dismiss(), and the dialog closes after any
            // row tap even without a listener.
            holder.root.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBookmarkClick(item, position);
                }
                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            // A null list gives zero rows instead of throwing.
            return bookmarks == null ? 0 : bookmarks.size();
        }
    }

    /**
     * Static, so it holds no reference to the dialog; the six child views are found once for each
     * inflated row and reused when it is rebound.
     */
    private static class BookmarkViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout root;
        FrameLayout iconContainer;
        ImageView iconView;
        TextView nameText, countText, timeText;

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.cl_root);
            iconContainer = itemView.findViewById(R.id.fl_icon_container);
            iconView = itemView.findViewById(R.id.iv_device_icon);
            nameText = itemView.findViewById(R.id.tv_device_name);
            countText = itemView.findViewById(R.id.tv_bookmark_count);
            timeText = itemView.findViewById(R.id.tv_backup_time);
        }
    }

    /**
     * Safe to call even when the dialog is not showing, since it only delegates to the layer.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
