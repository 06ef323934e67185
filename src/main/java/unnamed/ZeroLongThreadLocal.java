/*
 * Thread-local whose value starts as Long 0 in each thread until that thread sets it, because
 * initialValue runs on the thread's first get.
 */
package unnamed;

public final class ZeroLongThreadLocal extends ThreadLocal {
  @Override
  public final Object initialValue() {
    return 0L;
  }
}
