/*
 * Continuation for WorkerWrapper.runWorker. It stores the resumed result, sets the sign bit of
 * label, and calls runWorker again with itself so the call continues from the saved label and L$0.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "androidx.work.impl.WorkerWrapper",
   f = "WorkerWrapper.kt",
   l = {299},
   m = "runWorker"
)
public final class RunWorkerContinuation extends SuspendContinuation2 {
   Object result;
   int label;
   Object L$0;

   final WorkerWrapper this$0;

   public RunWorkerContinuation(WorkerWrapper wrapper, Continuation<? super RunWorkerContinuation> completion) {
      super(completion);
      this.this$0 = wrapper;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR keeps the low bits of label, which hold the resume point, and only adds the sign bit.
      this.label |= Integer.MIN_VALUE;
      return WorkerWrapper.runWorker(this.this$0, this);
   }
}
