/*
 * Shows browsing history as day groups in an expandable list, and handles opening, deleting,
 * clearing and de-duplicating entries. loadData reads active rows from SyncHistoryDao on a pool
 * thread. It groups them by day, sorts the groups newest first and stores them in allGroups. It
 * then hands them to showGroups on the UI thread. showGroups builds the adapter and its click
 * listeners on the first call and only swaps the group list after that. filterHistory reads
 * allGroups, so it sees data only after a load has finished. Deletions go to SyncHistoryDao first,
 * then either patch the adapter row by row or reload everything through refreshData.
 */
package app.bookmarks;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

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
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.views.MutiCtrolRecycleView;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.BookmarksHistoryActivity;
import com.norvanex.moduleuser.ui.view.BookMarkZoomDialog;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import prefs.PrefKeys;
import settings.SettingsStore;
import unnamed.SyncHistoryDao;
import app.browser.web.BrowserView;
import app.web.AppUtils;
import app.web.BrowserUtils;
import app.web.ToastUtil;
import unnamed.UserSession;
import app.expandable.EmptyStateAdapter;
import unnamed.ExpandableAdapter;
import app.history.HistoryGroupAdapter;
import app.swipe.SwipeBackHelper;

/**
 * History tab that shows grouped entries and answers search, select-mode and delete requests from
 * its parent class.
 */
public class HistoryListFragment extends HistoryFragment {

    /**
     * Receives the URL of an entry when the user picks the preview option from its long-press
     * menu.
     */
    private BookmarksHistoryActivity.SearchCallback tabListener;

    public HistoryListFragment(BookmarksHistoryActivity.SearchCallback onTabSelectedListener) {
        tabListener = onTabSelectedListener;
    }

    /**
     * With this constructor the preview menu option has no listener to call.
     */
    public HistoryListFragment() {
        tabListener = null;
    }

    /**
     * The adapter is given a new list, not the caller's list (such as allGroups), so clearing the
     * adapter's groups later leaves the caller's data alone.
     */
    private void showGroups(ArrayList<HistoryGroupBean> groups) {
        ArrayList<HistoryGroupBean> finalGroups = new ArrayList<>(groups);
        if (adapter == null) {
            adapter = new HistoryGroupAdapter(finalGroups);
            adapter.setListener(new ExpandableAdapter.ExpandListener<HistoryGroupBean, HistoryChildBean>() {


                @Override
                public void onChildClick(HistoryGroupBean historyGroupBean, HistoryChildBean historyChildBean) {

                    // In select mode a tap toggles the entry's selection instead of opening it.
                    // Deselecting a child also drops its group's key, so the group no longer
                    // counts as fully selected. Selecting a child adds only its id, even if that
                    // completes the group.
                    if (isSelectMode()) {
                        if (adapter.getSelectedChildIds().contains(historyChildBean.getId())) {
                            adapter.getSelectedChildIds().remove(historyChildBean.getId());
                            if (adapter.getSelectedGroupKeys().contains(historyGroupBean.getName()))
                                adapter.getSelectedGroupKeys().remove(historyGroupBean.getName());
                        } else {
                            adapter.getSelectedChildIds().add(historyChildBean.getId());
                        }
                        adapter.notifyDataSetChanged();
                        return;
                    }

                    // Outside select mode a tap opens the URL, and HISTORYOPENTYPE decides whether
                    // it opens in a new tab.
                    openUrl(historyChildBean.getUrl(), false);
                }


                @Override
                public boolean onChildLongClick(HistoryGroupBean historyGroupBean, HistoryChildBean historyChildBean) {

                    // The order of these labels must match the switch indexes below, from 0 (open
                    // in new tab) to 6 (add bookmark). Any failure while building the menu is
                    // caught so the long press does nothing.
                    try {
                        String[] strings = new String[]{
                                context.getResources().getString(R.string.Main_MenuOpenNewTab),
                                context.getResources().getString(R.string.Main_MenuCopyLinkUrl),
                                context.getResources().getString(R.string.Main_MenuShareLinkUrl),
                                context.getResources().getString(R.string.deletehistory),
                                context.getResources().getString(R.string.yulan),
                                context.getResources().getString(R.string.backopen),
                                context.getResources().getString(R.string.add_book),
                        };
                        // The cast needs the host to be an AppCompatActivity, and a
                        // ClassCastException falls into the catch below.
                        BottomMenu.show((AppCompatActivity) context, strings, new OnMenuItemClickListener() {
                            @Override
                            public void onClick(String text, int index) {
                                switch (index) {
                                    case 0:
                                        // Passing true forces a new tab whatever the
                                        // HISTORYOPENTYPE setting is.
                                        openUrl(historyChildBean.getUrl(), true);
                                        break;
                                    case 1:
                                        // The copied text is the shortened display form of the
                                        // URL, not the raw stored URL.
                                        AppUtils.copyToClipboard(getContext(), BrowserUtils.shortenDisplayUrl(historyChildBean.getUrl(), false), getString(R.string.copyok));

                                        break;
                                    case 2:
                                        AppUtils.shareText((Activity) getContext(), historyChildBean.getTitle(), historyChildBean.getUrl());
                                        break;
                                    case 3:
                                        // The row is deleted from the database and from the
                                        // adapter's child list, and the view is told a row was
                                        // removed.
                                        long id = historyChildBean.getId();
                                        SyncHistoryDao.deleteById(id);
                                        // The position is looked up before the child leaves its
                                        // group's list, because after that the adapter could no
                                        // longer locate it.
                                        int position = adapter.findChildPosition(id);
                                        historyGroupBean.getList().remove(historyChildBean);
                                        if (position != -1)
                                            adapter.notifyItemRangeRemoved(position, 1);
                                        break;
                                    case 4:
                                        // tabListener is null when the fragment is built with the
                                        // no-argument constructor, and this option then does
                                        // nothing.
                                        if (tabListener != null)
                                            tabListener.onSearch(historyChildBean.getUrl());
                                        break;
                                    case 5:
                                        // Opens the page in a background tab by event; unlike
                                        // openUrl, the history screen stays open.
                                        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.OPENINBACK, historyChildBean.getUrl()));
                                        break;
                                    case 6:
                                        new BookMarkZoomDialog((Activity) context, historyChildBean.getUrl(), historyChildBean.getTitle(), "0").show();
                                        break;


                                }

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning false leaves the long-press event unconsumed.
                    return false;
                }

                @Override
                public void onGroupChecked(HistoryGroupBean historyGroupBean, boolean b) {
                    // Only a check event (b true) in select mode does anything. The group key and
                    // the ids of all its children are toggled together. For example, a group with
                    // three entries adds or removes all three ids at once.
                    if (isSelectMode() && b) {
                        if (adapter.getSelectedGroupKeys().contains(historyGroupBean.getName())) {
                            adapter.getSelectedGroupKeys().remove(historyGroupBean.getName());
                            for (HistoryChildBean historyChildBean : historyGroupBean.getList())
                                adapter.getSelectedChildIds().remove(historyChildBean.getId());
                        } else {
                            adapter.getSelectedGroupKeys().add(historyGroupBean.getName());
                            for (HistoryChildBean historyChildBean : historyGroupBean.getList())
                                adapter.getSelectedChildIds().add(historyChildBean.getId());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public boolean onGroupLongClick(HistoryGroupBean historyGroupBean) {
                    // A long press on a day header asks to wipe that whole day, and returning true
                    // consumes the event.
                    confirmClearDay(historyGroupBean);
                    return true;
                }

                @Override
                public boolean onGroupClick(HistoryGroupBean historyGroupBean, boolean b) {
                    return false;
                }
            });

            // Every group is marked expanded, so all days show their entries on first display.
            for (HistoryGroupBean historyGroupBea : finalGroups) {
                adapter.getExpandedGroups().add(historyGroupBea);
            }
            adapter.setEmptyStateAdapter(new EmptyStateAdapter() {
                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {

                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
                    ImageView imageView = new ImageView(context);
                    imageView.setImageResource(R.drawable.no_box);
                    LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                    // Inflating with the parent but attachToRoot false gives the empty view its
                    // parent's layout params without adding it to the parent, which the
                    // RecyclerView does itself.
                    View emptyView = inflater.inflate(R.layout.layout_empty, viewGroup, false);
                    return new EmptyStateAdapter.EmptyViewHolder(emptyView);
                }
            });
            recyclerView.setAdapter(adapter);
            // syncHistory runs only when the adapter is first built, not on later refreshes or
            // filter results.
            syncHistory();
        } else {
            // Later calls keep the same adapter and listeners and replace its groups in place,
            // then redraw the whole list.
            adapter.getGroups().clear();
            adapter.getGroups().addAll(finalGroups);

            for (HistoryGroupBean historyGroupBea : finalGroups) {
                adapter.getExpandedGroups().add(historyGroupBea);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads every active history row and deletes from the database each row whose URL was already
     * seen earlier in cursor order. It returns the deleted rows so callers can report how many
     * were removed. For example, rows A(x), B(y), C(x) delete only C. If anything throws before
     * the result is set, an empty list is returned instead.
     */
    private static List<HistoryChildBean> queryHistoryChildren() {
        // 查询结果列表
        List<HistoryChildBean> resultList = null;
        try {


            Cursor cursor = SyncHistoryDao.queryActiveHistory();
            List<HistoryChildBean> list = new ArrayList<>();

            // 遍历 Cursor
            while (cursor.moveToNext()) {
                HistoryChildBean child = new HistoryChildBean(
                        cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getString(cursor.getColumnIndex("TITLE")),
                        cursor.getString(cursor.getColumnIndex("URL")),
                        cursor.getString(cursor.getColumnIndex("FAVICON")),
                        cursor.getLong(cursor.getColumnIndex("DATE")));
                list.add(child);

            }
            // The cursor is closed before the deletions start, so the reads and deletes do not
            // overlap on the same cursor.
            cursor.close();
            // 找出 URL 重复的记录并删除
            resultList = findDuplicates(list);
            for (HistoryChildBean historyChildBean : resultList) {
                historyChildBean.getTitle();
                SyncHistoryDao.deleteById(historyChildBean.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Makes sure callers such as the de-duplicate handler can call size() on the result even
        // after a failure.
        if (resultList == null) resultList = new ArrayList<>();
        return resultList;
    }

    /**
     * HashSet.add returns false when the URL is already present, so the first item with a URL is
     * kept and every later one is collected. Items with a null URL are treated the same way, since
     * a HashSet holds one null.
     */
    private static List<HistoryChildBean> findDuplicates(List<HistoryChildBean> list) {
        // 存储重复元素的列表
        List<HistoryChildBean> duplicates = new ArrayList<>();

        // 使用 Set 存储已经出现过的 url
        Set<String> urlSet = new HashSet<>();

        for (HistoryChildBean item : list) {
            // 如果该 url 在 urlSet 中已经出现过，则说明是重复的
            if (!urlSet.add(item.getUrl())) {
                duplicates.add(item);
            }
        }

        return duplicates;
    }

    /**
     * Removes every child with this id from every group, using the iterator so elements can be
     * removed while looping. Groups that become empty stay in place, and the caller must remove
     * them.
     */
    private void removeChildById(long id) {
        for (HistoryGroupBean group : adapter.getGroups()) {
            Iterator<HistoryChildBean> it = group.getList().iterator();
            while (it.hasNext()) {
                if (it.next().getId() == id) it.remove();
            }
        }
    }

    /**
     * Deletes all rows from the calendar day of the group's first entry, using local time. An
     * entry at 15:42 gives bounds of 00:00 that day and 00:00 the next day. Calendar.add on
     * DAY_OF_MONTH rolls correctly across month ends and keeps local midnight on days with clock
     * changes.
     */
    private void confirmClearDay(HistoryGroupBean group) {
        AppUtils.showConfirmDialog(getContext(), R.mipmap.icon_app, R.string.tip, R.string.clear_today, new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                WaitDialog.show((AppCompatActivity) HistoryListFragment.this.context, "loading...");
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
// 删除整天的历史
                        try {
                            // The first child's timestamp stands for the whole group, since groups
                            // are built per date by groupByDate.
                            long timestamp = group.getList().get(0).getDate();
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(timestamp);
                            calendar.set(Calendar.HOUR_OF_DAY, 0);  // 设置小时为 0
                            calendar.set(Calendar.MINUTE, 0);       // 设置分钟为 0
                            calendar.set(Calendar.SECOND, 0);       // 设置秒为 0
                            calendar.set(Calendar.MILLISECOND, 0);  // 设置毫秒为 0

                            long startOfDayTimestamp = calendar.getTimeInMillis();       // 当天的 00:00 时间戳

                            calendar.add(Calendar.DAY_OF_MONTH, 1); // 将日期加1天
                            long endOfDayTimestamp = calendar.getTimeInMillis();         // 当天的 24:00 时间戳
// 打印时间戳
                            System.out.println("原始时间戳: " + timestamp);
                            System.out.println("当天 00:00 时间戳: " + startOfDayTimestamp);
                            System.out.println("当天 24:00 时间戳: " + endOfDayTimestamp);
                            SyncHistoryDao.deleteBetweenDates(startOfDayTimestamp, endOfDayTimestamp);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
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
     * The `open` flag opens a new tab; otherwise the HISTORYOPENTYPE setting decides between a new
     * tab and the current one, and the history screen is then closed.
     */
    private void openUrl(String url, boolean open) {
        // HISTORYOPENTYPE defaults to true, so without a saved value entries open in a new tab.
        if (open || SettingsStore.getBoolean("HISTORYOPENTYPE", true)) {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, url));
        } else
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, url));

        // Inside a BrowserView host the swipe-back helper closes the screen; any other host
        // activity is finished, returning the user to the page.
        if (context instanceof BrowserView) {

            SwipeBackHelper.from((Activity) context).close();

        } else
            ((Activity) getContext()).finish();
    }

    /**
     * Adds a cloud-sync banner and a bottom action menu on top of the parent's view binding.
     */
    @Override
    protected void bindViews() {
        super.bindViews();

        // The banner setup is wrapped in its own try so a failure there does not stop the action
        // menu below from being set up.
        try {
            LinearLayout ll_output = rootView.findViewById(R.id.ll_output);
            Switch sb_output = rootView.findViewById(R.id.sb_output);
            UserMsgBean userMsgBean = UserSession.getCurrentUser();
            boolean dontShow = SettingsStore.getBoolean("HISTORYSYNCALERT", true);
            // The banner shows only for a signed-in user who has not dismissed it, since
            // HISTORYSYNCALERT defaults to true.
            if (null != userMsgBean && dontShow) {
                ll_output.setVisibility(View.VISIBLE);
                sb_output.setChecked(SettingsStore.isHistoryCloudSync());
                if (BaseApplication.getAppContext().isNightMode())
                    sb_output.setTextColor(Color.WHITE);
                sb_output.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton b, boolean isChecked) {
                        // isPressed lets only the user's own toggles be saved to HISTORYYUNSYNC,
                        // not changes made in code.
                        if (b.isPressed()) {
                            SettingsStore.putBoolean("HISTORYYUNSYNC", isChecked);
                        }
                    }
                });
                ImageView iv_output_close = rootView.findViewById(R.id.iv_output_close);
                iv_output_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing saves HISTORYSYNCALERT as false, so the banner stays hidden
                        // on later visits.
                        SettingsStore.putBoolean("HISTORYSYNCALERT", false);
                        ll_output.setVisibility(View.GONE);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        mainMenuView = rootView.findViewById(R.id.rv_settle);
        mainMenuView.initView();
        // Menu position 0 clears all history, 1 removes duplicate URLs, and any other position
        // enters select mode.
        mainMenuView.setPosCallBack(new MutiCtrolRecycleView.PosCallBack() {
            @Override
            public void onPosition(int position) {
                if (position == 0) {
                    confirmClearHistory();
                    refreshData();
                } else if (position == 1) {
                    //去重
                    AppUtils.showConfirmDialog(context, -1, R.string.tip, R.string.clear_same_hi, new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            WaitDialog.show((AppCompatActivity) HistoryListFragment.this.context, "load...");
                            // The duplicate scan and deletions run off the UI thread. The toast
                            // then shows the cleared count, which is the size of the returned
                            // list.
                            GeekThreadPools.executeWithGeekThreadPool(() -> {
                                List<HistoryChildBean> list = queryHistoryChildren();
                                ((Activity) context).runOnUiThread(() -> {
                                    ToastUtil.show(getString(R.string.cleared) + list.size());
                                    refreshData();
                                    TipDialog.dismiss();
                                });
                            });
                            return false;
                        }
                    });
                } else {
                    enterSelectMode();
                }
            }
        });

    }

    @Override
    public android.content.Context getContext() {
        // Before onAttach sets the field, or if it is null, the application context is returned so
        // callers still get a usable Context.
        return context == null ? BaseApplication.getAppContext() : context;
    }

    @Override
    public void onAttach(android.content.Context context) {
        // The field is set before the parent's onAttach runs, so code reached from there already
        // sees the context.
        this.context = context;
        super.onAttach(context);
    }

    /**
     * After confirmation, the pool task only posts the work back to the UI thread, where the size
     * of the selection picks a path. More than 100 ids are deleted on another pool thread behind a
     * wait dialog, followed by a full reload. Up to 100 are deleted inline with a per-row removal
     * each. For example, 150 selected ids take the background path and 3 take the inline one.
     */
    @Override
    protected void onDeleteSelected() {
        if (adapter == null) return;

        AppUtils.showConfirmDialog(context, -1, R.string.tip, R.string.download_delete_waring, new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // This is the adapter's own selection set, which is
                                        // emptied once the deletions finish.
                                        HashSet<Long> hashSet = adapter.getSelectedChildIds();
                                        if (hashSet.size() > 100) {
                                            WaitDialog.show((AppCompatActivity) HistoryListFragment.this.context, "loading...");
                                            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                                                @Override
                                                public void run() {
                                                    for (Long d : hashSet) {
                                                        SyncHistoryDao.deleteById(d);
                                                    }
                                                    adapter.getSelectedChildIds().clear();
                                                    ((Activity) context).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            TipDialog.dismiss();
                                                            ToastUtil.show(context.getResources().getString(R.string.delete_success));
                                                            refreshData();
                                                        }
                                                    });
                                                }
                                            });
                                        } else {
                                            for (Long d : hashSet) {
                                                SyncHistoryDao.deleteById(d);
                                                // The position is taken before removeChildById,
                                                // because afterwards the child is gone from the
                                                // groups and cannot be found.
                                                int position = adapter.findChildPosition(d);
                                                removeChildById(d);
                                                if (position != -1)
                                                    adapter.notifyItemRangeRemoved(position, 1);
                                            }
                                            // Groups left with no children are removed as well.
                                            // The group index is turned into an adapter position
                                            // before iterator.remove, while the group can still be
                                            // found.
                                            Iterator<HistoryGroupBean> iterator = adapter.getGroups().iterator();

                                            while (iterator.hasNext()) {
                                                HistoryGroupBean historyGroupBean = iterator.next();
                                                if (historyGroupBean.getList().size() == 0) {
                                                    int pos = adapter.indexOfGroup(historyGroupBean);
                                                    pos = adapter.getGroupAdapterPosition(pos);
                                                    iterator.remove();
                                                    adapter.notifyItemRangeRemoved(pos, 1);
                                                }

                                            }
                                            ToastUtil.show(context.getResources().getString(R.string.delete_success));
                                            adapter.getSelectedChildIds().clear();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return false;
            }
        });
    }

    @Override

    protected void loadData(boolean hasWriteStoragePermission) {

        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                // When auto de-duplication is on, duplicate URLs are deleted before the read, so
                // they never reach the list.
                if (SettingsStore.getBoolean(PrefKeys.AUTO_REMOVE_DUPLICATE_HISTORY, false)) {
                    queryHistoryChildren();
                }

                try {
                    Cursor cursor = SyncHistoryDao.queryActiveHistory();
                    List<HistoryChildBean> list = new ArrayList<>();
                    // SimpleDateFormat is not thread-safe, so each load uses its own
                    // instance rather than sharing one with concurrent loads.
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                    // 遍历 Cursor
                    int max = 0;
                    while (cursor.moveToNext()) {
                        HistoryChildBean child = new HistoryChildBean(
                                cursor.getLong(cursor.getColumnIndex("_id")),
                                cursor.getString(cursor.getColumnIndex("TITLE")),
                                cursor.getString(cursor.getColumnIndex("URL")),
                                cursor.getString(cursor.getColumnIndex("FAVICON")),
                                cursor.getLong(cursor.getColumnIndex("DATE")));
                        // Rows marked is_deleted are skipped even though the query returned them.
                        if (cursor.getInt(cursor.getColumnIndex("is_deleted")) != 0)
                            continue;
                        Date date = new Date(child.getData());
                        String title = child.getTitle();
                        // Titles longer than 200 characters are cut to their first 200.
                        if (title.length() > 200)
                            child.setTitle(title.substring(0, 200));
                        // Each entry gets an HH:mm label from its timestamp and a shortened
                        // display URL for its row.
                        child.setTime(timeFormat.format(date));
                        child.setDisplayUrl(BrowserUtils.shortenDisplayUrl(child.getUrl(), true));
                        list.add(child);
                        max++;
                        // max counts added entries, so reading stops once 51,000 entries have been
                        // collected (the count passes 50999), and any further rows are not shown.
                        if (max > 50999) break;
                    }
                    cursor.close();
                    System.currentTimeMillis();
                    // Each map key becomes a group's name, and the group holds that key's entries.
                    Map<String, List<HistoryChildBean>> map = groupByDate(list);
                    allGroups = new ArrayList<>();
                    for (Map.Entry<String, List<HistoryChildBean>> entry : map.entrySet()) {
                        allGroups.add(new HistoryGroupBean(entry.getValue(), entry.getKey()));
                    }
                    // Groups are ordered by getTime, largest first, so the most recent day comes
                    // first.
                    Collections.sort(allGroups, new Comparator<HistoryGroupBean>() {
                        @Override
                        public int compare(HistoryGroupBean o1, HistoryGroupBean o2) {
                            if (o2.getTime() > o1.getTime()) return 1;
                            return -1;
                        }
                    });
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A fresh layout manager is attached on each load before the groups
                            // are shown.
                            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
                            showGroups(allGroups);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Filters the last loaded groups on a pool thread and shows only matching entries, keeping
     * each group's name. The keyword is lowercased. An entry matches if its lowercased URL
     * contains it, or its title contains it as written or lowercased. An empty query matches every
     * entry.
     */
    @Override
    public void filterHistory(String query) {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // A copy of allGroups is iterated, and new group beans are built for the
                    // results, so filtering never changes the loaded groups themselves.
                    ArrayList<HistoryGroupBean> filteredHistory = new ArrayList<>(allGroups);

                    ArrayList<HistoryGroupBean> filteredList = new ArrayList<>();
                    String keyword = query;
                    try {
                        keyword = keyword.toLowerCase();
                    } catch (Exception e) {
                    }
                    for (HistoryGroupBean group : filteredHistory) {
                        // 在每个 HistoryGroupBean 中过滤 HistoryChildBean
                        List<HistoryChildBean> filteredChildList = group.getList();
                        ArrayList<HistoryChildBean> filteredChildren = new ArrayList<>();
                        for (HistoryChildBean child : filteredChildList) {
                            try {
                                String t = child.getTitle();
                                // 网址或标题包含关键字
                                if (child.getUrl().toLowerCase().contains(keyword) || t.contains(keyword) || t.toLowerCase().contains(keyword)) {
                                    filteredChildren.add(child);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // 如果有符合条件的 HistoryChildBean，则添加到结果列表中
                        if (filteredChildren.size() > 0) {
                            // Groups with no matching entries are left out, so empty day headers
                            // are not shown in search results.
                            filteredList.add(new HistoryGroupBean(filteredChildren, group.getName()));
                        }
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 更新 RecyclerView 的数据源
                            showGroups(filteredList);
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
