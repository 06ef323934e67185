package com.norvanex.moduleuser.ui.activitys;

import static cn.vellanex.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import browser.ui.activities.MenuFunctions;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.moduleuser.R;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 40: the home AI search box (metaso engine, unnamed.TaggedClickListener) sends ktllq://gometasearch with its mode
 * and type; the home pages hand such app addresses to the main screen (findInPage), which opens the AI search screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAiActivityTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        MainScreen.close(activity);
    }

    @Test
    public void aiSearchBoxAddressOpensTheAiSearchScreen() throws Exception {
        activity = MainScreen.open();
        MenuFunctions.onlyListening(activity);

        activity.findInPage("ktllq://gometasearch?mode=fast_thinking&type=scholar", null);
        idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        while (started != null && (started.getComponent() == null || !SearchAiActivity.class.getName().equals(started.getComponent().getClassName()))) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        SearchAiActivity search = Robolectric.buildActivity(SearchAiActivity.class, started).setup().get();
        idle();
        assertEquals("fast_thinking", search.selectedMode);
        assertEquals("scholar", search.selectedType);
        assertEquals(1, search.selectedTypeIndex);

        // The input and the mode are parts of the search bar; the chosen type's chip reads on its background.
        assertSame(search.findViewById(R.id.ll_input_wrapper), search.urlEditText.getParent());
        assertSame(search.findViewById(R.id.ll_mode_selector), search.findViewById(R.id.tv_mode).getParent());
        TextView chip = (TextView) ((RecyclerView) search.findViewById(R.id.rv_search_range)).getChildAt(1);
        BufferedImage art = ImageIO.read(search.getResources().openRawResource(shadowOf(chip.getBackground()).getCreatedFromResId()));
        assertTrue(ColorUtils.calculateContrast(chip.getCurrentTextColor(), art.getRGB(art.getWidth() / 2, art.getHeight() / 2)) >= 3);
        // With nothing typed the text button offers Cancel beside the go icon, not a second Go; the first-time
        // alert says what its "Settings" and "I know" answer.
        assertEquals(search.getString(R.string.cancel), search.goButton.getText().toString());
        ViewGroup alert = search.findViewById(R.id.ll_copy_alert);
        TextView message = (TextView) alert.getChildAt(0);
        assertTrue(alert.isShown() && message.isShown() && message.getWidth() > 0);
        assertEquals(search.getString(R.string.search_ai_copy_alert), message.getText().toString());
    }
}
