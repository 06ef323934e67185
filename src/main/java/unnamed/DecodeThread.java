/*
 * A worker thread that calls decodeNextBuffer repeatedly until it returns false, which happens
 * after release or after a decode error.
 */
package unnamed;

public final class DecodeThread extends Thread {
    public final vt6 decoder;

    public DecodeThread(vt6 subtitleDecoder) {
        super("ExoPlayer:SimpleDecoder");
        this.decoder = subtitleDecoder;
    }

    @Override
    public final void run() {
        try {
            do {
            } while (this.decoder.decodeNextBuffer());
        } catch (InterruptedException e) {
            // An interrupt while waiting ends the loop and is handed to
            // Preconditions8.throwIllegalState.
            Preconditions8.throwIllegalState(e);
        }
    }
}
