/*
 * Creates a builder for precomputed-text parameters from a paint.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextPaint;

/**
 * `PrecomputedText` exists only from API 28. This annotation only silences lint, so callers must
 * check the platform level themselves.
 */
@TargetApi(Build.VERSION_CODES.P)
public final class PrecomputedTextParams {
    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint boxDrawablePaint) {
        return new PrecomputedText.Params.Builder(boxDrawablePaint);
    }
}
