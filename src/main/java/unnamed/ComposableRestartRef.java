/*
 * Two-argument function bound to a RecomposeScopeLambda receiver: invoking it unboxes the int,
 * reruns the receiver's invokeComposable with the new arguments, and returns xu7.a rather than
 * that call's result.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ComposableRestartRef extends o7 implements Function2 {
    public final void invoke(StateHolder composer, int i) {
        Object obj = this.receiver;
        ((RecomposeScopeLambda) obj).invokeComposable(composer, i);
    }

    public ComposableRestartRef(Object obj) {
        super(2, obj, RecomposeScopeLambda.class, "invoke", "invoke(Landroidx/compose/runtime/Composer;I)Ljava/lang/Object;", 8);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((StateHolder) obj, ((Number) obj2).intValue());
        return xu7.a;
    }
}
