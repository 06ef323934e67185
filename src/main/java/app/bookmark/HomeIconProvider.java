/*
 * Builds the list of shortcut icons shown on the home screen from settings and feature flags, and
 * keeps a JSON copy of the home icon lists in SettingsStore so later loads can skip rebuilding.
 * load checks the homecachev20 flag: when set, loadFromCache decodes the three stored lists and
 * hands them to onCacheLoaded; otherwise, or when decoding fails, buildIcons runs and reports
 * through onIconsBuilt. saveCache writes the lists and sets the flag, and clearCacheFlag resets
 * it. buildIconsAsync repeats the build inside a GeekThreadPools task using only the plain image
 * names.
 */
package app.bookmark;

import unnamed.AppSettings;
import settings.SettingsStore;

import android.content.Context;

import app.web.FeatureFlags;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.LauncherIconTitleBean;
import com.example.moduledatabase.sql.model.MiniProgramEvent;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import unnamed.BrowserDataHelper;

import java.util.ArrayList;

/**
 * 首页图标数据提供者
 * 负责首页图标的创建、缓存管理和数据构建
 */
public class HomeIconProvider {
    
    // 回调接口用于传递图标数据
    public interface IconCallback {
        /**
         * Receives freshly built icons plus the title color read from AppPrefs, the same value
         * already applied to every icon title.
         */
        void onIconsBuilt(ArrayList<LauncherIconBean> launcherIconBeans, int textColor);
        /**
         * Receives the three cached lists, each replaced by an empty list when its stored JSON
         * decodes to null; bindIcons and programIcons come only from the cache, since the build
         * methods produce just the launcher list.
         */
        void onCacheLoaded(ArrayList<LauncherIconBean> launcherIconBeans, 
                         ArrayList<LauncherIconBean> bindIcons, 
                         ArrayList<MiniProgramEvent> programIcons);
    }
    
    /**
     * Context for the rebuild in loadFromCache's catch; set once in the constructor, and
     * getInstance always supplies the application context.
     */
    private final Context appContext;
    

    /**
     * Lazily created shared instance, guarded by the synchronized getInstance.
     */
    private static HomeIconProvider instance;
    
    public HomeIconProvider(Context context) {
        this.appContext = context;
    }
    
    /**
     * The context argument is ignored; the shared instance is built with the application context,
     * so it never holds on to the caller's context.
     */
    public static synchronized HomeIconProvider getInstance(Context context) {
        if (instance == null) {
            instance = new HomeIconProvider(BaseApplication.getAppContext());
        }
        return instance;
    }
    /**
     * The homecachev20 flag defaults to false, so the first load on a device builds icons. The
     * context is used only on the fresh path; the fallback inside loadFromCache uses appContext
     * instead.
     */
    public void load(Context context, IconCallback callback) {
        // 缓存有效时优先用缓存
        if (!SettingsStore.getBoolean("homecachev20", false)) {
            loadFresh(context, callback);
        } else {
            loadFromCache(callback);

        }
    }
    /**
     * Forces the next load to rebuild; the stored JSON strings stay in place but are ignored until
     * saveCache sets the flag again.
     */
    public void clearCacheFlag() {
        SettingsStore.putBoolean("homecachev20", false);
    }
    /**
     * 从缓存加载图标数据
     */
    public void loadFromCache(IconCallback callback) {
        // These three keys must match the ones saveCache writes. A missing key defaults to "[]",
        // which decodes to an empty list; a stored JSON null decodes to null, which the checks
        // below replace.
        try {
            String launcherJson = SettingsStore.getString("sc", "[]");
            String bindJson = SettingsStore.getString("sc_more", "[]");
            String programJson = SettingsStore.getString("mMiniLists", "[]");
            
            Gson gson = new Gson();
            ArrayList<LauncherIconBean> cachedLauncherIcons = gson.fromJson(launcherJson, new TypeToken<ArrayList<LauncherIconBean>>() {}.getType());
            ArrayList<LauncherIconBean> cachedBindIcons = gson.fromJson(bindJson, new TypeToken<ArrayList<LauncherIconBean>>() {}.getType());
            ArrayList<MiniProgramEvent> cachedProgramIcons = gson.fromJson(programJson, new TypeToken<ArrayList<MiniProgramEvent>>() {}.getType());
            
            // 确保不为null
            if (cachedLauncherIcons == null) cachedLauncherIcons = new ArrayList<>();
            if (cachedBindIcons == null) cachedBindIcons = new ArrayList<>();
            if (cachedProgramIcons == null) cachedProgramIcons = new ArrayList<>();

            
            // 通过回调传递数据
            callback.onCacheLoaded(cachedLauncherIcons, cachedBindIcons, cachedProgramIcons);
        } catch (Throwable e) {
            // Any Throwable, whether from malformed JSON or from onCacheLoaded itself, clears the
            // flag and rebuilds, so the same stored strings are not decoded again until saveCache
            // runs.
            e.printStackTrace();
            clearCacheFlag();
            // The cache path has no caller context, so the stored appContext is used; the rebuild
            // then reports through onIconsBuilt.
            loadFresh(appContext, callback);
        }
    }

    public void loadFresh(Context context, IconCallback callback) {
        // badCard is false, so the image names depend only on the app theme.
        buildIcons(context, false, callback);
    }
    
    /**
     * 构建新的图标数据
     */
    public void buildIcons(Context context, boolean badCard, IconCallback callback) {
        // Appends up to seven icons in a fixed order, AI help, daily 500px, coupon, translate,
        // VIP, featured and bbtz, each gated by its own SettingsStore switch and feature flags,
        // then calls onIconsBuilt synchronously on the calling thread. Every icon gets id -1, mode
        // 1, background 0 and the AppPrefs title color, and its url field holds a fixed string. A
        // null context falls back to the application context.
        ArrayList<LauncherIconBean> launcherIconBeans = new ArrayList<>();
        
        if (context == null)
            context = BaseApplication.getAppContext();
        // Read once and used both for every title and as the second onIconsBuilt argument.
        int color = unnamed.AppPrefs.getFsColor();
        
        // 缓存FeatureFlags状态以避免多次调用
        boolean pay = FeatureFlags.isPaid(context);
        boolean minetaoFlag = FeatureFlags.isMinetao();
        // Paid users and the minetao flag are treated alike: either one hides the coupon, VIP and
        // featured icons and also satisfies the AI icon's outer check.
        boolean minetao = pay || minetaoFlag;
        // Only the VIP and featured icons depend on this.
        boolean isOversea = FeatureFlags.isOversea(context);
        
        // aihelp
        if (FeatureFlags.isAiSupported(context) || minetao || FeatureFlags.isAiAvailable(context)) {
            // Passing the outer check is not enough: the chat switch, which defaults to on, must
            // be set and limited mode must be off.
            if (SettingsStore.getBoolean("chat", true)&& !FeatureFlags.isLimited()) {
                LauncherIconBean launcherIconBeanX = new LauncherIconBean();
                launcherIconBeanX.setId(-1);
                launcherIconBeanX.setUrl("523");
                LauncherIconTitleBean launcherIconTitleBeanX = new LauncherIconTitleBean();
                launcherIconTitleBeanX.setTitle(context.getResources().getString(R.string.ai_help));
                launcherIconTitleBeanX.setMode(1);
                // Theme 0 or badCard true selects icon_chat; any other theme with badCard false
                // selects icon_chat_card. Each icon below picks its image by the same rule.
                launcherIconTitleBeanX.setImg(BaseApplication.getAppContext().getAppTheme()==0|| badCard ? "icon_chat" : "icon_chat_card");
                launcherIconTitleBeanX.setColorbg(0);
                launcherIconTitleBeanX.setColortitle(color);
                launcherIconBeanX.setTitle(launcherIconTitleBeanX);
                launcherIconBeans.add(launcherIconBeanX);
            }
        }
        // 每日500px
        if (SettingsStore.getBoolean("500news", true) && !FeatureFlags.isLimited()) {
            // Shown by default; hidden when its switch is off or limited mode is on, independent
            // of payment and region.
            LauncherIconBean launcherIconBean500px = new LauncherIconBean();
            launcherIconBean500px.setId(-1);
            launcherIconBean500px.setUrl("7");
            LauncherIconTitleBean launcherIconTitleBean500px = new LauncherIconTitleBean();
            launcherIconTitleBean500px.setTitle(context.getResources().getString(R.string.everyday500));
            launcherIconTitleBean500px.setMode(1);
            launcherIconTitleBean500px.setImg(BaseApplication.getAppContext().getAppTheme()==0|| badCard ? "icon_500pxv2" : "icon_500px_card");
            launcherIconTitleBean500px.setColorbg(0);
            launcherIconTitleBean500px.setColortitle(color);
            launcherIconBean500px.setTitle(launcherIconTitleBean500px);
            launcherIconBeans.add(launcherIconBean500px);
        }
        // 优惠券
        if (!minetao) {
            // The switch defaults to on, but the outer check removes this icon for paid or minetao
            // users whatever the switch says.
            if (SettingsStore.getBoolean("shopv2", true)) {
                LauncherIconBean launcherIconBeanCoupon = new LauncherIconBean();
                launcherIconBeanCoupon.setId(-1);
                launcherIconBeanCoupon.setUrl("1");
                LauncherIconTitleBean launcherIconTitleBeanCoupon = new LauncherIconTitleBean();
                launcherIconTitleBeanCoupon
                        .setTitle(context.getResources().getString(R.string.HomeActivity_taobaoquan));
                launcherIconTitleBeanCoupon.setMode(1);
                launcherIconTitleBeanCoupon.setImg(BaseApplication.getAppContext().getAppTheme()==0|| badCard ? "icon_youhuiv2" : "icon_youhui_card");
                launcherIconTitleBeanCoupon.setColorbg(0);
                launcherIconTitleBeanCoupon.setColortitle(color);
                launcherIconBeanCoupon.setTitle(launcherIconTitleBeanCoupon);
                launcherIconBeans.add(launcherIconBeanCoupon);
            }
        }
        // 翻译
        if (SettingsStore.getBoolean("trans", !unnamed.PackageChecks.isResideMenuDemo(context))) {
            // With no stored value this icon is shown unless isResideMenuDemo returns true; an
            // explicit stored value overrides that default.
            LauncherIconBean launcherIconBeanTranslate = new LauncherIconBean();
            launcherIconBeanTranslate.setId(-1);
            launcherIconBeanTranslate.setUrl("2");
            LauncherIconTitleBean launcherIconTitleBeanTranslate = new LauncherIconTitleBean();
            launcherIconTitleBeanTranslate.setTitle(context.getResources().getString(R.string.hometranslate));
            launcherIconTitleBeanTranslate.setMode(1);
            launcherIconTitleBeanTranslate.setImg(BaseApplication.getAppContext().getAppTheme()==0|| badCard ? "icon_fanyiv2" : "icon_fanyi_card");
            launcherIconTitleBeanTranslate.setColorbg(0);
            launcherIconTitleBeanTranslate.setColortitle(color);
            launcherIconBeanTranslate.setTitle(launcherIconTitleBeanTranslate);
            launcherIconBeans.add(launcherIconBeanTranslate);
        }
        // vip
        if (!minetao && !isOversea) {
            // The only switch here that defaults to off, so VIP appears only after the vips key is
            // set to true, and never for minetao or overseas users.
            if (SettingsStore.getBoolean("vips", false)) {
                LauncherIconBean launcherIconBeanVip = new LauncherIconBean();
                launcherIconBeanVip.setId(-1);
                launcherIconBeanVip.setUrl("9");
                LauncherIconTitleBean launcherIconTitleBeanVip = new LauncherIconTitleBean();
                launcherIconTitleBeanVip.setTitle(context.getResources().getString(R.string.HomeActivity_vip));
                launcherIconTitleBeanVip.setMode(1);
                launcherIconTitleBeanVip.setImg(
                        BaseApplication.getAppContext().getAppTheme()==0|| badCard ? "icon_vips" : "icon_vips_card");
                launcherIconTitleBeanVip.setColorbg(0);
                launcherIconTitleBeanVip.setColortitle(color);
                launcherIconBeanVip.setTitle(launcherIconTitleBeanVip);
                launcherIconBeans.add(launcherIconBeanVip);
            }
        }
        // 精选
        if (!minetao && !isOversea) {
            // Defaults to on but shares the VIP icon's exclusion of minetao and overseas users.
            if (SettingsStore.getBoolean("jxuan", true)) {
                LauncherIconBean launcherIconBeanFeatured = new LauncherIconBean();
                launcherIconBeanFeatured.setId(-1);
                launcherIconBeanFeatured.setUrl("12");
                LauncherIconTitleBean launcherIconTitleBeanFeatured = new LauncherIconTitleBean();
                launcherIconTitleBeanFeatured.setTitle(context.getResources().getString(R.string.homejingxuan));
                launcherIconTitleBeanFeatured.setMode(1);
                launcherIconTitleBeanFeatured.setImg(BaseApplication.getAppContext().getAppTheme()==0|| badCard ? "icon_jxv2" : "icon_jx_card");
                launcherIconTitleBeanFeatured.setColorbg(0);
                launcherIconTitleBeanFeatured.setColortitle(color);
                launcherIconBeanFeatured.setTitle(launcherIconTitleBeanFeatured);
                launcherIconBeans.add(launcherIconBeanFeatured);

            }
        }
        // All three conditions must hold: the switch on, BrowserDataHelper support, and the hidden
        // flag off. This title comes from context.getString rather than getResources().getString.
        if(SettingsStore.getBoolean("zjbb", true) && BrowserDataHelper.isBbtzSupported() && !FeatureFlags.isBbtzHidden()) {
            LauncherIconBean launcherIconBeanBbtz = new LauncherIconBean();
            launcherIconBeanBbtz.setId(-1);
            launcherIconBeanBbtz.setUrl("13");
            LauncherIconTitleBean launcherIconTitleBeanBbtz = new LauncherIconTitleBean();
            launcherIconTitleBeanBbtz.setTitle(context.getString(R.string.bbtz));
            launcherIconTitleBeanBbtz.setMode(1);
            launcherIconTitleBeanBbtz.setImg(BaseApplication.getAppContext().getAppTheme()==0|| badCard ? "icon_olov2" : "icon_olo_card");
            launcherIconTitleBeanBbtz.setColorbg(0);
            launcherIconTitleBeanBbtz.setColortitle(color);
            launcherIconBeanBbtz.setTitle(launcherIconTitleBeanBbtz);
            launcherIconBeans.add(launcherIconBeanBbtz);

        }
        // 通过回调传递构建结果
        callback.onIconsBuilt(launcherIconBeans, color);
    }
    
    /**
     * 异步构建图标（适用于后台线程）
     */
    public void buildIconsAsync(Context context, IconCallback callback) {
        // Applies the same gating and order as buildIcons, but inside a GeekThreadPools task, so
        // onIconsBuilt is called from that task rather than on the caller's thread, and images
        // never use the card variants. The null-context fallback happens before the task is
        // submitted.
        final Context appCtx = context == null ? BaseApplication.getAppContext() : context;
        
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                ArrayList<LauncherIconBean> launcherIconBeans = new ArrayList<>();
                // Read inside the task, so it reflects the preference when the task runs, not when
                // the method was called.
                int color = unnamed.AppPrefs.getFsColor();
                
                // 缓存FeatureFlags状态以避免多次调用
                boolean pay = FeatureFlags.isPaid(appCtx);
                boolean minetaoFlag = FeatureFlags.isMinetao();
                boolean minetao = pay || minetaoFlag;
                boolean isOversea = FeatureFlags.isOversea(appCtx);
                
                // aihelp
                if (FeatureFlags.isAiSupported(appCtx) || minetao || FeatureFlags.isAiAvailable(appCtx)) {
                    // The setting and limited-mode checks match buildIcons; unlike buildIcons,
                    // the plain image names are always used.
                    if (SettingsStore.getBoolean("chat", true) && !FeatureFlags.isLimited()) {
                        LauncherIconBean launcherIconBeanX = new LauncherIconBean();
                        launcherIconBeanX.setId(-1);
                        launcherIconBeanX.setUrl("523");
                        LauncherIconTitleBean launcherIconTitleBeanX = new LauncherIconTitleBean();
                        launcherIconTitleBeanX.setTitle(appCtx.getResources().getString(R.string.ai_help));
                        launcherIconTitleBeanX.setMode(1);
                        launcherIconTitleBeanX.setImg("icon_chat");
                        launcherIconTitleBeanX.setColorbg(0);
                        launcherIconTitleBeanX.setColortitle(color);
                        launcherIconBeanX.setTitle(launcherIconTitleBeanX);
                        launcherIconBeans.add(launcherIconBeanX);
                    }
                }
                // 每日500px
                if (SettingsStore.getBoolean("500news", true) && !FeatureFlags.isLimited()) {
                    LauncherIconBean launcherIconBean500px = new LauncherIconBean();
                    launcherIconBean500px.setId(-1);
                    launcherIconBean500px.setUrl("7");
                    LauncherIconTitleBean launcherIconTitleBean500px = new LauncherIconTitleBean();
                    launcherIconTitleBean500px.setTitle(appCtx.getResources().getString(R.string.everyday500));
                    launcherIconTitleBean500px.setMode(1);
                    launcherIconTitleBean500px.setImg("icon_500pxv2");
                    launcherIconTitleBean500px.setColorbg(0);
                    launcherIconTitleBean500px.setColortitle(color);
                    launcherIconBean500px.setTitle(launcherIconTitleBean500px);
                    launcherIconBeans.add(launcherIconBean500px);
                }
                // 优惠券
                if (SettingsStore.getBoolean("shopv2", true) && !minetao) {
                    LauncherIconBean launcherIconBeanCoupon = new LauncherIconBean();
                    launcherIconBeanCoupon.setId(-1);
                    launcherIconBeanCoupon.setUrl("1");
                    LauncherIconTitleBean launcherIconTitleBeanCoupon = new LauncherIconTitleBean();
                    launcherIconTitleBeanCoupon
                            .setTitle(appCtx.getResources().getString(R.string.HomeActivity_taobaoquan));
                    launcherIconTitleBeanCoupon.setMode(1);
                    launcherIconTitleBeanCoupon.setImg("icon_youhuiv2");
                    launcherIconTitleBeanCoupon.setColorbg(0);
                    launcherIconTitleBeanCoupon.setColortitle(color);
                    launcherIconBeanCoupon.setTitle(launcherIconTitleBeanCoupon);
                    launcherIconBeans.add(launcherIconBeanCoupon);
                }
                // 翻译
                if (SettingsStore.getBoolean("trans", !unnamed.PackageChecks.isResideMenuDemo(context))) {
                    LauncherIconBean launcherIconBeanTranslate = new LauncherIconBean();
                    launcherIconBeanTranslate.setId(-1);
                    launcherIconBeanTranslate.setUrl("2");
                    LauncherIconTitleBean launcherIconTitleBeanTranslate = new LauncherIconTitleBean();
                    launcherIconTitleBeanTranslate.setTitle(appCtx.getResources().getString(R.string.hometranslate));
                    launcherIconTitleBeanTranslate.setMode(1);
                    launcherIconTitleBeanTranslate.setImg("icon_fanyiv2");
                    launcherIconTitleBeanTranslate.setColorbg(0);
                    launcherIconTitleBeanTranslate.setColortitle(color);
                    launcherIconBeanTranslate.setTitle(launcherIconTitleBeanTranslate);
                    launcherIconBeans.add(launcherIconBeanTranslate);
                }
              
                // The vips setting is read before the minetao and region checks here; the icons
                // produced match buildIcons for the same settings.
                if (SettingsStore.getBoolean("vips", false)   && !minetao && !isOversea) {
                    LauncherIconBean launcherIconBeanVip = new LauncherIconBean();
                    launcherIconBeanVip.setId(-1);
                    launcherIconBeanVip.setUrl("9");
                    LauncherIconTitleBean launcherIconTitleBeanVip = new LauncherIconTitleBean();
                    launcherIconTitleBeanVip.setTitle(appCtx.getResources().getString(R.string.HomeActivity_vip));
                    launcherIconTitleBeanVip.setMode(1);
                    launcherIconTitleBeanVip.setImg("icon_vips");
                    launcherIconTitleBeanVip.setColorbg(0);
                    launcherIconTitleBeanVip.setColortitle(color);
                    launcherIconBeanVip.setTitle(launcherIconTitleBeanVip);
                    launcherIconBeans.add(launcherIconBeanVip);
                }
                if (SettingsStore.getBoolean("jxuan", true) && !minetao && !isOversea) {
                    LauncherIconBean launcherIconBeanFeatured = new LauncherIconBean();
                    launcherIconBeanFeatured.setId(-1);
                    launcherIconBeanFeatured.setUrl("12");
                    LauncherIconTitleBean launcherIconTitleBeanFeatured = new LauncherIconTitleBean();
                    launcherIconTitleBeanFeatured.setTitle(appCtx.getResources().getString(R.string.homejingxuan));
                    launcherIconTitleBeanFeatured.setMode(1);
                    launcherIconTitleBeanFeatured.setImg("icon_jxv2");
                    launcherIconTitleBeanFeatured.setColorbg(0);
                    launcherIconTitleBeanFeatured.setColortitle(color);
                    launcherIconBeanFeatured.setTitle(launcherIconTitleBeanFeatured);
                    launcherIconBeans.add(launcherIconBeanFeatured);

                }
                if(SettingsStore.getBoolean("zjbb", true)  && BrowserDataHelper.isBbtzSupported() && !FeatureFlags.isBbtzHidden()) {
                    LauncherIconBean launcherIconBeanBbtz = new LauncherIconBean();
                    launcherIconBeanBbtz.setId(-1);
                    launcherIconBeanBbtz.setUrl("13");
                    LauncherIconTitleBean launcherIconTitleBeanBbtz = new LauncherIconTitleBean();
                    launcherIconTitleBeanBbtz.setTitle(appCtx.getString(R.string.bbtz));
                    launcherIconTitleBeanBbtz.setMode(1);
                    launcherIconTitleBeanBbtz.setImg("icon_olov2");
                    launcherIconTitleBeanBbtz.setColorbg(0);
                    launcherIconTitleBeanBbtz.setColortitle(color);
                    launcherIconBeanBbtz.setTitle(launcherIconTitleBeanBbtz);
                    launcherIconBeans.add(launcherIconBeanBbtz);

                }
                // 通过回调传递构建结果
                callback.onIconsBuilt(launcherIconBeans, color);
            }
        });
    }
    
    /**
     * 保存图标数据到缓存
     */
    public void saveCache(ArrayList<LauncherIconBean> launcherIconBeans, 
                         ArrayList<LauncherIconBean> bindIcons, 
                         ArrayList<MiniProgramEvent> programIcons) {
        // Serializes the three lists under the keys loadFromCache reads and marks the cache valid,
        // so the next load takes the cache path. The flag is written first, then the three
        // strings; an exception is only printed.
        try {
            Gson gson = new Gson();
            SettingsStore.putBoolean("homecachev20", true);
            // Gson turns a null list into the text null, which loadFromCache decodes back to null
            // and replaces with an empty list.
            String launcherJson = gson.toJson(launcherIconBeans);
            String bindJson = gson.toJson(bindIcons);
            String programJson = gson.toJson(programIcons);
            SettingsStore.putString("sc", launcherJson);
            SettingsStore.putString("sc_more", bindJson);
            SettingsStore.putString("mMiniLists", programJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
