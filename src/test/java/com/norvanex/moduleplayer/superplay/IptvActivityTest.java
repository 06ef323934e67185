package com.norvanex.moduleplayer.superplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvanex.moduleplayer.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.MmkvPrefs;

/** K.90: with no sources yet, an added playlist address is saved and its channel groups are listed. */
@RunWith(RobolectricTestRunner.class)
public class IptvActivityTest {
    @Test
    public void anAddedSourceListsItsGroups() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tv.m3u", exchange -> {
            byte[] body = ("#EXTM3U\n#EXTINF:-1 group-title=\"News\",News 1\nhttp://127.0.0.1:1/n1.m3u8\n"
                    + "#EXTINF:-1 group-title=\"Sport\",Sport 1\nhttp://127.0.0.1:1/s1.m3u8\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            IptvActivity activity = Robolectric.buildActivity(IptvActivity.class).setup().get();
            // No source yet: the empty box alone in the list panel, the idle player's prompt, the toolbar's pictures.
            assertTrue(activity.emptyTitle.isShown() && !activity.contentView.isShown() && !activity.nowName.isShown());
            assertEquals(activity.getString(R.string.iptv_select_channel_to_watch), activity.playerIdleText.getText().toString());
            assertTrue(((ImageView) activity.findViewById(R.id.iptv_back)).getDrawable() != null
                    && ((ImageView) activity.findViewById(R.id.iptv_refresh)).getDrawable() != null);
            activity.findViewById(R.id.iptv_empty_action).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ViewGroup fields = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/tv.m3u";
            ((EditText) fields.getChildAt(1)).setText(url);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            for (int i = 0; i < 250 && activity.groups.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(1, activity.savedSources.size());
            assertEquals(url, activity.savedSources.get(0).url);
            assertEquals(2, activity.groups.size());
            assertEquals("News", activity.groups.get(0).name);
            assertEquals(2, activity.groupAdapter.getItemCount());
            assertTrue(activity.contentView.isShown() && !activity.emptyTitle.isShown());
            assertEquals(activity.savedSources.get(0).id, MmkvPrefs.getString("IPTV_CURRENT_SOURCE", ""));
            // The group tabs stand apart, the selected one in another colour; a channel row reads letter | name over
            // "Live" in one line; each source sheet row's delete button shows a picture, the current one its dot.
            shadowOf(Looper.getMainLooper()).idle();
            TextView news = (TextView) activity.groupList.getChildAt(0);
            TextView sport = (TextView) activity.groupList.getChildAt(1);
            assertTrue(news.getRight() - news.getPaddingRight() < sport.getLeft() + sport.getPaddingLeft()
                    && news.isSelected() && news.getCurrentTextColor() != sport.getCurrentTextColor());
            View row = activity.channelList.getChildAt(0);
            View letter = row.findViewById(R.id.iptv_channel_letter), name = row.findViewById(R.id.iptv_channel_name);
            int[] l = new int[2], n = new int[2];
            letter.getLocationOnScreen(l);
            name.getLocationOnScreen(n);
            assertTrue(n[0] >= l[0] + letter.getWidth()
                    && n[1] < l[1] + letter.getHeight() && l[1] < n[1] + name.getHeight());
            assertEquals("Live", ((TextView) row.findViewById(R.id.iptv_channel_sub)).getText().toString());
            activity.findViewById(R.id.iptv_source).performClick();
            ImageView delete = ShadowDialog.getLatestDialog().findViewById(R.id.superplay_row_action);
            assertTrue(delete.isShown() && delete.getDrawable() != null && delete.getDrawable().getIntrinsicWidth() > 0);
            View dot = ShadowDialog.getLatestDialog().findViewById(R.id.superplay_row_dot); // the current source's row
            assertTrue(dot.isSelected() && dot.getBackground() != null && dot.getBackground().getCurrent() != null);
        } finally {
            server.stop(0);
        }
    }
}
