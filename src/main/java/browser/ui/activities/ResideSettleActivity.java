/*
 * Screen for arranging the side menu. onCreate colors a fixed layout by the app's night mode, lays
 * the list out as a grid and hands loading to MenuLoadRunnable on a pool thread. The static
 * menuItems list is the shared state: saveMenuOrder turns its current order into an id array,
 * stores it as JSON under one of two keys, posts a sticky CHANGERESIDEMENU event and finishes, and
 * onDestroy empties it. Back press asks whether to save before leaving.
 */
package browser.ui.activities;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.beans.MenuItemBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.WrapContentGridLayoutManager;
import com.norvanex.modulefunc.activitys.BaseActivity;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.BackClickListener;
import unnamed.GsonProvider;
import unnamed.KeyValueStore;
import unnamed.MenuLoadRunnable;
import unnamed.MmkvPrefs;
import unnamed.MoreClickListener;
import unnamed.ResideMenuAdapter;
import unnamed.ResideSettleClickListener;
import unnamed.ScreenUtils;
import unnamed.ThemeColorMapper;
import org.greenrobot.eventbus.EventBus;

public class ResideSettleActivity extends BaseActivity {
    /**
     * Self reference captured by the click listeners and dialog callbacks.
     */
    public ResideSettleActivity activity;
    public RecyclerView menuList;
    /**
     * Static, so every instance shares it: saveMenuOrder reads its order and onDestroy clears it.
     */
    public static final ArrayList<MenuItemBean> menuItems = new ArrayList<>();
    public ResideMenuAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set first, before the listeners built below capture it.
        activity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drag_reside);

        BaseApplication appContext = BaseApplication.getAppContext();
        boolean isDark = appContext.getNightModeParent();
        int backgroundColor = isDark ? Color.parseColor("#111827") : getResources().getColor(R.color.bgLight);
        applyStatusBarColor(backgroundColor, !isDark);

        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(activity));
        findViewById(R.id.btn_more).setOnClickListener(new MoreClickListener(activity));
        menuList = findViewById(R.id.dragGridView);
        // Number of grid columns, 4 when PAGELIE was never stored.
        int lie = KeyValueStore.kv.decodeInt("PAGELIE", 4);
        menuList.setLayoutManager(new WrapContentGridLayoutManager(lie));

        findViewById(R.id.tv_finish).setOnClickListener(new ResideSettleClickListener(activity));

        View root = findViewById(R.id.header).getRootView();
        View header = findViewById(R.id.header);
        ImageView btnBack = findViewById(R.id.btn_back);
        TextView headerTitle = findViewById(R.id.header_title);
        TextView finish = findViewById(R.id.tv_finish);
        ImageView btnMore = findViewById(R.id.btn_more);
        TextView contentTitle = findViewById(R.id.content_title);
        TextView contentSubtitle = findViewById(R.id.content_subtitle);
        View headerDivider = findViewById(R.id.header_divider);

        int pageBackground = isDark ? Color.parseColor("#111827") : Color.parseColor("#F8FAFC");
        root.setBackgroundColor(pageBackground);
        header.setBackgroundColor(pageBackground);
        // findViewById gives null when the layout has no divider, so the check avoids a crash
        // there.
        if (headerDivider != null) {
            headerDivider.setBackgroundColor(Color.parseColor(isDark ? "#1F2937" : "#F3F4F6"));
        }

        GradientDrawable controlDrawable = new GradientDrawable();
        controlDrawable.setShape(GradientDrawable.OVAL);
        // Fills the drawable and returns the stroke width to use
        int strokeWidth = ThemeColorMapper.applyColorDrawable(isDark ? "#1F2937" : "#FFFFFF", controlDrawable,
                1f);
        // The stroke color is picked apart from the fill: a light gray border on light, a darker
        // gray on dark.
        controlDrawable.setStroke(strokeWidth, Color.parseColor(isDark ? "#374151" : "#E5E7EB"));
        btnBack.setBackground(controlDrawable);
        // Both round buttons get the same drawable instance, so they always look the same.
        btnMore.setBackground(controlDrawable);
        btnBack.setColorFilter(Color.parseColor(isDark ? "#FFFFFF" : "#111827"));
        btnMore.setColorFilter(Color.parseColor(isDark ? "#FFFFFF" : "#111827"));

        int title = Color.parseColor(isDark ? "#FFFFFF" : "#111827");
        headerTitle.setTextColor(title);
        contentTitle.setTextColor(title);
        contentSubtitle.setTextColor(Color.parseColor(isDark ? "#9CA3AF" : "#8A90A2"));

        GradientDrawable actionDrawable = new GradientDrawable();
        actionDrawable.setShape(GradientDrawable.RECTANGLE);
        // A large corner radius rounds the ends of the finish button fully.
        actionDrawable.setCornerRadius(ScreenUtils.dpToPx(100f));
        actionDrawable.setStroke(ThemeColorMapper.applyColorDrawable(
                isDark ? "#1F2937" : "#FFFFFF", actionDrawable, 1f),
                Color.parseColor(isDark ? "#374151" : "#E5E7EB"));
        finish.setBackground(actionDrawable);
        finish.setTextColor(Color.parseColor(isDark ? "#60A5FA" : "#3446D3"));

        // The list's parent view, not the list, gets the bordered background with 24 dp corners;
        // the cast expects that parent to be a View.
        View listContainer = (View) menuList.getParent();
        GradientDrawable listDrawable = new GradientDrawable();
        listDrawable.setStroke(ThemeColorMapper.applyColorDrawable(isDark ? "#1F2937"
                : "#FFFFFF", listDrawable, 1f), Color.parseColor(isDark ? "#374151" : "#F3F4F6"));
        listDrawable.setCornerRadius(ScreenUtils.dpToPx(24f));
        listContainer.setBackground(listDrawable);

        // Loading starts only after every view is styled.
        GeekThreadPools.executeWithGeekThreadPool(new MenuLoadRunnable(this));
    }

    /**
     * Saves the ids of menuItems in list order: items with ids 5, 2, 9 give the int array [5, 2,
     * 9], written by Gson as the JSON text [5,2,9].
     */
    public static void saveMenuOrder(ResideSettleActivity context) {
        ArrayList<MenuItemBean> items = menuItems;
        int count = items.size();
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = items.get(i).getId();
        }

        BaseApplication appContext = BaseApplication.getAppContext();
        // Tablets and reside mode write RESIDEDATA_LEFTv2, every other case RESIDEDATAv3, so the
        // two orders are kept apart.
        if (appContext.isPad() || AppPrefs.isResideMode()) {
            MmkvPrefs.putString("RESIDEDATA_LEFTv2",
                    GsonProvider.getInstance().getGson().toJson(ids));
        } else {
            MmkvPrefs.putString("RESIDEDATAv3",
                    GsonProvider.getInstance().getGson().toJson(ids));
        }

        // Sticky, so a subscriber that registers after this post still receives the change.
        EventBus.getDefault().postSticky(
                new HomeActivityEvent(HomeActivityEvent.Type.CHANGERESIDEMENU));
        // Finishing leads to onDestroy, which then clears menuItems.
        context.finish();
    }


    @Override
    public final void onBackPressed() {
        // super.onBackPressed is never called, so back only opens the dialog: OK saves and
        // finishes through saveMenuOrder, Cancel finishes without saving.
        MessageDialog.show(activity, activity.getResources().getString(R.string.tip), getString(R.string.save_result_sort)).
                setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        saveMenuOrder(activity);
                        return false;
                    }
                })
                .setCancelButton(R.string.cancel).
                setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        finish();
                        return false;
                    }
                });
    }


    @Override
    public final void onDestroy() {
        // Empties the shared static list so the next time the screen opens it does not start with
        // old items.
        menuItems.clear();
        super.onDestroy();
    }


}
