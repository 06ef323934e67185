/*
 * An action built around an Intent; execute returns without effect when the intent is null.
 */
package unnamed;

import android.content.Intent;

public final class StartIntentAction extends IntentAction {
    public final Intent intent;

    public StartIntentAction(Intent intent, IntentCallback callback) {
        this.intent = intent;
    }

    @Override
    public final void execute() {
        if (intent != null) {
            throw null;
        }
    }
}
