package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BrowserDataHelper;

@RunWith(RobolectricTestRunner.class)
public class AboutSettleActivityTest {
    @Test
    public void serviceTermsRowOpensTheTermsPageAsALightApp() {
        AboutSettleActivity activity = Robolectric.buildActivity(AboutSettleActivity.class).setup().get();
        SettleScreens.clickRow(activity, 23);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.norvanex.modulecommon.activitys.LightApp", started.getComponent().getClassName());
        assertEquals(BrowserDataHelper.getServiceHomePage(), started.getStringExtra("url"));
    }

    /** A row tapped while the header is scrolled out of view reloads the list with one header. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aRowTappedWithTheHeaderScrolledAwayKeepsOneHeader() throws Exception {
        AboutSettleActivity activity = Robolectric.buildActivity(AboutSettleActivity.class).setup().get();
        SettleScreens.awaitList(activity);
        android.widget.ListView list = activity.listView;
        list.setSelection(list.getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue("header scrolled out of view", activity.headerView.getParent() == null);

        SettleScreens.clickRow(activity, 505); // the app's permissions
        for (int i = 0; i < 40 && list.getHeaderViewsCount() == 1; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getHeaderViewsCount());
    }

    /** The version row shows the app's version name. */
    @Test
    public void versionRowShowsTheVersionName() throws Exception {
        AboutSettleActivity activity = Robolectric.buildActivity(AboutSettleActivity.class).setup().get();
        String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        TextView version = activity.headerView.findViewById(com.norvanex.modulemain.R.id.tv_app_version);
        assertTrue(version.getText().toString(), !versionName.isEmpty() && version.getText().toString().contains(versionName));
    }

    /** The open-source row's dialog is the licences' web view, filling the dialog's body. */
    @Test
    public void openSourceRowShowsTheLicencesWebView() {
        AboutSettleActivity activity = Robolectric.buildActivity(AboutSettleActivity.class).setup().get();
        SettleScreens.clickRow(activity, 471);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View web = dialog.findViewById(com.norvanex.modulemain.R.id.webView);
        ViewGroup body = (ViewGroup) web.getParent();
        assertEquals(1, body.getChildCount());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, web.getLayoutParams().height);
        assertTrue(body.isShown() && body.getHeight() > dialog.getWindow().getDecorView().getHeight() / 2);
    }
}
