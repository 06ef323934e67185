package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

/**
 * The input Intent is launched unchanged. The result code and the returned intent, which may be
 * null, are wrapped in an ActivityResult.
 */
public final class IntentActivityResultContract extends s6 {

    @Override
    public final Intent a(Context context, Object object) {
        Intent intent = (Intent) object;
        return intent;
    }

    @Override
    public final Object c(Intent intent, int resultCode) {
        return new ActivityResult(resultCode, intent);
    }
}
