/*
 * Supplies the home screen's launcher icons to a callback, either read back from JSON lists kept
 * in a key-value store or built as a default set. loadIcons checks a cache flag: when the flag is
 * off, or when reading the stored lists fails, the default set is built and delivered through
 * onDefaultIcons. Otherwise the three stored lists go to onCachedIcons. A failure also turns the
 * flag off, so later loads go straight to the defaults. A single lazily created instance holds the
 * application context used on that fallback path.
 */
package unnamed;

import android.content.Context;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.LauncherIconTitleBean;
import com.example.moduledatabase.sql.model.MiniProgramEvent;
import com.google.gson.Gson;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;

public final class HomeIconCache {

    /**
     * Created on the first getInstance call; getInstance reads and writes it under the class lock.
     */
    public static HomeIconCache instance;
    /**
     * Application context, used instead of the caller's context when the cached load fails.
     */
    public final Context context;

    public HomeIconCache(BaseApplication appContext) {
        this.context = appContext;
    }

    /**
     * Writing false makes every later loadIcons skip the stored lists until the flag is set true
     * again.
     */
    public static void disableHomeCache() {
        KeyValueStore.putBoolean("homecachev20", false);
    }

    /**
     * Synchronized so two threads cannot each create an instance on first use.
     */
    public static synchronized HomeIconCache getInstance() {
        if (instance == null) {
            instance = new HomeIconCache(BaseApplication.getAppContext());
        }
        return instance;
    }

    /**
     * Builds up to seven default icons in a fixed order, each gated by build checks and a stored
     * on/off flag, and hands them with the title color to onDefaultIcons; the list can be empty.
     * Every icon gets id -1, mode 1, background color 0 and the stored title color, and its url
     * field holds a short numeric code string.
     */
    public static void buildDefaultIcons(Context context, boolean useCardBg, IconLoadCallback callback) {
        boolean isBetaBuild;
        boolean isLineBuild;
        ArrayList<LauncherIconBean> arrayList = new ArrayList<>();
        // A null context falls back to the application context, so resources can still be read.
        if (context == null) {
            context = BaseApplication.getAppContext();
        }
        int fsColor = AppPrefs.getFsColor();
        
        // Counts as a beta build when either the internet-build check or the special-channel check
        // passes. Beta builds lose the shop, vip and selection icons.
        if (!PackageChecks.isInternetBuild(context) && !PackageChecks.isSpecialChannel()) {
            isBetaBuild = false;
        } else {
            isBetaBuild = true;
        }
        
        isLineBuild = PackageChecks.isLineghtBuild(context);
        
        // The chat icon needs one of three build checks, the chat flag (default true) and no
        // special channel.
        if ((PackageChecks.isResideMenuDemo(context) || isBetaBuild || PackageChecks.isBetaBuild(context))
                && KeyValueStore.kv.decodeBool("chat", true) && !PackageChecks.isSpecialChannel()) {
            LauncherIconBean launcherIconBean = new LauncherIconBean();
            launcherIconBean.setId(-1);
            launcherIconBean.setUrl("523");
            LauncherIconTitleBean launcherIconTitleBean = new LauncherIconTitleBean();
            launcherIconTitleBean.setTitle(context.getResources().getString(R.string.ai_help));
            launcherIconTitleBean.setMode(1);
            // With theme 1 and useCardBg false this picks icon_chat_card; with theme 0, or with
            // useCardBg true, it picks icon_chat. Every other icon follows the same rule for its
            // image name.
            launcherIconTitleBean.setImg((BaseApplication.getAppContext().getAppTheme() != 0 && !useCardBg) ? "icon_chat_card" : "icon_chat");
            launcherIconTitleBean.setColorbg(0);
            launcherIconTitleBean.setColortitle(fsColor);
            launcherIconBean.setTitle(launcherIconTitleBean);
            arrayList.add(launcherIconBean);
        }
        // Shown by default unless the special-channel check passes.
        if (KeyValueStore.kv.decodeBool("500news", true) && !PackageChecks.isSpecialChannel()) {
            LauncherIconBean launcherIconBean2 = new LauncherIconBean();
            launcherIconBean2.setId(-1);
            launcherIconBean2.setUrl("7");
            LauncherIconTitleBean launcherIconTitleBean2 = new LauncherIconTitleBean();
            launcherIconTitleBean2.setTitle(context.getResources().getString(R.string.everyday500));
            launcherIconTitleBean2.setMode(1);
            launcherIconTitleBean2.setImg((BaseApplication.getAppContext().getAppTheme() != 0 && !useCardBg) ? "icon_500px_card" : "icon_500pxv2");
            launcherIconTitleBean2.setColorbg(0);
            launcherIconTitleBean2.setColortitle(fsColor);
            launcherIconBean2.setTitle(launcherIconTitleBean2);
            arrayList.add(launcherIconBean2);
        }
        // The shop icon is off for beta builds; otherwise it is on unless its flag was stored as
        // false.
        if (!isBetaBuild && KeyValueStore.kv.decodeBool("shopv2", true)) {
            LauncherIconBean launcherIconBean3 = new LauncherIconBean();
            launcherIconBean3.setId(-1);
            launcherIconBean3.setUrl("1");
            LauncherIconTitleBean launcherIconTitleBean3 = new LauncherIconTitleBean();
            launcherIconTitleBean3.setTitle(context.getResources().getString(R.string.HomeActivity_taobaoquan));
            launcherIconTitleBean3.setMode(1);
            launcherIconTitleBean3.setImg((BaseApplication.getAppContext().getAppTheme() != 0 && !useCardBg) ? "icon_youhui_card" : "icon_youhuiv2");
            launcherIconTitleBean3.setColorbg(0);
            launcherIconTitleBean3.setColortitle(fsColor);
            launcherIconBean3.setTitle(launcherIconTitleBean3);
            arrayList.add(launcherIconBean3);
        }
        // Unlike the other flags, the translate flag's default depends on the build: it is on
        // unless the reside-menu demo check passes. That check reads the context of the modulebase
        // BaseApplication.
        if (KeyValueStore.kv.decodeBool("trans", !PackageChecks.isResideMenuDemo(com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext()))) {
            LauncherIconBean launcherIconBean5 = new LauncherIconBean();
            launcherIconBean5.setId(-1);
            launcherIconBean5.setUrl("2");
            LauncherIconTitleBean launcherIconTitleBean5 = new LauncherIconTitleBean();
            launcherIconTitleBean5.setTitle(context.getResources().getString(R.string.hometranslate));
            launcherIconTitleBean5.setMode(1);
            launcherIconTitleBean5.setImg((BaseApplication.getAppContext().getAppTheme() != 0 && !useCardBg) ? "icon_fanyi_card" : "icon_fanyiv2");
            launcherIconTitleBean5.setColorbg(0);
            launcherIconTitleBean5.setColortitle(fsColor);
            launcherIconBean5.setTitle(launcherIconTitleBean5);
            arrayList.add(launcherIconBean5);
        }
        // The vip icon is skipped entirely for beta and line builds.
        if (!isBetaBuild && !isLineBuild) {
            // Defaults to false, so the vip icon appears only after something stores true. A
            // missing or false value is written back as an explicit false.
            boolean decodeBool = KeyValueStore.kv.decodeBool("vips", false);
            if (!decodeBool) {
                KeyValueStore.putBoolean("vips", decodeBool);
            }
            if (decodeBool) {
                LauncherIconBean launcherIconBean6 = new LauncherIconBean();
                launcherIconBean6.setId(-1);
                launcherIconBean6.setUrl("9");
                LauncherIconTitleBean launcherIconTitleBean6 = new LauncherIconTitleBean();
                launcherIconTitleBean6.setTitle(context.getResources().getString(R.string.HomeActivity_vip));
                launcherIconTitleBean6.setMode(1);
                launcherIconTitleBean6.setImg((BaseApplication.getAppContext().getAppTheme() != 0 && !useCardBg) ? "icon_vips_card" : "icon_vips");
                launcherIconTitleBean6.setColorbg(0);
                launcherIconTitleBean6.setColortitle(fsColor);
                launcherIconBean6.setTitle(launcherIconTitleBean6);
                arrayList.add(launcherIconBean6);
            }
        }
        // Same build exclusions as the vip icon, but on by default.
        if (!isBetaBuild && !isLineBuild && KeyValueStore.kv.decodeBool("jxuan", true)) {
            LauncherIconBean launcherIconBean7 = new LauncherIconBean();
            launcherIconBean7.setId(-1);
            launcherIconBean7.setUrl("12");
            LauncherIconTitleBean launcherIconTitleBean7 = new LauncherIconTitleBean();
            launcherIconTitleBean7.setTitle(context.getResources().getString(R.string.homejingxuan));
            launcherIconTitleBean7.setMode(1);
            launcherIconTitleBean7.setImg((BaseApplication.getAppContext().getAppTheme() != 0 && !useCardBg) ? "icon_jx_card" : "icon_jxv2");
            launcherIconTitleBean7.setColorbg(0);
            launcherIconTitleBean7.setColortitle(fsColor);
            launcherIconBean7.setTitle(launcherIconTitleBean7);
            arrayList.add(launcherIconBean7);
        }
        if (KeyValueStore.kv.decodeBool("zjbb", true)) {
            // Sets a shared flag in PackageChecks as a side effect whenever this icon is included.
            PackageChecks.cached = true;
            LauncherIconBean launcherIconBean8 = new LauncherIconBean();
            launcherIconBean8.setId(-1);
            launcherIconBean8.setUrl("13");
            LauncherIconTitleBean launcherIconTitleBean8 = new LauncherIconTitleBean();
            launcherIconTitleBean8.setTitle(context.getString(R.string.bbtz));
            launcherIconTitleBean8.setMode(1);
            launcherIconTitleBean8.setImg((BaseApplication.getAppContext().getAppTheme() != 0 && !useCardBg) ? "icon_olo_card" : "icon_olov2");
            launcherIconTitleBean8.setColorbg(0);
            launcherIconTitleBean8.setColortitle(fsColor);
            launcherIconBean8.setTitle(launcherIconTitleBean8);
            arrayList.add(launcherIconBean8);
        }
        // Called once, synchronously, with the title color read at the start.
        callback.onDefaultIcons(fsColor, arrayList);
    }

    /**
     * The cache flag defaults to false, so a store without it always yields the defaults, built
     * for the caller's context without card backgrounds.
     */
    public final void loadIcons(Context context, IconLoadCallback callback) {
        if (!KeyValueStore.kv.decodeBool("homecachev20", false)) {
            buildDefaultIcons(context, false, callback);
            return;
        }
        try {
            // Each list is stored as a JSON array under its own key and defaults to an empty array
            // when the key is missing.
            String decodeString = KeyValueStore.kv.decodeString("sc", "[]");
            String decodeString2 = KeyValueStore.kv.decodeString("sc_more", "[]");
            String decodeString3 = KeyValueStore.kv.decodeString("mMiniLists", "[]");
            Gson gson = new Gson();
            ArrayList<LauncherIconBean> arrayList = gson.fromJson(decodeString, new IconListTypeToken().getType());
            ArrayList<LauncherIconBean> arrayList2 = gson.fromJson(decodeString2, new IconListTypeToken().getType());
            ArrayList<MiniProgramEvent> arrayList3 = gson.fromJson(decodeString3, new MiniProgramEventListType().getType());
            // Gson returns null for input such as the literal null, so each null result becomes an
            // empty list and the callback never receives null.
            ArrayList<LauncherIconBean> temp = arrayList != null ? arrayList : new ArrayList<>();
            ArrayList<LauncherIconBean> temp2 = arrayList2 != null ? arrayList2 : new ArrayList<>();
            ArrayList<MiniProgramEvent> temp3 = arrayList3 != null ? arrayList3 : new ArrayList<>();
            
            callback.onCachedIcons(temp, temp2, temp3);
        } catch (Throwable th) {
            th.printStackTrace();
            disableHomeCache();
            // Falls back to the application context held by this instance.
            buildDefaultIcons(this.context, false, callback);
        }
    }
    
    /**
     * Only one of the two methods is reached on the normal path. The cached path passes the main
     * list, the extra list and the mini-program list, in that order.
     */
    public interface IconLoadCallback {
        void onCachedIcons(ArrayList<LauncherIconBean> mnewLists, ArrayList<LauncherIconBean> mnewLists2, ArrayList<MiniProgramEvent> mMiniLists);
        void onDefaultIcons(int fsColor, ArrayList<LauncherIconBean> arrayList);
    }
}
