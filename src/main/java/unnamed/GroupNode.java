/*
 * Holds a growable, ordered array of child widgets for a LayoutWidget. It supports adding,
 * clearing and graph copying, plus a pass that registers the children in a WidgetCluster before
 * traversing them. childCount, not the array length, marks the live entries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 组节点基类
 * 用于管理包含多个子节点的组件
 * 提供子节点的添加、清理和复制功能
 */
public class GroupNode extends LayoutWidget {

    /** 子节点数组 */
    public LayoutWidget[] children = new LayoutWidget[4];

    /** 子节点数量 */
    public int childCount = 0;

    /**
     * 添加子节点
     * 如果当前数组容量不足，自动扩容（原大小的两倍）
     *
     * @param widget 要添加的子节点
     */
    public final void addChild(LayoutWidget widget) {
        // 不允许添加自己或空节点作为子节点
        if (widget == this || widget == null) {
            return;
        }

        // 检查是否需要扩容
        int newChildCount = childCount + 1;
        // Example: with the four initial slots full, adding a fifth gives 5 > 4 and the array
        // grows to 8, then to 16 on the ninth.
        if (newChildCount > children.length) {
            // 扩容为原来的两倍
            children = Arrays.copyOf(children, children.length * 2);
        }

        // 添加子节点
        children[childCount] = widget;
        // No duplicate check is made, so the same widget can be added more than once.
        childCount++;
    }

    /**
     * 将所有子节点加入指定分组的列表中（已存在则跳过），
     * 再对每个子节点调用 NodeTraverser.traverse。
     *
     * @param orientation 方向
     * @param group       子节点所加入的分组
     * @param layoutList  传给 NodeTraverser.traverse 的列表
     */
    public final void collectChildren(int orientation, WidgetCluster group, ArrayList layoutList) {
        // Every child is registered in joinMatching, skipping ones already listed, before any
        // traverse call runs; contains is a linear scan.
        for (int i = 0; i < childCount; i++) {
            LayoutWidget widget = children[i];
            ArrayList<LayoutWidget> joinMatching = group.joinMatching;
            if (!joinMatching.contains(widget)) {
                joinMatching.add(widget);
            }
        }
        for (int i = 0; i < childCount; i++) {
            NodeTraverser.traverse(children[i], orientation, layoutList, group);
        }
    }

    /**
     * 清空所有子节点
     * 重置子节点计数并清理数组引用
     */
    public final void clearChildren() {
        childCount = 0;
        // Nulling the slots drops the references while keeping the array's capacity.
        Arrays.fill(children, null);
    }

    /**
     * 供子类覆写的空实现
     */
    public void onReset() {
    }

    /**
     * 复制其他组节点的内容
     * 通过映射复制所有子节点引用
     *
     * @param other 要复制的组节点
     * @param hashMap 原始节点到复制节点的映射表
     */
    @Override
    public void copy(LayoutWidget other, HashMap<LayoutWidget, LayoutWidget> hashMap) {
        super.copy(other, hashMap);
        // other must be a GroupNode, or this cast throws ClassCastException.
        GroupNode groupNode = (GroupNode) other;
        childCount = 0;

        // 通过映射复制所有子节点
        int otherChildCount = groupNode.childCount;
        for (int i = 0; i < otherChildCount; i++) {
            // A child absent from hashMap maps to null, which addChild ignores, so the copy can
            // end up with fewer children.
            this.addChild(hashMap.get(groupNode.children[i]));
        }
    }
}
