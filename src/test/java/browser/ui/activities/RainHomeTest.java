package browser.ui.activities;

import static cn.vellanex.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.moduleuser.ui.activitys.SearchAiActivity;
import com.norvanex.rainhome.beans.HomeData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 31: the bookmark home (RainHomeView) as the home page. */
@RunWith(RobolectricTestRunner.class)
public class RainHomeTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        unnamed.AppSettings.getInstance().homepageUrl = null; // the setting's stand-in outlives the test
        unnamed.KeyValueStore.kv.removeValueForKey("dhyv2");
        unnamed.KeyValueStore.kv.removeValueForKey("THEMEONCE");
        unnamed.KeyValueStore2.mmkv.removeValueForKey("KEY_HOME_DATA");
        MainScreen.close(activity);
    }

    /**
     * The home style picker's bookmark home (HomeThemeSelectListener id 6) stores its address and posts RELOADHOME: the main
     * screen shows the bookmark home, which with no saved data and no server lists the entries of its bundled fallback.
     */
    @Test
    public void bookmarkHomeStyleShowsTheBookmarkHome() {
        activity = MainScreen.open();
        MenuFunctions.onlyListening(activity);

        unnamed.AppSettings.getInstance().setHomepageUrl("https://m.homepage.example");
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.RELOADHOME));
        idle();

        assertTrue(activity.pageController instanceof unnamed.ThemeFragmentDefault);
        assertTrue(((unnamed.ThemeFragmentDefault) activity.pageController).rainHomeView.isShown());
        RecyclerView grid = ((unnamed.ThemeFragmentDefault) activity.pageController).rainHomeView.getRecyclerView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = grid.getChildViewHolder(grid.getChildAt(i));
            if (holder instanceof unnamed.HomeAdapter.IconHolder && holder.itemView.isShown()) {
                titles.add(((unnamed.HomeAdapter.IconHolder) holder).titleView.getText().toString());
            }
        }
        assertEquals(List.of("Wikipedia", "OpenStreetMap", "Internet Archive"), titles);
    }

    /**
     * A returning user (guide done: THEMEONCE false) with saved home data: the bookmark home shows its AI search box and
     * icons; the box with the metaso engine opens the AI search screen, an icon opens its address in the current tab.
     */
    @Test
    public void bookmarkHomeShowsItsItemsAndTheyOpenTheirTargets() {
        unnamed.KeyValueStore.putBoolean("THEMEONCE", false);
        HomeData saved = new HomeData();
        saved.setContent("[{\"id\":\"s1\",\"type\":2,\"widget\":\"ai-search\"},"
                + "{\"id\":\"i1\",\"type\":0,\"title\":\"News\",\"url\":\"https://news.example/\"}]");
        unnamed.KeyValueStore2.saveHomeData(saved);
        activity = MainScreen.open();
        MenuFunctions.onlyListening(activity);
        unnamed.AppSettings.getInstance().setHomepageUrl("https://m.homepage.example");
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.RELOADHOME));
        idle();

        RecyclerView grid = ((unnamed.ThemeFragmentDefault) activity.pageController).rainHomeView.getRecyclerView();
        unnamed.ImageViewHolder2 aiSearch = null;
        unnamed.HomeAdapter.IconHolder news = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = grid.getChildViewHolder(grid.getChildAt(i));
            if (holder instanceof unnamed.ImageViewHolder2) {
                aiSearch = (unnamed.ImageViewHolder2) holder;
            } else if (holder instanceof unnamed.HomeAdapter.IconHolder) {
                news = (unnamed.HomeAdapter.IconHolder) holder;
            }
        }
        assertTrue(aiSearch != null && aiSearch.itemView.isShown() && aiSearch.selectedUrl.contains("metaso.cn"));
        assertTrue(news != null && news.itemView.isShown() && "News".contentEquals(news.titleView.getText()));
        for (int id : new int[] {com.norvanex.modulerainhome.R.id.btn_search, com.norvanex.modulerainhome.R.id.btn_camera}) {
            android.widget.ImageView button = aiSearch.itemView.findViewById(id);
            assertTrue(button.isShown() && button.getDrawable() != null);
        }

        aiSearch.hintText.performClick();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        while (started != null && (started.getComponent() == null || !SearchAiActivity.class.getName().equals(started.getComponent().getClassName()))) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(aiSearch.searchMode, started.getStringExtra("mode"));

        news.itemView.performClick();
        idle();
        assertEquals("https://news.example/", activity.getCurrentTab().getUrl());
    }
}
