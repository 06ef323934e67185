/*
 * A rule of view type 9 that matches a WorkSpec whose constraints require storage not low, and
 * accepts an input only when it is Boolean false. A null or non-Boolean input throws.
 */
package unnamed;

import androidx.work.impl.model.WorkSpec;

public final class NegatedBooleanFilter extends BaseRule {

    final public int typeCode;

    public NegatedBooleanFilter(ObservableValue topLevel) {
        super(topLevel);
        typeCode = 9;
    }

    @Override
    public final boolean matchesEntry(WorkSpec entry) {
        return entry.constraints.requiresStorageNotLow;
    }

    @Override
    public final int getViewType() {
        return typeCode;
    }

    // 检查给定对象是否被接受
    @Override
    public final boolean acceptsValue(Object input) {
        // 将输入对象转换为布尔值
        boolean value = ((Boolean) input).booleanValue();
        // 返回输入值取反的结果
        return !value;
    }

}
