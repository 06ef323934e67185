/*
 * Builds and shows a bottom sheet that lists sniffed media results and lets the user filter them
 * by type through five tabs. It also offers a popup menu for each item and a rule input dialog.
 * The constructor configures and shows the layer, colors its views for day or night mode, and
 * wires the tab, list, cancel, share and expand handlers. It fills a NewItemAdapter with a copy of
 * the items. Each tab tap rebuilds the adapter's data from the full items list and updates the
 * count label, so items stays the source that every filter starts from.
 */
package unnamed;

import media.MediaInfo;

import app.web.ThemeColors;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import browser.ui.activities.CompatStatusBarActivity;

import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.adapters.NewItemAdapter;

import java.util.ArrayList;
import java.util.List;

public final class SniffResultDialog {

    /**
     * Full, unfiltered result list from the caller. Every filter pass starts from it, and type 0
     * hands this same list to the adapter.
     */
    public final ArrayList<FileUploadOptions> items;
    public final per.goweii.anylayer.dialog.DialogLayer dialog;
    public final ListView listView;
    public final NewItemAdapter adapter;
    public final int mode;
    public final Activity activity;
    /**
     * Result count label. It is set from adapter.getCount() after construction and again after
     * each filter call.
     */
    public final TextView countView;
    public final View backgroundView;

    /**
     * Index of the last chosen tab, using the same 0 to 4 numbering as updateFilterTabs and
     * filter.
     */
    public int filterType = 0;
    public boolean active = true;

    public SniffResultDialog(CompatStatusBarActivity activity, int mode, ArrayList items) {
        this.mode = mode;
        this.activity = activity;
        this.items = items;
        // Night mode is read here for the layer background, and read again after show() for the
        // view colors.
        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();
        per.goweii.anylayer.dialog.DialogLayer dialog = new per.goweii.anylayer.dialog.DialogLayer(activity);
        per.goweii.anylayer.dialog.DialogLayer cfg = dialog;
        cfg.setContentView(R.layout.sniff_result);
        cfg.setAvoidStatusBar(true);
        cfg.setGravity(Gravity.BOTTOM);
        cfg.setBackgroundColorInt(nightMode ? ThemeColors.nightDialogColor : ThemeColors.dayDialogColor);
        cfg.setCancelableOnClickKeyBack(true);
        // The back key and touches outside both cancel the layer, in addition to the v_bg and
        // cancel-button handlers set below.
        dialog.setCancelableOnTouchOutside(true);

        DialogAnimatorCreator animatorCreator = new DialogAnimatorCreator();
        cfg.setContentAnimator(animatorCreator);
        this.dialog = dialog;
        // The getView lookups that follow all run after the layer is shown.
        dialog.show();
        boolean nm2 = BaseApplication.getAppContext().getNightModeParent();
        final View root = dialog.getView(R.id.ll_root);
        final TextView titleText = (TextView) dialog.getView(R.id.textView4);
        final TextView tvResultCount = (TextView) dialog.getView(R.id.tv_result_count);
        this.countView = tvResultCount;
        final View ivPictureMode = dialog.getView(R.id.iv_picturemode);
        final ImageView ivPictureModeIcon = (ImageView) dialog.getView(R.id.iv_picturemode_icon);
        final TextView tvPictureMode = (TextView) dialog.getView(R.id.tv_picturemode);
        final ImageView ivFull = (ImageView) dialog.getView(R.id.iv_full);
        final ImageView bottomCancel = (ImageView) dialog.getView(R.id.newItemBottomCancelButton);
        // Filter tabs
        TextView tvAll = (TextView) dialog.getView(R.id.tv_all);
        TextView tvPic = (TextView) dialog.getView(R.id.tv_pic);
        TextView tvMovie = (TextView) dialog.getView(R.id.tv_movie);
        TextView tvOthers = (TextView) dialog.getView(R.id.tv_others);
        TextView tvBlock = (TextView) dialog.getView(R.id.tv_block);
        // Each value picks a ThemeColors night color or a fixed day color. The tabs get their own
        // colors in updateFilterTabs.
        int headBg = nm2 ? ThemeColors.nightBackground : Color.WHITE;
        int titleColor = nm2 ? ThemeColors.nightTextPrimary : Color.parseColor("#111827");
        int countColor = nm2 ? ThemeColors.nightTextSecondary : Color.parseColor("#9CA3AF");
        int badgeBg = nm2 ? ThemeColors.nightSurface : Color.parseColor("#F3F4F6");
        int iconNormal = nm2 ? ThemeColors.nightTextSecondary : Color.parseColor("#6B7280");
        int pictureModeBg = Color.parseColor(nm2 ? "#1C3556" : "#EFF6FF");
        int pictureModeAccent = Color.parseColor(nm2 ? "#8EC5FF" : "#3B82F6");
        Color.parseColor(nm2 ? "#3B3B3D" : "#E5E7EB");
        float radius = ScreenUtils.dpToPx(24.0F);
        // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left. The
        // first four values set the two top corners, and the zeros keep the bottom corners square.
        GradientDrawable rootBackground = ColorDrawableFactory.createColorDrawable(headBg);
        // Round only the top corners
        rootBackground.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0F, 0.0F, 0.0F, 0.0F});
        root.setBackground(rootBackground);
        titleText.setTextColor(titleColor);
        tvResultCount.setTextColor(countColor);
        ivPictureMode.setBackground(ThemeColors.createColorDrawableWithStroke(pictureModeBg, 15, 0, 0));
        ivPictureModeIcon.setColorFilter(pictureModeAccent);
        tvPictureMode.setTextColor(pictureModeAccent);
        ivFull.setBackground(ThemeColors.createColorDrawable(badgeBg));
        bottomCancel.setBackground(ThemeColors.createColorDrawable(badgeBg));
        ivFull.setColorFilter(iconNormal);
        bottomCancel.setColorFilter(iconNormal);
        // Tab 0 starts selected, which matches the adapter starting with every item.
        updateFilterTabs(tvAll, tvPic, tvMovie, tvOthers, tvBlock, 0, nm2);
        // Each tab first restyles all five tabs with its own index and then filters with that same
        // index, so tab position and filter type must stay aligned.
        tvAll.setOnClickListener(v -> {
            updateFilterTabs(tvAll, tvPic, tvMovie, tvOthers, tvBlock, 0, nm2);
            filter(0);
        });
        tvPic.setOnClickListener(v -> {
            updateFilterTabs(tvAll, tvPic, tvMovie, tvOthers, tvBlock, 1, nm2);
            filter(1);
        });
        tvMovie.setOnClickListener(v -> {
            updateFilterTabs(tvAll, tvPic, tvMovie, tvOthers, tvBlock, 2, nm2);
            filter(2);
        });
        tvOthers.setOnClickListener(v -> {
            updateFilterTabs(tvAll, tvPic, tvMovie, tvOthers, tvBlock, 3, nm2);
            filter(3);
        });
        tvBlock.setOnClickListener(v -> {
            updateFilterTabs(tvAll, tvPic, tvMovie, tvOthers, tvBlock, 4, nm2);
            filter(4);
        });
        backgroundView = dialog.getView(R.id.v_bg);
        backgroundView.setOnClickListener(v -> dialog.dismiss());
        ListView listView = (ListView) dialog.getView(R.id.newItemListView);
        this.listView = listView;
        // The adapter starts with a copy, so its first list is a separate object from items. A
        // later filter(0) replaces it with items itself.
        ArrayList<FileUploadOptions> showItems = new ArrayList();
        showItems.addAll(items);
        NewItemAdapter newItemAdapter = new NewItemAdapter(activity, showItems, new SniffItemCallback(this));
        adapter = newItemAdapter;
        listView.setAdapter(newItemAdapter);
        // Shows the starting count, which is the full number of items.
        if (tvResultCount != null && newItemAdapter != null) {
            tvResultCount.setText(String.valueOf(newItemAdapter.getCount()));
        }
        listView.setOnItemClickListener(new PictureItemClickListener(this));
        // Returning false leaves each touch unconsumed, so the list keeps its normal scrolling and
        // item clicks.
        listView.setOnTouchListener((v, event) -> false);
        listView.setOnItemLongClickListener(new ItemLongClickListener2(this));

        // The cancel button dismisses the layer, the same as a tap on v_bg.
        dialog.getView(R.id.newItemBottomCancelButton).setOnClickListener(v -> dialog.dismiss());


        dialog.getView(R.id.iv_picturemode).setOnClickListener(new ImageShareClickListener(this));
        ImageView icFull = (ImageView) dialog.getView(R.id.iv_full);
        // The expand toggle receives the icon view itself along with this dialog.
        icFull.setOnClickListener(new ExpandToggleListener(this, icFull));
    }

    /**
     * Builds a popup menu for the adapter item at pos, anchored to v. item and url are the same
     * object, and both are passed to PopupMenuClickListener.
     */
    public static void showItemMenu(SniffResultDialog owner, View v, int pos) {
        NewItemAdapter itemAdapter = ((NewItemAdapter) owner.listView.getAdapter());
        FileUploadOptions item = itemAdapter.getItem(pos);
        FileUploadOptions url = itemAdapter.getItem(pos);
        Activity mActivity = owner.activity;
        Context mPopContext = mActivity;
        // On devices whose Build.MANUFACTURER matches this string, ignoring case, the popup uses a
        // themed context with the NoPopupAnimation style.
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            mPopContext = new ContextThemeWrapper(mActivity, R.style.NoPopupAnimation);
        }

        PopupMenu popupMenu = new PopupMenu(mPopContext, v);
        Menu menu = popupMenu.getMenu();

        // Each menu id is also its order value, so items show sorted by id whatever order they are
        // added in. For a video the menu reads ids 0, 1, 2, 3, 4, 5, 6, 7, 8, 10. For any other
        // source type it reads 0, 1, 2, 3, 7.
        menu.add(Menu.NONE, 0, 0, R.string.savelocal);
        menu.add(Menu.NONE, 3, 3, R.string.copydownlink);
        menu.add(Menu.NONE, 7, 7, R.string.useother);

        try {
            app.web.UrlUtils.getHost2(url.name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HostWhitelist.getInstance();
        // The activity must implement BrowserBridge, or this cast throws ClassCastException.
        BrowserBridge browserBridge = (BrowserBridge) mActivity;

        // Ids 1 and 2 exist in both branches. Id 2 is labeled R.string.innerplayer for video and
        // R.string.yulan otherwise, so click handling by id must allow for both labels.
        if (url.sourceType == MediaInfo.MediaType2.VIDEO) {
            menu.add(Menu.NONE, 1, 1, R.string.block);
            menu.add(Menu.NONE, 2, 2, R.string.innerplayer);
            menu.add(Menu.NONE, 4, 4, R.string.dlan);
            menu.add(Menu.NONE, 5, 5, R.string.x5players);
            menu.add(Menu.NONE, 6, 6, R.string.player_select);
            menu.add(Menu.NONE, 8, 8, R.string.smallwindows);
            menu.add(Menu.NONE, 10, 10, R.string.player_other);

        } else {
            menu.add(Menu.NONE, 1, 1, R.string.block);
            menu.add(Menu.NONE, 2, 2, R.string.yulan);
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenuClickListener(owner, url, v, item));
        popupMenu.show();
    }

    /**
     * Shows an input dialog with title R.string.tip and prompt R.string.input_rule, pre-filled
     * with urlHint. The OK button passes owner and urlHint to InputDialogClickListener3. The
     * owner's activity must be an AppCompatActivity, or the cast throws.
     */
    public static void showRuleInputDialog(SniffResultDialog owner, String urlHint) {
        Context mContext = owner.activity;
        String tip = mContext.getString(R.string.tip);
        String inputRule = mContext.getString(R.string.input_rule);
        InputDialog dialog = InputDialog.show((AppCompatActivity) mContext, tip, inputRule);
        dialog.setInputText(urlHint)
                .setOkButton(mContext.getString(R.string.sure), new InputDialogClickListener3(owner, urlHint));
    }

    /**
     * Restyles the five tabs so that only the one at activeIndex looks selected. Tab order 0 to 4
     * is all, picture, movie, others and block, which matches filter. An index outside 0 to 4
     * leaves every tab unselected.
     */
    public static void updateFilterTabs(TextView tvAll, TextView tvPic, TextView tvMovie, TextView tvOthers,
                                        TextView tvBlock, int activeIndex, boolean nightMode) {
        List<TextView> tabs = new ArrayList<>();
        tabs.add(tvAll);
        tabs.add(tvPic);
        tabs.add(tvMovie);
        tabs.add(tvOthers);
        tabs.add(tvBlock);
        for (int i = 0; i < tabs.size(); i++) {
            TextView tabView = tabs.get(i);
            boolean selected = i == activeIndex;
            if (nightMode) {
                tabView.setBackground(ThemeColors.createColorDrawableWithStroke(
                        selected ? ThemeColors.nightTextPrimary : ThemeColors.nightSurface,
                        15,
                        0,
                        0
                ));
                tabView.setTextColor(selected ? Color.parseColor("#111827") : ThemeColors.nightTextSecondary);
            } else {
                tabView.setBackground(ThemeColors.createColorDrawableWithStroke(
                        Color.parseColor(selected ? "#111827" : "#F3F4F6"),
                        15,
                        0,
                        0
                ));
                tabView.setTextColor(selected ? Color.WHITE : Color.parseColor("#6B7280"));
            }
        }
    }

    /**
     * Replaces the adapter's data with the items that match type, then refreshes the count. Types
     * 1, 2 and 3 select PICTURE, VIDEO and OTHERS. Any type outside 0 to 4 keeps the PICTURE
     * default. Example: items [PICTURE, VIDEO, VIDEO] with type 2 give a two-item list, and the
     * label then shows adapter.getCount().
     */
    public final void filter(int type) {
        filterType = type;
        ArrayList<FileUploadOptions> list = new ArrayList();
        NewItemAdapter currentAdapter = adapter;
        if (type == 0) {
            // Type 0 gives the adapter the shared items list itself rather than a filtered copy.
            currentAdapter.setData(items);
            currentAdapter.notifyDataSetChanged();
        } else if (type == 4) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).getClass();
            }
            currentAdapter.setData(list);
        } else {
            MediaInfo.MediaType2 wanted = MediaInfo.MediaType2.PICTURE;
            if (type == 1) {
                wanted = MediaInfo.MediaType2.PICTURE;
            } else if (type == 2) {
                wanted = MediaInfo.MediaType2.VIDEO;
            } else if (type == 3) {
                wanted = MediaInfo.MediaType2.OTHERS;
            }
            // Matches are appended in index order, so the filtered list keeps the original order
            // of items.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).sourceType == wanted) {
                    list.add(items.get(i));
                }
            }
            currentAdapter.setData(list);
        }
        if (countView != null && adapter != null) {
            countView.setText(String.valueOf(adapter.getCount()));
        }
    }
}
