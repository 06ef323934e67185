package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.JsResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ButtonClickAdapterTest {

    /** "Allow" in a mini program's JavaScript confirm answers the page's confirm() with true. */
    @Test
    public void okButtonConfirmsThePageDialog() {
        final JsResult[] answered = new JsResult[1];
        JsResult jsResult = new JsResult(result -> answered[0] = result);

        boolean keepOpen = new ButtonClickAdapter(new JsConfirmResult(jsResult)).onClick(null, null);

        assertFalse(keepOpen);
        assertTrue(answered[0] == jsResult);
        assertTrue(jsResult.getResult());
    }
}
