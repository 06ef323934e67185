package com.norvanex.modulefunc.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.vellanex.MainActivity;

import com.norvanex.modulefunc.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafeUtilTest {
    @Test
    public void sitePanelShowsThePageAddress() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        for (int i = 0; i < 100 && !"https://example.org/".equals(activity.getCurrentUrl()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The address bar's site icon opens the panel this way (MuctiFuncBaseActivity).
        SafeUtil panel = SafeUtil.getInstance(activity);
        panel.showSafePanel("");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(panel.mMDrawercontentView.isShown());
        assertEquals(View.VISIBLE, panel.mMDrawercontentView.findViewById(R.id.ll_ident_card).getVisibility());
        assertEquals("https://example.org/",
                ((TextView) panel.mMDrawercontentView.findViewById(R.id.tb_url)).getText().toString());
    }
}
