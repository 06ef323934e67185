package unnamed;

import android.content.Context;

public final class LocalContextProvider
        extends LambdaBase1<Context>
        implements ResultProvider<Context> {
    public static final LocalContextProvider INSTANCE = new LocalContextProvider();

    public LocalContextProvider() {
        super(0);
    }

    @Override
    public final Context invoke() {
        CompositionLocals.throwNotPresent("LocalContext");
        throw null;
    }
}
