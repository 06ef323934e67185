/*
 * Runs a job chosen by type on whichever thread executes it. For type 1 it deletes every bookmark
 * in arg0 by id, then posts arg1 to the app handler. Any other type falls through the switch and
 * does nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.widget.RainHomeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Two jobs share this runnable, chosen by type. arg0 and arg1 must have the types each case
 * casts to, or run throws ClassCastException.
 */
public final class DispatchRunnable8 implements Runnable {
    public final Object arg0;
    public final Object arg1;
    public final int type;

    public DispatchRunnable8(Object arg0, Object arg1, int type) {
        this.type = type;
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1:
                ArrayList arrayList = (ArrayList) this.arg0;
                Runnable runnable = (Runnable) this.arg1;
                // An empty list skips deletion, but the callback is still posted.
                if (!arrayList.isEmpty()) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        BookmarkDao.deleteBookmark(((NewBookmarkBean) it.next()).getId());
                    }
                }
                // The callback runs on the handler's thread only after every delete call above has
                // returned.
                BaseApplication.getAppContext().getHandler().post(runnable);
                return;
        }
    }
}
