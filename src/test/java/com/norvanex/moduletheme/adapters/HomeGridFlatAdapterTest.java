package com.norvanex.moduletheme.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.LauncherIconTitleBean;
import com.norvanex.modulebase.events.HomeFragmentChange;
import com.norvanex.moduletheme.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import com.tencent.mmkv.MMKV;

import unnamed.IconClickEvent;
import unnamed.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.norvanex.modulefunc.activitys.BaseApplication.class)
public class HomeGridFlatAdapterTest {
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onHomeChange(HomeFragmentChange change) {
        events.add(change);
    }

    @Subscribe
    public void onIconClick(IconClickEvent event) {
        events.add(event);
    }

    @Before
    public void register() {
        // BrowserApp (not in the build yet) opens the store at start
        KeyValueStore.kv = MMKV.defaultMMKV();
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private static ArrayList<LauncherIconBean> icons() {
        LauncherIconTitleBean title = new LauncherIconTitleBean();
        title.setTitle("News");
        LauncherIconBean bean = new LauncherIconBean();
        bean.setId(7);
        bean.setUrl("https://news.example/");
        bean.setTitle(title);
        ArrayList<LauncherIconBean> list = new ArrayList<>();
        list.add(bean);
        return list;
    }

    @Test
    public void tapOnTheHomePageOpensTheIconThroughTheHomeFragment() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View cell = new HomeGridFlatAdapter(activity, icons(), 0).getView(0, null, null);
        assertEquals("News", ((TextView) cell.findViewById(R.id.item_title)).getText().toString());
        assertEquals("", ((TextView) cell.findViewById(R.id.tv_simple)).getText().toString());

        cell.performClick();

        assertEquals(1, events.size());
        HomeFragmentChange change = (HomeFragmentChange) events.get(0);
        assertEquals(HomeFragmentChange.Type.onItemClick, change.getType());
        assertEquals(0, change.getIndex());
        assertTrue(change.getValue().contains("https://news.example/"));
    }

    @Test
    public void longPressInTheIconDialogReportsTheIconPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View cell = new HomeGridFlatAdapter(activity, icons(), 1).getView(0, null, null);

        assertTrue(cell.performLongClick());

        assertEquals(1, events.size());
        IconClickEvent event = (IconClickEvent) events.get(0);
        assertEquals(1, event.type);
        assertEquals(0, event.position);
    }
}
