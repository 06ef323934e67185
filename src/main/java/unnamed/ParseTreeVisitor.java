package unnamed;

/**
 * This interface defines the basic notion of a parse tree visitor.
 *
 * @param <T> The return type of the visit operation.
 */
public interface ParseTreeVisitor<T> {
    /**
     * Visit the children of a node, and return a user-defined result of the
     * operation.
     *
     * @param node The {@link ParseRuleNode} whose children should be visited.
     * @return The result of visiting the children of the node.
     */
    T visitChildren(org.antlr.v4.runtime.tree.RuleNode node);

    /**
     * Visit a terminal node, and return a user-defined result of the operation.
     *
     * @param node The {@link SourceProvider2} to visit.
     * @return The result of visiting the node.
     */
    T visitTerminal(SourceProvider2 node);

    /**
     * Visit an error node, and return a user-defined result of the operation.
     *
     * @param node The {@link ParseErrorNode} to visit.
     * @return The result of visiting the node.
     */
    T visitErrorNode(CustomMarkerInterface node);
}
