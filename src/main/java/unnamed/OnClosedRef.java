/*
 * Function reference bound to a RoomDatabase's onClosed, usable as a no-argument supplier that
 * returns Unit. Each call cancels the database's coroutine scope, closes the database and then
 * closes the connection manager's connection, in that order.
 */
package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class OnClosedRef extends AdaptedFunctionReference implements Supplier2 {
    @Override
    public Object invoke() {
        invokeClosed();
        return Unit.INSTANCE;
    }

    public OnClosedRef(Object obj) {
        // The receiver must be a RoomDatabase, because invokeClosed casts it to one on every call.
        super(0, obj, RoomDatabase.class, "onClosed", "onClosed()V", 0);
    }

    public final void invokeClosed() {
        try {
            RoomDatabase roomDatabase = (RoomDatabase) this.receiver;
            CoroutineScope coroutineScope = roomDatabase.coroutineScope;
            // A scope that was never set raises the uninitialized-property error before anything
            // is closed.
            if (coroutineScope == null) {
                Equality.throwUninitializedProperty("coroutineScope");
                throw null;
            }
            CoroutineScopeKt2.cancelScope(coroutineScope, null);
            roomDatabase.closeDatabase();
            ConnectionManager connectionManager = roomDatabase.connectionManager;
            if (connectionManager != null) {
                // The connection closes last, after the scope is cancelled and closeDatabase has
                // run. A missing connection manager fails only at this point, after those steps
                // are already done.
                connectionManager.connection.close();
            } else {
                Equality.throwUninitializedProperty("connectionManager");
                throw null;
            }
        } catch (Throwable thrown) {
            // Every failure, including the uninitialized-property errors, propagates unchanged
            // instead of being wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions from close() without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
