/*
 * Scans the MiniProgramDao entries in order and deletes, by event id, the first one at place 0
 * whose event URL equals url; any exception from the lookup or the deletion is caught and ignored.
 */
package unnamed;

import android.text.TextUtils;

import com.example.moduledatabase.sql.model.MiniProgramEvent;
import com.example.moduledatabase.sql.model.MiniProgramLists;

public final class MiniProgramRemover implements Runnable {
    public final String url;

    public MiniProgramRemover(String url) {
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            for (MiniProgramLists miniProgramLists : MiniProgramDao.getAllEvents()) {
                MiniProgramEvent event = miniProgramLists.getMiniProgramEvent();
                // TextUtils.equals also matches two nulls, so a null url removes an entry whose
                // event URL is null.
                if (event != null && miniProgramLists.getPlace() == 0 && TextUtils.equals(this.url, event.getUrl())) {
                    MiniProgramDao.deleteByServiceId(event.getId());
                    // Stops after one deletion even if later entries match too.
                    return;
                }
            }
        } catch (Exception e) {
        }
    }
}
