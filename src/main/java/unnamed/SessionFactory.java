/*
 * A single-method interface that creates a session for a Context, a UUID and a ForegroundInfo and
 * returns a ListenableFuture.
 */
package unnamed;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

public interface SessionFactory {
   ListenableFuture<?> createSession(Context context, UUID id, ForegroundInfo info);
}
