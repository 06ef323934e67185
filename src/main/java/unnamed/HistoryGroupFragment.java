/*
 * Fragment showing grouped playback history. Loading and filtering run on the GeekThreadPool
 * through task objects that receive this fragment. updateAdapter builds a PlayerHistoryAdapter on
 * the first data set and afterwards replaces its contents in place. initView fills a two-entry
 * action bar, delete-all and edit, whose icons follow night mode. The context captured in onAttach
 * backs getContext and the delete dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.beans.HistoryGroupBean;
import com.norvanex.modulebase.beans.IntStringBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.views.MutiCtrolRecycleView;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;

public class HistoryGroupFragment extends BaseGroupFragment {

    public HistoryGroupFragment() {
    }

    @Override
    public final void loadHistory() {
        // Loading runs off the calling thread, so the list is filled later rather than when this
        // returns.
        GeekThreadPools.executeWithGeekThreadPool(new PlayerHistoryLoadTask(this));
    }

    @Override
    public final void filterHistory(String keyword) {
        GeekThreadPools.executeWithGeekThreadPool(new FilterHistoryTask(this, keyword));

    }

    @Override
    public final void confirmDelete() {
        // With no adapter yet nothing has been loaded, so no confirmation dialog is shown.
        if (this.adapter == null) {
            return;
        }
        ClipboardUtil.showConfirmDialog(this.context, R.string.tip, R.string.download_delete_waring, new HistoryConfirmDeleteListener(this));
    }

    @Override
    public final Context getContext() {
        // Before onAttach has stored a context, callers get the application context instead.
        return this.context == null ? BaseApplication.getAppContext() : this.context;
    }

    @Override
    public final void initView() {
        super.initView();
        MutiCtrolRecycleView view = (MutiCtrolRecycleView) this.rootView.findViewById(R.id.rv_settle);
        // settleView is set here because the position callback at the end of this method is
        // attached to it.
        this.settleView = view;
        ArrayList<IntStringBean> list = new ArrayList<>();
        // Both branches add delete-all first and edit second; only the icon resources differ.
        if (BaseApplication.getAppContext().isNightMode()) {
            list.add(new IntStringBean(com.norvanex.modulefunc.R.drawable.collect_trash_white,
                    view.getContext().getString(com.norvanex.modulefunc.R.string.deleteall)));
            list.add(new IntStringBean(com.norvanex.modulefunc.R.drawable.editpan_white,
                    view.getContext().getString(com.norvanex.modulefunc.R.string.edit_s)));
        } else {
            list.add(new IntStringBean(com.norvanex.modulefunc.R.drawable.collect_trash,
                    view.getContext().getString(com.norvanex.modulefunc.R.string.deleteall)));
            list.add(new IntStringBean(com.norvanex.modulefunc.R.drawable.editpan,
                    view.getContext().getString(com.norvanex.modulefunc.R.string.edit_s)));
        }
        ((Activity) view.context).runOnUiThread(() -> view.setAdapter(view.new ItemAdapter(list, view.context, "")));
        // view.context must be an Activity for the cast in the line above; otherwise initView
        // throws ClassCastException.
        settleView.setPosCallBack(new PosCallback(this));
    }

    @Override
    public final void onAttach(Context context) {
        // Stored before super.onAttach so getContext() already returns it while the superclass
        // runs.
        this.context = context;
        super.onAttach(context);
    }

    /**
     * Works on a copy of the list, so later changes to the caller's list do not reach the adapter.
     * The first call creates the adapter with selection mode off, wires the listeners and attaches
     * it to recyclerView. Later calls refresh the existing adapter.
     */
    public static void updateAdapter(HistoryGroupFragment historyGroupFragment, ArrayList<HistoryGroupBean> arrayList) {
        ArrayList<HistoryGroupBean> arrayList2 = new ArrayList<>(arrayList);
        if (historyGroupFragment.adapter == null) {
            PlayerHistoryAdapter historyAdapter = new PlayerHistoryAdapter(arrayList2);
            historyAdapter.selectionMode = false;
            historyGroupFragment.adapter = historyAdapter;
            historyAdapter.setListener(new AdapterListener(historyGroupFragment));
            for (HistoryGroupBean bean : arrayList2) {
                historyGroupFragment.adapter.items.add(bean);
            }
            GroupAdapter groupAdapter = historyGroupFragment.adapter;
            GroupPosCallback posCallback = new GroupPosCallback(historyGroupFragment);
            // Refresh only when the callback changes and the adapter asks for it.
            if (groupAdapter.onDataChangeListener != posCallback) {
                groupAdapter.onDataChangeListener = posCallback;
                if (groupAdapter.initialized) {
                    groupAdapter.notifyDataChanged();
                }
            }
            // Attaching happens only on the first build; later calls reuse the same adapter and
            // notify it.
            historyGroupFragment.recyclerView.setAdapter(historyGroupFragment.adapter);
            return;
        }
        // Both lists are cleared before refilling, so a refresh with 3 groups leaves exactly 3
        // entries in groups and 3 in items, not the old ones plus 3.
        historyGroupFragment.adapter.groups.clear();
        historyGroupFragment.adapter.items.clear();
        historyGroupFragment.adapter.groups.addAll(arrayList2);
        for (HistoryGroupBean bean : arrayList2) {
            historyGroupFragment.adapter.items.add(bean);
        }
        historyGroupFragment.adapter.notifyDataChanged();
    }

    /**
     * The int argument is ignored; this behaves like the no-argument constructor.
     */
    public HistoryGroupFragment(int i) {
    }

}
