/*
 * Settings screen for the browser homepage. onCreate inflates a header with a URL field and a
 * horizontal strip of theme previews; a tap on a preview goes to HomeThemeSelectListener, and a
 * tap on the URL field lets the user type a web homepage. A Timer drives ScrollTimerTask and
 * ScrollRunnable to creep the strip sideways while the userScrolling flag, kept by the touch
 * listener and the debounce handler, is false. buildSettleItems builds the setting rows from the
 * stored homepage URL and home theme. Saves end with onSetupComplete, which moves the follow-up
 * work to a pool thread.
 */
package browser.ui.activities.settle;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import browser.ui.activities.settle.base.SimpleListv2Activity;
import browser.utils.BottomKeyUtil;
import browser.view.SelectHorzView;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.IntStringBean;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulemain.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActivityLauncher2;
import unnamed.AppPrefs;
import unnamed.AppSettings;
import unnamed.CssDialogOkListener;
import unnamed.CustomHtmlInputListener;
import unnamed.ExampleCssListener;
import unnamed.ExampleHtmlListener;
import unnamed.HomeSettleRunnable;
import unnamed.HomeThemeEnum;
import unnamed.ModePreviewAdapter;
import unnamed.MmkvPrefs;
import app.web.ThemeColors;
import unnamed.ToastUtils;
import urls.UrlNormalizer;

public class HomeSettleActivity extends SimpleListv2Activity {
    public static final int defaultIndex = 0;
    /**
     * Created in onCreate and cancelled in onPause.
     */
    public Timer scrollTimer;
    public View homeView;
    /**
     * Set on the UI thread from the first ACTION_MOVE until 1000 ms after ACTION_UP or ACTION_CANCEL. While it is
     * true, ScrollRunnable leaves the strip alone.
     */
    public boolean userScrolling = false;
    /**
     * In this class it only carries the delayed reset of userScrolling, so clearing all its
     * callbacks cancels just that reset.
     */
    public final Handler handler = new Handler();//防抖动


    /**
     * Labels indexed by the stored home animation mode, in the same order as the local copy in
     * buildSettleItems.
     */
    public final int[] animNameIds = new int[]{
            R.string.anim_circle,
            R.string.anim_vertical,
            R.string.anim_right,
            R.string.anim_left,
            R.string.anim_alpha,
            R.string.close


    };

    /**
     * Labels for the search-style setting, indexed by the stored value 0 or 1.
     */
    public final int[] searchNameIds = new int[]{
            R.string.search_in_window,
            R.string.page_search};

    /**
     * Opens an input dialog for the custom homepage HTML, prefilled from the CUSTCOMHTML key. The
     * OK button goes to CustomHtmlInputListener with the activity and the refresh flag; the
     * example-data button goes to ExampleHtmlListener, which is handed the dialog.
     */
    public static void showCustomHtmlDialog(HomeSettleActivity activity, boolean refresh) {


        InputDialog inputDialog = InputDialog.build(activity.swipeActivity);
        inputDialog.setTitle(R.string.log_html);
        inputDialog.setInputText(MmkvPrefs.getString("CUSTCOMHTML", ""));
        inputDialog.setMessage(R.string.exam_tip);
        inputDialog.setOtherButton(activity.getString(R.string.example_data));
        inputDialog.setOnOkButtonClickListener(new CustomHtmlInputListener(activity, refresh))
                .setOnOtherButtonClickListener(new ExampleHtmlListener(inputDialog))
                .setCancelButton(R.string.cancel)
                .setOkButton(R.string.use)
                .show();

    }


    /**
     * Same dialog for CSS: prefilled from CUSTCOMHTMLCSS, with CssDialogOkListener and
     * ExampleCssListener as handlers.
     */
    public static void showCustomCssDialog(HomeSettleActivity activity, boolean refresh) {

        InputDialog inputDialog = InputDialog.build(activity.swipeActivity);
        inputDialog.setTitle(R.string.log_css);
        inputDialog.setMessage(R.string.exam_tip);
        inputDialog.setOtherButton(activity.getString(R.string.example_data));
        inputDialog.setInputText(MmkvPrefs.getString("CUSTCOMHTMLCSS", ""));

        inputDialog.setOnOkButtonClickListener(new CssDialogOkListener(activity, refresh))
                .setOnOtherButtonClickListener(new ExampleCssListener(inputDialog));
        inputDialog.setCancelButton(R.string.cancel);
        inputDialog.setOkButton(R.string.use);

        inputDialog.show();
    }

    /**
     * Builds the setting rows from the stored homepage URL and the current home theme. The top
     * section depends on the URL: the code-homepage prefix adds the HTML, CSS, background and
     * debug buttons; the prefix that strip item 6 stores adds only the common heading; any other
     * URL adds the heading, plus two switches unless it is the bundled asset page. A plain http or
     * https site returns after its animation row. Every other URL goes on to the background,
     * 316/317, animation, search and night-mask rows, as their conditions allow.
     */
    public static ArrayList buildSettleItems(BaseBackActivity activity) {
        ArrayList<SettleActivityBean> list = new ArrayList<>();
        String homeurl = AppSettings.getInstance().getHomepageUrl();
        int[] animNameIds = new int[]{
                R.string.anim_circle,
                R.string.anim_vertical,
                R.string.anim_right,
                R.string.anim_left,
                R.string.anim_alpha,
                R.string.close};

        int[] searchNameIds = new int[]{
                R.string.search_in_window,
                R.string.page_search};

        // These locals are reused for each row. A SWITCH row's content is "0" when its preference
        // is true and "1" when it is false; a SELECT row's content is the label it displays.
        int id = 0;
        String title = "";
        String content = "";
        {
            String com = activity.getString(R.string.common_options);
            boolean www = false;
            boolean www2 = false;
            // 代码主页
            if (homeurl.startsWith("https://m/")) {
                www = true;
            } else if (homeurl.startsWith("https://m.homepage.example")) {
                www2 = true;
            }

            if (www) {
                // An id of -1 marks a row with no setting id; here it carries a section title.
                list.add(new SettleActivityBean(-1,
                        activity.getString(R.string.custom_code), SettleAdapter.SettleItemType.SBLIT, content));
                list.add(new SettleActivityBean(368,
                        activity.getString(R.string.log_html), SettleAdapter.SettleItemType.BUTTOM, content));
                list.add(new SettleActivityBean(369,
                        activity.getString(R.string.log_css), SettleAdapter.SettleItemType.BUTTOM, content));
                list.add(new SettleActivityBean(103,
                        activity.getString(R.string.setBgi), SettleAdapter.SettleItemType.BUTTOM, ""));

                list.add(new SettleActivityBean(401, activity.getString(R.string.debug_pc),
                        SettleAdapter.SettleItemType.BUTTOM, content));

                list.add(new SettleActivityBean(-1,
                        com, SettleAdapter.SettleItemType.SBLIT, ""));
            } else if (www2) {
                list.add(new SettleActivityBean(-1,
                        com, SettleAdapter.SettleItemType.SBLIT, ""));
            } else {
                // The asset homepage gets only the heading here; switches 381 and 409 are for
                // other URLs.
                boolean isBottomWeb = TextUtils.equals(homeurl, "file:///android_asset/pages/homepage.html");
                if (!isBottomWeb) {
                    list.add(new SettleActivityBean(-1,
                            com, SettleAdapter.SettleItemType.SBLIT, ""));
                    list.add(new SettleActivityBean(381,
                            activity.getString(R.string.full_web), SettleAdapter.SettleItemType.SWITCH, AppPrefs.isWebHomeToBottom() ? "0" : "1"));
                    id = 409;
                    title = activity.getString(R.string.use_same);
                    content = MmkvPrefs.getBoolean("USERSMALLAPPOPENSAME", true) ? "0" : "1";
                    SettleActivityBean bean = new SettleActivityBean(id, title, SettleAdapter.SettleItemType.SWITCH, content);
                    bean.setSmallIntro(R.string.home_intro);
                    list.add(bean);
                } else {
                    list.add(new SettleActivityBean(-1,
                            com, SettleAdapter.SettleItemType.SBLIT, ""));
                }
            }
        }
        // Switch 127 is offered only for the asset homepage and the code-homepage prefix.
        if (TextUtils.equals(homeurl, "file:///android_asset/pages/homepage.html") || homeurl.startsWith("https://m/")) {
            id = 127;
            title = activity.getString(R.string.right_whit_fast);
            content = AppPrefs.isCebianShuqian() ? "0" : "1";
            list.add(new SettleActivityBean(id, title, SettleAdapter.SettleItemType.SWITCH, content));
        }

        // A remote site outside both prefixes ends here. Example: a stored plain https homepage
        // yields heading, 381, 409 and 328, in that order.
        if (!homeurl.startsWith("https://m/") && !homeurl.startsWith("https://m.homepage.example")
                && homeurl.startsWith("http")) {
            //动画
            id = 328;
            title = activity.getString(R.string.animing);
            // getHomeAiMode must return 0 to 5, or the array lookup throws.
            content = activity.getResources().getString(animNameIds[AppSettings.getInstance().getHomeAiMode()]);
            list.add(new SettleActivityBean(id, title, SettleAdapter.SettleItemType.SELECT, content));
            return list;
        }

        // The code-homepage section already has its own 103 button, with another title, so that
        // prefix skips this one.
        if (!homeurl.startsWith("https://m/") && !homeurl.startsWith("https://m.homepage.example")) {
            id = 103;
            title = activity.getString(R.string.uiset_22);
            content = "";
            SettleActivityBean bean = new SettleActivityBean(id, title, SettleAdapter.SettleItemType.BUTTOM, content);
            bean.setSmallIntro(R.string.logo_bg_icon);
            list.add(bean);
        }

        // Rows 316 and 317 are hidden under the CHROME home theme; 317 is also hidden for both
        // preset prefixes.
        if (BaseApplication.getAppContext()
                .getHomeTheme() != HomeThemeEnum.CHROME.getState()) {
            id = 316;
            title = activity.getString(R.string.home_down_event);
            content = BottomKeyUtil.getSavedTitle(activity, 10005, 6);
            list.add(new SettleActivityBean(id, title, SettleAdapter.SettleItemType.SELECT, content));

            if (!homeurl.startsWith("https://m/") && !homeurl.startsWith("https://m.homepage.example")) {
                id = 317;
                title = activity.getString(R.string.home_up_event);
                content = BottomKeyUtil.getSavedTitle(activity, 10005, 5);
                list.add(new SettleActivityBean(id, title, SettleAdapter.SettleItemType.SELECT, content));
            }
        }

        // Reached by every URL that did not return early, so each list holds row 328 exactly once.
        id = 328;
        title = activity.getString(R.string.animing);
        content = activity.getResources().getString(animNameIds[AppSettings.getInstance().getHomeAiMode()]);
        list.add(new SettleActivityBean(id, title, SettleAdapter.SettleItemType.SELECT, content));

        // Row 367 is skipped for the NEWMIMICRY home theme and for the code-homepage prefix.
        if (BaseApplication.getAppContext()
                .getHomeTheme() != HomeThemeEnum.NEWMIMICRY.getState() && !homeurl.startsWith("https://m/")) {
            id = 367;
            title = activity.getString(R.string.search_style);
            // The stored SEARCHSTYLE value must be 0 or 1 to index searchNameIds.
            content = activity.getString(searchNameIds[MmkvPrefs.getInt(1,
                    "SEARCHSTYLE")]);
            list.add(new SettleActivityBean(id, title, SettleAdapter.SettleItemType.SELECT, content));
        }

        //夜色模式
        if (!TextUtils.isEmpty(AppPrefs.getBackground()) && !homeurl.startsWith("https://m.homepage.example")) {
            // Row 378 needs a saved background, and is never shown for the item-6 prefix.
            id = 378;
            title = activity.getString(R.string.night_mask_back);
            content = MmkvPrefs.getBoolean("NIGHTBGMASKER", true) ? "0" : "1";
            list.add(new SettleActivityBean(id, title, SettleAdapter.SettleItemType.SWITCH, content));
        }
        return list;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle(R.string.ui_home);
        homeView = getLayoutInflater().inflate(R.layout.view_settle_home, null);

        TextView tvHomeModeTitle = homeView.findViewById(R.id.tv_home_mode_title);
        TextView tvCustomTitle = homeView.findViewById(R.id.tv_custom_home_title);
        TextView tv = homeView.findViewById(R.id.tv_url);
        TextView tvGohelpDesc = homeView.findViewById(R.id.tv_gohelp_desc);
        TextView tvGohelpDoc = homeView.findViewById(R.id.tv_gohelp_doc);
        LinearLayout ll = homeView.findViewById(R.id.ll_url_root);
        LinearLayout llGohelp = homeView.findViewById(R.id.ll_gohelp);
        llGohelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher2.openLightApp(swipeActivity, "https://club.homepage-help.example/index.php/home.html");
            }
        });
        // checkIndex is the id of the strip item to preselect; checkedMode is 1 only for a custom
        // web URL. Example: the code-homepage prefix gives 5, the item-6 prefix gives 6, the asset
        // page uses the stored home theme number, and any other URL gives -1, which matches no
        // item.
        int checkIndex = -1;
        int checkedMode = 0;
        String homeUrl = AppSettings.getInstance().getHomepageUrl();
        checkIndex = BaseApplication.getAppContext().getHomeTheme();
        if (TextUtils.equals(homeUrl, "file:///android_asset/pages/homepage.html")) {
            ll.setBackgroundResource(0);
            tv.setText("");
        } else if (homeUrl.startsWith("https://m/")) {
            checkedMode = 0;
            ll.setBackgroundResource(0);
            tv.setText("");
            checkIndex = 5;
        } else if (homeUrl.startsWith("https://m.homepage.example")) {
            checkedMode = 0;
            ll.setBackgroundResource(0);
            tv.setText("");
            checkIndex = 6;
        } else {
            checkedMode = 1;
            checkIndex = -1;
            // Only a custom URL shows the help row and its own URL text.
            llGohelp.setVisibility(View.VISIBLE);
            ll.setBackgroundResource(R.drawable.ignore_allblue_small_readow2);
            tv.setText(homeUrl);
        }
        boolean isDark = BaseApplication.getAppContext().getNightModeParent();
        homeView.findViewById(R.id.layout_home_select);

        // Dark mode takes its colours from ThemeColors; light mode uses fixed values.
        int primaryTextColor = isDark ? ThemeColors.primaryText : Color.parseColor("#1A1A24");
        int secondaryTextColor = isDark ? ThemeColors.secondaryText : Color.parseColor("#C4C4CE");

        // 设置文字颜色
        if (tvHomeModeTitle != null) {
            tvHomeModeTitle.setTextColor(primaryTextColor);
        }
        if (tvCustomTitle != null) {
            tvCustomTitle.setTextColor(primaryTextColor);
        }
        if (tv != null) {
            tv.setTextColor(primaryTextColor);
            tv.setHintTextColor(secondaryTextColor);
            int urlLayoutBg = isDark ? ThemeColors.inputBackground : Color.WHITE;
            tv.setBackground(ThemeColors.createRoundedDrawable(urlLayoutBg, 24, 0, 0));
        }
        if (tvGohelpDesc != null) {
            tvGohelpDesc.setTextColor(isDark ? ThemeColors.secondaryText : primaryTextColor);
        }
        if (tvGohelpDoc != null) {
            int linkColor = isDark ? ThemeColors.linkColor : getColor(R.color.blue_self);
            tvGohelpDoc.setTextColor(linkColor);
        }
        // Overrides the background chosen above: for a custom URL in dark mode, it draws a rounded
        // card colour in place of the light drawable.
        if (ll != null) {
            if (checkedMode != 0) {
                if (isDark) {
                    int bgColor = ThemeColors.cardBackground;
                    ll.setBackground(ThemeColors.createRoundedDrawable(bgColor, 6, 0, 0));
                } else {
                    ll.setBackgroundResource(R.drawable.ignore_allblue_small_readow2);
                }
            } else {
                ll.setBackgroundResource(0);
            }
        }

        // A moz-extension homepage only gets a toast; any other homepage opens the input dialog.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = AppSettings.getInstance().getHomepageUrl();
                if (url.startsWith("moz-extension://")) {
                    String tip = getString(R.string.detect_plug_home_place);
                    ToastUtils.postToast(tip);
                    return;
                }

                InputDialog inputDialog = InputDialog.build(HomeSettleActivity.this.swipeActivity);
                inputDialog.setTitle(R.string.input_web_home);
                inputDialog.setMessage(null);
                inputDialog.setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                                // Empty input returns true, which keeps the dialog open. Non-empty
                                // input is normalised by UrlNormalizer and stored, and the
                                // background image keys and colour are reset.
                                if (!TextUtils.isEmpty(inputStr)) {

                                    inputStr = UrlNormalizer.normalize(inputStr);

                                    AppSettings.getInstance().setHomepageUrl(inputStr);
                                    AppPrefs.setBackground("");
                                    MmkvPrefs.putString("HOMEBGTOPV", "");
                                    MmkvPrefs.putString("HOMEBGV", "");
                                    MmkvPrefs.putInt(-1, "HOMEBGVCOLOR");
                                    // Setup work and the restart prompt follow the save, and
                                    // returning false lets the dialog close.
                                    onSetupComplete();
                                    showRestartDialog();
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                        })
                        .setCancelButton(R.string.cancel)
                        .setOkButton(R.string.use)
                        .show();

            }
        });
        // Each item's id, not its position, is what checkIndex and HomeThemeSelectListener compare
        // against: 6 and 5 come first, then 0 to 4.
        SelectHorzView selectHorzView = homeView.findViewById(R.id.rv_icons);
        ArrayList<IntStringBean> list = new ArrayList<>();
        list.add(new IntStringBean(R.drawable.home_6, 6, getString(R.string.orgin_style)));
        list.add(new IntStringBean(R.drawable.home_5, 5, getString(R.string.code_home)));
        list.add(new IntStringBean(R.drawable.home_0, 0, getString(R.string.uiset_11)));
        list.add(new IntStringBean(R.drawable.home_1, 1, getString(R.string.uiset_12)));
        list.add(new IntStringBean(R.drawable.home_2, 2, getString(R.string.uiset_13)));
        list.add(new IntStringBean(R.drawable.home_3, 3, getString(R.string.uiset_15)));
        list.add(new IntStringBean(R.drawable.home_4, 4, getString(R.string.uiset_14)));


        // Keeps the position whose id equals checkIndex; it stays -1 when none matches, as for a
        // custom URL.
        int idx = -1;
        for (int i = 0; i < list.size(); i++) {
            IntStringBean bean = list.get(i);
            if (bean.getId() == checkIndex) {
                idx = i;
            }
        }


        // One-element arrays let the listener and ThemeConfirmListener share a mutable busy flag
        // and a reference to the listener itself, which is stored into holder only after
        // construction.
        boolean[] busy = new boolean[]{false};
        ModePreviewAdapter.OnModeSelectListener[] holder = new ModePreviewAdapter.OnModeSelectListener[1];
        holder[0] = new HomeThemeSelectListener(this, list, busy, holder, selectHorzView, ll);

        selectHorzView.setData(list, idx, holder[0]);

        // Starts after 500 ms and then runs every 50 ms on the Timer thread; each run posts a
        // 1-pixel scroll, about 20 pixels per second.
        scrollTimer = new Timer();
        TimerTask scrollTimeOutTask = new ScrollTimerTask(this, selectHorzView);
        scrollTimer.scheduleAtFixedRate(scrollTimeOutTask, 500, 50);
        selectHorzView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final Handler scrollHandler = handler;

                // A move cancels any pending reset, so userScrolling stays true for the whole
                // drag. Up or cancel schedules the reset 1000 ms later, so auto-scroll resumes one
                // second after the last touch.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    scrollHandler.removeCallbacksAndMessages(null);
                    userScrolling = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    scrollHandler.removeCallbacksAndMessages(null);

                    scrollHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            userScrolling = false;
                        }
                    }, 1000);
                }
                // Returning false leaves the event to the view, so its own scrolling still works.
                return false;
            }
        });

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops a pending userScrolling reset so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onPause() {
        // Stops the auto-scroll task; a cancelled Timer accepts no new tasks.
        if (scrollTimer != null) {
            scrollTimer.cancel();
        }
        super.onPause();
    }

    @Override
    public final void onSetupComplete() {
        GeekThreadPools.executeWithGeekThreadPool(new HomeSettleRunnable(this));
    }
}
