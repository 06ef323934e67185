/*
 * Forwards one request id into the owner's session. It must run on the looper of the session's
 * handler, which StateChecks.checkState enforces. It then raises the session's depth, posts a
 * PendingAction wrapping a Transform of the id, and dispatches the id.
 */
package unnamed;

import android.os.Looper;

public final class RequestRunnable implements Runnable {
    public final Outer.Holder holder;
    public final int requestId;

    public RequestRunnable(Outer.Holder holder, int requestId) {
        this.holder = holder;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        PlayerCore.Owner owner = holder.owner;
        String paramsKey = Constants.TAG;
        SingleEvent messageState = owner.this$0.session;
        int id = requestId;
        Transform param = new Transform(id);
        StateChecks.checkState(Looper.myLooper() == messageState.handler.getLooper());
        messageState.depth++;
        messageState.post(new PendingAction(messageState, param, 0));
        Integer num = (Integer) messageState.result;
        messageState.dispatch(id);
    }
}
