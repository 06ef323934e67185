package app.readaloud;

import static cn.vellanex.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.jsbridge.JsWebBridge;
import browser.ui.activities.MenuFunctions;
import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;
import com.bifan.txtreaderlib.R;
import com.bifan.txtreaderlib.read.ReadAloudService;
import custom.JsBridge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Read aloud: the page's text is read sentence by sentence in the read-aloud panel, each sentence when the last is spoken. */
@RunWith(RobolectricTestRunner.class)
public class ReadAloudPanelTest {
    private MainActivity activity;
    private ServiceController<ReadAloudService> service;

    @After
    public void endProcess() {
        ReadAloudPanel.release();
        if (service != null) {
            service.destroy();
        }
        MainScreen.close(activity);
    }

    @Test
    public void thePageIsReadSentenceBySentence() {
        activity = MainScreen.open();
        activity.openUrlInTab("https://example.org/a", false);
        idle();
        MenuFunctions.post(activity, 43); // the menu's "page read"
        // The read-aloud script answers through the page's bridge with the page's text.
        new JsBridge(new JsWebBridge(activity)).yuyin("keep:[\"Hello world\",\"Second one\"]");
        idle();
        TextView sentence = activity.getWindow().getDecorView().findViewById(com.bifan.txtreaderlib.R.id.tv_danmu);
        assertEquals("Hello world", sentence.getText().toString());
        View panel = sentence;
        while (panel.getParent() != activity.getWindow().getDecorView()) {
            panel = (View) panel.getParent();
        }
        for (int id : new int[]{R.id.iv_close, R.id.iv_last, R.id.iv_play, R.id.iv_next, R.id.iv_settle}) {
            ImageView button = panel.findViewById(id);
            assertTrue(button.isShown() && button.getWidth() > 0 && button.getDrawable() != null);
        }

        service = Robolectric.buildService(ReadAloudService.class, nextStartedService()).create().startCommand(0, 1);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Hello world", shadowOf(tts).getLastSpokenText());

        shadowOf(tts).getUtteranceProgressListener().onDone("readAloud");
        idle();
        assertEquals("Second one", sentence.getText().toString());
        service.withIntent(nextStartedService()).startCommand(0, 2);
        assertEquals("Second one", shadowOf(tts).getLastSpokenText());
    }

    private static Intent nextStartedService() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
    }
}
