package unnamed;

public final class ConsoleSyntaxErrorListener extends SyntaxErrorListener {
    public static final ConsoleSyntaxErrorListener INSTANCE = new ConsoleSyntaxErrorListener();

    @Override
    public final void syntaxError(ParserRecognizer<?, ?> recognizer, Object obj, int i, int i2, String str, RecognitionError error) {
        System.err.println(StringBuilders.build("line ", i, ":", i2, " ").append(str).toString());
    }
}
