package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulenetrequest.model.SearchEnigneBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.KeyValueStore;
import unnamed.SearchEngineAdapter;
import unnamed.SearchEngineManager;

/** Search settings: the default-engine row opens the engine list, which holds the user's own engine. */
@RunWith(RobolectricTestRunner.class)
public class SearchSettleActivityTest {
    @Test
    public void engineRowListsTheUsersOwnEngine() {
        KeyValueStore.kv.encode("engine_0", "Mine$https://mine.test/?q=%s");
        SearchEngineManager.instance = null; // the engine list is read once per process

        SearchSettleActivity activity = Robolectric.buildActivity(SearchSettleActivity.class).setup().get();
        ListAdapter rows = SettleScreens.awaitList(activity);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof SettleActivityBean && ((SettleActivityBean) rows.getItem(i)).getPos() == 18) {
                // The engine menu drops down from the tapped row.
                activity.listView.performItemClick(rows.getView(i, null, activity.listView), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        SearchEngineAdapter adapter = (SearchEngineAdapter) ((RecyclerView) popup.getContentView()).getAdapter();
        boolean listed = false;
        for (SearchEnigneBean engine : SearchEngineManager.getInstance(activity).engines) {
            listed |= "Mine".equals(engine.getName()) && engine.url.equals("https://mine.test/?q=%s");
        }
        assertTrue(listed);
        assertEquals(SearchEngineManager.getInstance(activity).engines.size(), adapter.getItemCount());
    }
}
