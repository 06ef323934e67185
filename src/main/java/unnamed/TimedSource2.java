/*
 * Adds a public, mutable timestamp to FlagHolder and requires subclasses to implement release.
 */
package unnamed;

/**
 * 带时间戳的抽象基类。
 */
public abstract class TimedSource2 extends FlagHolder {
  public long timestamp;
abstract public void release();

}
