/*
 * A task whose run() throws the Throwable given at construction, on every call.
 */
package unnamed;

public final class ThrowingTask extends CheckedRunnable {
  public final Throwable error;

  public ThrowingTask(Throwable error) {
    this.error = error;
  }

  @Override
  public final void run() throws Throwable {
    throw error;
  }
}
