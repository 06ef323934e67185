/*
 * Shows a mixed list of folders and bookmarks in a RecyclerView. getItemViewType picks the folder
 * layout for items with an empty URL and the bookmark layout otherwise, and onBindViewHolder fills
 * either row from the same items list. All rows share selectedIds, selectionMode, the netItems
 * link-check results, and nightMode and showUrls, which are read again from app settings at every
 * bind. Clicks, long clicks and drag presses all go to one BookmarkListener. In selection mode a
 * row click toggles the row's id and rebinds every row instead. Starred state lives in MmkvPrefs
 * and is drawn as a red outline.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;


import app.web.ThemeColors;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.modulebase.beans.BookNetItem;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 书签列表适配器（RecyclerView.Adapter 版本）
 */
public final class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only these two view types exist; onCreateViewHolder treats anything other than
     * VIEW_TYPE_FOLDER as a bookmark row.
     */
    private static final int VIEW_TYPE_FOLDER = 0;
    private static final int VIEW_TYPE_BOOKMARK = 1;

    public static final int colorWhite = Color.parseColor("#FFFFFF");
    public static final int colorRedLight = Color.parseColor("#FCA5A5");
    public static final int colorRed = Color.parseColor("#EF4444");
    public static final int colorTextDark = Color.parseColor("#111827");
    public static final int colorTextGray = Color.parseColor("#6B7280");
    public static final int colorRedDeep = Color.parseColor("#cc000a");
    public static final int colorOrange = Color.parseColor("#ff8800");
    public static final int colorGreen = Color.parseColor("#31a87e");
    public static final int colorGray = Color.parseColor("#666666");
    /**
     * The adapter owns this list. setItems copies the references in, so later changes to the
     * caller's list show only after another setItems call.
     */
    public final ArrayList<NewBookmarkBean> items = new ArrayList<>();
    /**
     * Shared Glide options, with a RoundedCornersTransform built with 20 and the memory cache
     * skipped, reused for every favicon load.
     */
    public final GlideOptions requestOptions;
    public final Drawable nightIcon;
    public final Drawable defaultIcon;
    //是否选了
    public final HashSet<String> selectedIds = new HashSet<>();
    //书签链接检测结果
    public HashMap<String, BookNetItem> netItems;
    /**
     * Single receiver of all row events. Every handler checks it for null, so rows still bind and
     * respond harmlessly while it is unset.
     */
    public BookmarkListener listener;
    /**
     * When true, rows show the check and move icons and hide the more icon, and a row click
     * toggles selection instead of opening the item.
     */
    public boolean selectionMode = false;
    /**
     * Outline width of 1dp and corner radius of 16dp, converted to pixels once here and used by
     * applyItemBackground.
     */
    public final int strokeWidth;
    public final int cornerRadius;
    //夜间模式
    public boolean nightMode;
    public boolean showUrls;

    /**
     * nightMode and showUrls get their first values here but are read again at the start of every
     * onBindViewHolder. setHasStableIds(true) makes RecyclerView rely on getItemId to match rows
     * across updates.
     */
    public BookmarkAdapter() {
        strokeWidth = ScreenUtils.dpToPx(1f);
        cornerRadius = ScreenUtils.dpToPx(16f);
        nightMode = BaseApplication.getAppContext().getNightModeParent();
        showUrls = MmkvPrefs.getBoolean("bookurls", false);
        requestOptions = new GlideOptions().transform(new RoundedCornersTransform(20)
                ).skipMemoryCache(true);

        // Both fallback icons are loaded once and shared by every bookmark row as the Glide
        // placeholder and error image.
        nightIcon = BaseApplication.getAppContext().getResources().getDrawable(R.drawable.net_white);
        defaultIcon = BaseApplication.getAppContext().getResources().getDrawable(R.drawable.net);
        setHasStableIds(true);
    }

    // 切换收藏状态，震动并给出对应提示。
    public static void vibrateAndShowToast(Context context, NewBookmarkBean bean) {
        // toggleBookmarkStar returns the new state, which picks the toast text: true shows the
        // starred message, false the unstarred one. The 18 ms vibration sits in a try/catch, so a
        // vibration failure is only logged and the toast still appears.
        boolean starred = MmkvPrefs.toggleBookmarkStar(bean.getId());
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(VibrationEffect.createOneShot(18, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtils.showShortToast(context, context.getString(starred ? com.norvanex.moduleuser.R.string.bookmark_star : com.norvanex.moduleuser.R.string.bookmark_unstar));
    }

    public void setListener(BookmarkListener listener) {
        this.listener = listener;
    }

    /**
     * A null list just empties the adapter. selectedIds is not touched, so ids selected before the
     * reload stay in the set.
     */
    public void setItems(List<NewBookmarkBean> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        NewBookmarkBean item = items.get(position);
        // A null or empty URL marks a folder; any other URL makes a bookmark row.
        return TextUtils.isEmpty(item.getUrl()) ? VIEW_TYPE_FOLDER : VIEW_TYPE_BOOKMARK;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Folder views are looked up here and stored on the holder, while BookmarkViewHolder looks
        // up its own views in its constructor.
        if (viewType == VIEW_TYPE_FOLDER) {
            View view = inflater.inflate(com.norvanex.moduleuser.R.layout.item_folder_list, parent, false);
            FolderViewHolder holder = new FolderViewHolder(view);
            holder.checkIcon = view.findViewById(com.norvanex.moduleuser.R.id.iv_check);
            holder.moreIcon = view.findViewById(com.norvanex.moduleuser.R.id.iv_more);
            holder.moveIcon = view.findViewById(com.norvanex.moduleuser.R.id.iv_move);
            holder.titleView = view.findViewById(com.norvanex.moduleuser.R.id.tv_title);
            holder.countView = view.findViewById(com.norvanex.moduleuser.R.id.tv_count);
            holder.iconBgView = view.findViewById(com.norvanex.moduleuser.R.id.fl_icon_bg);
            return holder;
        } else {
            View view = inflater.inflate(com.norvanex.moduleuser.R.layout.item_bookmark_list, parent, false);
            return new BookmarkViewHolder(view);
        }
    }

    /**
     * Callers pass the starred state as selected. An existing GradientDrawable background is
     * reused so rebinding a recycled row does not allocate; otherwise a new one is created and
     * installed. A stroke width and color of 0 remove the outline, so an unstarred row bound after
     * a starred one loses its border.
     */
    public void applyItemBackground(View itemView, boolean selected) {
        GradientDrawable background;
        if (itemView.getBackground() instanceof GradientDrawable) {
            background = (GradientDrawable) itemView.getBackground();
        } else {
            background = new GradientDrawable();
            itemView.setBackground(background);
        }

        background.setCornerRadius(cornerRadius);
        background.setColor(nightMode ? ThemeColors.nightItemBackground : colorWhite);
        background.setStroke(selected ? strokeWidth : 0, selected ? (nightMode ? colorRed : colorRedLight) : 0);
    }

    /**
     * Listeners are set again on every bind because a recycled holder must act on its new bean.
     * The lambdas capture bean, isFolder and moveHolder for this binding only.
     */
    public void bindItemActions(View itemView, ImageView checkIcon, ImageView moreIcon, ImageView moveIcon,
                                NewBookmarkBean bean, boolean selected,
                                boolean isFolder, RecyclerView.ViewHolder moveHolder) {
        checkIcon.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        moreIcon.setVisibility(selectionMode ? View.GONE : View.VISIBLE);
        moveIcon.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        checkIcon.setImageResource(selected ? com.norvanex.moduleuser.R.drawable.ic_bm_check_circle : com.norvanex.moduleuser.R.drawable.ic_bm_uncheck_circle);
        if (nightMode) {
            moreIcon.setColorFilter(ThemeColors.nightSecondaryColor);
        } else {
            moreIcon.clearColorFilter();
        }
        if (nightMode) {
            moveIcon.setColorFilter(ThemeColors.nightSecondaryColor);
        } else {
            moveIcon.clearColorFilter();
        }
        // Returning false leaves the touch unconsumed, so the click listener set below still
        // receives it.
        moveIcon.setOnTouchListener((v, event) -> {
            // pressing the handle starts the drag at once
            if (event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN && listener != null) {
                listener.onMoveStart(moveHolder);
            }
            return false;
        });
        moveIcon.setOnClickListener(new HomeItemClickListener(this, moveHolder, 0));
        itemView.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            // in selection mode a click toggles the row instead of opening it
            if (selectionMode) {
                // remove returns false when the id was absent, so this toggles the id: an
                // unselected id is added and a selected one removed.
                if (!selectedIds.remove(bean.getId())) {
                    selectedIds.add(bean.getId());
                }
                // Every row is rebound so each check icon matches selectedIds before the listener
                // hears of the change.
                notifyDataSetChanged();
                listener.onSelectionChanged();
            } else if (isFolder) {
                listener.onFolderClick(bean);
            } else {
                listener.onBookmarkClick(bean);
            }
        });

        itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onBookmarkLongClick(bean);
            }
            // Returning true consumes the long press, so no normal click follows it.
            return true;
        });
        moreIcon.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMoreClick(bean);
            }
        });
    }

    public void setTitleText(TextView titleView, String title) {
        // Only titles containing "<font" are parsed as HTML. Any other title, including one with
        // other tags, is shown as literal text, and a null title goes straight to setText.
        if (!TextUtils.isEmpty(title) && title.contains("<font")) {
            titleView.setText(Html.fromHtml(title));
        } else {
            titleView.setText(title);
        }
        titleView.setTextColor(nightMode ? ThemeColors.nightTitleColor : colorTextDark);
    }

    public void toggleSelectAll() {
        // The set is cleared when its size equals the item count; otherwise every item id is
        // added. Example: 3 items with 2 selected gives 3 selected, and pressing again with 3 of 3
        // clears them all.
        if (selectedIds.size() == items.size()) {
            selectedIds.clear();
        } else {
            for (NewBookmarkBean item : items) {
                selectedIds.add(item.getId());
            }
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // Stable ids must differ per row. An item with an empty id maps to its position above the
        // hash range, and ids with equal hashCodes share an id.
        String key = items.get(position).getId();
        // Example: an id whose hashCode is -1 becomes 4294967295, the top of the masked range,
        // while an empty id at position 0 becomes 4294967296, so the two ranges do not overlap.
        return TextUtils.isEmpty(key) ? (1L << 32) + position : (key.hashCode() & 0xFFFFFFFFL);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read again on every bind, so a theme or URL-display change appears after the next
        // notifyDataSetChanged without building a new adapter.
        nightMode = BaseApplication.getAppContext().getNightModeParent();
        showUrls = MmkvPrefs.getBoolean("bookurls", false);
        NewBookmarkBean bean = items.get(position);
        // Selection only drives the check icon; the outline below shows the starred flag instead.
        boolean selected = selectedIds.contains(bean.getId());

        if (holder instanceof FolderViewHolder) {
            FolderViewHolder folderHolder = (FolderViewHolder) holder;
            boolean starred = MmkvPrefs.isBookmarkStarred(bean.getId());
            applyItemBackground(folderHolder.itemView, starred);
            TextView countView = folderHolder.countView;
            String displayTitle = bean.getDisplayTitle();

            setTitleText(folderHolder.titleView, displayTitle);


            View iconBg = folderHolder.iconBgView;
            if (iconBg != null) {
                iconBg.setOnClickListener(new PerformClickListener(folderHolder));
                iconBg.setOnLongClickListener(new BookmarkLongClickListener(this, bean));
            }

            // The item with id "-2" never shows a count. Apart from that, both branches bind
            // actions the same way.
            if (TextUtils.equals("-2", bean.getId())) {
                countView.setVisibility(View.GONE);
                bindItemActions(folderHolder.itemView, folderHolder.checkIcon, folderHolder.moreIcon, folderHolder.moveIcon, bean, selected, true, folderHolder);
            } else {
                int childCount = bean.getChildCount();
                // A child count of -1 falls back to the size of the loaded children list, or to 0
                // when there is no list. Example: -1 with a 4-item list shows 4, while 0 or any
                // other negative count hides the label.
                if (childCount == -1) {
                    if (bean.getChildrenList() != null) {
                        childCount = bean.getChildrenList().size();
                    } else {
                        childCount = 0;
                    }
                }
                if (childCount <= 0) {
                    countView.setVisibility(View.GONE);
                } else {
                    countView.setVisibility(View.VISIBLE);
                    // The count is followed directly by the localized suffix string, with no
                    // separator added here.
                    countView.setText(childCount + folderHolder.itemView.getContext().getString(com.norvanex.moduleuser.R.string.foder_num));
                    countView.setTextColor(nightMode ? ThemeColors.nightSecondaryColor : colorTextGray);
                }
                bindItemActions(folderHolder.itemView, folderHolder.checkIcon, folderHolder.moreIcon, folderHolder.moveIcon, bean, selected, true, folderHolder);
            }
        } else if (holder instanceof BookmarkViewHolder) {
            BookmarkViewHolder bookmarkHolder = (BookmarkViewHolder) holder;
            boolean starred = MmkvPrefs.isBookmarkStarred(bean.getId());
            applyItemBackground(bookmarkHolder.itemView, starred);
            ImageView iconView = bookmarkHolder.iconView;
            TextView iconLetterView = bookmarkHolder.iconLetterView;


            String displayTitle = bean.getDisplayTitle();

            setTitleText(bookmarkHolder.titleView, displayTitle);

            // A missing id and an id mapped to null both hide the badge, so a recycled row never
            // keeps an old status.
            if (netItems != null && netItems.containsKey(bean.getId())) {
                TextView statusView = bookmarkHolder.statusView;
                BookNetItem bookNetItem = netItems.get(bean.getId());
                if (bookNetItem == null) {
                    statusView.setVisibility(View.GONE);
                } else {
                    statusView.setVisibility(View.VISIBLE);
                    int statusCode = bookNetItem.getStatusCode();
                    // Codes map by range: 400 and up red, 300–399 yellow, 200–299 green, and
                    // anything below 200, including 0 and negatives, gray. Example: 404 shows
                    // "#404" in red.
                    if (statusCode > 399) {
                        statusView.setBackgroundResource(com.norvanex.moduleuser.R.drawable.ignore_button_red);
                        statusView.setTextColor(colorRedDeep);
                    } else if (statusCode > 299) {
                        statusView.setBackgroundResource(com.norvanex.moduleuser.R.drawable.ignore_button_yellow);
                        statusView.setTextColor(colorOrange);
                    } else if (statusCode > 199) {
                        statusView.setBackgroundResource(com.norvanex.moduleuser.R.drawable.ignore_button_green);
                        statusView.setTextColor(colorGreen);
                    } else {
                        statusView.setBackgroundResource(com.norvanex.moduleuser.R.drawable.ignore_button_gray);
                        statusView.setTextColor(colorGray);
                    }
                    statusView.setText("#" + statusCode);

                    // Tapping the badge opens the status detail for this bookmark id and passes
                    // the row view along.
                    statusView.setOnClickListener(v -> app.web.ActivityLauncher.startNetCodeDetailActivity(v.getContext(), bean.getId(), bookmarkHolder.itemView));
                }

            } else bookmarkHolder.statusView.setVisibility(View.GONE);

            if (!showUrls) {
                bookmarkHolder.urlView.setVisibility(View.GONE);
            } else {
                bookmarkHolder.urlView.setVisibility(View.VISIBLE);
                String url = bean.getDisplayUrl();
                CharSequence spannableBuilder;
                // The HTML test looks only at the display URL; when it passes, the file path
                // prefix is parsed as HTML too. Example: path "Work" and URL "a.com" show "Work |
                // a.com".
                boolean ishtml = !TextUtils.isEmpty(url) && url.contains("<font");
                if (!TextUtils.isEmpty(bean.getFilePath())) {
                    if (ishtml) {
                        spannableBuilder = Html.fromHtml(bean.getFilePath() + " | " + url);
                    } else {
                        spannableBuilder = bean.getFilePath() + " | " + url;
                    }
                } else {
                    if (ishtml) {
                        spannableBuilder = Html.fromHtml(url);
                    } else {
                        spannableBuilder = url;
                    }
                }

                bookmarkHolder.urlView.setText(spannableBuilder);
                bookmarkHolder.urlView.setTextColor(nightMode ? ThemeColors.nightSecondaryColor : colorTextGray);
            }
            bindItemActions(bookmarkHolder.itemView, bookmarkHolder.checkIcon, bookmarkHolder.moreIcon, bookmarkHolder.moveIcon, bean, selected, false, bookmarkHolder);
            Drawable clr = nightMode ? nightIcon : defaultIcon;
            String url = bean.getUrl();
            String faviconUrl = bean.getFavIconUrl();
            // Without a stored favicon URL, one is derived from the page URL. If that is empty
            // too, the row falls through to the letter or the default icon.
            if (TextUtils.isEmpty(faviconUrl)) {
                faviconUrl = UrlUtil.getFaviconUrl(url);
            }
            if (!TextUtils.isEmpty(faviconUrl)) {
                iconLetterView.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
                // Loading into iconView replaces any earlier Glide request on that view, so a
                // recycled row does not show the previous favicon.
                RequestBuilder<Drawable> ir = Glide.with(iconView.getContext()).load(faviconUrl);
                ir.apply(requestOptions.placeholder(clr).error(clr));
                ir.into(iconView);
            } else if (!TextUtils.isEmpty(displayTitle)) {
                // The upper-cased first character of the display title stands in for the icon; a
                // title "news" shows "N".
                iconLetterView.setText(displayTitle.substring(0, 1).toUpperCase());
                iconLetterView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.GONE);
            } else {
                iconLetterView.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
                // Clearing the Glide request first stops a pending favicon load from an earlier
                // binding from replacing the default icon set next.
                Glide.with(iconView.getContext()).clear(iconView);
                iconView.setImageDrawable(clr);
            }

            if (bookmarkHolder.iconBgLayout != null) {
                // Icon taps are forwarded to the row so the same selection, folder or bookmark
                // logic runs.
                bookmarkHolder.iconBgLayout.setOnClickListener(v -> bookmarkHolder.itemView.performClick());
                bookmarkHolder.iconBgLayout.setOnLongClickListener(new BookmarkLongClickListener(this, bean));
            }
        }
    }

    /**
     * Row click gives onBookmarkClick or onFolderClick, long press gives onBookmarkLongClick, and
     * the more icon gives onMoreClick. A press on the move handle gives onMoveStart, and selection
     * toggles give onSelectionChanged.
     */
    public interface BookmarkListener {
        void onBookmarkClick(NewBookmarkBean bean);

        void onBookmarkLongClick(NewBookmarkBean bean);

        void onSelectionChanged();

        void onMoveStart(RecyclerView.ViewHolder holder);

        void onMoreClick(NewBookmarkBean bean);

        void onFolderClick(NewBookmarkBean bean);

        default void onBookmarkChecked(NewBookmarkBean bean) {
        }
    }

    // 文件夹ViewHolder缓存视图，避免在 onBind... 中每次 findViewById
    public static final class FolderViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are not final because onCreateViewHolder fills them after construction.
         */
        public TextView titleView;
        public ImageView checkIcon;
        public ImageView moreIcon;
        public ImageView moveIcon;
        public TextView countView;
        public View iconBgView;

        public FolderViewHolder(View itemView) {
            super(itemView);
        }
    }

    // 书签ViewHolder缓存视图，快速绑定
    public static final class BookmarkViewHolder extends RecyclerView.ViewHolder {
        public final ImageView checkIcon;
        public final ImageView moreIcon;
        public final ImageView moveIcon;
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView urlView;
        public final TextView iconLetterView;
        public final TextView statusView;
        /**
         * May be null when the layout has no such view, which onBindViewHolder checks before
         * setting listeners.
         */
        public final FrameLayout iconBgLayout;

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(com.norvanex.moduleuser.R.id.iv_check);
            moreIcon = itemView.findViewById(com.norvanex.moduleuser.R.id.iv_more);
            moveIcon = itemView.findViewById(com.norvanex.moduleuser.R.id.iv_move);
            iconView = itemView.findViewById(com.norvanex.moduleuser.R.id.iv_icon);
            titleView = itemView.findViewById(com.norvanex.moduleuser.R.id.tv_title);
            urlView = itemView.findViewById(com.norvanex.moduleuser.R.id.tv_url);
            iconLetterView = itemView.findViewById(com.norvanex.moduleuser.R.id.tv_icon_letter);
            statusView = itemView.findViewById(com.norvanex.moduleuser.R.id.tv_status);
            iconBgLayout = itemView.findViewById(com.norvanex.moduleuser.R.id.fl_icon_bg);
        }
    }
}
