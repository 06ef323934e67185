/*
 * Shows stored play history as date-grouped, expandable lists in a RecyclerView, with multi-select
 * delete, clear-all and text filtering. loadData reads every HistoryDatabase row on a pool thread
 * and turns each into a HistoryPlayerItem with readable duration and position text. It then groups
 * the items by date, sorts the groups newest first, stores them in allGroups and passes them to
 * showGroups on the UI thread. filterHistory builds a filtered copy from allGroups without
 * querying again. Selection lives in the adapter as a set of group names plus a set of child ids,
 * and onDeleteSelected walks these ids to delete rows and remove them from the view.
 */
package app.bookmarks;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.HistoryExpandableAdapter;
import app.browse.HistoryDatabase;
import expandable.EmptyStateAdapter;
import unnamed.ExpandableAdapter;
import app.web.ActivityLauncher;
import app.web.AppUtils;
import app.web.DurationFormatter;
import app.web.ToastUtil;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.beans.HistoryPlayerItem;
import com.norvanex.moduleuser.ui.activitys.BookmarksHistoryActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HistoryListFragment2 extends HistoryFragment {

    /**
     * Callback from the hosting activity; it stays null when the no-argument constructor is used,
     * which is the constructor Android calls when it recreates a fragment.
     */
    private BookmarksHistoryActivity.SearchCallback host = null;

    /**
     * Only read in bindViews: when it is true at that point, both menu bars get the translucent
     * gray background.
     */
    boolean editMode = false;

    public HistoryListFragment2(BookmarksHistoryActivity.SearchCallback host) {
        this.host = host;
    }

    public HistoryListFragment2() {
    }


    /**
     * Copies the incoming list so the adapter never holds the caller's list object; the reuse
     * branch clears the adapter's groups, and that clear must not empty allGroups or a filter
     * result.
     */
    private void showGroups(ArrayList<HistoryGroupBean> groupBeans) {
        ArrayList<HistoryGroupBean> newsGroups = new ArrayList<>(groupBeans);

        // The first call builds the adapter, its listener and its empty-state view, then attaches
        // it; later calls keep the same adapter and only swap its contents.
        if (adapter == null) {
            adapter = new HistoryExpandableAdapter(newsGroups);

            adapter.setListener(new ExpandableAdapter.ExpandListener<HistoryGroupBean, HistoryChildBean>() {
                @Override
                public void onGroupCheck(HistoryGroupBean group, boolean checked) {
                    // Acts only in select mode and only when checked is true, and then toggles: a
                    // selected group is removed with all its child ids, otherwise the group and
                    // all its children are added. Example: group "Today" with children 4 and 7,
                    // none selected; one tap adds "Today", 4 and 7, and a second tap removes all
                    // three.
                    if (isSelectMode()) {
                        if (checked) {
                            if (adapter.getSelectedGroups().contains(group.getName())) {
                                adapter.getSelectedGroups().remove(group.getName());
                                //补充下，把其子项删除
                                List<HistoryChildBean> newtabChilds = group.getList();
                                for (HistoryChildBean bean : newtabChilds) {
                                    adapter.getSelectedChildIds().remove(bean.getId());
                                }
                            } else {
                                adapter.getSelectedGroups().add(group.getName());
                                //补充下，把其子项加入
                                List<HistoryChildBean> newtabChilds = group.getList();
                                for (HistoryChildBean bean : newtabChilds) {
                                    adapter.getSelectedChildIds().add(bean.getId());
                                }
                            }
                            // A full refresh is needed because the group row and every child row
                            // may have changed check state.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public boolean onGroupLongClick(HistoryGroupBean group, boolean longClick) {
                    return false;
                }

                @Override
                public void onChildClick(HistoryGroupBean group, HistoryChildBean childNewsBean) {
                    // In select mode a tap toggles the child id; deselecting a child also unmarks
                    // its group, but selecting the last unselected child does not mark the group
                    // again.
                    if (isSelectMode()) {
                        if (adapter.getSelectedChildIds().contains(childNewsBean.getId())) {
                            adapter.getSelectedChildIds().remove(childNewsBean.getId());
                            if (adapter.getSelectedGroups().contains(group.getName())) {
                                adapter.getSelectedGroups().remove(group.getName());
                            }
                        } else {
                            adapter.getSelectedChildIds().add(childNewsBean.getId());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // Outside select mode a tap plays the entry, passing its stored URL and
                        // title.
                        ActivityLauncher.startVideoActivity(context, childNewsBean.getUrl(), childNewsBean.getTitle());
                    }
                }

                @Override
                public boolean onChildLongClick(HistoryGroupBean group, HistoryChildBean childNewsBean) {
                    return false;
                }

                @Override
                public boolean canExpand(HistoryGroupBean group) {
                    return true;
                }
            });

            // Every group starts expanded, so all history entries are visible without tapping a
            // header.
            for (HistoryGroupBean g : newsGroups) {
                adapter.getExpandedGroups().add(g);
            }

            // When there are no groups, the adapter shows the inflated layout_empty view; that
            // view has nothing to bind.
            adapter.setEmptyAdapter(new EmptyStateAdapter() {
                @Override
                public RecyclerView.ViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
                    ImageView imageView = new ImageView(context);
                    imageView.setImageResource(R.drawable.no_box);
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty, parent, false);
                    return new EmptyViewHolder(view);
                }

                @Override
                public void onBindEmptyViewHolder(RecyclerView.ViewHolder holder) {

                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            // Reuse path: the group list is replaced in place and each new group is marked
            // expanded, so reloaded or filtered groups also open fully.
            adapter.getGroups().clear();
            adapter.getGroups().addAll(newsGroups);
            for (HistoryGroupBean groupBean : newsGroups) {
                adapter.getExpandedGroups().add(groupBean);
            }
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Menu position 0 asks to clear all history; any other position switches the list into select
     * mode.
     */
    @Override
    protected void bindViews() {
        super.bindViews();
        mainMenuView = rootView.findViewById(R.id.rv_settle);
        mainMenuView.initMenu();
        mainMenuView.setPosCallBack(position -> {
            if (position == 0) {
                confirmClearHistory();
                // confirmClearHistory only shows the dialog, so this reload runs before the user
                // answers; the dialog's confirm handler reloads again after the rows are cleared.
                refreshData();
            } else {
                enterSelectMode();
            }
        });
        if (editMode) {
            bottomMenuView.setBackgroundResource(R.drawable.ignore_gray_translate_90);
            mainMenuView.setBackgroundResource(R.drawable.ignore_gray_translate_90);
        }

    }

    /**
     * Falls back to the application context while no context has been stored by onAttach, so
     * callers always get a non-null Context.
     */
    @Override
    public Context getContext() {
        return context == null ? BaseApplication.getAppContext() : context;
    }

    @Override
    public void onAttach(Context context) {
        // The stored context is later cast to Activity to post work back with runOnUiThread, so it
        // must be the hosting activity.
        this.context = context;
        super.onAttach(context);
    }

    /**
     * On confirm, HistoryDatabase.clearAll runs on a pool thread; refreshData then runs on the UI
     * thread so the list is rebuilt only after the clear has finished.
     */
    @Override
    protected void confirmClearHistory() {
        AppUtils.showConfirmDialog(getContext(), R.mipmap.icon_app,
                R.string.ClearHistory, R.string.NoUndoMessage, new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                            @Override
                            public void run() {
                                HistoryDatabase.clearAll();
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshData();
                                    }
                                });
                            }
                        });
                        return false;
                    }
                });
    }

    @Override
    protected void onDeleteSelected() {
        // Without an adapter nothing has been shown or selected, so there is nothing to delete.
        if(adapter == null){
            return;
        }
        AppUtils.showConfirmDialog(context, -1,
                R.string.tip, R.string.download_delete_waring, new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(com.kongzue.dialog.util.BaseDialog baseDialog, View v) {
                        // The pool task only hops back to the UI thread; the deletes and the
                        // adapter changes all run there, in one pass over the selected ids.
                        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                //遍历选中状态
                                                for (Long id : adapter.getSelectedChildIds()) {
                                                    HistoryDatabase.delete(id);
                                                    //删除child的时候，别忘记同步到起view中
                                                    int position = adapter.getChildPosition(id);
                                                    for (HistoryGroupBean g : adapter.getGroups()) {
                                                        Iterator<HistoryChildBean> childIt = g.getList().iterator();
                                                        while (childIt.hasNext()) {
                                                            if (id.equals(childIt.next().getId())) {
                                                                childIt.remove();
                                                            }
                                                        }
                                                    }
                                                    //得更新这个子项
                                                    if (position != -1) {
                                                        adapter.notifyItemRangeRemoved(position, 1);
                                                    }
                                                }

                                                //删除group的时候，别忘记同步到起view中
                                                Iterator<HistoryGroupBean> iterator = adapter.getGroups().iterator();
                                                while (iterator.hasNext()) {
                                                    HistoryGroupBean group = iterator.next();
                                                    if (group.getList().size() == 0) {
                                                        int position = adapter.getGroupIndex(group);
                                                        position = adapter.getGroupPosition(position);
                                                        iterator.remove();
                                                        adapter.notifyItemRangeRemoved(position, 1);
                                                    }
                                                }
                                                ToastUtil.show(context.getResources().getString(R.string.delete_success));
                                                // Clearing the id set keeps deleted ids from staying
                                                // selected on the next delete.
                                                adapter.getSelectedChildIds().clear();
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
    protected void loadData(boolean fromSearch) {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // The finally block closes the cursor even when reading a row throws.
                    Cursor newCursor = HistoryDatabase.queryAll();
                    ArrayList<HistoryChildBean> historyChildBeans = new ArrayList<>();
                    try {

                    while (newCursor.moveToNext()) {
                        // Columns are looked up by name for each row; DURING and POS are read as
                        // strings and converted below.
                        long mId = newCursor.getLong(newCursor.getColumnIndex("_id"));
                        String title = newCursor.getString(newCursor.getColumnIndex("TITLE"));
                        String url = newCursor.getString(newCursor.getColumnIndex("URL"));
                        long date = newCursor.getLong(newCursor.getColumnIndex("DATE"));
                        String favicon = newCursor.getString(newCursor.getColumnIndex("FAVICON"));
                        String originurl = newCursor.getString(newCursor.getColumnIndex("ORIGINURL"));
                        String pos = newCursor.getString(newCursor.getColumnIndex("POS"));
                        String duration = newCursor.getString(newCursor.getColumnIndex("DURING"));
                        HistoryPlayerItem historyItem = new HistoryPlayerItem(mId, title, url, date, favicon, originurl, pos, duration);

                        try {
                            // DURING is treated as milliseconds: "95000" becomes 95 and is
                            // formatted as 95 seconds after the see_in prefix. A null or
                            // unparsable value gives the unknow text. Any exception is caught
                            // here.
                            if (historyItem.getDuring() == null) {
                                historyItem.setDescDuring(context.getString(R.string.unknow));
                            } else {
                                // intValue keeps only the low 32 bits of the parsed long, and the
                                // division by 1000 happens after that narrowing.
                                String during = DurationFormatter.formatSeconds(Long.valueOf(historyItem.getDuring()).intValue()
                                        / 1000);
                                historyItem.setDescDuring(context.getString(R.string.see_in) + during);
                            }
                        } catch (Exception e) {
                            historyItem.setDescDuring(context.getString(R.string.unknow));
                            e.printStackTrace();
                        }
                        try {
                            // POS uses the same millisecond-to-seconds conversion without a
                            // prefix, but this block catches only NumberFormatException.
                            if (historyItem.getPOS() == null) {
                                historyItem.setDescPos(context.getString(R.string.unknow));
                            } else {
                                String pos2 = DurationFormatter.formatSeconds(Long.valueOf(historyItem.getPOS()).intValue()
                                        / 1000);
                                historyItem.setDescPos(pos2);
                            }
                        } catch (NumberFormatException e) {
                            historyItem.setDescPos(context.getString(R.string.unknow));
                            e.printStackTrace();
                        }

                        historyChildBeans.add(historyItem);
                    }
                    } finally {
                        newCursor.close();
                    }

                    // 按日期分组
                    Map<String, List<HistoryChildBean>> groupedData = groupByDate(historyChildBeans);

                    allGroups = new ArrayList<>();
                    for (Map.Entry<String, List<HistoryChildBean>> entry : groupedData.entrySet()) {
                        allGroups.add(new HistoryGroupBean(entry.getValue(), entry.getKey()));
                    }

                    //allGroups的分组进行排序
                    Collections.sort(allGroups, new Comparator<HistoryGroupBean>() {
                        @Override
                        public int compare(HistoryGroupBean bean1, HistoryGroupBean bean2) {
                            if (bean2.getTime() > bean1.getTime()) {
                                return 1;
                            } else return -1;
                        }
                    });

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A new layout manager is set before every display of a fresh load.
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
     * Matching is case-sensitive and checks title or URL; an empty query matches every item,
     * because contains("") is true. An item whose title or URL is null throws inside the try and
     * is left out. Groups with no match are dropped, and the rest are rebuilt under their original
     * names.
     */
    @Override
    public void filterHistory(String query) {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                // Starts from allGroups, so each filter runs on the full loaded history and never
                // on an earlier filter result.
                ArrayList<HistoryGroupBean> sortBeans = new ArrayList<>(allGroups);
                ArrayList<HistoryGroupBean> filteredGroups = new ArrayList<>();

                for (HistoryGroupBean group : sortBeans) {
                    List<HistoryChildBean> childBeans = group.getList();
                    ArrayList<HistoryChildBean> filteredItems = new ArrayList<>();
                    for (HistoryChildBean item : childBeans) {
                        try {
                            String title = item.getTitle();
                            String url = item.getUrl();
                            if (title.contains(query) || url.contains(query)) {
                                filteredItems.add(item);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (filteredItems.size() > 0) {
                        filteredGroups.add(new HistoryGroupBean(filteredItems, group.getName()));
                    }
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showGroups(filteredGroups);
                    }
                });
            }
        });
    }
}
