package unnamed;

/**
 * Started on its own thread by MiniProgramWebHelper when a light app's page finishes, with kind 0,
 * the page's url and the page listener. What it ran there is not in the first commit and no other
 * caller shows it, so it runs nothing.
 */
public final class ScriptRunnable implements Runnable {
    public final int kind;
    public final String url;
    public final DefaultTaskListener listener;

    public ScriptRunnable(int kind, String url, DefaultTaskListener listener) {
        this.kind = kind;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
