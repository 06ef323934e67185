package unnamed;

import static org.junit.Assert.assertEquals;

import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HistoryAdapterTest {

    @Test
    public void groupRowIsFollowedByItsChildren() {
        HistoryAdapter adapter = new HistoryAdapter();
        adapter.groups = new ArrayList<>(Arrays.asList(new HistoryGroupBean(Arrays.asList(
                new HistoryChildBean(1, 0, "a", "https://a.test/", ""),
                new HistoryChildBean(2, 0, "b", "https://b.test/", "")), "today")));

        assertEquals(3, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(2, adapter.getItemViewType(2));
    }
}
