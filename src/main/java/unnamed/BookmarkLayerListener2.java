/*
 * Prepares the bookmark menu sheet each time it becomes visible. In night mode it first repaints
 * the sheet, its handle, title, close button, seven menu rows and the smart-action card with dark
 * colours. It then wires a click handler to each entry in either mode. The clear-marks row is
 * shown and made clickable only when starred bookmark ids exist. The sort, import, export,
 * check-links and clear handlers work on the bookmark layer reached through the controller's
 * callback, but only when that callback is set. In every case they dismiss the menu afterwards.
 * Hiding the layer does nothing.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

public final class BookmarkLayerListener2 implements per.goweii.anylayer.Layer.OnVisibleChangedListener {

    /**
     * Supplies the dialog whose content view is styled and wired, and the callback that leads to
     * the bookmark layer each action works on.
     */
    public final DialogController presenter;

    public BookmarkLayerListener2(final DialogController presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onShow(per.goweii.anylayer.Layer layer) {
        int hasMarks;
        final DialogController dialogController = this.presenter;
        View contentView = dialogController.dialog.getContentView();

        // Only night mode restyles; in day mode the views keep their layout styling and only the
        // listeners below are set.
        if (BaseApplication.getAppContext().getNightModeParent()) {
            GradientDrawable background = new GradientDrawable();
            // The helper's return value is used as the radius, and only the first four entries get
            // it, so the two top corners are rounded and the bottom ones stay square.
            float radius = ThemeColorStore.makeRoundRectDrawable("#111827", background, 32.0f);
            background.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f});
            contentView.setBackground(background);
            // Each view is looked up and null-checked, so a layout lacking one skips just that
            // part.
            View handleView = contentView.findViewById(R.id.view_handle);
            if (handleView != null) {
                GradientDrawable handleBackground = new GradientDrawable();
                handleBackground.setCornerRadius(ThemeColorStore.makeRoundRectDrawable("#374151", handleBackground, 3.0f));
                handleView.setBackground(handleBackground);
            }
            // A view found under this id is cast to TextView before the null check.
            TextView titleView = (TextView) contentView.findViewById(R.id.tv_title);
            if (titleView != null) {
                titleView.setTextColor(Color.parseColor("#FFFFFF"));
            }
            View closeView = contentView.findViewById(R.id.fl_close);
            if (closeView != null) {
                GradientDrawable closeBackground = new GradientDrawable();
                closeBackground.setColor(Color.parseColor("#1F2937"));
                closeBackground.setShape(GradientDrawable.OVAL);
                closeView.setBackground(closeBackground);
                // The close icon is taken to be the first child of the close frame, and it is
                // tinted only when it is an ImageView.
                if (closeView instanceof ViewGroup) {
                    ViewGroup closeGroup = (ViewGroup) closeView;
                    View closeIcon = closeGroup.getChildAt(0);
                    if (closeIcon instanceof ImageView) {
                        ((ImageView) closeIcon).setColorFilter(-1);
                    }
                }
            }
            // The loop bound 7 matches this array's length; each id is cast to LinearLayout.
            int[] itemIds = {R.id.ll_add_bookmark, R.id.ll_sort, R.id.ll_import, R.id.ll_export, R.id.ll_check_links, R.id.ll_clear, R.id.ll_clear_marks};
            for (int index = 0; index < 7; index++) {
                LinearLayout itemLayout = (LinearLayout) contentView.findViewById(itemIds[index]);
                if (itemLayout != null) {
                    GradientDrawable itemBackground = new GradientDrawable();
                    itemBackground.setCornerRadius(ThemeColorStore.makeRoundRectDrawable("#1F2937", itemBackground, 16.0f));
                    itemLayout.setBackground(itemBackground);
                    // Children are found by position: child 0 is the icon frame and child 1 the
                    // label.
                    View iconFrame = itemLayout.getChildAt(0);
                    if (iconFrame != null) {
                        GradientDrawable iconBackground = new GradientDrawable();
                        iconBackground.setColor(Color.parseColor("#1F2937"));
                        iconBackground.setShape(GradientDrawable.OVAL);
                        iconFrame.setBackground(iconBackground);
                        if (iconFrame instanceof ViewGroup) {
                            ViewGroup iconGroup = (ViewGroup) iconFrame;
                            View icon = iconGroup.getChildAt(0);
                            if (icon instanceof ImageView) {
                                ((ImageView) icon).setColorFilter(-1);
                            }
                        }
                    }
                    View label = itemLayout.getChildAt(1);
                    if (label instanceof TextView) {
                        ((TextView) label).setTextColor(Color.parseColor("#9CA3AF"));
                    }
                }
            }
            // The card's title and subtitle sit inside its second child, which is why the lookups
            // below go by index.
            View smartActionView = contentView.findViewById(R.id.cl_smart_action);
            if (smartActionView != null) {
                GradientDrawable smartBackground = new GradientDrawable();
                smartBackground.setCornerRadius(ThemeColorStore.makeRoundRectDrawable("#1F2937", smartBackground, 16.0f));
                smartActionView.setBackground(smartBackground);
                View smartIconFrame = smartActionView.findViewById(R.id.fl_smart_icon);
                if (smartIconFrame != null) {
                    GradientDrawable smartIconBackground = new GradientDrawable();
                    smartIconBackground.setColor(Color.parseColor("#1F2937"));
                    smartIconBackground.setShape(GradientDrawable.OVAL);
                    smartIconFrame.setBackground(smartIconBackground);
                    if (smartIconFrame instanceof ViewGroup) {
                        ViewGroup smartIconGroup = (ViewGroup) smartIconFrame;
                        View smartIcon = smartIconGroup.getChildAt(0);
                        if (smartIcon instanceof ImageView) {
                            ((ImageView) smartIcon).setColorFilter(-1);
                        }
                    }
                }
                if (smartActionView instanceof ViewGroup) {
                    ViewGroup smartGroup = (ViewGroup) smartActionView;
                    // Inside that container, child 0 gets white title text and child 1 grey
                    // subtitle text.
                    View textContainer = smartGroup.getChildAt(1);
                    if (textContainer instanceof ViewGroup) {
                        ViewGroup textGroup = (ViewGroup) textContainer;
                        View smartTitle = textGroup.getChildAt(0);
                        if (smartTitle instanceof TextView) {
                            ((TextView) smartTitle).setTextColor(Color.parseColor("#FFFFFF"));
                        }
                        View smartSubtitle = textGroup.getChildAt(1);
                        if (smartSubtitle instanceof TextView) {
                            ((TextView) smartSubtitle).setTextColor(Color.parseColor("#9CA3AF"));
                        }
                    }
                }
                // The button is found from the whole content view rather than from the card, and
                // it is only restyled when the card itself exists.
                TextView smartButton = (TextView) contentView.findViewById(R.id.btn_smart_action);
                if (smartButton != null) {
                    GradientDrawable buttonBackground = new GradientDrawable();
                    buttonBackground.setCornerRadius(ThemeColorStore.makeRoundRectDrawable("#4B5563", buttonBackground, 16.0f));
                    smartButton.setBackground(buttonBackground);
                    smartButton.setTextColor(Color.parseColor("#60A5FA"));
                }
            }
        }
        // Listeners are attached after styling and in both modes, each to a view looked up again
        // by id.
        View closeButton = contentView.findViewById(R.id.fl_close);
        if (closeButton != null) {
            // The integer passed to each listener object is forwarded as given.
            closeButton.setOnClickListener(new CloseClickListener(dialogController, 2));
        }
        View addBookmarkButton = contentView.findViewById(R.id.ll_add_bookmark);
        if (addBookmarkButton != null) {
            addBookmarkButton.setOnClickListener(new AddBookmarkClickListener(dialogController, 2));
        }
        View sortButton = contentView.findViewById(R.id.ll_sort);
        if (sortButton != null) {
            sortButton.setOnClickListener(v -> onSortClick(dialogController));
        }
        View importButton = contentView.findViewById(R.id.ll_import);
        if (importButton != null) {
            importButton.setOnClickListener(v -> onImportClick(dialogController));
        }
        View exportButton = contentView.findViewById(R.id.ll_export);
        if (exportButton != null) {
            exportButton.setOnClickListener(v -> onExportClick(dialogController));
        }
        View checkLinksButton = contentView.findViewById(R.id.ll_check_links);
        if (checkLinksButton != null) {
            checkLinksButton.setOnClickListener(v -> onCheckLinksClick(dialogController));
        }
        View clearButton = contentView.findViewById(R.id.ll_clear);
        if (clearButton != null) {
            clearButton.setOnClickListener(v -> onClearClick(dialogController));
        }
        final View clearMarksButton = contentView.findViewById(R.id.ll_clear_marks);
        if (clearMarksButton != null) {
            // Reading the starred ids here means the row reflects the stored marks each time the
            // sheet is shown.
            if (MmkvPrefs.getBookmarkStarIds().size() > 0) {
                hasMarks = 1;
            } else {
                hasMarks = 0;
            }
            // 0 is VISIBLE and 8 is GONE, so with no marks the row takes no space.
            clearMarksButton.setVisibility(hasMarks != 0 ? 0 : 8);
            if (hasMarks != 0) {
                // A hidden row gets no listener.
                clearMarksButton.setOnClickListener(new ClearMarksClickListener(dialogController, 1));
            }
        }
        View smartActionButton = contentView.findViewById(R.id.btn_smart_action);
        if (smartActionButton != null) {
            smartActionButton.setOnClickListener(new SmartActionClickListener(dialogController, 2));
        }
    }

    @Override
    public final void onDismiss(per.goweii.anylayer.Layer layer) {
    }

    private static void onSortClick(DialogController controller) {
        Object target;
        ItemHolder holder = controller.callback;
        // Without a callback only the dismiss runs. With one, the bookmark sort dialog for the
        // callback's layer is built first, and shown when it exists.
        if (holder != null) {
          target = holder.source;
          // The callback's source is cast to BookmarkLayer, and the sort dialog is built with that
          // layer's activity.
          BookmarkSortDialogHelper helper = new BookmarkSortDialogHelper(((BookmarkLayer) target).activity);
          // Sort results are routed back to the same bookmark layer.
          helper.sortListener = new BookmarkPageChangeListener((BookmarkLayer) target);
          // The target is reused to hold the helper's dialog; if it is null, nothing is shown but
          // the menu still closes.
          target = helper.dialog;
          if (target != null) {
            ((per.goweii.anylayer.Layer) target).show();
          }

        }

        // The menu is dismissed after the sort dialog is shown, so the two are briefly open
        // together.
        controller.dismiss();
    }

    private static void onCheckLinksClick(DialogController dialogController) {
                ItemHolder itemHolder = dialogController.callback;
                if (itemHolder != null) {
                    BookmarkLayer bookmarkLayer = itemHolder.source;
                    android.content.Context context = bookmarkLayer.activity;
                    // The wait dialog is shown first with the checking text; the context is cast
                    // to AppCompatActivity for it.
                    com.kongzue.dialog.v3.WaitDialog.show((androidx.appcompat.app.AppCompatActivity) context, context.getString(R.string.bookmark_checking));
                    // The link check runs on the thread pool, so this returns at once and the menu
                    // closes while checking goes on.
                    com.pelvivel.thread.GeekThreadPools.executeWithGeekThreadPool(new BookmarkCheckRunnable(bookmarkLayer));
                }
                dialogController.dismiss();
    }

    private static void onImportClick(DialogController controller) {
                ItemHolder callback = controller.callback;
                if (callback != null) {
                    // Posts a navigation event asking the home screen to open the import URL.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new com.norvanex.modulebase.events.HomeActivityEvent(com.norvanex.modulebase.events.HomeActivityEvent.Type.TOURL, CloudUrls.importBookmarkUrl()));
                    // The bookmark layer is closed as well as this menu, since import continues on
                    // another page.
                    callback.source.dismissLayer();
                }

                controller.dismiss();
    }

    /** The export entry (was ActionClickListener's default case). */
    private static void onExportClick(DialogController dialog) {
                // Export runs on the thread pool with the bookmark layer; the menu closes without
                // waiting for it.
                ItemHolder holder = dialog.callback;
                if (holder != null) {
                    BookmarkLayer layer = holder.source;
                    com.pelvivel.thread.GeekThreadPools.executeWithGeekThreadPool(new BookmarkTask(layer));
                }
                dialog.dismiss();
    }

    /** The clear entry (was ActionClickListener3's default case). */
    private static void onClearClick(DialogController controller) {
                ItemHolder callback = controller.callback;
                if (callback != null) {
                    // Shows a tip titled by the tip string with the clear-error message; its
                    // button runs onReloadClick for the same callback.
                    ClipboardUtil.showTip(callback.source.activity, com.norvanex.moduleuser.R.string.tip, com.norvanex.moduleuser.R.string.db_clear_error, (baseDialog, view) -> onReloadClick(callback));
                }
                controller.dismiss();
    }

    /** The clear-error tip's button (was LoadingDialogClickListener.onClick with an ItemHolder owner). */
    private static boolean onReloadClick(ItemHolder owner) {
        // Returns false on both paths; a context that is not an AppCompatActivity skips the wait
        // dialog and the reload.
        BookmarkLayer bookmarkLayer = owner.source;
        android.content.Context context = bookmarkLayer.activity;
        if (!(context instanceof androidx.appcompat.app.AppCompatActivity)) {
            return false;
        }
        com.kongzue.dialog.v3.WaitDialog.show((androidx.appcompat.app.AppCompatActivity) context, context.getString(R.string.loading));
        // Bookmark loading is started on the pool after the loading dialog appears.
        com.pelvivel.thread.GeekThreadPools.executeWithGeekThreadPool(new LoadBookmarksTask(bookmarkLayer, 0));
        return false;
    }
}
