package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import browser.ui.activities.ResideSettleActivity;

import browser.view.SelectHorzView;

import com.norvanex.modulemain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.KeyValueStore;
import unnamed.ModePreviewAdapter;

@RunWith(RobolectricTestRunner.class)
public class MenuSettleActivityTest {
    @Test
    public void pickingTheSideMenuStyleTurnsSideMenuModeOn() {
        MenuSettleActivity activity = Robolectric.buildActivity(MenuSettleActivity.class).setup().get();
        assertFalse(KeyValueStore.kv.decodeBool("RESIDEMODE", false));
        SelectHorzView styles = activity.menuView.findViewById(R.id.rv_icons);
        styles.measure(0, 0);
        styles.layout(0, 0, 1080, 400);
        ((ModePreviewAdapter.ModeViewHolder) styles.findViewHolderForAdapterPosition(0)).rootLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(KeyValueStore.kv.decodeBool("RESIDEMODE", false));
    }

    /** The sort row opens the menu editor, its items tiles side by side, each with a labelled remove badge. */
    @Test
    public void sortRowOpensTheEditorWithItsItemsAsTiles() throws InterruptedException {
        MenuSettleActivity settings = Robolectric.buildActivity(MenuSettleActivity.class).setup().get();
        SettleScreens.clickRow(settings, 352);
        Intent started = shadowOf(settings).getNextStartedActivity();
        ResideSettleActivity editor = Robolectric.buildActivity(ResideSettleActivity.class, started).setup().get();
        for (int i = 0; i < 100 && editor.menuList.getChildCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView grid = editor.menuList;
        View first = grid.getChildAt(0);
        assertEquals(first.getTop(), grid.getChildAt(1).getTop());
        assertTrue(first.findViewById(R.id.iv_icon).getBottom() <= first.findViewById(R.id.tv_title).getTop());
        TextView remove = first.findViewById(R.id.btn_delete);
        assertTrue(remove.isShown() && remove.getText().length() > 0);
    }
}
