package browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import unnamed.MmkvPrefs;
import unnamed.WebMenuItem;

/** Reorder web menus: the saved ids come first in their saved order and are the ones shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.norvanex.modulefunc.activitys.BaseApplication.class)
public class WebMenuListUtilTest {
    @Test
    public void savedOrderComesFirstAndMarksTheShownEntries() {
        MmkvPrefs.putString("MENU_LINKSv2", "[3,0]");

        ArrayList<WebMenuItem> items = WebMenuListUtil.buildMenuItems(RuntimeEnvironment.getApplication(), 0);

        assertEquals(3, items.get(0).getId());
        assertEquals(0, items.get(1).getId());
        assertTrue(items.get(0).isVisible());
        assertTrue(items.get(1).isVisible());
        assertFalse(items.get(2).isVisible());
    }
}
