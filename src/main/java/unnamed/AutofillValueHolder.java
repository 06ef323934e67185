/*
 * Wraps a single platform AutofillValue so it can be passed where AutofillData is expected.
 */
package unnamed;

import android.view.autofill.AutofillValue;

public final class AutofillValueHolder implements AutofillData {
    public final AutofillValue value;

    public AutofillValueHolder(AutofillValue value) {
        this.value = value;
    }
}
