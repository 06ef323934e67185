/*
 * Shows a web page in a bottom dialog over the activity, with a title bar and buttons to close,
 * save the page as an .mht archive, or open it in the main browser. initTabs builds two
 * PreviewWebController tabs: once a second after construction, and again on show if they are
 * missing. webTab's view is placed in the dialog, while previewTab also loads http URLs but is not
 * added to any view here. show builds the dialog on its first call and reuses it later. release
 * tears down webTab, dismisses the dialog and destroys previewTab.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;


import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.modulewebExposed.R;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.progress.AnimatedProgressBar;
import com.norvanex.modulefunc.activitys.BaseApplication;

public final class QuickPreviewPopup {
    public final Activity activity;
    /**
     * Set through addDisMissCallBack. It is attached only when show builds a new dialog.
     */
    public per.goweii.anylayer.Layer.OnDismissListener dismissCallback;
    /**
     * Created with NullTabCallback and false. loadUrl gives it only URLs starting with http.
     */
    public PreviewWebController previewTab;
    /**
     * Controller whose view fills webContainer2. It is null until initTabs runs and again after
     * release.
     */
    public PreviewWebController webTab;
    public LinearLayout webContainer2;
    public LinearLayout webContainer;
    public ImageView iconView;
    public TextView titleView;
    public TextView hostView;
    public TextView saveView;
    public AnimatedProgressBar progressBar;
    public per.goweii.anylayer.dialog.DialogLayer dialog;
    /**
     * The save click strips spaces from it to form the file name. A null value throws inside the
     * click's try and shows the save-failed toast.
     */
    public String savedUrl;
    public View loadingView;
    public View smallView;
    public ImageView shareView;
    public ImageView closeView;

    public QuickPreviewPopup(Activity activity) {
        new PreviewHandler();
        this.activity = activity;
        // new Handler() binds to the calling thread's Looper, so construction must happen on a
        // thread that has one. Until the delayed task runs, both tabs are null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                initTabs(QuickPreviewPopup.this);
            }
        }, 1000L);
    }

    /**
     * Returns at once when webTab exists, so the constructor's delayed call and show's delayed
     * call build the tabs only once. After release sets webTab to null, the next call builds both
     * controllers again and replaces previewTab.
     */
    public static void initTabs(QuickPreviewPopup quickPreviewPopup) {
        if (quickPreviewPopup.webTab != null) {
            return;
        }
        PackageChecks.cached = true;
        quickPreviewPopup.previewTab = new PreviewWebController(quickPreviewPopup.activity, null, new NullTabCallback(), false, null);
        quickPreviewPopup.webTab = new PreviewWebController(quickPreviewPopup.activity, null, new TabCallback2(quickPreviewPopup), true, null);
    }

    /**
     * Posts webTab's current URL as a sticky TOURLADDTAB event and dismisses the dialog. It starts
     * the main activity only when the given activity is not already it. With a sticky post, a
     * subscriber that registers later still receives the event.
     */
    public static void openInBrowser(QuickPreviewPopup quickPreviewPopup) {
        Activity activity = quickPreviewPopup.activity;
        try {
            // A null webTab or dialog throws inside the try, and the error is only logged.
            EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, quickPreviewPopup.webTab.getUrl()));
            quickPreviewPopup.dialog.dismiss(true);
            if (BrowserUtils.isMainActivity(activity)) {
                return;
            }
            ActivityLauncher2.openMain(activity, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes effect only if called before show builds the dialog, because the listener is added
     * only at that point.
     */
    public void addDisMissCallBack(per.goweii.anylayer.Layer.OnDismissListener dismissListener) {
        this.dismissCallback = dismissListener;
    }

    /**
     * Loads about:blank in webTab, detaches its view, clears and stops its web view, destroys it
     * and sets webTab to null. It then dismisses and forgets the dialog and destroys previewTab.
     * The inner tries let later steps run after a logged failure. If webTab is already null, the
     * first call throws and everything is skipped, including the dialog dismissal.
     */
    public final void release() {
        try {
            this.webTab.loadUrl("about:blank");
            try {
                ViewParent parent = this.webTab.getView().getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(this.webTab.getView());
                }
                BrowserWebView browserWebView = this.webTab.webView;
                if (browserWebView != null) {
                    browserWebView.resumeTimers();
                }
                BrowserWebView browserWebView2 = this.webTab.webView;
                if (browserWebView2 != null) {
                    browserWebView2.clearCache();
                }
                BrowserWebView browserWebView3 = this.webTab.webView;
                if (browserWebView3 != null) {
                    browserWebView3.setWebViewClient(null);
                }
                this.webTab.setListener(null);
                this.webTab.setWebClient(null);
                BrowserWebView browserWebView4 = this.webTab.webView;
                if (browserWebView4 != null) {
                    browserWebView4.stopLoading();
                }
                BrowserWebView browserWebView5 = this.webTab.webView;
                if (browserWebView5 != null) {
                    browserWebView5.clearHistory();
                }
                BrowserWebView browserWebView6 = this.webTab.webView;
                if (browserWebView6 != null) {
                    browserWebView6.pauseTimers();
                }
                BrowserWebView browserWebView7 = this.webTab.webView;
                if (browserWebView7 != null) {
                    browserWebView7.freeMemory();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                this.webTab.destroy();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Cleared so that initTabs builds a new pair on the next show.
            this.webTab = null;
            per.goweii.anylayer.Layer layer = this.dialog;
            if (layer != null) {
                layer.dismiss(true);
                // Nulled so that the next show builds a fresh dialog and looks up fresh view
                // references.
                this.dialog = null;
            }
            PreviewWebController webViewWrapper = this.previewTab;
            if (webViewWrapper != null) {
                // previewTab keeps its reference after destroy; only initTabs replaces it.
                webViewWrapper.destroy();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Synchronized on this. On the first call, or after release, it builds dialog_yulan as a
     * bottom dialog and wires its buttons. After a delay it then creates the tabs if needed,
     * inserts webTab's view and loads the URL. Later calls show the existing dialog again and load
     * the URL at once. Both paths then apply night or day colors and set the title and host text.
     */
    public final void show(String pageUrl) {
        synchronized (this) {
            per.goweii.anylayer.Layer layer = this.dialog;
            if (layer == null) {
                per.goweii.anylayer.dialog.DialogLayer dialogLayer = new per.goweii.anylayer.dialog.DialogLayer(this.activity);
                int i = R.layout.dialog_yulan;
                dialogLayer.setContentView(i);
                dialogLayer.setAvoidStatusBar(true);
                // ARGB with alpha 0x37, about 22% opacity, over a near-black color.
                int parseColor = Color.parseColor("#370C0C0C");
                dialogLayer.setBackgroundColorInt(parseColor);
                dialogLayer.setGravity(Gravity.BOTTOM);
                dialogLayer.setSwipeDismiss(8);
                dialogLayer.setCancelableOnClickKeyBack(true);
                dialogLayer.setCancelableOnTouchOutside(true);
                PreviewAnimator previewAnimator = new PreviewAnimator();
                dialogLayer.setContentAnimator(previewAnimator);
                this.dialog = dialogLayer;
                // The dismiss callback is added only here, when the dialog is built.
                per.goweii.anylayer.Layer.OnDismissListener dismissListener = this.dismissCallback;
                if (dismissListener != null) {
                    dialogLayer.addOnDismissListener(dismissListener);
                }
                this.dialog.show();
                this.smallView = this.dialog.getView(R.id.iv_small);
                this.webContainer = (LinearLayout) this.dialog.getView(R.id.webviewcontent);
                this.webContainer2 = (LinearLayout) this.dialog.getView(R.id.webviewcontent2);
                ConstraintLayout constraintLayout = (ConstraintLayout) this.dialog.getView(R.id.cl_top);
                this.iconView = (ImageView) this.dialog.getView(R.id.iv_icon);
                this.closeView = (ImageView) this.dialog.getView(R.id.iv_close);
                this.closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        QuickPreviewPopup.this.dialog.dismiss(true);
                    }
                });
                this.progressBar = (AnimatedProgressBar) this.dialog.getView(R.id.apb_top);
                this.titleView = (TextView) this.dialog.getView(R.id.tv_title);
                this.hostView = (TextView) this.dialog.getView(R.id.tv_host);
                TextView textView = (TextView) this.dialog.getView(R.id.tv_save);
                this.saveView = textView;
                // The save button stays hidden until showSaveButton is called.
                textView.setVisibility(View.GONE);
                this.saveView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        QuickPreviewPopup quickPreviewPopup = QuickPreviewPopup.this;
                        try {
                            PreviewWebController webViewWrapper = quickPreviewPopup.webTab;
                            final Activity activity = quickPreviewPopup.activity;
                            String url = webViewWrapper.getUrl();
                            // Example: savedUrl "My Page" becomes fileName "MyPage", and the
                            // archive is later written as directory + "/MyPage.mht".
                            final String fileName = quickPreviewPopup.savedUrl.replace(" ", "");
                            // Without permission the click returns early and the dialog stays
                            // open. Every other path ends in dismissal.
                            if (!DownloadMediaHelper.checkDownloadPermission(activity)) {
                                return;
                            }
                            // The archive is written in the callback, into the directory it
                            // receives. webTab is read again there, so a release before the
                            // callback leaves it null.
                            DownloadMediaHelper.trackDownloadProgress(url, fileName + ".mht", new DownloadMediaHelper.PathCallback() {
                                @Override
                                public final void onPathReady(String directory) {
                                    PreviewWebController webViewWrapper2 = QuickPreviewPopup.this.webTab;
                                    String archivePath = StringHelper.appendAll(new StringBuilder(directory).append("/"), fileName, ".mht");
                                    BrowserWebView browserWebView = webViewWrapper2.webView;
                                    if (browserWebView != null) {
                                        browserWebView.saveWebArchive(archivePath);
                                    }
                                }
                            }, DownloadMediaHelper.getDownloadDirectory());
                            // The activity must be a BrowserBridge. Otherwise the cast throws and
                            // the failure toast shows, even though the save was already requested.
                            DownloadSnackBar.getInstance().showDownloadStart(activity, ((BrowserBridge) activity).getCurrentUrl());
                        } catch (Exception unused) {
                            ToastUtils.postToast(quickPreviewPopup.activity.getString(R.string.save_sd_card_fail));
                        }
                        quickPreviewPopup.dialog.dismiss(true);
                    }
                });
                this.loadingView = this.dialog.getView(R.id.search_loading);
                this.shareView = (ImageView) this.dialog.getView(R.id.iv_goweb);
                this.shareView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        QuickPreviewPopup.openInBrowser(QuickPreviewPopup.this);
                    }
                });
                // Waits 800 ms when a URL is given and 1 ms when pageUrl is null. It then builds
                // the tabs if missing, hides the placeholder and loading views, inserts webTab's
                // view to fill webContainer2, and loads a non-empty URL.
                this.smallView.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        QuickPreviewPopup quickPreviewPopup = QuickPreviewPopup.this;
                        QuickPreviewPopup.initTabs(quickPreviewPopup);
                        quickPreviewPopup.smallView.setVisibility(View.GONE);
                        quickPreviewPopup.loadingView.setVisibility(View.GONE);
                        // An Android view that already has a parent can't be added. release
                        // removes webTab's view from its parent before the next dialog is built.
                        quickPreviewPopup.webContainer2.addView(quickPreviewPopup.webTab.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        String url = pageUrl;
                        if (!TextUtils.isEmpty(url)) {
                            quickPreviewPopup.loadUrl(url);
                        }
                        quickPreviewPopup.webTab.setNightMode(!BaseApplication.getAppContext().isNightMode());
                    }
                }, pageUrl == null ? 1L : 800L);
            } else {
                // Reuse path: the existing dialog is shown again and the URL is loaded at once,
                // without the delay.
                layer.show();
                loadUrl(pageUrl);
                this.webTab.setNightMode(!BaseApplication.getAppContext().isNightMode());
            }
            LinearLayout linearLayout = this.webContainer;
            if (linearLayout != null) {
                // The background drawable is chosen again on every show, so a change of night mode
                // is picked up.
                linearLayout.setBackgroundResource(BaseApplication.getAppContext().isNightMode() ? R.drawable.ignore_night : R.drawable.ignore);
            }
            // Night mode uses white text and the white icon set; day mode uses black text and the
            // default icons.
            if (BaseApplication.getAppContext().isNightMode()) {
                this.titleView.setTextColor(Color.WHITE);
                this.hostView.setTextColor(Color.WHITE);
                this.iconView.setImageResource(R.mipmap.bar_ua_white);
                this.shareView.setImageResource(R.drawable.reside_share_new_white);
                this.closeView.setImageResource(R.drawable.reside_close_white);
            } else {
                this.titleView.setTextColor(Color.BLACK);
                this.hostView.setTextColor(Color.BLACK);
                this.iconView.setImageResource(R.mipmap.bar_ua);
                this.shareView.setImageResource(R.drawable.reside_share_new);
                this.closeView.setImageResource(R.drawable.reside_close);
            }
            // With a URL, the title shows the URL itself and the host line shows its host. With
            // null, both come from webTab's current page, and any error, such as webTab still
            // being null, is logged.
            if (pageUrl != null) {
                this.titleView.setText(pageUrl);
                this.hostView.setText(NeverEqualPolicy.getHost2(pageUrl));
            } else {
                try {
                    String title = this.webTab.getTitle();
                    String url = this.webTab.getUrl();
                    this.titleView.setText(title);
                    this.hostView.setText(NeverEqualPolicy.getHost2(url));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A null or empty URL becomes about:blank for webTab. previewTab receives the URL only when it
     * starts with http, which covers https but not about:blank. A null controller is skipped.
     */
    public final void loadUrl(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                url = "about:blank";
            }
            PreviewWebController webViewWrapper = this.webTab;
            if (webViewWrapper != null) {
                webViewWrapper.loadUrl(url);
            }
            try {
                if (url.startsWith("http")) {
                    PreviewWebController previewController = this.previewTab;
                    if (previewController != null) {
                        previewController.loadUrl(url);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Needs show to have built the dialog first, because saveView is null until then.
     */
    public final void showSaveButton() {
        this.saveView.setVisibility(View.VISIBLE);
    }
}
