/*
 * Abstract holder of three public mutable fields, typed DrawParams, DanmakuList and
 * DanmakuContext, with no behavior.
 */
package unnamed;

public abstract class ResolverSet {
    public DrawParams first;
    public DanmakuList second;
    public DanmakuContext third;
}
