/*
 * Function chosen by kind. Kind 0 passes a string to a manifest icon parser helper. Any other kind
 * queries a work database for whether any work spec has a state other than 2, 3 or 5. Any
 * throwable is rethrown unchanged.
 */
package unnamed;

import mozilla.components.concept.engine.manifest.parser.WebAppManifestIconParserKt;
import kotlin.jvm.functions.Function1;

public final class ManifestOrWorkQuery implements Function1 {
    public final int kind;

    public ManifestOrWorkQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        try {
            switch (this.kind) {
                case 0:
                    return WebAppManifestIconParserKt.e((String) input);
                default:
                    // Checks whether any work item is still pending
                    WorkDatabase2 db = (WorkDatabase2) input;
                    Closeable2 statement = db.prepare("SELECT COUNT(*) > 0 FROM workspec WHERE state NOT IN (2, 3, 5) LIMIT 1");
                    try {
                        // A step that returns no row yields false, and finally closes the
                        // statement even when reading fails.
                        return Boolean.valueOf((statement.step() && ((int) statement.getLong(0)) != 0));
                    } finally {
                        statement.close();
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions leave invoke, which cannot declare them.
        throw (T) thrown;
    }
}
