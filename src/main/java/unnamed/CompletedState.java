/*
 * Immutable record of a finished continuation: its result, an optional cancel handler, an
 * onCancellation callback that takes the cause, the result and a k21 context, an idempotent-resume
 * token and a cancellation cause. Value semantics come from equals and hashCode, which cover all
 * five fields. The bit-masked constructor and copy build variants of a state, replacing chosen
 * fields either with null or with values from an existing state.
 */
package unnamed;

public final class CompletedState<R> {
    public final R result;
    public final rf0 cancelHandler;
    public final bt2<Throwable, R, k21, xu7> onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    public CompletedState(R result, rf0 cancelHandler, bt2<? super Throwable, ? super R, ? super k21, xu7> onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = (bt2<Throwable, R, k21, xu7>) onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    /**
     * Bits in i null out arguments: 2 drops cancelHandler, 4 drops onCancellation and 16 drops
     * cancelCause, while idempotentResume is always null; e.g. i = 6 keeps only result and
     * cancelCause.
     */
    public CompletedState(Object result, rf0 cancelHandler, bt2 onCancellation, Throwable cancelCause, int i) {
        this((R) result, (i & 2) != 0 ? null : cancelHandler, (i & 4) != 0 ? null : onCancellation, (Object) null, (i & 16) != 0 ? null : cancelCause);
    }

    /**
     * Result, onCancellation and idempotentResume always come from state; bit 2 of i keeps state's
     * handler instead of the argument, and bit 16 keeps state's cause, so copy(s, h, null, 16)
     * gives handler h and s.cancelCause.
     */
    public static CompletedState copy(CompletedState state, rf0 cancelHandler, Throwable cancelCause, int i) {
        Object result = state.result;
        rf0 handler = (i & 2) != 0 ? state.cancelHandler : cancelHandler;
        bt2<Throwable, Object, k21, xu7> onCancellation = state.onCancellation;
        Object idempotentResume = state.idempotentResume;
        if ((i & 16) != 0) {
            cancelCause = state.cancelCause;
        }
        return new CompletedState(result, handler, onCancellation, idempotentResume, cancelCause);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedState)) {
            return false;
        }
        CompletedState other = (CompletedState) obj;
        return gs3.a(this.result, other.result) && gs3.a(this.cancelHandler, other.cancelHandler) && gs3.a(this.onCancellation, other.onCancellation) && gs3.a(this.idempotentResume, other.idempotentResume) && gs3.a(this.cancelCause, other.cancelCause);
    }

    @Override
    public final int hashCode() {
        R result = this.result;
        // Folds the five fields in declaration order with multiplier 31, counting null as 0, over
        // the same fields equals compares.
        int hashCode = (result == null ? 0 : result.hashCode()) * 31;
        rf0 cancelHandler = this.cancelHandler;
        int hashCode2 = (hashCode + (cancelHandler == null ? 0 : cancelHandler.hashCode())) * 31;
        bt2<Throwable, R, k21, xu7> onCancellation = this.onCancellation;
        int hashCode3 = (hashCode2 + (onCancellation == null ? 0 : onCancellation.hashCode())) * 31;
        Object idempotentResume = this.idempotentResume;
        int hashCode4 = (hashCode3 + (idempotentResume == null ? 0 : idempotentResume.hashCode())) * 31;
        Throwable cancelCause = this.cancelCause;
        return hashCode4 + (cancelCause != null ? cancelCause.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }
}
