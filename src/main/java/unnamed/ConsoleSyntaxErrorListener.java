/*
 * Prints each ANTLR syntax error to standard error as "line L:C message", using the line and
 * character position that ANTLR passes; INSTANCE is a shared, stateless listener.
 */
package unnamed;

public final class ConsoleSyntaxErrorListener extends org.antlr.v4.runtime.BaseErrorListener {
    public static final ConsoleSyntaxErrorListener INSTANCE = new ConsoleSyntaxErrorListener();

    @Override
    public final void syntaxError(org.antlr.v4.runtime.Recognizer<?, ?> recognizer, Object obj, int i, int i2, String str, org.antlr.v4.runtime.RecognitionException error) {
        System.err.println(new StringBuilder("line ").append(i).append(":").append(i2).append(" ").append(str).toString());
    }
}
