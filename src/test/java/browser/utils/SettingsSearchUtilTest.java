package browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.norvanex.modulebase.adapters.SettleAdapter.SettleItemType;
import com.norvanex.modulebase.beans.SettleActivityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** Settings hub search: only named setting rows become results, opening the screen that holds them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingsSearchUtilTest {
    @Test
    public void searchKeepsNamedRowsAndSkipsTitles() {
        ArrayList<SettleActivityBean> beans = new ArrayList<>();
        beans.add(new SettleActivityBean(0, "Web", SettleItemType.MAINTITLE, "", 0));
        beans.add(new SettleActivityBean(1, "", SettleItemType.SWITCH, "intro", 0));
        beans.add(new SettleActivityBean(2, "Block pop-ups", SettleItemType.SWITCH, "intro", 0));
        ArrayList<SettingsSearchUtil.SearchResultBean> result = new ArrayList<>();

        SettingsSearchUtil.collectSearchResults(result, beans, String.class);

        assertEquals(1, result.size());
        assertSame(beans.get(2), result.get(0).bean);
        assertEquals(SettleItemType.SELECT, result.get(0).bean.getTp());
        assertSame(String.class, result.get(0).targetActivity);
    }
}
