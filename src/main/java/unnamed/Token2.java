package unnamed;

/**
 * Read-only view of one token: text, type, source position and stream indices.
 */
public interface Token2 {
   String getText();

   int getType();

   int getLine();

   int getCharPositionInLine();

   int getChannel();

   int getTokenIndex();

   int getStartIndex();

   int getStopIndex();

   yj7 getTokenSource();

   ti0 getInputStream();
}
