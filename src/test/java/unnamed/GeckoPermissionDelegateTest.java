package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoSession.PermissionDelegate.ContentPermission;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A site asks for the location: "always allow" answers it and the next request is allowed at once. */
@RunWith(RobolectricTestRunner.class)
public class GeckoPermissionDelegateTest {
    @Test
    public void alwaysAllowingLocationAnswersAndIsRemembered() throws Throwable {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GeckoPermissionDelegate delegate = new GeckoPermissionDelegate(activity);
        GeckoSession session = new GeckoSession();

        GeckoResult<Integer> answer = delegate.onContentPermissionRequest(session, locationRequest());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(com.norvanex.modulebase.R.id.btn_allow_forever).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Integer.valueOf(ContentPermission.VALUE_ALLOW), answer.poll());
        GeckoResult<Integer> again = delegate.onContentPermissionRequest(session, locationRequest());
        assertEquals(Integer.valueOf(ContentPermission.VALUE_ALLOW), again.poll());
    }

    private static ContentPermission locationRequest() {
        return new ContentPermission("https://maps.example.org/here", null, false,
                GeckoSession.PermissionDelegate.PERMISSION_GEOLOCATION, ContentPermission.VALUE_PROMPT, null) {
        };
    }
}
