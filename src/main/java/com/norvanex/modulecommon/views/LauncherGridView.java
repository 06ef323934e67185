/*
 * Shows a set of launcher icons as a grid inside a centered, cancelable AnyLayer dialog, using a
 * layout and adapter supplied by ThemeManager. The constructor shows the dialog, finds the grid,
 * binds the adapter to the caller's list and registers on EventBus. Icon clicks arrive as
 * IconClickEvent on the main thread: type 0 closes the grid and posts the item as JSON in a
 * HomeFragmentChange, and any other type opens an AddToHomeDialog editor for that item. onShow
 * registers again if needed, reshows the dialog and adds a dismiss listener once that unregisters.
 * It also refreshes the grid if markDataChanged was called while it was hidden.
 */
package com.norvanex.modulecommon.views;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import ui.browser.BrowserView;
import unnamed.IconClickEvent;
import app.web.GlobalConfig;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.google.gson.Gson;
import com.norvanex.modulebase.events.HomeFragmentChange;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;
import com.norvanex.modulebase.views.MimicryLayout;
import com.norvanex.modulecommon.R;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.moduletheme.ThemeManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import per.goweii.anylayer.AnyLayer;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class LauncherGridView {
    /**
     * Held by reference, not copied; the adapter reads this same list and event positions index
     * into it, so callers change the grid by changing this list and then calling markDataChanged.
     */
    private final ArrayList<LauncherIconBean> items;
    private BaseAdapter gridAdapter;
    private int columnCount;

    private final per.goweii.anylayer.dialog.DialogLayer dialog;
    private Activity activity;
    private GridView gridView;
    /**
     * Keeps onShow from stacking a second dismiss listener on the dialog each time it is shown
     * again.
     */
    private boolean dismissListenerAdded = false;

    public LauncherGridView(Activity activity, int columnCount, ArrayList<LauncherIconBean> itemList) {
        this.items = itemList;
        this.activity = activity;
        this.columnCount = columnCount;

        // The theme layout must contain a GridView with id sc_app, because findGridView casts that
        // view and refreshAdapter sets the adapter on it.
        dialog = AnyLayer.dialog(activity)
                .setContentView(ThemeManager.getInstance().getLauncherGridLayout())
                .setBackgroundColorInt(BrowserConfig.getInstance().getBackgroundColor())
                .setAvoidStatusBar(true)
                .setGravity(Gravity.CENTER)
                .setCancelableOnTouchOutside(true)
                .setCancelableOnClickKeyBack(true);
        dialog.show();

        findGridView();
        refreshAdapter();
        // Registered here so clicks reach onItemClick; unregistering only happens through the
        // dismiss listener, which is added on the first onShow.
        EventBus.getDefault().register(this);
    }


    //刷新适配器，创建新的或者刷新数据
    private void refreshAdapter() {
        // The first call creates the adapter with mode argument 1 and binds it; later calls only
        // notify, so the grid keeps one adapter tied to the items list.
        if (gridAdapter != null) {
            //刷新界面
            gridAdapter.notifyDataSetChanged();
        } else {
            gridAdapter = ThemeManager.getInstance().createAdapter(activity, items, 1);
            gridView.setAdapter(gridAdapter);
        }
    }

    private void showItemMenu(int position) {
        // The activity must be a BrowserView, since the editor callbacks and the lines after show
        // cast it.
        dialog.dismiss();
        AddToHomeDialog itemDialog = new AddToHomeDialog(activity, items.get(position), null, new AddToHomeDialog.ShortcutCallback() {

            @Override
            public void onDismiss(LauncherIconBean item) {
                ((BrowserView) activity).onDataUpdated(null);
            }

            @Override
            public boolean onSave(LauncherIconBean item) {
                // The edited icon is stored before the sticky refresh event is posted.
                unnamed.BookmarkStore.updateLauncherIcon(item);
                // Posted sticky so a grid subscriber that registers later still receives the
                // refresh after the edit.
                EventBus.getDefault().postSticky(new UpdateGridFirstEvent());
                // Returning true reports the save as handled, so the item dialog pins no shortcut.
                return true;
            }
        });
        itemDialog.show();
        ((BrowserView) activity).onDataUpdated(itemDialog);
    }

    private void sendItemClick(int position) {
        dialog.dismiss();
        LauncherIconBean item = items.get(position);
        Gson gson = GlobalConfig.getInstance().getGson();
        // The trailing 0 is passed through to HomeFragmentChange as is.
        EventBus.getDefault().post(new HomeFragmentChange(HomeFragmentChange.Type.onItemClick, gson.toJson(item),0));
    }

    public void findGridView() {
        gridView = (GridView) this.dialog.getView(R.id.sc_app);
    }

    boolean dataChanged = false;

    public void markDataChanged(ArrayList<LauncherIconBean> launcherIconBeans) {
        // Only sets the flag; onShow notifies the adapter and clears it.
        dataChanged = true;
    }


    /**
     * Returns true only when it closed a visible dialog, so callers can tell whether anything was
     * closed.
     */
    public boolean dismissIfShowing() {
        if (dialog.isShown()) {
            dialog.dismiss();
            return true;
        }
        return false;
    }


    public void onShow() {
        // EventBus throws when an object registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        dialog.show();
        if (!dismissListenerAdded) {
            dismissListenerAdded = true;
            // Unregistering before dismiss means a hidden grid stops reacting to icon clicks until
            // onShow registers it again.
            dialog.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
                @Override
                public void onPreDismiss(per.goweii.anylayer.Layer layer) {
                    if (EventBus.getDefault().isRegistered(LauncherGridView.this))
                        EventBus.getDefault().unregister(LauncherGridView.this);
                }

                @Override
                public void onPostDismiss(per.goweii.anylayer.Layer layer) {

                }
            });
        }
        try {
            // The flag is cleared even when no adapter exists yet.
            if (dataChanged) {
                if (gridAdapter != null) {
                    gridAdapter.notifyDataSetChanged();
                }
                dataChanged = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyTheme() {
        if (dialog != null) {
            dialog.setBackgroundColorInt(BrowserConfig.getInstance().getBackgroundColor());
            //刷新弹窗中的东西
            if (gridView != null) {
                // Only theme value 1 triggers the recoloring; getChildCount covers only the cells
                // currently attached to the grid.
                if (BaseApplication.getAppContext().getAppTheme() == 1) {
                    for (int i = 0; i < gridView.getChildCount(); i++) {
                        // Children without an item_image view are skipped.
                        if (gridView.getChildAt(i).findViewById(R.id.item_image) != null) {
                            ViewGroup v = (ViewGroup) gridView.getChildAt(i);
                            MimicryLayout item_image = v.findViewById(R.id.item_image);
                            item_image.setInnerColor(BrowserConfig.getInstance().getBackgroundColor());
                            TextView item_title = v.findViewById(R.id.item_title);
                            item_title.setTextColor(activity.getResources().getColor(R.color.left_fonts_color));
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemClick(IconClickEvent event) {
        // Type 0 opens the item; every other value opens the edit menu.
        if (event.type == 0)
            sendItemClick(event.position);
        else
            showItemMenu(event.position);
    }


}
