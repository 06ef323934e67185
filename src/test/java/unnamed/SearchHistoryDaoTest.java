package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvanex.modulebase.events.HomeHistoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** A search typed again is kept once, newest first, with its time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.norvanex.modulefunc.activitys.BaseApplication.class)
public class SearchHistoryDaoTest {

    @Test
    public void savedSearchIsKeptOnceNewestFirst() throws Exception {
        SearchHistoryDao.saveSearch("kotlin");
        Thread.sleep(5);
        SearchHistoryDao.saveSearch("gecko");
        Thread.sleep(5);
        SearchHistoryDao.saveSearch("kotlin");
        SearchHistoryDao.saveSearch("");

        ArrayList<HomeHistoryBean> history = SearchHistoryDao.getHistory();
        assertEquals(2, history.size());
        assertEquals("kotlin", history.get(0).name);
        assertEquals("gecko", history.get(1).name);
        assertTrue(SearchHistoryDao.getSearchTime("kotlin") > SearchHistoryDao.getSearchTime("gecko"));
        assertEquals(0L, SearchHistoryDao.getSearchTime("absent"));
    }
}
