package unnamed;


import mozilla.appservices.viaduct.ClientSettings;
/**
 * Reads the status code of an ApiStatus and, when it is one of the ten listed codes and
 * config.flags.enabled is set, calls initialize on the client; it returns CompletedTasks.EMPTY in
 * every case.
 */
public final class ErrorCodeHandler implements StatusContinuation {
    public final RemoteConfigImpl client;
    public final ClientSettings config;

    public ErrorCodeHandler(RemoteConfigImpl client, ClientSettings config) {
        this.client = client;
        this.config = config;
    }

    @Override
    public final StatusTask handleStatus(Object status) {
        int code = ((ApiStatus)status).getStatusCode();
        if (code == 29501 || code == 29537 || code == 29538 || code == 29539 || code == 29540 || code == 29541 || code == 29542 || code == 29543 || code == 29544 || code == 29547) {
            if (this.config.flags.enabled) {
                this.client.initialize();
            }
        }

        return CompletedTasks.EMPTY;
    }
}
