/*
 * Deferred task that runs a page-agent command for the listener's owner, passing the cached
 * page-agent script and the text given at construction.
 */
package unnamed;

import com.norvanex.modulerainai.AiHelpView;

public final class AiHelpRunnable implements Runnable {
    public final AiHelpView.PlaceholderClickListener listener;
    public final String text;

    public AiHelpRunnable(AiHelpView.PlaceholderClickListener listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    @Override
    public final void run() {
        AiHelpView.executePageAgentCommandFor(
                listener.owner,
                AiHelpView.getCachedPageAgentJs(),
                text);
    }
}
