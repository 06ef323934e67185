/*
 * Writes any object as a JSON object. ClassDescriptor supplies the fields of the object's class,
 * and each written field becomes a key/value pair through JsonWriters.writeJSONKV.
 */
package unnamed;

import java.io.IOException;

public final class ObjectJsonWriter implements TypeWriter<Object> {
    @Override
    public final <E> void write(E object, Appendable appendable, CsvFieldWriter options) throws IOException {
        ClassDescriptor typeInfo = ClassDescriptor.describe(object.getClass());
        boolean isFirst = true;
        appendable.append('{');
        for (FieldDescriptor field : typeInfo.fields) {
            FieldDescriptor fieldInfo = field;
            int index = fieldInfo.index;
            Object value = typeInfo.readValue();
            // A null value is dropped when options.quoteAll is set. isFirst puts commas only
            // between pairs that are actually written.
            if (value != null || !options.quoteAll) {
                if (!isFirst) {
                    appendable.append(',');
                } else {
                    isFirst = false;
                }
                JsonWriters.writeJSONKV(fieldInfo.name, value, appendable, options);
            }
        }
        appendable.append('}');
    }
}
