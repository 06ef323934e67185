/*
 * Reads an app asset as a byte stream for a TransferringDataSource. open maps the request URI to
 * an asset path, opens it through AssetManager, skips to the requested position and sets how many
 * bytes may still be read. read serves bytes within that budget, and close drops the stream. open
 * must succeed before read, and the opened flag pairs the transfer-start and transfer-end
 * notifications.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class AssetDataSource extends TransferringDataSource {
    public final AssetManager assets;
    public InputStream inputStream;
    /**
     * Bytes left to serve. A value of -1 means the length is unknown and reads are not capped; 0
     * means read returns -1 at once.
     */
    public long bytesRemaining;
    /**
     * Set only after open succeeds, so close reports a transfer end just once and only for a
     * transfer that started.
     */
    public boolean opened;
    public Uri uri;

    public static final class AssetDataSourceException extends IOException {
        public AssetDataSourceException(IOException iOException) {
            super(iOException);
        }
    }

    public AssetDataSource(Context context) {
        super(false);
        this.assets = context.getAssets();
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final void close() throws AssetDataSourceException {
        this.uri = null;
        try {
            InputStream stream = this.inputStream;
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            throw new AssetDataSourceException(e);
        } finally {
            this.inputStream = null;
            if (this.opened) {
                this.opened = false;
                notifyTransferEnded();
            }
        }
    }

    @Override
    public final long open(DataRequest request) throws AssetDataSourceException {
        try {
            Uri requestUri = request.uri;
            long position = request.position;
            this.uri = requestUri;
            String path = requestUri.getPath();
            // Throws NullPointerException when the URI has no path.
            path.getClass();
            // "/android_asset/" is 15 characters, so "/android_asset/sounds/a.mp3" becomes
            // "sounds/a.mp3", and "/a.mp3" becomes "a.mp3".
            if (path.startsWith("/android_asset/")) {
                path = path.substring(15);
            } else if (path.startsWith("/")) {
                path = path.substring(1);
            }
            notifyTransferInitializing(request);
            // 1 = AssetManager.ACCESS_RANDOM
            InputStream open = this.assets.open(path, 1);
            this.inputStream = open;
            // If skip moves fewer than position bytes, the asset is shorter than the requested
            // offset and open fails with PositionOutOfRangeException.
            if (open.skip(position) >= position) {
                long length = request.length;
                if (length != -1) {
                    this.bytesRemaining = length;
                } else {
                    long available = (long) this.inputStream.available();
                    this.bytesRemaining = available;
                    // An available() result of Integer.MAX_VALUE is taken as an unknown length, so
                    // the budget becomes -1.
                    if (available == 2147483647L) {
                        this.bytesRemaining = -1;
                    }
                }
                this.opened = true;
                notifyTransferStarted(request);
                return this.bytesRemaining;
            }
            throw new PositionOutOfRangeException(0);
        } catch (IOException e) {
            throw new AssetDataSourceException(e);
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws AssetDataSourceException {
        int toRead;
        // A zero-length request returns 0 before any end-of-data check.
        if (length == 0) {
            return 0;
        }
        long remaining = this.bytesRemaining;
        if (remaining == 0) {
            return -1;
        }
        try {
            if (remaining != -1) {
                // With 100 bytes left and a length of 4096, only 100 bytes are requested, so reads
                // never pass the requested range.
                toRead = (int) Math.min(remaining, (long) length);
            } else {
                toRead = length;
            }
            int init = ArrayUtil.INIT;
            int read = this.inputStream.read(buffer, offset, toRead);
            // End of stream is passed on without touching the budget or notifying listeners.
            if (read == -1) {
                return -1;
            }
            long current = this.bytesRemaining;
            if (current != -1) {
                this.bytesRemaining = current - ((long) read);
            }
            notifyBytesTransferred(read);
            return read;
        } catch (IOException e) {
            throw new AssetDataSourceException(e);
        }
    }
}
