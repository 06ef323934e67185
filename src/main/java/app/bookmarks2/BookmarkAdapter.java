/*
 * Shows a mixed list of bookmark folders and bookmarks in a RecyclerView, using a folder row when
 * an item's URL is empty and a bookmark row otherwise. The adapter keeps its own list of rows and
 * a set of selected ids. Selection mode, drag reordering and select-all change these and notify
 * the view, while Listener callbacks pass clicks, drags and menu requests to the host. Every bind
 * first rereads night mode and the URL-display setting, then styles the card, title, status badge,
 * subtitle and icon from those values and the starred flag in SettingsStore. A static helper flips
 * the starred flag with a short vibration and a toast.
 */
package app.bookmarks2;

import settings.SettingsStore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.modulebase.beans.BookNetItem;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.bumptech.glide.Glide;

import app.web.ActivityLauncher;
import app.web.DensityUtil;
import app.web.RoundedCornerTransform;
import app.web.ThemeColors;
import app.web.ToastUtil;
import app.web.UrlUtils;

import com.bumptech.glide.request.RequestOptions;

public class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int COLOR_WHITE = Color.parseColor("#FFFFFF");
    private static final int COLOR_RED_SOFT = Color.parseColor("#FCA5A5");
    private static final int COLOR_RED = Color.parseColor("#EF4444");
    private static final int COLOR_TEXT = Color.parseColor("#111827");
    private static final int COLOR_GRAY = Color.parseColor("#6B7280");
    private static final int COLOR_STATUS_RED = Color.parseColor("#cc000a");
    private static final int COLOR_STATUS_ORANGE = Color.parseColor("#ff8800");
    private static final int COLOR_STATUS_GREEN = Color.parseColor("#31a87e");
    private static final int COLOR_STATUS_GRAY = Color.parseColor("#666666");

    /**
     * The adapter's own copy of the rows. setItems replaces its contents and moveItem reorders it
     * in place, so the dragged order is what getItems later returns.
     */
    private final List<NewBookmarkBean> items = new ArrayList<>();
    /**
     * Holds the values of getId for the selected rows. It is emptied whenever selection mode is
     * switched off.
     */
    private final Set<String> selectedUrls = new HashSet<>();
    private Listener listener;
    private boolean selectionMode = false;
    private final int strokeWidth = DensityUtil.dp2px(1.0F);
    private final int cornerRadius = DensityUtil.dp2px(16.0F);
    /**
     * Only a starting value: refreshTheme overwrites this and showUrls before every bind, so a
     * changed theme or setting shows on the next rebind.
     */
    private boolean nightMode = BaseApplication.getAppContext().getNightModeParent();
    private boolean showUrls = SettingsStore.getBoolean("bookurls", false);
    /**
     * Network check results keyed by item id. A null map, a missing key or a null value all hide
     * the status badge.
     */
    private HashMap<String, BookNetItem> bookNetItems;
    /**
     * Shared Glide options with a rounded-corner transform of radius 20. loadIcon adds the theme
     * placeholder on each load.
     */
    private final RequestOptions requestOptions = new RequestOptions()
            .transform(new RoundedCornerTransform(BaseApplication.getAppContext(), 20))
            .skipMemoryCache(false);
    private final Drawable nightIcon = BaseApplication.getAppContext().getResources().getDrawable(R.drawable.net_white);
    private final Drawable dayIcon = BaseApplication.getAppContext().getResources().getDrawable(R.drawable.net);

    /**
     * Host callbacks. Every call site in this adapter checks for a null listener first, and only
     * onIconLongClick has a default empty body.
     */
    public interface Listener {
        void onFolderClick(NewBookmarkBean item);

        void onBookmarkClick(NewBookmarkBean item);

        void onStartDrag(RecyclerView.ViewHolder viewHolder);

        void onStopDrag(RecyclerView.ViewHolder viewHolder);

        void onSelectionChanged(int selectedCount);

        void onMoreClick(View anchor, NewBookmarkBean item);

        default void onIconLongClick(NewBookmarkBean item) {
        }
    }

    public BookmarkAdapter() {
        // Stable ids come from getItemId, which hashes each item's id. This lets RecyclerView keep
        // rows matched to items across full data-set refreshes.
        setHasStableIds(true);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Turning selection mode off drops every selection, and turning it on leaves the set as it is.
     * A full rebind is needed because the check, more and move icon visibility changes on every
     * row.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        if (!selectionMode) {
            selectedUrls.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setBookNetItems(HashMap<String, BookNetItem> values) {
        bookNetItems = values;
        notifyDataSetChanged();
    }

    /**
     * Copies the elements of the given list into the adapter's own list, so later structural
     * changes to the caller's list do not reach the adapter. Passing null gives an empty list.
     */
    public void setItems(List<NewBookmarkBean> values) {
        items.clear();
        if (values != null) {
            items.addAll(values);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, not a copy. Callers see drag reorders, and changes they make
     * to it trigger no notification.
     */
    public List<NewBookmarkBean> getItems() {
        return items;
    }

    public Set<String> getSelectedUrls() {
        return selectedUrls;
    }

    /**
     * Flips one id in the selection set. It refreshes just that row when the id is found in items,
     * or every row otherwise, and then reports the new count. For example, selecting a third row
     * while two are selected reports 3.
     */
    public void toggleSelection(NewBookmarkBean item) {
        String url = item.getId();
        int position = indexOf(url);
        if (selectedUrls.contains(url)) {
            selectedUrls.remove(url);
        } else {
            selectedUrls.add(url);
        }
        if (position >= 0) {
            notifyItemChanged(position);
        } else {
            notifyDataSetChanged();
        }
        if (listener != null) {
            listener.onSelectionChanged(selectedUrls.size());
        }
    }

    public void toggleSelectAll() {
        // Only the counts are compared. With 5 items and 2 selected, all 5 ids are added; a second
        // call then finds 5 == 5 and clears them.
        if (selectedUrls.size() == items.size()) {
            selectedUrls.clear();
        } else {
            for (NewBookmarkBean item : items) {
                selectedUrls.add(item.getId());
            }
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged(selectedUrls.size());
        }
    }

    /**
     * Moves the row at from to position to by swapping neighbours one step at a time, so the rows
     * in between slide by one. Example: from 1 to 3 on A,B,C,D swaps (1,2) and then (2,3), giving
     * A,C,D,B, followed by a single notifyItemMoved.
     */
    public void moveItem(int from, int to) {
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 means a folder (empty URL) and 1 a bookmark. onCreateViewHolder branches on the
        // same two values.
        return TextUtils.isEmpty(items.get(position).getUrl()) ? 0 : 1;
    }

    @Override
    public long getItemId(int position) {
        String url = items.get(position).getId();
        // An empty id maps to -1; any other id maps to its String hashCode, widened to long.
        return TextUtils.isEmpty(url) ? -1L : url.hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            View view = inflater.inflate(com.norvanex.moduleuser.R.layout.item_folder_list, parent, false);
            return new FolderViewHolder(view);
        }
        View view = inflater.inflate(com.norvanex.moduleuser.R.layout.item_bookmark_list, parent, false);
        return new BookmarkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 获取最新的主题设置（可能已经切换）
        refreshTheme();
        
        // Selection is looked up by id rather than by position, so a checked state follows its
        // item through reordering.
        NewBookmarkBean item = items.get(position);
        boolean checked = selectedUrls.contains(item.getId());
        if (holder instanceof FolderViewHolder) {
            bindFolder((FolderViewHolder) holder, item, checked);
        } else if (holder instanceof BookmarkViewHolder) {
            bindBookmark((BookmarkViewHolder) holder, item, checked);
        }
    }
    
    /**
     * 刷新主题和网址显示设置
     */
    private void refreshTheme() {
        nightMode = BaseApplication.getAppContext().getNightModeParent();
        showUrls = SettingsStore.getBoolean("bookurls", false);
    }

    /**
     * Binds a folder row: the card border reflects the starred flag, and the count label shows the
     * number of children.
     */
    private void bindFolder(FolderViewHolder holder, NewBookmarkBean item, boolean checked) {
        boolean starred = SettingsStore.isStarred(item.getId());
        applyCardStyle(holder.itemView, starred);
        bindTitle(holder.titleView, item.getTitle());
        
        if (holder.iconBackground != null) {
            // A tap on the icon area is forwarded as a row click, so it follows the same
            // select-or-open logic. A long press goes to onIconLongClick and always consumes the
            // event.
            holder.iconBackground.setOnClickListener(v -> holder.itemView.performClick());
            holder.iconBackground.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onIconLongClick(item);
                }
                return true;
            });
        }
        
        // The item with id "-2" never shows a count. It still gets the usual click handling, with
        // the folder flag set.
        if (TextUtils.equals("-2", item.getId())) {
            holder.countView.setVisibility(View.GONE);
            bindClicks(holder.itemView, holder.checkIcon, holder.moreIcon, holder.moveIcon, item, checked, true, holder);
            return;
        }
        int count = item.getChildCount();
        // A child count of -1 falls back to the size of the children list, or 0 when that list is
        // null. Zero or less hides the label; for example, -1 with 4 children shows 4 followed by
        // the folder-count string.
        if (count == -1) {
            count = item.getChildrenList() != null ? item.getChildrenList().size() : 0;
        }
        if (count <= 0) {
            holder.countView.setVisibility(View.GONE);
        } else {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(count + holder.itemView.getContext().getString(com.norvanex.moduleuser.R.string.foder_num));
            holder.countView.setTextColor(nightMode ? ThemeColors.colorGrayText : COLOR_GRAY);
        }
        bindClicks(holder.itemView, holder.checkIcon, holder.moreIcon, holder.moveIcon, item, checked, true, holder);
    }

    private void bindBookmark(BookmarkViewHolder holder, NewBookmarkBean item, boolean checked) {
        // The starred flag is read once here and drives both the card border and the star badge
        // below.
        boolean starred = SettingsStore.isStarred(item.getId());
        applyCardStyle(holder.itemView, starred);
        String title = item.getTitle();
        bindTitle(holder.titleView, title);
        bindStatus(holder, item);
        bindSubtitle(holder.urlView, item);
        bindClicks(holder.itemView, holder.checkIcon, holder.moreIcon, holder.moveIcon, item, checked, false, holder);
        loadIcon(holder, item, title);
        // 显示/隐藏收藏徽章
        if (holder.starBadge != null) {
            holder.starBadge.setVisibility(starred ? View.VISIBLE : View.GONE);
        }
        // 点击图标区域触发正常点击
        if (holder.iconBackground != null) {
            holder.iconBackground.setOnClickListener(v -> holder.itemView.performClick());
            holder.iconBackground.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onIconLongClick(item);
                }
                return true;
            });
        }
    }

    /**
     * Listeners are set again on every bind because holders are recycled and each lambda captures
     * the current item. In selection mode the check and drag handle show and the more button
     * hides; otherwise the reverse. A row tap toggles selection in selection mode; otherwise it
     * opens the folder or the bookmark, depending on the folder flag.
     */
    private void bindClicks(View root, ImageView check, ImageView more, ImageView move, NewBookmarkBean item, boolean checked, boolean folder, RecyclerView.ViewHolder holder) {
        check.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        more.setVisibility(selectionMode ? View.GONE : View.VISIBLE);
        move.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        check.setImageResource(checked ? com.norvanex.moduleuser.R.drawable.ic_bm_check_circle : com.norvanex.moduleuser.R.drawable.ic_bm_uncheck_circle);
        applyIconTint(more);
        applyIconTint(move);
        // Returns false so the touch stream still reaches the click listener. ACTION_DOWN starts a
        // drag and ACTION_UP or ACTION_CANCEL stops it.
        move.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (listener != null) {
                    listener.onStartDrag(holder);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (listener != null) {
                    listener.onStopDrag(holder);
                }
            }
            return false;
        });
        move.setOnClickListener(v -> {
            if (listener != null) {
                listener.onStartDrag(holder);
            }
        });
        root.setOnClickListener(v -> {
            if (selectionMode) {
                toggleSelection(item);
            } else if (listener != null) {
                if (folder) {
                    listener.onFolderClick(item);
                } else {
                    listener.onBookmarkClick(item);
                }
            }
        });
        // A long press opens the same menu as the more button, anchored on the more icon. In
        // selection mode, or without a listener, it returns false so the press is not consumed.
        root.setOnLongClickListener(v -> {
            if (listener != null && !selectionMode) {
                listener.onMoreClick(more, item);
                return true;
            }
            return false;
        });
        more.setOnClickListener(v -> {
            if (listener != null && !selectionMode) {
                listener.onMoreClick(v, item);
            }
        });
    }

    /**
     * Tries the stored favicon URL first, then the address from UrlUtils.getIconServiceUrl. If
     * either is non-empty, Glide loads it, and the theme placeholder is used both while loading
     * and on error. With no icon address, the upper-cased first character of the title is shown as
     * a letter; with no title either, the placeholder image is shown directly.
     */
    private void loadIcon(BookmarkViewHolder holder, NewBookmarkBean item, String title) {
        Drawable placeholder = nightMode ? nightIcon : dayIcon;
        String url = item.getUrl();
        String icon = item.getFavIconUrl();
        if (TextUtils.isEmpty(icon)) {
            icon = UrlUtils.getIconServiceUrl(url);
        }
        if (!TextUtils.isEmpty(icon)) {
            holder.letterView.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.VISIBLE);
            Glide.with(holder.iconView.getContext())
                    .load(icon)
                    .apply(requestOptions.placeholder(placeholder).error(placeholder))
                    .into(holder.iconView);
        } else if (!TextUtils.isEmpty(title)) {
            holder.letterView.setText(title.substring(0, 1).toUpperCase());
            holder.letterView.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.GONE);
        } else {
            holder.letterView.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageDrawable(placeholder);
        }
    }

    private void bindStatus(BookmarkViewHolder holder, NewBookmarkBean item) {
        // No result for this id hides the badge, and a key mapped to null does the same.
        if (bookNetItems == null || !bookNetItems.containsKey(item.getId())) {
            holder.statusView.setVisibility(View.GONE);
            return;
        }
        BookNetItem netItem = bookNetItems.get(item.getId());
        if (netItem == null) {
            holder.statusView.setVisibility(View.GONE);
            return;
        }
        holder.statusView.setVisibility(View.VISIBLE);
        int code = netItem.getStatusCode();
        // Codes above 399 are red, 300 to 399 orange, and 200 to 299 green. Anything lower,
        // including 0 or negative values, is gray. For example, 404 shows a red "#404" and 301 an
        // orange "#301". Tapping the badge opens the detail screen for this id.
        if (code > 399) {
            holder.statusView.setBackgroundResource(com.norvanex.moduleuser.R.drawable.ignore_button_red);
            holder.statusView.setTextColor(COLOR_STATUS_RED);
        } else if (code > 299) {
            holder.statusView.setBackgroundResource(com.norvanex.moduleuser.R.drawable.ignore_button_yellow);
            holder.statusView.setTextColor(COLOR_STATUS_ORANGE);
        } else if (code > 199) {
            holder.statusView.setBackgroundResource(com.norvanex.moduleuser.R.drawable.ignore_button_green);
            holder.statusView.setTextColor(COLOR_STATUS_GREEN);
        } else {
            holder.statusView.setBackgroundResource(com.norvanex.moduleuser.R.drawable.ignore_button_gray);
            holder.statusView.setTextColor(COLOR_STATUS_GRAY);
        }
        holder.statusView.setText("#" + code);
        holder.statusView.setOnClickListener(v -> ActivityLauncher.startNetCodeDetailActivity(v.getContext(), item.getId(), holder.itemView));
    }

    /**
     * Reuses the view's background when it is already a GradientDrawable and installs a new one
     * otherwise. The radius is 16dp and the fill follows the theme. The stroke is 1dp and red only
     * when starred; otherwise its width is 0, which removes a border left by a starred row this
     * view showed before.
     */
    private void applyCardStyle(View view, boolean starred) {
        Drawable background = view.getBackground();
        GradientDrawable drawable;
        if (background instanceof GradientDrawable) {
            drawable = (GradientDrawable) background;
        } else {
            drawable = new GradientDrawable();
            view.setBackground(drawable);
        }
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(nightMode ? ThemeColors.colorDarkBg : COLOR_WHITE);
        drawable.setStroke(starred ? strokeWidth : 0, starred ? (nightMode ? COLOR_RED : COLOR_RED_SOFT) : 0);
    }

    /**
     * Titles containing "<font" are parsed as HTML so their colour spans render. Any other title,
     * including null, is set as plain text.
     */
    private void bindTitle(TextView view, String title) {
        if (!TextUtils.isEmpty(title) && title.contains("<font")) {
            view.setText(Html.fromHtml(title));
        } else {
            view.setText(title);
        }
        view.setTextColor(nightMode ? ThemeColors.colorLightText : COLOR_TEXT);
    }

    /**
     * Hidden unless the URL setting is on. When a file path exists the text becomes "path |
     * displayUrl", so "a/b" and "x.com" give "a/b | x.com". HTML parsing applies to the whole
     * joined text, and only when the display URL contains "<font".
     */
    private void bindSubtitle(TextView view, NewBookmarkBean item) {
        if (!showUrls) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        String clean = item.getDisplayUrl();
        boolean hasFont = !TextUtils.isEmpty(clean) && clean.contains("<font");
        CharSequence content;
        if (!TextUtils.isEmpty(item.getFilePath())) {
            content = hasFont ? Html.fromHtml(item.getFilePath() + " | " + clean) : item.getFilePath() + " | " + clean;
        } else {
            content = hasFont ? Html.fromHtml(clean) : clean;
        }
        view.setText(content);
        view.setTextColor(nightMode ? ThemeColors.colorGrayText : COLOR_GRAY);
    }

    /**
     * In day mode the tint is cleared, so a recycled view does not keep a gray tint from an
     * earlier night-mode bind.
     */
    private void applyIconTint(ImageView view) {
        if (nightMode) {
            view.setColorFilter(ThemeColors.colorGrayText);
        } else {
            view.clearColorFilter();
        }
    }

    /**
     * Linear scan that returns the first row whose id equals the argument. An empty argument
     * returns -1 immediately.
     */
    private int indexOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(url, items.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 切换收藏状态，返回是否已收藏
     */
    public static boolean toggleStar(Context context, NewBookmarkBean item) {
        // Flips the stored flag before any feedback, so the returned value reflects the stored
        // state. Any exception from the 18 ms vibration is caught and printed, so it cannot stop
        // the toast.
        boolean starredNow = SettingsStore.toggleStarred(item.getId());
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(VibrationEffect.createOneShot(18, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtil.showToast(context, context.getString(starredNow ? com.norvanex.moduleuser.R.string.bookmark_star : com.norvanex.moduleuser.R.string.bookmark_unstar));
        return starredNow;
    }

    /**
     * Looks up the folder row's views once per inflated view, so binds do not repeat findViewById.
     */
    static class FolderViewHolder extends RecyclerView.ViewHolder {
        ImageView checkIcon;
        ImageView moreIcon;
        ImageView moveIcon;
        TextView titleView;
        TextView countView;
        View iconBackground;

        public FolderViewHolder(View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(com.norvanex.moduleuser.R.id.iv_check);
            moreIcon = itemView.findViewById(com.norvanex.moduleuser.R.id.iv_more);
            moveIcon = itemView.findViewById(com.norvanex.moduleuser.R.id.iv_move);
            titleView = itemView.findViewById(com.norvanex.moduleuser.R.id.tv_title);
            countView = itemView.findViewById(com.norvanex.moduleuser.R.id.tv_count);
            iconBackground = itemView.findViewById(com.norvanex.moduleuser.R.id.fl_icon_bg);
        }
    }

    /**
     * Holds the bookmark row's views, looked up once per inflated view.
     */
    static class BookmarkViewHolder extends RecyclerView.ViewHolder {
        ImageView checkIcon;
        ImageView moreIcon;
        ImageView moveIcon;
        ImageView iconView;
        TextView titleView;
        TextView urlView;
        TextView letterView;
        TextView statusView;
        android.widget.FrameLayout iconBackground;
        View starBadge;

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(com.norvanex.moduleuser.R.id.iv_check);
            moreIcon = itemView.findViewById(com.norvanex.moduleuser.R.id.iv_more);
            moveIcon = itemView.findViewById(com.norvanex.moduleuser.R.id.iv_move);
            iconView = itemView.findViewById(com.norvanex.moduleuser.R.id.iv_icon);
            titleView = itemView.findViewById(com.norvanex.moduleuser.R.id.tv_title);
            urlView = itemView.findViewById(com.norvanex.moduleuser.R.id.tv_url);
            letterView = itemView.findViewById(com.norvanex.moduleuser.R.id.tv_icon_letter);
            statusView = itemView.findViewById(com.norvanex.moduleuser.R.id.tv_status);
            iconBackground = itemView.findViewById(com.norvanex.moduleuser.R.id.fl_icon_bg);
        }
    }
}
