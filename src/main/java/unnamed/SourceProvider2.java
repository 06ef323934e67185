package unnamed;

/**
 * A parse tree node that can report the first token it spans.
 */
public interface SourceProvider2 extends ParseTreeNode {
    Token2 getFirstToken();
}
