/*
 * Pairs a primary and a secondary Request2 and answers status queries for the pair. Until
 * primary.isResourceSet() is true, state comes from the primary; afterwards it comes from the
 * secondary, which is also started when the primary reports failure. Permission checks consult the
 * parent chain first, so a nested coordinator is allowed only when every ancestor allows it. Both
 * requests must be assigned before begin or any query, since each method dereferences them.
 */
package unnamed;

public final class RequestCoordinator implements Request2 {
    public final RequestCoordinator parent;
    public ResourceCallback primary;
    public Request2 secondary;

    public RequestCoordinator(RequestCoordinator requestCoordinator) {
        this.parent = requestCoordinator;
    }

    public final boolean canSetImage(Request2 request) {
        RequestCoordinator requestCoordinator = this.parent;
        // Example: with no parent, the primary is allowed; the secondary is allowed only after
        // primary.isResourceSet() is true.
        return (requestCoordinator == null || requestCoordinator.canSetImage(this)) && isCoordinated(request);
    }

    public final boolean canNotifyCleared(Request2 request) {
        RequestCoordinator requestCoordinator = this.parent;
        return (requestCoordinator == null || requestCoordinator.canNotifyCleared(this)) && isCoordinated(request);
    }

    @Override // unnamed.Request2
    public final void begin() {
        this.primary.begin();
        // Both requests begin at once, unlike start, which starts only the primary.
        this.secondary.begin();
    }

    @Override // unnamed.Request2
    public final void clear() {
        this.primary.clear();
        if (this.secondary.isRunning()) {
            this.secondary.clear();
        }
    }

    @Override // unnamed.Request2
    public final boolean checkComplete() {
        if (this.primary.isResourceSet()) {
            return this.secondary.checkComplete();
        }
        return this.primary.isComplete();
    }

    public final boolean canNotifyStatusChanged(Request2 request) {
        RequestCoordinator requestCoordinator = this.parent;
        return (requestCoordinator == null || requestCoordinator.canNotifyStatusChanged(this)) && isCoordinated(request);
    }

    public final boolean isAnyResourceSet() {
        RequestCoordinator requestCoordinator = this.parent;
        // True if any ancestor reports it, or if this pair's checkComplete does.
        return (requestCoordinator != null && requestCoordinator.isAnyResourceSet()) || checkComplete();
    }

    @Override // unnamed.Request2
    public final boolean isEquivalentTo(Request2 request) {
        if (!(request instanceof RequestCoordinator)) {
            return false;
        }
        RequestCoordinator requestCoordinator = (RequestCoordinator) request;
        // Equivalent only when primary matches primary and secondary matches secondary; a Request2
        // of another type is never equivalent.
        if (this.primary.isEquivalentTo(requestCoordinator.primary) && this.secondary.isEquivalentTo(requestCoordinator.secondary)) {
            return true;
        }
        return false;
    }

    @Override // unnamed.Request2
    public final void start() {
        if (!this.primary.isRunning()) {
            this.primary.start();
        }
    }

    public final boolean isCoordinated(Request2 request) {
        return request.equals(this.primary) || (this.primary.isResourceSet() && request.equals(this.secondary));
    }

    @Override // unnamed.Request2
    public final boolean isCancelled() {
        if (this.primary.isResourceSet()) {
            return this.secondary.isCancelled();
        }
        return this.primary.isCancelled();
    }

    @Override // unnamed.Request2
    public final boolean isComplete() {
        if (this.primary.isResourceSet()) {
            return this.secondary.isComplete();
        }
        return this.primary.isComplete();
    }

    @Override // unnamed.Request2
    public final boolean isRunning() {
        if (this.primary.isResourceSet()) {
            return this.secondary.isRunning();
        }
        return this.primary.isRunning();
    }

    public final void onRequestFailed(Request2 request) {
        // A primary failure starts the secondary unless it is already running; a secondary failure
        // is passed up as this coordinator's failure, and with no parent it goes no further.
        if (!request.equals(this.secondary)) {
            if (!this.secondary.isRunning()) {
                this.secondary.start();
            }
        } else if (this.parent != null) {
            this.parent.onRequestFailed(this);
        }
    }

    /**
     * Success is reported upward as this coordinator's, whichever child succeeded.
     */
    public final void onRequestSucceeded(Request2 request) {
        RequestCoordinator requestCoordinator = this.parent;
        if (requestCoordinator != null) {
            requestCoordinator.onRequestSucceeded(this);
        }
    }

    @Override // unnamed.Request2
    public final void pause() {
        // The primary is paused only while isResourceSet() is false; the secondary only while it
        // is running.
        if (!this.primary.isResourceSet()) {
            this.primary.pause();
        }
        if (this.secondary.isRunning()) {
            this.secondary.pause();
        }
    }
}
