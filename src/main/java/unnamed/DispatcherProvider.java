/*
 * Implementors supply one executor; the default methods wrap it as a dispatcher or run runnables
 * on it.
 */
package unnamed;

public interface DispatcherProvider {
  TaskQueueExecutor getExecutor();

  default CoroutineDispatcher2 getCoroutineScope() {
    return CoroutineScopes.fromExecutor(getExecutor());
  }

  default void execute2(Runnable r) {
    getExecutor().execute(r);
  }
}
