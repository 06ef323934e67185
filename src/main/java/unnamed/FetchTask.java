package unnamed;

/**
 * Fetches the new count through CloudApiClient; any exception is only logged.
 */
public final class FetchTask implements Runnable
{
    public final DialogListener listener;

    public FetchTask(DialogListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        try {
            CloudApiClient client = CloudApiClient.getInstance();
            FetchCallback callback = new FetchCallback(this);
            client.fetchNewCount(callback);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
