package com.norvanex.modulecommon.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;
import cn.vellanex.ViewFinder;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.LauncherIconTitleBean;
import com.norvanex.modulecommon.R;
import com.norvanex.modulefunc.safe.SafeUtil;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddToHomeDialogTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        if (activity != null) {
            MainScreen.close(activity);
        }
    }

    @Test
    public void addToHomePinsAShortcutThatOpensThePageInTheMainScreen() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Built as the site panel's "add shortcut" item builds it (SafeActionListener case 12).
        LauncherIconBean bean = new LauncherIconBean();
        bean.setId(99999);
        bean.setUrl("https://news.example.org/");
        LauncherIconTitleBean title = new LauncherIconTitleBean();
        title.setTitle("News");
        title.setMode(1);
        title.setImg("bg0");
        bean.setTitle(title);
        AddToHomeDialog dialog = new AddToHomeDialog(activity, bean, null, null);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's own title field: the home page's grid cells show item_title TextViews too.
        View addButton = activity.findViewById(R.id.ll_addtohome);
        ((EditText) ((View) addButton.getParent()).findViewById(R.id.item_title)).setText("News");
        addButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<ShortcutInfo> pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        Intent open = pinned.get(0).getIntent();
        assertEquals("cn.vellanex.MainActivity", open.getComponent().getClassName());
        assertEquals("https://news.example.org/", open.getStringExtra("query"));
    }

    /** A home icon stored without an address, edited and saved, keeps the address typed in the dialog. */
    @Test
    public void savedIconKeepsTheAddressTypedForIt() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        LauncherIconBean bean = new LauncherIconBean();
        bean.setId(7);
        bean.setUrl("");
        LauncherIconTitleBean title = new LauncherIconTitleBean();
        title.setTitle("News");
        title.setMode(0);
        title.setImg("bd0");
        bean.setTitle(title);
        LauncherIconBean[] saved = new LauncherIconBean[1];
        // As the home grid's edit dialog saves (LauncherGridView.showItemMenu): the callback stores the icon.
        AddToHomeDialog dialog = new AddToHomeDialog(activity, bean, null, new AddToHomeDialog.ShortcutCallback() {
            @Override
            public void onDismiss(LauncherIconBean iconBean) {
            }

            @Override
            public boolean onSave(LauncherIconBean iconBean) {
                saved[0] = iconBean;
                return true;
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        View root = (View) activity.findViewById(R.id.ll_addtohome).getParent();
        ((TextView) root.findViewById(R.id.et_url)).setText("https://news.example.org/"); // as the address input dialog sets it
        ((EditText) root.findViewById(R.id.item_title)).setText("News");
        root.findViewById(R.id.btn_selectPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("https://news.example.org/", saved[0].getUrl());
    }

    /** 26: the site panel's "Desktop shortcut" opens the dialog across the screen, its add-to-home button labelled. */
    @Test
    public void sitePanelDesktopShortcutShowsTheLabelledAddButton() {
        SafeUtil.instance = null; // a new process has no site panel yet (an earlier test's panel belongs to its screen)
        activity = MainScreen.openPage("https://example.org/");
        browser.ui.activities.MenuFunctions.post(activity, 31); // the site panel
        MainScreen.idle();
        ViewFinder.findRow(SafeUtil.instance.mMDrawercontentView, activity.getString(R.string.desktop_shortcut)).performClick();
        MainScreen.idle();

        TextView add = activity.findViewById(R.id.ll_addtohome);
        assertTrue(add.isShown() && add.getHeight() > 0);
        assertTrue(add.getWidth() > activity.getWindow().getDecorView().getWidth() / 2);
        assertEquals(activity.getString(R.string.add_to_home_screen), add.getText().toString());
    }
}
