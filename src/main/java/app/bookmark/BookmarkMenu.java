/*
 * Builds the long-press action sheet for one bookmark or folder and carries out what its entries
 * do. showBookmarkMenu fills a header with the title, the URL or a folder label, an icon, the date
 * and a folder path. It then adds entries chosen by whether the bean has a URL and by the yes
 * flag. Entries post EventBus events, update SettingsStore or a bookmark store, open dialogs, or
 * hand the bean back through ActionListener. The path line comes from buildPathChain, and its
 * tappable segments report through PathClickListener with ids from pathIdsUpTo; downloadBookmarks
 * imports a tree via toGeckoBeans and reports count differences.
 */
package app.bookmark;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.browse.BookmarkStore;

import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;
import com.norvanex.modulebase.views.ActionSheet;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.view.BookmarkEditDialog;

import java.util.ArrayList;

import app.web.AppUtils;
import app.web.BrowserUtils;
import app.web.FeatureFlags;
import app.web.RoundedCornerTransform;
import app.web.ThemeColors;
import app.web.UrlUtils;

import settings.SettingsStore;

import per.goweii.anylayer.Layer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Stateless holder of static helpers; every call builds a fresh ActionSheet, so nothing is shared
 * between menus except SettingsStore and the bookmark stores they write to.
 */
public class BookmarkMenu {

    /**
     * Callbacks the caller supplies; the menu itself never deletes or previews anything, it only
     * forwards the bean or URL here. onChanged fires after a star toggle, after the edit dialog
     * closes and after a folder rename.
     */
    public interface ActionListener {
        void onChanged(NewBookmarkBean bean);
        void onPreview(String url);
        void onDelete(NewBookmarkBean bean);
    }

    /**
     * Receives a tap on one path segment: folder is a bare bean carrying only the segment's id and
     * title, and expandedFolderIds is the id list built by pathIdsUpTo for that segment.
     */
    public interface PathClickListener {
        void onPathClick(NewBookmarkBean folder, ArrayList<String> expandedFolderIds);
    }

    /**
     * One segment of the folder path: the folder id used for navigation and the HTML-stripped
     * title shown in the header.
     */
    private static class PathItem {
        final String id;
        final String label;

        PathItem(String id, String label) {
            this.id = id;
            this.label = label;
        }
    }

    /**
     * 书签右键菜单
     */
    public static void showActionMenu(View anchorView, Context context, NewBookmarkBean bean,
                                      ActionListener listener, boolean yes, Runnable dosomething) {
        // Same menu with no path listener, so the path line is shown (when yes is false) but its
        // segments are not tappable.
        showBookmarkMenu(anchorView, context, bean, listener, yes, dosomething, null);
    }

    /**
     * Any listener may be null and is checked before each call; dosomething runs only after the
     * open-in-new-tab entry. The Context must be an Activity (AppCompatActivity for the edit,
     * rename and download entries) because those handlers cast it.
     */
    public static void showBookmarkMenu(View anchorView, Context context, NewBookmarkBean bean,
                                        ActionListener listener, boolean yes, Runnable dosomething,
                                        PathClickListener pathClickListener) {
        //是否夜间模式
        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();
        ActionSheet actionSheet = new ActionSheet(context);
        // On the way out, focus is handed back to the view that opened the menu, so keyboard or
        // remote navigation resumes from it instead of being lost.
        actionSheet.onDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onPostDismiss(Layer layer) {
            }

            @Override
            public void onPreDismiss(Layer layer) {
                if (anchorView != null) {
                    anchorView.requestFocus();
                }
            }
        });
        actionSheet
                .setDimAmount(0.05f)
                .setShadowColor(nightMode ? ThemeColors.colorScrim : ThemeColors.colorShadow);

        // Inflated with a null parent because ActionSheet takes ownership of it through
        // setHeaderView further down.
        View header = LayoutInflater.from(context).inflate(R.layout.layout_bookmark_action_header, null);
        TextView tvTitle = header.findViewById(R.id.tv_site_title);
        TextView tvUrl = header.findViewById(R.id.tv_site_url);
        TextView tvTime = header.findViewById(R.id.tv_site_time);
        TextView tvPath = header.findViewById(R.id.tv_site_path);
        android.widget.ImageView ivIcon = header.findViewById(R.id.iv_site_icon);
        TextView tvIconLetter = header.findViewById(R.id.tv_site_icon_letter);
        View flIconBg = header.findViewById(R.id.fl_site_icon_bg);

        // Apply theme colors
        tvTitle.setTextColor(nightMode ? ThemeColors.colorLightText : Color.parseColor("#1C1F4A"));
        tvUrl.setTextColor(nightMode ? ThemeColors.colorGrayText : Color.parseColor("#1C1F4A"));
        tvTime.setTextColor(nightMode ? ThemeColors.colorGrayText : Color.parseColor("#9CA3AF"));
        // The path view is optional in the layout, so every use of tvPath is null-guarded here and
        // in fillPathText.
        if (tvPath != null) {
            tvPath.setTextColor(nightMode ? ThemeColors.colorGrayText : Color.parseColor("#6B7280"));
        }

        // Apply night mode colors to icon bg
        if (flIconBg != null && nightMode) {
            flIconBg.setBackground(ThemeColors.createOvalDrawable(Color.parseColor("#1F2937")));
        }

        tvTitle.setText(BrowserUtils.stripHtml(bean.getTitle()));
        // A bean with an empty URL is treated as a folder throughout this class; the same test
        // drives buildPathChain and the menu branch below.
        if (TextUtils.isEmpty(bean.getUrl())) {
            // 文件夹：显示文件夹图标和文件夹标签
            ivIcon.setImageResource(R.drawable.ic_bm_folder_default);
            tvIconLetter.setVisibility(View.GONE);
            tvUrl.setText(R.string.label_folder);
        } else {
            tvUrl.setText(bean.getUrl());
            tvUrl.setVisibility(View.VISIBLE);

            int nonurlImgId = nightMode ? com.norvanex.modulefunc.R.drawable.net_white
                    : com.norvanex.modulefunc.R.drawable.net;

            // Icon source falls back in order: the stored favicon URL, then
            // UrlUtils.getIconServiceUrl for the page, then the first letter of the title, then
            // the plain web drawable.
            String iconUrl = bean.getFavIconUrl();
            if (TextUtils.isEmpty(iconUrl)) {
                iconUrl = UrlUtils.getIconServiceUrl(bean.getUrl());
            }

            // Glide shows the web drawable while loading and on error, so a dead icon URL still
            // leaves a visible icon.
            if (!TextUtils.isEmpty(iconUrl)) {
                tvIconLetter.setVisibility(View.GONE);
                ivIcon.setVisibility(View.VISIBLE);
                RequestOptions imageRequestOptions =
                        new RequestOptions()
                                .placeholder(nonurlImgId)
                                .transform(new RoundedCornerTransform(context, 20))
                                .error(nonurlImgId);
                Glide.with(context).load(iconUrl).apply(imageRequestOptions).into(ivIcon);
            } else {
                // 使用首字母作为图标
                String pureTitle = BrowserUtils.stripHtml(bean.getTitle());
                // The empty check guards substring(0, 1); for a title like "news" the letter view
                // shows "N" and the image view is hidden.
                if (!TextUtils.isEmpty(pureTitle)) {
                    String initial = pureTitle.substring(0, 1).toUpperCase();
                    tvIconLetter.setText(initial);
                    tvIconLetter.setTextColor(nightMode ? Color.WHITE : Color.parseColor("#3148D9"));
                    tvIconLetter.setVisibility(View.VISIBLE);
                    ivIcon.setVisibility(View.GONE);
                } else {
                    tvIconLetter.setVisibility(View.GONE);
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setImageResource(nonurlImgId);
                }
            }
        }
        // dateAdded is passed to Date as milliseconds since the epoch; zero or negative means
        // unknown and hides the date row instead of printing the epoch.
        if (bean.getDateAdded() > 0) {
            tvTime.setText(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(bean.getDateAdded())));
        } else {
            tvTime.setVisibility(View.GONE);
        }
        // Needs the ActionSheet so a tapped path segment can dismiss the whole menu.
        fillPathText(tvPath, context, bean, yes, nightMode, actionSheet, pathClickListener);
        actionSheet.setHeaderView(header);

        // Menu text color based on night mode
        int textColor = nightMode ? ThemeColors.colorLightText : Color.parseColor("#1F2937");

        // Bookmarks with a URL get the full entry set; the else branch builds the shorter folder
        // set.
        if (!TextUtils.isEmpty(bean.getUrl())) {
            actionSheet
                    .addMenuItem(R.drawable.ic_bm_menu_open_new, R.drawable.shape_circle_indigo_50, 10,
                            context.getString(R.string.newpageopen), textColor, false,
                            dialog -> {
                                // Opening is delegated to whatever subscribes to
                                // HomeActivityEvent; dosomething runs after dismiss so the caller
                                // can react once the menu is gone.
                                org.greenrobot.eventbus.EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, bean.getUrl()));
                                dialog.dismiss();
                                if (dosomething != null) {
                                    dosomething.run();
                                }
                            });

            // The label is fixed when the menu opens; tapping toggles the stored state, so the
            // next opening shows the opposite label.
            boolean starred = SettingsStore.isStarred(bean.getId());
            actionSheet.addMenuItem(R.drawable.ic_star_mark, R.drawable.shape_circle_red_50,
                    10, context.getString(starred ? R.string.bookmark_unstar : R.string.bookmark_star), textColor, false, dialog -> {
                        // The flag is read before toggling so the tip only appears on the first
                        // star tap ever: showStarTip sets it to true, and later taps see true and
                        // skip the tip.
                        boolean tipShown = SettingsStore.getBoolean("BOOKMARK_STAR_TIP_SHOWN", false);
                        SettingsStore.toggleStar(bean.getId());
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onChanged(bean);
                        }
                        if (!tipShown) {
                            showStarTip(context);
                        }
                    });

            actionSheet.addMenuItem(R.drawable.ic_bm_menu_copy, R.drawable.shape_circle_amber_50,
                            10, context.getString(R.string.Main_MenuCopyLinkUrl), textColor, false,
                            dialog -> {
                                AppUtils.copyToClipboard(context, bean.getUrl(), context.getString(R.string.copyok));
                                dialog.dismiss();
                            });

            actionSheet.addMenuItem(R.drawable.ic_bm_menu_share, R.drawable.shape_circle_green_50,
                            10, context.getString(R.string.Main_MenuShareLinkUrl), textColor, false,
                            dialog -> {
                                AppUtils.shareText((Activity) context, bean.getTitle(), bean.getUrl());
                                dialog.dismiss();
                            });
            // yes decides between editing in place and downloading: when false the edit entry is
            // added, when true the download entry is added instead, and the path line is hidden.
            if (!yes) {
                actionSheet.addMenuItem(R.drawable.ic_bm_menu_edit, R.drawable.shape_circle_purple_50,
                                10, context.getString(R.string.editshuqian), textColor, false,
                                dialog -> {
                                    BookmarkEditDialog bookmarkEditDialog = new BookmarkEditDialog((Activity) context, bean.getUrl(), bean.getTitle(), bean.getParentId(), bean.getId());
                                    bookmarkEditDialog.show();
                                    // The DismissListener calls onChanged as the edit dialog
                                    // closes, so the caller refreshes even though the edit dialog
                                    // reports nothing else back.
                                    bookmarkEditDialog.mBuild.addOnDismissListener(
                                            new DismissListener(listener, bean));
                                    dialog.dismiss();
                                });
            }
            // Wraps the single bean in a list because downloadBookmarks and toGeckoBeans work on a
            // list of roots.
            if (yes) {
                actionSheet.addMenuItem(R.drawable.ic_bm_menu_download, R.drawable.shape_circle_blue_50,
                                10, context.getString(R.string.bookmark_download_to_local), textColor, false,
                                dialog -> {
                                    ArrayList<NewBookmarkBean> bookmarks = new ArrayList<>();
                                    bookmarks.add(bean);
                                    downloadBookmarks(context, bookmarks);
                                    dialog.dismiss();
                                });
            }

            actionSheet.addMenuItem(R.drawable.ic_bm_menu_home, R.drawable.shape_circle_orange_50,
                            10, context.getString(R.string.addhome), textColor, false,
                            dialog -> {
                                // The stripped title is stored so HTML tags in bookmark titles do
                                // not appear on the home grid; the event then asks the grid to
                                // reload its first page.
                                unnamed.BookmarkStore.insertBookmark(BrowserUtils.stripHtml(bean.getTitle()), bean.getUrl());
                                org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateGridFirstEvent());
                                dialog.dismiss();
                            });

            actionSheet.addMenuItem(R.drawable.ic_bm_menu_preview, R.drawable.shape_circle_blue_50,
                            10, context.getString(R.string.yulan), textColor, false, dialog -> {
                                if (listener != null) {
                                    listener.onPreview(bean.getUrl());
                                }
                                dialog.dismiss();
                            });
            actionSheet.addMenuItem(R.drawable.ic_bm_menu_back_open, R.drawable.shape_circle_slate_50,
                            10, context.getString(R.string.backopen), textColor, true,
                            dialog -> {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.OPENINBACK, bean.getUrl()));
                                dialog.dismiss();
                            });
            actionSheet.addMenuItem(R.drawable.ic_bm_menu_delete, R.drawable.shape_circle_red_50,
                            10, context.getString(R.string.deletefavorites), nightMode ? ThemeColors.colorRed : Color.parseColor("#EF4444"), false,
                            dialog -> {
                                // Deletion is left to the caller; the menu only forwards the bean
                                // and closes.
                                if (listener != null) {
                                    listener.onDelete(bean);
                                }
                                dialog.dismiss();
                            });
        } else {
            // Folders get the same star entry as bookmarks, with the same first-time tip logic.
            boolean starred = SettingsStore.isStarred(bean.getId());
            actionSheet.addMenuItem(R.drawable.ic_star_mark, R.drawable.shape_circle_red_50,
                    10, context.getString(starred ? R.string.bookmark_unstar : R.string.bookmark_star), textColor, false, dialog -> {
                        boolean tipShown = SettingsStore.getBoolean("BOOKMARK_STAR_TIP_SHOWN", false);
                        SettingsStore.toggleStar(bean.getId());
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onChanged(bean);
                        }
                        if (!tipShown) {
                            showStarTip(context);
                        }
                    });
            // With yes set, a folder can be copied locally with all its children; otherwise it
            // gets rename, add-to-home and delete entries.
            if (yes) {
                actionSheet.addMenuItem(R.drawable.ic_bm_menu_download, R.drawable.shape_circle_blue_50,
                                10, context.getString(R.string.bookmark_download_folder_to_local), textColor, false,
                                dialog -> {
                                    ArrayList<NewBookmarkBean> roots = new ArrayList<>();
                                    roots.add(bean);
                                    downloadBookmarks(context, roots);
                                    dialog.dismiss();
                                });
            } else {
                actionSheet.addMenuItem(R.drawable.ic_bm_menu_edit, R.drawable.shape_circle_purple_50,
                                10, context.getString(R.string.bookmark_edit_folder), textColor, false,
                                dialog -> {
                                    // The input is prefilled with the current title; the action
                                    // sheet is dismissed right after the input dialog is shown,
                                    // not after the rename completes.
                                    InputDialog.show((AppCompatActivity) context,
                                                    context.getString(R.string.input_document_text),
                                                    null
                                            )
                                            .setOkButton(com.norvanex.modulebase.R.string.sure)
                                            .setOnOkButtonClickListener((dia, diaa, inputText) -> {
                                                // An empty name is replaced by the default
                                                // new-folder string so a folder never ends up
                                                // untitled; the null arguments leave the other
                                                // fields to BookmarkStore.updateBookmark.
                                                if (TextUtils.isEmpty(inputText)) {
                                                    inputText = context.getString(com.norvanex.modulebase.R.string.newfolder);
                                                }
                                                BookmarkStore.updateBookmark(bean.getId(), inputText, null, null);
                                                if (listener != null) {
                                                    listener.onChanged(bean);
                                                }
                                                return false;
                                            })
                                            .setInputText(bean.getTitle())
                                            .setCancelButton(com.norvanex.modulebase.R.string.cancel)
                                            .show();
                                    dialog.dismiss();
                                });
                actionSheet.addMenuItem(R.drawable.ic_bm_menu_home, R.drawable.shape_circle_orange_50,
                                10, context.getString(R.string.addhome), textColor, true,
                                dialog -> {
                                    String virtualUrl = "ktllq://bookmarks/" + bean.getId();
                                    unnamed.BookmarkStore.insertBookmark(BrowserUtils.stripHtml(bean.getTitle()), virtualUrl);
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateGridFirstEvent());
                                    dialog.dismiss();
                                });
                actionSheet.addMenuItem(R.drawable.ic_bm_menu_delete, R.drawable.shape_circle_red_50,
                                10, context.getString(R.string.bookmark_delete_folder), nightMode ? ThemeColors.colorRed : Color.parseColor("#EF4444"), false,
                                dialog -> {
                                    if (listener != null) {
                                        listener.onDelete(bean);
                                    }
                                    dialog.dismiss();
                                });
            }
        }
        // Shown only after the header and every entry are attached.
        actionSheet.show();
    }

    /**
     * Shows the one-time explanation after starring; the flag is written first, so even if the
     * dialog fails or the context is not an AppCompatActivity, the tip is not offered again.
     */
    private static void showStarTip(Context context) {
        SettingsStore.putBoolean("BOOKMARK_STAR_TIP_SHOWN", true);
        // MessageDialog needs an AppCompatActivity; other contexts silently skip the dialog, and
        // any exception from showing it is printed and swallowed.
        if (context instanceof AppCompatActivity) {
            try {
                MessageDialog.show((AppCompatActivity) context,
                        context.getString(com.norvanex.modulebase.R.string.tip),
                        context.getString(R.string.bookmark_star_tip)
                ).setOkButton(com.norvanex.modulebase.R.string.i_know);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts a bookmark tree into the bean type that BookmarkStore.importBookmarks takes,
     * copying URL, title, parent id and id and recursing into children.
     */
    private static ArrayList<BookGeckoBean> toGeckoBeans(ArrayList<NewBookmarkBean> newBookmarks) {
        ArrayList<BookGeckoBean> result = new ArrayList<>();
        // Null input yields an empty list, so a bean whose child list is null gets empty children
        // rather than null.
        if (newBookmarks == null) {
            return result;
        }
        for (NewBookmarkBean bookmark : newBookmarks) {
            try {
                BookGeckoBean bean = new BookGeckoBean();
                bean.setUrl(bookmark.getUrl());
                // Depth-first recursion; each nested folder becomes a nested child list in the
                // result.
                bean.setChildren(toGeckoBeans(bookmark.getChildrenList()));
                bean.setTitle(bookmark.getTitle());
                bean.setParentId(bookmark.getParentId());
                bean.setId(bookmark.getId());
                result.add(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Walks from the bean up through parent ids and returns folders ordered outermost first.
     * Example: folder A (id 5, parent 3) inside B (id 3, parent 0) gives [B(3), A(5)]; a URL
     * bookmark inside A gives the same chain, since a bookmark itself is not a segment.
     */
    private static ArrayList<PathItem> buildPathChain(Context context, NewBookmarkBean bean) {
        ArrayList<PathItem> pathChain = new ArrayList<>();
        if (bean == null) {
            return pathChain;
        }

        // A folder starts the walk at its own id so it appears as the last segment; a bookmark
        // starts at its parent.
        boolean currentIsFolder = TextUtils.isEmpty(bean.getUrl());
        String parentId = currentIsFolder ? bean.getId() : bean.getParentId();
        java.util.HashSet<String> visited = new java.util.HashSet<>();
        int depth = 0;
        // Stops at an empty id or "0", on an id already seen (so a parent cycle cannot loop
        // forever) or after 20 steps.
        while (!TextUtils.isEmpty(parentId) && !TextUtils.equals("0", parentId)
                && visited.add(parentId) && depth < 20) {
            depth++;
            NewBookmarkBean parent;
            // Id "-2" is not looked up in the store; a placeholder bean with a fixed title and
            // parent "0" stands in for it and ends the walk on the next pass.
            if (TextUtils.equals("-2", parentId)) {
                parent = new NewBookmarkBean();
                parent.setId("-2");
                parent.setTitle(context.getString(R.string.add_pw));
                parent.setParentId("0");
            } else if (currentIsFolder && TextUtils.equals(parentId, bean.getId())) {
                parent = bean;
            } else {
                parent = BookmarkStore.getBookmark(parentId, context);
            }
            // A missing parent or one that has a URL cannot be a folder, so the chain ends with
            // what was collected so far.
            if (parent == null || !TextUtils.isEmpty(parent.getUrl())) {
                break;
            }
            String title = BrowserUtils.stripHtml(parent.getTitle());
            if (TextUtils.isEmpty(title)) {
                title = context.getString(R.string.label_folder);
            }
            // Inserting at index 0 keeps the list ordered from outermost to innermost while the
            // walk goes upward.
            pathChain.add(0, new PathItem(parentId, title));
            parentId = parent.getParentId();
        }

        return pathChain;
    }

    /**
     * Ids from the top down to the clicked segment, used as the expanded folder list. Example:
     * chain [B(3), A(5)] clicked at index 0 gives ["0", "3"]; at index 1 gives ["0", "3", "5"].
     */
    private static ArrayList<String> pathIdsUpTo(ArrayList<PathItem> pathChain, int clickedIndex) {
        ArrayList<String> result = new ArrayList<>();
        if (pathChain == null || pathChain.isEmpty() || clickedIndex < 0) {
            return result;
        }
        // "0" is prepended as the top level unless the chain starts at "-2", whose placeholder
        // already sits directly under "0".
        if (!TextUtils.equals("-2", pathChain.get(0).id)) {
            result.add("0");
        }
        // Clamps the index so an out-of-range click still returns the full chain instead of
        // throwing.
        int last = Math.min(clickedIndex, pathChain.size() - 1);
        for (int i = 0; i <= last; i++) {
            result.add(pathChain.get(i).id);
        }
        return result;
    }

    /**
     * Fills the header path as segments joined by " / "; segments are tappable only when a
     * PathClickListener was given.
     */
    private static void fillPathText(TextView tvPath, Context context, NewBookmarkBean bean, boolean yes,
                                     boolean nightMode, ActionSheet actionSheet,
                                     PathClickListener pathClickListener) {
        // Hidden when there is no view, no bean, or yes is set; hidden too when the walk finds no
        // folder.
        if (tvPath == null || bean == null || yes) {
            if (tvPath != null) {
                tvPath.setVisibility(View.GONE);
            }
            return;
        }
        ArrayList<PathItem> pathChain = buildPathChain(context, bean);
        if (pathChain.isEmpty()) {
            tvPath.setVisibility(View.GONE);
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Same color for every segment; applied in updateDrawState so links keep this color
        // instead of the theme link color.
        int pathColor = Color.parseColor(nightMode ? "#93C5FD" : "#3148D9");
        for (int i = 0; i < pathChain.size(); i++) {
            if (i > 0) {
                builder.append(" / ");
            }
            PathItem item = pathChain.get(i);
            int start = builder.length();
            builder.append(item.label);
            int end = builder.length();
            // Without a listener the text is plain and no movement method is installed.
            if (pathClickListener != null) {
                // Copy of the loop index for the inner class; item and pathChain are captured the
                // same way, so each span reports its own segment.
                int finalIndex = i;
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        NewBookmarkBean target = new NewBookmarkBean();
                        target.setId(item.id);
                        target.setTitle(item.label);
                        pathClickListener.onPathClick(target, pathIdsUpTo(pathChain, finalIndex));
                        // Closing the sheet after the callback keeps the menu from staying open
                        // over the navigated folder.
                        actionSheet.dismiss();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(pathColor);
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tvPath.setText(builder);
        tvPath.setVisibility(View.VISIBLE);
        if (pathClickListener != null) {
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; the
            // transparent highlight hides the pressed-text background.
            tvPath.setMovementMethod(LinkMovementMethod.getInstance());
            tvPath.setHighlightColor(Color.TRANSPARENT);
        }
    }

    /**
     * Imports the given roots under "0" and tells the user how many folders and bookmarks were
     * added. Work alternates threads: count on a pool thread, import on the UI thread, count again
     * on a pool thread, then show the result on the UI thread.
     */
    private static void downloadBookmarks(Context context, ArrayList<NewBookmarkBean> roots) {
        // Casts the context, so callers must pass an AppCompatActivity; the wait dialog stays
        // until the result step closes the tip dialog.
        WaitDialog.show((AppCompatActivity) context, context.getString(R.string.please_wait));
        // Either value of the flag leads through the same sequence of steps.
        if (FeatureFlags.isEnabled()) {
            GeekThreadPools.executeWithGeekThreadPool(() -> {
                // Counts before the import; the lists are also passed to importBookmarks.
                ArrayList<NewBookmarkBean> curb = BookmarkStore.getUrlBookmarks();
                ArrayList<NewBookmarkBean> curv = BookmarkStore.getFolders();
                int cb = curb.size();
                int cv = curv.size();
                ((Activity) context).runOnUiThread(() -> {
                    // Runs on the UI thread and before the second count is scheduled, so the
                    // after-counts see the finished import.
                    BookmarkStore.importBookmarks(toGeckoBeans(roots), "0", true, curb, curv);
                    GeekThreadPools.executeWithGeekThreadPool(() -> {
                        ArrayList<NewBookmarkBean> lastb = BookmarkStore.getUrlBookmarks();
                        ArrayList<NewBookmarkBean> lastv = BookmarkStore.getFolders();
                        int lcb = lastb.size();
                        int lcv = lastv.size();
                        String tip = context.getString(com.norvanex.modulebase.R.string.combine_tip);
                        // Folder difference fills the first format slot and bookmark difference
                        // the second; with 10 folders and 40 bookmarks before and 12 and 45 after,
                        // the tip gets 2 and 5.
                        tip = String.format(tip, lcv - cv, lcb - cb);
                        String finalTip = tip;
                        ((Activity) context).runOnUiThread(() -> {
                            // Closes the wait dialog before the result dialog appears.
                            TipDialog.dismiss();
                            MessageDialog.show((AppCompatActivity) context,
                                    context.getString(com.norvanex.modulebase.R.string.tip),
                                    finalTip
                            );
                        });
                    });

                });
            });
        } else {
            GeekThreadPools.executeWithGeekThreadPool(() -> {
                ArrayList<NewBookmarkBean> curb = BookmarkStore.getUrlBookmarks();
                ArrayList<NewBookmarkBean> curv = BookmarkStore.getFolders();
                int cb = curb.size();
                int cv = curv.size();
                ((Activity) context).runOnUiThread(() -> {
                    BookmarkStore.importBookmarks(toGeckoBeans(roots), "0", true, curb, curv);
                    GeekThreadPools.executeWithGeekThreadPool(() -> {
                        ArrayList<NewBookmarkBean> lastb = BookmarkStore.getUrlBookmarks();
                        ArrayList<NewBookmarkBean> lastv = BookmarkStore.getFolders();
                        int lcb = lastb.size();
                        int lcv = lastv.size();
                        String tip = context.getString(com.norvanex.modulebase.R.string.combine_tip);
                        tip = String.format(tip, lcv - cv, lcb - cb);
                        String finalTip = tip;
                        ((Activity) context).runOnUiThread(() -> {
                            TipDialog.dismiss();
                            MessageDialog.show((AppCompatActivity) context,
                                    context.getString(com.norvanex.modulebase.R.string.tip),
                                    finalTip
                            );
                        });
                    });

                });
            });
        }
    }
}
