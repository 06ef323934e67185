package unnamed;

/**
 * Fetches the new count through CloudClient; any exception is only logged.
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
            CloudClient client = CloudClient.getInstance();
            FetchCallback callback = new FetchCallback(this);
            client.fetchNewCount(callback);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
