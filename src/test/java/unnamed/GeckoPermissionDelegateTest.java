package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoSession.PermissionDelegate.ContentPermission;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

    /** A site's camera request names the site in the prompt's title. */
    @Test
    public void cameraRequestNamesTheSite() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        GeckoSession.PermissionDelegate.MediaSource camera = new GeckoSession.PermissionDelegate.MediaSource(
                "cam0", "cam0", "back camera", GeckoSession.PermissionDelegate.MediaSource.SOURCE_CAMERA,
                GeckoSession.PermissionDelegate.MediaSource.TYPE_VIDEO) {
        };

        new GeckoPermissionDelegate(activity).onMediaPermissionRequest(new GeckoSession(), "https://meet.example.org/room",
                new GeckoSession.PermissionDelegate.MediaSource[]{camera}, null,
                new GeckoSession.PermissionDelegate.MediaCallback() {
                });
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = ShadowDialog.getLatestDialog().findViewById(android.R.id.title);
        assertTrue(title.getText().toString(), title.getText().toString().contains("meet.example.org"));
    }

    private static ContentPermission locationRequest() {
        return new ContentPermission("https://maps.example.org/here", null, false,
                GeckoSession.PermissionDelegate.PERMISSION_GEOLOCATION, ContentPermission.VALUE_PROMPT, null) {
        };
    }
}
