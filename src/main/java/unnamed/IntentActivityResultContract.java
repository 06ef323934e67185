/*
 * Launches with the given Intent as it is, and wraps the result code and the returned Intent into
 * an ActivityResult.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;

public final class IntentActivityResultContract extends ActivityResultContract {

    @Override
    public final Intent createIntent(Context context, Object object) {
        // Input that is not an Intent throws ClassCastException.
        Intent intent = (Intent) object;
        return intent;
    }

    @Override
    public final Object parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
