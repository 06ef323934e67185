package com.norvanex.moduleuser.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import cn.vellanex.ViewFinder;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
    @Test
    public void pickingTheSecondThemeStoresItAndSaysSo() {
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        activity.findViewById(R.id.ll_thme1).performClick();
        assertEquals(1, BaseApplication.getAppContext().getAppTheme());
        assertTrue(((CheckBox) activity.findViewById(R.id.acb_1)).isChecked());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    /** 34: in the card style, the icon editor's theme entry opens the themes: each a row with its name. */
    @Test
    public void iconEditorThemeEntryShowsTheThemeRowsWithTheirNames() {
        BaseApplication.getAppContext().setAppTheme(1, true);
        // The home page's icon long press opens the editor this way (HomeFragment2); the home page itself is
        // left out, as a main screen an earlier test leaves open can keep the next one from building it.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), DragActivity.class).putExtra("selectid", -1);
        DragActivity editor = Robolectric.buildActivity(DragActivity.class, edit).setup().get();
        editor.findViewById(R.id.tv_theme).performClick();
        Intent opened = shadowOf(editor).getNextStartedActivity();
        while (!ThemeActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(editor).getNextStartedActivity();
        }
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View card = themes.findViewById(R.id.ll_thme1);
        assertTrue(card.isShown() && card.getHeight() > 0);
        assertNotNull(ViewFinder.withText(card, themes.getString(R.string.theme_neumorphic)));
        BaseApplication.getAppContext().setAppTheme(0, true);
    }
}
