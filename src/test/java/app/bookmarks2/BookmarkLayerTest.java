package app.bookmarks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.vellanex.HomeEvents;
import cn.vellanex.ViewFinder;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.norvanex.moduleuser.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.BookmarkDao;

/** The bookmark layer the main screen opens: stored bookmarks are listed and open on a tap; its toolbox exports them and checks their links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BookmarkLayerTest {

    /** The app's database handle is static and outlives a test under Robolectric: rows written here are removed. */
    @After
    public void removeRows() {
        BookmarkDao.deleteAll();
    }

    @Test
    public void storedBookmarkIsListedAndOpens() throws Exception {
        BookmarkDao.addBookmark("Gecko docs", "https://gecko.test/docs", "0");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeEvents events = new HomeEvents();
        EventBus.getDefault().register(events);

        new BookmarkLayer(host, false).closeLayer();
        View row = null;
        for (int i = 0; i < 100 && row == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            row = ViewFinder.findRow(host.getWindow().getDecorView(), "Gecko docs");
            Thread.sleep(50);
        }
        assertNotNull("bookmark row shown", row);
        View title = row.findViewById(R.id.tv_title);
        ImageView more = row.findViewById(R.id.iv_more);
        assertTrue("the row's title and its more button share one line", more.getTop() < title.getBottom() && title.getRight() <= more.getLeft());
        assertNotNull(more.getDrawable());
        TextView manage = host.findViewById(R.id.tv_manage_folders);
        assertEquals(host.getString(R.string.doc_manage), manage.getText().toString());

        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(events);

        HomeActivityEvent last = events.got.get(events.got.size() - 1);
        assertEquals(HomeActivityEvent.Type.TOURLDECTIP, last.getType());
        assertEquals("https://gecko.test/docs", last.getMsg());
    }

    /** The folder view takes the whole panel (one header, one search field), and the search hints read on the search bar's art. */
    @Test
    public void folderViewCoversThePanelAndSearchHintsRead() throws Exception {
        BookmarkDao.addBookmark("Gecko docs", "https://gecko.test/docs", "0");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new BookmarkLayer(host, false).closeLayer();
        View decor = host.getWindow().getDecorView();
        String mobile = host.getString(R.string.mobile_bookmarks);
        View folderRow = null;
        for (int i = 0; i < 100 && folderRow == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            folderRow = ViewFinder.findRow(decor, mobile);
            Thread.sleep(50);
        }
        View panel = decor.findViewById(R.id.ll_bookmark_panel);
        assertSearchHintReads(panel.findViewById(R.id.ll_search_bar), panel.findViewById(R.id.et_search));

        folderRow.performClick();
        com.norvanex.moduleuser.ui.view.FolderBookmarkView folder = null;
        for (int i = 0; i < 100 && folder == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup stack = decor.findViewById(R.id.folder_stack_container);
            folder = stack.getChildCount() > 0 ? (com.norvanex.moduleuser.ui.view.FolderBookmarkView) stack.getChildAt(0) : null;
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the folder view starts where the panel's header does", windowY(panel), windowY(folder));
        assertEquals(panel.getHeight(), folder.getHeight());
        assertSearchHintReads(folder.findViewById(R.id.ll_folder_search_bar), folder.findViewById(R.id.et_folder_search));
    }

    /** A search typed with a trailing space in a folder shows its results, not the folder's other bookmarks. */
    @Test
    public void folderSearchWithATrailingSpaceShowsItsResults() throws Exception {
        BookmarkDao.addBookmark("Gecko docs", "https://gecko.test/docs", "0");
        BookmarkDao.addBookmark("Weather", "https://weather.test/", "0");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new BookmarkLayer(host, false).closeLayer();
        View decor = host.getWindow().getDecorView();
        String mobile = host.getString(R.string.mobile_bookmarks);
        View folderRow = null;
        for (int i = 0; i < 100 && folderRow == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            folderRow = ViewFinder.findRow(decor, mobile);
            Thread.sleep(50);
        }
        folderRow.performClick();
        com.norvanex.moduleuser.ui.view.FolderBookmarkView folder = null;
        for (int i = 0; i < 100 && (folder == null || ViewFinder.findRow(folder, "Weather") == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup stack = decor.findViewById(R.id.folder_stack_container);
            folder = stack.getChildCount() > 0 ? (com.norvanex.moduleuser.ui.view.FolderBookmarkView) stack.getChildAt(0) : null;
            Thread.sleep(50);
        }
        assertNotNull("the folder lists its bookmarks", ViewFinder.findRow(folder, "Weather"));

        ((TextView) folder.findViewById(R.id.et_folder_search)).setText("gecko ");
        for (int i = 0; i < 60 && ViewFinder.findRow(folder, "Weather") != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNull("a bookmark that does not match is not among the results", ViewFinder.findRow(folder, "Weather"));
    }

    /** The search field's hint against the search bar's art (read from its resource), and the typed text. */
    private static void assertSearchHintReads(View bar, TextView field) throws Exception {
        assertEquals(R.drawable.shape_search_bar, shadowOf(bar.getBackground()).getCreatedFromResId());
        java.awt.image.BufferedImage art = javax.imageio.ImageIO.read(bar.getResources().openRawResource(R.drawable.shape_search_bar));
        int barColor = art.getRGB(art.getWidth() / 2, art.getHeight() / 2);
        // #9CA3AF, the code's hint grey, has 2.5 at most, on white.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(field.getCurrentHintTextColor(), barColor) >= 2.5);
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(field.getCurrentTextColor(), barColor) >= 4.5);
    }

    @Test
    public void toolboxExportWritesBookmarksHtmlAndAsksForAFolder() throws Exception {
        BookmarkDao.addBookmark("Gecko docs", "https://gecko.test/docs", "0");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BookmarkLayer layer = new BookmarkLayer(host, false);
        layer.closeLayer();
        BookmarkLayer.exportPath = null;

        new ToolboxActions(layer).onExport();
        ShadowActivity.IntentForResult picker = null;
        for (int i = 0; i < 100 && picker == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            picker = shadowOf(host).getNextStartedActivityForResult();
            Thread.sleep(50);
        }

        assertNotNull("folder picker started", picker);
        assertEquals(848463, picker.requestCode);
        String html = new String(Files.readAllBytes(new File(BookmarkLayer.exportPath).toPath()), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<DT><A HREF=\"https://gecko.test/docs\""));
        assertTrue(html, html.contains(">Gecko docs</A>"));
    }

    /** A title with markup in it, as page titles have, is exported as text: the file reads back with the stored title and address. */
    @Test
    public void toolboxExportKeepsATitleWithMarkupAsText() throws Exception {
        BookmarkDao.addBookmark("<div> tag - HTML", "https://gecko.test/search?q=div&page=2", "0");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BookmarkLayer layer = new BookmarkLayer(host, false);
        layer.closeLayer();
        BookmarkLayer.exportPath = null;

        new ToolboxActions(layer).onExport();
        ShadowActivity.IntentForResult picker = null;
        for (int i = 0; i < 100 && picker == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            picker = shadowOf(host).getNextStartedActivityForResult();
            Thread.sleep(50);
        }

        assertNotNull("folder picker started", picker);
        String html = new String(Files.readAllBytes(new File(BookmarkLayer.exportPath).toPath()), StandardCharsets.UTF_8);
        org.jsoup.nodes.Element link = org.jsoup.Jsoup.parse(html).selectFirst("a");
        assertNotNull(html, link);
        assertEquals(html, "<div> tag - HTML", link.text());
        assertEquals(html, "https://gecko.test/search?q=div&page=2", link.attr("href"));
    }

    /** The toolbox's duplicate clean merges two folders of one name and keeps the bookmark the removed one held. */
    @Test
    public void toolboxDuplicateCleanKeepsTheMergedFolderBookmarks() throws Exception {
        BookmarkDao.insertBookmark("Docs", -1, null, "0", null);
        long second = BookmarkDao.insertBookmark("Docs", -1, null, "0", null);
        BookmarkDao.addBookmark("Gecko docs", "https://gecko.test/docs", "" + second);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BookmarkLayer layer = new BookmarkLayer(host, false);
        layer.closeLayer();
        // The app makes its handler on the main thread at start; the clean posts its report to it.
        com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler();

        new SmartActionConfirmListener(new ToolboxActions(layer)).onClick(null, null);
        String merged = host.getString(R.string.conbin_doc);
        for (int i = 0; i < 100 && !String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(merged); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(merged + 1 + host.getString(R.string.delete_same_url) + 0, ShadowToast.getTextOfLatestToast());
        assertEquals(1, app.browse.BookmarkStore.getUrlBookmarks().size());
    }

    /** The duplicate clean puts the bookmark of the folder it removes into the folder of that name it keeps. */
    @Test
    public void toolboxDuplicateCleanMovesTheBookmarkIntoTheKeptFolder() {
        BookmarkDao.insertBookmark("Docs", -1, null, "0", null);
        long second = BookmarkDao.insertBookmark("Docs", -1, null, "0", null);
        BookmarkDao.addBookmark("Gecko docs", "https://gecko.test/docs", "" + second);

        app.browse.BookmarkStore.removeDuplicates();

        assertEquals(1, app.browse.BookmarkStore.getFolders().size());
        assertEquals(app.browse.BookmarkStore.getFolders().get(0).getId(),
                app.browse.BookmarkStore.getUrlBookmarks().get(0).getParentId());
    }

    @Test
    public void toolboxLinkCheckCountsReachableAndBrokenBookmarks() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        BookmarkDao.deleteAll();
        BookmarkDao.addBookmark("Up", base + "/ok", "0");
        BookmarkDao.addBookmark("Gone", base + "/gone", "0");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BookmarkLayer layer = new BookmarkLayer(host, false);
        layer.closeLayer();

        new ToolboxActions(layer).onCheckLinks();
        String expected = host.getString(R.string.bookmark_check_complete, 1, 1);
        for (int i = 0; i < 100 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        server.stop(0);

        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** 52: with no bookmarks to check, the link check closes its wait box instead of leaving it on the screen. */
    @Test
    public void toolboxLinkCheckWithNoBookmarksClosesItsWaitBox() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BookmarkLayer layer = new BookmarkLayer(host, false);
        layer.closeLayer();

        new ToolboxActions(layer).onCheckLinks();
        assertNotNull("wait box shown", TipDialog.waitDialogTemp);
        for (int i = 0; i < 40 && TipDialog.waitDialogTemp != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertNull(TipDialog.waitDialogTemp);
    }

    /** 52: after a link check a row shows its status badge; tapping it opens the link-check detail with that bookmark's code. */
    @Test
    public void linkCheckBadgeOpensTheDetailScreen() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/gone";
        BookmarkDao.deleteAll();
        BookmarkDao.addBookmark("Gone", url, "0");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BookmarkLayer layer = new BookmarkLayer(host, false);
        layer.closeLayer();

        new ToolboxActions(layer).onCheckLinks();
        View badge = null;
        for (int i = 0; i < 100 && badge == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            badge = withText(host.getWindow().getDecorView(), "#404");
            Thread.sleep(50);
        }
        server.stop(0);
        assertNotNull("status badge shown", badge);

        badge.performClick();
        android.content.Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("com.norvanex.moduleuser.ui.NetCodeDetailActivity", started.getComponent().getClassName());
        com.norvanex.moduleuser.ui.NetCodeDetailActivity detail = Robolectric
                .buildActivity(com.norvanex.moduleuser.ui.NetCodeDetailActivity.class, started).setup().get();

        assertEquals("404", ((TextView) detail.findViewById(com.norvanex.modulefunc.R.id.tv_status)).getText().toString());
        assertEquals("Gone", ((TextView) detail.findViewById(com.norvanex.modulefunc.R.id.tv__Title)).getText().toString());
        assertEquals(url, ((TextView) detail.findViewById(com.norvanex.modulefunc.R.id.tv_intro)).getText().toString());
        // The header comes first, then the card, then one row of labelled buttons.
        View header = detail.findViewById(com.norvanex.modulefunc.R.id.sh_top);
        View card = detail.findViewById(com.norvanex.modulefunc.R.id.cl_info_card);
        View recheck = detail.findViewById(com.norvanex.modulefunc.R.id.tv_rechat);
        assertTrue(windowY(header) + header.getHeight() <= windowY(card));
        assertTrue(windowY(card) + card.getHeight() <= windowY(recheck));
        assertEquals(windowY(recheck), windowY(detail.findViewById(com.norvanex.modulefunc.R.id.tv_clear)));
        for (int id : new int[] {com.norvanex.modulefunc.R.id.tv_rechat_text, com.norvanex.modulefunc.R.id.tv_ping, com.norvanex.modulefunc.R.id.tv_clear_text}) {
            TextView label = detail.findViewById(id);
            assertTrue(label.isShown() && label.getText().length() > 0 && label.getHeight() > 0);
        }
    }

    private static int windowY(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = withText(((ViewGroup) v).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
