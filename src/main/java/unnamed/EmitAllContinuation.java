/*
 * Holds the suspended state of emitAllImpl between resumes: the resume result, a state label and
 * values kept across its suspension points.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "kotlinx.coroutines.flow.FlowKt__ChannelsKt", f = "Channels.kt", l = {32, 33}, m = "emitAllImpl$FlowKt__ChannelsKt")
public final class EmitAllContinuation<T> extends SuspendContinuation2 {
  Object result;
  
  int label;
  
  Object spill0;
  
  Object spill1;
  
  Object spill2;
  
  boolean spillFlag;
  
  public EmitAllContinuation(Continuation<? super EmitAllContinuation> param1Continuation) {
    super((Continuation) param1Continuation);
  }
  
  @Override
  public final Object invokeSuspend(Object param1Object) {
    this.result = param1Object;
    // Setting the sign bit of label marks this object as being resumed, so emitAllImpl continues
    // with it instead of making a new one.
    this.label |= 0x80000000;
    return ChannelFlowsKt.emitAllImpl(null, null, false, this);
  }
}
