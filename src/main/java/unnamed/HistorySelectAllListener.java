/*
 * Toggles select-all in the history panel, for either the web history groups or the video list,
 * depending on the active tab.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;

import java.util.Iterator;
import java.util.List;

public final class HistorySelectAllListener implements View.OnClickListener {
    public final HistoryPanel panel_;

    public HistorySelectAllListener(HistoryPanel hp) {
        this.panel_ = hp;
    }

    @Override
    public final void onClick(View v) {
        HistoryPanel hp = this.panel_;
        boolean all;
        Iterator i;
        // The web tab does nothing when its adapter has not been created yet.
        if (hp.webTab) {
            HistoryAdapter m = hp.webAdapter;
            if (m == null) {
                return;
            }

            // Starts as true, so empty groups count as fully selected and the click clears the
            // selection.
            all = true;

            i = m.groups.iterator();

            // Everything counts as selected only if every child of every group is selected
            while (i.hasNext()) {
                Iterator children = ((HistoryGroupBean) i.next()).getList().iterator();
                while (children.hasNext()) {
                    HistoryChildBean childBean = (HistoryChildBean) children.next();
                    if (!m.selectedIds.contains(childBean.getId())) {
                        all = false;
                        break;
                    }
                }
            }

            // A second click after a full selection clears both the ids and the urls.
            if (all) {
                m.selectedIds.clear();
                m.selectedUrls.clear();
            } else {
                List s = m.groups;
                Iterator groupIterator = s.iterator();

                while (groupIterator.hasNext()) {
                    HistoryGroupBean bean = (HistoryGroupBean) groupIterator.next();
                    // Selecting all also records each group's name in selectedUrls, alongside
                    // every child id.
                    m.selectedUrls.add(bean.getName());
                    Iterator childIterator = bean.getList().iterator();

                    while (childIterator.hasNext()) {
                        HistoryChildBean childBean = (HistoryChildBean) childIterator.next();
                        m.selectedIds.add(childBean.getId());
                    }
                }
            }

            // The adapter is refreshed in both branches, so checkboxes match the new sets.
            m.notifyDataSetChanged();
        } else {
            HistoryVideoAdapter har = hp.videoAdapter;
            if (har != null) {
                List s = hp.videos;
                if (s != null) {
                    // Full selection is judged by count alone: when the selected-id count equals
                    // the video count the selection is cleared, and otherwise every video id is
                    // added.
                    if (har.selectedIds.size() == s.size()) {
                        har.selectedIds.clear();
                    } else {
                        s = hp.videos;
                        Iterator videoIterator = s.iterator();

                        while (videoIterator.hasNext()) {
                            HistoryChildBean childBean = (HistoryChildBean) videoIterator.next();
                            har.selectedIds.add(childBean.getId());
                        }
                    }

                    har.notifyDataSetChanged();
                }
            }
        }
    }
}
