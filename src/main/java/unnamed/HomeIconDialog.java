/*
 * Builds and shows a centered, cancelable dialog with a grid of launcher icons, then listens for
 * icon clicks on the default EventBus. The app theme decides both the layout and the adapter, so
 * the two always match. A click event of type 0 dismisses the dialog and posts the chosen icon as
 * JSON in a sticky HomeFragmentChange. Any other type dismisses it and opens an AddIconDialog for
 * that icon, which the hosting activity then receives. Click handling runs on the main thread and
 * indexes into the same list given to the constructor.
 */
package unnamed;

import android.view.Gravity;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.widget.GridView;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.google.gson.Gson;
import com.norvanex.modulebase.events.HomeFragmentChange;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduletheme.R;
import com.norvanex.moduletheme.ThemeManager;
import com.norvanex.moduletheme.adapters.HomeGirdNeAdapter;
import com.norvanex.moduletheme.adapters.HomeGridBaseAdapter;
import com.norvanex.moduletheme.adapters.HomeGridFlatAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public final class HomeIconDialog {
    public final per.goweii.anylayer.dialog.DialogLayer dialog;
    public final Activity activity;
    public final GridView gridView;
    public boolean dismissed = false;
    public boolean needsRefresh = false;
    public final ArrayList<LauncherIconBean> icons;
    public HomeGridBaseAdapter adapter;

    /**
     * The list is kept by reference, and click positions index into it, so it must not shrink
     * while the dialog can still receive clicks.
     */
    public HomeIconDialog(Activity activity, ArrayList icons) {
        this.icons = icons;
        this.activity = activity;
        per.goweii.anylayer.dialog.DialogLayer layer = new per.goweii.anylayer.dialog.DialogLayer(activity);
        ThemeManager.getInstance();
        // Theme 0 selects the plain layout and any other value the card layout. The same test
        // picks the adapter further down.
        int layoutId = BaseApplication.getAppContext().getAppTheme() == 0 ? R.layout.dialog_more_icon
                : R.layout.dialog_more_icon_card;
        layer.setContentView(layoutId);
        int backgroundColor = AppSettings.getInstance().getBackgroundColor();
        layer.setBackgroundColorInt(backgroundColor);
        layer.setAvoidStatusBar(true);
        layer.setGravity(Gravity.CENTER);
        layer.setCancelableOnClickKeyBack(true);
        layer.setCancelableOnTouchOutside(true);
        dialog = layer;
        dialog.show();
        // The grid is looked up in the dialog's view after show() has been called.
        gridView = (GridView) dialog.getView(com.norvanex.modulecommon.R.id.sc_app);
        if (adapter == null) {
            ThemeManager.getInstance();
            // Theme 0 gets the flat adapter and any other theme gets HomeGirdNeAdapter. Both are
            // built over the same icon list with mode 1.
            adapter = BaseApplication.getAppContext().getAppTheme() == 0 ? new HomeGridFlatAdapter(activity, icons, 1) : new HomeGirdNeAdapter(activity, icons, 1);
            gridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Registering is what routes IconClickEvent posts to onItemClick. It runs last, after the
        // grid and adapter are set up.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemClick(IconClickEvent event) {
        // position must be a valid index into icons, or icons.get throws
        // IndexOutOfBoundsException.
        int index = event.position;
        if (event.type == 0) {
            dialog.dismiss(true);
            LauncherIconBean bean = icons.get(index);
            Gson gson = GsonProvider.getInstance().getGson();
            String s = gson.toJson(bean);
            // A sticky post stays stored in the bus, so a subscriber that registers after this
            // call still receives the event.
            EventBus.getDefault().postSticky(new HomeFragmentChange(HomeFragmentChange.Type.onItemClick, s, 0));
        } else {
            dialog.dismiss(true);
            // The dialog is dismissed before the edit dialog is created. The callback is built
            // around this instance.
            AddIconDialog d = new AddIconDialog(activity, icons.get(index), null, new IconEditCallback(this));
            // The activity must be a BrowserView, because it is cast to one and handed the new
            // dialog after that dialog is shown. Any other Activity makes the cast throw
            // ClassCastException.
            d.dialog.show();
            ((ui.browser.BrowserView) activity).onDataUpdated(d);
        }
    }
}
