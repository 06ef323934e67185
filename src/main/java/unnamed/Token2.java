/*
 * Declares the read-only view of a lexed token: its text, type, line and column, channel, indexes
 * and sources.
 */
package unnamed;

import org.antlr.v4.runtime.CharStream;

public interface Token2 {
   String getText();

   int getType();

   int getLine();

   int getCharPositionInLine();

   int getChannel();

   int getTokenIndex();

   int getStartIndex();

   int getStopIndex();

   TokenSource getTokenSource();

   CharStream getInputStream();
}
