/*
 * Answers a pending GeckoView file prompt with the chosen URIs. It takes the pending result and
 * prompt out of the shared FilePromptHolder and converts each URI with
 * FilePromptHolder.resolveUri. It then completes the result with a confirm, or with a dismiss when
 * nothing was chosen or a step fails.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class FilePromptResponder implements Runnable {
    public final FilePromptHolder holder;
    public final Uri[] uris;

    public FilePromptResponder(FilePromptHolder holder, Uri[] uris) {
        this.holder = holder;
        this.uris = uris;
    }

    @Override
    public final void run() {
        FilePromptHolder holder = this.holder;
        Activity activity = holder.activity;

        GeckoResult<GeckoSession.PromptDelegate.PromptResponse> result;
        GeckoSession.PromptDelegate.FilePrompt prompt;

        try {
            result = holder.mPendingResult;
            if (result == null) return;

            prompt = holder.mPendingPrompt;
            if (prompt == null) return;

            // Both fields are cleared before answering, so a second run finds nothing pending and
            // returns, and the result is completed only once.
            holder.mPendingResult = null;
            holder.mPendingPrompt = null;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            if (uris == null || uris.length < 1) {
                result.complete(prompt.dismiss());
                return;
            }

            for (int i = 0; i < uris.length; i++) {
                // The array is rewritten in place with the resolved URIs.
                uris[i] = FilePromptHolder.resolveUri(activity, uris[i]);
            }

            // type 1 is a single-file prompt, type 2 a multiple-file prompt
            int type = prompt.type;
            // A multiple-file prompt with exactly one URI takes the single-URI confirm, e.g. type
            // 2 with one file chosen.
            if (type == 1 || (type == 2 && uris.length == 1)) {
                result.complete(prompt.confirm(activity, uris[0]));
            } else {
                result.complete(prompt.confirm(activity, uris));
            }

        } catch (Exception e) {
            e.printStackTrace();
            try {
                result.complete(prompt.dismiss());
            } catch (Exception ignored) {
            }
        }
    }
}
