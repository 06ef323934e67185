package unnamed;

import android.content.Context;

import java.util.UUID;

public interface SessionFactory {
   /**
    * Builds a session asynchronously for the given context and id.
    */
   ListenableFuture2 createSession(Context context, UUID id, hp2 info);
}
