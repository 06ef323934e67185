package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.CommonSearchView;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.views.MutiCtrolRecycleView;
import com.norvanex.moduleuser.R;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * A page of day-grouped history (web pages or played videos) with a search box, a menu row and a
 * selection mode. Subclasses load and filter their own records.
 */
public abstract class BaseGroupFragment extends Fragment implements BackPressHandler {

    public View rootView;
    public RecyclerView recyclerView;
    public CommonSearchView searchView;
    public MutiCtrolRecycleView settleView;
    public MutiCtrolRecycleView bottomMenuView;
    public GroupAdapter adapter;
    public ArrayList<HistoryGroupBean> groups = new ArrayList<>();
    public SimpleDateFormat timeFormat;
    public Context context;
    public Activity activity;

    public abstract void loadHistory();

    public abstract void filterHistory(String keyword);

    public abstract void confirmDelete();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.expanellistview, null);
        initView();
        loadHistory();
        return rootView;
    }

    public void initView() {
        recyclerView = rootView.findViewById(R.id.rcv_history);
        searchView = rootView.findViewById(R.id.csv_search);
        bottomMenuView = rootView.findViewById(R.id.rv_more_settle);
        searchView.setOnCancelListener(new CancelListenerHolder(this));
        searchView.setOnTextChangeListener(new SearchTextListener2(this));
    }

    /** An empty query shows the whole list again. */
    public void clearSearch() {
        refresh();
    }

    public void search(String text) {
        filterHistory(text);
    }

    public void refresh() {
        loadHistory();
    }

    public boolean isEditMode() {
        return adapter != null && adapter.getSelectionMode();
    }

    public void enterEditMode() {
        if (adapter != null) {
            adapter.setSelectionMode(true);
        }
    }

    public void exitEditMode() {
        if (adapter != null) {
            adapter.selectedChildIds.clear();
            adapter.selectedGroupNames.clear();
            adapter.setSelectionMode(false);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The first back press only leaves the selection mode.
        if (isEditMode()) {
            exitEditMode();
            return true;
        }
        return false;
    }

    /**
     * Opens the URL in a new tab or the current one (setting HISTORYOPENTYPE, new tab by default)
     * and closes the host screen.
     */
    public static void openUrl(BaseGroupFragment fragment, String url) {
        if (MmkvPrefs.getBoolean("HISTORYOPENTYPE", true)) {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, url));
        } else {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, url));
        }
        ((Activity) fragment.getContext()).finish();
    }

    /** "Today", "yesterday" or "" for the day of the timestamp. */
    public String getDayLabel(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(new Date());
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        String yesterday = sdf.format(calendar.getTime());
        String day = sdf.format(new Date(timestamp));
        if (day.equals(today)) {
            return getContext().getString(R.string.today);
        } else if (day.equals(yesterday)) {
            return getContext().getString(R.string.yestarday);
        }
        return "";
    }

    /** Key: "yyyy-MM-dd" plus a space and the day label. */
    public HashMap groupByDate(List<HistoryChildBean> list) {
        HashMap<String, List<HistoryChildBean>> grouped = new HashMap<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        for (HistoryChildBean item : list) {
            String key = sdf.format(item.getData()) + " " + getDayLabel(item.getData());
            if (!grouped.containsKey(key)) {
                grouped.put(key, new ArrayList<>());
            }
            grouped.get(key).add(item);
        }
        return grouped;
    }

    @Override
    public Context getContext() {
        return context == null ? BaseApplication.getAppContext() : context;
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        super.onAttach(context);
    }
}
