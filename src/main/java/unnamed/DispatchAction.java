/*
 * Deferred action that, when invoked, passes its stored callback to the owner's dispatcher and
 * returns xu7.a, keeping no state beyond the two references.
 */
package unnamed;

public final class DispatchAction implements js2 {

    public final DispatchHost owner;
    public final ConsumerAdapter2 callback;

    public DispatchAction(DispatchHost dispatchHost, ConsumerAdapter2 callback) {
        this.owner = dispatchHost;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        ConsumerAdapter2 taskCallback = this.callback;
        this.owner.dispatcher.dispatch(taskCallback);

        return xu7.a;
    }
}
