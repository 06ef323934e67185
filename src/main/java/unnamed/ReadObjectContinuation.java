/*
 * Holds the suspended state of JsonTreeReader's readObject coroutine. Saved locals go in the L$,
 * I$ and B$ fields, the resume point in label and the last value in result, and invokeSuspend
 * re-enters JsonTreeReader.a with this object.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "kotlinx.serialization.json.internal.JsonTreeReader", f = "JsonTreeReader.kt", l = 22, m = "readObject", v = 2)
public final class ReadObjectContinuation extends ContinuationImpl {
    byte B$0;
    int I$0;
    int I$1;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final JsonTreeReader this$0;

    public ReadObjectContinuation(JsonTreeReader outer, Continuation<? super ReadObjectContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set before re-entering JsonTreeReader.a with this object, so a
        // resume can be told apart from a first call.
        this.label |= 0x80000000;
        return JsonTreeReader.a(this.this$0, null, this);
    }
}
