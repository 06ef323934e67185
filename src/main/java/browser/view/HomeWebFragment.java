/*
 * Hosts a RainHomeView inside the R.id.ll_web container of the fragment's root layout, and
 * rebuilds it when day/night mode or the signed-in user changes. onCreateView inflates the root
 * once, installs the click listener and builds the view without attaching it. attachHomeRoot,
 * onPageShown and updateNoticeColor put it into the container. onPageShown also reconnects the
 * view and replays launcher records saved in settings. The paddings and the cached user id are
 * static, so every instance shares them.
 */
package browser.view;

import unnamed.AppSettings;
import settings.SettingsStore;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.web.FeatureFlags;
import app.web.GlobalConfig;

import browser.ui.activities.HomeActivity;
import browser.utils.PullDownAnimUtil;

import com.example.moduledatabase.sql.model.LauncherRecordBean;
import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;
import com.norvanex.rainhome.widget.RainHomeView;

import unnamed.UserSession;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeFragment3;

import com.norvanex.modulecolorful.MainCtrolView.BottomView.BottomBarView;
import unnamed.AppPrefs;

public class HomeWebFragment extends fragments.HomeFragment implements HomeFragment3 {
    /**
     * Replaced by a new object on each setupHomeView call. Any code holding the earlier instance
     * then refers to a view that is no longer shown.
     */
    private RainHomeView homeView;
    // 记住挂载时的 nightMode，切日/夜时强制重建 homeView
    private boolean nightMode;
    // 记住创建 homeView 时的 userId，用户切换时强制重建
    static String cachedUserId= "";

    /**
     * Builds a fresh view but never detaches the previous one, so callers clear the container
     * first. It also records the current user id in cachedUserId, which onPageShown compares
     * against to spot a user switch.
     */
    private void setupHomeView() {
        nightMode = BaseApplication.getAppContext().isNightMode();
        homeView = new RainHomeView(getContext());
        homeView.setHome(this);
        // The static paddings use -1 for unset. When both are set, they are applied together;
        // otherwise each set one is applied on its own.
        if (bottomPadding != -1 && topPadding != -1) {
            if (bottomPadding != -1) {
                homeView.setMPadding(topPadding, bottomPadding);
            }
        } else {
            if (bottomPadding != -1) {
                homeView.setPaddingBottom(bottomPadding);
            }
            if (topPadding != -1) {
                homeView.setPaddingTop(topPadding);
            }
        }
        UserMsgBean u = UserSession.getUser();
        // A signed-in user with id 42 gives "42"; no user gives "".
        String userId = u != null ? String.valueOf(u.getId()) : "";
        cachedUserId = userId != null ? userId : "";
        homeView.setInitParams(
                "", "",
                userId, AppPrefs.getDeviceId(),
                nightMode, "4", "native", "android",
                null, FeatureFlags.isEnabled()
        );
        // The listener reads the homeView field rather than a captured object, so after a rebuild
        // it drives whichever view is current.
        PullDownAnimUtil.attachPullDownListener(hostContext, homeView,
                150,
                new PullDownAnimUtil.Listener() {
                    @Override
                    public void onDragStateChanged(boolean dragging) {
                        homeView.setIsDrag(dragging);
                    }
                });
    }

    @Override
    public void attachHomeRoot(){
        super.attachHomeRoot();
        if( rootView != null ) {
            ViewGroup container = rootView.findViewById(R.id.ll_web);
            if (container != null && homeView != null) {
                // 重挂时 post 到容器的消息队列里再添加
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        container.removeAllViews();
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        );
                        container.addView(homeView, params);
                    }
                });
            }
        }
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        if (homeView != null) {
            // Reconnects and replays saved launcher records on the existing view before any user
            // check.
            homeView.attemptReconnect();
            restoreLauncherRecords();
        }
        // 检查并重新挂载 homeView
        try {
            UserMsgBean u = UserSession.getUser();
            String userId = u != null ? String.valueOf(u.getId()) : "";
            if (userId == null) userId = "";
            // A missing root or container ends in the outer catch, leaving the page without a home
            // view.
            ViewGroup container = rootView.findViewById(R.id.ll_web);
            // userId 切换（登录/退出/换号）时重建 homeView
            if (!TextUtils.equals(cachedUserId, userId)) {
                container.removeAllViews();
                setupHomeView();
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                container.addView(homeView, params);
                return;
            }
            if (homeView != null && container != null) {
                // 检查homeView是否已经有父容器,如果没有才添加
                if (homeView.getParent() == null) {
                    // 先移除所有子视图,确保干净的状态
                    container.removeAllViews();

                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    container.addView(homeView, params);
                }

                // 检查视图状态,如果尺寸为 0 则重新加载数据
                if (homeView.getWidth() == 0 || homeView.getHeight() == 0) {
                    homeView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ViewGroup parent = (ViewGroup) rootView.getParent();
                                parent.requestLayout();
                                if (homeView != null) {
                                    homeView.loadData();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将图标操作写入 RainHomeView 的缓存。
     */
    public void applyIconCache(List<RainHomeView.IconOp> ops) {
        // Null or empty lists, or a missing view, leave the cache untouched.
        if (homeView != null && ops != null && !ops.isEmpty()) {
            homeView.applyIconOpsToCache(ops);
        }
    }

    /**
     * 把 SP 里保存的启动器记录一次性回放注入到 RainHomeView。
     * 读一次后立即清空 SP。
     */
    public void restoreLauncherRecords() {
        if (homeView == null) {
            return;
        }
        try {
            // The records are a JSON array stored under this key; an empty string means nothing is
            // pending.
            String json = SettingsStore.getString("LAUNCHERRECORD", "");
            if (TextUtils.isEmpty(json)) {
                return;
            }

            ArrayList<LauncherRecordBean> records = null;
            try {
                records = GlobalConfig.getInstance()
                        .getGson().fromJson(json,
                                new TypeToken<ArrayList<LauncherRecordBean>>() {
                                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cleared even when parsing failed, so malformed JSON is dropped instead of being
            // parsed again on every page show.
            SettingsStore.putString("LAUNCHERRECORD", "");

            if (records == null || records.isEmpty()) {
                return;
            }

            // Records that are null or have no URL are skipped: three records, one with a blank
            // URL, give two ops. An empty list is still passed on.
            ArrayList<RainHomeView.IconOp> ops = new ArrayList<>(records.size());
            for (LauncherRecordBean item : records) {
                if (item == null || TextUtils.isEmpty(item.getUrl())) {
                    continue;
                }
                ops.add(new RainHomeView.IconOp(
                        item.getTitle(),
                        item.getUrl(),
                        item.getIconUri(),
                        item.isAdd()
                ));
            }
            homeView.applyIconOpsToCache(ops);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 日/夜切换时调用：销毁旧 RainHomeView 并重新创建。
     */
    @Override
    public void updateNoticeColor(boolean newIsNight) {
        // 只在日/夜模式真的变化时（或 homeView 还没创建时）才重建 homeView
        if (homeView != null && nightMode == newIsNight) return;
        // Reached when the mode changed or no view exists yet. The container is cleared because
        // setupHomeView does not detach the old view.
        ViewGroup container = rootView.findViewById(R.id.ll_web);
        if (container == null) return;
        container.removeAllViews();
        setupHomeView();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        container.addView(homeView, params);
    }

    /**
     * Does the same work as the block onPageShown posts, but runs at once. A root with no parent
     * throws, and the catch ends the method.
     */
    public void reloadHomeView() {
        try {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.requestLayout();
            if (homeView != null) {
                homeView.loadData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Read only when a view is built. The setters below change the current view but not these
     * fields, so a rebuild goes back to these values.
     */
    public static int bottomPadding=-1;
    public static int topPadding=-1;
    /**
     * Has no effect before the first view is built.
     */
    public void setBottomPadding(int paddingBottom) {
        if(homeView!=null){
            homeView.setPaddingBottom(paddingBottom);
        }
    }

    public void setTopPadding(int paddingTop) {
        if(homeView!=null){
            homeView.setPaddingTop(paddingTop);
        }
    }

    // ---- 生命周期 ----
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only once. Later calls return the same root, which keeps its children across
        // view recreation.
        if( rootView == null ){
            rootView = inflater.inflate(R.layout.home_page_web, container, false);
        }
        // The listener is set on the RainHomeView class, not on one view, so each onCreateView
        // replaces it for every view and binds it to this fragment's hostContext.
        RainHomeView.setClickListener(new RainHomeView.ClickListener() {
            @Override
            public void onClick(String eventType, String data) {
                // When the setting has never been written, the default true makes every click
                // return here.
                if (SettingsStore.getBoolean(AppSettings.KEY_DISABLE_HOME_CLICK, true)) {
                    return;
                }
                if (TextUtils.equals(eventType, "SEARCH")) {
                    EventBus.getDefault().post(
                            new HomeActivityEvent(HomeActivityEvent.Type.TOURL, data));
                } else if (TextUtils.equals(eventType, "OTHER")) {
                    // Clears the bottom bar background to 0 only while the host's bottom layout is
                    // visible.
                    if (TextUtils.equals("translateBottom", data)) {
                        try {
                            if (hostContext instanceof HomeActivity
                                    && ((HomeActivity) hostContext).bottomLayout != null
                                    && ((HomeActivity) hostContext).bottomLayout.getVisibility() == View.VISIBLE) {
                                BottomBarView b = ((HomeActivity) hostContext).bottomBar;
                                ((HomeActivity) hostContext).bottomBar.setmBackgroundColor(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (TextUtils.equals(eventType, "URL")) {
                    // Links in these two schemes go to the host's findInPage. All other URLs, like
                    // searches, are posted as TOURL events.
                    if (data.startsWith("ktllq://")
                            || data.startsWith("chrome://")) {
                        long id = System.currentTimeMillis();
                        ((HomeActivity) hostContext).findInPage(data, null);

                    } else {
                        EventBus.getDefault().post(
                                new HomeActivityEvent(
                                        HomeActivityEvent.Type.TOURL, data));
                    }
                }
            }
        });

        // The view is built on every onCreateView, even when the root is reused, but it is
        // attached to the container only later.
        setupHomeView();
        return rootView;
    }
}
