/*
 * Line mapper that puts a prefix in front of non-blank lines.
 */
package unnamed;

import kotlin.jvm.functions.Function1;


public final class PrefixFunction implements Function1 {
    public final String prefix;

    public PrefixFunction(String prefix) {
        this.prefix = prefix;
    }

    @Override // Function1
    public final Object invoke(Object item) {
        String line = (String) item;
        line.getClass();
        String prefixText = this.prefix;
        // With prefix "> ": "a" becomes "> a", "" becomes "> ", and a blank line of three spaces
        // is returned unchanged because it is not shorter than the prefix.
        return kotlin.text.StringsKt.isBlank(line) ? line.length() < prefixText.length() ? prefixText : line : prefixText.concat(line);
    }
}
