package unnamed;

import kotlin.jvm.functions.Function1;


public final class PrefixFunction implements Function1 {
    public final String prefix;

    public PrefixFunction(String str) {
        this.prefix = str;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        String str = (String) obj;
        str.getClass();
        String str2 = this.prefix;
        // Non-blank input gets the prefix. Blank input shorter than the prefix becomes the prefix,
        // and longer blank input is returned as is.
        return kotlin.text.StringsKt.isBlank(str) ? str.length() < str2.length() ? str2 : str : str2.concat(str);
    }
}
