package unnamed;

import static cn.vellanex.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;
import cn.vellanex.ViewFinder;

import com.norvanex.modulewebgecko.GeckoWebEngine;
import com.norvanex.modulewebgecko.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.Autocomplete;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.LoginPrompts;
import org.mozilla.geckoview.TabSession;
import org.robolectric.RobolectricTestRunner;

/** H.69: a login form with saved logins offers them; the login picked in the picker is the one the form is filled with. */
@RunWith(RobolectricTestRunner.class)
public class LoginPickerTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        MainScreen.close(activity);
    }

    @Test
    public void pickedSavedLoginFillsTheForm() throws Throwable {
        activity = MainScreen.openPage("https://example.org/login");
        TabSession session = ((GeckoWebEngine) ((custom.YjWebView) activity.getCurrentTab()).getCurrentChild()).session;
        GeckoResult<GeckoSession.PromptDelegate.PromptResponse> answer = LoginPrompts.raiseLoginSelect(session,
                LoginPrompts.loginSelect(login("alice", "s3cret-a"), login("bob", "s3cret-b")));
        idle();

        // The tip offers the saved logins; its button opens the picker.
        View root = activity.getWindow().getDecorView();
        root.findViewById(com.norvanex.modulebase.R.id.jepack_snack_bar_action).performClick();
        idle();
        RecyclerView logins = root.findViewById(R.id.rv_pw);
        assertNotNull("the login picker is shown", logins);
        logins.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        logins.layout(0, 0, 1080, 1920);
        View bob = ViewFinder.findRow(logins, "bob");
        assertNotNull("the picker lists the saved logins", bob);
        bob.performClick();
        idle();

        Autocomplete.LoginEntry filled = LoginPrompts.filled(answer.poll(1000));
        assertEquals("bob", filled.username);
        assertEquals("s3cret-b", filled.password);
    }

    private static Autocomplete.LoginEntry login(String user, String password) {
        return new Autocomplete.LoginEntry.Builder().origin("https://example.org")
                .formActionOrigin("https://example.org").username(user).password(password).build();
    }
}
