package unnamed;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface NamedItem {
    /**
     * 获取名称
     * @return 名称字符串
     */
    String getName();
}
