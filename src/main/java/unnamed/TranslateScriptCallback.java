/*
 * Continues a translation when an earlier result arrives: if the request id still matches the
 * translator's current one, it gets the translation script from the translator's pendingUrl field,
 * or else by reading web_translate.js from assets, and evaluates it in the tab with a
 * TranslateResultCallback for the same id. An empty script reports failure through
 * onTranslateFailed instead.
 */
package unnamed;

import app.browser.web.BrowserTab;

import android.text.TextUtils;

import browser.ui.activities.HomeActivity;

import com.norvanex.modulemain.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class TranslateScriptCallback implements WebTranslator.Callback2 {
    public final BrowserTab tab;
    public final WebTranslator translator;
    public final int requestId;

    public TranslateScriptCallback(WebTranslator translator, int requestId, BrowserTab tab) {
        this.translator = translator;
        this.requestId = requestId;
        this.tab = tab;
    }

    @Override
    public final void onResult(String result) {
        WebTranslator translator = this.translator;
        // A callback for a request replaced by a newer id does nothing.
        if (this.requestId == translator.requestId) {
            HomeActivity activity = translator.activity;
            String scriptText = "";
            // pendingUrl holds the loaded script text, so the asset is read at most once while it
            // stays non-empty.
            if (!TextUtils.isEmpty(translator.pendingUrl)) {
                scriptText = translator.pendingUrl;
            } else {
                try {
                    InputStream stream = activity.getAssets().open("web_translate.js");
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
                        StringBuilder scriptBuilder = new StringBuilder();
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            // readLine strips line endings, so each line gets a newline back;
                            // without it lines would run together and a line comment would swallow
                            // the next line.
                            scriptBuilder.append(line).append('\n');
                        }
                        translator.pendingUrl = scriptBuilder.toString();
                    }
                } catch (Exception e) {
                    // A read failure leaves the field empty, so this request fails below and the
                    // next one tries the asset again.
                    translator.pendingUrl = "";
                }
                scriptText = translator.pendingUrl;
            }
            if (TextUtils.isEmpty(scriptText)) {
                translator.onTranslateFailed(this.requestId, activity.getString(R.string.web_translate_script_failed));
            } else {
                translator.evaluateScript(this.tab, scriptText, new TranslateResultCallback(translator, this.requestId, this.tab));
            }
        }
    }
}
