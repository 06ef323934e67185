/*
 * Callbacks for terminal nodes, error nodes, and entry to and exit from every rule node.
 */
package unnamed;

import org.antlr.v4.runtime.tree.RuleNode;

public interface ParseTreeListener {
	void visitTerminal(SourceProvider2 node);
	void visitErrorNode(CustomMarkerInterface node);
	void enterEveryRule(RuleNode context);
	void exitEveryRule(RuleNode context);
}
