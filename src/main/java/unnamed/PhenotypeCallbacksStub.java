/*
 * Callback stub registered under the phenotype callbacks interface descriptor, holding a
 * CallbackHolder2.
 */
package unnamed;

public final class PhenotypeCallbacksStub extends CallbackStubBase {
    public final CallbackHolder2 callback;

    public PhenotypeCallbacksStub(CallbackHolder2 callbackHolder) {
        super("com.google.android.gms.phenotype.internal.IPhenotypeCallbacks");
        this.callback = callbackHolder;
    }
}
