/*
 * Declares the hooks a GrammarParser calls to report a GrammarException, recover from it,
 * resynchronize, note a successful match and reset its error state.
 */
package unnamed;

public interface ErrorStrategy {
    boolean inErrorRecoveryMode(GrammarParser recognizer);

    void recover(GrammarParser recognizer, GrammarException error) throws GrammarException;

    ResultSource recoverInline(GrammarParser recognizer) throws GrammarException;

    void reportError(GrammarParser recognizer, GrammarException error);

    void reportMatch(GrammarParser recognizer);

    void reset(GrammarParser recognizer);

    void sync(GrammarParser recognizer) throws GrammarException;
}
