/*
 * ExoPlayer data source that reads the bytes behind a URI through the ContentResolver. open()
 * normalizes the URI and opens an asset file descriptor, wraps it in a FileInputStream, skips to
 * the descriptor's start offset plus the requested position, and works out how many bytes may be
 * read. read() copies at most that count, and close() releases the stream and descriptor.
 * BaseDataSource listener hooks fire in order: transferInitializing and transferStarted in open,
 * bytesTransferred per read, and transferEnded once in close.
 */
package unnamed;


import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Objects;

/** A data source for reading from a content URI. */
public final class ContentDataSource extends BaseDataSource {

    /** Thrown when an {@link IOException} is encountered reading from a content URI. */
    public static class ContentDataSourceException extends DataSourceException {

        public ContentDataSourceException(IOException error, int reason) {
            super(error, reason);
        }

        /** @deprecated Use {@link #ContentDataSourceException(IOException, int)} instead. */
        @Deprecated
        public ContentDataSourceException(IOException error) {
            // Delegates with reason 2000, the same code used for read and close failures.
            this(error, 2000);
        }
    }

    public final ContentResolver contentResolver;

    /**
     * Set at the start of open and cleared by close.
     */
    public Uri uri;
    /**
     * Descriptor and stream are held from open until close, which closes both and nulls them.
     */
    public AssetFileDescriptor descriptor;
    public FileInputStream stream;

    /**
     * Bytes still allowed to be read: -1 means unknown and 0 means end of input.
     */
    public long remaining;
    /**
     * Set only when open succeeds, so close fires transferEnded only for a started transfer.
     */
    public boolean opened;

    /**
     * @param context A context.
     */
    public ContentDataSource(Context context) {
        // false marks this source as not network-backed for transfer listeners.
        super( false);
        contentResolver = context.getContentResolver();
    }

    @Override
    public final long open(DataSpec dataSpec) throws ContentDataSourceException {
        try {
            Uri dataUri = dataSpec.uri;
            // skipped holds the requested length from the DataSpec, -1 when unbounded, not a skip
            // count.
            long skipped = dataSpec.length;
			long position = dataSpec.position;
            // Normalizing lowercases the scheme, so the "content" comparison below also matches an
            // upper-case scheme.
            this.uri = dataUri.normalizeScheme();
            // transferInitializing must come before transferStarted, which is called once opening
            // succeeds.
            this.transferInitializing(dataSpec);
			
			final ContentResolver resolver = contentResolver;
            final Uri asset = this.uri;
            long length;
            // For content URIs the extra asks the provider to serve media in its original format;
            // other schemes use a plain read-only open.
            if (Objects.equals(asset.getScheme(), "content")) {
                Bundle queryArgs = new Bundle();
                queryArgs.putBoolean("android.provider.extra.ACCEPT_ORIGINAL_MEDIA_FORMAT", true);
                descriptor = resolver.openTypedAssetFileDescriptor(asset, "*/*", queryArgs);
            } else {
                descriptor = resolver.openAssetFileDescriptor(asset, "r");
            }
            
			// A null descriptor becomes an IOException, which the catch below maps to reason 2000.
			if (descriptor == null) {
                throw new IOException("Could not open file descriptor for: " + this.uri);
            }
			
            final AssetFileDescriptor descriptor = this.descriptor;
            // getLength is -1 when the descriptor extends to the end of the file.
            length = descriptor.getLength();
            final FileInputStream assetFileDescriptor = new FileInputStream(descriptor.getFileDescriptor());
            stream = assetFileDescriptor;
			
			// 2008: read position out of range
			if (length == -1L || position <= length) {
                long startOffset = descriptor.getStartOffset();
                // The stream starts at the file's beginning, so it skips startOffset plus position
                // and checks that exactly position bytes lie past the offset. Example: offset 100,
                // position 50, skip returns 150, and 150 - 100 = 50 passes. A short skip returning
                // 120 gives 20 and fails with 2008.
                if (assetFileDescriptor.skip(startOffset + position) - startOffset == position) {
                    if (length == -1L) {
                        // With an unknown length, remaining is the channel's size minus its
                        // position after the skip, and a reported size of 0 leaves it unknown.
                        FileChannel channel = assetFileDescriptor.getChannel();
                        long fileSize = channel.size();
                        if (fileSize != 0L) {
							final long bytesRemaining = fileSize - channel.position();
                            this.remaining = bytesRemaining;
                            if (bytesRemaining < 0L) {
                                throw new ContentDataSourceException(null, 2008);
                            }
                        } else {
							this.remaining = -1L;
						}
                    } else {
                        // Example: length 1000 and position 200 leave 800.
                        final long bytesRemaining = length - position;
                        this.remaining = bytesRemaining;
                        if (bytesRemaining < 0L) {
                            throw new ContentDataSourceException(null, 2008);
                        }
                    }
                } else {
                    throw new ContentDataSourceException(null, 2008);
                }
            } else {
                throw new ContentDataSourceException(null, 2008);
            }
            // A requested length caps remaining. A known 800 with request 300 gives 300, and an
            // unknown -1 with request 300 also gives 300; with no request the computed value
            // stays.
            if (skipped != -1L) {
                this.remaining = this.remaining == -1L ? skipped : Math.min(this.remaining, skipped);
            }
            this.opened = true;
            this.transferStarted(dataSpec);
            // Returns the requested length if given, otherwise remaining, which may be -1.
            return skipped != -1L ? skipped : this.remaining;
        } catch (ContentDataSourceException e) {
            throw e;
        } catch (IOException e) {
            final IOException error = e;
			// 2000: unspecified I/O error, 2005: file not found
			int reason = 2000;
            if (e instanceof FileNotFoundException) {
                reason = 2005;
            }

            throw new ContentDataSourceException(error, reason);
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int readLength) throws ContentDataSourceException {
        // A zero-length request returns 0 even at end of input.
        if (readLength == 0) {
            return 0;
        } else if (this.remaining == 0L) {
            return -1;
        } else {
            int bytesToRead;
            try {
				// Clamped to remaining when known, e.g. remaining 10 with readLength 4096 reads at
				// most 10; the minimum fits in an int because readLength is one.
				bytesToRead = remaining != -1L ? (int) Math.min(remaining, (long) readLength) : readLength;
                bytesToRead = stream.read(buffer, offset, bytesToRead);
            } catch (IOException e) {
                throw new ContentDataSourceException(e, 2000);
            }

            // The stream reached end of file, so end of input is reported and remaining is left as
            // is.
            if (bytesToRead == -1) {
                return -1;
            } else {
				final long currentRemaining = this.remaining;
                if (currentRemaining != -1L) {
                    // A known remaining shrinks with each read so a later call stops at 0, while
                    // -1 stays -1.
                    this.remaining = currentRemaining - (long) bytesToRead;
                }
                this.bytesTransferred(bytesToRead);
                return bytesToRead;
            }
        }
    }

    @Override
    public final Uri getUri() {
        return uri;
    }

    @Override
    public final void close() throws ContentDataSourceException {
        // Cleared first so getUri returns null even if closing throws.
        this.uri = null;

        // Nested finally blocks still close the descriptor and fire transferEnded when closing the
        // stream throws.
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            throw new ContentDataSourceException(e, 2000);
        } finally {
			stream = null;
			
			try {
				if (descriptor != null) {
					descriptor.close();
				}
			} catch (IOException e) {
				throw new ContentDataSourceException(e, 2000);
			} finally {
				descriptor = null;
				
				// The flag stops a second transferEnded when close runs twice or after a failed
				// open.
				if (opened) {
					opened = false;
					transferEnded();
				}
			}		
        }
    }
}
