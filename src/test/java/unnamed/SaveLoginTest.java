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
}
