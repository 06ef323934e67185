package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;
import com.norvanex.modulebase.beans.IntStringBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.views.MutiCtrolRecycleView;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.ActivityHolder;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The web page history page of the history tab: day groups of visited pages, search, clearing,
 * removal of repeated URLs and a selection mode.
 */
public class HistoryAdapterHolder extends BaseGroupFragment {

    public ActivityHolder activityListener;

    public HistoryAdapterHolder() {
    }

    public HistoryAdapterHolder(int i) {
    }

    @Override
    public void loadHistory() {
        GeekThreadPools.executeWithGeekThreadPool(new HistoryLoader(this));
    }

    @Override
    public void filterHistory(String keyword) {
        GeekThreadPools.executeWithGeekThreadPool(new HistorySearchTask2(this, keyword));
    }

    @Override
    public void initView() {
        super.initView();
        MutiCtrolRecycleView view = (MutiCtrolRecycleView) rootView.findViewById(R.id.rv_settle);
        settleView = view;
        boolean night = BaseApplication.getAppContext().isNightMode();
        ArrayList<IntStringBean> list = new ArrayList<>();
        // Positions follow ClearMenuListener: 0 clear all, 1 remove repeated URLs, 2 edit.
        list.add(new IntStringBean(night ? com.norvanex.modulefunc.R.drawable.collect_trash_white : com.norvanex.modulefunc.R.drawable.collect_trash,
                view.getContext().getString(com.norvanex.modulefunc.R.string.deleteall)));
        list.add(new IntStringBean(night ? com.norvanex.modulefunc.R.drawable.collect_trash_white : com.norvanex.modulefunc.R.drawable.collect_trash,
                view.getContext().getString(R.string.delete_same_url)));
        list.add(new IntStringBean(night ? com.norvanex.modulefunc.R.drawable.editpan_white : com.norvanex.modulefunc.R.drawable.editpan,
                view.getContext().getString(com.norvanex.modulefunc.R.string.edit_s)));
        ((Activity) view.context).runOnUiThread(() -> view.setAdapter(view.new ItemAdapter(list, view.context, "")));
        view.setPosCallBack(new ClearMenuListener(this));
    }

    /** Clear all, after the user confirms. */
    public final OnDialogButtonClickListener clearAll() {
        return new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                GeekThreadPools.executeWithGeekThreadPool(() -> {
                    SyncHistoryDao.deleteAll();
                    ((Activity) context).runOnUiThread(HistoryAdapterHolder.this::refresh);
                });
                return false;
            }
        };
    }

    @Override
    public void confirmDelete() {
        if (adapter == null) {
            return;
        }
        ClipboardUtil.showConfirmDialog(context, R.string.tip, R.string.download_delete_waring, new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                for (Long id : new ArrayList<>(adapter.selectedChildIds)) {
                    SyncHistoryDao.deleteById(id);
                }
                exitEditMode();
                refresh();
                return false;
            }
        });
    }

    /** Menu positions past the two clear actions: switch the selection mode. */
    public void handleOtherAction() {
        if (isEditMode()) {
            exitEditMode();
        } else {
            enterEditMode();
        }
    }

    /** With AUTOCLEARHISTORY on, repeated URLs are dropped before each load. */
    public static void autoClearHistory() {
        removeDuplicates();
    }

    /**
     * Deletes every record whose URL already came earlier in the history and returns the deleted
     * records.
     */
    public static ArrayList removeDuplicates() {
        ArrayList<HistoryChildBean> removed = new ArrayList<>();
        try {
            Cursor cursor = SyncHistoryDao.queryActiveHistory();
            HashSet<String> seen = new HashSet<>();
            while (cursor.moveToNext()) {
                HistoryChildBean child = new HistoryChildBean(cursor.getLong(cursor.getColumnIndex("_id")),
                        cursor.getLong(cursor.getColumnIndex("DATE")), cursor.getString(cursor.getColumnIndex("TITLE")),
                        cursor.getString(cursor.getColumnIndex("URL")), cursor.getString(cursor.getColumnIndex("FAVICON")));
                if (!seen.add(child.getUrl())) {
                    removed.add(child);
                }
            }
            cursor.close();
            for (HistoryChildBean child : removed) {
                SyncHistoryDao.deleteById(child.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return removed;
    }

    public static void showGroups(HistoryAdapterHolder holder, ArrayList<HistoryGroupBean> groups) {
        ArrayList<HistoryGroupBean> list = new ArrayList<>(groups);
        if (holder.adapter == null) {
            holder.adapter = new GroupAdapter(list);
            holder.adapter.setListener(new HistoryItemClickListener(holder));
            holder.adapter.items.addAll(list);
            holder.adapter.onDataChangeListener = new EmptyViewHolderFactory(holder);
            holder.recyclerView.setAdapter(holder.adapter);
            return;
        }
        holder.adapter.groups.clear();
        holder.adapter.items.clear();
        holder.adapter.groups.addAll(list);
        holder.adapter.items.addAll(list);
        holder.adapter.notifyDataChanged();
    }

    public static void applySearchResults(HistoryAdapterHolder holder, ArrayList<HistoryGroupBean> results) {
        showGroups(holder, results);
    }
}
