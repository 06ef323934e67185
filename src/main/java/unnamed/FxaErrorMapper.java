/*
 * Packs two unrelated one-argument functions into one class, and the kind passed to the
 * constructor picks which one runs. Kind 0 expects a JsonBuilder, registers descriptors under five
 * JSON element names and returns Unit. Every other kind expects an FxaException and returns the
 * result of UtilsKt.a.
 */
package unnamed;


import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import mozilla.appservices.fxaclient.FxaException;
import mozilla.components.service.fxa.UtilsKt;

public final class FxaErrorMapper implements Function1 {
    public final int kind;

    public FxaErrorMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object obj2 = obj;
        // An argument of the wrong type for the kind throws ClassCastException.
        switch (i) {
            case 0:
                JsonBuilder jsonBuilder = (JsonBuilder) obj2;
                // Each descriptor is registered as a DeferredDescriptor wrapping a supplier, not
                // as a descriptor built here.
                JsonBuilder.register(jsonBuilder, "JsonPrimitive", new DeferredDescriptor(new PrimitiveDescriptorSupplier(0)));
                JsonBuilder.register(jsonBuilder, "JsonNull", new DeferredDescriptor(new NullDescriptorSupplier(0)));
                JsonBuilder.register(jsonBuilder, "JsonLiteral", new DeferredDescriptor(new LiteralDescriptorSupplier()));
                JsonBuilder.register(jsonBuilder, "JsonObject", new DeferredDescriptor(new ObjectDescriptorSupplier()));
                JsonBuilder.register(jsonBuilder, "JsonArray", new DeferredDescriptor(new ArrayDescriptorSupplier(0)));
                return Unit.INSTANCE;
            default:
                return UtilsKt.a((FxaException) obj2);
        }
    }
}
