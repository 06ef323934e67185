/*
 * Shows a drawer sheet for managing a Firefox sync account: sync status, device name, logout,
 * account settings, sending the current page and per-category sync switches kept in MmkvPrefs. The
 * constructor creates one account listener that turns sync events into a status text and redraws
 * the page. showSettlePage binds that listener to FirefoxSyncManager, builds the row list on a
 * GeekThreadPools worker, then attaches the adapter and tap handler on the UI thread. init must
 * run before showSettlePage, because it inflates the content view that showSettlePage searches.
 * Taps change preferences or start sync actions, then rebuild the page so rows reread stored
 * values; dismissing unregisters the listener.
 */
package browser.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import browser.ui.activities.CompatStatusBarActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.adapters.Settlev2Adapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.CustomNewUiv2Header;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulecommon.DrawerSheet;
import com.norvanex.modulecommon.beans.ComentBean;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;
import java.util.Date;

import custom.AccountManagerUtil;
import unnamed.AddIconDialog;
import unnamed.BrowserBridge;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import unnamed.DateFormatter;
import unnamed.EventDispatcher;
import custom.FirefoxSyncManager;
import unnamed.ImageLoader2;
import unnamed.LogoutTask;
import unnamed.MmkvPrefs;
import com.norvanex.modulefunc.utils.TabSwitcherPopup;
import unnamed.PackageChecks;
import unnamed.SearchEngineAdapter;
import unnamed.SearchEngineManager;
import unnamed.SetDeviceNameTask;
import unnamed.ToastUtils;

/**
 * Relies on DrawerSheet for mContext, mMDrawercontentView, buildDialog, setDismissListener and
 * dismiss.
 */
public class FireSettleUtil extends DrawerSheet {


    private TextView mSafe_title;
    private RecyclerView mRl_search;
    private LinearLayout mLl_engine;
    private LinearLayout mLl_safe;
    private LinearLayout mLl_intro;
    private ListView mLv_coment;
    private LinearLayout mLl_write;

    private SearchEngineAdapter mWebviewLeftAdapter;
    private CommentAdapter mCommentAdapter;
    /**
     * Backs CommentAdapter and is emptied on each dismiss.
     */
    ArrayList<ComentBean> commentlists = new ArrayList<>();

    /**
     * Last sync status text, written by the account listener and read when showSettlePage builds
     * the status row; it starts empty, so the row is blank until the first event arrives.
     */
    String status = "";

    public static FireSettleUtil safeUtil;

    /**
     * Created once per sheet so the same reference can be bound in showSettlePage and later found
     * and removed by identity in the dismiss listener.
     */
    private AccountManagerUtil.AccountEventListener mMyCallback;

    /**
     * The context must be an AppCompatActivity, because the listener and the page cast it to
     * AppCompatActivity and to Activity.
     */
    public FireSettleUtil(CompatStatusBarActivity context) {
        mContext = context;

        mMyCallback = new AccountManagerUtil.AccountEventListener() {

            @Override
            public void onResult(String s) {
                // Three known event names map to localized texts; any other event string reaches
                // the status row unchanged.
                if (TextUtils.equals("onSyncStarted", s)) {
                    status = mContext.getString(R.string.sync_start);
                } else if (TextUtils.equals("onIdle", s)) {
                    status = mContext.getString(R.string.sync_success);
                } else if (TextUtils.equals("onAuthenticationProblems", s)) {
                    status = mContext.getString(R.string.firefox_msg_error);
                } else {
                    status = s;
                }
                // Each event redraws the whole page so the status row picks up the new text.
                showSettlePage();
            }

            @Override
            public void onError(String s) {
                // Only a logout error reacts, by showing a toast and closing the sheet; other
                // error strings are ignored.
                if (TextUtils.equals("onLoggedOut", s)) {
                    ToastUtils.showShortToast(mContext, mContext.getString(R.string.login_fail));
                    dismiss();
                }
            }

            @Override
            public AppCompatActivity getContext() {
                return (AppCompatActivity) mContext;
            }

        };
    }

    @Override
    public final void init() {
        //1.inflate safeView
        mMDrawercontentView = LayoutInflater.from(mContext).inflate(R.layout.safe_layout_firefox, null);
        mRl_search = mMDrawercontentView.findViewById(R.id.rl_search);
        mLl_engine = mMDrawercontentView.findViewById(R.id.ll_engine);
        mLl_safe = mMDrawercontentView.findViewById(R.id.ll_safe);
        mLl_intro = mMDrawercontentView.findViewById(R.id.ll_intro);
        // The engine row scrolls sideways; the later setOrientation call is the one that takes
        // effect.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(WrapContentLinearLayoutManager.VERTICAL);
        layoutManager.setOrientation(WrapContentLinearLayoutManager.HORIZONTAL);
        mRl_search.setLayoutManager(layoutManager);

        // Copies the manager's engine list so dropping its last entry leaves the shared list
        // intact; with engines A, B and C the adapter shows A and B.
        ArrayList engines = new ArrayList<>(SearchEngineManager.getInstance(mContext).engines);
        engines.remove(engines.size() - 1);
        mWebviewLeftAdapter = new SearchEngineAdapter(mContext, engines);

        mRl_search.setAdapter(mWebviewLeftAdapter);
        mCommentAdapter = new CommentAdapter();
        buildDialog();

        setDismissListener(
                new DismissListener() {
                    @Override
                    public void onDismiss() {
                        try {
                            // The nested try blocks let a failure while removing the listener
                            // still reach the step that picks the current listener.
                            commentlists.clear();
                            FirefoxSyncManager mHulianLoginState = FirefoxSyncManager.getInstance((AppCompatActivity) mContext);
                            try {
                                AccountManagerUtil accountManagerUtil = mHulianLoginState.syncClient;
                                ArrayList<AccountManagerUtil.AccountEventListener> registered = accountManagerUtil.getListeners();
                                try {
                                    // Removal works by reference, which matches because
                                    // mMyCallback is the same object that showSettlePage binds.
                                    if (registered.contains(mMyCallback)) {
                                        registered.remove(mMyCallback);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // After removal, the last listener still registered becomes the
                                // manager's current one; for listeners [A, this sheet] the current
                                // listener becomes A. An empty list makes get throw, and the outer
                                // catch prints it.
                                ArrayList<AccountManagerUtil.AccountEventListener> listeners = accountManagerUtil.getListeners();
                                if (null != listeners) {
                                    mHulianLoginState.currentListener = listeners.get(listeners.size() - 1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
        );
    }

    /**
     * Switches the sheet to its settings panel and rebuilds every row from stored preferences. It
     * is called from the account listener, after each tap and after a rename, so it can run many
     * times while the sheet is open. Each call binds mMyCallback again and installs a fresh
     * adapter and click listener.
     */
    public final void showSettlePage() {
        mLl_safe.setVisibility(View.VISIBLE);
        mLl_engine.setVisibility(View.GONE);
        mLl_intro.setVisibility(View.GONE);

        CustomNewUiv2Header cnuh_title = mMDrawercontentView
                .findViewById(R.id.cnuh_header);
        cnuh_title.setTitle(R.string.firefox_account);
        cnuh_title.setBackListener(view -> dismiss());
        mLv_coment = mMDrawercontentView.findViewById(R.id.lv_coment);

        FirefoxSyncManager mHulianLoginState = FirefoxSyncManager.getInstance((AppCompatActivity) mContext);
        mHulianLoginState.bind(mMyCallback);


        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                // Built off the UI thread because the rows read MmkvPrefs; only the finished list
                // is handed to the UI thread.
                ArrayList<SettleActivityBean> mDetails = new ArrayList<>();

                // Rows with pos -1 are headers and separators; no case in the tap switch matches
                // them, so tapping one only rebuilds the page.
                mDetails.add(new SettleActivityBean(-1, mContext.getString(com.norvanex.modulemain.R.string.firefox_settle), SettleAdapter.SettleItemType.MAINTITLE, null));

                String url;
                // A stored value of 0 means no sync time exists and gives the no-sync text; any
                // other value is read as epoch milliseconds and formatted as a date.
                long firefoxsync = MmkvPrefs.getLong(0, "FIREFOXSYNCTIME");
                if (firefoxsync == 0)
                    url = mContext.getString(R.string.no_sys);
                else
                    url = DateFormatter.format(new Date(firefoxsync));

                SettleActivityBean syncBean = new SettleActivityBean(415, mContext.getString(com.norvanex.modulemain.R.string.sync), SettleAdapter.SettleItemType.SELECT, url);
                syncBean.setSmallIntro(com.norvanex.modulemain.R.string.sync_soom);
                mDetails.add(syncBean);
                // The status row shares pos 415 with the sync row, so tapping either row starts a
                // sync.
                mDetails.add(new SettleActivityBean(415, mContext.getString(com.norvanex.modulemain.R.string.page_status), SettleAdapter.SettleItemType.SELECT, status));

                // Falls back to a build-specific default name until the user saves one through the
                // rename dialog.
                String getdevicename = MmkvPrefs.getString("FIREFOXDEVICENAME", (PackageChecks.isKitoBuild(mContext) ? "KitoBrowser on Mobile" : "CybenorBrowser on Mobile"));
                mDetails.add(new SettleActivityBean(416, mContext.getString(com.norvanex.modulemain.R.string.device_name_2), SettleAdapter.SettleItemType.SELECT, getdevicename));
                mDetails.add(new SettleActivityBean(417, mContext.getString(com.norvanex.modulemain.R.string.quitlogin), SettleAdapter.SettleItemType.BUTTOM, ""));
                mDetails.add(new SettleActivityBean(423, mContext.getString(com.norvanex.modulemain.R.string.user_manage), SettleAdapter.SettleItemType.BUTTOM, ""));
                mDetails.add(new SettleActivityBean(-1, mContext.getString(com.norvanex.modulemain.R.string.action), SettleAdapter.SettleItemType.SBLIT, null));
                mDetails.add(new SettleActivityBean(424, mContext.getString(com.norvanex.modulemain.R.string.send_wp), SettleAdapter.SettleItemType.BUTTOM, ""));
                mDetails.add(new SettleActivityBean(-1, mContext.getString(com.norvanex.modulemain.R.string.select_sync), SettleAdapter.SettleItemType.SBLIT, null));
                // Switch rows carry "0" when the preference is true and "1" when it is false; an
                // unset key defaults to true, so a fresh install shows "0" for every switch.
                SettleActivityBean booksBean = new SettleActivityBean(418, mContext.getString(com.norvanex.modulemain.R.string.bookmark),
                        SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("FIRESETTLE_BOOKS", true) ? "0" : "1");
                booksBean.setSmallIntro(com.norvanex.modulemain.R.string.book_intro);
                mDetails.add(booksBean);
                SettleActivityBean historyBean = new SettleActivityBean(419, mContext.getString(com.norvanex.modulemain.R.string.cl3),
                        SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("FIRESETTLE_HISTORY", true) ? "0" : "1");
                historyBean.setSmallIntro(R.string.wuhen_no_upload);
                mDetails.add(historyBean);
                SettleActivityBean tabBean = new SettleActivityBean(420, mContext.getString(com.norvanex.modulemain.R.string.open_tabs),
                        SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("FIRESETTLE_TAB", true) ? "0" : "1");
                tabBean.setSmallIntro(R.string.wuhen_no_upload);
                mDetails.add(tabBean);

                // The password switch row is left out when isCybenorOrSchoolBuild is true, so pos
                // 421 can only be tapped on other builds.
                if (!PackageChecks.isCybenorOrSchoolBuild(mContext)) {
                    mDetails.add(new SettleActivityBean(421, mContext.getString(com.norvanex.modulemain.R.string.account_pw),
                            SettleAdapter.SettleItemType.SWITCH, MmkvPrefs.getBoolean("FIRESETTLE_PW", true) ? "0" : "1"));
                }
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter is replaced on every rebuild; the night mode provider treats
                        // incognito as night mode whenever isOpenIncognitog is nonzero.
                        mLv_coment.setAdapter(new Settlev2Adapter(mDetails, mContext, new Settlev2Adapter.NightModeProvider() {
                            @Override
                            public boolean isNightMode2() {
                                return BaseApplication.getAppContext().isNightMode() || BaseApplication.getAppContext().isOpenIncognitog() != 0;
                            }
                        }));
                        mLv_coment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // The size check guards against a position beyond the list this
                                // listener captured.
                                if (mDetails != null && mDetails.size() > i) {
                                    switch (mDetails.get(i).getPos()) {
                                        case 415://同步
                                            FirefoxSyncManager.getInstance((AppCompatActivity) mContext).requestSync();
                                            FirefoxSyncManager.getInstance((AppCompatActivity) mContext).pauseSync();
                                            break;
                                        case 416://修改设备名
                                            // The dialog opens prefilled with the current device
                                            // name, which is set after the OK handler at the end
                                            // of this case.
                                            InputDialog inputDialog = InputDialog.show((AppCompatActivity) mContext,
                                                    mContext.getString(com.norvanex.modulemain.R.string.tip), mContext.getString(com.norvanex.modulemain.R.string.device_name_2));
                                            inputDialog.setOkButton(mContext.getString(com.norvanex.modulemain.R.string.start_use), new OnInputDialogButtonClickListener() {
                                                        @Override
                                                        public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                                                            // Empty input saves nothing and returns true; a
                                                            // non-empty name is stored first, so the rebuilt
                                                            // page shows it even before the rename task
                                                            // finishes.
                                                            if (!TextUtils.isEmpty(inputStr)) {
                                                                MmkvPrefs.putString("FIREFOXDEVICENAME", inputStr);
                                                                FirefoxSyncManager mHulianLoginState = FirefoxSyncManager.getInstance((AppCompatActivity) mContext);
                                                                AccountManagerUtil accountManager = mHulianLoginState.syncClient;
                                                                // The rename is launched on the IO dispatcher
                                                                // without being awaited, and only when a sync client
                                                                // exists; the stored name changes either way.
                                                                if (accountManager != null) {
                                                                    // rename the device in a background coroutine
                                                                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                                                            new SetDeviceNameTask(accountManager, inputStr, mContext));
                                                                }
                                                                showSettlePage();
                                                                // One second later a sync is requested on the
                                                                // application handler, whether or not the rename
                                                                // task has finished by then.
                                                                BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        FirefoxSyncManager.getInstance((AppCompatActivity) mContext).requestSync();

                                                                        FirefoxSyncManager.getInstance((AppCompatActivity) mContext).pauseSync();
                                                                    }
                                                                }, 1000);
                                                                ToastUtils.postToast(mContext.getString(com.norvanex.modulemain.R.string.name_change));
                                                                return false;
                                                            }
                                                            return true;
                                                        }
                                                    });
                                            inputDialog.setInputText(getdevicename);
                                            break;
                                        case 417://退出登陆
                                            // The sync client may be null, in which case only the
                                            // stored values below are cleared.
                                            AccountManagerUtil accountManagerUtil = FirefoxSyncManager.getInstance((AppCompatActivity) mContext)
                                                    .syncClient;
                                            if (accountManagerUtil != null) {
                                                // log out in a background coroutine
                                                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                                        new LogoutTask(accountManagerUtil));
                                            }
                                            // Clears three stored strings whether or not a logout
                                            // task was launched.
                                            MmkvPrefs.putString("FIREFOXCODE", "");
                                            MmkvPrefs.putString("FIREFOXSTATUS", "");
                                            MmkvPrefs.putString("FIREFOXACTION", "");
                                            break;
                                        case 423:
                                            // Closes this sheet and the tab switcher before
                                            // opening the account settings page in a new tab.
                                            dismiss();
                                            TabSwitcherPopup.getInstance((Activity) mContext).dismissDialog();
                                            // A stored value of 0, which is also the default,
                                            // selects the .com settings page; any other value
                                            // selects .com.cn.
                                            boolean isAU = MmkvPrefs.getInt(0, "FIREFOXLOGINSERVIC") == 0;
                                            EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, isAU ? "https://accounts.firefox.com/settings" : "https://accounts.firefox.com.cn/settings"));
                                            return;
                                        case 424://发送此页面
                                            // Only a context that implements BrowserBridge can
                                            // supply the current page; otherwise the tap only
                                            // rebuilds the page.
                                            if (mContext instanceof BrowserBridge) {
                                                String page = ((BrowserBridge) mContext).getCurrentUrl();
                                                FirefoxSyncManager.getInstance((AppCompatActivity) mContext).sendItem(page, ((BrowserBridge) mContext).getCurrentTitle());
                                            }
                                            break;
                                        case 418:
                                            // Each switch tap flips its stored boolean using the
                                            // same true default the rows are built with, so the
                                            // rebuild shows the flipped value.
                                            MmkvPrefs.putBoolean("FIRESETTLE_BOOKS", !MmkvPrefs.getBoolean("FIRESETTLE_BOOKS", true));
                                            break;
                                        case 419:
                                            MmkvPrefs.putBoolean("FIRESETTLE_HISTORY", !MmkvPrefs.getBoolean("FIRESETTLE_HISTORY", true));
                                            break;
                                        case 420:
                                            MmkvPrefs.putBoolean("FIRESETTLE_TAB", !MmkvPrefs.getBoolean("FIRESETTLE_TAB", true));
                                            break;
                                        case 421:
                                            MmkvPrefs.putBoolean("FIRESETTLE_PW", !MmkvPrefs.getBoolean("FIRESETTLE_PW", true));
                                            break;
                                    }
                                    // Every handled tap ends with a rebuild, except the
                                    // settings case, which has dismissed the sheet.
                                    showSettlePage();
                                }
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Shows commentlists as rows of name, message and icon, inflating comment_item only when the
     * list passes no view to reuse.
     */
    public class CommentAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        /**
         * Reassigned on every getView call, so it holds scratch state rather than one row's views.
         */
        private ViewHolder vh;

        public CommentAdapter() {
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return commentlists.size();
        }

        @Override
        public Object getItem(int position) {
            return commentlists;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row stores its ViewHolder as the view tag, so a recycled row skips the
            // findViewById lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.comment_item, null);
                vh = new ViewHolder();
                vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                vh.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
                vh.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            vh.tv_name.setText(commentlists.get(position).getTitle());
            vh.tv_msg.setText(commentlists.get(position).getMsg());
            ImageLoader2.load(mContext, commentlists.get(position).getIcon(), vh.iv_icon, 10);
            return convertView;
        }
    }

    public static class ViewHolder {
        TextView tv_name;
        TextView tv_msg;
        ImageView iv_icon;
    }

    public AddIconDialog mIconPopupWindow;

    public interface CallBack2 {

    }

    /**
     * Static accessors give outside code this sheet's listener and list view; the list view stays
     * null until showSettlePage has run.
     */
    public static AccountManagerUtil.AccountEventListener getCallback(FireSettleUtil fireSettleUtil) {
        return fireSettleUtil.mMyCallback;
    }

    public static ListView getCommentListView(FireSettleUtil fireSettleUtil) {
        return fireSettleUtil.mLv_coment;
    }
}
