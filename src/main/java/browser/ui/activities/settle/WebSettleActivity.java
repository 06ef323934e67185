/*
 * Settings screen for web browsing options, which builds its rows from stored preferences and
 * hosts the pickers and dialogs that change them. onCreate reads three launch extras.
 * onSetupComplete queues FontListLoader and SettleLoadTask on the shared GeekThreadPools executor,
 * and several handlers call it again after a change. The static buildSettleItems turns the
 * activity and its two launch flags into a list of SettleActivityBean rows. showUaMenu and
 * showFontMenu open bottom menus over the user agent list and the font list, and onActivityResult
 * copies a picked font file into the custom font path and asks before switching to it.
 */
package browser.ui.activities.settle;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSeekBar;

import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulebase.beans.TwoStringBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulemain.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import unnamed.AppSettings;
import unnamed.FontListLoader;
import unnamed.SettleLoadTask;
import unnamed.PackageChecks;
import unnamed.WebViewType;
import unnamed.MmkvPrefs;
import unnamed.KeyValueStore;
import unnamed.AppPrefs;
import app.web.FileUtils;
import unnamed.BrowserUtils;
import unnamed.Message2;
import unnamed.UserAgentManager;
import unnamed.ToastUtils;
import unnamed.UnknownExtensionRunnable;
import unnamed.EmptyMimeTypeRunnable;
import unnamed.EventDispatcher;
import unnamed.FontSettleItemClickListener;

/**
 * From SimpleListv2Activity it uses header and swipeActivity; swipeActivity is the host passed to
 * every BottomMenu, InputDialog and MessageDialog shown here.
 */
public class WebSettleActivity extends SimpleListv2Activity {
    public CheckBox imageCheckBox;
    public AppCompatSeekBar fontSizeSeekBar;
    //whether the activity was started with the "fromRecovery" extra
    public boolean fromRecovery;
    /**
     * Set in onCreate from the isFromAppLink extra. When it is true and fromRecovery is false,
     * buildSettleItems returns just the title row and the external app switch (id 465).
     */
    public boolean fromAppLink;

    /**
     * Label ids indexed by AppPrefs.getBackNoFresh() in buildSettleItems, so the stored value must
     * lie in 0..3; a value of 1 also adds the no-back-list button row.
     */
    public static final int[] freshOptions = new int[]{
            R.string.fhbczs_0,
            R.string.just_search_wise,
            R.string.fhbczs_2,
            R.string.help_doc};
    public static final int[] imageLoadOptions = new int[] {
            R.string.normal,
            R.string.wifi_pic,
            R.string.all_noimg
    };

    /**
     * Indexed by the SOOMMODE int (default 0), so only 0 and 1 give a label when the rows are
     * built.
     */
    public static final int[] lastPageOptions = new int[] {
            R.string.last_page_1,
            R.string.blank
    };

    /**
     * Indexed by the allowInsecureConnections int (default 0, giving the close label); valid
     * values are 0..2.
     */
    public static final int[] httpsOptions = new int[] {
            R.string.close,
            R.string.wuhen,
            R.string.openthis
    };

    /**
     * Indexed by the autostoresettle int, whose default of 4 selects the last entry, recoveryAll.
     */
    public static final int[] restoreOptions = new int[]{
            R.string.newpages_1,
            R.string.newpages_2,
            R.string.newpages_3,
            R.string.newpages_4,
            R.string.recoveryAll
    };

    /**
     * Handed to BottomMenu.setTypeFace in showFontMenu, so the entries put into it decide how the
     * font menu rows are drawn.
     */
    public final HashMap<String,String> typefaceMap = new HashMap<>();
    public final HashMap<String,String> fontNameMap = new HashMap<>();

    public static final int[] horizontalOptions = new int[]{
            R.string.not_open,
            R.string.bottom_horozon};

    /**
     * Indexed by the backpacemode int (default 0), so only 0 or 1 give a label.
     */
    public static final int[] backOptions = new int[]{
            R.string.open_front,
            R.string.open_back};

    /**
     * Indexed by the gestureState that buildSettleItems derives: 0 when go-back mode is off, 1
     * when it is on and GOBACKALLOW is true, and 2 when it is on and GOBACKALLOW is false.
     */
    public static final int[] gestureOptions = new int[]{
            R.string.fhbczs_0,
            R.string.openthis,
            R.string.only_forward};

    /**
     * Holds the SELECTONE int extra, or -1 when the launch intent has no such extra.
     */
    public int selectedIndex;

    /**
     * Also the refresh hook: onActivityResult calls it for request 1002, and the user agent
     * handlers call it after selecting, adding or editing an entry.
     */
    @Override
    public final void onSetupComplete() {
        GeekThreadPools.executeWithGeekThreadPool(new FontListLoader(this, 1));
        GeekThreadPools.executeWithGeekThreadPool(new SettleLoadTask(this));
    }

    /**
     * Copies fontNames into an array for the menu and checks the entry at fontIndex. With three
     * names and fontIndex 1, only the second row is checked.
     */
    public static void showFontMenu(WebSettleActivity activity){
        String[] fontMenu = new String[activity.fontNames.size()];
        for (int i = 0; i < fontMenu.length; i++) {
            fontMenu[i] = activity.fontNames.get(i);
        }
        boolean[] fontSelects = new boolean[fontMenu.length];
        // The bounds check covers an empty or shorter list. With the default fontIndex of 0 and no
        // names loaded yet, nothing is checked and no exception is thrown.
        if (activity.fontIndex >= 0 && activity.fontIndex < fontSelects.length) {
            fontSelects[activity.fontIndex] = true;
        }
        // FontSettleItemClickListener gets the same array that is shown, so a clicked index maps
        // straight back to a name in fontMenu.
        BottomMenu.show(activity.swipeActivity, fontMenu,
                new FontSettleItemClickListener(activity,fontMenu)
        ).setIsCheckeds(fontSelects).setTitle(activity.getString(R.string.select_ttf)).setTypeFace(activity.typefaceMap);
    }


    /**
     * Sends the file at FileUtils.getCustomFontPath() as a multipart POST and returns the trimmed
     * response body text, or null if anything in the request fails. execute() is a blocking call,
     * so this must run off the main thread.
     */
    public static String uploadFont() {
        try {
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .build();
            MediaType.parse("text/plain");
            // The form part is named "file", and it uses the full custom font path both as its
            // file name and as the file whose bytes are sent with an octet-stream type.
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", FileUtils.getCustomFontPath(),
                            RequestBody.create(MediaType.parse("application/octet-stream"),
                                    new File(FileUtils.getCustomFontPath())))
                    .build();
            Request request = new Request.Builder()
                    .url("https://api.service.example/public/font.php")
                    .method("POST", body)
                    .addHeader("Cookie", "__yjs_duid=YOUR_DUID_COOKIE")
                    .build();
            Response response = client.newCall(request).execute();
            // string() reads the whole response body into memory, and trim drops leading and
            // trailing whitespace such as a final newline.
            String hash = response.body().string().trim();
            return hash;
        } catch (Exception ex) {
            // Any exception, including a network failure or a null body, is printed and turned
            // into a null return value instead of being thrown.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the rows in display order. fromRecovery wins over fromAppLink: it yields the title
     * plus the two restore rows marked with the red icon. fromAppLink alone yields the title plus
     * the external app switch. Otherwise the full list is built, and the HIGHLEVEL flag adds the
     * advanced rows.
     */
    public static ArrayList buildSettleItems(
            BaseBackActivity activity,
            boolean fromRecovery,
            boolean fromAppLink) {
        ArrayList arrayList = new ArrayList();

        // The migration runs before any of the preference reads below.
        MmkvPrefs.migrateFromPrefs(activity);
        WebViewType.X5WEBVIEW.getState();
        activity.getString(com.norvanex.moduleuser.R.string.moren);
        String curUA;
        // Only NumberFormatException is caught here, which leaves an empty user agent label; any
        // other failure from the lookup reaches the caller.
        try {
            ArrayList<TwoStringBean> userAgents = UserAgentManager.getUserAgentList(activity);
            curUA = userAgents.get(UserAgentManager.getSelectedIndex()).getKey();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            curUA = "";
        }
        PackageChecks.checkBuildVariant(activity);
        MmkvPrefs.getInt(-1, "DLNA");

        // Four labels indexed by the autostorev2 int (default 0), so stored values 0..3 are valid.
        String[] autoRestoreOptions =
                new String[]{activity.getString(R.string.qidong_0), activity.getString(R.string.qidong_1),
                        activity.getString(R.string.qidong_2), activity.getString(R.string.Automatically_recover_to_background)};

        // The stored float scale is multiplied by 100 and truncated by the cast. For example, 1.0
        // shows "100%" and 1.255 shows "125%".
        int mWebContentSizeValue = (int) (KeyValueStore.kv.decodeFloat("fontsizev2",
                1.0f) * 100);
        String mWebContentSizeTip = (mWebContentSizeValue + "%");
        PackageChecks.cached = true;

        // While fontsizewhithsys is true (the default), the row shows the follow-system label in
        // place of the percentage.
        boolean web_content_size_with_sys = KeyValueStore.kv.decodeBool("fontsizewhithsys", true);
        if (web_content_size_with_sys) {
            mWebContentSizeTip = activity.getString(com.norvanex.moduleuser.R.string.with_sys);
        }


        // Title and separator rows use id -1 and carry no setting value.
        arrayList.add(new SettleActivityBean(-1, activity.getString(R.string.web_visit_settle),
                SettleAdapter.SettleItemType.MAINTITLE, null));
        // HIGHLEVEL (default false) both sets the state of the show-advanced switch and decides
        // whether the advanced rows are added in the full list.
        boolean needShowHighLeft = MmkvPrefs.getBoolean("HIGHLEVEL", false);

        String tempKey = activity.getString(R.string.use_out);
        SettleAdapter.SettleItemType tempType = SettleAdapter.SettleItemType.SWITCH;
        // Switch rows encode their state as a string, with "0" for on and "1" for off. Here
        // link-app mode on gives "0". Every SWITCH row below follows the same encoding.
        String tempValue2 = AppSettings.getInstance().isLinkAppMode() ? "0":"1";
        // This one bean is shared by the app-link branch and the full list, and it is added at
        // most once per call.
        SettleActivityBean settleActivityBean1 = new SettleActivityBean(465,
                tempKey, tempType, tempValue2);
        settleActivityBean1.setSmallIntro(R.string.find_youtue_open);

        // With the defaults, autostoresettle is 4 (recoveryAll) and autostorev2 is 0 (the qidong_0
        // label).
        int autoStoreSettle = KeyValueStore.kv.decodeInt("autostoresettle", 4);
        int autoStoreSate = KeyValueStore.kv.decodeInt("autostorev2", 0);


        // Uses the same ids, 7 and 10, as the restore rows in the full list, but here they carry
        // the red marker icon.
        if (fromRecovery) {
            arrayList.add(new SettleActivityBean(7, activity.getString(R.string.restore_tab_at_startup),
                    SettleAdapter.SettleItemType.SELECT, autoRestoreOptions[autoStoreSate],
                    R.drawable.red_gantanhao));
            arrayList.add(new SettleActivityBean(10, activity.getString(R.string.restore_ab_ycle),
                    SettleAdapter.SettleItemType.SELECT, activity.getString(restoreOptions[autoStoreSettle]),
                    R.drawable.red_gantanhao
            ));
        } else if (fromAppLink) {
            arrayList.add(settleActivityBean1);
        } else {
            // The show-advanced switch comes first, so its state matches needShowHighLeft, which
            // gates the advanced rows below.
            arrayList.add(new SettleActivityBean(386, activity.getString(R.string.show_high_level),
                    SettleAdapter.SettleItemType.SWITCH, needShowHighLeft ? "0" : "1",
                    R.drawable.red_gantanhao));
            arrayList.add(new SettleActivityBean(19, activity.getResources().getString(R.string.page_font_size),
                    SettleAdapter.SettleItemType.SELECT, mWebContentSizeTip));
            if (needShowHighLeft) {
                SettleActivityBean settleActivityBean = new SettleActivityBean(15, activity.getString(R.string.web_ua),
                        SettleAdapter.SettleItemType.SELECT, curUA);
                settleActivityBean.setSmallIntro(R.string.ua_tip);
                arrayList.add(settleActivityBean);

                // The width is stored as an int (default 1280) and shown with a px suffix, for
                // example "1280px".
                settleActivityBean = new SettleActivityBean(425, activity.getString(R.string.desk_width),
                        SettleAdapter.SettleItemType.SELECT, KeyValueStore.kv.decodeInt("HOMEPAGEWIDTH", 1280) + "px");
                settleActivityBean.setSmallIntro(R.string.desk_tip);
                arrayList.add(settleActivityBean);
            }
            arrayList.add(new SettleActivityBean(7, activity.getString(R.string.restore_tab_at_startup),
                    SettleAdapter.SettleItemType.SELECT, autoRestoreOptions[autoStoreSate]));
            arrayList.add(new SettleActivityBean(10, activity.getString(R.string.restore_ab_ycle),
                    SettleAdapter.SettleItemType.SELECT, activity.getString(restoreOptions[autoStoreSettle])
            ));
            if (needShowHighLeft) {
                arrayList.add(new SettleActivityBean(53, activity.getString(R.string.new_page_need),
                        SettleAdapter.SettleItemType.SWITCH, KeyValueStore.kv.decodeBool("newpage", false) ? "0" :
                        "1"));
                PackageChecks.cached = true;
                SettleActivityBean settleActivityBean = new SettleActivityBean(405, activity.getString(R.string.block_access),
                        SettleAdapter.SettleItemType.SWITCH, AppPrefs.isBlockAccessibility() ? "0" : "1",
                        R.drawable.red_gantanhao);
                settleActivityBean.setSmallIntro(R.string.block_error);
                arrayList.add(settleActivityBean);
                // Advanced mode adds the external app switch here only when the build is not the
                // main one, and the check after this block adds it only for the main build.
                // Because the two conditions exclude each other, the bean never appears twice.
                // With advanced mode off and a non-main build, it does not appear at all.
                if (!PackageChecks.isMainBuild(activity)) {
                    arrayList.add(settleActivityBean1);
                }
            }
            if (PackageChecks.isMainBuild(activity)) {
                arrayList.add(settleActivityBean1);
            }
            // CUSTOMTAB and KEYBOARD both default to true, so both switches show "0" (on) until
            // the user turns them off.
            SettleActivityBean customTabBean = new SettleActivityBean(506,
                    activity.getString(R.string.custom_tab),
                    SettleAdapter.SettleItemType.SWITCH,
                    MmkvPrefs.getBoolean("CUSTOMTAB", true) ? "0" : "1"
            );
            customTabBean.setSmallIntro(R.string.custom_tab_intro);
            arrayList.add(customTabBean);
            customTabBean = new SettleActivityBean(430,
                    activity.getString(R.string.keyboard),
                    SettleAdapter.SettleItemType.SWITCH,
                    MmkvPrefs.getBoolean("KEYBOARD", true) ? "0" : "1"
            );
            customTabBean.setSmallIntro(R.string.keyborad_tip);
            arrayList.add(customTabBean);
            arrayList.add(new SettleActivityBean(303, activity.getString(R.string.page_power_settle),
                    SettleAdapter.SettleItemType.SELECT, ""));

            // The stored SOOMMODE value picks the label from lastPageOptions.
            int mLoadModeSatate = MmkvPrefs.getInt(0, "SOOMMODE");
            String mTxtModeTip = activity.getString(lastPageOptions[mLoadModeSatate]);
            arrayList.add(new SettleActivityBean(470, activity.getString(R.string.jiazai_showmode),
                    SettleAdapter.SettleItemType.SELECT, mTxtModeTip));
            if (needShowHighLeft) {
                SettleActivityBean settleActivityBean = new SettleActivityBean(54, activity.getString(R.string.browser_with_color),
                        SettleAdapter.SettleItemType.SWITCH, KeyValueStore.kv.decodeBool("STATUSCOLOR", true) ? "0" : "1",
                        R.drawable.red_gantanhao);
                settleActivityBean.setSmallIntro(R.string.head_bottom_follow);
                arrayList.add(settleActivityBean);
            }
            // An empty stored font name shows the "San Serif" label and leaves haveSelfTtf false.
            // Any non-empty name marks a custom font, which later adds the font power rows in
            // advanced mode.
            String mCHINAFONTNAME = KeyValueStore.kv.decodeString("UP_CHINAFONTNAME", "");
            boolean haveSelfTtf = false;
            if (TextUtils.isEmpty(mCHINAFONTNAME)) {
                mCHINAFONTNAME = "San Serif";
            } else {
                haveSelfTtf = true;
            }
            if (needShowHighLeft) {
                arrayList.add(new SettleActivityBean(14,
                        activity.getResources().getString(R.string.Pdf_output_settings),
                        SettleAdapter.SettleItemType.BUTTOM, "",R.drawable.red_gantanhao));
                PackageChecks.cached = true;
            }
            PackageChecks.cached = true;
            if (needShowHighLeft) {
                // The stored value picks the label from freshOptions, and a value of 1 adds an
                // extra button row for the no-back list.
                int noFreshState = AppPrefs.getBackNoFresh();
                arrayList.add(new SettleActivityBean(59, activity.getString(R.string.nofreshbl),
                        SettleAdapter.SettleItemType.SELECT,
                        activity.getString(freshOptions[noFreshState]),R.drawable.red_gantanhao));
                if (noFreshState == 1)
                        arrayList.add(new SettleActivityBean(385, activity.getString(R.string.no_back_list),
                            SettleAdapter.SettleItemType.BUTTOM, "",R.drawable.red_gantanhao));
            }
            PackageChecks.cached = true;
            if (needShowHighLeft) {
                PackageChecks.cached = true;
            }

            arrayList.add(new SettleActivityBean(-1, activity.getString(R.string.long_press),
                    SettleAdapter.SettleItemType.SBLIT, null));

            // The menu version indexes a three-label inline array, so it must be 0, 1 or 2.
            int menuVersion = MmkvPrefs.getMenuVersion();

            arrayList.add(new SettleActivityBean(36, activity.getString(R.string.page_menu),
                    SettleAdapter.SettleItemType.SELECT,
                    activity.getString(new int[]{R.string.caidan_0, R.string.txt_no_menu, R.string.caidan_2}[menuVersion])));


            arrayList.add(new SettleActivityBean(429, activity.getString(R.string.sort_delete),
                    SettleAdapter.SettleItemType.BUTTOM, ""));


            // state is reused later for the Https-Only and DoH indices, and each use overwrites
            // the value before reading it.
            int state = MmkvPrefs.getInt(0, "backpacemode");
            arrayList.add(new SettleActivityBean(388, activity.getString(R.string.back_pace),
                    SettleAdapter.SettleItemType.SELECT, activity.getString(backOptions[state])));

            arrayList.add(new SettleActivityBean(-1, activity.getString(R.string.shoushi),
                    SettleAdapter.SettleItemType.SBLIT, ""));


            arrayList.add(new SettleActivityBean(32, activity.getString(R.string.topfresh),
                    SettleAdapter.SettleItemType.SWITCH, KeyValueStore.kv.decodeBool("RESH", true) ? "0" : "1"));


            int gestureState;

            // With go-back mode off, state 0 shows the first gesture label. With it on,
            // GOBACKALLOW (default true) picks state 1 or state 2.
            if (!AppSettings.getInstance().isGoBackMode())
                gestureState = 0;
            else
                gestureState = MmkvPrefs.getBoolean("GOBACKALLOW", true) ? 1 : 2;

            arrayList.add(new SettleActivityBean(3, activity.getString(R.string.go_back_for_gesture),
                    SettleAdapter.SettleItemType.SELECT, activity.getString(gestureOptions[gestureState])));

            // States 1 and 2 both mean go-back mode is on, so the show-result switch appears
            // exactly when that mode is enabled.
            if (gestureState == 1 || gestureState == 2)
                arrayList.add(new SettleActivityBean(366, activity.getString(R.string.shodw_result),
                        SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("GOBACKWITHSHv2", true) ? "0" : "1"));


            arrayList.add(new SettleActivityBean(-1, activity.getString(R.string.yinsi_safe),
                    SettleAdapter.SettleItemType.SBLIT, ""));

            arrayList.add(new SettleActivityBean(56, activity.getString(R.string.traceless_privacy_mode_configuration),
                    SettleAdapter.SettleItemType.BUTTOM, ""));
            PackageChecks.cached = true;

            if (needShowHighLeft) {
                // Five labels indexed by the DOHSETTLEINDEX int (default 0, the not-open label),
                // so stored values 0..4 are valid.
                String[] ardon = new String[]{activity.getString(R.string.not_open),
                        "CloudFlare",
                        "NextDns",
                        activity.getString(R.string.custom_I),
                        activity.getString(R.string.trr_smart)};
                state = KeyValueStore.kv.decodeInt("allowInsecureConnections", 0);
                SettleActivityBean settleActivityBean = new SettleActivityBean(327, "Https-Only",
                        SettleAdapter.SettleItemType.SELECT, activity.getString(httpsOptions[state]), R.drawable.red_gantanhao);
                settleActivityBean.setSmallIntro(R.string.just_https);
                arrayList.add(settleActivityBean);
                state = KeyValueStore.kv.decodeInt("DOHSETTLEINDEX", 0);

                settleActivityBean = new SettleActivityBean(370, activity.getString(R.string.open_doh),
                        SettleAdapter.SettleItemType.SELECT, ardon[state],R.drawable.red_gantanhao);
                settleActivityBean.setSmallIntro(R.string.settle_tip);
                arrayList.add(settleActivityBean);
                arrayList.add(new SettleActivityBean(318, activity.getString(R.string.reco_ca),
                        SettleAdapter.SettleItemType.SWITCH, KeyValueStore.kv.decodeBool("enterpriseRootsEnabled",true)  ? "0" : "1",R.drawable.red_gantanhao));
            }

            // The stored count (default 30) is shown as a bare number string, for example "30".
            arrayList.add(new SettleActivityBean(387, activity.getString(R.string.clear_history),
                    SettleAdapter.SettleItemType.SELECT, MmkvPrefs.getInt(30, "CLEAROUTHISTORY") + ""));

            arrayList.add(new SettleActivityBean(27, activity.getString(R.string.cache_settle),
                    SettleAdapter.SettleItemType.BUTTOM, ""));


            PackageChecks.cached = true;
            arrayList.add(new SettleActivityBean(-1, activity.getString(R.string.backend),
                    SettleAdapter.SettleItemType.SBLIT, ""));

            // The stored default depends on the device check, and the saved preference itself is
            // not changed here.
            boolean canSaveLife = MmkvPrefs.getBoolean("CANSAVELIFE", !BrowserUtils.isHuaweiDevice());

            // The switch is shown as off when neither overlay drawing nor the app-op is allowed,
            // even if the stored value is true.
            if (canSaveLife && !Settings.canDrawOverlays(activity)
                    && !BrowserUtils.isAppOpAllowed(activity))
                canSaveLife = false;

            SettleActivityBean settleActivityBean = new SettleActivityBean(324, activity.getString(R.string.back_stil_active),
                    SettleAdapter.SettleItemType.SWITCH, canSaveLife ? "0" : "1");
            settleActivityBean.setSmallIntro(R.string.float_tip_new);
            arrayList.add(settleActivityBean);

            // The keep-alive time defaults to 5 and is shown joined to the minute label, for
            // example 5 followed by that label.
            if (canSaveLife) {
                int time = MmkvPrefs.getInt(5, "CANSAVELIFETIME");
                arrayList.add(new SettleActivityBean(325, activity.getString(R.string.active_time_c),
                        SettleAdapter.SettleItemType.SELECT, time + activity.getString(R.string.minute)));

                arrayList.add(new SettleActivityBean(326, activity.getString(R.string.keep_music_life),
                        SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("MUSICBACKKEEPLIFE", true) ? "0" : "1"));
            }
            // The tab recycle rows are advanced only, and the time row appears only while
            // TABRECYCLE (default true) is on.
            if (needShowHighLeft) {
                boolean canRecyle = MmkvPrefs.getBoolean("TABRECYCLE", true);
                SettleActivityBean settleActivityBean2 = new SettleActivityBean(517, activity.getString(R.string.tab_recycle),
                        SettleAdapter.SettleItemType.SWITCH, canRecyle ? "0" : "1",R.drawable.red_gantanhao);
                settleActivityBean2.setSmallIntro(R.string.tab_recycle_intro);
                arrayList.add(settleActivityBean2);
                if (canRecyle) {
                    int time = MmkvPrefs.getInt(5, "TABRECYCLETIME");
                    arrayList.add(new SettleActivityBean(518, activity.getString(R.string.tab_recycle_time),
                            SettleAdapter.SettleItemType.SELECT, time + activity.getString(R.string.minute)));
                }
            }
            // Unlike tab recycle, the fair memory recycle switch is added whatever the HIGHLEVEL
            // setting is.
            boolean canRecyle = MmkvPrefs.getBoolean("FAIR_MEMORY_RECYCLE", true);
            SettleActivityBean settleActivityBean2 = new SettleActivityBean(519, activity.getString(R.string.fair_memory_recycle),
                    SettleAdapter.SettleItemType.SWITCH, canRecyle ? "0" : "1",R.drawable.red_gantanhao);
            settleActivityBean2.setSmallIntro(R.string.fair_memory_recycle_intro);
            arrayList.add(settleActivityBean2);


            arrayList.add(new SettleActivityBean(-1, activity.getString(R.string.scale),
                    SettleAdapter.SettleItemType.SBLIT, ""));
            boolean forceScale = MmkvPrefs.getBoolean("FORCESCALE", true);
            settleActivityBean = new SettleActivityBean(414, activity.getString(R.string.scale_force),
                    SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("FORCESCALE", true) ? "0" : "1");
            settleActivityBean.setSmallIntro(R.string.scale_intro);
            arrayList.add(settleActivityBean);
            // The hide-scale-tip switch is shown only while forced scaling is on.
            if (forceScale) {
                arrayList.add(new SettleActivityBean(128, activity.getString(R.string.hide_scale_tip),
                        SettleAdapter.SettleItemType.SWITCH, KeyValueStore.kv.decodeBool("POWERSMALLWEBMSG", false) ? "0" : "1"));
            }
            if (needShowHighLeft) {
                //双击缩放
                arrayList.add(new SettleActivityBean(323, activity.getString(R.string.double_scale),
                        SettleAdapter.SettleItemType.SWITCH, KeyValueStore.kv.decodeBool("doubleTapZoomingEnabled", false) ? "0" : "1",R.drawable.red_gantanhao));
                // The negated read still follows the switch encoding: a stored true gives !true,
                // so the row value is "0" (on).
                arrayList.add(new SettleActivityBean(377, activity.getString(R.string.inputAutoZoomEnabled),
                        SettleAdapter.SettleItemType.SWITCH, !KeyValueStore.kv.decodeBool("inputAutoZoomEnabled", true) ? "1" : "0",R.drawable.red_gantanhao));
            }
            settleActivityBean = new SettleActivityBean(404, activity.getString(R.string.text_fit),
                    SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("SCALEFITXTXT", false) ? "0" : "1");
            settleActivityBean.setSmallIntro(R.string.text_fit_intro);
            arrayList.add(settleActivityBean);

            PackageChecks.cached = true;
            // The whole fonts and memory section is advanced only. It shows the current font name,
            // or "San Serif" when none is stored.
            if (needShowHighLeft) {
                arrayList.add(new SettleActivityBean(-1, activity.getString(R.string.fonts),
                        SettleAdapter.SettleItemType.SBLIT, ""));
                SettleActivityBean element = new SettleActivityBean(320, activity.getString(R.string.font_settle),
                        SettleAdapter.SettleItemType.SELECT, mCHINAFONTNAME,R.drawable.red_gantanhao);
                element.setSmallIntro(R.string.font_change_tip);
                arrayList.add(element);
                arrayList.add(new SettleActivityBean(321, activity.getString(R.string.fonts_doc),
                        SettleAdapter.SettleItemType.BUTTOM, ""));
                // With a custom font stored, FONTESETTLE_POWER picks the follow-up row: on adds
                // the button for other font settings, and off adds the bold switch instead.
                if (haveSelfTtf) {
                    boolean fontPower = KeyValueStore.kv.decodeBool("FONTESETTLE_POWER", false);
                    settleActivityBean = new SettleActivityBean(467, activity.getString(R.string.font_power),
                            SettleAdapter.SettleItemType.SWITCH, fontPower ? "0" : "1");
                    settleActivityBean.setSmallIntro(R.string.out_ttf_settle);
                    arrayList.add(settleActivityBean);

                    if (fontPower) {
                        arrayList.add(new SettleActivityBean(374, activity.getString(R.string.fonts_other_settle),
                                SettleAdapter.SettleItemType.BUTTOM, "",R.drawable.red_gantanhao));
                    } else {
                        settleActivityBean = new SettleActivityBean(468, activity.getString(R.string.font_bold),
                                SettleAdapter.SettleItemType.SWITCH,
                                KeyValueStore.kv.decodeBool("FONTESETTLE_POWER_FONT_BOLD", true) ? "0" : "1");
                        arrayList.add(settleActivityBean);
                    }
                }
                settleActivityBean = new SettleActivityBean(428, activity.getString(R.string.font_12px),
                        SettleAdapter.SettleItemType.SWITCH,
                        KeyValueStore.kv.decodeBool("MINIMUNSIZE", false) ? "0" : "1",R.drawable.red_gantanhao);
                arrayList.add(settleActivityBean);


                arrayList.add(new SettleActivityBean(-1, activity.getString(R.string.memery),
                        SettleAdapter.SettleItemType.SBLIT, ""));
                arrayList.add(new SettleActivityBean(371, activity.getString(R.string.memory_settle),
                        SettleAdapter.SettleItemType.SWITCH,
                        KeyValueStore.kv.decodeBool("MEMORYGC",false) ? "0" : "1",R.drawable.red_gantanhao));
            }
            // Three untitled separator rows end the full list; they carry no setting.
            arrayList.add(new SettleActivityBean(-1, "",
                    SettleAdapter.SettleItemType.SBLIT, ""));
            arrayList.add(new SettleActivityBean(-1, "",
                    SettleAdapter.SettleItemType.SBLIT, ""));
            arrayList.add(new SettleActivityBean(-1, "",
                    SettleAdapter.SettleItemType.SBLIT, ""));

        }
        // In the app-link branch the list holds exactly two rows; in the recovery branch it holds
        // three.
        return arrayList;
    }

    /**
     * Lists user agent names, with the checkmark on the stored selection if it is in range.
     * Indices below 3 are selected directly. The last index opens an add dialog, and any other
     * index opens an edit and delete dialog. With six entries, 0–2 select, 3–4 edit and 5 adds.
     * With three or fewer entries, every index selects.
     */
    public final void showUaMenu() {
        ArrayList<TwoStringBean> uas = UserAgentManager.getUserAgentList(swipeActivity);
        String[] mUAS = new String[uas.size()];
        int i = 0;
        for (TwoStringBean two : uas) {
            mUAS[i] = two.getKey();
            i++;
        }
        int selectedIndex = UserAgentManager.getSelectedIndex();
        boolean[] highlights = new boolean[mUAS.length];
        if (selectedIndex >= 0 && selectedIndex < highlights.length) {
            highlights[selectedIndex] = true;
        }
        BottomMenu.show(swipeActivity, mUAS, new OnMenuItemClickListener() {
            @Override
            public void onClick(String menuText, int index) {
                try {
                    if (index < 3) {

                        // The selected string is posted as a CHANGEUA event, and that event is how
                        // the home screen is told about the new user agent.
                        String userAgent = UserAgentManager.selectUserAgent(index);
                        EventDispatcher.getInstance().post(new HomeActivityEvent(
                                HomeActivityEvent.Type.CHANGEUA, userAgent));


                    } else {
                        String message = null;
                        // The entry is fetched before the branch, but only the edit path uses it.
                        TwoStringBean two = uas.get(index);
                        final InputDialog dialog = InputDialog.build(swipeActivity);

                        // The custom view's et_sub field holds the entry name, and the dialog's
                        // own input holds the user agent string that arrives as resultText.
                        View wv = getLayoutInflater().inflate(R.layout.custom_edit, null);
                        dialog.setCustomView(wv);
                        EditText text = wv.findViewById(R.id.et_sub);
                        text.setHint(R.string.dialog_searchso_text_3);
                        // the last entry adds a new user agent, the others edit an existing one
                        if (index == mUAS.length - 1) {
                            dialog.setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog,
                                                       View view, String resultText) {
                                    String key = text.getText().toString();
                                    // Both the name and the string must be non-empty. Otherwise a
                                    // toast appears and true is returned, which keeps the dialog
                                    // open so the user can correct it.
                                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(resultText)) {
                                        // addUserAgent returns the new entry's index, which is
                                        // then selected. The menu is reopened on the updated list,
                                        // and the settings are reloaded.
                                        int addIndex = UserAgentManager.addUserAgent(
                                                new TwoStringBean(key, resultText));

                                        String userAgent = UserAgentManager.selectUserAgent(addIndex);
                                        EventDispatcher.getInstance().post(new HomeActivityEvent(
                                                HomeActivityEvent.Type.CHANGEUA, userAgent));
                                        showUaMenu();

                                        onSetupComplete();
                                        return false;
                                    } else {
                                        ToastUtils.postToast(getString(R.string.p_input));
                                        return true;
                                    }
                                }
                            });
                        } else {
                            // The existing value goes into the dialog input and the existing name
                            // into et_sub, so OK with no changes writes the same entry back.
                            dialog.setInputText(two.getValue());
                            text.setText(two.getKey());
                            dialog.setOtherButton(R.string.delete);
                            dialog.setOnOtherButtonClickListener(new OnInputDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog,
                                                       View view, String inp) {
                                    // Removes the entry by its menu index and reopens the menu on
                                    // the shortened list.
                                    UserAgentManager.removeUserAgent(index);
                                    showUaMenu();
                                    return false;
                                }
                            });
                            dialog.setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog,
                                                       View view, String resultText) {
                                    String key = text.getText().toString();
                                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(resultText)) {
                                        // Replaces the entry in place at the same index, then
                                        // selects it so that the edited string takes effect at
                                        // once.
                                        UserAgentManager.setUserAgent(index, new TwoStringBean(key, resultText));
                                        String userAgent = UserAgentManager.selectUserAgent(index);
                                        EventDispatcher.getInstance().post(new HomeActivityEvent(
                                                HomeActivityEvent.Type.CHANGEUA, userAgent));
                                        onSetupComplete();
                                        return false;
                                    } else {
                                        ToastUtils.postToast(getString(R.string.p_input));
                                        return true;
                                    }
                                }
                            });
                        }
                        dialog.setMessage(message);
                        dialog.setTitle(R.string.ua_settle);
                        dialog.setHintText(R.string.HomeActivity_inputua);
                        dialog.setOkButton(getString(R.string.use));
                        dialog.setCancelButton(R.string.cancel);
                        dialog.show();
                    }
                } catch (NumberFormatException ne) {
                }
                // Runs on every menu click, including right after an edit dialog is shown and
                // before the user confirms it. This is why the save paths call onSetupComplete
                // again.
                onSetupComplete();
            }
        }).setIsCheckeds(highlights).setTitle(getString(R.string.ua_settle));

    }

    /**
     * Request 32 handles a picked font file, request 1002 reloads the settings, and any other
     * request goes straight to super. RESULT_CANCELED (0) skips the font handling entirely.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 32) {
            if (resultCode != 0) {
                Uri mUploadMessage = null;
                // The Uri stays null unless the result is RESULT_OK (-1) and an intent came back.
                if (intent != null && resultCode == -1) {
                    mUploadMessage = intent.getData();
                }
                String mImgPaths;
                boolean contentEquals = false;
                try {
                    String selfPath       = FileUtils.getCustomFontPath();
                    // When the returned Uri's text equals the custom font path itself, the file is
                    // already in place, so the copy step is skipped.
                    contentEquals = TextUtils.equals(mUploadMessage.toString(), selfPath);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (contentEquals) {
                    mImgPaths = mUploadMessage.toString();
                } else {
                    ContentResolver contentResolver = getContentResolver();
                    // Resolves a file path first with the activity as context, then again with the
                    // application context if the first attempt gives an empty result.
                    String filePath = FileUtils.getPathFromUri(this, mUploadMessage);
                    if (TextUtils.isEmpty(filePath)) {
                        try {
                            filePath = FileUtils.getPathFromUri(getApplicationContext(), mUploadMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    UUID.randomUUID().toString();
                    // This block only inspects the source. The copy below runs whichever way these
                    // checks turn out.
                    if (!TextUtils.isEmpty(filePath)) {
                        int lastSlash = filePath.lastIndexOf("/");
                        String fileName = filePath.substring(lastSlash + 1);
                        TextUtils.isEmpty(fileName);
                    } else {
                        try {
                            String mimetype = getContentResolver().getType(mUploadMessage);
                            // When the type is empty, or when no extension matches it, a runnable
                            // is posted to the UI thread.
                            if (!TextUtils.isEmpty(mimetype)) {
                                String extension = FileUtils.getExtensionFromMimeAlt(mimetype);
                                boolean extensionEmpty = TextUtils.isEmpty(extension);
                                if (extensionEmpty) {
                                    runOnUiThread(new UnknownExtensionRunnable(this));
                                } else {
                                    UUID.randomUUID().toString();
                                }
                            } else {
                                runOnUiThread(new EmptyMimeTypeRunnable(this));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // copy the picked font into the app's custom font file
                    File dir = new File(FileUtils.getCustomFontPath());
                    // Streams the content into the custom font file in chunks of up to 1024 bytes
                    // until read returns -1. Any failure calls super and returns early, so no
                    // confirmation dialog is shown.
                    try (InputStream is = contentResolver.openInputStream(mUploadMessage)) {
                        try (FileOutputStream fos = new FileOutputStream(dir)) {
                            byte buffer[] = new byte[1024];
                            while (true) {
                                int posu = is.read(buffer);
                                if (posu == -1) break;
                                fos.write(buffer, 0, posu);
                                fos.flush();
                            }
                            is.close();
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            super.onActivityResult(requestCode, resultCode, intent);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        super.onActivityResult(requestCode, resultCode, intent);
                        return;
                    }
                    // From here on, the copied file's absolute path is what gets parsed.
                    mImgPaths =  dir.getAbsolutePath();
                }
                String path = mImgPaths.toString();
                try {
                    File f = new File(path);
                    String ff = f.getName();
                    ff.endsWith(".ttf");
                    ff.toLowerCase();
                    // Message2 reads the font name from the file. An empty name falls back to the
                    // file name, so a file named a.ttf would show as "a.ttf".
                    Message2 mMessage2 = new Message2();
                    mMessage2.parse(path);
                    String title = mMessage2.getFontName();
                    try {
                        title = !TextUtils.isEmpty(title) ? title : ff;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Confirming deletes the path formed by replacing ".ttf" with ".woff" in the
                    // custom font path, so /x/f.ttf becomes /x/f.woff. It then stores the custom
                    // label under UP_CHINAFONTNAME, the key name buildSettleItems reads for the
                    // font row, turns FONTESETTLE_POWER on, and asks for a restart.
                    MessageDialog.show(swipeActivity, swipeActivity.getString(R.string.tip), getString(R.string.ensure_install) + title).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View view) {
                            BrowserUtils.deleteFileAtPath(FileUtils.getCustomFontPath().replace(".ttf", ".woff"));
                            AppPrefs.putString2("UP_CHINAFONTNAME", getString(R.string.customs));
                            KeyValueStore.putBoolean("FONTESETTLE_POWER", true);
                            showRestartDialog();
                            return false;
                        }
                    }).setOnCancelButtonClickListener(new CancelClickListener());
                } catch (Exception e) {
                    // A font that cannot be parsed produces an error toast, and no dialog is
                    // shown.
                    ToastUtils.postToast(getString(R.string.ttf_error));
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 1002) {
            onSetupComplete();
        }
        // super runs exactly once per call, because the two early returns call it themselves
        // before leaving.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Read by showFontMenu; this class itself only creates the empty list.
     */
    public ArrayList<String> fontNames = new ArrayList<>();

    /**
     * 0 checks the first font name once the list is filled.
     */
    public int fontIndex = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, before header is used.
        super.onCreate(savedInstanceState);
        header.setTitle(R.string.web_visit_settle);
        this.fromRecovery = getIntent().getBooleanExtra("fromRecovery", false);
        this.fromAppLink = getIntent().getBooleanExtra("isFromAppLink", false);
        // The launch extras are read here, and fromRecovery and fromAppLink are the flags that
        // pick a branch in buildSettleItems.
        selectedIndex = getIntent().getIntExtra("SELECTONE", -1);
    }
}
