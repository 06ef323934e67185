/*
 * Predicate over layer nodes: matches tells whether a given LayerNode qualifies.
 */
package unnamed;

public interface Matcher2 {
    boolean matches(LayerNode node);
}
