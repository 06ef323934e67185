/*
 * Reacts to a tap on the homepage theme strip by rewriting the stored homepage URL and the home,
 * app and bottom themes to match the chosen item id. Ids 5 and 6 apply at once. Ids 0 to 4 first
 * show a confirmation, whose ThemeConfirmListener calls onModeSelected again with busy set, so the
 * same id then goes straight to the apply path. The returned boolean tells the caller whether the
 * choice took effect.
 */
package browser.ui.activities.settle;

import android.widget.LinearLayout;

import browser.view.SelectHorzView;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.beans.IntStringBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

import unnamed.AppSettings;
import unnamed.AppThemeEnum;
import unnamed.BottomThemeEnum;
import unnamed.ClipboardUtil;
import unnamed.EventDispatcher;
import unnamed.HomeIconCache;
import unnamed.HomeThemeEnum;
import unnamed.KeyValueStore;
import unnamed.ModePreviewAdapter;
import unnamed.MmkvPrefs;
import unnamed.AppPrefs;
import unnamed.ToastUtils;

public final class HomeThemeSelectListener implements ModePreviewAdapter.OnModeSelectListener {
        public final HomeSettleActivity activity;
        public final ArrayList items;
        public final boolean[] busy;
        /**
         * holder[0] is this listener itself, which ThemeConfirmListener uses for the second call.
         */
        public final ModePreviewAdapter.OnModeSelectListener[] holder;
        public final SelectHorzView selectView;
        public final LinearLayout layout;
        public HomeThemeSelectListener(final HomeSettleActivity activity, final ArrayList items, final boolean[] busy, final ModePreviewAdapter.OnModeSelectListener[] holder, final SelectHorzView selectView, final LinearLayout layout) {
            this.activity = activity;
            this.items = items;
            this.busy = busy;
            this.holder = holder;
            this.selectView = selectView;
            this.layout = layout;
        }

        @Override
        public boolean onModeSelected(int position) {
            ArrayList list = items;
            IntStringBean item = (IntStringBean) list.get(position);
            int id = item.getId();
            String homeurl = AppSettings.getInstance().getHomepageUrl();
            // A moz-extension homepage blocks every theme change.
            if (homeurl.startsWith("moz-extension://")) {
                ToastUtils.postToast(activity.getString(R.string.detect_plug_home_place));
                return false;
            }
            // On a first tap, ids 0 to 4 skip this block and go to the confirmation at the end;
            // with busy set, or for any other id, the block runs.
            if (!((id == 0 || id == 1 || id == 2 || id == 3 || id == 4) && !busy[0])) {
                if (id == 5) {
                    // The theme is applied on a pool thread while the tip dialog, which offers to
                    // edit the custom HTML, is shown at once.
                    GeekThreadPools.executeWithGeekThreadPool(new ApplyHtmlThemeTask(this));

                    ClipboardUtil.showConfirmDialog(activity.swipeActivity,
                            R.string.tip, R.string.html_css_theme_tip,
                            new ShowHtmlDialogListener(this));
                    return true;
                } else if (id == 6) {
                    // Item 6 sets the QUARK home theme, a V8NEWBOTTOM bottom bar unless the bar is
                    // custom, and its preset homepage URL; it also sets WEBHOMETOBOTTOM, and
                    // clears the background and CEBIANSHUQIANv2.
                    BaseApplication.getAppContext().setHomeTheme(HomeThemeEnum.QUARK.getState(), true);
                    if (BaseApplication.getAppContext().getBottomTheme() != BottomThemeEnum.CUSTOM.getState()) {
                        BaseApplication.getAppContext().setBottomTheme(BottomThemeEnum.V8NEWBOTTOM.getState(), true);
                    }
                    KeyValueStore.putBoolean("WEBHOMETOBOTTOM", true);
                    AppPrefs.setBackground("");
                    AppSettings.getInstance().setHomepageUrl("https://m.homepage.example");
                    HomeActivityEvent bevent = new HomeActivityEvent(HomeActivityEvent.Type.RELOAOTTOM);
                    EventDispatcher.getDefault().post(bevent);
                    BaseApplication.getAppContext().setAppTheme(AppThemeEnum.FLAT.getState(), true);
                    HomeActivityEvent ievent = new HomeActivityEvent(HomeActivityEvent.Type.CHANGERESIDEMENU);
                    EventDispatcher.getDefault().post(ievent);
                    HomeActivityEvent revent = new HomeActivityEvent(HomeActivityEvent.Type.RELOADHOME);
                    EventDispatcher.getDefault().post(revent);
                    KeyValueStore.putBoolean("CEBIANSHUQIANv2", false);
                    activity.onSetupComplete();
                    activity.showRestartDialog();
                    return true;
                }
                // Every id that reaches here switches the homepage to the bundled asset page and
                // stores the id as the home theme.
                layout.setBackgroundResource(0);
                HomeIconCache.getInstance().disableHomeCache();
                AppSettings.getInstance().setHomepageUrl("file:///android_asset/pages/homepage.html");
                BaseApplication.getAppContext().setHomeTheme(id, true);
                BaseApplication.getAppContext().setHomeTheme(id, true);

                boolean custom = false;
                // With a custom bottom bar, the bottom theme is kept, and ids above QUARK's state
                // are mapped to OLD before being stored under BOTTOMVIEWSTYLE; the NEWMIMICRY test
                // below sees the mapped id.
                if (BaseApplication.getAppContext().getBottomTheme() == BottomThemeEnum.CUSTOM.getState()) {
                    custom = true;
                    // 自定义底栏时，超过QUARK的主题改用OLD
                    if (id > HomeThemeEnum.QUARK.getState()) {
                        id = HomeThemeEnum.OLD.getState();
                    }
                    KeyValueStore.putInt(id, "BOTTOMVIEWSTYLE");
                }

                // NEWMIMICRY also gets its own app theme and clears every background key; other
                // ids get the FLAT app theme and, without a custom bar, the OLD bottom theme.
                if (id == HomeThemeEnum.NEWMIMICRY.getState()) {
                    BaseApplication.getAppContext().setAppTheme(AppThemeEnum.NEWMIMICRY.getState(), true);
                    AppPrefs.setBackground("");
                    MmkvPrefs.putString("HOMEBGTOPV", "");
                    MmkvPrefs.putString("HOMEBGV", "");
                    MmkvPrefs.putInt(-1, "HOMEBGVCOLOR");
                    if (!custom) {
                        BaseApplication.getAppContext().setBottomTheme(BottomThemeEnum.NEWMIMICRY.getState(), true);
                    }
                } else {
                    BaseApplication.getAppContext().setAppTheme(AppThemeEnum.FLAT.getState(), true);
                    if (!custom) {
                        BaseApplication.getAppContext().setBottomTheme(BottomThemeEnum.OLD.getState(), true);
                    }
                }

                HomeActivityEvent event = new HomeActivityEvent(HomeActivityEvent.Type.RELOADHOME);
                EventDispatcher.getDefault().post(event);
                activity.onSetupComplete();
                activity.showRestartDialog();

                return true;
            }

            // The dialog warns that these themes are old and unmaintained. The index is kept so
            // ThemeConfirmListener can repeat the choice, and returning false reports that nothing
            // has been applied yet.
            int realIndex = list.indexOf(item);
            MessageDialog.show(activity.swipeActivity, activity.getString(R.string.tip),
                    "这些都是旧的主题，不会再维护，设置项也繁琐，确认启用吗？", activity.getString(R.string.sure), activity.getString(R.string.cancel))
                    .setOnOkButtonClickListener(new ThemeConfirmListener(this, realIndex));
            return false;
        }
    }
