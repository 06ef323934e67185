/*
 * Shows browsing history as date groups in an expandable list and lets the user open, share,
 * delete, search and bulk-select entries. Data reaches the screen through showGroups, which builds
 * the HistoryGroupAdapter on its first call and refills it in place afterwards; refreshData
 * delegates to loadData, filterHistory ends in showGroups, and the delete paths end in
 * refreshData. Selection lives in the adapter's two sets, group names and child ids, and the
 * adapter's edit mode is what decides select mode. Day deletes, filtering and sync run on
 * GeekThreadPools and return with runOnUiThread before touching views, and onDestroy pushes
 * unsynced history through HistorySyncClient.
 */
package app.bookmarks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.SyncHistoryDao;
import app.web.AppUtils;
import app.web.BrowserUtils;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulebase.views.CommonSearchView;
import com.norvanex.modulefunc.activitys.BaseApplication;
import unnamed.HistorySyncClient;
import com.norvanex.modulefunc.views.MutiCtrolRecycleView;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.BookmarksHistoryActivity;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.adapter.EmptyStateAdapter;
import unnamed.ExpandableAdapter;

import app.history.HistoryGroupAdapter;

import unnamed.UserSession;
import unnamed.AppSettings;
import settings.SettingsStore;
import unnamed.BackPressHandler;
import anim.AnimUtil;

/**
 * Implements BackPressHandler so that a back press in select mode leaves select mode instead of
 * closing the screen.
 */
public class HistoryFragment extends Fragment implements BackPressHandler {
    protected RecyclerView recyclerView;
    protected MutiCtrolRecycleView mainMenuView;
    protected MutiCtrolRecycleView bottomMenuView;
    protected BookmarksHistoryActivity.SearchCallback actionListener = null;
    protected View rootView;
    protected SimpleDateFormat dateFormat;
    protected Context context;
    /**
     * Unfiltered groups that filterHistory copies and searches; if it is null when a search runs,
     * the copy throws, the exception is logged and the list stays as it was.
     */
    protected ArrayList<HistoryGroupBean> allGroups;
    protected HistoryGroupAdapter adapter;
    boolean selectMode = false;
    private CommonSearchView searchView;

    /**
     * Must run on the main thread because it touches the adapter and the RecyclerView, which is
     * why filterHistory posts its result here with runOnUiThread. The first call creates the
     * adapter, wires the click listener and attaches it, so recyclerView must already be bound by
     * bindViews; later calls reuse that adapter.
     */
    private void showGroups(ArrayList<HistoryGroupBean> groups) {
        if (adapter == null) {
            adapter = new HistoryGroupAdapter(groups);
            adapter.setListener(new ExpandableAdapter.ExpandListener<HistoryGroupBean, HistoryChildBean>() {
                @Override
                public boolean onGroupLongClicked(HistoryGroupBean group) {
                    // Long-pressing a date header asks whether to delete that whole day; returning
                    // true consumes the press.
                    confirmClearDay(group);
                    return true;
                }

                @Override
                public boolean onInterceptGroupClick(HistoryGroupBean group, boolean isExpand) {
                    return false;
                }

                @Override
                public void onGroupClicked(HistoryGroupBean group, boolean isExpand) {
                    // Only a click on an expanded group in select mode toggles it. Selecting a
                    // group adds its name and every child id, and deselecting removes them all, so
                    // a group of 3 entries adds or drops 3 child ids with it.
                    if (isSelectMode() && isExpand) {
                        if (adapter.getSelectedGroupIds().contains(group.getName())) {
                            adapter.getSelectedGroupIds().remove(group.getName());
                            for (HistoryChildBean groupBean : group.getList()) {
                                adapter.getSelectedChildIds().remove(groupBean.getId());
                            }
                        } else {
                            adapter.getSelectedGroupIds().add(group.getName());
                            for (HistoryChildBean groupBean : group.getList()) {
                                adapter.getSelectedChildIds().add(groupBean.getId());
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public boolean onChildLongClicked(HistoryGroupBean group, HistoryChildBean child) {
                    try {
                        // The order of these labels must match the switch indices below: 0 new
                        // tab, 1 copy link, 2 share, 3 delete, 4 the R.string.yulan entry through
                        // actionListener, 5 open in background. The cast of context to
                        // AppCompatActivity throws if it is not one, and the catch below only logs
                        // it.
                        String[] strings = new String[]{
                                context.getResources().getString(R.string.Main_MenuOpenNewTab)
                                , context.getResources().getString(R.string.Main_MenuCopyLinkUrl)
                                , context.getResources().getString(R.string.Main_MenuShareLinkUrl),
                                context.getResources().getString(R.string.deletehistory),
                                context.getResources().getString(R.string.yulan),
                                context.getResources().getString(R.string.backopen)
                        };
                        BottomMenu.show((AppCompatActivity) context, strings, new OnMenuItemClickListener() {
                            @Override
                            public void onClick(String text, int index) {
                                switch (index) {
                                    case 0:
                                        openUrl(child.getUrl(), true);
                                        break;
                                    case 1:
                                        // Copies the URL as returned by
                                        // BrowserUtils.shortenDisplayUrl with false, passing
                                        // R.string.copyok as the confirmation text.
                                        AppUtils.copyToClipboard(getContext(), BrowserUtils.shortenDisplayUrl(child.getUrl(), false), getString(R.string.copyok));
                                        break;
                                    case 2:
                                        AppUtils.shareText((Activity) getContext(), child.getTitle(), child.getUrl());
                                        break;
                                    case 3:
                                        // Deletes the single record by its id on the calling
                                        // thread, then reloads the list.
                                        SyncHistoryDao.deleteById(child.getId());
                                        refreshData();
                                        break;
                                    case 4:
                                        // actionListener may be null; this option then does
                                        // nothing.
                                        if (actionListener != null)
                                            actionListener.onSearch(child.getUrl());
                                        break;
                                    case 5:
                                        // Opening in the background only posts an event and,
                                        // unlike openUrl, leaves the activity open.
                                        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.OPENINBACK, child.getUrl()));
                                        break;
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return false;
                }

                @Override
                public void onChildClicked(HistoryGroupBean group, HistoryChildBean child) {
                    // In select mode a tap toggles the child id. Unselecting a child also drops
                    // its group's name from the group set, but selecting every child again does
                    // not put the name back. Outside select mode the tap goes through openUrl
                    // without forcing a new tab.
                    if (isSelectMode()) {
                        if (adapter.getSelectedChildIds().contains(child.getId())) {
                            adapter.getSelectedChildIds().remove(child.getId());
                            if (adapter.getSelectedGroupIds().contains(group.getName())) {
                                adapter.getSelectedGroupIds().remove(group.getName());
                            }
                        } else {
                            adapter.getSelectedChildIds().add(child.getId());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        openUrl(child.getUrl(), false);
                    }

                }
            });
            // On first use the adapter receives the groups through its constructor, and the
            // display list is filled separately here.
            for (HistoryGroupBean group : groups) {
                adapter.getDisplayList().add(group);
            }
            // Supplies the view used when there are no rows, inflated from layout_empty.
            adapter.setEmptyAdapter(new EmptyStateAdapter() {
                @Override
                public RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
                    ImageView imageView = new ImageView(context);
                    imageView.setImageResource(R.drawable.no_box);
                    return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty, parent, false));
                }

                @Override
                public void onBindEmptyViewHolder(RecyclerView.ViewHolder holder) {

                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            // Later calls replace the groups and the display list in place before
            // refreshing.
            adapter.getGroups().clear();
            adapter.getDisplayList().clear();
            adapter.getGroups().addAll(groups);
            for (HistoryGroupBean group : groups) {
                adapter.getDisplayList().add(group);
            }
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public boolean onBackPressed() {
        // Consumes the back press only while the adapter is in edit mode, returning true after
        // leaving select mode; otherwise false leaves the press to the caller.
        if (adapter != null && adapter.isEditMode()) {

            exitSelectMode();
            return true;
        }
        return false;
    }

    /**
     * 确认是否清除某天的历史记录。
     * <p>
     * 弹窗确认删除，用户点击确定后删除对应时间段的所有记录。
     * </p>
     *
     * @param header 当前被长按的日期分组
     */
    private void confirmClearDay(HistoryGroupBean header) {
        AppUtils.showConfirmDialog(getContext(), R.mipmap.icon_app, R.string.tip, R.string.clear_today, new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View view) {
                // Shows a wait dialog, then runs the delete on the pool so the database work stays
                // off the main thread.
                WaitDialog.show((AppCompatActivity) context, "loading...");
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The day is taken from the first entry's timestamp, so an empty group
                            // throws here; the catch logs it and the UI callback below still runs.
                            // Example: an entry at 15:30 gives a range from 00:00 that day to
                            // 00:00 the next day, in local time.
                            long timestamp = header.getList().get(0).getData();
                            Calendar calendar = Calendar.getInstance();
                            // 转换成 Calendar 对象
                            calendar.setTimeInMillis(timestamp);

                            // 设置时间为 00:00:00
                            calendar.set(Calendar.HOUR_OF_DAY, 0);
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);
                            long startOfDay = calendar.getTimeInMillis(); // 当天 00:00

                            // 获取第二天的 00:00（用于范围查询）
                            Calendar nextDay = (Calendar) calendar.clone();
                            // Adding a calendar day rather than a fixed 24 hours keeps the end at
                            // midnight even on days whose length changes because of a clock shift.
                            nextDay.add(Calendar.DAY_OF_MONTH, 1); // 加一天
                            long endOfDay = nextDay.getTimeInMillis(); // 下一天 00:00

                            System.out.println("原始时间戳: " + timestamp);
                            System.out.println("当天 00:00 时间戳: " + startOfDay);
                            System.out.println("当天 24:00 时间戳: " + endOfDay);
                            SyncHistoryDao.deleteBetweenDates(startOfDay, endOfDay);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the main thread after the delete, whether or not it
                                // failed, to close the dialog and reload the list.
                                TipDialog.dismiss();
                                refreshData();
                            }
                        });

                    }
                });

                return false;
            }
        });


    }

    /**
     * Deletes every history record on a new thread that the constructor starts itself, so creating
     * the object is enough to run it. The field initializer runs before the constructor body, so
     * the handler exists before the thread can post to it. Handler() binds to the constructing
     * thread's looper, here the main thread from the dialog click, so refreshData runs back on
     * that thread after deleteAll returns.
     */
    private class ClearHistoryTask implements Runnable {
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                refreshData();
            }
        };

        public ClearHistoryTask() {
            new Thread(this).start();
        }

        @Override
        public void run() {
            SyncHistoryDao.deleteAll();
            // The message content is ignored; it only makes handleMessage run on the handler's
            // thread.
            handler.sendEmptyMessage(0);
        }
    }


    private void startClearHistory() {
        new ClearHistoryTask();
    }


    /**
     * A forced new tab, or the HISTORYOPENTYPE setting (default true), opens the URL in a new tab;
     * only when the setting is false does a plain tap reuse the current tab. Either way the
     * hosting activity is finished, so getContext must return an Activity here.
     */
    private void openUrl(String url, boolean isNew) {
        if (isNew || SettingsStore.getBoolean("HISTORYOPENTYPE", true)) {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, url));
        } else {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, url));
        }
        ((Activity) getContext()).finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. bindViews needs rootView set first, and refreshData needs the
        // views bound, so this order matters.
        rootView = inflater.inflate(R.layout.expanellistview, null);
        bindViews();
        refreshData();
        return rootView;
    }

    /**
     * 退出多选模式，恢复正常浏览状态。
     */
    protected void exitSelectMode() {
        // Clears the adapter's edit mode and both selection sets before refreshing, then swaps the
        // bottom action bar back for the main menu.
        if (adapter != null) {
            adapter.setEditMode(false);
            adapter.getSelectedChildIds().clear();
            adapter.getSelectedGroupIds().clear();
            adapter.notifyDataSetChanged();
        }
        mainMenuView.setVisibility(View.VISIBLE);
        AnimUtil.showAnimator(mainMenuView).start();
        bottomMenuView.setVisibility(View.GONE);
    }

    public void showSearch() {
        // searchView is bound in bindViews, so this works only after onCreateView.
        searchView.showInput();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 异步后台执行同步操作，避免阻塞主线程
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // Pushes only for a signed-in user with history sync on, sending the records
                    // SyncHistoryDao reports as unsynced together with the user's token and
                    // AppSettings.getSyncKey(). The task is queued after super.onDestroy, so it
                    // can finish after the fragment is gone; it uses the context stored in
                    // onAttach, and failures are only logged.
                    UserMsgBean user = UserSession.getUser();
                    if (user != null && SettingsStore.isHistoryYunSynced()) {
                        HistorySyncClient client = new HistorySyncClient(getContext());
                        List<HistoryChildBean> allChangedHistory = SyncHistoryDao.getUnsyncedHistory();
                        // 调用同步方法，推送全部历史记录
                        client.pushChanges(
                                user.getToken(),
                                AppSettings.getSyncKey(),
                                allChangedHistory
                        );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 根据时间戳返回“今天”、“昨天”或空字符串（其他日期）。
     * <p>
     * 使用 SimpleDateFormat 将时间戳转换为日期字符串，与今天和昨天的日期比较。
     * </p>
     *
     * @param timestamp 毫秒级时间戳
     * @return "今天"、"昨天" 或 ""
     */
    public String getDayLabel(long timestamp) {
        // Comparing formatted day strings avoids time-of-day arithmetic: an entry at 00:01
        // yesterday and one at 23:59 yesterday both format to yesterday's string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // 今天的日期字符串
        String today = sdf.format(new Date());

        // 昨天的日期字符串
        Calendar calendar = Calendar.getInstance();
        // Calendar.add with -1 on DAY_OF_YEAR rolls back across month and year boundaries.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        String yesterday = sdf.format(calendar.getTime());

        // 输入时间戳对应的日期
        String inputDate = sdf.format(new Date(timestamp));

        if (inputDate.equals(today)) {
            return context.getResources().getString(R.string.today);
        } else if (inputDate.equals(yesterday)) {
            return context.getResources().getString(R.string.yestarday);
        } else {
            // Any other day, including future timestamps, gets an empty label.
            return "";
        }
    }


    /**
     * 弹窗确认清空全部浏览历史。
     */
    protected void confirmClearHistory() {
        AppUtils.showConfirmDialog(getContext(), R.mipmap.icon_app, R.string.ClearHistory, R.string.NoUndoMessage, new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View view) {
                // The dialog only starts the task; the list reloads later through
                // ClearHistoryTask's handler.
                startClearHistory();
                return false;
            }
        });

    }

    protected void onDeleteSelected() {

    }

    /**
     * @func 同步历史记录
     */
    protected void syncHistory() {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                // Pulls only for a signed-in user with history sync on. The stored stamp defaults
                // to 0, so the first pull asks for every change; it is passed as a decimal string.
                UserMsgBean user = UserSession.getUser();
                if (user != null && SettingsStore.isHistoryYunSynced()) {
                    HistorySyncClient client = new HistorySyncClient(getContext());
                    // 上次成功同步的时间戳
                    long lastSyncTimestamp = SettingsStore.getLong("SYNCHISTORYTIMEv2",0L);

                    // 调用同步方法，拉取从 lastSyncTimestamp 到现在的所有变更
                    int changedCount = client.pullChanges(
                            user.getToken(),
                            lastSyncTimestamp + ""// 上次同步时间
                    );
                    // The list reloads only when at least one record changed. The new stamp is
                    // written afterwards either way, so a pull that returns 0 still moves the next
                    // starting point forward to now.
                    if (changedCount > 0) {
                        refreshData();
                    }

                    // 下次同步时，从当前时间开始
                    SettingsStore.putLong("SYNCHISTORYTIMEv2",System.currentTimeMillis());
                }

            }
        });


    }

    /**
     * 读取数据，默认为空实现。
     */
    protected void loadData(boolean isClear) {
        
    }


    /**
     * @func 重新加载列表数据
     */
    protected void refreshData() {
        // Always requests a non-clearing load; with the empty loadData shown here, this does
        // nothing.
        loadData(false);
    }

    /**
     * @func 进入多选模式
     */
    protected void enterSelectMode() {
        // The flag is set even without an adapter, but the bar swap and edit mode take effect only
        // once an adapter exists.
        selectMode = true;
        if (adapter != null) {
            mainMenuView.setVisibility(View.GONE);
            bottomMenuView.prepareSelectMode();
            AnimUtil.showAnimator(bottomMenuView).start();
            // Bottom bar positions map to 0 onDeleteSelected, 1 toggleSelectAll and 2
            // exitSelectMode.
            bottomMenuView.setPosCallBack(new MutiCtrolRecycleView.PosCallBack() {
                @Override
                public void onPosition(int pos) {
                    switch (pos) {
                        case 0:
                            onDeleteSelected();
                            break;
                        case 1:
                            toggleSelectAll();
                            break;
                        case 2:
                            exitSelectMode();
                            break;
                    }
                }
            });
            bottomMenuView.setVisibility(View.VISIBLE);
            // Edit mode is switched on last. isSelectMode reads it, so from here on taps toggle
            // selection instead of opening URLs.
            adapter.setEditMode(true);
        }
    }

    /**
     * Filters the displayed history based on search term
     *
     * @param searchTerm The term to search for
     */
    public void filterHistory(String searchTerm) {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // Copies allGroups before iterating and builds new HistoryGroupBean objects
                    // that keep each original group name, so the unfiltered groups are left
                    // intact.
                    ArrayList<HistoryGroupBean> allGroup = new ArrayList<>(allGroups);
                    ArrayList<HistoryGroupBean> groupBeans = new ArrayList<>();
                    for (HistoryGroupBean historyGroupBean : allGroup) {
                        List<HistoryChildBean> childBeans = historyGroupBean.getList();
                        ArrayList<HistoryChildBean> temps = new ArrayList<>();
                        for (HistoryChildBean childBean : childBeans) {
                            try {
                                String title = childBean.getTitle();
                                String url = childBean.getUrl();

                                // Case-insensitive substring match on title or URL using
                                // Locale.ROOT, so the result does not depend on the device
                                // language; for example "news" matches the title "Daily News". A
                                // null title or URL throws here, and only that entry is skipped.
                                if (title.toLowerCase(Locale.ROOT).contains(searchTerm.toLowerCase(Locale.ROOT)) ||
                                        url.toLowerCase(Locale.ROOT).contains(searchTerm.toLowerCase(Locale.ROOT))) {
                                    temps.add(childBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Groups with no matching entries are left out entirely.
                        if (temps.size() > 0) {
                            groupBeans.add(new HistoryGroupBean(temps, historyGroupBean.getName()));
                        }

                    }


                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Hands the filtered groups to showGroups on the main thread, because
                            // it updates the adapter.
                            showGroups(groupBeans);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Toggles between selecting all and deselecting all
     */
    private void toggleSelectAll() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter == null)
                    return;
                // Reads the current action from the label text: the second child of the
                // LinearLayout at index 1 of bottomMenuView. If it reads label_select_none, every
                // selection is cleared and the label becomes label_select_all; otherwise every
                // group name and child id is added and the label becomes label_select_none. This
                // depends on that exact view layout.
                LinearLayout layout = ((LinearLayout) bottomMenuView.getChildAt(1));
                TextView textView = (TextView) layout.getChildAt(1);
                if (TextUtils.equals(textView.getText(), getString(R.string.label_select_none))) {
                    adapter.getSelectedGroupIds().clear();
                    adapter.getSelectedChildIds().clear();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            textView.setText(R.string.label_select_all);
                        }
                    });
                } else {
                    for (HistoryGroupBean group : adapter.getGroups()) {
                        adapter.getSelectedGroupIds().add(group.getName());
                        for (HistoryChildBean child : group.getList()) {
                            adapter.getSelectedChildIds().add(child.getId());
                        }
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            textView.setText(R.string.label_select_none);
                        }
                    });
                }

            }
        });

    }


    /**
     * 绑定布局中的控件引用。
     * <p>
     * 本方法供 {@link #onCreateView} 调用，获取 RecyclerView、
     * 搜索栏、底部菜单等视图的引用，便于后续操作。
     * </p>
     */
    protected void bindViews() {
        recyclerView = rootView.findViewById(R.id.rcv_history);
        searchView = rootView.findViewById(R.id.csv_search);
        // Cancelling the search drops any selection and reloads. If no adapter exists yet, the
        // call throws and is only logged.
        searchView.setOnCancelListener(new CommonSearchView.CancelListener() {
            @Override
            public void onCancel() {
                try {
                    adapter.getSelectedChildIds().clear();
                    adapter.getSelectedGroupIds().clear();
                    refreshData();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        searchView.setOnTextChangeListener(new CommonSearchView.TextChangeListener() {
            @Override
            public void onTextChanged2(String query) {
                // Clearing the text reloads the full list; any other text filters in the
                // background.
                if (TextUtils.isEmpty(query)) {
                    refreshData();
                } else {
                    filterHistory(query);
                }
            }
        });


        // bottomMenuView must be bound here before enterSelectMode or exitSelectMode use it.
        bottomMenuView = rootView.findViewById(R.id.rv_more_settle);
    }

    /**
     * @param groupHistoryList 输入历史记录列表
     * @return 按天分组的历史记录（key = "yyyy-MM-dd" 日期加空格和今天/昨天标签）
     */
    protected Map<String, List<HistoryChildBean>> groupByDate(List<HistoryChildBean> groupHistoryList) {
        // Each key is the yyyy-MM-dd day, a space, and the getDayLabel text. A record from today
        // gets the date followed by the today string, while an older one gets the date with a
        // trailing space. HashMap keeps no order, so callers must sort the keys if order matters.
        Map<String, List<HistoryChildBean>> groupedHistories = new HashMap<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        for (HistoryChildBean history : groupHistoryList) {
            String key = sdf.format(history.getData()) + " " + getDayLabel(history.getData());
            if (!groupedHistories.containsKey(key)) {
                groupedHistories.put(key, new ArrayList<>());
            }
            groupedHistories.get(key).add(history);
        }

        return groupedHistories;
    }

    protected boolean isSelectMode() {
        // Reads select mode from the adapter's edit mode, not from the selectMode field, and
        // returns false before any adapter exists.
        return adapter != null && adapter.isEditMode();
    }

    public void setSearchVisible(boolean visible) {
        searchView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public Context getContext() {
        // Falls back to the application context until onAttach has stored one.
        return context == null ? BaseApplication.getAppContext() : context;
    }

    @Override
    public void onAttach(Context context) {
        // Stores the context before super.onAttach so that getContext and the listeners can use
        // it.
        this.context = context;
        super.onAttach(context);
    }
}
