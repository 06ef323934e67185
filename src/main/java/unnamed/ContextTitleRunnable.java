/*
 * A Runnable that, when run, passes its stored text to the handler's delegate through handleText.
 */
package unnamed;

public final class ContextTitleRunnable implements Runnable {
    public final String text;
    public final XmlHttpHandler handler;

    public ContextTitleRunnable(final XmlHttpHandler handler, final String text) {
        super();
        this.handler = handler;
        this.text = text;
    }

    /**
     * The delegate is cast to BrowserBridge, so any other delegate type throws ClassCastException
     * here.
     */
    @Override // java.lang.Runnable
    public final void run() {
        ((BrowserBridge) this.handler.delegate).handleText(this.text);
    }
}
