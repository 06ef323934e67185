/*
 * ANTLR parse tree that also exposes its first token as Token2.
 */
package unnamed;

public interface SourceProvider2 extends org.antlr.v4.runtime.tree.ParseTree {
    Token2 getFirstToken();
}
