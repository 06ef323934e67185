/*
 * Holds built-in TypeWriter strategies that write values as JSON text onto an Appendable, plus two
 * places to register writers: a map keyed by exact class and an insertion-ordered list of class
 * and writer pairs. The iterable and map writers emit their own brackets and commas and hand each
 * element back to CsvDialect.writeValue, so nested values recurse through that dispatcher. Enum
 * names and string map values go through the CsvFieldWriter's appendField. Map keys go through
 * writeEntry, which quotes and escapes them only when the writer's escapePredicate accepts the
 * key.
 */
package unnamed;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of JSON writers keyed by the class they serialize.
 */
public final class JsonSerializer2 {

    /**
     * Keyed by exact class; registering a second writer for the same class replaces the first.
     */
    public ConcurrentHashMap<Class<?>, TypeWriter<?>> serializersByClass = new ConcurrentHashMap<Class<?>, TypeWriter<?>>();

    /**
     * Each registerBeanSerializer call appends here, so several entries for one class are all
     * kept, in call order.
     */
    public LinkedList<SerializerEntry> beanSerializers = new LinkedList<SerializerEntry>();


    /**
     * For values that write themselves; the CsvFieldWriter is not passed on.
     */
    public static final TypeWriter<JsonWriteable>
            jsonObjectWriter = new TypeWriter<JsonWriteable>() {
        @Override
        public final void write(Object val, Appendable app, CsvFieldWriter escaper) throws IOException {
            ((JsonWriteable) val).writeJSONString(app);
        }
    };

    /**
     * Like jsonObjectWriter, but passes the CsvFieldWriter on so the value can apply the same
     * escaping rules.
     */
    public static final TypeWriter<JsonWriteable> jsonObjectContextWriter = new TypeWriter<JsonWriteable>() {
        @Override
        public final void write(Object value, Appendable out, CsvFieldWriter escaper) throws IOException {

            ((JsonWriteable) value).writeJSONString(out, escaper);
        }
    };

    /**
     * The value builds its whole JSON text with the escaper, and that text is appended unchanged.
     */
    public static final TypeWriter<JsonStringifier> jsonStringWriter = new TypeWriter<JsonStringifier>() {
        @Override
        public final void write(Object val, Appendable output, CsvFieldWriter escaper) throws IOException {

            output.append(((JsonStringifier) val).toJSONString(escaper));
        }
    };

    /**
     * The value's own toJSONString is appended as is; the escaper plays no part.
     */
    public static final TypeWriter<JsonSerializable> jsonRawWriter = new TypeWriter<JsonSerializable>() {
        @Override
        public final void write(Object val, Appendable output, CsvFieldWriter escaper) throws IOException {

            output.append(((JsonSerializable) val).toJSONString());
        }
    };

    public static final TypeWriter<Iterable<? extends Object>> iterableWriter = new TypeWriter<Iterable<? extends Object>>() {
        @Override
        public final void write(Object obj, Appendable out, CsvFieldWriter escaper) throws IOException {

            Iterable<? extends Object> iterable = (Iterable<? extends Object>) obj;

            // Dereferences the escaper before anything is written, so a null escaper throws before
            // the opening bracket is appended.
            escaper.getClass();
            out.append('[');
            // A comma goes before each element except the first, so three elements give two
            // commas.
            boolean first = true;
            for (Object element : iterable) {

                if (first) first = false;
                else out.append(',');
                // Null elements are written as the literal null and are not passed to the
                // dispatcher.
                if (element == null) {
                    out.append("null");
                    continue;
                }

                CsvDialect.writeValue(element, out, escaper);
            }

            out.append(']');
        }
    };

    public static final TypeWriter<Enum<?>> enumWriter = new TypeWriter<Enum<?>>() {
        @Override
        public final void write(Object val, Appendable out, CsvFieldWriter escaper) throws IOException {

            // name() gives the constant's declared name, which a toString override on the enum
            // cannot change.
            String str = ((Enum<?>) val).name();

            escaper.appendField(out, str);
        }
    };

    public static final TypeWriter<Map<String, ? extends Object>> mapWriter = new TypeWriter<Map<String, ? extends Object>>() {
        @Override
        public final void write(Object obj, Appendable out, CsvFieldWriter escaper) throws IOException {

            Map<String, ? extends Object> map = (Map<String, ? extends Object>) obj;
            out.append('{');
            Set<? extends Map.Entry<String, ?>> entries = map.entrySet();
            boolean first = true;
            for (Map.Entry<String, ?> entry : entries) {

                Object value = entry.getValue();
                // When quoteAll is set, null-valued entries are dropped; first stays true, so a
                // map of a to null and b to 1 writes only the b entry, with no leading comma.
                if (value == null && escaper.quoteAll) {

                    continue;
                }

                if (first) {
                    first = false;
                } else {

                    out.append(',');

                }

                String key = entry.getKey().toString();


                writeEntry(key, value, out, escaper);
            }

            out.append('}');
        }
    };


    /**
     * Writes one key:value pair. A null key becomes bare null. Other keys are written bare or
     * inside quotes, escaped by the writer's escaper, as escapePredicate decides. A colon follows,
     * then the value: strings go through appendField, everything else through
     * CsvDialect.writeValue.
     */
    public static void writeEntry(String key, Object value, Appendable out, CsvFieldWriter escaper) throws IOException {

        if (key == null) {

            out.append("null");
        } else {
            boolean shouldQuote = escaper.escapePredicate.test(key);

            if (!shouldQuote) {

                out.append(key);

            } else {
                out.append('"');

                CsvFieldWriter escaper1 = CsvDialect.defaultWriter;
                escaper.escaper.escape(out, key);

                out.append('"');
            }

        }


        out.append(':');

        // Strings skip the dispatcher and are handed straight to appendField.
        if (value instanceof String) {

            escaper.appendField(out, (String) value);
        } else {

            CsvDialect.writeValue(value, out, escaper);
        }


    }

    public static final ObjectJsonWriter stringEscaper = new ObjectJsonWriter();

    /**
     * One entry in beanSerializers, pairing a class with the writer registered for it.
     */
    public static final class SerializerEntry {

        public Class<?> type;

        public TypeWriter<?> serializer;
    }

    public static final WriterOptions defaultOptions = new WriterOptions(0);

    /**
     * The last-resort writer appends toString() with no quoting or escaping.
     */
    public static final TypeWriter<Object> fallbackWriter = new TypeWriter<Object>() {

        @Override
        public void write(Object value, Appendable output, CsvFieldWriter escaper) throws IOException {

            output.append(value.toString());

        }
    };


    /**
     * Registers one writer under each class given; with no classes nothing is registered.
     */
    public final <T> void registerSerializer(TypeWriter<T> serializer, Class<?>... types) {

        for (Class<?> type : types) {

            serializersByClass.put(type, serializer);

        }


    }

    /**
     * Appends, so entries stay in the order they were registered.
     */
    public final void registerBeanSerializer(Class<?> clazz, TypeWriter<?> serializer) {

        SerializerEntry serializerEntry = new SerializerEntry();
        serializerEntry.type = clazz;
        serializerEntry.serializer = serializer;

        beanSerializers.addLast(serializerEntry);
    }
}
