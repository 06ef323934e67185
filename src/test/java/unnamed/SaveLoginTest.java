package unnamed;

import static cn.vellanex.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.modulewebgecko.GeckoWebEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.Autocomplete;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.TabSession;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** H.69: a login sent from a page is offered for saving; once saved, the engine gets it back to fill the page. */
@RunWith(RobolectricTestRunner.class)
public class SaveLoginTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        MainScreen.close(activity);
    }

    @Test
    public void loginSentFromAPageIsSavedAndFilledAgain() throws Throwable {
        activity = MainScreen.openPage("https://example.org/login");
        TabSession session = ((GeckoWebEngine) ((custom.YjWebView) activity.getCurrentTab()).getCurrentChild()).session;
        Autocomplete.LoginEntry login = new Autocomplete.LoginEntry.Builder().origin("https://example.org")
                .formActionOrigin("https://example.org").username("alice").password("s3cret").build();
        Autocomplete.LoginSaveOption option = new Autocomplete.LoginSaveOption(login);
        GeckoSession.PromptDelegate.AutocompleteRequest<Autocomplete.LoginSaveOption> request =
                new GeckoSession.PromptDelegate.AutocompleteRequest<Autocomplete.LoginSaveOption>(
                        new Autocomplete.LoginSaveOption[] {option}) {
                };

        // The engine asks the tab's prompt delegate whether to save the login the form sent.
        GeckoResult<GeckoSession.PromptDelegate.PromptResponse> answer =
                session.getPromptDelegate().onLoginSave(session, request);
        idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt != null && prompt.isShowing());
        assertEquals("alice", ((TextView) prompt.findViewById(com.norvanex.modulewebgecko.R.id.txt_name)).getText().toString());
        assertTrue("the show-password button has a picture",
                ((android.widget.ImageView) prompt.findViewById(com.norvanex.modulewebgecko.R.id.iv_show)).getDrawable() != null);
        assertEquals(activity.getString(com.norvanex.modulewebgecko.R.string.no_alert),
                ((TextView) prompt.findViewById(com.norvanex.modulewebgecko.R.id.tv_no_alert)).getText().toString());
        prompt.findViewById(android.R.id.button1).performClick();
        idle();
        assertTrue(request.isComplete());
        assertTrue(answer != null);

        // On "save" the engine hands the login to the runtime's storage, and asks it again on the next visit.
        Autocomplete.StorageDelegate storage = ((GeckoRuntime) activity.getGeckoRuntime()).getAutocompleteStorageDelegate();
        storage.onLoginSave(login);
        GeckoResult<Autocomplete.LoginEntry[]> filled = storage.onLoginFetch("example.org");
        idle();
        Autocomplete.LoginEntry[] logins = filled.poll(1000);
        assertEquals(1, logins.length);
        assertEquals("alice", logins[0].username);
        assertEquals("s3cret", logins[0].password);
    }

    /** A new password saved for a login the app already keeps is the one filled again. */
    @Test
    public void aChangedPasswordIsSavedAndFilledAgain() throws Throwable {
        activity = MainScreen.openPage("https://example.org/login");
        com.example.moduledatabase.sql.model.AutoFillBean kept = new com.example.moduledatabase.sql.model.AutoFillBean();
        kept.setHost("example.org");
        kept.setLoginName("alice");
        kept.setPassword("s3cret");
        AutoFillDao.save(kept, "onSubmitForm");

        Autocomplete.StorageDelegate storage = ((GeckoRuntime) activity.getGeckoRuntime()).getAutocompleteStorageDelegate();
        storage.onLoginSave(new Autocomplete.LoginEntry.Builder().origin("https://example.org")
                .formActionOrigin("https://example.org").username("alice").password("n3w-s3cret").build());
        GeckoResult<Autocomplete.LoginEntry[]> filled = storage.onLoginFetch("example.org");
        idle();
        Autocomplete.LoginEntry[] logins = filled.poll(1000);
        assertEquals(1, logins.length);
        assertEquals("n3w-s3cret", logins[0].password);
    }

    /** A login saved with "to the cloud" while the cloud answers its password download with an error does not replace the cloud's list. */
    @Test
    public void aCloudErrorOnTheDownloadUploadsNoList() throws Throwable {
        assertEquals(0, uploadsAfterADownloadAnswering(500, "<html>server error</html>"));
    }

    /** The same when the cloud answers the download with a page that is no backup: the list it keeps is not replaced. */
    @Test
    public void aDownloadThatIsNoBackupUploadsNoList() throws Throwable {
        assertEquals(0, uploadsAfterADownloadAnswering(200, "<html>down for maintenance</html>"));
    }

    private int uploadsAfterADownloadAnswering(int status, String answer) throws Throwable {
        java.util.concurrent.atomic.AtomicInteger downloads = new java.util.concurrent.atomic.AtomicInteger();
        java.util.concurrent.atomic.AtomicInteger uploads = new java.util.concurrent.atomic.AtomicInteger();
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index.php/api/Password/download", ex -> {
            downloads.incrementAndGet();
            byte[] body = answer.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.createContext("/index.php/api/Password/uploadPw", ex -> {
            uploads.incrementAndGet();
            byte[] body = "{\"status\":0,\"detail\":\"ok\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            MmkvPrefs.putString("UserPreference_loginmsg", "{\"mkey\":\"k1\",\"nickname\":\"ann\"}");
            activity = MainScreen.openPage("https://example.org/login");
            // The start picks its cloud host; the cloud here is the local server.
            KeyValueStore.kv.encode("MYUSESERVICEv2", "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php/api");
            TabSession session = ((GeckoWebEngine) ((custom.YjWebView) activity.getCurrentTab()).getCurrentChild()).session;
            Autocomplete.LoginEntry login = new Autocomplete.LoginEntry.Builder().origin("https://example.org")
                    .formActionOrigin("https://example.org").username("alice" + status).password("s3cret").build();
            session.getPromptDelegate().onLoginSave(session, new GeckoSession.PromptDelegate.AutocompleteRequest<Autocomplete.LoginSaveOption>(
                    new Autocomplete.LoginSaveOption[] {new Autocomplete.LoginSaveOption(login)}) {
            });
            idle();
            Dialog prompt = ShadowDialog.getLatestDialog();
            ((android.widget.CheckBox) prompt.findViewById(com.norvanex.modulewebgecko.R.id.cb_yun)).setChecked(true);
            prompt.findViewById(android.R.id.button1).performClick();
            MainScreen.waitFor(() -> downloads.get() > 0);
            MainScreen.waitFor(() -> uploads.get() > 0);

            assertEquals(1, downloads.get());
            return uploads.get();
        } finally {
            server.stop(0);
            KeyValueStore.kv.removeValueForKey("MYUSESERVICEv2");
            MmkvPrefs.removeKey("UserPreference_loginmsg");
            MmkvPrefs.putBoolean("UPLOADPW", false);
        }
    }
}
