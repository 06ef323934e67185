/*
 * Builds and holds one drawer menu for the main activity and carries out the actions that the menu
 * calls back for, mostly on the activity's current tab. getOrCreateInstance stores the activity in
 * the static mContext and picks the pad, old-style or simple drawer. It then makes this class's
 * single instance that drawer's callback and initialises it, so it must run before getInstance or
 * any action is used. reset clears the drawer and the activity but keeps that single instance. Two
 * daemon timers drive periodic page reload and pixel-by-pixel scrolling; input dialogs start them,
 * and calling the same toggle again stops them. Saved form inputs, per-site user agents, browser
 * core choice, printing, page source, screen capture and read aloud are handled here as well.
 */
package browser.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import browser.ui.activities.HomeActivity;

import com.example.moduledatabase.sql.model.AccountBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.interfaces.OnNotificationClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.Notification;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.ShowToastMessageEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.activitys.ScreenCaptureActivity;
import com.norvanex.modulemain.BrowserApp;
import com.norvanex.modulemain.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AccountCrypto;
import unnamed.AppPrefs;
import unnamed.AppSettings;
import app.web.StringCipher;
import unnamed.ClipboardUtil;
import unnamed.CopyProtocolHandler;
import unnamed.DatabaseHelper;
import unnamed.DownloadMediaHelper;
import unnamed.DownloadSnackBar;
import unnamed.GsonProvider;
import unnamed.MiscUtils3;
import unnamed.MmkvPrefs;
import unnamed.NotificationPermissions;
import unnamed.PackageChecks;
import unnamed.PdfPrinter;
import unnamed.ProtocolRegistry;
import unnamed.SavedInputsSheet;
import unnamed.SearchEngineManager;
import unnamed.SearchProtocolHandler;
import unnamed.ShareProtocolHandler;
import unnamed.ToastUtils;
import unnamed.UserAgentPrefs;
import unnamed.UserSession;
import unnamed.UrlUtils;
import org.greenrobot.eventbus.EventBus;

public class ResideUtil implements ResideUtilImpl.CallBack {

    /**
     * Activity shared by every instance and by the helper listeners. It is replaced on each
     * getOrCreateInstance call and cleared by reset, so the timer tasks copy it into a local and
     * skip the tick when it is null.
     */
    static HomeActivity mContext;
    /**
     * Single callback object handed to each drawer. It is created once and reset does not clear
     * it, so its timer fields carry over to the next drawer that is built.
     */
    private static ResideUtil sResideUtil = null;
    /**
     * Current drawer implementation, or null before getOrCreateInstance and after reset.
     */
    private static ResideUtilImpl mInstance = null;
    /**
     * Non-null while auto reload is running; toggleAutoFresh uses that as its on/off state.
     */
    private Timer mTimer_fresh;
    /**
     * Auto-scroll banner; startAutoScroll treats a non-null value as already scrolling and
     * returns.
     */
    private TextView mTextView;
    /**
     * Auto-scroll timer; toggleAutoScroll starts scrolling when it is null and stops scrolling
     * otherwise.
     */
    private Timer mTimer;

    /**
     * Returns null until getOrCreateInstance has run, and again after reset; the input dialogs
     * below call dismiss on the result, so they need a drawer to exist.
     */
    public static ResideUtilImpl getInstance() {
        return mInstance;
    }

    public static void reset() {
        mInstance = null;
        mContext = null;
    }

    /**
     * Synchronized so that two callers cannot both build a drawer. The activity is replaced on
     * every call, even when the drawer already exists, so later actions act on the most recently
     * passed activity.
     */
    public static synchronized ResideUtilImpl getOrCreateInstance(final HomeActivity context) {
        mContext = context;

        if (sResideUtil == null) {
            //单例
            sResideUtil = new ResideUtil();
        }
        if (mInstance == null) {
            // Login request from the drawer. When a stored user message exists, the login activity
            // is started by its component name; otherwise the activity's own openLogin is used.
            // Any exception while doing this also falls back to openLogin.
            CallBack callback = new CallBack() {
                @Override
                public void onLoginRequest() {
                    try {
                        if (UserSession.loadUserMsg() != null) {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName(mContext.getPackageName(), "com.norvanex.moduleuser.ui.activitys.LoginActivity"));
                            mContext.startActivity(intent);
                        } else
                            mContext.openLogin();
                    } catch (Exception e) {
                        mContext.openLogin();
                    }

                }
            };
            // Pads always get the pad drawer. On phones the old drawer is used when either the old
            // UI setting or reside mode is on, and the simple drawer otherwise.
            if (BrowserApp.instance.isPad()) {
                //平板抽屉框架
                mInstance = new ResideOldPadUtil(context, callback);
            } else {
                boolean isOldUI = GsonProvider.getInstance().oldUi;
                boolean flag_mode = AppPrefs.isResideMode();
                if (isOldUI|| flag_mode) {
                    //老UI
                    mInstance = new ResideOldUtil(context, callback);
                } else {
                    //默认框架
                    mInstance = new ResideSimpleUtil(context, callback);
                }
            }
            // Wires this class's singleton in as the drawer's callback, so the drawer's callback
            // calls land on the overrides below.
            mInstance.setCallBack(sResideUtil);
            // The old-style drawer looks up the main screen's drawer layout and inflates its menu.
            mInstance.initDrawer();
        }
        return mInstance;
    }

    /**
     * The home edit overlay (HomeEditUtil) over the main screen, whose pages shrink under it; when it closes,
     * EditClosedCallback shows the screen's content again.
     */
    public static void showEditUi(HomeActivity context) {
        // Runs first so that sResideUtil is non-null before it is handed to the close callback as
        // its outer instance.
        getOrCreateInstance(context);
        EditClosedCallback closedCallback = new EditClosedCallback();
        closedCallback.outer = sResideUtil;
        HomeEditUtil.getInstance(context).showEditUi(closedCallback, context.contentPlace, context.rootLayout);
    }


    @Override
    public void openPanel() {
        mContext.showPanel(1, true);
    }

    @Override
    public void changeCore() {
        // The whole action is wrapped, so any failure only prints a stack trace.
        try {
            // Only a web tab whose address starts with http can change core; every other case
            // falls through to the "cannot change mode" toast below.
            if (mContext.currentTab != null && mContext.currentTab.checkIsWeb()) {
                HashMap<String, String> coreMaps = GsonProvider.getInstance().coreMap;
                String currentTab = mContext.currentTab.getKey();
                if (mContext.getCurrentUrl().startsWith("http")) {
                    String currenthost = UrlUtils.getHost(mContext.getCurrentUrl());
                    if (!TextUtils.isEmpty(currenthost)) {
                        // A tab already listed in coreMap undoes its custom core. The corev2 flag
                        // stored under the mapped value is switched off with a toast if it was on,
                        // and the tab's entry is removed either way.
                        if (coreMaps != null && coreMaps.containsKey(currentTab)) {
                            //清除自定义内核
                            String begin = coreMaps.get(currentTab);
                            if (MmkvPrefs.getBoolean("corev2" + begin, false)) {
                                MmkvPrefs.putBoolean("corev2" + begin, false);
                                PackageChecks.cached = true;
                                EventBus.getDefault().postSticky(new ShowToastMessageEvent(mContext.getString(R.string.core_tip1)));
                            }
                            GsonProvider.getInstance().coreMap.remove(mContext.currentTab.getKey());
                        } else {
                            // Hosts that are not known search engines get a snackbar that is
                            // dismissed after 3000 ms. Tapping its button sets the corev2 flag for
                            // this host, so the switch happens automatically next time.
                            if (!SearchEngineManager.getInstance(mContext).contains(currenthost)) {
                                PackageChecks.cached = true;
                                DownloadSnackBar snackBar = DownloadSnackBar.getInstance();
                                snackBar.showTip(mContext, "", mContext.getString(R.string.next_auto_change), mContext.getString(R.string.sure), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MmkvPrefs.putBoolean("corev2" + currenthost, true);
                                        EventBus.getDefault().postSticky(new ShowToastMessageEvent(mContext.getString(R.string.core_tip2)));
                                    }
                                });
                                snackBar.dismissLater(3000);
                            }
                            //强制更改自定义内核
                            BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs 800 ms later and reads mContext.currentTab at that
                                    // moment, pairing the captured host with whichever tab is
                                    // current by then.
                                    GsonProvider.getInstance().applyCore(currenthost, mContext.currentTab.getKey());
                                }
                            },800);

                        }

                        // Posted sticky in both branches, so a subscriber that registers later
                        // still receives the core change.
                        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.CHANGECORE, ""));
                    }
                    // Returns even when the host is empty, so an http address without a host
                    // produces no toast at all.
                    return;
                }
            }

            EventBus.getDefault().postSticky(new ShowToastMessageEvent(mContext.getString(R.string.current_page_can_not_change_mode)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void printPage() {
        // Nothing more happens here when the download permission check fails.
        if (!DownloadMediaHelper.checkDownloadPermission(mContext)) {
            return;
        }

        // The download snackbar for the current address appears only after the PDF callback
        // reports completion.
        PdfPrinter.getInstance(mContext).showPrintMenu(mContext.currentTab, new PdfPrinter.PdfDoneCallback() {
            @Override
            public void onComplete() {
                DownloadSnackBar.getInstance().showDownloadStart(mContext, mContext.getCurrentUrl());
            }
        });
    }

    /**
     * Static helper that takes the instance explicitly; the menu listener passes ResideUtil.this.
     * With no timer it asks for an interval in seconds, prefilled with the last saved value or 5.
     * With a timer already running it stops reloading instead.
     */
    public static void toggleAutoFresh(ResideUtil resideUtil) {
        if (resideUtil.mTimer_fresh == null) {
            InputDialog.build(mContext)
                    .setTitle(R.string.tip)
                    .setMessage(mContext.getString(R.string.input_fresh))
                    .setInputText(MmkvPrefs.getString("UserPreference_fresh", "5"))
                    .setOkButton(R.string.sure, new OnInputDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                            try {
                                // Zero and negative numbers are turned into a
                                // NumberFormatException so they take the same path as
                                // non-integers. The catch below shows the "enter an integer"
                                // toast, and nothing has been started at that point.
                                int t = Integer.parseInt(inputStr);
                                if (t <= 0) {
                                    throw new NumberFormatException(inputStr);
                                }
                                // The notification doubles as a stop button: tapping it cancels
                                // the timer if there is one, clears pendingFlag and shows the stop
                                // toast.
                                Notification.show(mContext, mContext.getResources().getString(R.string.tip),
                                        mContext.getResources().getString(R.string.isfresh),
                                        R.mipmap.bar_newpage_gray).setOnNotificationClickListener(new OnNotificationClickListener() {
                                    @Override
                                    public void onClick() {
                                        if (getFreshTimer(resideUtil) != null) {
                                            getFreshTimer(resideUtil).cancel();
                                            setFreshTimer(resideUtil, null);
                                        }
                                        AppSettings.getInstance().pendingFlag = false;
                                        ToastUtils.showLongToast(mContext, mContext.getResources().getString(R.string.stop_fresh));
                                    }
                                }).setOnDismissListener(new OnDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                                // Saved only after validation, so the next dialog is prefilled
                                // with the last accepted interval.
                                MmkvPrefs.putString("UserPreference_fresh", inputStr);
                                // A daemon timer, so its thread never keeps the process alive on
                                // its own.
                                setFreshTimer(resideUtil, new Timer(true));
                                AppSettings.getInstance().pendingFlag = true;
                                TimerTask task = new TimerTask() {
                                    @Override
                                    public void run() {
                                        // Copies the static activity once per tick. After reset
                                        // the tick does nothing, and the reload itself is posted
                                        // to the UI thread.
                                        final HomeActivity activity = mContext;
                                        if (activity == null) {
                                            return;
                                        }
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //刷新
                                                activity.reloadPage();
                                            }
                                        });
                                    }
                                };
                                // The first reload comes after 50 ms, then one every t seconds: an
                                // input of 5 gives a 5000 ms period. Inputs above 2147483 overflow
                                // t * 1000 to a negative period; Timer.schedule rejects that with
                                // an exception, which the catch below turns into the integer
                                // toast.
                                getFreshTimer(resideUtil).schedule(task, 50, t * 1000);
                                // Closes the drawer once reloading is scheduled.
                                ResideUtil.getInstance().dismiss();
                            } catch (Exception e) {
                                ToastUtils.showLongToastRes(mContext, R.string.inputint);
                            }
                            return false;
                        }
                    }).setCancelButton(R.string.cancel)
                    .setHintText(R.string.please_input)
                    .setCancelable(true)
                    .show();
        } else {
            // A second call stops reloading the same way tapping the notification does.
            resideUtil.mTimer_fresh.cancel();
            resideUtil.mTimer_fresh = null;
            AppSettings.getInstance().pendingFlag = false;
        }
    }

    /**
     * Accessors the notification listener uses to read and clear the reload timer of the instance
     * passed to toggleAutoFresh.
     */
    public static Timer getFreshTimer(ResideUtil resideUtil) {
        return resideUtil.mTimer_fresh;
    }

    public static void setFreshTimer(ResideUtil resideUtil, Timer timer) {
        resideUtil.mTimer_fresh = timer;
    }

    @Override
    public void viewSource() {
        // Only web tabs have a source to show; other tabs get an explanatory dialog.
        if (mContext.currentTab == null || !mContext.currentTab.checkIsWeb()) {
            MessageDialog.show(mContext, mContext.getString(R.string.tip),
                    mContext.getString(R.string.websourcetip));
            return;
        }
        // A tab already showing view-source is left alone, which keeps the prefix from being added
        // twice.
        if (mContext.currentTab.getUrl().startsWith("view-source:")) {
            ToastUtils.showToast(mContext.getString(R.string.in_source));
            return;
        }
        mContext.currentTab.loadUrl("view-source:" + mContext.currentTab.getUrl());
    }

    /**
     * Unlike auto reload, any integer is accepted here. The value becomes the tick period in
     * milliseconds, and its sign picks the direction, as handled in startAutoScroll.
     */
    public static void toggleAutoScroll(final ResideUtil resideUtil) {
        if (resideUtil.mTimer == null) {
            InputDialog.build(mContext)
                    .setTitle(R.string.tip)
                    .setMessage(R.string.howmil)
                    .setInputText(MmkvPrefs.getString("UserPreference_scroll", "5"))
                    .setOkButton(R.string.sure, new OnInputDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                            try {
                                int t = Integer.parseInt(inputStr);
                                // Saved exactly as typed, so the next dialog is prefilled with it.
                                MmkvPrefs.putString("UserPreference_scroll", inputStr);
                                resideUtil.startAutoScroll(t);
                                ResideUtil.getInstance().dismiss();
                            } catch (Exception e) {
                                ToastUtils.showLongToastRes(mContext, R.string.inputint);
                            }
                            return false;
                        }
                    }).setCancelButton(R.string.cancel)
                    .setHintText(R.string.please_input)
                    .setCancelable(true)
                    .show();
        } else {
            // A second call stops scrolling and removes the banner.
            resideUtil.stopAutoScroll();
        }
    }

    @Override
    public void openSettings() {
        mContext.openSettings();
    }

    @Override
    public void sendFirstMessage() {
        mContext.uiHandler.sendEmptyMessage(49);
    }

    @Override
    public void openScreenCapture() {
        // Marks the activity as capturing before the capture screen opens.
        if (mContext != null)
            mContext.isCapturing = true;
        // 注册自定义协议
        ProtocolRegistry.register("search", new SearchProtocolHandler());
        ProtocolRegistry.register("copy", new CopyProtocolHandler());
        ProtocolRegistry.register("share", new ShareProtocolHandler());
        // The search, copy and share protocol handlers are registered just before the capture
        // screen is started with FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent();
        intent.setClass(mContext, ScreenCaptureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    @Override
    public void sendSecondMessage() {
        mContext.uiHandler.sendEmptyMessage(50);
    }

    @Override
    public void showAutoMenu() {
        // Both auto modes need a web page. Index 0 of the bottom menu toggles reload and index 1
        // toggles scrolling, matching the order of the two labels.
        if (mContext.currentTab != null && mContext.currentTab.checkIsWeb()) {
            BottomMenu.show(mContext, new String[]{mContext.getString(R.string.auto_fresh), mContext.getString(R.string.HomeActivity_scrollauto)}, new OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    switch (index) {
                        case 0:
                            toggleAutoFresh(ResideUtil.this);
                            break;
                        case 1:
                            toggleAutoScroll(ResideUtil.this);
                            break;
                    }
                }
            });
        } else {
            MessageDialog.show(mContext, mContext.getString(R.string.tip),
                    mContext.getString(R.string.autotip));
        }
    }


    @Override
    public void readAloud() {
        // Reading aloud needs a web tab; other tabs get a dialog.
        if (mContext.currentTab == null || !mContext.currentTab.checkIsWeb()) {
            MessageDialog.show(mContext, mContext.getString(R.string.tip),
                    mContext.getString(R.string.readtip));
            return;
        }
        // On the main build, on Android 13 or later, without notification permission, a prompt
        // asks for that permission. Cancelling it stores READALOUDOTIFY false, and the prompt is
        // not shown again after that. The prompt does not hold up reading: the script below is
        // injected either way.
        if (PackageChecks.isMainBuild(mContext)) {
            //申请通知权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!NotificationPermissions.canPostNotifications(mContext)) {
                    //纯主线程 才允许这么展示 否则 不展示了
                    if (MmkvPrefs.getBoolean("READALOUDOTIFY", true))
                        MessageDialog.show(mContext,
                                        mContext.getString(com.norvanex.modulecommon.R.string.tip),
                                        mContext.getString(R.string.read_notify))
                                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        NotificationPermissions.requestNotificationPermission(mContext);
                                        return false;
                                    }
                                }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        MmkvPrefs.putBoolean("READALOUDOTIFY", false);
                                        return false;
                                    }
                                }).setCancelButton(com.norvanex.modulecommon.R.string.cancel);
                }
            }
        }

        // Records which address is being read.
        mContext.readAloudUrl = mContext.currentTab.getUrl();


        // The script gathers the trimmed, non-empty text of each text node under the body,
        // skipping the subtree of any element whose computed display is none. It checks for
        // JSInterface up to 20 times, 500 ms apart. Once JSInterface is found, it sends 'iscircle'
        // to JSInterface.yuyin if the page has a .circle-html element, and otherwise the texts as
        // a JSON array.
        String js = "(function(){function getTextNodesIn(node){" +
                "var textNodes=[];" +
                "function getTextNodes(node){" +
                "if(node.nodeType==3){textNodes.push(node)}else{" +
                "try{" +
                "if(window.getComputedStyle(node).display==='none'){return}" +
                "}catch(e){}" +
                "var children=node.childNodes;" +
                "for(var i=0,len=children.length;i<len;++i){" +
                "getTextNodes(children[i])}}}" +
                "getTextNodes(node);" +
                "return textNodes}" +
                "function getTextArray(){" +
                "var body=document.body;" +
                "var textNodes=getTextNodesIn(body);" +
                "var textArray=[];" +
                "for(var i=0,len=textNodes.length;i<len;++i){" +
                "var node=textNodes[i];" +
                "var text=node.textContent.trim();" +
                "if(text){" +
                "textArray.push(text)}}" +
                "return textArray}" +
                "function waitJSInterfaceRun(){" +
                "if(typeof JSInterface==='undefined'){" +
                "window.vellanexJSInterfaceRunTime++;" +
                "if(window.vellanexJSInterfaceRunTime<20){" +
                "setTimeout(waitJSInterfaceRun,500)" +
                "}}else{" +
                "var isCircleRead=document.querySelector('.circle-html');" +
                "if(isCircleRead){" +
                "JSInterface.yuyin('iscircle')" +
                "}else{" +
                "var res=JSON.stringify(getTextArray());" +
                "console.log(res);" +
                "JSInterface.yuyin(res)}}}" +
                "window.vellanexJSInterfaceRunTime=0;" +
                "waitJSInterfaceRun()})();";

        mContext.currentTab.loadJs(js);

    }

    @Override
    public void showSavedInputs() {
        // Three cases, chosen by host. Saved inputs are listed if any are stored; otherwise a
        // stored account for the host can be deleted; otherwise the page's current input values
        // are captured.
        try {
            String host = UrlUtils.getHost(mContext.currentTab.getUrl());
            String inputs = MmkvPrefs.getString(host + "inputs", "");
            AccountBean accountBean = AccountCrypto.getByHost(host);
            if (!TextUtils.isEmpty(inputs)) {
                // Inputs are stored encrypted with a key built from the host and a fixed suffix,
                // so only the same host reads them back.
                StringCipher trifleTool = new StringCipher(host + "moujiji");
                inputs = trifleTool.decrypt(inputs);
                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                // The decrypted text is a JSON array of strings; a null result leaves both lists
                // empty.
                ArrayList<String> inputsList = gson.fromJson(inputs, type);
                // rawInputs and maskedInputs grow together, so a position in the sheet indexes the
                // original text.
                ArrayList<String> rawInputs = new ArrayList<>();
                ArrayList<String> maskedInputs = new ArrayList<>();
                if (inputsList != null) {
                    for (String item : inputsList) {
                        if (!TextUtils.isEmpty(item)) {
                            rawInputs.add(item);
                            String displayText = item;
                            //较长的内容展示时遮盖中间字符
                            if (item.length() > 8) {
                                StringBuilder sb = new StringBuilder(item);
                                int start = Math.min(3, sb.length());
                                int end = Math.min(7, sb.length());
                                if (start < end) {
                                    sb.replace(start, end, "*****");
                                }
                                displayText = sb.toString();
                            }
                            maskedInputs.add(displayText);
                        }
                    }
                }

                // When nothing usable is left after filtering, the stored entry is cleared so this
                // branch is skipped next time, and the drawer closes.
                if (rawInputs.isEmpty()) {
                    MmkvPrefs.putString(host + "inputs", "");
                    ToastUtils.showShortToast(mContext, mContext.getString(com.example.modulewebExposed.R.string.saved_inputs_empty_tip));
                    ResideUtil.getOrCreateInstance(mContext).dismiss();
                    return;
                }

                SavedInputsSheet.showSavedInputs(mContext, maskedInputs, new SavedInputsSheet.SavedInputActionListener() {
                    @Override
                    public void onInputClick(int position) {
                        // Bounds-checked, so a stale position copies nothing.
                        if (position >= 0 && position < rawInputs.size()) {
                            ClipboardUtil.copyText(mContext, rawInputs.get(position));
                            ToastUtils.showShortToast(mContext, mContext.getString(R.string.copyok));
                        }
                    }

                    @Override
                    public void onDeleteAll() {
                        // Clearing leaves an empty string, which sends the next call to the
                        // account or capture branch.
                        MmkvPrefs.putString(host + "inputs", "");
                        ResideUtil.getOrCreateInstance(mContext).dismiss();
                    }
                });
            } else if (accountBean != null) {
                MessageDialog.show(mContext, mContext.getString(R.string.tip),
                                mContext.getString(R.string.delete_pw))
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                // The row is looked up by its id and deleted only if it exists.
                                // The database is closed in finally, and the drawer closes
                                // whatever the outcome.
                                String keyid = "" + accountBean.getId();
                                SQLiteDatabase db = null;
                                Cursor c = null;
                                try {
                                    db = DatabaseHelper.open();
                                    String whr = "_id = " + keyid;
                                    c = db.query("account", AccountCrypto.columns,
                                            whr, null, null, null, null);
                                    if (c != null) {
                                        if (c.moveToFirst()) {
                                            db.delete("account", whr, null);
                                        }
                                        c.close();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    DatabaseHelper.close();
                                }
                                ResideUtil.getOrCreateInstance(mContext).dismiss();
                                return false;
                            }
                        }).setCancelButton(R.string.cancel)
                        .setOkButton(R.string.sure);
            } else {
                try {
                    android.os.Message message = new Message();
                    //地址放进 JS 字符串前先转义
                    String url = String.valueOf(mContext.currentTab.getUrl())
                            .replace("\\", "\\\\").replace("'", "\\'");
                    message.obj = "javascript:var inputs=document.querySelectorAll(\"input\");" +
                            "var arr = new Array(inputs.length);" +
                            "for(var i=0;i<inputs.length;i++){arr[i]=inputs[i].value;}" +
                            "JSInterface.rememberAll('" +
                            url + "',JSON.stringify(arr));";
                    // Message 69 carries the javascript: script to the activity's UI handler.
                    message.what = 69;
                    mContext.uiHandler.sendMessage(message);
                } catch (Exception e) {
                    // Any failure while building the script shows this toast; the drawer closes
                    // either way.
                    ToastUtils.showShortToast(mContext, "url can not be null!");
                }
                ResideUtil.getOrCreateInstance(mContext).dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Menu function 48: a site that has its own user agent offers to drop it (UserAgentResetListener);
     * another asks for one, kept for its host (UserAgentInputListener).
     */
    @Override
    public void setSiteUserAgent() {
        // User agents apply only to web tabs.
        if (mContext.currentTab == null || !mContext.currentTab.checkIsWeb()) {
            ToastUtils.showShortToast(mContext, mContext.getString(R.string.please_go_web));
            return;
        }
        // Initialised first because both branches read UserAgentPrefs.preferences.
        UserAgentPrefs.init(mContext);
        String key = mContext.currentTab.getKey();
        // keyMap maps a tab key to a value; the md5 of that value, prefixed with ua, names the
        // stored agent. A hit shows that agent with a reset button.
        HashMap<String, String> siteAgents = GsonProvider.getInstance().keyMap;
        if (siteAgents.containsKey(key)) {
            UserAgentResetListener reset = new UserAgentResetListener();
            reset.key = key;
            reset.uaBean = siteAgents;
            reset.outer = this;
            MessageDialog.show(mContext, mContext.getString(R.string.duli_ua3),
                            UserAgentPrefs.preferences.getString("ua" + MiscUtils3.md5Hex(siteAgents.get(key)), ""))
                    .setOkButton(R.string.reset, reset).setCancelButton(R.string.cancel);
            return;
        }
        // No entry yet, so the new agent will be stored under the current host.
        UserAgentInputListener save = new UserAgentInputListener();
        save.host = UrlUtils.getHost(mContext.currentTab.getUrl());
        save.outer = this;
        InputDialog.build(mContext).setTitle(R.string.duli_ua3).setHintText(R.string.HomeActivity_inputua)
                .setOkButton(R.string.sure, save).setCancelButton(R.string.cancel).setCancelable(true).show();
    }

    @Override
    public void stopAutoScroll() {
        // With no scroll running, mTimer is null, and the outer catch absorbs the failure, leaving
        // the state unchanged.
        try {
            mTimer.cancel();
            mTimer = null;
            // Banner removal has its own try, so a failure there is only logged once the timer is
            // already stopped.
            try {
                if (mTextView != null) {
                    ViewGroup parent = (ViewGroup) mTextView.getParent();
                    parent.removeView(mTextView);
                    mTextView = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startAutoScroll(int i) {
        // A banner already present means scrolling is already running.
        if (mTextView != null) {
            return;
        }
        // The banner goes in at index 0 of ll_head, with top padding 100 and bottom padding 10;
        // tapping it stops scrolling.
        LinearLayout linearLayout = mContext.findViewById(R.id.ll_head);
        mTextView = new TextView(mContext);
        mTextView.setText(mContext.getString(R.string.isscrollin));
        mTextView.setPadding(0, 100, 0, 10);
        mTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        mTextView.setBackgroundColor(AppSettings.getInstance().getDefaultTheme());
        mTextView.setTextColor(mContext.getResources().getColor(R.color.left_fonts_color));
        mTextView.setId(R.id.autoscroll);
        linearLayout.addView(mTextView, 0);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAutoScroll();
            }
        });
        // A daemon timer, so its thread never keeps the process alive on its own.
        mTimer = new Timer(true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                final HomeActivity activity = mContext;
                if (activity == null) {
                    return;
                }
                // Each tick moves one pixel. A positive input scrolls down, while zero or a
                // negative input scrolls up and stops at 0. The offset lives on the activity, so
                // scrolling continues from where the last run ended.
                if (i > 0) {
                    activity.autoScrollY++;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.currentTab.scrollTo(0, activity.autoScrollY);
                        }
                    });
                } else {
                    activity.autoScrollY = Math.max(0, activity.autoScrollY - 1);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.currentTab.scrollTo(0, activity.autoScrollY);
                        }
                    });
                }
            }
        };
        // The period is the absolute input in milliseconds, so 5 and -5 both tick every 5 ms,
        // after a first delay of 50 ms.
        mTimer.schedule(task, 50, Math.abs(i));
    }

    /**
     * Implemented inline in getOrCreateInstance and handed to each drawer it builds.
     */
    public interface CallBack {
        void onLoginRequest();
    }
}
