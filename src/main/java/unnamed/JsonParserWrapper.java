/*
 * Parses JSON from a reader with one lazily created JsonParserCore, built from flags and reused by
 * every parse call, which replaces its reader each time.
 */
package unnamed;

import java.io.InputStreamReader;

public final class JsonParserWrapper {

    /**
     * 1984 when the JSON_SMART_SIMPLE system property is set at class load, otherwise -1.
     */
    public static final int SIMPLE_PARSER_FLAG = (System.getProperty("JSON_SMART_SIMPLE") != null ? 1984 : -1);
    public final int flags;

    public JsonParserCore parserCore;
    public JsonStringParser stringParser;


    public JsonParserWrapper(int flags) {
        this.flags = flags;
    }


    public final Object parse(InputStreamReader reader, JsonTypeAdapter typeAdapter) throws ParseException2 {
        if (parserCore == null)
            parserCore = new JsonParserCore(flags);
        JsonParserCore core = parserCore;
        core.reader = reader;
        return core.parse(typeAdapter);
    }
}
