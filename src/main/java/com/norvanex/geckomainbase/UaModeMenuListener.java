/*
 * Opens a three-entry popup menu that picks a user-agent mode for a browser tab: 0 follows the
 * page, 1 requests desktop pages and 2 requests mobile pages. The chosen mode is saved under the
 * tab's uaModeKey and shown through the mode icon. It is also applied to the tab session's
 * viewport mode and user-agent override, after which the page is usually reloaded 500 ms later
 * through the icon's message queue. Switching from mode 0 to mode 2 instead rewrites the page's
 * viewport meta tag with a script.
 */
package com.norvanex.geckomainbase;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.norvanex.modulefunc.activitys.BaseApplication;

import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoRuntimeSettings;
import org.mozilla.geckoview.TabSession;

import unnamed.ItemSelectionHelper;
import unnamed.MmkvPrefs;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;

public final class UaModeMenuListener implements View.OnClickListener {
    public final BrowserTab host;
    public final ImageView modeIcon;

    public UaModeMenuListener(BrowserTab host, ImageView modeIcon) {
        this.host = host;
        this.modeIcon = modeIcon;
    }

    @Override
    public final void onClick(View v) {
        java.util.ArrayList list = new java.util.ArrayList();
        String title = this.host.mContext.getString(com.norvanex.modulemain.R.string.follow_webpage);
        ItemSelectionHelper.ItemSelection selection = new ItemSelectionHelper.ItemSelection(0, title, false, com.norvanex.modulewebgecko.R.drawable.ic_ext_mode_auto);
        list.add(selection);
        title = this.host.mContext.getString(com.norvanex.modulemain.R.string.pc_mode);
        selection = new ItemSelectionHelper.ItemSelection(1, title, false, com.norvanex.modulewebgecko.R.drawable.ic_ext_mode_desktop);
        list.add(selection);
        title = this.host.mContext.getString(com.norvanex.modulemain.R.string.mobile_mode);
        selection = new ItemSelectionHelper.ItemSelection(2, title, false, com.norvanex.modulewebgecko.R.drawable.ic_ext_mode_mobile);
        list.add(selection);
        ItemSelectionHelper menu = new ItemSelectionHelper(this.host.mContext, list);
        BrowserTab environment = this.host;
        // 160 dp is scaled by screen density, e.g. density 3.0 gives 480 px.
        int width = (int)(160.0F * environment.mContext.getResources().getDisplayMetrics().density);
        menu.width = width;
        ItemSelectionHelper.ItemSelectionListener listener = new ItemSelectionHelper.ItemSelectionListener() {
            @Override
            public void onItemSelected(ItemSelectionHelper.ItemSelection selection) {
                int uaMode = selection.id;
                ImageView icon = UaModeMenuListener.this.modeIcon;
                BrowserTab tab = UaModeMenuListener.this.host;
                // The previous mode, 0 when nothing is stored, must be read before putInt
                // overwrites it, because case 2 depends on it.
                int previousMode = MmkvPrefs.getInt(0, tab.uaModeKey);

                MmkvPrefs.putInt(uaMode, tab.uaModeKey);
                // This setting lives on the shared runtime rather than on the tab session, and it
                // is turned on for every mode.
                GeckoRuntimeSettings runtimeSettings = ((GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime()).getSettings();
                runtimeSettings.setForceUserScalableEnabled(true);
                if (uaMode == 1) {
                    icon.setImageResource(com.norvanex.modulewebgecko.R.drawable.ic_ext_mode_desktop);
                } else if (uaMode == 2) {
                    icon.setImageResource(com.norvanex.modulewebgecko.R.drawable.ic_ext_mode_mobile);
                } else {
                    icon.setImageResource(com.norvanex.modulewebgecko.R.drawable.ic_ext_mode_auto);
                }
                // Modes 0 and 2 share the same mobile setup: viewport mode 0 and a mobile user
                // agent with the Android release inserted. For example, release 14 gives a string
                // starting "Mozilla/5.0 (Linux;Android 14; Mobile;".
                if (uaMode == 0 || uaMode == 2) {
                    tab.session.getSettings().setViewportMode(0);
                    StringBuilder uaUserBuilder = new StringBuilder();
                    uaUserBuilder.append("Mozilla/5.0 (Linux;Android ");
                    uaUserBuilder.append(Build.VERSION.RELEASE);
                    uaUserBuilder.append("; Mobile; rv:100.0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.4280.141 Mobile Safari/537.36 Firefox-KiToBrowser/124.0");
                    tab.session.getSettings().setUserAgentOverride(uaUserBuilder.toString());
                }
                // The switch only decides how the change takes effect; the settings for modes 0
                // and 2 are already applied above.
                switch (uaMode) {
                    case 0:
                        // The reload is delayed 500 ms and reads host.session when it runs, so a
                        // session that has become null is skipped.
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                TabSession session = host.session;
                                if (session != null) {
                                    session.reload();
                                }

                            }
                        };
                        icon.postDelayed(runnable, 500L);
                        break;
                    case 1:
                        // Desktop mode sets viewport mode 1 and a fixed desktop user agent, then
                        // shows a toast and reloads after 500 ms. An exception before the post is
                        // printed, and no reload is scheduled.
                        try {
                            tab.session.getSettings().setViewportMode(1);
                            StringBuilder userBuilder = new StringBuilder();
                            userBuilder.append("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.4844.51 Safari/537.36");
                            tab.session.getSettings().setUserAgentOverride(userBuilder.toString());
                            ToastUtils.showToast(tab.mContext, tab.mContext.getString(R.string.desk_open));
                            icon.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    TabSession session = host.session;
                                    if (session != null) {
                                        session.reload();

                                    }

                                }
                            }, 500L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        // coming from "follow webpage": rewrite the viewport meta in place instead of reloading
                        if (previousMode == 0) {
                            // The script finds the viewport meta element and sets its content to
                            // device width at scale 1 with user scaling off. If no such element
                            // exists, it creates one and appends it to the document head. No
                            // reload follows.
                            tab.session.loadUri("javascript:(function(){var viewportMeta=document.querySelector('meta[name=\"viewport\"]');if(viewportMeta){viewportMeta.setAttribute(\"content\",\"width=device-width, initial-scale=1.0, user-scalable=no, minimum-sacle=1, maximum-scale=1\")}else{var newViewportMeta=document.createElement(\"meta\");newViewportMeta.setAttribute(\"name\",\"viewport\");newViewportMeta.setAttribute(\"content\",\"width=device-width, initial-scale=1.0, user-scalable=no, minimum-sacle=1, maximum-scale=1\");document.head.appendChild(newViewportMeta)}}());\n");
                        } else {
                            // Coming from mode 1 or 2, the page is reloaded after 500 ms as in the
                            // other modes.
                            icon.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    TabSession session = host.session;
                                    if (session != null) {
                                        session.reload();

                                    }

                                }
                            }, 500L);
                        }
                }

            }
        };
        menu.selectionListener = listener;
        menu.show(v, -ScreenUtils.dpToPx(120.0F), 10);
    }
}
