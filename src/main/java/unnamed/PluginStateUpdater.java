/*
 * When run, brings a CustomBox menu panel in line with the current tab's browser core. It installs
 * a click handler on the core text, then sets the tip bar, menu guide, core label and plugin
 * status text according to the core type. Clicking the core text dismisses the reside menu. On the
 * GECKOVIEW core, the click first copies a cached cookie for the page's host into the platform
 * CookieManager and asks for confirmation before calling changeCore; other cores call it at once.
 * The box's context must be a HomeActivity for both parts.
 */
package unnamed;

import anim.AnimUtil;

import app.browser.web.BrowserTab;

import android.annotation.SuppressLint;
import android.util.LruCache;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.TextView;

import browser.ui.activities.HomeActivity;
import browser.utils.ResideUtil;
import browser.utils.ResideUtilImpl;
import browser.view.CustomBox;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulemain.R;

public final class PluginStateUpdater implements Runnable {
    public final CustomBox box;
    public final ResideUtilImpl.CallBack callback;
    public final TextView statusText;

    public PluginStateUpdater(CustomBox box, ResideUtilImpl.CallBack callback, TextView statusText) {
        this.box = box;
        this.callback = callback;
        this.statusText = statusText;
    }

    @Override
    @SuppressLint("")
    public void run() {
        CustomBox b = box;
        // The click handler is attached only when coreText exists; the later setText calls on
        // coreText in the GECKOVIEW, X5WEBVIEW and SYSWEBVIEW branches also need it to exist.
        if (b.coreText != null) {
            b.coreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResideUtil.getOrCreateInstance((HomeActivity) box.context).dismiss();
                    PackageChecks.cached = true;
                    HomeActivity act = (HomeActivity) box.context;
                    BrowserTab tab = act.currentTab;
                    if (tab != null &&
                            tab.getCoreTag() == WebViewType.GECKOVIEW.getState()) {
                        try {
                            String url = tab.getUrl();
                            LruCache<String, String> cache = GsonProvider.getInstance().urlCache;
                            String host = UrlUtil.getHost2(url);
                            // The cookie is copied only when the cache exists and holds an entry
                            // for the URL's host; flush writes it out before the core change. Any
                            // failure is logged, and the confirmation dialog still shows.
                            if (cache != null && cache.get(host) != null) {
                                String cookie = cache.get(host);
                                CookieManager.getInstance().setCookie(url, cookie);
                                CookieManager.getInstance().flush();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        CustomBox.hideMenuGuide(box, true);
                        ClipboardUtil.showDialog(box.context,
                                R.string.tip,
                                R.string.jianrong_tio,
                                new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog,
                                                           View view) {
                                        callback.changeCore();
                                        return false;
                                    }
                                });
                    } else {
                        callback.changeCore();
                    }
                }
            });
        }

        try {
            HomeActivity act = (HomeActivity) box.context;
            BrowserTab tab = act.currentTab;
            TextView hint = statusText;
            // The status text starts as the all-plugins message and is overwritten only for the
            // SYSWEBVIEW and YJSEARCHVIEW cores.
            if (hint != null) {
                PackageChecks.cached = true;
                hint.setText(R.string.all_plug);
            }
            if (tab != null) {
                int coreTag = tab.getCoreTag();
                // The menu guide shows only on GECKOVIEW while SHOWMENUGUIDEv8 still reads its
                // default of -1; once another value is stored, this path hides it.
                if (coreTag == WebViewType.GECKOVIEW.getState()
                        && MmkvPrefs.getInt(-1, "SHOWMENUGUIDEv8") == -1) {
                    CustomBox.showMenuGuide(box);
                } else {
                    CustomBox.hideMenuGuide(box, false);
                }
                if (coreTag == WebViewType.GECKOVIEW.getState()) {
                    // The hidden state is read before the toggle, so the fade-in runs only when
                    // the bar was hidden beforehand.
                    boolean hidden = CustomBox.isTipBarHidden(box);
                    CustomBox.toggleTipBar(box, false);
                    box.coreText.setText(R.string.enter_prob_mode);
                    if (hidden) {
                        AnimUtil.fadeIn(CustomBox.getTipBar(box)).start();
                    }
                } else if (coreTag == WebViewType.X5WEBVIEW.getState()) {
                    CustomBox.toggleTipBar(box, false);
                    box.coreText.setText(R.string.webchange_tip_11);
                } else if (coreTag == WebViewType.SYSWEBVIEW.getState()) {
                    PackageChecks.cached = true;
                    CustomBox.toggleTipBar(box, false);
                    box.coreText.setText(R.string.in_pro_mode);
                    PackageChecks.cached = true;
                    if (hint != null) {
                        hint.setText(R.string.sys_disable_plug);
                    }
                } else if (coreTag == WebViewType.HOMEVIEW.getState()) {
                    CustomBox.toggleTipBar(box, true);
                } else if (coreTag == WebViewType.YJSEARCHVIEW.getState()) {
                    CustomBox.toggleTipBar(box, true);
                    PackageChecks.cached = true;
                    if (hint != null) {
                        hint.setText(R.string.muti_no_run);
                    }
                }
            } else {
                // With no current tab, the tip bar is toggled with true, as in the HOMEVIEW and
                // YJSEARCHVIEW cases.
                CustomBox.toggleTipBar(box, true);
            }
        } catch (Exception e) {
            // Any failure, including a context that is not a HomeActivity, is logged, and the
            // remaining updates are skipped.
            e.printStackTrace();
        }
    }
}
