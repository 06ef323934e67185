package tabs;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulefunc.utils.BaseTabSwitcher;
import com.norvanex.modulefunc.utils.TabSwitcherPopup;

import java.util.ArrayList;
import java.util.List;

import app.browser.web.BrowserTab;
import app.browser.web.BrowserView;

/** The tab switcher's list page: every open tab as a title and address row; a tap opens it. */
public class ListTabsFragment extends Fragment {
    private final ArrayList<BrowserTab> tabs = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(new RowAdapter());
        return recyclerView;
    }

    public void clearList() {
        tabs.clear();
        notifyList();
    }

    public void prepareList() {
        clearList();
    }

    /** May run off the main thread: the rows are read and shown on the main thread. */
    public void loadList() {
        mainHandler.post(() -> {
            Activity activity = getActivity();
            if (!(activity instanceof BrowserView)) {
                return;
            }
            List<BrowserTab> all = ((BrowserView) activity).getTabManager().getAllTabs();
            tabs.clear();
            if (all != null) {
                tabs.addAll(all);
            }
            notifyList();
        });
    }

    private void notifyList() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            boolean dark = BaseTabSwitcher.isDarkMode(parent.getContext());
            TextView title = new TextView(parent.getContext());
            title.setTextSize(15);
            title.setSingleLine(true);
            title.setTextColor(dark ? Color.WHITE : Color.parseColor("#111827"));
            TextView url = new TextView(parent.getContext());
            url.setTextSize(12);
            url.setSingleLine(true);
            url.setTextColor(Color.parseColor("#9CA3AF"));
            row.addView(title);
            row.addView(url);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BrowserTab tab = tabs.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            String title = tab.getTitle();
            ((TextView) row.getChildAt(0)).setText(TextUtils.isEmpty(title) ? tab.getUrl() : title);
            ((TextView) row.getChildAt(1)).setText(tab.getUrl());
            row.setOnClickListener(v -> {
                Activity activity = getActivity();
                int index = holder.getBindingAdapterPosition();
                if (activity instanceof BrowserView && index != RecyclerView.NO_POSITION) {
                    ((BrowserView) activity).setTabIndex(index);
                    TabSwitcherPopup.getInstance(activity).dismissDialog();
                }
            });
        }

        @Override
        public int getItemCount() {
            return tabs.size();
        }
    }
}
