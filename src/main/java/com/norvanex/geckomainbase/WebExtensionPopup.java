/*
 * Hosts a web extension's popup page in a dialog: a bottom sheet on phones, or on tablets a dialog
 * anchored to the plugin button, with a title, an icon, a back button, a view-mode menu and a more
 * menu. The caller passes in a host whose content view is a GeckoView, and the constructor binds
 * the tab session to that view. init() inflates the layout, installs the session delegates and
 * builds the dialog, and show() calls init() the first time it is needed. Every dismissal rebuilds
 * the dialog so it can be shown again, while a separate listener destroys the host unless the
 * dismissal came from entering fullscreen. A per-extension stored mode (follow page, desktop or
 * mobile) drives the viewport, the user agent and the reloads, and PopupContentDelegate moves the
 * view into activity fullscreen and back.
 */
package com.norvanex.geckomainbase;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulecommon.BaseBottomDialog;
import com.norvanex.modulecommon.views.MenuPopup;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.BrowserApp;

import app.prefs.events.FullScreenController;

import settings.SettingsStore;

import app.web.DensityUtil;
import app.web.FileUtils;
import app.web.ToastUtil;

import app.browser.web.BrowserView;
import app.browser.delegate.ContentEventHandler;

import anim.AnimUtil;
import com.bumptech.glide.Glide;
import org.greenrobot.eventbus.EventBus;
import unnamed.WebChromeClient2;
import unnamed.AnchorDialog;
import per.goweii.anylayer.AnyLayer;
import webclient.FullscreenController;
import per.goweii.anylayer.Layer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.mozilla.geckoview.BasicSelectionActionDelegate;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoView;
import org.mozilla.geckoview.TabSession;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;
import org.mozilla.geckoview.WebResponse;

/**
 * Relies on the mContext, mMDrawercontentView, mBuild and mCb fields of BaseBottomDialog, which
 * this class fills or reads.
 */
public class WebExtensionPopup extends BaseBottomDialog {

    /**
     * Back arrow in the header. Its visibility is refreshed after every page stop from
     * browserHost.canGoBack().
     */
    ImageView goBackButton;
    WebExtension extension;
    WebExtension.Action action;
    /**
     * Set to null when the host is destroyed on dismiss or when the page asks to close, so every
     * deferred reload checks it first.
     */
    GeckoSession session;
    boolean initialized = false;
    /**
     * The same object as mContext, kept with its concrete type for the fullscreen enter and exit
     * calls.
     */
    MainBaseActivity activity;
    // Stored view mode of this extension's popup: 0 follows the page, 1 desktop, 2 mobile
    private String modeKey;

    /**
     * Supplies the GeckoView shown in the popup, its back history and its current URL.
     * hostDismissListener destroys it.
     */
    FullScreenController browserHost;
    /**
     * True for about one second after the page enters fullscreen, so the dismiss this triggers
     * does not destroy browserHost.
     */
    boolean inFullScreen = false;
    /**
     * Dismiss listener created in init() that destroys browserHost. It is added to every dialog
     * that buildDialog() builds after init().
     */
    private Layer.OnDismissListener hostDismissListener;

    /**
     * Binds the session to the host's view before anything is inflated, so buildContentView only
     * has to attach that view to the layout. The mode key is a fixed prefix plus the extension id,
     * so each extension keeps its own view mode.
     */
    public WebExtensionPopup(FullScreenController browserHost, TabSession session, WebExtension.Action action, WebExtension extension, MainBaseActivity mContext) {
        this.browserHost = browserHost;
        TabSession tabSession = session;
        tabSession.setView((GeckoView) browserHost.getContentView());
        this.session = tabSession;
        this.action = action;
        this.mContext = mContext;
        this.activity = mContext;
        this.extension = extension;
        modeKey = "popdeskyv2" + extension.id;
    }

    /**
     * Installs the progress, content and selection delegates on the session and, one second later,
     * applies a stored desktop mode. It runs at the end of buildContentView, so goBackButton has
     * already been looked up when the first page stop arrives. Exceptions are swallowed.
     */
    private void setupDelegates() {
        try {
            session.setProgressDelegate(new GeckoSession.ProgressDelegate() {
                @Override
                public void onPageStop(@NonNull GeckoSession session, boolean success) {
                    GeckoSession.ProgressDelegate.super.onPageStop(session, success);
                    // In mobile mode the page's viewport meta tag is rewritten, or added if it is
                    // absent, after every load, because each new document brings its own viewport
                    // tag.
                    if (SettingsStore.getInt(modeKey, 0) == 2) {
                        String js = "javascript:(function(){var viewportMeta=document.querySelector('meta[name=\"viewport\"]');if(viewportMeta){viewportMeta.setAttribute(\"content\",\"width=device-width, initial-scale=1.0, user-scalable=no, minimum-sacle=1, maximum-scale=1\")}else{var newViewportMeta=document.createElement(\"meta\");newViewportMeta.setAttribute(\"name\",\"viewport\");newViewportMeta.setAttribute(\"content\",\"width=device-width, initial-scale=1.0, user-scalable=no, minimum-sacle=1, maximum-scale=1\");document.head.appendChild(newViewportMeta)}}());\n";
                        // Passing the script as a javascript: URI runs it against the page that
                        // has just loaded.
                        session.loadUri(js);
                    }
                    try {
                        if (goBackButton != null)
                            goBackButton.setVisibility(browserHost.canGoBack() ? View.VISIBLE : View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            session.setContentDelegate(new PopupContentDelegate(mContext));
            session.setSelectionActionDelegate(new BasicSelectionActionDelegate((Activity) mContext));
            // Desktop mode is applied only after a one-second delay, followed by a reload 500 ms
            // later. A popup stored as desktop therefore first loads with the current settings and
            // is reloaded about 1.5 s after setup. Modes 0 and 2 are not touched here.
            BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (session != null && SettingsStore.getInt(modeKey, 0) == 1) {
                            session.getSettings().setViewportMode(org.mozilla.geckoview.GeckoSessionSettings.VIEWPORT_MODE_DESKTOP);
                            session.getSettings().setUserAgentOverride("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.4844.51 Safari/537.36");
                            BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (session != null) {
                                        session.reload();
                                    }
                                }
                            }, 500);
                        }
                    } catch (Exception e) {

                    }
                }
            }, 1000);
        } catch (Exception ignored) {

        }
    }

    /**
     * Inflates the pad or phone layout, moves the host's GeckoView into it and wires the header
     * controls. The GeckoView must not already have a parent, because addView throws in that case.
     */
    private void buildContentView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (BrowserApp.getInstance().isPad()) {
            mMDrawercontentView = inflater.inflate(com.norvanex.modulemain.R.layout.pop_pad_fox, null);
        } else {
            mMDrawercontentView = inflater.inflate(com.norvanex.modulemain.R.layout.pop_fox, null);

        }
        LinearLayout linearLayout = mMDrawercontentView.findViewById(R.id.gv_view);
        linearLayout.addView(browserHost.getContentView());

        TextView textView = mMDrawercontentView.findViewById(R.id.tv_title);
        ImageView iv_ext_icon = mMDrawercontentView.findViewById(com.norvanex.modulewebgecko.R.id.iv_ext_icon);
        // The title comes from the action when there is one, otherwise from the name in the
        // extension's metadata.
        try {
            if (action != null) {
                textView.setText(action.title);
            } else {
                textView.setText(extension.metaData.name);
            }
            if (action != null && action.icon != null) {
                // The action icon is requested at 100 pixels. A null bitmap leaves the image view
                // unchanged. If the request fails, a cached PNG named after the extension id in
                // the crx image folder is used, but only when that file exists.
                action.icon.getBitmap(100)
                        .then(new GeckoResult.OnValueListener<Bitmap, Object>() {
                            @Nullable
                            @Override
                            public GeckoResult<Object> onValue(@Nullable Bitmap bitmap) throws Throwable {
                                if (bitmap != null) {
                                    Glide.with(mContext).load(bitmap).into(iv_ext_icon);
                                }
                                return null;
                            }
                        }, new GeckoResult.OnExceptionListener<Object>() {
                            @Nullable
                            @Override
                            public GeckoResult<Object> onException(@NonNull Throwable exception) throws Throwable {
                                String target = FileUtils.getCrxDir() + File.separator +
                                        "img" + File.separator + extension.id + ".png";
                                if (new File(target).exists()) {
                                    Glide.with(mContext).load(new File(target)).into(iv_ext_icon);
                                }
                                return null;
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        textView.setTextColor(BaseApplication.getAppContext().isNightMode() ? Color.WHITE : Color.BLACK);
        ImageView iv_full = mMDrawercontentView.findViewById(R.id.iv_full);
        // The mode icon reflects the stored value. Any value other than 1 or 2, including the
        // default 0, shows the automatic icon.
        int finalMode = SettingsStore.getInt(modeKey, 0);
        if (finalMode == 1) {
            iv_full.setImageResource(com.norvanex.modulewebgecko.R.drawable.ic_ext_mode_desktop);
        } else if (finalMode == 2) {
            iv_full.setImageResource(com.norvanex.modulewebgecko.R.drawable.ic_ext_mode_mobile);
        } else {
            iv_full.setImageResource(com.norvanex.modulewebgecko.R.drawable.ic_ext_mode_auto);
        }

        // Opens a three-item menu whose item ids are the stored mode values: 0 follows the page, 1
        // is desktop, 2 is mobile.
        iv_full.setOnClickListener(view -> {
            List<MenuPopup.Item> items = new ArrayList<>();
            items.add(new MenuPopup.Item(0, mContext.getString(com.norvanex.modulemain.R.string.follow_webpage), com.norvanex.modulewebgecko.R.drawable.ic_ext_mode_auto, false));
            items.add(new MenuPopup.Item(1, mContext.getString(com.norvanex.modulemain.R.string.pc_mode), com.norvanex.modulewebgecko.R.drawable.ic_ext_mode_desktop, false));
            items.add(new MenuPopup.Item(2, mContext.getString(com.norvanex.modulemain.R.string.mobile_mode), com.norvanex.modulewebgecko.R.drawable.ic_ext_mode_mobile, false));
            MenuPopup dialog = new MenuPopup(mContext, items).setWidth(160);
            dialog.setOnItemClickListener(new MenuPopup.OnItemClickListener() {
                @Override
                public void onItemClick(MenuPopup.Item item) {
                    // The previous mode is read before the new one is saved, because the mobile
                    // branch below uses it to decide whether a reload is needed. Forced user
                    // scaling is also switched on for the runtime.
                    int type = item.id;
                    int mode = SettingsStore.getInt(modeKey, 0);
                    SettingsStore.putInt(modeKey, type);
                    ((org.mozilla.geckoview.GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime()).getSettings().setForceUserScalableEnabled(true);

                    if (type == 1) {
                        iv_full.setImageResource(com.norvanex.modulewebgecko.R.drawable.ic_ext_mode_desktop);
                    } else if (type == 2) {
                        iv_full.setImageResource(com.norvanex.modulewebgecko.R.drawable.ic_ext_mode_mobile);
                    } else {
                        iv_full.setImageResource(com.norvanex.modulewebgecko.R.drawable.ic_ext_mode_auto);
                    }

                    // Follow-page and mobile both use the mobile viewport and a mobile user agent
                    // that includes the device's Android release.
                    if (type == 0 || type == 2) {
                        session.getSettings().setViewportMode(org.mozilla.geckoview.GeckoSessionSettings.VIEWPORT_MODE_MOBILE);
                        String UA = "Mozilla/5.0 (Linux;Android " + android.os.Build.VERSION.RELEASE + "; Mobile; rv:100.0) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.4280.141 Mobile Safari/537.36 Firefox-KiToBrowser/124.0";
                        session.getSettings().setUserAgentOverride(UA);
                    }

                    // Each branch reloads 500 ms later so the new settings apply to a fresh load.
                    // The delayed task checks session because the popup may have been dismissed in
                    // the meantime.
                    if (type == 0) {
                        iv_full.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (session != null) {
                                    session.reload();
                                }
                            }
                        }, 500L);
                    } else if (type == 1) {
                        try {
                            session.getSettings().setViewportMode(org.mozilla.geckoview.GeckoSessionSettings.VIEWPORT_MODE_DESKTOP);
                            session.getSettings().setUserAgentOverride("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.4844.51 Safari/537.36");
                            ToastUtil.show(mContext, mContext.getString(R.string.desk_open));
                            iv_full.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (session != null) {
                                        session.reload();
                                    }
                                }
                            }, 500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (type == 2) {
                        //刷新
                        if (mode == 0) {
                            // Switching to mobile from follow-page keeps the loaded page and only
                            // injects the viewport script. From desktop it reloads instead, and
                            // onPageStop injects the script once that load finishes. For example,
                            // going from 0 to 2 injects at once with no reload, while going from 1
                            // to 2 reloads after 500 ms.
                            String js = "javascript:(function(){var viewportMeta=document.querySelector('meta[name=\"viewport\"]');if(viewportMeta){viewportMeta.setAttribute(\"content\",\"width=device-width, initial-scale=1.0, user-scalable=no, minimum-sacle=1, maximum-scale=1\")}else{var newViewportMeta=document.createElement(\"meta\");newViewportMeta.setAttribute(\"name\",\"viewport\");newViewportMeta.setAttribute(\"content\",\"width=device-width, initial-scale=1.0, user-scalable=no, minimum-sacle=1, maximum-scale=1\");document.head.appendChild(newViewportMeta)}}());\n";
                            session.loadUri(js);
                        } else {
                            iv_full.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (session != null) {
                                        session.reload();
                                    }
                                }
                            }, 500);
                        }
                    }


                }
            }).show(view, -DensityUtil.dp2px(120.0F), 10);
        });
        goBackButton = mMDrawercontentView.findViewById(R.id.iv_goback);
        if (BaseApplication.getAppContext().isNightMode()) {
            goBackButton.setImageResource(com.norvanex.modulemain.R.drawable.download_back_white);
        }


        // Back navigates the popup session's history.
        goBackButton.setOnClickListener(view -> session.goBack());

        ImageView iv_more = mMDrawercontentView.findViewById(R.id.iv_more);
        // Opens a two-item menu: id 0 refreshes the extension and id 1 opens the current page in
        // the main browser.
        iv_more.setOnClickListener(view -> {
            List<MenuPopup.Item> items = new ArrayList<>();
            items.add(new MenuPopup.Item(0, mContext.getString(com.norvanex.modulemain.R.string.refresh), com.norvanex.modulewebgecko.R.drawable.ic_ext_refresh, false));
            items.add(new MenuPopup.Item(1, activity.getString(R.string.open_in_browser), com.norvanex.modulewebgecko.R.drawable.ic_ext_open_browser, false));
            MenuPopup dialog = new MenuPopup(mContext, items).setWidth(160);
            dialog.setOnItemClickListener(new MenuPopup.OnItemClickListener() {
                @Override
                public void onItemClick(MenuPopup.Item item) {
                    int type = item.id;
                    if (type == 0) {
                        // Refresh restarts the extension itself: it is disabled, re-enabled 500 ms
                        // later, and the session is reloaded another 500 ms after that, about one
                        // second in all. Nothing happens when the runtime is null.
                        org.mozilla.geckoview.GeckoRuntime geckoRuntime = (org.mozilla.geckoview.GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
                        if (geckoRuntime != null) {
                            final WebExtensionController webExtensionController = geckoRuntime.getWebExtensionController();
                            webExtensionController.disable(extension, WebExtensionController.EnableSource.USER);
                            BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (webExtensionController != null) {
                                        webExtensionController.enable(extension, WebExtensionController.EnableSource.USER);
                                        BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (session != null) {
                                                    session.reload();
                                                }
                                            }
                                        }, 500L);
                                    }
                                }
                            }, 500);
                        }
                    } else if (type == 1) {
                        // Dismisses the popup first, then asks the home activity through EventBus
                        // to open the host's current URL.
                        mBuild.dismiss();
                        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, browserHost.getUrl()));
                    }
                }
            }).show(view, -DensityUtil.dp2px(120.0F), 10);
        });

        ImageView iv_hide = mMDrawercontentView.findViewById(R.id.iv_hide);
        // A fixed grey tint is applied to the hide icon in both night and day mode.
        iv_hide.setColorFilter(Color.parseColor("#9CA3AF"));
        iv_hide.setOnClickListener(view -> {
            mBuild.dismiss();
        });


        // Runs last so the delegates can use goBackButton and the mode key.
        setupDelegates();
    }

    /**
     * True only after a dialog has been built and while it is shown.
     */
    @Override
    public boolean isShowing() {
        return mBuild != null && mBuild.isShown();
    }

    /**
     * Order matters here. The content view must exist before buildDialog sets it as content.
     * hostDismissListener is created afterwards, so buildDialog's own null check skips it on this
     * first build, and it is added here explicitly. Later rebuilds add it themselves.
     */
    @Override
    public void init() {
        buildContentView();
        buildDialog();
        initialized = true;

        hostDismissListener = new Layer.OnDismissListener() {
            @Override
            public void onPreDismiss(Layer dialog) {
                // While fullscreen is being entered, the host and session must survive, so cleanup
                // is skipped. Otherwise the host is destroyed, the session field is cleared and
                // the forced user scaling that show() turned on is switched off again.
                if (!inFullScreen) {
                    browserHost.destroy();
                    session = null;
                    try {
                        org.mozilla.geckoview.GeckoRuntime geckoRuntime = (org.mozilla.geckoview.GeckoRuntime) com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().sGeckoRuntime;
                        geckoRuntime.getSettings().setForceUserScalableEnabled(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPostDismiss(Layer dialog) {

            }
        };
        mBuild.addOnDismissListener(hostDismissListener);

    }

    /**
     * Builds a new layer each time, since every dismissal calls this again. On a pad where the
     * plugin button is found, the dialog anchors to that button with a transparent background and
     * popup animations. Otherwise it is a bottom-gravity dialog with a dimmed backdrop and slide
     * animations.
     */
    @Override
    public void buildDialog() {

        View root;
        if (BrowserApp.getInstance().isPad()
                && (root = ((Activity) mContext).findViewById(com.norvanex.modulemain.R.id.iv_plug)) != null) {
            mBuild = new AnchorDialog(root)
                    .setContentAnimator(new Layer.AnimatorCreator() {
                        @Override
                        public Animator createInAnimator(View target) {
                            return AnimUtil.createPopupInAnimator(target);
                        }

                        @Override
                        public Animator createOutAnimator(View target) {
                            return AnimUtil.createPopupOutAnimator(target);
                        }
                    })
                    .setBackgroundColorInt(Color.TRANSPARENT);
        } else {
            mBuild = AnyLayer.dialog(mContext)
                    .setGravity(Gravity.BOTTOM)
                    .setContentAnimator(new Layer.AnimatorCreator() {
                        @Override
                        public Animator createInAnimator(View target) {
                            return AnimUtil.createBottomInAnimator(target);
                        }

                        @Override
                        public Animator createOutAnimator(View target) {
                            return AnimUtil.createBottomOutAnimator(target);
                        }
                    }) //设置动画生成器
                    .setBackgroundColorInt(Color.parseColor("#370C0C0C"));
        }
        // The back key and a touch outside both dismiss, which runs the listeners added below.
        mBuild.setContentView(mMDrawercontentView)
                .setAvoidStatusBar(true)
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(true);
        mBuild.addOnDismissListener(new Layer.OnDismissListener() {


            @Override
            public void onPreDismiss(Layer dialog) {
                // Notifies the optional callback, detaches the content view from the old layer so
                // the next one can adopt it, then rebuilds mBuild so the same view can be shown
                // again.
                try {
                    if (mCb != null) mCb.onDismiss();
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                if (mMDrawercontentView.getParent() != null)
                    ((ViewGroup) mMDrawercontentView.getParent()).removeView(mMDrawercontentView);
                buildDialog();
            }

            @Override
            public void onPostDismiss(Layer dialog) {

            }
        });
        // Null only during the first build, which is called from init().
        if (hostDismissListener != null)
            mBuild.addOnDismissListener(hostDismissListener);
    }


    /**
     * Finishes the host activity when the context is a BrowserView, builds the dialog on first
     * use, picks the pad or phone background in its night or day variant, and enables forced user
     * scaling on the runtime before showing.
     */
    @Override
    public void show() {
        try {
            if (mContext instanceof BrowserView) {
                if (((BrowserView) mContext).getHostActivity() != null)
                    ((BrowserView) mContext).getHostActivity().finish();
            }
        } catch (Exception ignored) {

        }
        if (mBuild == null) {
            init();
        }
        View rootView = mMDrawercontentView.findViewById(com.norvanex.modulemain.R.id.ll_root);

        if (BrowserApp.getInstance().isPad()) {
            rootView.setBackgroundResource(BaseApplication.getAppContext().isNightMode() ? com.norvanex.modulewebgecko.R.drawable.ext_popup_bg_night_pad : com.norvanex.modulewebgecko.R.drawable.ext_popup_bg_pad);
        } else {
            rootView.setBackgroundResource(BaseApplication.getAppContext().isNightMode() ? com.norvanex.modulewebgecko.R.drawable.ext_popup_bg_night : com.norvanex.modulewebgecko.R.drawable.ext_popup_bg);
        }
        try {
            org.mozilla.geckoview.GeckoRuntime geckoRuntime = (org.mozilla.geckoview.GeckoRuntime) com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().sGeckoRuntime;
            geckoRuntime.getSettings().setForceUserScalableEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBuild.show();
    }

    /**
     * Same test as isShowing().
     */
    public boolean isShowing2() {
        return mBuild != null && mBuild.isShown();
    }

    /**
     * Content delegate for the popup session. It closes the popup when the page asks to close, and
     * moves the GeckoView into activity fullscreen and back.
     */
    class PopupContentDelegate extends ContentEventHandler {

        public PopupContentDelegate(@NonNull Context context) {
            super(context);
        }

        @Override
        public void onCloseRequest(@NonNull GeckoSession session) {
            // Dismissing may already clear the session field through hostDismissListener, hence
            // the null check before closing it.
            if (mBuild != null)
                mBuild.dismiss();
            if (WebExtensionPopup.this.session != null) {
                WebExtensionPopup.this.session.close();
            }
            WebExtensionPopup.this.session = null;

        }

        @Override
        public void onExternalResponse(@NonNull GeckoSession session, @NonNull WebResponse request) {
            super.onExternalResponse(session, request);
        }

        @Override
        public void onFullScreen(@NonNull GeckoSession session, boolean fullScreen) {
            // The parent is captured now, while the view is still attached, so the view can be put
            // back when fullscreen ends.
            View view = ((TabSession) session).getGeckoView();
            ViewGroup parent = (ViewGroup) view.getParent();
            if (fullScreen) {
                if (mBuild != null) {
                    // The flag is raised before dismiss and cleared after 1000 ms, which keeps the
                    // host alive through this dismissal. The view itself is moved 500 ms after
                    // this call.
                    inFullScreen = true;
                    com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            inFullScreen = false;
                        }
                    }, 1000);
                    mBuild.dismiss();

                }
                // The view is handed to fullscreen after 500 ms even when no dialog exists.
                BaseApplication.getAppContext().getHandler().postDelayed(new PopupContentDelegate.FullscreenRestoreRunnable(parent, view, session), 500);
            } else {
                // When the page leaves fullscreen, the activity is only asked to exit after 500
                // ms. The view is put back by FullscreenExitCallback.
                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.exitFullscreen();
                    }
                }, 500);
            }
        }

        /**
         * Carries the parent, the view and the session across the delay, and then across the whole
         * fullscreen period, so the exit callback can undo the move.
         */
        class FullscreenRestoreRunnable implements Runnable {
            final ViewGroup parent;
            final View geckoView;
            final GeckoSession session;

            FullscreenRestoreRunnable(final ViewGroup parent, final View geckoView, final GeckoSession session) {
                this.parent = parent;
                this.geckoView = geckoView;
                this.session = session;
            }

            @Override
            public void run() {
                // The view must leave its parent before the activity can add it to the fullscreen
                // container.
                parent.removeView(geckoView);
                activity.enterLandscapeFullscreen(geckoView, new FullscreenExitCallback());
            }

            /**
             * Runs when the activity hides the fullscreen view. It takes the session out of
             * fullscreen and, if a dialog exists, reattaches the view to its old parent, binds it
             * to the popup's current session and shows the dialog, which was rebuilt on dismissal.
             */
            class FullscreenExitCallback implements WebChromeClient2.CustomViewCallback {

                @Override
                public void onCustomViewHidden() {
                    try {
                        session.exitFullScreen();
                        if (mBuild != null) {
                            // The view is made visible before it is reattached, so it shows up in
                            // the popup again.
                            geckoView.setVisibility(View.VISIBLE);
                            parent.addView(geckoView);
                            ((GeckoView) geckoView).setSession(WebExtensionPopup.this.session);
                            mBuild.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
