/*
 * Passes an available-commands value to the media engine as message 1 with code 19, unless the
 * engine has already been released.
 */
package unnamed;

import java.util.function.IntConsumer;

public final class IntConsumerListener implements IntConsumer {
    public final MediaPlayerEngine.InternalListener listener;

    public IntConsumerListener(MediaPlayerEngine.InternalListener listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(int availableCommands) {
        MediaPlayerEngine engine = this.listener.outer;
        // After release, values are dropped instead of sent.
        if (engine.released) {
            return;
        }
        engine.sendMessage(1, 19, availableCommands);
    }
}
