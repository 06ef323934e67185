package callbacks;

/**
 * Receives position events; every position passed is an int index.
 */
public interface PositionListener {

    /**
     * 选中位置
     *
     * @param currentPosition 当前位置
     */
    void onPositionChanged(int currentPosition);

    /**
     * 移动中
     */
    void onItemMoved(int currentPosition);

    /**
     * 移除元素
     */
    void onItemRemoved(int removePosition);
}
