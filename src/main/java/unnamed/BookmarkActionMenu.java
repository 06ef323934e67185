/*
 * Builds the action sheet for a bookmark or a folder. The header shows the title, the URL or a
 * folder label, a favicon or initial letter, an optional clickable folder path and the date added.
 * Menu items follow, and which ones appear depends on whether the entry has a URL and on
 * showFolderPath. The path walks parent ids upward through BookmarkDao until id "0", a repeated id
 * or twenty levels, and each segment can be tied to a PathSelectListener through BookmarkPathSpan.
 * showStarTip records that the star tip was shown before it displays it, and toGeckoBeans copies a
 * bookmark tree into BookGeckoBean form recursively.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;


import app.web.ThemeColors;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

/**
 * 书签操作菜单 + 辅助方法
 */
public final class BookmarkActionMenu {

    /** 书签菜单操作回调 */
    public interface BookmarkActionListener {
        void onTitleUpdated(String newTitle);

        void onBookmarkUpdated(NewBookmarkBean data);

        void onDismissed();
    }

    /** 点击路径碎片时的回调 */
    public interface PathSelectListener {
        /** @param segments 完整路径碎片列表 */
        void onSegmentClick(ArrayList<PathSegment> segments);
    }

    /** 路径中单个碎片（每一层文件夹） */
    public static final class PathSegment {
        /**
         * id is the folder id the segment was built from, and title is its HTML-stripped text,
         * which falls back to the folder label when empty.
         */
        public final String id;
        public final String title;
        public PathSegment(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    /**
     * 弹出书签操作菜单。
     *
     * @param anchor    菜单关闭时重新获取焦点的视图（可为 null）
     * @param context   上下文
     * @param data      书签数据
     * @param listener  菜单项回调（删除/编辑/标星等）
     * @param showFolderPath 为 true 时不展示文件夹路径，提供下载项，不提供编辑项
     * @param onCreateCallback 传给"新窗口打开"菜单项的回调
     * @param pathSelectListener 路径碎片点击回调（可为 null，此时路径为纯文本）
     */
    public static void showBookmarkMenu(View anchor, Context context, NewBookmarkBean data, BookmarkActionListener listener, boolean showFolderPath, Runnable onCreateCallback, PathSelectListener pathSelectListener) {
        // Night mode is read once here and decides the sheet background, header text colours,
        // placeholder icon, letter colour, path link colour and menu item colours.
        boolean isDarkMode = BaseApplication.getAppContext().getNightModeParent();

        ActionSheetDialog dialog = new ActionSheetDialog(context);
        dialog.onDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
            @Override
            public final void onPreDismiss(per.goweii.anylayer.Layer layer) {
                // 菜单关闭时让锚点视图重新获取焦点
                if (anchor != null) {
                    anchor.requestFocus();
                }
            }

            @Override
            public final void onPostDismiss(per.goweii.anylayer.Layer layer) {
            }
        });
        per.goweii.anylayer.dialog.DialogLayer dialogLayer = dialog.dialogLayer;
        dialogLayer.setBackgroundBlurPercent(0.05F);
        // 按日夜模式设置菜单背景
        dialogLayer.setBackgroundColorInt(isDarkMode ? ThemeColors.nightDialogBackground : ThemeColors.dayDialogBackground);

        // 使用自定义头布局（带图标+标题+URL）
        View headerView = LayoutInflater.from(context).inflate(R.layout.layout_bookmark_action_header, null);
        // tvFolder and flIconBg are null-checked below, but the other views are used directly, so
        // the header layout must contain them.
        TextView tvTitle = headerView.findViewById(R.id.tv_site_title);
        TextView tvUrl = headerView.findViewById(R.id.tv_site_url);
        TextView tvTime = headerView.findViewById(R.id.tv_site_time);
        TextView tvFolder = headerView.findViewById(R.id.tv_site_path);
        ImageView ivIcon = headerView.findViewById(R.id.iv_site_icon);
        TextView tvLetterIcon = headerView.findViewById(R.id.tv_site_icon_letter);
        View flIconBg = headerView.findViewById(R.id.fl_site_icon_bg);

        // 按日夜模式设置文字颜色
        if (isDarkMode) {
            tvTitle.setTextColor(ThemeColors.nightTextPrimary);
            tvUrl.setTextColor(ThemeColors.nightTextSecondary);
            tvTime.setTextColor(ThemeColors.nightTextSecondary);
            if (tvFolder != null) tvFolder.setTextColor(ThemeColors.nightTextSecondary);
            if (flIconBg != null) {
                flIconBg.setBackground(ThemeColors.roundedBackground(0xFF1F2937));
            }
        } else {
            // Day mode uses fixed ARGB colours instead of ThemeColors and leaves the icon
            // background as inflated.
            tvTitle.setTextColor(0xFF1C1F4A);
            tvUrl.setTextColor(0xFF1C1F4A);
            tvTime.setTextColor(0xFF9CA3AF);
            if (tvFolder != null) tvFolder.setTextColor(0xFF6B7280);
        }

        // 标题
        tvTitle.setText(BrowserUtils.stripHtml(data.getTitle()));

        // 图标 + URL
        if (TextUtils.isEmpty(data.getUrl())) {
            // 文件夹：显示文件夹图标，文字显示"文件夹"
            ivIcon.setImageResource(R.drawable.ic_bm_folder_default);
            // An empty URL marks a folder throughout this method; the path start and the menu
            // branch below use the same test. Folders never show the letter badge, and the URL
            // line shows the folder label instead of an address.
            tvLetterIcon.setVisibility(View.GONE);
            tvUrl.setText(R.string.label_folder);
        } else {
            // For a link the icon source is picked in order: the stored favicon URL, then one
            // derived from the page URL by FaviconHelper, then the first letter of the title, then
            // the bare placeholder.
            tvUrl.setText(data.getUrl());
            tvUrl.setVisibility(View.VISIBLE);
            // This placeholder serves three purposes: the Glide loading image, the Glide error
            // image and the fallback icon when there is neither a favicon nor a title.
            int placeHolder = isDarkMode ? com.norvanex.modulefunc.R.drawable.net_white : com.norvanex.modulefunc.R.drawable.net;
            String faviconUrl = data.getFavIconUrl();
            if (TextUtils.isEmpty(faviconUrl)) {
                faviconUrl = FaviconHelper.getFaviconUrl(data.getUrl());
            }
            if (!TextUtils.isEmpty(faviconUrl)) {
                tvLetterIcon.setVisibility(View.GONE);
                ivIcon.setVisibility(View.VISIBLE);
                // The placeholder is shown while the image loads and again if loading fails, and
                // the loaded image gets its corners rounded by RoundedCornersTransform(20).
                GlideOptions options = new GlideOptions().placeholder(placeHolder).transform(new RoundedCornersTransform(20)).error(placeHolder);
                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(faviconUrl);
                requestBuilder.apply(options);
                requestBuilder.into(ivIcon);
            } else {
                // 无 Favicon，显示首字母头像
                String title = BrowserUtils.stripHtml(data.getTitle());
                if (!TextUtils.isEmpty(title)) {
                    ivIcon.setVisibility(View.GONE);
                    // Only the first character is used, upper-cased in the default locale; for the
                    // title "example" the badge shows "E".
                    tvLetterIcon.setText(title.substring(0, 1).toUpperCase());
                    tvLetterIcon.setTextColor(isDarkMode ? Color.WHITE : 0xFF3148D9);
                    tvLetterIcon.setVisibility(View.VISIBLE);
                } else {
                    tvLetterIcon.setVisibility(View.GONE);
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setImageResource(placeHolder);
                }
            }
        }

        // 文件夹路径（仅在 showFolderPath=false 时展示）
        if (tvFolder != null && !showFolderPath) {
            // Segments are gathered from the innermost folder outward and inserted at the front,
            // so the list ends up in root-first order.
            ArrayList<PathSegment> segments = new ArrayList<>();
            // 文件夹从自身开始向上查找；书签从其 parentId 开始
            boolean isFolder = TextUtils.isEmpty(data.getUrl());
            // A folder starts from its own id so that it appears as the last segment, while a
            // bookmark starts from its parent so the path ends at its containing folder.
            String currentId = isFolder ? data.getId() : data.getParentId();
            HashSet<String> seen = new HashSet<>();
            int depth = 0;
            // The walk stops at an empty id or "0", at an id already visited (seen.add returns
            // false, so a parent cycle cannot loop forever), or after 20 levels.
            while (!TextUtils.isEmpty(currentId) && !TextUtils.equals("0", currentId)
                    && seen.add(currentId) && depth < 20) {
                depth++;
                NewBookmarkBean parent = null;
                if (TextUtils.equals("-2", currentId)) {
                    // 特殊根目录 -2 不在数据库中，手动构造
                    parent = new NewBookmarkBean();
                    parent.setId("-2");
                    parent.setTitle(context.getString(R.string.add_pw));
                    // The parent id is set to "0", so the walk ends right after this segment is
                    // added.
                    parent.setParentId("0");
                } else if (isFolder && TextUtils.equals(currentId, data.getId())) {
                    // currentId 是文件夹自身时直接使用传入的数据
                    parent = data;
                } else {
                    // loadBookmark may return null, and a null result ends the walk on the next
                    // line.
                    parent = BookmarkDao.loadBookmark(currentId);
                }
                // A missing entry or one that has a URL ends the path, so only folders become
                // segments, and segments gathered before the stop are kept.
                if (parent == null || !TextUtils.isEmpty(parent.getUrl())) break;
                String parentTitle = BrowserUtils.stripHtml(parent.getTitle());
                if (TextUtils.isEmpty(parentTitle)) parentTitle = context.getString(R.string.label_folder);
                // Example: a bookmark whose parent is B, where B's parent is A, A's parent is -2
                // and -2's parent is "0", builds [B], then [A, B], then [-2 title, A, B].
                segments.add(0, new PathSegment(currentId, parentTitle));
                currentId = parent.getParentId();
            }

            // When no folder is found, as for a bookmark whose parentId is "0", the path line is
            // hidden.
            if (segments.isEmpty()) {
                tvFolder.setVisibility(View.GONE);
            } else {
                // 构建可点击面包屑
                SpannableStringBuilder sb = new SpannableStringBuilder();
                int linkColor = isDarkMode ? Color.parseColor("#93C5FD") : Color.parseColor("#3148D9");
                for (int i = 0; i < segments.size(); i++) {
                    if (i > 0) {
                        sb.append(" / ");
                    }
                    PathSegment current = segments.get(i);
                    // start and end cover only the segment title, so the " / " separators never
                    // carry a span.
                    int start = sb.length();
                    sb.append(current.title);
                    int end = sb.length();
                    if (pathSelectListener != null) {
                        // Each span gets its own segment, the listener, the full segment list, its
                        // index, the dialog and the link colour.
                        BookmarkPathSpan span = new BookmarkPathSpan(current, pathSelectListener, segments, i, dialog, linkColor);
                        sb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                tvFolder.setText(sb);
                tvFolder.setVisibility(View.VISIBLE);
                if (pathSelectListener != null) {
                    // LinkMovementMethod routes taps on the text to its clickable spans. It is set
                    // only when spans were attached, and the transparent highlight avoids a
                    // coloured block on press.
                    tvFolder.setMovementMethod(LinkMovementMethod.getInstance());
                    tvFolder.setHighlightColor(Color.TRANSPARENT);
                }
            }
        } else if (tvFolder != null) {
            // When showFolderPath is true, the path line is hidden even though the view exists.
            tvFolder.setVisibility(View.GONE);
        }

        // 时间（格式：yyyy-MM-dd）
        if (data.getDateAdded() > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            tvTime.setText(sdf.format(new Date(data.getDateAdded())));
        } else {
            tvTime.setVisibility(View.GONE);
        }

        // The header is attached before any menu item is added and before the layer is shown.
        dialog.headerView = headerView;

        // 菜单项颜色
        int menuColor = isDarkMode ? ThemeColors.nightTextPrimary : 0xFF1F2937;
        // 警示色（删除等）
        int deleteColor = isDarkMode ? ThemeColors.nightDanger : 0xFFEF4444;

        // Link branch order: open in new tab, star, copy, share, then edit or download depending
        // on showFolderPath, then add to home, preview, open in background and delete.
        if (!TextUtils.isEmpty(data.getUrl())) {
            // 书签操作菜单
            dialog.addMenuItem(R.drawable.ic_bm_menu_open_new, R.drawable.shape_circle_indigo_50,
                context.getString(R.string.newpageopen), menuColor, false,
                new AddTabCallback(data, onCreateCallback));

            // The star label comes from the current starred state in MmkvPrefs, so an already
            // starred entry is offered the unstar text.
            boolean isStar = MmkvPrefs.isBookmarkStarred(data.getId());
            dialog.addMenuItem(R.drawable.ic_star_mark, R.drawable.shape_circle_red_50,
                context.getString(isStar ? R.string.bookmark_unstar : R.string.bookmark_star), menuColor, false,
                new BookmarkStarTipListener(listener, context, data));
            dialog.addMenuItem(R.drawable.ic_bm_menu_copy, R.drawable.shape_circle_amber_50,
                context.getString(R.string.Main_MenuCopyLinkUrl), menuColor, false,
                new CopyBookmarkListener(context, data));
            dialog.addMenuItem(R.drawable.ic_bm_menu_share, R.drawable.shape_circle_green_50,
                context.getString(R.string.Main_MenuShareLinkUrl), menuColor, false,
                new ShareBookmarkListener(context, data));
            // For links, showFolderPath selects exactly one of edit (false) or download (true).
            if (!showFolderPath) {
                dialog.addMenuItem(R.drawable.ic_bm_menu_edit, R.drawable.shape_circle_purple_50,
                    context.getString(R.string.editshuqian), menuColor, false,
                    new EditBookmarkListener(listener, context, data));
            }
            if (showFolderPath) {
                dialog.addMenuItem(R.drawable.ic_bm_menu_download, R.drawable.shape_circle_blue_50,
                    context.getString(R.string.bookmark_download_to_local), menuColor, false,
                    new DownloadBookmarkListener(context, data));
            }
            dialog.addMenuItem(R.drawable.ic_bm_menu_home, R.drawable.shape_circle_orange_50, context.getString(R.string.addhome), menuColor, false, new BookmarkAddedCallback(data));
            dialog.addMenuItem(R.drawable.ic_bm_menu_preview, R.drawable.shape_circle_blue_50, context.getString(R.string.yulan), menuColor, false, new PreviewBookmarkListener(listener, data));
            dialog.addMenuItem(R.drawable.ic_bm_menu_back_open, R.drawable.shape_circle_slate_50,
                context.getString(R.string.backopen), menuColor, true, new BackgroundOpenListener(data));
            dialog.addMenuItem(R.drawable.ic_bm_menu_delete, R.drawable.shape_circle_red_50,
                context.getString(R.string.deletefavorites), deleteColor, false, new DeleteBookmarkListener(listener, data));
        } else {
            // 文件夹操作菜单
            boolean isStar = MmkvPrefs.isBookmarkStarred(data.getId());
            // Folders always get the star item. With showFolderPath they get only download;
            // otherwise they get edit, add to home and delete.
            dialog.addMenuItem(R.drawable.ic_star_mark, R.drawable.shape_circle_red_50,
                context.getString(isStar ? R.string.bookmark_unstar : R.string.bookmark_star), menuColor, false,
                new StarFolderListener(listener, context, data));

            if (showFolderPath) {
                dialog.addMenuItem(R.drawable.ic_bm_menu_download, R.drawable.shape_circle_blue_50,
                    context.getString(R.string.bookmark_download_folder_to_local), menuColor, false,
                    new FolderDownloadAction(data, context, 0));
            } else {
                dialog.addMenuItem(R.drawable.ic_bm_menu_edit, R.drawable.shape_circle_purple_50,
                    context.getString(R.string.bookmark_edit_folder), menuColor, false,
                    new EditFolderListener(listener, context, data));
                dialog.addMenuItem(R.drawable.ic_bm_menu_home, R.drawable.shape_circle_orange_50, context.getString(R.string.addhome), menuColor, true, new AddFolderHomeListener(data));
                dialog.addMenuItem(R.drawable.ic_bm_menu_delete, R.drawable.shape_circle_red_50,
                    context.getString(R.string.bookmark_delete_folder), deleteColor, false,
                    new ConfirmBookmarkListener(listener, data));
            }
        }
        if (dialogLayer != null) {
            // The sheet is shown only after the header and all items are in place.
            dialogLayer.show();
        }
    }

    /** 显示标星提示对话框 */
    public static void showStarTip(Context context) {
        // The shown flag is stored first, so it is set even when the context is not an
        // AppCompatActivity and no dialog appears.
        MmkvPrefs.putBoolean("BOOKMARK_STAR_TIP_SHOWN", true);
        if (!(context instanceof AppCompatActivity)) return;
        // Any exception while building the message dialog is printed and swallowed.
        try {
            MessageDialog.show(
                (AppCompatActivity) context,
                context.getString(com.norvanex.modulebase.R.string.tip),
                context.getString(R.string.bookmark_star_tip)
            ).setOkButton(com.norvanex.modulebase.R.string.i_know);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 递归格式转换：NewBookmarkBean → BookGeckoBean */
    public static ArrayList<BookGeckoBean> toGeckoBeans(ArrayList<NewBookmarkBean> fromList) {
        // A null list gives an empty list, which also ends the recursion for items whose children
        // list is null.
        ArrayList<BookGeckoBean> result = new ArrayList<>();
        if (fromList == null) return result;
        for (NewBookmarkBean item : fromList) {
            // An item that throws while being copied, including a null item, is skipped and the
            // rest are still converted. A failure inside a child's own conversion drops only that
            // child.
            try {
                BookGeckoBean bean = new BookGeckoBean();
                bean.setUrl(item.getUrl());
                bean.setChildren(toGeckoBeans(item.getChildrenList()));
                bean.setTitle(item.getTitle());
                bean.setParentId(item.getParentId());
                bean.setId(item.getId());
                result.add(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
