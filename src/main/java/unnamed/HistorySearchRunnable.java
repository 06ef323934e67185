/*
 * Filters the fragment's history groups by a text query and shows the result in its RecyclerView.
 * The filtering runs on whatever thread executes this Runnable, and only the adapter work is
 * posted to the activity's UI thread. A child is kept when its title or URL contains the query,
 * ignoring case, and groups left with no matches are dropped. The first run builds and attaches a
 * GroupAdapter, and later runs refill the existing adapter and notify it.
 */
package unnamed;

import android.app.Activity;

import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class HistorySearchRunnable implements Runnable {

    public final String query;
    public final BaseGroupFragment adapterHolder;
    public HistorySearchRunnable(final BaseGroupFragment adapterHolder, String query) {
        this.adapterHolder = adapterHolder;
        this.query = query;
    }

    @Override
    public void run() {
        try {
            ArrayList<HistoryGroupBean> filteredGroups = new ArrayList<>();
            // The loop walks a shallow copy, so add or remove calls on adapterHolder.groups during
            // the search can't break it. The group objects themselves are still shared.
            ArrayList<HistoryGroupBean> outerLoopCopy = new ArrayList<>(adapterHolder.groups);
            
            for (HistoryGroupBean group : outerLoopCopy) {
                List<HistoryChildBean> validChildren = group.getList();
                ArrayList<HistoryChildBean> filteredChildren = new ArrayList<>();
                
                for (HistoryChildBean child : validChildren) {
                    // For example, query "News" matches the title "daily news" because both sides
                    // are lowercased, and an empty query matches every child. A null title, or a
                    // null URL when the title didn't match, throws; the exception is caught below
                    // and skips only that child.
                    try {
                        // 转小写比较，使不区分大小写
                        if (child.getTitle().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))
                            || child.getUrl().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                            filteredChildren.add(child);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                
                if (filteredChildren.size() > 0) {
                    // A new group with the original name holds only the matches, so the stored
                    // groups keep all their children.
                    filteredGroups.add(new HistoryGroupBean(filteredChildren, group.getName()));
                }
            }
            ((Activity) adapterHolder.activity).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseGroupFragment self =adapterHolder;
                    if (adapterHolder.adapter == null) {
                        // 如果是第一次加载，创建新的分组适配器
                        adapterHolder.adapter = new GroupAdapter(filteredGroups);
                        adapterHolder.adapter.setListener(new HistoryItemListener(self));

                        // 添加数据到适配器
                        for (HistoryGroupBean group : filteredGroups) {
                            adapterHolder.adapter.items.add(group);
                        }

                        // 监听数据变化
                        GroupAdapter adapter = adapterHolder.adapter;
                        GroupChangeListener changeListener = new GroupChangeListener(self);
                        if (adapter.onDataChangeListener != changeListener) {
                            adapter.onDataChangeListener = changeListener;
                            // On this first-time path, the adapter is notified only when it
                            // already reports itself initialized.
                            if (adapter.initialized) {
                                adapter.notifyDataChanged();
                            }
                        }

                        // 设置适配器到 RecyclerView
                        adapterHolder.recyclerView.setAdapter(adapterHolder.adapter);
                    } else {
                        // 如果适配器已经存在，更新其数据
                        adapterHolder.adapter.groups.clear();
                        // Both groups and items are cleared before refilling, so results from an
                        // earlier search don't remain.
                        adapterHolder.adapter.items.clear();
                        adapterHolder.adapter.groups.addAll(filteredGroups);

                        // 添加数据到适配器
                        for (HistoryGroupBean group : filteredGroups) {
                            adapterHolder.adapter.items.add(group);
                        }

                        // 通知适配器数据已更新
                        adapterHolder.adapter.notifyDataChanged();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
