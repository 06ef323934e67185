/*
 * Calls the invoker with str, a new InvokeFunction and the continuation; COROUTINE_SUSPENDED
 * passes through, and any other result becomes Unit.
 */
package unnamed;

import kotlin.Unit;

public final class SuspendHelper {

  public static final Object runOrSuspend(SuspendInvoker suspendInvokerImpl, String str, SuspendContinuation2 suspendContinuation) {
    Object state = suspendInvokerImpl.invoke(str, new InvokeFunction(), suspendContinuation);
    return state == CoroutineIntrinsics.COROUTINE_SUSPENDED ? state : Unit.INSTANCE;
  }

}
