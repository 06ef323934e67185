package unnamed;

public interface ParseTreeListener {
	void visitTerminal(SourceProvider2 node);
	void visitErrorNode(CustomMarkerInterface node);
	void enterEveryRule(RuleNode context);
	void exitEveryRule(RuleNode context);
}
