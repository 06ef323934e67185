package unnamed;

//值匹配器
public interface ValueMatcher<R> {
    // 检查给定对象是否被接受
    boolean accepts(Object attachment);

    boolean matches(MatchScope topLevel);

}
