package unnamed;

import java.io.Closeable;

/**
 * 扩展 Closeable 接口
 */
public interface Releasable extends Closeable {
    /**
     * The default close() does nothing and never calls release().
     */
    void release();

    /**
     * 默认空实现
     */
    @Override
    default void close() {}
}
