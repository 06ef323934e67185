package unnamed;

import org.greenrobot.eventbus.EventBus;

import app.web.DensityUtil;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.net.URLEncoder;
import java.util.HashMap;

public final class HulianFloatManager {

    public static HulianFloatManager instance;
    public final Activity activity;
    public View floatView;
    public FloatLayer floatButton;
    public per.goweii.anylayer.dialog.DialogLayer dialog;
    public PreviewWebController webPanel;
    public boolean ready = false;
    public View bgView;


    public HulianFloatManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only the first Activity is ever stored; later calls with another Activity get the instance
     * bound to that first one.
     */
    public static synchronized HulianFloatManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new HulianFloatManager(activity);
        }
        return instance;
    }

    /**
     * Does nothing when no dialog was created yet or when its d.a() check is false.
     */
    public final void dismissDialog() {
        per.goweii.anylayer.Layer c;
        if ((c = dialog) != null) {
            if (c.isShown())
                c.dismiss(true);
        }

    }

    /**
     * The map always holds "language"; "from" is added only if the current tab's URL can be read,
     * and any failure is ignored.
     */
    public final HashMap<String, String> buildParams() {
        HashMap<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("language", PackageChecks.getLocaleTag());
        try {
            extraHeaders.put("from", ((BrowserBridge) activity).getCurrentTab().getUrl());
        } catch (Exception e) {

        }
        return extraHeaders;
    }

    /**
     * If the tab URL can't be read or encoded, the fallback URL simply omits the url parameter.
     */
    public final String buildUrl() {
        try {
            return "https://admin.app.example/api/hulian/index?token=" + TabsUploader.uploadToken + "&night=" +
                    (BaseApplication.getAppContext().isNightMode() ? "0" : "1") +
                    "&url=" + URLEncoder.encode(((BrowserBridge) activity).getCurrentTab().getUrl(), "utf-8");
        } catch (Exception e) {
            return "https://admin.app.example/api/hulian/index?token=" + TabsUploader.uploadToken + "&night=" +
                    (BaseApplication.getAppContext().isNightMode() ? "0" : "1");
        }
    }

    public final void initWindowView() {
        // Inflated without a parent, so this view is later handed to the dialog as its content.
        floatView = LayoutInflater.from(activity).inflate(R.layout.hlwindow_layout, null);
        RelativeLayout ll_web = floatView.findViewById(R.id.ll_web);
        bgView = floatView.findViewById(R.id.ll_bg);
        // A view can have only one parent, so the web view is attached only if it isn't attached
        // anywhere yet.
        if (webPanel != null && webPanel.getView().getParent() == null) {
            ll_web.addView(webPanel.getView());
        }
        // Must follow the inflation: createDialog hands floatView to the dialog.
        createDialog();
    }


    public final void showFloatEntry() {
        // 初始化 WebView 容器
        if (webPanel == null) {
            // Built only once. The callback may run before or after the window view exists, so
            // both paths try to attach the web view.
            webPanel = new PreviewWebController(activity, null, new PreviewWebController.Callback2() {
                @Override
                public void onCreated(PreviewWebController wa) {
                    wa.loadUrlWithHeaders(buildUrl(), buildParams());
                    wa.setListener(new DefaultTaskListener(){
                        @Override
                        public boolean onSelectItem(WebRequestInfo item, boolean b) {
                            String url = item.getUrl().toString();
                            // The panel's own index page keeps the default handling.
                            if (url.startsWith("https://admin.app.example/api/hulian/index?t")) {
                                return b;
                            }
                            // "norvanex:" links are commands; returning true marks them as handled
                            // instead of loaded.
                            if (url.startsWith("norvanex:upload#")) {
                                GeekThreadPools.executeWithGeekThreadPool(new BookmarkUploader(true));
                                GeekThreadPools.executeWithGeekThreadPool(new DataUploader(true));
                                GeekThreadPools.executeWithGeekThreadPool(new HistoryUploader(true));
                                TabsUploader.uploadTabs(((BrowserBridge) activity).getTabManager(), true);
                                // Shown as soon as the jobs are handed off, not after they finish.
                                ToastUtils.showShortToast(activity, activity.getString(R.string.upload_success));
                                return true;
                            }
                            if (url.startsWith("norvanex:gourl#")) {
                                // Everything after the prefix is the target, e.g.
                                // "norvanex:gourl#example.com" becomes "example.com".
                                String goUrl = url.replace("norvanex:gourl#", "");
                                EventBus.getDefault().postSticky(
                                        new HomeActivityEvent(
                                                HomeActivityEvent.Type.TOURLADDTAB,
                                                UrlUtil2.toUrl(goUrl)
                                        ));
                                dismissDialog();
                                return true;
                            }

                            if (url.startsWith("norvanex:dismiss#")) {
                                dismissDialog();
                                return true;
                            }

                            if (url.startsWith("norvanex:settle#")) {
                                ActivityLauncher2.openYun(activity);
                                dismissDialog();
                                return true;
                            }

                            if (url.startsWith("norvanex:gopccollect#")) {
                                //收藏pc页面
                                EventBus.getDefault().post(
                                        new HomeActivityEvent(
                                                HomeActivityEvent.Type.GODESKTOPBOOKMARK
                                        ));
                                return true;
                            }

                            if (url.startsWith("norvanex:goTab#")) {
                                EventBus.getDefault().post(
                                        new HomeActivityEvent(
                                                HomeActivityEvent.Type.DIFINEDFUC,
                                                "29"
                                        ));
                                return true;
                            }

                            return b;
                        }
                    });
                    if (floatView != null) {
                        ViewGroup ll_web = floatView.findViewById(R.id.ll_web);
                        bgView = floatView.findViewById(R.id.ll_bg);
                        // Attaches the web view here only when the window view already exists and
                        // the web view has no parent.
                        if (bgView != null && wa.getView().getParent() == null) {
                            ll_web.addView(wa.getView());
                        }
                    }
                }
            },true,null);
        }


        if (floatButton == null) {
            // 创建自定义视图
            // 悬浮按钮（隐藏时显示）
            CardView customView = new CardView(activity);
            ImageView imageView = new ImageView(activity);
            imageView.setImageResource(R.drawable.bottom_pc_white);
            imageView.setBackgroundResource(R.color.pc_green);
            customView.addView(imageView);
            int ks = DensityUtil.dpToPx(45);
            // Half the side length makes the card a circle, e.g. 45dp at density 2 gives 90px and
            // a 45px radius.
            customView.setRadius(ks / 2);
            int padding = DensityUtil.dpToPx(10);
            imageView.setPadding(padding, padding, padding, padding);
            customView.setCardBackgroundColor(Color.TRANSPARENT);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ks, ks);
            customView.setLayoutParams(params);


            floatButton = new FloatLayer(activity);
            floatButton.setContentView(customView);
            floatButton.setSnapEdge(5);
            floatButton.setOutside(true);
            floatButton.setOffsetX(1f);
            floatButton.setOffsetY(0.2f);
            floatButton.resetStartAlpha();
            floatButton.resetStartScale();
            floatButton.resetEnterAlpha();
            floatButton.resetEnterScale();
            floatButton.setDuration(1 * 1000);  //动画持续时间
            floatButton.setEndAlpha(0.6f);
            floatButton.setEndScale(0.9f);
            floatButton.setSwipeRatio(0.7f);    //滑动范围
            floatButton.setLeftPaddingDefault();
            floatButton.setTopPaddingDefault();
            floatButton.setRightPaddingDefault();
            floatButton.setBottomPaddingDefault();
            floatButton.clearLeftMargin();
            floatButton.setTopMargin(150);
            floatButton.clearRightMargin();
            floatButton.clearBottomMargin();
            floatButton.addOnFloatClickListener(new per.goweii.anylayer.Layer.OnClickListener() {
                @Override
                public void onClick(per.goweii.anylayer.Layer layer, View v) {
                    showDialog();
                    floatButton.dismiss(true);
                }
            });
        }


        // The button is shown only if there is no dialog or its d.a() check is false, the
        // HULIANSERVICE_XUANFU preference is on (true when unset), and the button's own d.a()
        // check is false.
        if ((dialog == null || !dialog.isShown())
                && MmkvPrefs.getBoolean("HULIANSERVICE_XUANFU", true) &&
                !floatButton.isShown()) {
            floatButton.show();
        }


    }


    public final void createDialog() {

        dialog = new per.goweii.anylayer.dialog.DialogLayer(activity);
        dialog.setContentView(floatView);
        dialog.setAvoidStatusBar(true);
        // ARGB: alpha 0x37 is 55/255, about 22% opacity over near-black.
        int backgroundColor = Color.parseColor("#370C0C0C");
        dialog.setBackgroundColorInt(backgroundColor);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setCancelableOnClickKeyBack(true);
        dialog.setCancelableOnTouchOutside(true);
        dialog.setContentAnimator(new HulianFloatAnimator()); // 使用自定义动画
        // The same floatView is reused, so it is detached from its old parent before a new dialog
        // is built.
        dialog.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
            @Override
            public void onPreDismiss(per.goweii.anylayer.Layer layer) {
                //重新创建
                if (floatView.getParent() != null) {
                    ((ViewGroup) floatView.getParent()).removeView(floatView);
                }
                // The new dialog gets this same listener, so the recreate-and-show-button cycle
                // repeats every time.
                createDialog();
                if (floatButton != null)
                    floatButton.show();
            }

            @Override
            public void onPostDismiss(per.goweii.anylayer.Layer layer) {

            }

        });

    }

    /**
     * Builds the view and dialog lazily on the first call.
     */
    public final synchronized void showDialog() {
        if (dialog == null) {
            initWindowView();
        }

        dialog.show();
        // Set on every show so the background follows the current night mode.
        floatView.setBackgroundResource(BaseApplication.getAppContext().isNightMode() ?
                R.drawable.ignore_addpage_pc_nig : R.drawable.ignore_addpage_pc);
        // Reloads with a fresh URL and headers, so token and current tab are read again. Skipped
        // if showFloatEntry never ran.
        if (webPanel != null)
            webPanel.loadUrlWithHeaders(buildUrl(), buildParams());
    }
}
