/*
 * Adds one icon bean for each MMKV flag that decodes to false, using the flag's default when the
 * key is absent; several icons also depend on PackageChecks build tests. Every bean gets id -1,
 * mode 1, background color 0 and the AppPrefs.getFsColor value as its title color, so beans differ
 * only in url code, title string and image name. The list order follows the checks: chat, 500news,
 * shopv2, trans, vips, jxuan, zjbb.
 */
package unnamed;

import android.content.Context;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.LauncherIconTitleBean;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;

/**
 * Builds the list of built-in launcher icons that are enabled and hands it to the callback.
 */
public final class LauncherIconLoader implements Runnable {
    public final Context context;
    public final HomeIconCache.IconLoadCallback callback;

    public LauncherIconLoader(Context context, HomeIconCache.IconLoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // With no stored keys, outside the reside-menu demo and with neither vip check passing,
        // only the vip icon is added, and only when isLineghtBuild is false; every other flag then
        // falls back to a default that skips its icon.
        ArrayList loadedIcons = new ArrayList();

        // One color serves as every title color and is also passed to the callback.
        int iconColorEnabled = AppPrefs.getFsColor();

        Context ctx = this.context;

        int vipFeaturesEnabled;
        // 1 when either check passes, else 0; a nonzero value allows the chat icon and rules out
        // the shopv2, vips and jxuan icons.
        if (PackageChecks.isInternetBuild(ctx) || PackageChecks.isSpecialChannel()) {
            vipFeaturesEnabled = 1;
        } else {
            vipFeaturesEnabled = 0;
        }
        boolean lineghtBuild = PackageChecks.isLineghtBuild(ctx);

        // Chat needs one of three build tests to pass as well as its flag decoding to false.
        if (PackageChecks.isResideMenuDemo(ctx) || vipFeaturesEnabled != 0 || PackageChecks.isBetaBuild(ctx)) {
            if (!KeyValueStore.kv.decodeBool("chat", true)) {
                LauncherIconBean bean = new LauncherIconBean();
                bean.setId(-1);
                bean.setUrl("523");
                LauncherIconTitleBean titleBean = new LauncherIconTitleBean();
                titleBean.setTitle(ctx.getResources().getString(R.string.ai_help));
                titleBean.setMode(1);
                titleBean.setImg("icon_chat");
                titleBean.setColorbg(0);
                titleBean.setColortitle(iconColorEnabled);
                bean.setTitle(titleBean);
                loadedIcons.add(bean);
            }
        }

        if (!KeyValueStore.kv.decodeBool("500news", true)) {
            LauncherIconBean bean = new LauncherIconBean();
            bean.setId(-1);
            bean.setUrl("7");
            LauncherIconTitleBean titleBean = new LauncherIconTitleBean();
            titleBean.setTitle(ctx.getResources().getString(R.string.everyday500));
            titleBean.setMode(1);
            titleBean.setImg("icon_500pxv2");
            titleBean.setColorbg(0);
            titleBean.setColortitle(iconColorEnabled);
            bean.setTitle(titleBean);
            loadedIcons.add(bean);
        }

        if (!KeyValueStore.kv.decodeBool("shopv2", true)) {
            if (vipFeaturesEnabled == 0) {
                LauncherIconBean bean = new LauncherIconBean();
                bean.setId(-1);
                bean.setUrl("1");
                LauncherIconTitleBean titleBean = new LauncherIconTitleBean();
                titleBean.setTitle(ctx.getResources().getString(R.string.HomeActivity_taobaoquan));
                titleBean.setMode(1);
                titleBean.setImg("icon_youhuiv2");
                titleBean.setColorbg(0);
                titleBean.setColortitle(iconColorEnabled);
                bean.setTitle(titleBean);
                loadedIcons.add(bean);
            }
        }

        boolean resideMenuDemo = PackageChecks.isResideMenuDemo(BaseApplication.getAppContext());
        // The trans default is the negation of the demo test, so with no stored value the
        // translate icon appears only when isResideMenuDemo is true. This test uses the
        // application context rather than ctx.
        if (!KeyValueStore.kv.decodeBool("trans", !resideMenuDemo)) {
            LauncherIconBean bean = new LauncherIconBean();
            bean.setId(-1);
            bean.setUrl("2");
            LauncherIconTitleBean titleBean = new LauncherIconTitleBean();
            titleBean.setTitle(ctx.getResources().getString(R.string.hometranslate));
            titleBean.setMode(1);
            titleBean.setImg("icon_fanyiv2");
            titleBean.setColorbg(0);
            titleBean.setColortitle(iconColorEnabled);
            bean.setTitle(titleBean);
            loadedIcons.add(bean);
        }

        // vips defaults to false, so an absent key counts as not set.
        boolean vipsRemoved = KeyValueStore.kv.decodeBool("vips", false);
        if (!vipsRemoved) {
            // Writes false back whenever the flag is not true, so after this step the key is
            // always stored.
            KeyValueStore.putBoolean("vips", false);
        }
        if (!vipsRemoved) {
            if (vipFeaturesEnabled == 0) {
                if (!lineghtBuild) {
                    LauncherIconBean bean = new LauncherIconBean();
                    bean.setId(-1);
                    bean.setUrl("9");
                    LauncherIconTitleBean titleBean = new LauncherIconTitleBean();
                    titleBean.setTitle(ctx.getResources().getString(R.string.HomeActivity_vip));
                    titleBean.setMode(1);
                    titleBean.setImg("icon_vips");
                    titleBean.setColorbg(0);
                    titleBean.setColortitle(iconColorEnabled);
                    bean.setTitle(titleBean);
                    loadedIcons.add(bean);
                }
            }
        }

        // Same conditions as the vip icon, except that the flag defaults to true, so an absent key
        // skips the icon.
        if (!KeyValueStore.kv.decodeBool("jxuan", true) && vipFeaturesEnabled == 0 && !lineghtBuild) {
            LauncherIconBean bean = new LauncherIconBean();
            bean.setId(-1);
            bean.setUrl("12");
            LauncherIconTitleBean titleBean = new LauncherIconTitleBean();
            titleBean.setTitle(ctx.getResources().getString(R.string.homejingxuan));
            titleBean.setMode(1);
            titleBean.setImg("icon_jxv2");
            titleBean.setColorbg(0);
            titleBean.setColortitle(iconColorEnabled);
            bean.setTitle(titleBean);
            loadedIcons.add(bean);
        }

        if (!KeyValueStore.kv.decodeBool("zjbb", true)) {
            // Sets the shared PackageChecks.cached flag whenever this icon is added; nothing here
            // clears it.
            PackageChecks.cached = true;
            LauncherIconBean bean = new LauncherIconBean();
            bean.setId(-1);
            bean.setUrl("13");
            LauncherIconTitleBean titleBean = new LauncherIconTitleBean();
            titleBean.setTitle(ctx.getString(R.string.bbtz));
            titleBean.setMode(1);
            titleBean.setImg("icon_olov2");
            titleBean.setColorbg(0);
            titleBean.setColortitle(iconColorEnabled);
            bean.setTitle(titleBean);
            loadedIcons.add(bean);
        }

        // Runs on whatever thread runs this Runnable; an empty list is passed when no icon
        // qualifies.
        this.callback.onDefaultIcons(iconColorEnabled, loadedIcons);
    }
}
