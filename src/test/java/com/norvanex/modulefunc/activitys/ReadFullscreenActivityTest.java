package com.norvanex.modulefunc.activitys;

import static cn.vellanex.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bifan.txtreaderlib.main.TxtReaderView;
import com.norvanex.modulefunc.R;
import com.norvanex.moduleuser.ui.activitys.ReadShelfActivity;
import com.sun.net.httpserver.HttpServer;

import bridge.JsBridge;
import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;
import reader.Chapter;
import settings.SettingsStore;
import unnamed.MmkvPrefs;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J.81/82: the bottom bar's reader entry (HomeActivity.openReader) opens the page being read, a txt book, in the
 * novel reader, which shows its chapters and pages; leaving it saves the book to the shelf, whose entry opens it again.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadFullscreenActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MainActivity main;
    private HttpServer server;

    @After
    public void end() {
        if (server != null) {
            server.stop(0);
        }
        MmkvPrefs.removeKey("SERVERBASEURL"); // the MMKV stand-in outlives the test
        MmkvPrefs.removeKey("bookshelf");
        if (main != null) {
            MainScreen.close(main);
        }
    }

    @Test
    public void readerShowsTheBooksChaptersAndPagesAndShelvesIt() throws Exception {
        StringBuilder book = new StringBuilder();
        String[] titles = {"第一章 山门", "第二章 下山", "第三章 归来"};
        for (String title : titles) {
            book.append(title).append('\n');
            for (int i = 1; i <= 30; i++) {
                book.append("　　").append(title, 0, 3).append("第").append(i).append("段，山风吹过竹林，少年背着书箱走在石阶上。\n");
            }
        }
        File txt = folder.newFile("book.txt");
        Files.write(txt.toPath(), book.toString().getBytes(StandardCharsets.UTF_8));
        // The app's service (no reader rules for the site) and the site serving the txt file.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().endsWith("book.txt")
                    ? Files.readAllBytes(txt.toPath()) : "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        SettingsStore.putString("SERVERBASEURL", base);
        MmkvPrefs.removeKey("bookshelf");
        String bookUrl = base + "book.txt";

        main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(bookUrl))).setup().get();
        for (int i = 0; i < 100 && main.getTabManager().getCurrentTab() == null; i++) {
            idle();
        }
        idle();
        main.openReader();
        Intent open = readerIntent(main);
        assertEquals(bookUrl, open.getStringExtra("url"));

        ReadFullscreenActivity reader = Robolectric.buildActivity(ReadFullscreenActivity.class, open).setup().get();
        WebView web = reader.findViewById(R.id.web);
        for (int i = 0; i < 50 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            idle();
        }
        assertEquals(bookUrl, shadowOf(web).getLastLoadedUrl());
        // The page loads and its script hands the page's HTML (a txt file shows in a <pre>) to JSInterface.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "book.txt");
        shadowOf(web).getWebViewClient().onPageFinished(web, bookUrl);
        ((JsBridge) shadowOf(web).getJavascriptInterface("JSInterface")).html(
                "<html><head></head><body><pre>" + Html.escapeHtml(book.toString()) + "</pre></body></html>");
        idle();

        TxtReaderView readerView = reader.findViewById(R.id.activity_hwtxtplay_readerView);
        List<Chapter> chapters = readerView.getChapters();
        assertEquals(3, chapters.size());
        assertEquals("第二章 下山", chapters.get(1).getTitle());
        int pages = readerView.getTxtReaderContext().getPageData().getPageNum();
        assertTrue("pages: " + pages, pages > 2);
        TextView chapterName = reader.findViewById(R.id.activity_hwtxtplay_chaptername);
        TextView progress = reader.findViewById(R.id.activity_hwtxtplay_progress_text);
        assertEquals("0.0%", progress.getText().toString());
        // One state at a time: the web page and the menus are hidden and the book fills the screen.
        assertEquals(View.GONE, reader.findViewById(R.id.ll_web).getVisibility());
        assertFalse(reader.findViewById(R.id.activity_hwtxtplay_menu_bottom).isShown());
        assertTrue(readerView.getHeight() > reader.getWindow().getDecorView().getHeight() / 2);

        // The volume key turns the page; the chapter being read and the progress follow.
        reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(1, readerView.getTxtReaderContext().getPageData().getCurrentIndex());
        assertEquals("第一章 山门", chapterName.getText().toString());
        assertTrue(progress.getText().toString(), !"0.0%".equals(progress.getText().toString()));

        // The settings button opens the menus, whose chapter buttons are named.
        reader.findViewById(R.id.activity_hwtxtplay_setting_text).performClick();
        idle();
        TextView nextChapter = reader.findViewById(R.id.txtreadr_menu_chapter_next);
        assertTrue(nextChapter.isShown() && nextChapter.getWidth() > 0);
        assertEquals(reader.getString(R.string.media_next_chapter), nextChapter.getText().toString());

        // The chapter list jumps to the third chapter.
        reader.findViewById(R.id.activity_hwtxtplay_chapter_menutext).performClick();
        assertNotNull(reader.chapterList);
        assertEquals(3, reader.chapterList.getAdapter().getCount());
        reader.chapterList.getListView().performItemClick(null, 2, 2);
        assertEquals("第三章 归来", chapterName.getText().toString());
        assertEquals("第三章 归来", readerView.getCurrentChapter().getTitle());

        // Leaving asks whether to keep the book; OK puts it on the shelf.
        reader.onBackPressed();
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        ask.findViewById(android.R.id.button1).performClick();
        idle();

        ReadShelfActivity shelf = Robolectric.buildActivity(ReadShelfActivity.class).setup().get();
        idle();
        assertEquals(1, shelf.bookShelves.size());
        assertEquals(bookUrl, shelf.bookShelves.get(0).getUrl());
        assertEquals("book.txt", shelf.bookShelves.get(0).getName());
        View cell = shelf.bookGrid.getAdapter().getView(0, null, shelf.bookGrid);
        assertEquals("book.txt", ((TextView) cell.findViewById(R.id.tv_simple)).getText().toString());
        for (int id : new int[]{R.id.iv_goback, R.id.iv_question, R.id.sorbIb, R.id.iv_search}) {
            ImageView button = shelf.findViewById(id);
            assertTrue(button.isShown() && button.getWidth() > 0 && button.getDrawable() != null);
        }
        shelf.bookGrid.performItemClick(null, 0, 0);
        assertEquals(bookUrl, readerIntent(shelf).getStringExtra("url"));
    }

    @Test
    public void readerLoadsThePageWhenTheRuleServiceCannotBeReached() throws Exception {
        // Nothing listens on the app's service: the reader rules cannot be fetched.
        int port;
        try (java.net.ServerSocket free = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = free.getLocalPort();
        }
        String base = "http://127.0.0.1:" + port + "/";
        SettingsStore.putString("SERVERBASEURL", base);
        String bookUrl = base + "book.txt";

        main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(bookUrl))).setup().get();
        for (int i = 0; i < 100 && main.getTabManager().getCurrentTab() == null; i++) {
            idle();
        }
        idle();
        main.openReader();
        ReadFullscreenActivity reader = Robolectric.buildActivity(ReadFullscreenActivity.class, readerIntent(main)).setup().get();
        WebView web = reader.findViewById(R.id.web);
        for (int i = 0; i < 50 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            idle();
        }
        // The page is still opened, without site rules.
        assertEquals(bookUrl, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void readAloudGoesOnWithTheNextParagraphInABookWithoutChapters() throws Exception {
        StringBuilder book = new StringBuilder();
        for (int i = 1; i <= 12; i++) {
            book.append("　　第").append(i).append("段，山风吹过竹林。\n");
        }
        File txt = folder.newFile("book.txt");
        Files.write(txt.toPath(), book.toString().getBytes(StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().endsWith("book.txt")
                    ? Files.readAllBytes(txt.toPath()) : "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        SettingsStore.putString("SERVERBASEURL", base);
        String bookUrl = base + "book.txt";

        main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(bookUrl))).setup().get();
        for (int i = 0; i < 100 && main.getTabManager().getCurrentTab() == null; i++) {
            idle();
        }
        idle();
        main.openReader();
        ReadFullscreenActivity reader = Robolectric.buildActivity(ReadFullscreenActivity.class, readerIntent(main)).setup().get();
        WebView web = reader.findViewById(R.id.web);
        for (int i = 0; i < 50 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            idle();
        }
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "book.txt");
        shadowOf(web).getWebViewClient().onPageFinished(web, bookUrl);
        ((JsBridge) shadowOf(web).getJavascriptInterface("JSInterface")).html(
                "<html><head></head><body><pre>" + Html.escapeHtml(book.toString()) + "</pre></body></html>");
        idle();
        TxtReaderView readerView = reader.findViewById(R.id.activity_hwtxtplay_readerView);
        assertTrue(readerView.getChapters().isEmpty());

        // Play reads the loaded text; the next page's text arrives and the service asks for more (NEXT).
        reader.findViewById(R.id.iv_read).performClick();
        assertTrue(readAloud(reader).contains("第12段"));
        readerView.appendText("　　第13段，少年走下石阶。\n　　第14段，天色将晚。\n", new reader.LoadCallback() {
            @Override
            public void onLoadStart(String title) {
            }

            @Override
            public void onLoadError(model.ReaderError error) {
            }

            @Override
            public void onSuccess() {
            }
        });
        idle();
        org.greenrobot.eventbus.EventBus.getDefault().post(new tts.TtsStateEvent(tts.TtsAloudEvent.TtsState.NEXT));
        idle();
        String next = readAloud(reader);
        assertTrue(next, next.startsWith("　　第13段") && next.contains("第14段"));
    }

    /** The text of the last read-aloud request started since the last call, or null. */
    private static String readAloud(android.app.Activity from) {
        String content = null;
        Intent next;
        while ((next = shadowOf(from.getApplication()).getNextStartedService()) != null) {
            if ("newReadAloud".equals(next.getAction())) {
                content = next.getStringExtra("content");
            }
        }
        return content;
    }

    private static Intent readerIntent(android.app.Activity from) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null
                    && next.getComponent().getClassName().equals(ReadFullscreenActivity.class.getName())) {
                return next;
            }
        }
        throw new AssertionError("the reader was not started");
    }

    /** A book opened from the shelf, read on to another page and left twice keeps one shelf entry, at that page. */
    @Test
    public void aShelvedBookLeftTwiceKeepsOneEntry() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        SettingsStore.putString("SERVERBASEURL", base);
        String first = base + "book/1.html";
        String second = base + "book/2.html";
        MmkvPrefs.putString("bookshelf", "[{\"name\":\"Book\",\"url\":\"" + first + "\",\"time\":1}]");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReadFullscreenActivity.class).putExtra("url", first);
        ReadFullscreenActivity reader = Robolectric.buildActivity(ReadFullscreenActivity.class, open).setup().get();
        WebView web = reader.findViewById(R.id.web);
        for (int i = 0; i < 50 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            idle();
        }
        // The reader has followed the book on to its second page.
        web.loadUrl(second);
        ((JsBridge) shadowOf(web).getJavascriptInterface("JSInterface")).html(
                "<html><head></head><body><pre>第一章 山门\n　　山风吹过竹林，少年背着书箱走在石阶上。\n</pre></body></html>");
        idle();
        shadowOf(web).getWebViewClient().onPageFinished(web, second);

        // Leaving the shelved book refreshes its entry; the user stays (moves the task back) and leaves again.
        reader.onBackPressed();
        for (int i = 0; i < 20 && !MmkvPrefs.getString("bookshelf", "").contains(second); i++) {
            idle();
        }
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        Dialog firstAsk = ShadowDialog.getLatestDialog();
        reader.onBackPressed();
        for (int i = 0; i < 20 && ShadowDialog.getLatestDialog() == firstAsk; i++) {
            idle();
        }
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        idle();

        String shelf = MmkvPrefs.getString("bookshelf", "");
        assertEquals(shelf, 1, shelf.split("\"url\"", -1).length - 1);
        assertTrue(shelf, shelf.contains(second));
    }

    /** A book deleted from the shelf while it is filtered by name leaves the books the filter hid. */
    @Test
    public void aBookDeletedFromAFilteredShelfKeepsTheOthers() throws Exception {
        MmkvPrefs.putString("bookshelf", "[{\"name\":\"Alpha\",\"url\":\"http://127.0.0.1:1/a.html\",\"time\":2},"
                + "{\"name\":\"Beta\",\"url\":\"http://127.0.0.1:1/b.html\",\"time\":1}]");
        org.robolectric.android.controller.ActivityController<ReadShelfActivity> screen =
                Robolectric.buildActivity(ReadShelfActivity.class).setup();
        ReadShelfActivity shelf = screen.get();
        MainScreen.waitFor(() -> shelf.shelfAdapter != null);
        shelf.searchInput.setText("Beta");
        shelf.searchButton.performClick();
        assertEquals(1, shelf.bookGrid.getAdapter().getCount());

        // Long-press the one shown entry and pick the menu's second item, delete.
        shelf.bookGrid.getOnItemLongClickListener().onItemLongClick(shelf.bookGrid, null, 0, 0);
        idle();
        android.view.ViewGroup items = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        items.getChildAt(1).performClick();
        MainScreen.waitFor(() -> !MmkvPrefs.getString("bookshelf", "").contains("Beta"));

        String saved = MmkvPrefs.getString("bookshelf", "");
        assertTrue(saved, saved.contains("Alpha") && !saved.contains("Beta"));
        // Leaves the app's list of open screens, which a later tap on a shelf entry walks.
        screen.pause().stop().destroy();
    }
}
